package com.privenex.service.controller;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxSdCardListener;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmExternalFileExecutor;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmMemoryStatus;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.autosync.AutoSyncPreferenceUtil;
import com.privenex.filemanager.polink.autosync.AutoSyncService;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.component.CustomDrawerLayout;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.data.UINewDocData;
import com.privenex.service.dialog.DlgNativeADClose;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.mgr.ActNHomeDrawerMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.service.util.FileUtil;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import com.privenex.usage.IPoUsageManager;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoInappMediaReqDataUtil;
import com.privenex.util.PreferencesUtil;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Home screen controller that acts as the listener for the home fragments, the action bar, the
 * drawer and many request results. initialize() rebuilds either a saved state or a fresh one, then
 * does the setup common to both.
 */
public class UIHomeController extends IUIController
        implements InterstitialProgress.InterstitialProgressInterface,
        PermissionManager.PermissionInterface,
        PoLinkLifecycleListener.ApplicationBackgroundStateListener,
        UxSdCardHandler,
        PoLinkPreloadInfo.PreloadInfoListener,
        PoLinkProductInfo.PoLinkProductInfoListener,
        PoLinkUserAction.PoLinkUserActionListener,
        PoLinkUserInfo.PoLinkAdGroupInfoListener,
        PoLinkUserInfo.PoLinkPaymentListener,
        ITeamPlanResultListener,
        PoLinkMessageManager.PoLinkNewMsgCountResult,
        CloudLoginManager.OnLoginNotifyListener,
        PoLinkHttpInterface.OnHttpAnnounceResultListener,
        PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener,
        PoLinkHttpInterface.OnHttpInAppMediaListener,
        PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener,
        PoLinkHttpInterface.OnHttpPaymentResultListener,
        PoLinkHttpInterface.OnHttpSendMailResultListener,
        PoNotificationReceiver.NotificationClickListener,
        RewardedAdFreeController.RewardedAdFreeListener,
        FmtHomeFileBrowser.FmtHomeFileBrowserListener,
        FmtHomeFileBrowser.FmtHomeZipFileListener,
        FmtHomeNavigator.FmtHomeNavigatorListener,
        FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener,
        FmtHomeScreen.FmtHomeScreenListener,
        ActNHomeActionBarMgr.ActNHomeActionBarListener,
        PoRssNewNotice.OnPoRssNoticeResultListener,
        AutoRestoreUtil.OnRestoreListener {

    private UxSdCardListener mSDCardStatusListner;
    private ActNHomeDrawerMgr mDrawerHelper;

    private CustomDrawerLayout mDrawerLayout;
    private FrameLayout mContent;
    protected FrameLayout mNavigator;

    private FmExternalFileExecutor mFmExternalFileExcutor;
    private DlgNativeADClose mDlgADClose;

    private String mStrClickType = null;
    private String mStrRewardContent = null;
    private int mPushType = 0;
    private FrameLayout mMessage;
    private FmFileItem mFileItemForConfirm = null;
    private RewardedAdFreeController mRewardedADFreeController;

    private final NetworkStatusReceiver.NetworkStatusListener mNetworkStatusListener;

    private UIAnnounceData mAnnounceData;
    private UIOuterAppData mOuterAppData;

    // When the saved bundle has KEY_RECREATE true, status and open dialogs come back from the
    // bundle. Otherwise a new UIHomeStatus is made and first-start work runs. Either path then
    // builds the layout, listeners, progress dialog, exit-ad dialog and rewarded controller.
    protected void initialize(Bundle savedInstanceState, UIOuterAppData outerAppData) {
        boolean isRecreate = false;
        if(savedInstanceState != null) {
            isRecreate = savedInstanceState.getBoolean("KEY_RECREATE", false);
        }
        // isRecreate can only be true when savedInstanceState is non-null, so this branch reads
        // the bundle without a null check.
        if(isRecreate)
        {
            // Reattaches a permission prompt that is still showing to this controller, so its
            // result reaches the new instance.
            if( PermissionManager.getInstance().isShowing() ) {
                PermissionManager.getInstance().setListener( mActivity, this );
            }

            mStatus = savedInstanceState.getParcelable("KEY_HOME_STATUS");
            // The restored status gets this controller as its listener before any command is
            // replayed below.
            mStatus.setUIHomeStatusListener(this);
            // A pending file command is replayed on the saved selection, except NONE, ZIPEXTRACT
            // and FILE_VERSION, which are not restarted.
            if(mStatus.getCmdType().equals(EFileCommand.NONE)== false &&
                    mStatus.getCmdType().equals(EFileCommand.ZIPEXTRACT)== false &&
                    mStatus.getCmdType().equals(EFileCommand.FILE_VERSION)== false) {
                // Copied so onClickCmd works on its own list, not the one held by mStatus.
                ArrayList<FmFileItem> arrItem = new ArrayList<FmFileItem>(mStatus.getSelectedFileList());
                onClickCmd(arrItem, mStatus.getCmdType());
            }

            // FmExternalFileExecutor 와 Sharedlglistener 등에 대한 상태를 recreate 했을 때
            boolean isRecreateAnnounce = savedInstanceState.getBoolean("KEY_RECREATE_ANNOUNCE");
            boolean isRecreateReviewDlg = savedInstanceState.getBoolean("KEY_RECREATE_REVIEW");
            boolean isRecreateShareDlg = savedInstanceState.getBoolean("KEY_RECREATE_SHARE");
            boolean isRecreateFileOpenconfirm = savedInstanceState.getBoolean("KEY_RECREATE_FILEOPEN_CONFIRM");
            boolean isRecreateRewardDlg = savedInstanceState.getBoolean("KEY_RECREATE_REWARD");
            boolean isRecreateCoponExpiredDlg = savedInstanceState.getBoolean("KEY_RECREATE_COUPON_EXPIRE");
            boolean isRecreateLocalUploadNetworkDlg = savedInstanceState.getBoolean("KEY_RECREATE_LOCAL_UPLOAD_NETWORK");
            boolean isRecreateNotVerifyDlg = savedInstanceState.getBoolean("KEY_RECREATE_VERIFY_MAIL");
            boolean isRecreateSetPwDlg = savedInstanceState.getBoolean("KEY_RECREATE_PASSWORD_SET");
            boolean isRecreatedNotSupportDlg = savedInstanceState.getBoolean("KEY_RECREATE_NOT_SUPPORT_FORMAT");

            mSharefileList = savedInstanceState.getParcelableArrayList("KEY_SHARE_FILELIST"); // share dialog
            mFileItemForConfirm = savedInstanceState.getParcelable("KEY_SHARE_FILEINFO");// openconfirm
            mAnnounceData = savedInstanceState.getParcelable("KEY_RECREATE_ANNOUNCE_DATA");// notice
            // The list may hold a null element; showAppNotice below is only called when
            // mAnnounceData is non-null.
            ArrayList<UIAnnounceData> array = new ArrayList<>();
            array.add(mAnnounceData);
            mFmExternalFileExcutor = savedInstanceState.getParcelable("KEY_RECREATE_FM_EXTERNAL_FILE_EXCUTOR"); // executor 복원

            // Each dialog reopens only if its flag was saved as true. Dialogs that need data also
            // require that data to have come back non-null.
            if(isRecreateAnnounce && mAnnounceData != null) {
                showAppNotice(array);
            }
            if(isRecreateReviewDlg){
                showReviewDialog();
            }
            if(isRecreateShareDlg && mSharefileList != null){
                showSelectShareDlg(mSharefileList);
            }
            if(isRecreateRewardDlg){
                mStrClickType = savedInstanceState.getString("KEY_RECREATE_CLICKTYPE");
                mStrRewardContent = savedInstanceState.getString("KEY_RECREATE_REWARD_CONTENT");
                // Both the click type and the reward content must be non-empty to rebuild the
                // reward dialog.
                if( TextUtils.isEmpty(mStrClickType) == false &&  TextUtils.isEmpty(mStrRewardContent) == false) {
                    showRewardDialog(mStrClickType, mStrRewardContent);
                }
            }
            // The coupon-expired dialog is not reopened directly; the last payment info is
            // requested again instead.
            if(isRecreateCoponExpiredDlg)
                requestLastPaymentInfo();
            if(isRecreateLocalUploadNetworkDlg)
                showCheckNetworkDialog();
            if(isRecreateNotVerifyDlg)
                showNotVerifyDialog();
            // The drive comes from the restored storage type.
            if(isRecreateFileOpenconfirm && mFileItemForConfirm != null)
                showFileOpenConfirmDialog(mHelper.getDrive(mStatus.getStorageType()),mFileItemForConfirm);
            if( isRecreatedNotSupportDlg ) {
                showNotSupportFormatDialog();
            }
            // A message panel that was open is rebuilt. The left panel is locked only when the
            // panel is in full mode.
            if(mStatus.isMessageOpened()) {
                PoMessagingContainerFragment.Builder builder = new PoMessagingContainerFragment.Builder();
                builder.setOption(1000);
                addMessageFragment(builder.create());
                mMessage.setVisibility(View.VISIBLE);
                if(isMessagePanelFullMode())
                    lockLeftPanel(true);
                else
                    lockLeftPanel(false);
            }

            if(isRecreateSetPwDlg)
                showSetPwDlg(savedInstanceState.getString("KEY_RECREATE_PASSWORD_SET_DATA"));

            // Only an executor that was mid-download is bound to the new activity.
            if(mFmExternalFileExcutor != null && mFmExternalFileExcutor.mIsDownloading)
                mFmExternalFileExcutor.onCreate(mActivity);


        }
        else
        {
            mStatus = new UIHomeStatus();
            mStatus.setUIHomeStatusListener(this);
            boolean bRecorderNotificationClick = false;
            // The bundle can be non-null without KEY_RECREATE, for example when it only carries
            // the recorder notification flag.
            if(savedInstanceState != null) {
                bRecorderNotificationClick = savedInstanceState.getBoolean("KEY_RECORDER_NOTIFICATION_CLICK", false);
            }

            initDefaultStorageType(outerAppData);
            mStatus.setTargetStorageType(EStorageType.LinkFolderChooser);
            mStatus.setCmdType(EFileCommand.NONE);
            mStatus.setMessageClosed();

            // The returned drives are unused; the calls are made only for what getDrive does on
            // first request for these types.
            mHelper.getDrive(EStorageType.FileBrowser);
            mHelper.getDrive(EStorageType.Recent);
            mHelper.getDrive(EStorageType.CoworkShare);

            // Only the first matching action runs. Opening a message target or notice needs a
            // non-temporary user; the cast action does not.
            if (null != outerAppData && outerAppData.getAction() == 4 && PoLinkUserInfo.getInstance().isUserStatusTemporary() == false) {
                openMessageTarget(outerAppData.getGroupId(), outerAppData.getMessageId());
            } else if (null != outerAppData && outerAppData.getAction() == 8 && PoLinkUserInfo.getInstance().isUserStatusTemporary() == false) {
                openMessageNotice(0);
            } else if (null != outerAppData && outerAppData.getAction() == 12) {
                PoChromeCastReflectionAPI.launchChromeCast(outerAppData.getCastData());
            }

            // Posted to the current thread's looper 1000 ms later, after the screen build.
            new Handler().postDelayed(() -> {
                restorePushId();
                checkNewNoticeInEachBlog();
                checkAutoSyncOptionSended();
            }, 1000);

            // 104857600 bytes = 100 * 1024 * 1024, which is 100 MiB. Below that much free external
            // space, a warning dialog is shown on a fresh start.
            if (FmMemoryStatus.getAvailableExternalMemorySize() < 104857600L) {
                DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.app_name), 0, mActivity.getString(R.string.string_storage_not_enough2), mActivity.getString(R.string.confirm), null, null, true, null).show();
            }

            // requestUserAction is skipped only when the field mOuterAppData is non-null with
            // action 14.
            if (mOuterAppData == null || mOuterAppData != null && mOuterAppData.getAction() != 14) {
                PoLinkUserAction.getInstance().requestUserAction();
            }

            // The auto sync service starts only when its preference is on.
            if (AutoSyncPreferenceUtil.getAppPreferencesBool(mActivity, "KeyUseAutoLocalSynchronize")) {
                mActivity.startService(new Intent(mActivity, AutoSyncService.class));
            }

            if (outerAppData != null && outerAppData.getAction() == 6) {
                checkLandingData(outerAppData.getLandingId(), outerAppData.getTypeID());
                // Only landing ids 5 and 23 are kept in mPushType; any other id leaves it at 0.
                if (outerAppData.getLandingId() == 5 || outerAppData.getLandingId() == 23) {
                    mPushType = outerAppData.getLandingId();
                }

                Bundle pushBundle = new Bundle();
                // The landing id is logged as a string together with peId.
                pushBundle.putString("push_land_id", String.valueOf(outerAppData.getLandingId()));
                pushBundle.putString("peId", outerAppData.getPeId());
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "push_click_event", pushBundle);
            } else if (outerAppData != null && outerAppData.getAction() == 9) {
                new FmExternalFileExecutor(mActivity, outerAppData.getDocDownloadUrl()).start();
            } else if (outerAppData != null && outerAppData.getAction() == 10) {
                moveToTargetPath(AutoSyncPreferenceUtil.getAppPreferencesString(mActivity, "KeyAutoLocalUploadPath"));
            }

            PoLinkOrangeAMEAOperator.getInstance().needCheckOrangeStatus = true;
            requestPoDriveData();

            if (PoLinkUserInfo.getInstance().isRoyalFamily() || PoLinkUserInfo.getInstance().isKTServiceUser()) {
                PreferencesUtil.setAppPreferencesInt(mActivity, "PDF_TO_OFFICE_PREF", "EXP_COUNT", 2);
            }

            if(PoLinkUserInfo.getInstance().isB2BUser()) {
                PoLinkTeamOperator.getInstance().requestGetTeamInfo(true);
                PoLinkTeamOperator.getInstance().requestTeamPaymentInfo();
            }

            // The listener is set before the request so the result is delivered here.
            PoLinkHttpInterface.getInstance().setOnHttpInAppMediaLastNotifyListener(this);
            PoLinkHttpInterface.getInstance().IHttpInAppMediaLastNotify(PoInappMediaReqDataUtil.getDeviceType(mActivity), PoInappMediaReqDataUtil.getServerLanguageType(mActivity));

            // A recorder notification click opens a new document of type 6 with the marker
            // template path.
            if (bRecorderNotificationClick) {
                UINewDocData newDocData = new UINewDocData();
                newDocData.setType(6);
                newDocData.setTemplateFilePath("NeedToCreateNewFile");
                FileUtil.startNewDocument(mActivity, newDocData);
            }

            showAgreePushReceiveDialog();
       }

        // The drawer manager is used only when the message panel is not in full mode and the API
        // level is 16 or higher. Otherwise createLayout builds the fragments and mDrawerHelper
        // stays null, which the first-run drawer hint below depends on.
        if(!isMessagePanelFullMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            mDrawerHelper = new ActNHomeDrawerMgr(mActivity, this);
            mDrawerHelper.createLayout(mContent, savedInstanceState, outerAppData, isRecreate);
            mDrawerHelper.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerStateChanged(int newState) {}
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    UIHomeController.this.onDrawerSlide(slideOffset);
                }
                @Override
                public void onDrawerOpened(View drawerView) {
                    UIHomeController.this.onDrawerOpened(drawerView);
                }
                @Override
                public void onDrawerClosed(View drawerView) {
                    UIHomeController.this.onDrawerClosed(drawerView);
                }
            });

            // The left panel starts locked. After 1000 ms, the drawer is closed and the navigator
            // hidden on the main thread.
            lockLeftPanel(true);
            // 잠시 후 드로어를 닫고 네비게이터 레이아웃을 숨긴다.
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        closeDrawer();
                        mDrawerHelper.hideNavigatorLayout();
                    });

            if (PoLinkUserInfo.getInstance().isOfflineGuestUser()) {
                inItCheckPermission();
            }
        }
        else
        {
            createLayout(savedInstanceState, outerAppData, isRecreate);
            lockLeftPanel(false);
        }

        int visibleCount = 0;

        // On a fresh start without the drawer manager, the drawer opens as a hint at most three
        // times in total. For example, a stored count of 2 is saved as 3 and the drawer opens; at
        // 3 it no longer opens.
        if(!isRecreate) {
            visibleCount = PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_DocOpen_pref", "OPEN_INIT_DRAWER_COUNT");

            if(visibleCount < 3 && mDrawerHelper == null ) {
                PreferencesUtil.setAppPreferencesInt(mActivity, "POLink_DocOpen_pref", "OPEN_INIT_DRAWER_COUNT", visibleCount + 1);
                openDrawer();
                // 2000 ms later, the content is shifted by the navigator width if touch is
                // enabled, then the drawer is closed if it is still open.
                new Handler().postDelayed(() -> {
                    if(mDrawerLayout != null) {
                        if (mDrawerLayout.isEnableTouch()) {
                            mContent.setTranslationX(mNavigator.getWidth());
                        }
                        if (isDrawerOpened()) {
                            closeDrawer();
                        }
                    }
                },2000);
            }

            // The new message count is requested only on a fresh start.
            PoLinkMessageManager.getInstance().requestNewMessageCount();
        }

        // These listeners are registered on both paths.
        mSDCardStatusListner = new UxSdCardListener(mActivity, this);
        mSDCardStatusListner.registerListener();
        CommonContext.addNetworkStatusListener(mNetworkStatusListener);
        CommonContext.getLifecycleListener().addApplicationBackgroundStateListener(this);

        PODrive drive = mHelper.getDrive(getUIStatus().getStorageType());
        // Order kept: the dialog is created before download progress for the current drive is
        // shown.
        createProgressDialog();
        showDownloadProgress(drive);

        createADCloseDlg();

        loadInterstitialAd();

        PoLinkUserInfo.getInstance().addAdGroupChangedListener(this);

        // Ad 제거 보상형 컨트롤러
        mRewardedADFreeController = new RewardedAdFreeController(mActivity);
        mRewardedADFreeController.setRewardedAdFreeListener(this);

        // The rewarded ad-free dialog reopens only on recreation, and only when its flag was
        // saved.
        if (savedInstanceState != null) {
            if (isRecreate && savedInstanceState.getBoolean("KEY_RECREATE_REWARDED_ADFREE", false)) {
                mRewardedADFreeController.showRewardAdRemoveDialog(mActivity, true);
            }
        }
    }
    // The content fragment is chosen by storage type. On recreation it restores from the saved
    // bundle. Otherwise it gets a new bundle marked as the initial fragment, with the outer app
    // data only when its action is non-zero.
    protected void createLayout(Bundle savedInstanceState, UIOuterAppData outerAppData, boolean isRecreate) {

        FmtHomeNavigator navigator = new FmtHomeNavigator();
        navigator.OnRestoreActivitySavedInstanceState(savedInstanceState);

        FmtPOCloudBase contentFragment = null;
        String strTag = null;

        if (mStatus.getStorageType() == EStorageType.Home) {
            contentFragment = new FmtHomeScreen();
            strTag = FmtHomeScreen.TAG;
        } else {
            contentFragment = new FmtHomeFileBrowser();
            strTag = FmtHomeFileBrowser.TAG;
        }

        if (isRecreate) {
            contentFragment.OnRestoreActivitySavedInstanceState(savedInstanceState);
        } else {
            boolean fromApp = (savedInstanceState != null && savedInstanceState.getBoolean("KEY_REGIST_FROM_APP"));

            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_REGIST_FROM_APP", fromApp);
            bundle.putBoolean("KEY_INITIAL_FRAGMENT", true);
            if (null != outerAppData && outerAppData.getAction() != 0) {
                bundle.putParcelable("KEY_OUTER_APP_DATA", outerAppData);
            }
            contentFragment.OnRestoreActivitySavedInstanceState(bundle);
        }

        // Content and navigator are replaced in one transaction. commitAllowingStateLoss does not
        // throw after the state is saved, but the change can be lost on restore.
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(getContentId(), contentFragment, strTag);
        transaction.replace(mNavigator.getId(), navigator, FmtHomeNavigator.TAG);
        transaction.commitAllowingStateLoss();
    }

    // In the exit dialog, choosing exit finishes the activity. Any other result records a page
    // event and requests a new ad view.
    private void createADCloseDlg() {
        mDlgADClose = new DlgNativeADClose(mActivity);
        mDlgADClose.setDialogListener((isExit, isClickPositive, isClickAdFree, detailMotd) -> {
            if (isExit) {
                mActivity.finish();
            } else {
                // 광고보기 페이지 뷰 통계 입력
                PoHomeLogMgr.getInstance().recordPageEvent();
                mDlgADClose.requestADView();
            }
        });
        mDlgADClose.setDismissListener(dialogInterface -> {
            // Orientation is unlocked 500 ms after dismissal, pairing with the lock in
            // showADCloseDlg.
            mHandler.postDelayed(() -> DeviceUtil.unlockOrientation(mActivity),
                    500);
        });
        // 종료 위치 광고 그룹이 있으면 광고 조회 하기
        if (POAdvertisementGroupUtil.hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation.EXIT)) {
            mDlgADClose.requestADView();
        }
    }

    // Returns whether the exit ad dialog was shown. It returns false for do-not-show users, while
    // rewarded removal time remains for either 200 or 300, or when no dialog exists.
    private boolean showADCloseDlg() {
        // 광고보지 않기 사용자 일때 처리
        if (PoLinkUserInfo.getInstance().isAdDoNotShowUser()) {
            return false;
        }
        // 광고 종료 보상에 대한 처리
        if (RewardedAdData.remainRemoveAdTime(mActivity, 200)|| RewardedAdData.remainRemoveAdTime(mActivity,300)) {
            return false;
        }
        if (mDlgADClose != null) {
            boolean showDialog = mDlgADClose.show();
            // 다이얼로그 표시 후 Orientation lock 처리
            DeviceUtil.lockOrientation(mActivity);

            return showDialog;
        }
        return false;
    }

    // Skipped when offline or when drive data is already initialized. The flag is set only after
    // the delayed sync calls, 2000 ms later.
    protected void requestPoDriveData()
    {
        if(DeviceUtil.isNetworkEnable(mActivity) == false || PoLinkDriveUtil.isInitailizedDriveData() == true)
            return;

        mHandler.postDelayed(() -> {
            PoLinkDriveUtil.synchronizePoDrive(mActivity);
            PoLinkDriveUtil.syncronizeRecent(mActivity);
            PoLinkDriveUtil.syncronizeCowork(mActivity);
            PoLinkDriveUtil.syncronizeFavorite(mActivity);

            IPoUsageManager.getInstance().requestUploadUsageData();

            PoLinkDriveUtil.setInitailizedDriveData(true);
        }, 2000);
    }
}
