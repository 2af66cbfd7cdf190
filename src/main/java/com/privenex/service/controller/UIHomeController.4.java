package com.privenex.service.controller;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxSdCardListener;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.PoLinkNetworkStatusListener;
import com.privenex.filemanager.polink.autosync.AutoSyncPreferenceUtil;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.component.CustomDrawerLayout;
import com.privenex.service.drive.PODrive;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class UIHomeController extends IUIController implements FmtHomeFileBrowser.FmtHomeFileBrowserListener, FmtHomeFileBrowser.FmtHomeZipFileListener, FmtHomeNavigator.FmtHomeNavigatorListener, FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener, FmtHomeScreen.FmtHomeScreenListener, PermissionManager.PermissionInterface, PoLinkLifecycleListener.ApplicationBackgroundStateListener, UxSdCardHandler, PoLinkPreloadInfo.PreloadInfoListener, PoLinkProductInfo.PoLinkProductInfoListener, PoLinkUserAction.PoLinkUserActionListener, PoLinkUserInfo.PoLinkAdGroupInfoListener, PoLinkUserInfo.PoLinkPaymentListener, PoLinkMessageManager.PoLinkNewMsgCountResult, CloudLoginManager.OnLoginNotifyListener, PoLinkHttpInterface.OnHttpAnnounceResultListener, PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener, PoLinkHttpInterface.OnHttpInAppMediaListener, PoLinkHttpInterface.OnHttpSendMailResultListener, PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener, ActNHomeActionBarMgr.ActNHomeActionBarListener, PoNotificationReceiver.NotificationClickListener, RewardedAdFreeController.RewardedAdFreeListener, PoLinkHttpInterface.OnHttpPaymentResultListener, PoRssNewNotice.OnPoRssNoticeResultListener, AutoRestoreUtil.OnRestoreListener, InterstitialProgress.InterstitialProgressInterface, ITeamPlanResultListener {

	private ActNHomeActionBarMgr mActionBarMgr;
	protected FrameLayout mNavigator;
	private FrameLayout mContent;
	
	private CustomDrawerLayout mDrawerLayout;
	private Dialog          mAutoRestoreDialog;
	private int				mPushType				= 0;
	
	private boolean mNeedToRefresh = false;

	private InterstitialProgress mInterProgress;

	private final CloudLoginManager		mCloudLoginManager;
  private PoLinkNetworkStatusListener mNetworkStatusReceiver;
	private RewardedAdFreeController mRewardedADFreeController;
	private UxSdCardListener mSDCardStatusListner;

	private final NetworkStatusReceiver.NetworkStatusListener mNetworkStatusListener;
    //region lifecycle
	@Override
	protected void initDefaultStorageType(final UIOuterAppData data) {
		// Order matters below: each later rule overrides the earlier ones. The last-accessed
		// storage becomes SDCard when the MegaStudy app exists, then Home on the very first
		// launch, and then the launch action decides.
		EStorageType storageType = EStorageType.getLastAccessStorage();
		boolean used = PreferencesUtil.getAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_HOME_USED", false);

		// MegaStudy용 처리
		if(DeviceUtil.isExistMegaStudyApp(mActivity)) {
			storageType = EStorageType.SDCard;
		}

		// 홈을 처음 사용하는 경우 홈으로 시작한다.
		if(!used) {
			storageType = EStorageType.Home;
			PreferencesUtil.setAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_HOME_USED", true);
		}


		// Actions 2 and 5 open CoworkShare and action 11 opens Recent. Actions 17 and 18 open
		// Home, and any other non-zero action opens FileBrowser. With null data or action 0, the
		// last storage is used after validation.
		if(data != null && (data.getAction() == 2 || data.getAction() == 5)) {
			storageType = EStorageType.CoworkShare;
		} else if(data != null && data.getAction() == 11) {
			storageType = EStorageType.Recent;
		} else if(data != null && (data.getAction() == 14 || data.getAction() == 15 || data.getAction() == 13)) {

			// 마지막 선택 저장장소가 없거나 휴지통 진입, 또는 해당 사용자 유형인 경우 홈
			if(storageType == null || data.getAction() == 13
					|| PoLinkUserInfo.getInstance().isB2BUser() || PoLinkUserInfo.getInstance().isKTServiceUser() ||
					PoLinkUserInfo.getInstance().isOrangePremiumUser() || PoLinkUserInfo.getInstance().isOrangeProUser())
				storageType = EStorageType.Home;

		} else if (data != null && data.getAction() == 17 || (data != null && data.getAction() == 18)){
			storageType = EStorageType.Home;
		} else if(data != null && data.getAction() != 0) {
			storageType = EStorageType.FileBrowser;
		} else {
			// Only this path checks removable media. A saved ExtSdcard or USB location falls back
			// to Home when the card or device is gone, and no saved location also means Home.
			if(storageType == null) {
				storageType = EStorageType.Home;
			} else {
				if(storageType.toString().equals(EStorageType.ExtSdcard.toString())) {
					if (!FmFileUtil.isExistSDCard()) {
						storageType = EStorageType.Home;
					}
				}
				else if(storageType.toString().equals(EStorageType.USB.toString())) {
					if (!FmFileUtil.isExistUSB()) {
						storageType = EStorageType.Home;
					}
				}
			}
		}
		// NewShare is never kept as the starting storage; whatever branch chose it, it is shown as
		// CoworkShare.
		if (storageType == EStorageType.NewShare) {
			storageType = EStorageType.CoworkShare;
		}
		if (storageType == EStorageType.Home) {
			mHelper.getDrive(EStorageType.FileBrowser).updateOperatorStatus();
		}

		mStatus.setStorageType(storageType);

		if(mStatus.getStorageType().isCloudDriveType() && mStatus.getStorageType().getCloudAccount() != null)
			mCloudLoginManager.setCloudAccount(mStatus.getStorageType().getCloudAccount());

		// Initialize the file browser document title for logging
		PoHomeLogMgr.getInstance().initFileBrowserDocTitle(storageType);
	}

	// Lock modes: 2 = locked open, 1 = locked closed, 0 = unlocked
    private void lockRightPanel(boolean isAction) {
    	// Lock modes are applied in order, so the drawer ends locked closed.
    	if (isAction) {
			mDrawerLayout.setDrawerLockMode(2, Gravity.END);
			mDrawerLayout.setDrawerLockMode(1, Gravity.END);
    	} else {
			mDrawerLayout.setDrawerLockMode(0, Gravity.END);
    	}
	}

    private void lockLeftPanel(boolean isAction) {
    	if (isAction) {
			mDrawerLayout.setDrawerLockMode(2, Gravity.START);
			mDrawerLayout.setDrawerLockMode(1, Gravity.START);
    	} else {

    		// Passing false does not always unlock. Outside message-panel full mode on Jelly Bean
    		// and later, it recurses into the locked branch instead.
    		if(isMessagePanelFullMode()) {
				mDrawerLayout.setDrawerLockMode(0, Gravity.START);
    		} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					lockLeftPanel(true);
				}else{
					mDrawerLayout.setDrawerLockMode(0, Gravity.START);
				}
			}
    	}
	}

	@Override
	public void finish() {
		// Clears the shared drive state when this controller finishes.
		PODriveHelper.clearDrive();
	}


	@Override
	public void onResume() {
		mHelper.onResumed();
		mStatus.setIsResume(true);

		createProgressDialog();

		// A pending refresh is consumed once; CoworkShare is refreshed and the flag reset before
		// the current drive is loaded.
		if(mNeedToRefresh) {
			mNeedToRefresh = false;
			mHelper.getDrive(EStorageType.CoworkShare).requestRefresh(mActivity);
		}

		PODrive	cDrive		= mHelper.getDrive(mStatus.getStorageType());

		// Only a return of 0 pushes the drive's current list to the screens at once.
		if(cDrive.requestFileList(null) == 0)
			sendFileList(cDrive, cDrive.getFileList());
		
		if(mActionBarMgr != null) {
			mActionBarMgr.onResume();
			updateToolbar();
		}

		// Check for requesting launch Chromecast
		FmFileItem willLaunchCasItem = PoChromeCastReflectionAPI.getWillLaunchCastItem();
		if(willLaunchCasItem != null)
		PoChromeCastReflectionAPI.launchChromeCast(willLaunchCasItem);
		// Runs whether or not a launch happened, so a pending cast item is used at most once.
		PoChromeCastReflectionAPI.setWillLaunchCastItem(null);

		// Update the navigator's new notice flag
		if (getNavigator() != null && getNavigator().isVisible()) {
			getNavigator().updateNewNoticeFlag();
		}

		//AutoSync 동작에서 SD카드 권한이 없거나 삭제 되었을때 AutoSync설정도 없어지게 함.
		if(mStatus != null && checkStoragePermission(mStatus.getStorageType())) {
			PermissionInfo pInfo = new PermissionInfo();
			pInfo.what = 3;
			pInfo.bUseCustomDlg = false;
			pInfo.storageType = mStatus.getStorageType();
			checkPermission(pInfo);
		}

		if(!PermissionManager.getInstance().hasStoragePermission(mActivity))
			AutoSyncPreferenceUtil.setAppPreferencesBool(mActivity, "KeyUseAutoLocalSynchronize", false);

        // 광고제거 팝업 노출
		if(PoEditorAd.isShouldAdRewardedDialog()) {
			 // The dialog is shown 100 ms later on the main thread. The flag is cleared only after
			 // showing, so it stays set until the dialog has appeared.
			 Observable.timer(100, TimeUnit.MILLISECONDS)
					 .observeOn(AndroidSchedulers.mainThread())
					 .subscribe(result ->
					 {
						 mRewardedADFreeController.showRewardAdRemoveDialog(mActivity,true);
						 PoEditorAd.setShouldAdRewardedDialog(false);
					 });
		}

		// Cancel the silent sync notification
		PoLinkServiceUtil.cancelSilenceNotification(mActivity);
	}

	@Override
	public void onPause() {

		mStatus.setIsResume(false);
		if(mActionBarMgr != null)
			mActionBarMgr.onPause();
	}

	@Override
	public void onStart() {

		/**
		 * Sync up starred info to database
		 */
		syncStarredTime();
		
		boolean isRequestAnounce	= PreferencesUtil.getAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT", false);
		int isRequestLanding		= PreferencesUtil.getAppPreferencesInt(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT_LANDING", 0);
		int isRequestAnounceId		= PreferencesUtil.getAppPreferencesInt(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT_ID", 0);

		if(isRequestAnounce) {
			// Landing types 5 and 23 request the announcement list with the clear option; the
			// landing type is kept as the push type.
			boolean isClear			= (isRequestLanding == 5 || isRequestLanding == 23)?true:false;
			mPushType				= isRequestLanding;		// pushtype 저장.
			requestAnnounceList(isClear, isRequestAnounceId);
		}

		if(mStatus.getStorageType().isCloudDriveType() && mStatus.getStorageType().getCloudAccount() != null)
			mCloudLoginManager.setCloudAccount(mStatus.getStorageType().getCloudAccount());

		int     checkCount  = PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_DocOpen_pref", "OPEN_CHECK_COUNT");
		boolean isCheck 	= PreferencesUtil.getAppPreferencesBool(mActivity, "POLink_DocOpen_pref", "OPEN_CHECK_DOC");
		boolean isReview 	= PreferencesUtil.getAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_REVIEW");
		boolean isNoCrashWithinMonth 	= PreferencesUtil.getAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_NO_CRASH_WITHIN_MONTH");
		int    reviewCheckCount 	= PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_REVIEW_pref", "REVIEW_CHECK_COUNT");

		// The flag is stored before the dialog is shown, so each of these two review prompts
		// appears at most once.
		if(!isReview && reviewCheckCount >= 2) {
			PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_REVIEW", true);
			showReviewDialog();
		}
		if(!isNoCrashWithinMonth && PoLinkServiceUtil.needsNoCrashWithinMonthPopUpRequired()){
			PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_NO_CRASH_WITHIN_MONTH", true);
			showReviewDialog();
		}

		// 파일 자동 저장 플래그 초기화.
		PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_DOCSAVE_pref", "DOCSAVE_CHECK", false);

		// Show the banner about the restored file(crash file).
		this.checkCrashFile();

		// Show the banner if a document was opened from outside the app
		if(!getUIStatus().getStorageType().isCloudDriveType() && isCheck && checkCount <= 2) {
			if(getFileBrowser() != null) {
				getFileBrowser().showSnackBar();
			} else if(getHomeScreen() != null) {
				getHomeScreen().showSnackBar();
			}
			PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_DocOpen_pref", "OPEN_CHECK_DOC", false);
		}

		// Record the page event of the visible screen
		if(getFileInfo() !=null && getFileInfo().isVisible())
			getFileInfo().recordPageEvent();
		else if(getFolderChooser() !=null && getFolderChooser().isVisible())
			getFolderChooser().recordPageEvent();
		else
			PoHomeLogMgr.getInstance().recordPageEvent();

		checkAutoRestore();

		showLargeDocGuideDialog();

		PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
		PoNotificationReceiver.setNotificationClickListener(this);
		// A new listener is made on each start, and onStop removes this same instance, so
		// registration and removal must stay paired across start and stop.
		mNetworkStatusReceiver = new PoLinkNetworkStatusListener();
		CommonContext.addNetworkStatusListener(mNetworkStatusReceiver);
	}

	@Override
	public void onStop() {
		/**
		 * Sync up starred info to database
		 */
		syncStarredTime();

		// The auto-restore dialog does not outlive the stopped screen; it is dismissed here.
		if (mAutoRestoreDialog != null && mAutoRestoreDialog.isShowing()) {
			mAutoRestoreDialog.dismiss();
		}

		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
		PoNotificationReceiver.setNotificationClickListener(null);

		CommonContext.removeNetworkStatusListener(mNetworkStatusReceiver);
	}

	private void syncStarredTime() {
		/**
		 * Sync up starred info to database
		 */
		if (DeviceUtil.isNetworkEnable(mActivity)) {
			// Update Shared Star Time Background
			PoLinkDriveUtil.syncStarredTime(mActivity);
		}
	}

	private void updateHomeUserData() {
		if(getHomeScreen() != null)
			getHomeScreen().userDataUpdated();
	}

	private void updateHomeInAppData() {
		if(getHomeScreen() != null)
			getHomeScreen().updateInAppMediaCard();
	}

	private void updateHomeFileData(PODrive drive) {
		if(getHomeScreen() != null)
			getHomeScreen().fileDataUpdated(drive);
	}

	private void updateFileInfoData(ArrayList<FmFileItem> list) {
		if(getFileInfo() != null) {
			// Close the info panel when there is nothing to show
			if(list != null && list.size() != 0)
				getFileInfo().fileListUpdated(list);
			else
				closeRightPanel();
		}
	}

	@Override
	public void onDestroy() {
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
		PoLinkUserInfo.getInstance().removePaymentListener(this);
		PoLinkUserInfo.getInstance().removeAdGroupChangedListener(this);
		PoLinkUserAction.getInstance().removeLinkUserActionListener(this);
		PoLinkPreloadInfo.getInstance().removeLinkPreloadInfoListener(this);
		PoLinkMessageManager.getInstance().removePoLinkNewMsgCountCallback(this);
		PoLinkHttpInterface.getInstance().setOnHttpSendMailResultListener(null);

		// Assumes the action bar manager exists by destroy time; unlike onResume and onPause,
		// there is no null check here.
		mActionBarMgr.onDestroy();
		mCloudLoginManager.onDestroy();
		FmFileProgress.stopTransferProgress();
		PushNotificationManager.getInstance().getPushReceiverObservable().removeListener(mPushListener);
		
		if(mSDCardStatusListner != null)
			mSDCardStatusListner.unRegisterListener();
		
		mStatus.setReturnToFileInfoItem(null);
		removeAllBindingFragments();
		mContent.removeAllViews();
		mNavigator.removeAllViews();
		mRightPanel.removeAllViews();
		
		// This is the listener field set at construction, distinct from the per-start receiver
		// removed in onStop.
		CommonContext.removeNetworkStatusListener(mNetworkStatusListener);
		CommonContext.getLifecycleListener().removeApplicationBackgroundStateListener(this);
		if (mInterProgress != null) {
			mInterProgress.removeInterfaceCallback();
		}
	}
	//endregion
	@Override
	public void onCreateOptionsMenu(Menu menu) {
		mActionBarMgr.onCreateOptionsMenu(menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		mActionBarMgr.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button acts as Back while browsing a zip; otherwise it toggles the drawer. In
		// both cases the event is consumed.
		if(item.getItemId() == android.R.id.home) {
			if(mStatus.getStorageType().equals(EStorageType.Zip)) {				
				onBackPressed();
			}
			else {
				if(isNavigationShow())
					closeDrawer();
				else
					openDrawer();
			}
			return true;
		}

		return mActionBarMgr.onOptionsItemSelected(item);
	}

	@Override
	public void toggleDrawer(){
		if(isNavigationShow())
			closeDrawer();
		else
			openDrawer();
	}

}
