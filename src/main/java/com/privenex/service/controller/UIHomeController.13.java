package com.privenex.service.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.CoLog;
import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.filemanager.FmExternalFileExecutor;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultGetInvitePcOffice;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultLastNotify;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultSendAnywhere;
import com.privenex.httpmodule.resultdata.payment.PoPaymentNonConsumableInfoData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.office.link.R;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.util.PoInappMediaReqDataUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @class public class UIHomeController extends IUIController
 * @brief Main *UIController class
 */
public class UIHomeController extends IUIController
        implements
            InterstitialProgress.InterstitialProgressInterface,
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
            AutoRestoreUtil.OnRestoreListener
{
    private static final String TAG;

    private InterstitialProgress mInterProgress;

    // When set, the next foreground event skips the interstitial once. It is cleared in
    // showBackForeShowInterstitial.
    private boolean mIsLockBecomeForegroundAd = false;

    private int mLastNotifyTime;
    private boolean misEnableNotify = false;

    private FmExternalFileExecutor mFmExternalFileExcutor;

    // This is passed as the page argument when the payment screen is launched.
    private int mPage = 0;

    private final CloudLoginManager mCloudLoginManager;

    private RewardedAdFreeController mRewardedADFreeController;

    // A null storage type shows nothing. For Google Drive, only the toast is shown; for other
    // storage, the snackbar is also offered.
    private void showStoragePermissionFailToast(PermissionInfo info) {
        if (info.storageType == null)
            return;

        if (info.storageType == EStorageType.GoogleDrive) {
            int infoStringId = R.string.permission_request_acounts_cacel_toast;
            Toast.makeText(mActivity, infoStringId, Toast.LENGTH_LONG).show();
        } else {
            int infoStringId = R.string.permission_reauest_storage_redemand_toast;
            Toast.makeText(mActivity, infoStringId, Toast.LENGTH_LONG).show();

            showPermissionSnackBar();
        }
    }

    private void hidePermissionSnackBar() {
        if (getFileBrowser() != null)
            getFileBrowser().hideSnackBar();
        else if (getHomeScreen() != null)
            getHomeScreen().hideSnackBar();
    }

    private void showPermissionSnackBar() {
        // The snackbar needs this layout in the activity. Without it, nothing is shown or logged.
        ViewGroup snackBarLayout = mActivity.findViewById(R.id.snackbar_layout);
        if (snackBarLayout == null)
            return;

        View.OnClickListener listener = view -> clickPermissionSnackBar();

        PoHomeLogMgr.getInstance().recordSnackBarLog("FileBrowser", "SavePermission5");

        // The file browser takes precedence over the home screen, matching hidePermissionSnackBar.
        if (getFileBrowser() != null)
            getFileBrowser().showPermissionSnackBar(R.string.permission_reauest_storage_snackbar, listener);
        else if (getHomeScreen() != null)
            getHomeScreen().showPermissionSnackBar(R.string.permission_reauest_storage_snackbar, listener);
    }

    @Override
    public void onPermissionDlgShow(PermissionInfo info, int type) {
        String pageName;

        // The type numbers do not match the page suffixes in order: type 1 logs page 3 and type 2
        // logs page 2. Unknown types log nothing.
        switch (type) {
            case 0:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission1";
                } else {
                    pageName = "SavePermission1";
                }
                break;

            case 1:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission3";
                } else {
                    pageName = "SavePermission3";
                }
                break;

            case 2:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission2";
                } else {
                    pageName = "SavePermission2";
                }
                break;

            case 3:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission4";
                } else {
                    pageName = "SavePermission4";
                }
                break;

            default:
                return;
        }

        PoHomeLogMgr.getInstance().recordPopUpShowLog("FileBrowser", pageName);
    }

    @Override
    public void onPermissionDlgHide(PermissionInfo info, int type, boolean isAllow) {
        // A request with what == 2 records no hide event.
        if (info.what == 2)
            return;

        String pageName = null;
        String action = null;

        // Types 0 and 1 log "Denly" through the "Setting" overload. Types 2 and 3 log "Later"
        // through the short form. The page event is recorded only for known types.
        switch (type) {
            case 0:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission1";
                } else {
                    pageName = "SavePermission1";
                }

                action = isAllow ? "Access" : "Denly";

                PoHomeLogMgr.getInstance().recordPopUpActionLog("FileBrowser", pageName, action, "Setting", false);

                break;

            case 1:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission3";
                } else {
                    pageName = "SavePermission3";
                }
                action = isAllow ? "Access" : "Denly";

                PoHomeLogMgr.getInstance().recordPopUpActionLog("FileBrowser", pageName, action, "Setting", false);

                break;

            case 2:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission2";
                } else {
                    pageName = "SavePermission2";
                }
                action = isAllow ? "Access" : "Later";

                PoHomeLogMgr.getInstance().recordPopUpActionLog("FileBrowser", pageName, action);

                break;

            case 3:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission4";
                } else {
                    pageName = "SavePermission4";
                }
                action = isAllow ? "Access" : "Later";

                PoHomeLogMgr.getInstance().recordPopUpActionLog("FileBrowser", pageName, action);

                break;

            default:
                return;
        }

        PoHomeLogMgr.getInstance().recordPageEvent();
    }

    @Override
    public void onDontRedmand(PermissionInfo info, int type) {
        if (info.what == 2)
            return;

        String pageName = "";
        String action = "";

        // Only types 0 and 1 set the strings. Any other type still records, with an empty page
        // name and an empty action.
        if (type == 0) {
            if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                pageName = "ContactPermission1";
            } else {
                pageName = "SavePermission1";
            }

            action = "Denly";

        } else if (type == 1) {
            if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                pageName = "ContactPermission3";
            } else {
                pageName = "SavePermission3";
            }

            action = "Denly";
        }

        PoHomeLogMgr.getInstance().recordPopUpActionLog("FileBrowser", pageName, action, "Setting", true);
        PoHomeLogMgr.getInstance().recordPageEvent();
    }

    @Override
    public void onShowSettingMenu(PermissionInfo info) {
        int toastId = R.string.permission_reauest_storage_toast;
        Toast.makeText(mActivity, toastId, Toast.LENGTH_LONG).show();
    }

    @Override
    public String getPermissionCustomDlgStr(PermissionInfo info, boolean isRedemand) {
        int resId;

        // For Google Drive, the same string is returned whether or not this is a repeat request.
        // For storage, a repeat request picks its string by whether what is 0.
        if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
            resId = R.string.permission_request_acounts_redemand;
        } else {
            if (isRedemand) {
                resId = (info.what == 0) ? R.string.permission_request_storage_redemand : R.string.permission_request_storage_action_redemand;
            } else {
                resId = R.string.permission_request_storage;
            }
        }

        return mActivity.getString(resId);
    }

    @Override
    public void OnHttpLastNotify(PoResultLastNotify result) {
        if (result.resultCode == 0) {
            mLastNotifyTime = result.lastNotifyTime;
            misEnableNotify = result.enableNotify;

            PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(),
                    "POLink_NEW_NOTICE_PREF", "PREF_NEW_ENABLE_NOTICE", misEnableNotify);

            // The stored time must be read before the write below replaces it, since the
            // comparison needs the previous value.
            int lastNotifyTime = PreferencesUtil.getAppPreferencesInt(mActivity.getApplicationContext(),
                    "POLink_NEW_NOTICE_PREF", "PREF_LAST_NOTICE_TIME", 0);
            PreferencesUtil.setAppPreferencesInt(mActivity.getApplicationContext(),
                    "POLink_NEW_NOTICE_PREF", "PREF_LAST_NOTICE_TIME", mLastNotifyTime);

            // When notifying is disabled, the count is forced to 1 and the within-week check is
            // skipped.
            if (!misEnableNotify) {
                PreferencesUtil.setAppPreferencesInt(mActivity.getApplicationContext(),
                        "POLink_NEW_NOTICE_PREF", "PREF_NEW_NOTICE_COUNT", 1);
            }
            else {
                // A time older than the stored one leaves the count untouched, although the older
                // time has already been written to preferences.
                if (mLastNotifyTime - lastNotifyTime >= 0) {
                    // The server time is scaled by 1000 only after the cast to long, because int
                    // arithmetic overflows for any value above 2,147,483 (2,147,484 × 1000 exceeds
                    // 2,147,483,647).
                    boolean isNewNotice = PoLinkServiceUtil.checkWithinWeekNewNotify((long) mLastNotifyTime * 1000);

                    PreferencesUtil.setAppPreferencesInt(mActivity.getApplicationContext(),
                            "POLink_NEW_NOTICE_PREF", "PREF_NEW_NOTICE_COUNT", isNewNotice ? 1 : 0);
                }
            }
        }
        else {
            // A nonzero result code is handled like disabled notifying: the flag is cleared and
            // the count is set to 1, while the stored time is left as it was.
            misEnableNotify = false;

            PreferencesUtil.setAppPreferencesInt(mActivity.getApplicationContext(),
                    "POLink_NEW_NOTICE_PREF", "PREF_NEW_NOTICE_COUNT", 1);
        }
    }

    public void clickPermissionSnackBar() {
        PoHomeLogMgr.getInstance().recordSnackBarActionLog("FileBrowser", "SavePermission5", "OK SankBar.SavePermission5");

        // When the system dialog can still appear, a non-custom request with what == 4 is issued.
        // Otherwise the user is sent to the settings menu.
        if (PermissionManager.getInstance().enableStorageSystemDlg(mActivity)) {
            PermissionInfo info = new PermissionInfo();
            info.what = 4;
            info.bUseCustomDlg = false;
            checkPermission(info);
        } else {
            PermissionManager.getInstance().showSettingMenu();
        }
    }

    @Override
    public void onClickFolderChooserItem(FmFileItem item) {
        EStorageType type = getUIStatus().getTargetStorageType();

        // The cloud account is set before calling super, so the parent handles the item with the
        // selected account.
        if (type.isCloudDriveType()) {
            mCloudLoginManager.setCloudAccount(type.getCloudAccount());
        }

        super.onClickFolderChooserItem(item);
    }

    private void initMopubSDKforGDPR() {
    }

    @Override
    public void onGetHttpAdFree(boolean isAdFree) {
        CoLog.d(TAG, "[x1210x] onGetHttpAdFree(mIsAdFree = " + isAdFree + ")");
        initMopubSDKforGDPR();
    }

    @Override
    public void onAccountAdGroupInfoModified() {
        // The close dialog is rebuilt before the ad reloads, so both use the modified ad group
        // info.
        createADCloseDlg();
        loadInterstitialAd();
    }

    @Override
    public void onClickSendAnyWhereInstall() {
        int mDeviceType = PoInappMediaReqDataUtil.getDeviceType(mActivity);
        String mLanguageCode = PoInappMediaReqDataUtil.getServerLanguageType(mActivity);
        String mAppVersion = PoInappMediaReqDataUtil.getappVersion(mActivity);

        // The listener is registered before the request so the response reaches
        // OnHttpGetSendAnywhere.
        PoLinkHttpInterface.getInstance().setOnHttpInAppMediaSendAnywehreListener(this);
        PoLinkHttpInterface.getInstance().IHttpGetInAppMediaSendAnywhere(mLanguageCode, mDeviceType, mAppVersion);
    }

    @Override
    public void OnHttpGetSendAnywhere(PoResultSendAnywhere result) {
        String INBOX_PATH = "PATH://drive/Inbox/";
        String fileName = "Send+Anywhere+Guide";
        String fileExt = FmFileUtil.getExtString(17);

        // 기기에 파일이 있을 경우 체크
        FmFileItem drmFileItem = PoLinkDriveUtil.getPoDriveFileByPath(mActivity, INBOX_PATH, fileName, fileExt);

        PODrive drive = mHelper.getDrive(EStorageType.FileBrowser);

        // A hidden file or a missing server checksum is handled as if no file were on the device,
        // so the landing URL is opened.
        if (drmFileItem != null && !drmFileItem.hide && result.mMd5 != null) {
            String fileMd5 = drmFileItem.md5;

            if (fileMd5.contentEquals(result.mMd5)) { // 새 버전이 없음
                excuteFileItem(drive, drmFileItem);
            } else { // 새버전이 있음
                // If there is no landing URL, nothing happens, and a stale local file is not
                // opened.
                if (result.mLandingUrl != null && !result.mLandingUrl.isEmpty()) {
                    mFmExternalFileExcutor = new FmExternalFileExecutor(mActivity, result.mLandingUrl);
                    mFmExternalFileExcutor.start();
                }
            }
        } else { // 기기에 파일이 없음
            if (result.mLandingUrl != null && !result.mLandingUrl.isEmpty()) {
                mFmExternalFileExcutor = new FmExternalFileExecutor(mActivity, result.mLandingUrl);
                mFmExternalFileExcutor.start();
            }
        }
    }

    @Override
    public void onBecameForeground(Activity activity) {
        // While a passcode setting is active, the foreground interstitial is skipped.
        if(!CommonContext.getAppPassManager().checkPoPasscodeSetting()) {
            showBackForeShowInterstitial();
        }
    }

    @Override
    public void onBecameBackground(Activity activity) { }

    private void showBackForeShowInterstitial() {
        boolean isEditViewerRunning = CommonContext.isEditViewerRunning();
        if (PoLinkUserInfo.getInstance().isAdDoNotShowUser())
            return;

        // Each call returns true while a removal time remains, and either one suppresses the
        // interstitial.
        if (RewardedAdData.remainRemoveAdTime(mActivity, 100))
            return;
        if (RewardedAdData.remainRemoveAdTime(mActivity, 300))
            return;

        PoAdvertisementGroupInfo intersititalData = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
        boolean intersititalTypeDesign = false;
        // The design types are compared by their string form. A missing group or design type
        // leaves the flag false, so no ad is shown.
        if (intersititalData != null && intersititalData.typeDesign != null)
            intersititalTypeDesign = intersititalData.typeDesign.toString().equals(PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE.toString());

        // The lock skips exactly one foreground event and then clears itself. The early returns
        // above run first, so for a do-not-show user or while a removal time remains, the lock
        // stays set.
        if (mIsLockBecomeForegroundAd) {
            mIsLockBecomeForegroundAd = false;
            return;
        }

        // Every condition must hold: no edit viewer running, a loader present, the controller
        // resumed, the app not sleeping, an ad available, and the relaunch design type.
        if (!isEditViewerRunning && mInterstitialAdLoader != null && mStatus.IsResumed()) {
            if (!CommonContext.getLifecycleListener().isAppSleeping
                    && mInterstitialAdLoader.isAvailableAdShow() && intersititalTypeDesign) {
                showADLoading();

                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "show_backfore_interstitial", null);
            }
        }
    }

    private void showADLoading() {
        // The progress dialog is created once and reused for later foreground events.
        if (mInterProgress == null)
            mInterProgress = new InterstitialProgress(mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity),
                    mActivity.getString(R.string.string_ad_showing), this, true);

        mInterProgress.showADLoading();
    }

    @Override
    public void doneADLoading() {
        // If the controller is no longer resumed when loading finishes, the ad is neither shown
        // nor logged.
        if (mStatus.IsResumed()) {
            mInterstitialAdLoader.showAd();
            ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.INTERSTITIAL, ADLogRecorder.AdCategoryDetail.RETURN_FOREGROUND);
        }
    }

    @Override
    protected void onNotifyInterstitialAdClosed() {
        // Each closed interstitial offers the rewarded ad-removal dialog.
        mRewardedADFreeController.showRewardAdRemoveDialog(mActivity, true);
    }

    public static void initMopubSDKforGDPRLambda(UIHomeController controller) {
    }

    @Override
    public void onPaymentProductInfo() {
        // The 1 ms timer moves the launch onto the main thread, outside the notifying call. The
        // listener is removed only once that deferred task runs.
        Observable.timer(1, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(along -> {
                    hideProgress();
                    PaymentActivityLauncher.startPaymentActivity(mActivity, 200, mPage, "Push");
                    PoLinkProductInfo.getInstance().removeLinkProductInfoListener(this);
                });
    }

    @Override
    public void OnFailPaymentProductInfo() {
        hideProgress();
        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.failed_restore_2), Toast.LENGTH_SHORT).show();
        // The listener is removed on failure as well as on success, so each request gets at most
        // one of these callbacks.
        PoLinkProductInfo.getInstance().removeLinkProductInfoListener(this);
    }

    @Override
    public void onRewardedSuccess() {
        // Here the home screen takes precedence over the file browser, the reverse of the snackbar
        // methods.
        if (getHomeScreen() != null) {
            getHomeScreen().showSuccessRewardAdFree();
        } else if (getFileBrowser() != null) {
            getFileBrowser().showSuccessRewardAdFree();
        }
    }

    private void showReviewDialog() {
    }

    @Override
    public void OnTeamPlanSSOConnectionID(String connectionID) { }

    @Override
    public void OnTeamPlanGetFileShareLevel(int nLevel) { }

    @Override
    public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData teamInfo) { }

    @Override
    public void OnTeamPlanGetMyAuthInfoResult(int status) { }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList deviceList) { }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist deviceList) { }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) { }

    @Override
    public void OnPaymentNonConsumableInfoResult(PoPaymentNonConsumableInfoData info) { }

    @Override
    public void OnHttpGetInvitePcOfficeText(PoResultGetInvitePcOffice result) { }

    @Override
    public void sendShareDownload(PODrive drive) { }

    @Override
    public void onClickAddCapacity() { }

    @Override
    public void OnPoRssNoticeResult(boolean result) { }
}
