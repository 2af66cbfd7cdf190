/*
 * Keeps a notification for the document being cast, with buttons that broadcast scroll and stop
 * actions. In onCreate the service attaches a consumer to the shared cast manager. Three paths
 * then rebuild the notification through build, which stores the result in mNotification: cast
 * messages that name a newly loaded file, app status changes, and the change-document start
 * command. The notification is promoted with startForeground only while mVisible is true, and the
 * visibility command sets that flag. A disconnect removes the notification and stops the service,
 * and onDestroy detaches the receiver and the consumer.
 */
package com.privenex.googleservice.chromecast.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.google.android.gms.cast.CastDevice;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.utils.LogUtils;
import com.privenex.common.notification.NotiFactory;
import com.privenex.filemanager.FmFileIcon;
import com.privenex.filemanager.FmFileTypeMap;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.googleservice.chromecast.PoChromeCastData;
import com.privenex.googleservice.chromecast.PoChromeCastManager;
import com.privenex.googleservice.chromecast.PoDataCastConsumer;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

public class DocCastNotificationService extends Service {
    private static final String TAG = LogUtils.makeLogTag(DocCastNotificationService.class);
    public static final String ACTION_LAUNCH_CHOMRE_CAST =
            "com.privenex.googleservice.chromecast.notification.ACTION_LAUNCH_CHOMRE_CAST";
    /**
     * The same id is passed to startForeground and to cancel, so removeNotification targets the
     * notification this service posted.
     */
    private static int NOTIFICATION_ID = 4096;
    private BroadcastReceiver mBroadcastReceiver;
    private PoChromeCastManager mCastManager;
    private PoDataCastConsumer mConsumer;
    /**
     * Null until build first completes; the message and start-command paths check it before
     * calling startForeground.
     */
    private Notification mNotification;
    private Class<?> mTargetActivity;
    private PoChromeCastData mCastData;
    private int mStatus;
    /**
     * False by default, so nothing goes to the foreground until an ACTION_VISIBILITY intent
     * arrives with visible set to true.
     */
    private boolean mVisible;
    /**
     * The notification's buttons are wired only on API 14 and above; below that, the notification
     * has no button actions.
     */
    boolean mIsIcsOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

	@Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
			public void onReceive(Context context, Intent intent) {
            }
        };

        // Registered here and unregistered in onDestroy, and that pairing has to hold.
        registerReceiver(mBroadcastReceiver, filter);

        mCastManager = PoChromeCastManager.getInstance();
        mCastManager.getDataCastManager(this);
        // stopSelf does not stop the service at once, so the rest of onCreate still runs and the
        // consumer is still added; onDestroy removes it later.
        if ( false == mCastManager.isConnected()) {
            stopSelf();
        }
        mConsumer = new PoDataCastConsumer() {

            @Override
        	public void onApplicationDisconnected(int errorCode) {
        		stopSelf();
            }
            @Override
           	public void onDisconnected() {
            	super.onDisconnected();
            	DocCastNotificationService.this.removeNotification();
           		stopSelf();
           }
            @Override
            public void onApplicationStatusChanged(String appStatus) {
                if(appStatus == null){
                    return;
                }
                // The status is read from the manager rather than parsed from appStatus, which
                // only has to be non-null.
                int mStatus = mCastManager.getDocCastStatus();
                onRemoteMediaPlayerStatusUpdated(mStatus);
            }
            @Override
               public void onMessageReceived(CastDevice castDevice, String namespace ,String message) {
                // Only messages on the document-cast namespace are handled; all other namespaces
                // are dropped.
                if (!namespace.equals("urn:x-cast:polarisoffice.com.pochromecast")) {
                    return;
                }
                // The file name follows the prefix: the prefix followed by report.docx gives
                // fileName report.docx.
                if(message.contains("iframesetting_newlyloaded_")) {
                    String fileName = message.replace("iframesetting_newlyloaded_", "");
                    // This fixed name means the receiver has no document loaded, so the
                    // notification is removed instead of rebuilt.
                    if(fileName.equals("Polaris Office Chromecast Ready")) {
                        DocCastNotificationService.this.removeNotification();
                        return;
                    }else{
                        mCastData = new PoChromeCastData();
                        mCastData.fileName = fileName;
                        String extension = FmFileUtil.getFileExtString(mCastData.fileName);
                        // The document type comes from the extension through the file type map;
                        // report.docx is looked up by its "docx" extension.
                        mCastData.doctype = FmFileUtil.convertFileType(FmFileTypeMap.getFileType(extension));
                        if (mCastData != null) {
                            // If build throws, the error is only logged and the previous
                            // mNotification is kept, so startForeground may still show the earlier
                            // document.
                            try {
                                build(mCastData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(mVisible && null != mNotification) {
                                startForeground(NOTIFICATION_ID, mNotification);
                            }
                        }
                    }
                }
            }
        };
        mCastManager.addDataCastConsumer(mConsumer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action, so nothing happens and the redelivery mode is returned
        // unchanged.
        if (null == intent) {
            return START_REDELIVER_INTENT;
        }
        String action = intent.getAction();
        if ("com.privenex.googleservice.chromecast.action.ACTION_CHANGEDOC".equals(action)) {
            // New cast data replaces the stored value even when the extra is missing and null
            // comes back; the notification is rebuilt only when the data is present.
            mCastData = (PoChromeCastData)intent.getParcelableExtra("castdata");
            if(mCastData != null) {
                try {
                    build(mCastData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(mVisible && null != mNotification) {
                    startForeground(NOTIFICATION_ID, mNotification);
                }
            }
        } else if ("com.privenex.googleservice.chromecast.action.ACTION_STOP".equals(action)) {
            // Reached when DocCastIntentReceiver forwards a stop that it could not handle itself.
            stopApplication();
        } else if ("com.privenex.googleservice.chromecast.action.ACTION_VISIBILITY".equals(action)) {
            // A missing extra counts as false, so the notification is taken out of the foreground
            // and removed by stopForeground(true).
            mVisible = intent.getBooleanExtra("visible", false);
            if (mVisible && null != mNotification) {
                startForeground(NOTIFICATION_ID, mNotification);
            } else {
                stopForeground(true);
            }
        }
        return START_REDELIVER_INTENT;
    }

    private void removeNotification() {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
        mNotificationManager.cancel(NOTIFICATION_ID);
    }
    /**
     * Every status is recorded, but only 1000 (rebuild and show if visible) and 100 (leave the
     * foreground) change the notification.
     */
    private void onRemoteMediaPlayerStatusUpdated(int mStatus) {
        this.mStatus = mStatus;
          switch(mStatus) {
              case 1000:
                  try {
                    // mCastData may still be null here; build then skips the icon and uses its
                    // fixed default title.
                    build(mCastData);
                    if(mVisible) {
                        startForeground(NOTIFICATION_ID, mNotification);
                    }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  break;
            case 100:
                stopForeground(true);
                break;
            default:
            break;
        }
    }
	@Override
	public void onDestroy() {
		if (null != mBroadcastReceiver) {
			unregisterReceiver(mBroadcastReceiver);
		}
		if (null != mCastManager && null != mConsumer) {
			mCastManager.removeDataCastConsumer(mConsumer);
			// Cleared only when a consumer was attached, so the manager reference is dropped
			// together with its registration.
			mCastManager = null;
		}
	}

    /**
     * Builds the RemoteViews and wraps them in mNotification. It throws ClassNotFoundException
     * when the target activity class cannot be loaded, and it reads the device name from the cast
     * manager.
     */
    private RemoteViews build(PoChromeCastData castdata)
            throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException,
            ClassNotFoundException {

        // Resolved once, by reflection, and cached: tablets get the dialog activity, other devices
        // get the full activity.
        if(mTargetActivity ==null) {
            if (DeviceUtil.isTablet(this)) {
                mTargetActivity = Class.forName("com.privenex.googleservice.chromecast.uicontroller.ChromeCastDialogActivity");
            } else {
                mTargetActivity = Class.forName("com.privenex.googleservice.chromecast.uicontroller.ChromeCastActivity");
            }
        }
        String app_pkg_name = getApplicationContext().getPackageName();
        Intent backIntent = getPackageManager().getLaunchIntentForPackage(app_pkg_name);
        // Tapping the notification opens the app's launch activity with this action and the
        // current cast data as an extra.
        backIntent.setAction("com.privenex.googleservice.chromecast.notification.ACTION_LAUNCH_CHOMRE_CAST");
        backIntent.putExtra("castdata", castdata);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap always carries the data from the latest build.
        PendingIntent backPendingIntent = PendingIntent.getActivity(this, 0, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.doccast_custom_notification);

        if(mIsIcsOrAbove)
            addPendingIntents(remoteViews);

        if(castdata != null) {
            remoteViews.setImageViewResource(R.id.iconView, FmFileIcon.getFileResID(FmFileUtil.getFileExtFromPath(castdata.fileName)));
        }
        remoteViews.setTextViewText(R.id.titleView, (castdata == null ? "PolarisOffice" : PoLinkConvertUtils.removePoFormatExtension(FmFileUtil.getFileName(castdata.fileName))));
        // The subtitle formats the connected device's name into the connecting string resource.
        remoteViews.setTextViewText(R.id.subTitleView, getResources().getString(R.string.string_connecting_to_device, mCastManager.getDeviceName()));

        mNotification = NotiFactory.createChromeCastNotification(this, remoteViews, backPendingIntent);
        // contentView is set explicitly to the same views that were passed to the factory.
        mNotification.contentView   = remoteViews;
        return remoteViews;
    }
	@Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only through start commands.
        return null;
    }

    /**
     * Every button gets a broadcast limited to this package, which DocCastIntentReceiver turns
     * into a scroll or a disconnect. All of them share request code 0, yet they stay distinct
     * PendingIntents because their actions differ.
     */
    private void addPendingIntents(RemoteViews remoteViews) {
        Intent moveUpIntent = new Intent("com.privenex.googleservice.chromecast.action.ACTION_MOVE_UP");
        moveUpIntent.setPackage(getPackageName());
        final PendingIntent moveUpPendingIntent = PendingIntent.getBroadcast(this, 0, moveUpIntent, 0);
        Intent moveDownIntent = new Intent("com.privenex.googleservice.chromecast.action.ACTION_MOVE_DOWN");
        moveDownIntent.setPackage(getPackageName());
        final PendingIntent moveDownPendingIntent = PendingIntent.getBroadcast(this, 0, moveDownIntent, 0);
        Intent moveLeftIntent = new Intent("com.privenex.googleservice.chromecast.action.ACTION_MOVE_LEFT");
        moveLeftIntent.setPackage(getPackageName());
        final PendingIntent moveLeftPendingIntent = PendingIntent.getBroadcast(this, 0, moveLeftIntent, 0);
        Intent moveRightIntent = new Intent("com.privenex.googleservice.chromecast.action.ACTION_MOVE_RIGHT");
        moveRightIntent.setPackage(getPackageName());
        final PendingIntent moveRightPendingIntent = PendingIntent.getBroadcast(this, 0, moveRightIntent, 0);
        Intent stopIntent = new Intent("com.privenex.googleservice.chromecast.action.ACTION_STOP");
        stopIntent.setPackage(getPackageName());
        final PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 0, stopIntent, 0);


        remoteViews.setOnClickPendingIntent(R.id.moveupView, moveUpPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.movedownView, moveDownPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.moveleftView, moveLeftPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.moverightView, moveRightPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.removeView, stopPendingIntent);
    }
    private void stopApplication() {
        // Disconnect errors are swallowed so that stopSelf still runs.
        try {
            mCastManager.disconnect();
        } catch (Exception e) {
        }
        stopSelf();
    }
}
