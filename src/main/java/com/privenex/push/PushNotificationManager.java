/*
 * Process-wide singleton that posts system notifications for incoming pushes, stores the push
 * registration id and logs a Firebase Analytics event for each push. Every method that reads
 * preferences or system services uses a static context, which must first be set through
 * setContext. Notification content comes from a pluggable IPushNotificationAdapter, and a listener
 * is told about each push before the adapter decides whether to show it. The registration id, the
 * app versionCode and a needs-registration flag are kept together in one private preference file,
 * and the receiver observable is held here for other code to fetch.
 */
package com.privenex.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privenex.push.notification.IPushNotificationAdapter;

public class PushNotificationManager {
    /**
     * Channel used for every notification on Android 8.0 and later; the system shows the channel
     * name in the app's notification settings.
     */
    public static final String ANDROID_CHANNEL_ID = "com.privenex.office.link.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "DocsApp";

    /**
     * It is static so that the static helpers and PushServiceConstants can reach it.
     * getApplicationContext dereferences it, so calling either before setContext throws
     * NullPointerException.
     */
    private static Context mContext;
    private final String PREFERENCE_FCM_KEY = "PREFERENCE_FCM_KEY";
    private final String PROPERTY_REG_ID = "registration_id";
    private final String PROPERTY_APP_VERSION = "appVersion";
    private final String PROPERTY_NEED_TO_REGIST = "needToRegist";
    private IPushNotificationAdapter mNotificationAdapter;
    private PushNotificationManagerListener mNotificationListener;
    private PoLinkHttpPushReceiver.PoLinkHttpPushReceiverObservable mPushReceiverObservable;

    /**
     * SingletonHolder loads only on the first call, and JVM class initialisation ensures INSTANCE
     * is created once even with concurrent callers.
     */
    public static PushNotificationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    public void setPushNotificationManagerListener(PushNotificationManagerListener listener) { mNotificationListener = listener; }

    public void setPushNotificationAdapter(IPushNotificationAdapter adapter) {
        mNotificationAdapter = adapter;
    }

    /**
     * Saves the id together with the current versionCode and marks that it still has to be
     * registered. commit writes synchronously before returning.
     */
    public void storeRegistrationPushId(String regId) {
        final SharedPreferences prefs = mContext.getSharedPreferences(
                PREFERENCE_FCM_KEY, Context.MODE_PRIVATE);
        int appVersion = getAppVersion(mContext);
        PushLog.d(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.putBoolean(PROPERTY_NEED_TO_REGIST, true);
        editor.commit();
    }

    /**
     * Returns the stored id only if it was saved under the current versionCode. For example, an id
     * saved at version 41 yields an empty string once the app reports 42. An empty string also
     * means that nothing was saved.
     */
    public String getRegistrationPushId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                PREFERENCE_FCM_KEY, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            PushLog.d(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
                Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            PushLog.d(TAG, "App version changed.");
             return "";
        }
        return registrationId;
    }

    public void setIsNeedToRegisterPushId(Context context, boolean need) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFERENCE_FCM_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PROPERTY_NEED_TO_REGIST, need);
        editor.commit();
    }

    /**
     * Defaults to false when the flag was never written, so a fresh install reports no pending
     * registration until storeRegistrationPushId runs.
     */
    public boolean isNeedToRegisterPushId(Context context) {
        return context.getSharedPreferences(PREFERENCE_FCM_KEY, Context.MODE_PRIVATE)
                .getBoolean(PROPERTY_NEED_TO_REGIST, false);

    }

    /**
     * The versionCode from PackageInfo is the version compared in getRegistrationPushId. A
     * NameNotFoundException for the app's own package is rethrown as an unchecked exception.
     */
    private int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * setPushReceiverObservable must be called first; otherwise this throws RuntimeException
     * rather than returning null.
     */
    public PoLinkHttpPushReceiver.PoLinkHttpPushReceiverObservable getPushReceiverObservable() {
        if (mPushReceiverObservable == null) {
            throw new RuntimeException("PushReceiverObservable is not Initialized");
        }
        return mPushReceiverObservable;
    }

    public void setPushReceiverObservable(PoLinkHttpPushReceiver.PoLinkHttpPushReceiverObservable mPushReceiverObservable) {
        this.mPushReceiverObservable = mPushReceiverObservable;
    }

    /**
     * Without an adapter nothing happens, not even the analytics event. Otherwise the extras are
     * parsed and the listener sees the raw bundle before the adapter decides whether to show
     * anything. The analytics event is logged whether or not a notification was posted.
     */
    public void sendNotification(Bundle extras) {

        if (mNotificationAdapter == null)
            return;

        PoLinkHttpPushData poData = PoLinkPushUtil.convertPushDataToPoPushData(extras);

        if(mNotificationListener != null)
            mNotificationListener.OnWillNotify(extras);

        if (mNotificationAdapter.isNeedNotificationShow(poData) == true) {
            int notificationID = mNotificationAdapter.getNotificationID(poData);
            Notification notification = mNotificationAdapter.getNotification(poData);

            if (notification != null) {
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                // Channels exist only from API 26. Creating the channel on every call is allowed,
                // because re-creating an existing channel id does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(ANDROID_CHANNEL_ID,
                            ANDROID_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }
                // Posting with an id that is already showing replaces that notification, so the
                // adapter's id choice decides whether pushes stack or overwrite.
                notificationManager.notify(notificationID, notification);
            }
        }

        Bundle eventParam = new Bundle();
        // The push type and event id are attached only when a type was parsed. A push without one
        // still logs the event, with an empty parameter bundle.
        if (poData.pushType != null) {
            eventParam.putString("PushType", poData.pushType);
            String peId = extras.getString("peId");
            if (peId != null) {
                eventParam.putString("peId", peId);
            }
        }

        addFirebaseAnlyticsEvent(mContext,"push_receive_event",eventParam);
    }

    /**
     * The id must match the one getNotificationID returned when the notification was posted.
     */
    public void cancelNotification(int notificationID) {
        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationID);
    }

    public void cancelAll() {
        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * A null params bundle is replaced by an empty one before logging.
     */
    public static void addFirebaseAnlyticsEvent(Context context, String eventId, Bundle params) {
        Bundle saveParams = params == null ? new Bundle() : params;

        FirebaseAnalytics oFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        oFirebaseAnalytics.logEvent(eventId, saveParams);
    }

    private static class SingletonHolder {
        public static final PushNotificationManager INSTANCE = new PushNotificationManager();
    }

    static final String TAG = "PushNotificationManager";

    public interface PushNotificationManagerListener {
        void OnWillNotify(Bundle extras);
    }
}
