/*
 * Runs the background auto-upload of local documents. Each start checks the login, then the
 * auto-sync setting together with storage permission. It then either builds the upload list and
 * schedules an AutoSyncTask on a Timer right away, or first asks the server for sync data. The
 * uploader reports each upload back through onUploadStatusChanged, which keeps running counts,
 * completed paths and dates in preferences and updates the progress notification builder. When a
 * direct batch finishes, those counters are cleared and the completed-file data is registered with
 * the server, and OnLocalUploadResult receives the replies. Outside callers stop the service
 * through autoSyncServiceStop.
 */
package com.privenex.filemanager.polink.autosync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.privenex.CommonContext;
import com.privenex.common.PermissionManager;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.PoAutoSyncLogUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.operator.FmFolderStatusData;
import com.privenex.filemanager.operator.FmUploadStatusData;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.autosync.PoResultAutoSyncData;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Timer;

public class AutoSyncService extends Service implements NetworkStatusReceiver.NetworkStatusListener, AutoSyncUploader.OnFolderStatusListener, AutoSyncUploader.onUploadStatusChangeListener, PoLinkHttpInterface.OnHttpLocalUploadResultListener {


	/**
	 * One day in milliseconds (1000*60*60*24 = 86,400,000); startAutoSyncTask uses it as the timer
	 * period, and the first scan runs at once.
	 */
	final int REPEAT_TIME = 1000*60*60*24;

	public static final String TAG = AutoSyncService.class.getSimpleName();
	private SharedPreferences oPref;
	public static final String FOLDER_CHANGED_EVENT = "FOLDER_CHANGED";
	public static final String ACTION_AUTOSYNC_START = "com.privenex.filemanager.polink.autosync.action.ACTION_AUTO_SYNC_START";

	/**
	 * Set by autoSyncServiceStop before stopService to mark the stop as forced. onDestroy resets it
	 * afterwards.
	 */
	public static boolean sIsForceStopService = false;
	/**
	 * Created once per service instance in onCreate; each AutoSyncTask shares it and hands it the
	 * new files to upload.
	 */
	private AutoSyncUploader mAutoSyncUploader;
	private FileObserver mFileObserver;
	/**
	 * A cancelled Timer cannot schedule again, so startAutoSyncTask cancels the old one and
	 * creates a new Timer and AutoSyncTask each time.
	 */
	private Timer mTimer;
	private AutoSyncTask mSyncTask;
	AutoSyncNotificationFactory mAutoSyncNotiFactory;
	/**
	 * Last 20-percent step drawn on the progress builder, from 0 to 5; a repeated step is skipped,
	 * and -1 set at upload start makes sure the first step gets drawn.
	 */
	private int mBeforeProgress;

	@Override
	public void onCreate() {
		super.onCreate();

		PoAutoSyncLogUtils.LOGD(TAG, "==============   onCreate  ");

		// The service registers itself for both uploader callbacks, so upload progress arrives in
		// onUploadStatusChanged and folder changes in onFolderStatusChanged.
		mAutoSyncUploader = new AutoSyncUploader(this);
		mAutoSyncUploader.setOnUploadStatusChangeListener(this);
		mAutoSyncUploader.setOnFolderStatusListener(this);

		mAutoSyncNotiFactory = new AutoSyncNotificationFactory(this);

		// Paired with the removal in onDestroy, so a destroyed instance gets no more network
		// callbacks.
		CommonContext.addNetworkStatusListener(this);

		// a file created anywhere on the storage starts the service again, and with it a scan
		mFileObserver = new AutoSyncRecursiveFileObserver(this, FmFileDefine.ROOT_FILE_MANAGER_PATH, FileObserver.CREATE);
		mFileObserver.startWatching();

	}



	@Override
	public void onDestroy() {
		super.onDestroy();

		PoAutoSyncLogUtils.LOGD(TAG, "==============   onDestroy  ");

		CommonContext.removeNetworkStatusListener(this);

		// The timer, its task and the file observer belong to this instance and end with it; a new
		// start creates and schedules them again. The force flag is cleared for the next stop.
		if(mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
		}

		if(mSyncTask != null)
			mSyncTask.cancel();

		mFileObserver.stopWatching();

		sIsForceStopService = false;

	}

	public int onStartCommand(Intent intent, int flags, int startId) {

		PoAutoSyncLogUtils.LOGD(TAG, "==============   onStartCommand  ");
		PoAutoSyncLogUtils.LOGD(TAG, "isEnableAutoUpload : " + isCheckAutoEnabled());

		if(intent != null) {
			intent.getBooleanExtra("isStartUpload", false);
		}


		// Without a login, autoSyncServiceStop stops this service, clears the queued path list and
		// cancels the direct upload event before any scan is set up.
		if (!PoLinkHttpInterface.getInstance().IHttpAccountIsLogin()) {
			autoSyncServiceStop(this);
			return super.onStartCommand(intent, flags, startId);
		}

		boolean isFolderChanged = false;
		if(intent != null) {
			isFolderChanged = intent.getBooleanExtra(FOLDER_CHANGED_EVENT, false);
		}

		// A folder-changed start cancels the current task, whose cancelled flag stops a scan in
		// progress and the upload request it has posted; a replacement only exists if
		// startAutoSyncTask runs below.
		if(isFolderChanged) {
			if(mSyncTask != null) {
				mSyncTask.cancel();
			}
		}
		// This runs for every logged-in start, whether or not auto sync is enabled.
		PoLinkDriveUtil.resumeDirectUploadEvent(this);

		// isCheckAutoEnabled is false when the setting is off or storage permission is missing,
		// and stopSelf then ends the service.
		if (!isCheckAutoEnabled()) {
			stopSelf();
		} else {
			AutoUploadDataSyncOperator.getInstance().setLocalUploadListener(this);

			// When isUploadFilePath holds, the list is built and the scan starts now; otherwise a
			// request goes to the server, and a sub-category 44 reply with result 0 or 209 in
			// OnLocalUploadResult runs the same two steps.
			if (AutoUploadDataSyncOperator.getInstance().isUploadFilePath()) {
				AutoUploadDataSyncOperator.getInstance().makeConvertList();
				startAutoSyncTask();
			}
			else{
				AutoUploadDataSyncOperator.getInstance().makeUploadCompletePathDirectory();
				AutoUploadDataSyncOperator.getInstance().requestAutoSyncFileReceive();
			}

			PoLinkUserInfo userInfo = PoLinkUserInfo.getInstance();
			// The flag is written only while usage is exceeded and it is still false, so it is set
			// once and not cleared here.
			if (userInfo.isContentUsageExceed()) {
				oPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				if(!oPref.getBoolean("KeySyncStopUploadNotificationNotShow", false))
				{
					SharedPreferences.Editor editor = oPref.edit();
					editor.putBoolean("KeySyncStopUploadNotificationNotShow", true);
					editor.apply();
				}
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * The old timer is cancelled before the permission check, so without storage permission no
	 * scan stays scheduled.
	 */
	private void startAutoSyncTask() {
		if (mTimer != null) {
			mTimer.cancel();
		}

		PermissionManager pm = PermissionManager.getInstance();
		if( pm.hasStoragePermission(getBaseContext()) == false )
			return;

		mTimer = new Timer();
		mSyncTask = new AutoSyncTask(this, mAutoSyncUploader);
		// Delay 0 runs the first scan at once on the Timer thread, then again every REPEAT_TIME.
		mTimer.scheduleAtFixedRate(mSyncTask, 0, REPEAT_TIME);
	}

	/**
	 * Also leaves oPref set to the default preferences; missing storage permission overrides the
	 * stored setting.
	 */
	private boolean isCheckAutoEnabled() {
		oPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		boolean isUseAutoLocalSync = oPref.getBoolean("KeyUseAutoLocalSynchronize", false);

		PermissionManager pm = PermissionManager.getInstance();
		if( pm.hasStoragePermission(getApplicationContext()) == false )
			isUseAutoLocalSync = false;

		return isUseAutoLocalSync;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public void onNetworkStatusChangeReceived(boolean isEnabled, int networkType, int networkSubType) {

	}

	/**
	 * Counters are read fresh from preferences on each event. uploadCount is the stored completed
	 * count plus one, the number of the file in flight: with 2 completed and KeySyncAllCount 5,
	 * the progress text gets 3 and 5.
	 */
	@Override
	public void onUploadStatusChanged(FmUploadStatusData uploadStatusData) {

		String strStatus = uploadStatusData.getStatus().toString();
		PoAutoSyncLogUtils.LOGD(TAG, "onUploadStatusChanged status : " + strStatus + " count : " + uploadStatusData.getCount());

		String strAutoLocalUploadPath = AutoSyncPreferenceUtil.getAppPreferencesString(getApplicationContext(), "KeyAutoLocalUploadPath");
		String strSyncCompletePath = AutoSyncPreferenceUtil.getAppPreferencesString(getApplicationContext(), "KeySyncCompletePath");
		String strCompleteDate = AutoSyncPreferenceUtil.getAppPreferencesString(getApplicationContext(), "KeySyncCompleteDate");
		int uploadAllCount = AutoSyncPreferenceUtil.getAppPreferencesInt(getApplicationContext(), "KeySyncAllCount",0 );
		int uploadCount = AutoSyncPreferenceUtil.getAppPreferencesInt(getApplicationContext(), "KeySyncCompleteCount", 0);
		long nFileSizeSum = AutoSyncPreferenceUtil.getAppPreferencesLong(getApplicationContext(), "KeyUploadCompletedAllFileSize", 0);
		boolean isFirstPath = AutoSyncPreferenceUtil.getAppPreferencesBool(getApplicationContext(), "KeySyncFirstProgresss");
		uploadCount++;

		PoLinkConvertUtils.convertToPoLinkPath(this, strAutoLocalUploadPath);

		PoAutoSyncLogUtils.LOGD(TAG, "SYNC UPLOAD COUNT : " + (uploadCount - 1));

		FmFileItem task = uploadStatusData.getUploadItem();

		switch (uploadStatusData.getStatus()) {
		case UPLOAD_STATUS_UPLOAD_START:
			if(uploadStatusData.isDirectUpload())
			{
				// Once KeySyncFirstProgresss is true (the batch-end case sets it), start and
				// progress events for direct uploads change nothing.
				if(isFirstPath)
					return;

				NotificationCompat.Builder progressBuilder = mAutoSyncNotiFactory.getProgressBuilder();
				// No progress builder yet: -1 makes sure the first step is drawn once a builder
				// exists.
				if(progressBuilder == null)
					mBeforeProgress = -1;
			}
			break;
		case UPLOAD_STATUS_UPLOAD_PROGRESS:
			if(uploadStatusData.isDirectUpload())
			{
				if(isFirstPath)
					return;

				NotificationCompat.Builder progressBuilder = mAutoSyncNotiFactory.getProgressBuilder();
				if(progressBuilder != null)
				{
					float uploadSize = (float)uploadStatusData.getProgressSize();
					float fileSieze = (float)task.getSize();
					// Worked example: 600 of 1000 bytes gives 60 percent, step 3, drawn as 3 on a
					// 5-unit bar; later events within the same step return early.
					int nProgress = (int) ((uploadSize/fileSieze)*100);
					// progress is shown in steps of 20 percent
					int nProgressStep = nProgress/20;

					if(mBeforeProgress == nProgressStep)
					{
						return;
					}

					NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
					String uploadCountStr = numberFormat.format(uploadAllCount);
					String currentCountStr = numberFormat.format(uploadCount);
					progressBuilder.setContentText(String.format(getString(R.string.autosync_progress_loading), currentCountStr, uploadCountStr));
					progressBuilder.setProgress(5,nProgressStep, false);
					progressBuilder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(getString(R.string.app_name)).bigText(String.format(getString(R.string.autosync_progress_loading), currentCountStr, uploadCountStr)));
					mBeforeProgress = nProgressStep;
				}

			}
			break;
		case UPLOAD_STATUS_DIRECT_UPLOAD_ALL_FINISH:

			// At the end of a direct batch, the counters and the one-time storage and network
			// warning flags are cleared, so the next batch counts from zero and may warn again.
			// The completed-file data is registered only when its conversion returns SUCCESS, and
			// the reply comes to this service.
			if(uploadStatusData.isDirectUpload())
			{
				PoAutoSyncLogUtils.LOGD(TAG, "ALL UploadComplete File Count : " + (uploadCount - 1));
				AutoSyncPreferenceUtil.setAppPreferencesBool(getApplicationContext(), "KeySyncFirstProgresss", true);
				AutoSyncPreferenceUtil.removePreferences(getApplicationContext(), "KeySyncCompleteCount");
				AutoSyncPreferenceUtil.removePreferences(getApplicationContext(), "KeyUploadCompletedAllFileSize");
				AutoSyncPreferenceUtil.removePreferences(getApplicationContext(), "KeyNotEnoughStorage");
				AutoSyncPreferenceUtil.removePreferences(getApplicationContext(), "KeyWarningNetwork");
				AutoSyncPreferenceUtil.removePreferences(getApplicationContext(), "KeySyncAllCount");

				if(AutoUploadDataSyncOperator.getInstance().makeConvertJson() == AutoUploadDataConvertParser.SUCCESS)
				{
					AutoUploadDataSyncOperator.getInstance().setLocalUploadListener(this);
					AutoUploadDataSyncOperator.getInstance().requestAutoSyncFileRegist();
				}
			}
			break;
		case UPLOAD_STATUS_STORAGE_NOT_ENOUGH:
			PoAutoSyncLogUtils.LOGD(TAG, "Not Enough Storage ");
			// The flag is read now but set two seconds later, and only if it was false; new
			// Handler() binds to the Looper of the thread delivering the status, which must have
			// one.
			boolean isShowStorageNoti = AutoSyncPreferenceUtil.getAppPreferencesBool(getApplicationContext(), "KeyNotEnoughStorage");

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!isShowStorageNoti)
						AutoSyncPreferenceUtil.setAppPreferencesBool(getApplicationContext(), "KeyNotEnoughStorage", true);
				}
			}, 2000);
			break;
		case UPLOAD_STATUS_NETWORK_FAIL:

			// Warns once per batch, because the flag blocks repeats until the batch-end case
			// clears it. After two seconds it logs a Wi-Fi failure if Wi-Fi is on, or a network
			// failure if no network is up.
			if(!AutoSyncPreferenceUtil.getAppPreferencesBool(getApplicationContext(), "KeyWarningNetwork"))
			{
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						AutoSyncPreferenceUtil.setAppPreferencesBool(getApplicationContext(), "KeyWarningNetwork", true);

						if (DeviceUtil.isNetworkWIFIEnable(getApplicationContext())) {
							PoAutoSyncLogUtils.LOGD(TAG, "Upload WiFi Fail");
						}
						else if(!DeviceUtil.isNetworkEnable(getApplicationContext())) {
							PoAutoSyncLogUtils.LOGD(TAG, "Upload Network Fail");
						}
					}
				}, 2000);
			}
			break;
		case UPLOAD_STATUS_UPLOAD_FINISH:
			if(uploadStatusData.isDirectUpload())
			{

				// Appends to the ':'-separated completed path and date lists that AutoSyncTask
				// splits to skip uploaded files: "/docs/a.doc:" plus /docs/b.doc gives
				// "/docs/a.doc:/docs/b.doc:".
				strSyncCompletePath += task.getAbsolutePath() + ":";
				strCompleteDate += task.m_nUpdateTime + ":";
				nFileSizeSum += task.m_nSize;

				AutoSyncPreferenceUtil.setAppPreferencesInt(getApplicationContext(), "KeySyncCompleteCount", uploadCount);
				AutoSyncPreferenceUtil.setAppPreferencesString(getApplicationContext(), "KeySyncCompletePath", strSyncCompletePath);
				AutoSyncPreferenceUtil.setAppPreferencesString(getApplicationContext(), "KeySyncCompleteDate", strCompleteDate);
				AutoSyncPreferenceUtil.setAppPreferencesLong(getApplicationContext(), "KeyUploadCompletedAllFileSize", nFileSizeSum);

				NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
				String uploadCountStr = numberFormat.format(uploadAllCount);
				// The text shows the next file's number: with file 3 of 5 just finished it gets 4
				// and 5, and when the count reaches the total the builder is left as it is.
				String currentCountStr = numberFormat.format(uploadCount+1);

				AutoUploadDataSyncOperator.getInstance().makeConvertJson();				

				NotificationCompat.Builder progressBuilder = mAutoSyncNotiFactory.getProgressBuilder();
				if(progressBuilder != null && uploadCount != uploadAllCount)
				{
					progressBuilder.setContentText(String.format(getString(R.string.autosync_progress_loading), currentCountStr, uploadCountStr));
					progressBuilder.setProgress(5, 0, false);
					progressBuilder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(getString(R.string.app_name)).bigText(String.format(getString(R.string.autosync_progress_loading), currentCountStr, uploadCountStr)));
				}
				PoAutoSyncLogUtils.LOGD(TAG, "UploadComplete one File name : " + task.m_strName);
			}
			break;
		default:
			break;
		}
	}	




	@Override
	public void onFolderStatusChanged(FmFolderStatusData folderStatusData, FmFileItem folderNotExistItem) {
		String strAutoLocalUploadPath = AutoSyncPreferenceUtil.getAppPreferencesString(this, "KeyAutoLocalUploadPath");

		String strFolderPath = folderNotExistItem.getAbsolutePath() + "/";
		if (folderStatusData.equals(FmFolderStatusData.FOLDER_STATUS_HIDE)) {
			strFolderPath.equals(strAutoLocalUploadPath);
		}
	}




	/**
	 * Posted two seconds later on the calling thread's Looper. It reuses AUTO_SYNC_NOTI_ID, so it
	 * replaces any other auto-sync notification, and FLAG_AUTO_CANCEL removes it when tapped.
	 */
	private void showBatteryNotification() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Notification notification = mAutoSyncNotiFactory.getBatteryWaringNotification();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				AutoSyncService.this.notify(AutoSyncNotificationFactory.AUTO_SYNC_NOTI_ID, notification);
			}
		}, 2000);
	}

	private void showFolderNotExistNotification(FmFolderStatusData folderStatusData) {

		Notification notification = mAutoSyncNotiFactory.getFolderNotExistNotification(folderStatusData);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notify(AutoSyncNotificationFactory.AUTO_SYNC_NOTI_ID, notification);
	}

	private void notify(int id, Notification notification) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}


	/**
	 * The flag marks the stop as forced before stopService. Clearing the queued path list makes the
	 * next scan treat every file as new.
	 */
	public static void autoSyncServiceStop(Context context) {
		sIsForceStopService = true;

		AutoSyncPreferenceUtil.removePreferences(context, "KeyFirstAllSyncPath");
		// Runs before stopService, so the direct upload event is cancelled whether or not the
		// service is running.
		PoLinkDriveUtil.cancelDirectUploadEvent(context);

		Intent i = new Intent(context, AutoSyncService.class);
		context.stopService(i);
	}

	/**
	 * True only when the direct upload reminder is on, a direct upload is in progress, and either
	 * Wi-Fi is off or KeyDocLocalUploadWifiOnly is set.
	 */
	private boolean isCheckProcessingUpload() {
		boolean isUseCellular = AutoSyncPreferenceUtil.getAppPreferencesBool(this, "KeyDocLocalUploadWifiOnly");

		boolean isWarning = PoLinkDriveUtil.isDirectUploadRemind(this);
		boolean isDirectUploadProcessing = PoLinkDriveUtil.isProcessingDirectUpload(this);

		boolean isCheckRemindFlag = isWarning && isDirectUploadProcessing && (!DeviceUtil.isNetworkWIFIEnable(CommonContext.getApplicationContext()) || isUseCellular);
		return isCheckRemindFlag;
	}

	@Override
	public void OnHttpFail(PoHttpRequestData result, int errorCode) {
		PoAutoSyncLogUtils.LOGD(TAG, "OnHttpFail :" + errorCode);
	}

	/**
	 * A sub-category 44 reply with result 0 or 209 builds the list and starts the scan, as
	 * onStartCommand does, and any other result only logs. Sub-category 42 replies only log, and
	 * other sub-categories are ignored.
	 */
	@Override
	public void OnLocalUploadResult(PoHttpRequestData result,
			PoResultAutoSyncData autoSyncData) {
		PoAutoSyncLogUtils.LOGD(TAG, "Call back OnLocalUploadResult");
		if(result.subCategoryCode == 44)
		{
			if(autoSyncData.resultCode == 0 || autoSyncData.resultCode == 209)
			{
				PoAutoSyncLogUtils.LOGD(TAG, "DownLoad JSONBinary :" + autoSyncData.resultCode);
				AutoUploadDataSyncOperator.getInstance().makeConvertList();
				startAutoSyncTask();
			}
			else{
				PoAutoSyncLogUtils.LOGD(TAG, "DownLoad FAIL JSONBinary");
				return ;
			}				
		}
		else if(result.subCategoryCode == 42)
		{
			if(autoSyncData.resultCode == 0)
				PoAutoSyncLogUtils.LOGD(TAG, "Upload SUCCESS JSONBinary");
			else
				PoAutoSyncLogUtils.LOGD(TAG, "Upload FAIL JSONBinary");
		}

	}
}
