/*
 * Builds the notifications for automatic upload sync: progress, completion, and pause notices for
 * network, offline, battery, storage, hidden-folder and usage-limit cases. Status-driven builders
 * first call checkUploadStatus or checkFolderStatus, which write the ticker and two title fields,
 * and then read those fields back and pass them to NotiFactory. A status without a matching case
 * returns early, so the fields keep the texts of the previous call. Upload-finish statuses get a
 * PendingIntent that relaunches the app with a count in its URI; the pause notices wrap an empty
 * Intent. The progress builder is kept so callers can update the same notification later.
 */
package com.privenex.filemanager.polink.autosync;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.privenex.common.notification.NotiFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.PoAutoSyncLogUtils;
import com.privenex.filemanager.operator.FmFolderStatusData;
import com.privenex.filemanager.operator.FmOperationUploadStatus;
import com.privenex.office.link.R;
import com.privenex.util.PoLinkServiceUtil;

import java.text.NumberFormat;
import java.util.Locale;

public class AutoSyncNotificationFactory
{
	public static final int AUTO_SYNC_NOTI_ID 				= -1000;
	public static final int NOTIFICATION_PROGRESS_MAX		= 5;
	public static final String TAG = AutoSyncNotification.class.getSimpleName();

    /**
     * Builder from the last getAutoSyncUploadProgresss call, null until that runs;
     * getProgressBuilder hands it out for progress updates.
     */
    NotificationCompat.Builder progreassBuilder;
	Context context;
	/**
	 * Ticker and the two title fields are instance state shared between the check methods and the
	 * builders, with no synchronization.
	 */
	String mTicker;
	String mTitle;
	String mContentTitle;

	AutoSyncNotificationFactory(Context context)
	{
		this.context = context;
	}

	/**
	 * 자동 Sync 완료 및 Sync중 상태관련 Notification을 표시한다.
	 * @param status
	 * @param path
	 * @return
	 */
	public Notification getAutoSyncNotification (FmOperationUploadStatus status, String path, int nCount)
	{
		PoAutoSyncLogUtils.LOGD (TAG, "----------- Set Upload Complete Notification");

		// Fills mTicker, mTitle and mContentTitle. For statuses other than the finish,
		// network-fail and storage cases, the texts from the previous call are reused.
		checkUploadStatus (status, path, nCount);

		String subTitle = mTitle;
		String title	= mContentTitle;
		String ticker	= mTicker;

		// Only the two finish statuses produce a PendingIntent; for any other status null is
		// passed on to NotiFactory.
		PendingIntent pendingIntent = getPendingIntent (status, path, nCount);

		return NotiFactory.createAutoSyncMessageNotification (context, subTitle, title, ticker, pendingIntent, false);
	}

	/**
	 * 자동 sync 진행 Notification
	 * @param size
	 * @param fileCount
	 * @param totalCount
	 * @return
	 */
	public Notification getAutoSyncUploadProgresss (long size, int fileCount, int totalCount)
	{
		PoAutoSyncLogUtils.LOGD (TAG, "----------- Set Upload Progress Notification");

		// Counts use the default locale's grouping; for example, 1234 becomes "1,234" in an
		// English locale.
		NumberFormat numberFormat = NumberFormat.getNumberInstance (Locale.getDefault ());
		String strUploadComplete = numberFormat.format(fileCount);
		String strUploadTotal = numberFormat.format(totalCount);

        progreassBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon (R.mipmap.appicon)
                .setTicker (mTicker)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(String.format (context.getString (R.string.autosync_progress_loading), strUploadTotal, strUploadComplete))
                .setAutoCancel(false);

		// The byte size is narrowed to int and used as the progress maximum.
		int nTotal = (int)size;

        progreassBuilder.setProgress(nTotal, 0, false)
                        .setStyle( new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(R.string.app_name)).bigText(String.format (context.getString (R.string.autosync_progress_loading), strUploadTotal, strUploadComplete)) );
        // The builder kept in progreassBuilder is the one NotiFactory returns here, and it is the
        // one later updates will modify.
        progreassBuilder = NotiFactory.createAutoSyncUploadProgressNotification (context, String.format (context.getString (R.string.autosync_progress_loading), strUploadTotal, strUploadComplete), mTicker, nTotal);

		return progreassBuilder.build ();
	}

	/**
	 * Notification Progress Update 시 Builder 리턴 
	 * @return
	 */
    public NotificationCompat.Builder getProgressBuilder ()
    {
        return progreassBuilder;
    }

	/**
	 * 자동 Sync 시 WIFI 연결 실패 상태 Notification
	 * @param status
	 * @return
	 */
	public Notification getWIFIConnectFailNotification (FmOperationUploadStatus status)
	{
		PoAutoSyncLogUtils.LOGD (TAG, "----------- Set WIFI Network Fail Notification");

		// For UPLOAD_STATUS_NETWORK_FAIL this loads the same pause texts as below. The texts
		// actually shown come from the fixed resources on the next lines.
		checkUploadStatus (status, "", 0);

		String title	= context.getString(R.string.autosync_autoupload_pause);
        String desc 	= context.getString(R.string.autosync_wifi_connected_unsafe);
        String ticker  	= context.getString(R.string.autosync_autoupload_pause);

		Intent intent  = new Intent ();
		// Each pause notice uses an empty Intent with request code 0 and FLAG_UPDATE_CURRENT.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		return NotiFactory.createAutoSyncMessageNotification (context, title, desc, ticker, pendingIntent, false);
	}

	/**
	 * 자동 Sync 시 Network Offline 상태 Notification
	 * @return
	 */
	public Notification getOfflineStatusNotification ()
	{
		PoAutoSyncLogUtils.LOGD (TAG, "----------- Set All Network Fail Notification");
		String title	= context.getString(R.string.autosync_autoupload_pause);
        String desc 	= context.getString(R.string.autosync_network_offiline);
        String ticker  	= context.getString(R.string.autosync_autoupload_pause);

		Intent intent  = new Intent ();
		PendingIntent pendingIntent = PendingIntent.getActivity (context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		return NotiFactory.createAutoSyncMessageNotification (context, title, desc, ticker, pendingIntent, false);
	}

	/**
	 *자동 Sync 시 Battery 없을 경우 Notification
	 * @return
	 */
	public Notification getBatteryWaringNotification ()
	{
		PoAutoSyncLogUtils.LOGD (TAG, "----------- Set Battery Not Enought Notification");

		String title	= context.getString(R.string.autosync_autoupload_pause);
        String desc 	= context.getString(R.string.autosync_low_battery);
        String ticker  	= context.getString(R.string.autosync_autoupload_pause);

		Intent intent  	= new Intent ();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		return NotiFactory.createAutoSyncMessageNotification (context, title, desc, ticker, pendingIntent, false);
	}

	/**
	 * 자동 Sync 시  Storage 부족 Notification
	 * @param status
	 * @return
	 */
	public Notification getStorageWarningConnectFailNotification (FmOperationUploadStatus status)
	{
		PoAutoSyncLogUtils.LOGD (TAG, "----------- Set Storage Not Enough Notification");

		// Only UPLOAD_STATUS_STORAGE_NOT_ENOUGH loads the storage texts. Any other status shows
		// whatever an earlier call left in the fields.
		checkUploadStatus (status, "", 0);

		String subTitle = mTitle;
		String title	= mContentTitle;
		String ticker	= mTicker;

		Intent intent  = new Intent ();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		return NotiFactory.createAutoSyncMessageNotification (context, subTitle, title, ticker, pendingIntent, false );
	}

	/**
	 * 자동 Sync 시 SetSyncFolder가 존재하지 않을경우 Notification
	 * @param status
	 * @return
	 */
	public Notification getFolderNotExistNotification (FmFolderStatusData status)
	{
		PoAutoSyncLogUtils.LOGD (TAG, "----------- Set Folder Not Exist Notification");
		// Only FOLDER_STATUS_HIDE sets the texts; other folder states reuse the previous ones.
		checkFolderStatus (status);
		String subTitle = mTitle;
		String title	= mContentTitle;
		String ticker	= mTicker;

		Intent intent  	= new Intent ();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		return NotiFactory.createAutoSyncMessageNotification(context, subTitle, title, ticker, pendingIntent, false);
	}

    /**
     * 자동 Sync 중단 관련 Notification 표시 (사용량 초과 시)
     * @return
     */
	public Notification getStopAutoSyncNotification ()
	{
		PoAutoSyncLogUtils.LOGD(TAG, "----------- Set Upload Complete Notification");

		String title	= null;
        String desc 	= null;

		// Levels 8, 3 and 1 each select their own usage-exceeded format, filled with the value
		// from getRemainUsageResetDay.
		int userLevel			= PoLinkUserInfo.getInstance ().getUserLevel ();
		int menuSubFeature		= PoLinkUserInfo.getInstance ().getRemainUsageResetDay ();

		if (userLevel == 8)
			title = String.format (context.getString (R.string.do_not_local_upload_by_usage_exceed_smart), menuSubFeature);

		if (userLevel == 3)
			title = String.format (context.getString (R.string.do_not_local_upload_by_usage_exceed_lgplan), menuSubFeature);

		if (userLevel == 1)
			title = String.format (context.getString (R.string.do_not_local_upload_by_usage_exceed_basic), menuSubFeature);

        desc = title;

        String ticker = context.getString(R.string.app_name);

		Intent intent  = new Intent ();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The app name goes first and the message is passed as both content text and ticker. The
		// final argument is true here, while every other notice passes false.
		return NotiFactory.createAutoSyncMessageNotification (context, ticker, desc, desc, pendingIntent, true);
	}

    /**
     * Sync STATUS 관련 명칭 및 내용 추가
     * @param status
     * @param path
     * @return
     */
	private void checkUploadStatus (FmOperationUploadStatus status, String path, int nCount)
	{
		String subTitle = null;
		String title	= null;
		String ticker	= null;

		switch (status)
		{
		   // Both finish statuses share this branch. Ticker and content text use the same format
		   // resource with the locale-formatted count, so nCount 3 puts "3" into both.
		   case UPLOAD_STATUS_UPLOAD_FINISH:
		   case UPLOAD_STATUS_DIRECT_UPLOAD_ALL_FINISH:
   			{
			   PoAutoSyncLogUtils.LOGD(TAG, "checkUploadStatus() onUploadStatusChanged status : " + status.toString ());

			   NumberFormat numberFormat = NumberFormat.getNumberInstance (Locale.getDefault ());
			   String strUploadComplete = numberFormat.format(nCount);

			   ticker	 	= context.getString(R.string.autosync_complete_upload_ticker);
			   ticker	 	= String.format (ticker, strUploadComplete);

			   subTitle  	= context.getString (R.string.app_name);
			   title 		= context.getString (R.string.autosync_complete_upload_ticker);
			   title 		= String.format (title, strUploadComplete);

		   }
		   	break;

		   case UPLOAD_STATUS_NETWORK_FAIL:

			   PoAutoSyncLogUtils.LOGD(TAG, "checkUploadStatus() onUploadStatusChanged status : " + status.toString ());

			   ticker = context.getString(R.string.autosync_autoupload_pause);
			   subTitle  = context.getString(R.string.autosync_autoupload_pause);
			   title  = context.getString (R.string.autosync_wifi_connected_unsafe);

			   break;

		   case UPLOAD_STATUS_STORAGE_NOT_ENOUGH:

			   PoAutoSyncLogUtils.LOGD(TAG, "checkUploadStatus() onUploadStatusChanged status : " + status.toString ());

			   ticker = context.getString(R.string.autosync_not_enough_storage_content);
			   subTitle  = context.getString(R.string.autosync_not_enough_storage_title);
			   title  = context.getString (R.string.autosync_not_enough_storage_content);

		   	break;

		   default:
			   // other states keep the previous texts
   			   return;
		}

		// Reached only after a matched case, and all three fields are written together so they
		// never mix texts from two statuses.
		mTicker = ticker;
		mTitle 	= subTitle;
		mContentTitle = title;
	}

    /**
     * Sync Folder Status 체크
     * @param status
     */
	private void checkFolderStatus (FmFolderStatusData status)
	{
		String subTitle = null;
		String title	= null;
		String ticker	= null;

		switch (status)
		{
			case FOLDER_STATUS_HIDE:

				PoAutoSyncLogUtils.LOGD(TAG, "checkFolderStatus() onFolderStatusChanged status : " + status.toString ());

				ticker 	 = context.getString(R.string.autosync_autoupload_pause);
				subTitle  = context.getString (R.string.autosync_autoupload_pause);
				title    = context.getString (R.string.autosync_warning_delete_setfolder);
				break;

			default:
				return;
		}

		mTicker 		= ticker;
		mTitle 			= subTitle;
		mContentTitle 	= title;
	}

    /**
     * Notification PendingIntent 추가
     * @param status
     * @param path
     * @return
     */
	private PendingIntent getPendingIntent(FmOperationUploadStatus status, String path, int nCount)
	{
		PendingIntent pendingIntent = null;

		switch (status)
		{
			case UPLOAD_STATUS_UPLOAD_FINISH:
			case UPLOAD_STATUS_DIRECT_UPLOAD_ALL_FINISH:
                {
                    // Reuses the app's own launch intent, switches it to ACTION_VIEW, and sets
                    // data to scheme + "://uploadCompleteCount=" + count. For example, a count of
                    // 12 ends the URI with "uploadCompleteCount=12".
                    String packageName = context.getApplicationContext().getPackageName();
                    Intent packageIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    String strUri = PoLinkServiceUtil.getApplicationScheme(context) + "://";
                    strUri += "uploadCompleteCount=" + nCount;
                    packageIntent.setAction(Intent.ACTION_VIEW);
                    packageIntent.setData(Uri.parse(strUri));
                    pendingIntent = PendingIntent.getActivity (context, 0, packageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
				break;
			default :
				break;
		}
		return pendingIntent;
	}

	/**
	 * Notification kinds; the simple name of this enum is used as the log TAG.
	 */
	public enum AutoSyncNotification
    {
        None,
        SYNC_COMPLETE,
        WIFI_CONNECTION_FAIL;
    };
}
