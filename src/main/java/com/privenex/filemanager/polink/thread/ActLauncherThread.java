/*
 * Runs the launcher's startup checks as an AsyncTask. onPreExecute queues an app-notice task and,
 * for a logged-in user, a user-info task, then starts an app version check and notifies the
 * callback. doInBackground runs the queued tasks one at a time, and because each task only issues
 * a request, it then polls mStatus until a listener method moves it off SLEEP or WAITING. Listener
 * results become LauncherUpdateObject values sent through publishProgress, so onProgressUpdate
 * forwards them to LauncherThreadCallback. mHasUpdate, set when the version check finds an update,
 * freezes mStatus and lets the version-dialog result decide how the run ends, while mForceClose
 * marks a run stopped by the wait limit so that late results are dropped.
 */
package com.privenex.filemanager.polink.thread;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.announce.UIAnnounceList;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.announce.PoRequestAnnounceData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.announce.PoAnnounceResultData;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoInappMediaReqDataUtil;
import com.privenex.util.PoLinkAppVersionCheckUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * UI에 대한 작업을 진행 할 수 없기 때문에 별도의 Callback 함수로 처리한다.
 *
 */
public class ActLauncherThread extends AsyncTask<Void, ActLauncherThread.LauncherUpdateObject, Void> implements PoLinkUserInfo.PoLinkUserInfoListener, PoLinkHttpInterface.OnHttpAnnounceResultListener, PoLinkAppVersionCheckUtil.PoLinkAppVersionDialogResultListener, PoLinkAppVersionCheckUtil.PoLinkAppVersionResultListener {

	public static final int STATUS_SLEEP	= 0;	//	sleep status. up to network time-out
	public static final int STATUS_RUN_NEXT	= 1;	//	can handle next task
	public static final int STATUS_WAITING	= 2;	//	wait to finish
	public static final int STATUS_FINISH	= 3;	//	finished

	/**
	 * Task type ids passed to createTask and reported to the callback; they count up from
	 * TASK_SLEEP, so notice is 1002, user data 1003 and premium 1004.
	 */
	public static final int TASK_CHECK_UPDATE_VERSION	= 1000;
	public static final int TASK_SLEEP					= 1001;

	public static final int TASK_CHECK_APP_NOTICE		= TASK_SLEEP + 1;
	public static final int TASK_INITIALIZE_USER_DATA	= TASK_SLEEP + 2;
	public static final int TASK_CHECK_PREMIUM_DATA		= TASK_SLEEP + 3;

	/**
	 * Values of LauncherUpdateObject.mUpdateState that pick the branch in onProgressUpdate; the
	 * success and failure values for the same task differ by one.
	 */
	public static final int UPDATE_TASK_START			= 100;
	public static final int UPDATE_INITIALIZE_USER_DATA_SUCCESS	= 200;
	public static final int UPDATE_INITIALIZE_USER_DATA_FAIL	= 201;
	public static final int UPDATE_CHECK_APP_NOTICE_SUCCESS		= 300;
	public static final int UPDATE_CHECK_APP_NOTICE_FAIL		= 301;

	/**
	 * Both values are in milliseconds: the wait loop sleeps 500 per poll and, while in SLEEP, ends
	 * the run once the summed sleeps reach 3000, which is six polls.
	 */
	private static final int MAX_WAITING_TIME			= 3000;
	private static final int SLEEP_DELAY_TIME			= 500;

	public static class KEY {
		public static final String HTTP_RESULT  	= "HTTP_RESULT";
		public static final String ANNOUNCE_LIST  	= "ANNOUNCE_LIST";
	}

	// Listener
	private final LauncherThreadCallback				mCallback;

	// Global variable.
	private Context										mContext;

	// Task
	private ArrayList<LauncherTaskObject>				mTaskList;
	/**
	 * Written by the background loop and by listener callbacks, hence volatile; it is changed only
	 * through setLauncherStatus, so the mHasUpdate guard always applies.
	 */
	private volatile int								mStatus;
	/**
	 * Sum of the sleep time counted in SLEEP state; it is never reset, so the 3000 ms limit covers
	 * all tasks of one run together rather than each task.
	 */
	private volatile int								mCurrentDelayTime;
	/**
	 * Type of the task now running, used by the user-info and failure callbacks to tag their
	 * results.
	 */
	private volatile int								mCurrentTaskType;
	/**
	 * True once the version check reports an update; while it is true, setLauncherStatus ignores
	 * calls, the wait loop cannot time out, and onPostExecute skips its finish callback.
	 */
	private volatile boolean							mHasUpdate	= false;
	/**
	 * Set in onProgressUpdate when the notice request succeeds; it stays null before that, or when
	 * the server list was null.
	 */
	private UIAnnounceList								mAnnounceList;

	/**
	 * Set by the background loop when the wait limit is hit; the listener methods check it and
	 * discard any result that arrives afterwards.
	 */
	private volatile boolean							mForceClose;


	public ActLauncherThread( Context context, LauncherThreadCallback cb ) {
		mContext	 	= context;
		mCallback 	 	= cb;
		mForceClose 	= false;
	}
	/*
	 * Thread가 꺼지기 전 까지 갱신을 받기 위한 Context 설정
	 */
	public void setCurrentContext( Context context ) {
		mContext = context;
	}

	/**
	 * Drops every status change while mHasUpdate is true, which keeps WAITING in place during the
	 * update prompt; OnAppVersionDialogResult clears the flag briefly so its own status can get
	 * through.
	 */
	public synchronized void setLauncherStatus( int status ) {
		if ( mHasUpdate ) {
			return;
		}
		mStatus = status;
	}

	public UIAnnounceList getAnnounceList() {
		return mAnnounceList;
	}

	@Override
	protected void onPreExecute() {
		// The list is built before the version check starts, so OnAppVersionResult, which returns
		// when the list is null, can see it.
		mTaskList = new ArrayList<LauncherTaskObject>();
		mTaskList.add( createTask( TASK_CHECK_APP_NOTICE ) );
		if ( PoLinkUserInfo.getInstance().isLogin() ) {
			mTaskList.add( createTask( TASK_INITIALIZE_USER_DATA ) );
		}
		// Registration lets OnAccountResultUserInfo receive the answer to the user-info task; the
		// listener is removed again in onPostExecute or onCancelled.
		PoLinkUserInfo.getInstance().addLinkUserInfoListener( this );
		doCheckUpdateVersion();
		// If the version check has already flagged an update, this call is ignored and the status
		// stays WAITING.
		setLauncherStatus( STATUS_RUN_NEXT );
		mCallback.onLauncherThreadStart( this );
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		LauncherUpdateObject updateObject;
		LauncherTaskObject taskObject;

		while(true) {
			taskObject = null;
			if ( mTaskList.size() > 0 ) {
				taskObject = mTaskList.get( 0 );
			}
			// The status goes to SLEEP before the task runs, so a RUN_NEXT set by the task itself
			// or by a fast callback is not overwritten and the wait below is skipped. While
			// mHasUpdate is true this call is ignored, and the status left by the version
			// callbacks decides whether the loop waits.
			setLauncherStatus( STATUS_SLEEP );

			if ( taskObject == null ) {
				break;
			}

			Log.i( "KJS" , "[LauncherTask] Start Task : " + taskObject.mTaskType + " , taskQueueSize : " + mTaskList.size() );

			// 시작하려는 작업에 대한 정보를 UI에게 전달한다.
			updateObject = new LauncherUpdateObject( UPDATE_TASK_START, taskObject.mTaskType );
			// Stored before the request is sent so the user-info and failure callbacks can tag
			// their result with this task.
			mCurrentTaskType = taskObject.mTaskType;
			publishProgress( updateObject );

			/*
			 *  [ Task를 실행한다. ]
			 */
			taskObject.mTask.run();
			// The task is removed right after run() returns, before its reply arrives; the end
			// check below looks at the count that remains.
			mTaskList.remove( 0 );

			// Polls every 500 ms until a listener sets RUN_NEXT or FINISH. Time is counted only in
			// SLEEP, so WAITING during an update prompt has no limit.
			while ( mStatus == STATUS_SLEEP || mStatus == STATUS_WAITING ) {
				try {
					Thread.sleep( SLEEP_DELAY_TIME );
				} catch (InterruptedException e) {
					Log.d( "KJS", "Exception has occur in blocking sleep" );
					e.printStackTrace();
					// An interrupt ends the wait; this call has no effect while an update is
					// flagged.
					setLauncherStatus( STATUS_FINISH );
					break;
				}
				Log.d( "JIDOGOON", "mStatus = " + mStatus );

				// 최대 대기시간을 기다리는 경우에만 TIMEOUT을 호출한다.
				if ( mStatus == STATUS_SLEEP ) {
					mCurrentDelayTime += SLEEP_DELAY_TIME;
					// For example, six polls in SLEEP reach 3000 ms and stop the run: mForceClose
					// is set, and the queue is emptied and nulled so the version callbacks see a
					// closed run.
					if ( mHasUpdate == false && mCurrentDelayTime >= MAX_WAITING_TIME ) {
						Log.d( "JIDOGOON", "ForceClose" );
						mForceClose = true;
						mTaskList.clear();
						mTaskList = null;
						return null;
					}
				}
			}

			// With no tasks left the method returns at once, skipping the final sleep and the
			// FINISH below.
			if ( mTaskList.size() <= 0 ) {
				return null;
			}
		}

		//	finished above task so sleep and finish
		try {
			Thread.sleep( SLEEP_DELAY_TIME );
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		setLauncherStatus( STATUS_FINISH );

		return null;
	}

	@Override
	protected void onProgressUpdate(LauncherUpdateObject... values) {
		super.onProgressUpdate(values);

		// Each update carries one state and the task type it refers to; every result bundle is
		// created empty, so success is passed only as the boolean.
		LauncherUpdateObject updateObject = values[0];
		Bundle bundle;
		switch ( updateObject.mUpdateState ) {
			case UPDATE_TASK_START:
				mCallback.onLauncherTaskStart( this, updateObject.mTaskType );
				break;
			case UPDATE_INITIALIZE_USER_DATA_SUCCESS:
				bundle = new Bundle();
				mCallback.onLauncherTaskStop( this, updateObject.mTaskType, true, bundle );
				break;
			case UPDATE_INITIALIZE_USER_DATA_FAIL:
				bundle = new Bundle();
				mCallback.onLauncherTaskStop( this, updateObject.mTaskType, false, bundle );
				break;
			case UPDATE_CHECK_APP_NOTICE_SUCCESS:
				bundle = new Bundle();
				// Stored before the callback is invoked, so the callback can already read it
				// through getAnnounceList.
				mAnnounceList = updateObject.mAnnounceList;
				mCallback.onLauncherTaskStop( this, updateObject.mTaskType, true, bundle );
				break;
			case UPDATE_CHECK_APP_NOTICE_FAIL:
				bundle = new Bundle();
				mCallback.onLauncherTaskStop( this, updateObject.mTaskType, false, bundle );
				break;
		}
	}

	@Override
	protected void onCancelled() {
		// Reports success unless the run was stopped by the wait limit.
		mCallback.onLauncherThreadFinish(this, !mForceClose );
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener( this );
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Void result) {
		// Skipped when mHasUpdate is true, which leaves finish reporting to
		// OnAppVersionDialogResult; otherwise the finish is always sent with isSuccess false.
		if ( !mHasUpdate ) {
			mCallback.onLauncherThreadFinish( this, false );
		}
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener( this );
		super.onPostExecute(result);
	}

	private void doCheckUpdateVersion() {
		// Registers this object for both the version result and the dialog result, turns off the
		// up-to-date toast, and sends the build version string from resources.
		new PoLinkAppVersionCheckUtil( this ).setVersionUpdateDialogListener( this ).setNotifyToastOnUpToDate( false ).requestCheckAppVersion( mContext.getString(R.string.app_build_version_number) );

	}
	private void doCheckLandingType() {
		PoLinkUserInfo.getInstance().requestLandingType();
	}

	private void doCheckAppNotice() {
		// When DeviceUtil's installed-app check is true, no request is sent and no status is set,
		// so the wait loop keeps counting until its limit stops the run, unless an update is
		// flagged.
		if ( DeviceUtil.isExistMegaStudyApp( mContext ) ) {
			return;
		}

		try {
			// The time stamp is formatted with Locale.US so its digits do not depend on the device
			// locale.
			String		strTime = new SimpleDateFormat( "yyyyMMdd'T'HHmm", Locale.US ).format( System.currentTimeMillis() );
			// Stays "en" when there is no Context; that case then fails at getPackageManager and
			// is handled by the catch below.
			String		strLanguage = "en";
			Locale		locale;
			if ( mContext != null )
			{
				locale = mContext.getResources().getConfiguration().locale;
				// Maps the device locale to the server's language codes, splitting Chinese into
				// zhCN and zhTW; any language not listed is sent as its plain language code.
				if ( locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN))
					strLanguage = "ko";
				else if ( locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE))
					strLanguage = "ja";
				else if ( locale.equals(Locale.PRC) || DeviceUtil.isLocaleChina( mContext ))
					strLanguage = "zhCN";
				else if ( "zhTW".equals(PoInappMediaReqDataUtil.getServerLanguageType(mContext)))
					strLanguage = "zhTW";
				else if ( locale.equals(Locale.GERMAN) || locale.equals(Locale.GERMANY))
					strLanguage = "de";
				else if ( locale.getLanguage().equals("es"))
					strLanguage = "es";
				else if ( locale.equals(Locale.FRANCE) || locale.equals(Locale.FRENCH))
					strLanguage = "fr";
				else if ( locale.getLanguage().equals("ru"))
					strLanguage = "ru";
				else if ( locale.equals(Locale.ITALIAN) || locale.equals(Locale.ITALY))
					strLanguage = "it";
				else if ( locale.getLanguage().equals("iw"))
					strLanguage = "iw";
				else if ( locale.getLanguage().equals("ar"))
					strLanguage = "ar";
				else if ( locale.getLanguage().equals("pt"))
					strLanguage = "pt";
				else if ( locale.getLanguage().equals("en"))
					strLanguage = "en";
				else
					strLanguage = locale.getLanguage();
			}
			PackageInfo info = mContext.getPackageManager().getPackageInfo( mContext.getPackageName(), 0);
			// versionName needs at least three numeric parts separated by dots. For example, 1.2.3
			// becomes 1*1000000 + 2*1000 + 3 = 1002003; fewer parts or non-numbers throw and end
			// in the catch.
			String[] buildVersion = info.versionName.split("\\.");
			int nVersion = Integer.parseInt(buildVersion[0]) * 1000000;
			nVersion += Integer.parseInt(buildVersion[1]) * 1000;
			nVersion += Integer.parseInt(buildVersion[2]);

			PoRequestAnnounceData data = new PoRequestAnnounceData();
			data.date = strTime;
			data.language = strLanguage;
			data.version = nVersion;
			data.clientType = "PO5";
			data.osType = "android";

			// The listener is set on the shared instance just before the request, so
			// OnHttpAnnounceResult or OnHttpFail receives the reply.
			PoLinkHttpInterface.getInstance().setOnHttpAnnounceResultListener( this );
			PoLinkHttpInterface.getInstance().IHttpAnnouncementList( data );
		} catch ( Exception e ) {
			e.printStackTrace();
			// Any failure while building or sending the request lets the loop move on at once
			// instead of waiting for a reply.
			setLauncherStatus( STATUS_RUN_NEXT );
		}
	}

	/**
	 * Builds a queue entry whose Runnable only starts a request, with the result coming back
	 * through the listener methods; any other index returns null.
	 */
	private LauncherTaskObject createTask( int taskIndex ) {
		LauncherTaskObject taskObject = null;
		switch ( taskIndex ) {
			case TASK_CHECK_APP_NOTICE:
				taskObject = new LauncherTaskObject( TASK_CHECK_APP_NOTICE );
				taskObject.mTask = new Runnable() {
					@Override
					public void run() {
						doCheckAppNotice();
					}
				};
				break;
			case TASK_INITIALIZE_USER_DATA:
				taskObject = new LauncherTaskObject( TASK_INITIALIZE_USER_DATA );
				taskObject.mTask = new Runnable() {
					@Override
					public void run() {
						// If the request throws, RUN_NEXT releases the wait loop; otherwise
						// OnAccountResultUserInfo or OnHttpFail does.
						try {
							PoLinkUserInfo.getInstance().requestUserInfo();
						} catch ( Exception e ) {
							setLauncherStatus( STATUS_RUN_NEXT );
						}
					}
				};
				break;
		}
		return taskObject;
	}

	/**
	 * Carries one progress event to onProgressUpdate; mAnnounceList is filled only for a notice
	 * success.
	 */
	public class LauncherUpdateObject {
		int 						mUpdateState;
		int 						mTaskType;
		int							mHttpResult;
		UIAnnounceList				mAnnounceList;
		public LauncherUpdateObject( int updateState, int taskType ) {
			mUpdateState = updateState;
			mTaskType = taskType;
		}
	}

	public class LauncherTaskObject {
		final int	mTaskType;
		Runnable		mTask;

		public LauncherTaskObject( int taskType ) {
			mTaskType = taskType;
		}
	}

	/**
	 * Start, task start and task stop come from onPreExecute and onProgressUpdate. Update notify
	 * comes from the version listener methods, and finish comes from onPostExecute, onCancelled or
	 * OnAppVersionDialogResult.
	 */
	public interface LauncherThreadCallback {

		void onLauncherThreadStart( ActLauncherThread thread );

		void onLauncherTaskStart( ActLauncherThread thread, int taskType );

		void onLauncherTaskStop( ActLauncherThread thread, int taskType, boolean isSuccess, Bundle resultBundle );

		void onLauncherAppVersionUpdateNotify( ActLauncherThread thread, boolean isShow );

		void onLauncherThreadFinish( ActLauncherThread thread, boolean isSuccess ) ;

	}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData result) {
		if ( mForceClose ) {
			return;
		}
		int errorType = UPDATE_INITIALIZE_USER_DATA_FAIL;
		// A result code of 0 counts as success; either way RUN_NEXT then releases the wait loop.
		if ( result.resultCode == 0 ) {
			errorType = UPDATE_INITIALIZE_USER_DATA_SUCCESS;
		}
		LauncherUpdateObject updateObject = new LauncherUpdateObject( errorType, mCurrentTaskType );
		publishProgress( updateObject );
		setLauncherStatus( STATUS_RUN_NEXT );
	}

	@Override
	public void OnHttpAnnounceResult(PoAnnounceResultData result) {
		if ( mForceClose ) {
			return;
		}
		UIAnnounceList announceList = null;
		// A null server list still counts as success but leaves the stored announcement list null.
		if (result.list != null)
		{
			announceList = new UIAnnounceList();
			final Iterator it = result.list.iterator();
			while ( it.hasNext() )
			{
				com.privenex.httpmodule.resultdata.announce.PoAnnounceResultData.AnnouncementDTO announce = (com.privenex.httpmodule.resultdata.announce.PoAnnounceResultData.AnnouncementDTO) it.next();
				UIAnnounceData announceData = new UIAnnounceData();
				announceData.setType(announce.type);
				announceData.setId(announce.id);
				announceData.setStartDate(announce.startDate);
				announceData.setStartTime(announce.startTime);
				announceData.setEndDate(announce.endDate);
				announceData.setEndTime(announce.endTime);
				announceData.setAnnouncement(announce.announcement);
				announceData.setLaddingPage(announce.landingPage);
				announceData.setLandingPageUrl(announce.landingPageUrl);

				announceList.addAnnounce(announceData);
			}
		}

		// Tagged with TASK_CHECK_APP_NOTICE directly instead of with mCurrentTaskType.
		LauncherUpdateObject updateObject = new LauncherUpdateObject( UPDATE_CHECK_APP_NOTICE_SUCCESS, TASK_CHECK_APP_NOTICE );
		updateObject.mAnnounceList = announceList;
		publishProgress( updateObject );
		setLauncherStatus( STATUS_RUN_NEXT );
	}

	@Override
	public void OnHttpFail( PoHttpRequestData request, int httpResult, String command ) {
		// The command is ignored, so both overloads share one handler.
		OnHttpFail( request, httpResult );
	}

	@Override
	public void OnHttpFail(PoHttpRequestData request, int httpResult) {
		if ( mForceClose ) {
			return;
		}
		LauncherUpdateObject updateObject;
		// Every HTTP failure is published with the user-data fail state but tagged with the
		// current task; onProgressUpdate treats both fail states alike, so the callback gets the
		// running task's type with isSuccess false.
		updateObject = new LauncherUpdateObject( UPDATE_INITIALIZE_USER_DATA_FAIL, mCurrentTaskType );
		updateObject.mHttpResult = httpResult;
		publishProgress( updateObject );
		setLauncherStatus( STATUS_RUN_NEXT );
	}

	@Override
	public void OnAppVersionResult(boolean isUpdate) {
		// A null list means the run was force-closed, so the result is ignored.
		if ( mTaskList == null ) {
			return;
		}
		if ( isUpdate ) {
			// WAITING must be set before mHasUpdate, because once the flag is true
			// setLauncherStatus ignores calls.
			setLauncherStatus( STATUS_WAITING );
			mHasUpdate = true;
		}
		mCallback.onLauncherAppVersionUpdateNotify( this, mHasUpdate );
	}
	@Override
	public void OnAppVersionDialogResult(boolean isUpdate, boolean isUpdateLater, boolean isShowCancelButton) {
		mCallback.onLauncherAppVersionUpdateNotify( this, false );
		// For a logged-in user with tasks still queued, the flag is cleared just long enough to
		// set RUN_NEXT, then restored so the loop continues and onPostExecute still skips its
		// finish callback.
		if (PoLinkUserInfo.getInstance().isLogin() && mTaskList != null && mTaskList.size() != 0) {
			mHasUpdate = false;
			setLauncherStatus( STATUS_RUN_NEXT );
			mHasUpdate = true;
			return;
		}
		// Nothing is sent if the loop has already reached FINISH.
		if ( mStatus == STATUS_FINISH ) {
			return;
		}
		// Otherwise the flag is lifted so FINISH gets through, the finish is reported with the
		// dialog's isUpdate, and the flag is set again so onPostExecute does not report a second
		// finish.
		mHasUpdate = false;
		setLauncherStatus( STATUS_FINISH );
		mCallback.onLauncherThreadFinish( this, isUpdate );
		mHasUpdate = true;
	}

	/**
	 * These remaining account callbacks are required by the implemented listener and left empty,
	 * so their results never change the launcher status.
	 */
	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData result) {
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData result) {
	}

	@Override
	public void OnAccountCreateOneTimeLogin( String loginInfo ) {

	}

	@Override
	public void OnAccountResultDeviceEmailList( PoAccountResultDeviceEmailList result ) {

	}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType result) {

	}

	@Override
	public void OnAccountResult(PoAccountResultData result) {

	}

	@Override
	public void onAccountUserInfoModified(PoLinkUserInfoData oldData,
			PoLinkUserInfoData newData) {

	}

	@Override
	public void OnAccountResultDownLoadComplete() {

	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(
			PoAccountResultPremiumExpiryData data) {

	}

	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData result) {

	}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist result) {

	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData result) {

	}

	@Override
	public void OnAccountResultPasswordCheck( boolean isCorrectPassword ) {

	}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData result) {

	}
}
