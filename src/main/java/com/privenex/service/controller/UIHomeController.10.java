package com.privenex.service.controller;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.DlgPOAnnounce;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncErrorReportingData;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserActionData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentHistoryData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentPreloadInfoData;
import com.privenex.httpmodule.resultdata.payment.PoResultPaymentData;
import com.privenex.office.link.R;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.data.UIHomeDialog;
import com.privenex.service.data.UIHomeDialogQueue;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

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
		AutoRestoreUtil.OnRestoreListener {

    private static final String TAG;
    private ActNHomeActionBarMgr mActionBarMgr;
    private UIAnnounceData mAnnounceData;
    private Dialog mAutoRestoreDialog;
    private DlgPOAnnounce mDlgAnnounce;
    private AppCompatProgressDialog mExtractProgressDialog;
    private Toolbar mToolbar;
    private String mStrClickType = null;
    private String mStrRewardContent = null;
    private int mPushType = 0;
    private UIHomeDialogQueue mHomeDialogQueue = new UIHomeDialogQueue();

    public void checkAutoRestore() {
        // A restore dialog that is already showing is left alone, so repeated calls never stack
        // dialogs.
        if (mAutoRestoreDialog != null && mAutoRestoreDialog.isShowing()) {
            return;
        }

        File recoverFile = AutoRestoreUtil.getRestoreFile(mActivity);
        // Nothing is shown when there is no file to restore.
        if (recoverFile != null) {
            mAutoRestoreDialog = AutoRestoreUtil.createAutoRestoreDlg(recoverFile, mActivity, this);
            mAutoRestoreDialog.show();
        }
    }

    private boolean hasAutoRestoreFile() {
        return AutoRestoreUtil.hasRestoreFiles(mActivity);
    }

    private boolean hasCrashFileToUserConfirm() {
        // Besides answering, this stores a record with no file name as not confirmed by the user.
        SyncErrorReportingData data = SyncErrorReportingManager.getInstance().getShoudUserConfirmReportData();
        if (data == null) {
            return false;
        }

        // A record with no file name is stored as not confirmed, but the check below still runs on
        // it.
        if (TextUtils.isEmpty(data.fileName)) {
            data.userConfirmed = false;
            SyncErrorReportingManager.getInstance().setUserConfirm(data);
        }

        // True only for a crash whose report is not yet marked for upload.
        return (data.crashed && !data.shouldUpload);
    }

    private void checkCrashFile() {
        SyncErrorReportingData data = SyncErrorReportingManager.getInstance().getShoudUserConfirmReportData();
        if (data == null) {
            return;
        }

        if (TextUtils.isEmpty(data.fileName)) {
            data.userConfirmed = false;
            SyncErrorReportingManager.getInstance().setUserConfirm(data);
        }

        if (data.crashed && !data.shouldUpload) {
            final SyncErrorReportingData errorData = data;
            final String documentName = data.fileName;
            // The dialog shows the crashed document's name and offers to send it.
            Dialog dlg = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.string_filemanager_crash_doc_confirm_title), R.drawable.popup_ico_warning, mActivity.getString(R.string.string_filemanager_crash_doc_confirm_message, documentName), mActivity.getString(R.string.string_filemanager_context_sendfiles), mActivity.getString(R.string.cancel),
                    null, false, new DialogListener() {
                @Override
                public void onClickDialogItem(boolean isOK, boolean isCancel, boolean isInputAlphabet, int ext) {
                    // Any button press marks the report for upload, so the prompt is not offered
                    // again for it; only the confirm flag tells send from cancel.
                    errorData.shouldUpload = true;

                    if (isOK) {
                        errorData.userConfirmed = true;
                        SyncErrorReportingManager.getInstance().setUserConfirm(errorData);
                    } else if (isCancel) {
                        errorData.userConfirmed = false;
                        SyncErrorReportingManager.getInstance().setUserConfirm(errorData);
                    }
                }
            });

            // Not cancelable, so the user has to pick one of the two buttons.
            dlg.setCancelable(false);
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            dlg.show();
        }

    }

    @Override
    public void OnRestore(final FmFileItem item) {
        PODrive sdcardDrive = mHelper.getDrive(EStorageType.SDCard);
        sdcardDrive.requestExcute(mActivity, item);
    }

    @Override
    public void OnSaveRestoreFile(FmFileItem item) {
        ArrayList<FmFileItem> list = new ArrayList<>();
        list.add(item);

        // Guests copy into the guest recovery path through the SD card folder chooser; signed-in
        // users copy into the drive Recovery folder through the link folder chooser.
        String recoveryPath = null;
        if (PoLinkUserInfo.getInstance().isGuestUser()) {
            recoveryPath = FmFileDefine.PO_LINK_GUEST_RECOVERY_PATH;
        } else {
            recoveryPath = "PATH://drive/Recovery/";
        }

        PODrive sdCardDrive = mHelper.getDrive(EStorageType.SDCard);
        if (!PoLinkUserInfo.getInstance().isGuestUser()) {
            sdCardDrive.requestCopyFile(EStorageType.LinkFolderChooser, list, recoveryPath);
        } else {
            sdCardDrive.requestCopyFile(EStorageType.SdcardFolderChooser, list, recoveryPath);
        }
    }

    @Override
    public void onNotificationClick(int pushType, int noticeId) {
        // Push types 5 and 23 request the announcement list as a push.
        boolean isPush = pushType == 5 || pushType == 23;

        // The push type is stored before the announcement request is made.
        mPushType = pushType;
        requestAnnounceList(isPush, noticeId);

        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "push_click_event", null);
    }

    @Override
    public void onSdCardStatusChanged(boolean isAttached) {
        // When a card is attached while an external SD card or USB storage is the current view,
        // Orange Pro users are moved to Recent and everyone else to the home screen.
        if (isAttached) {
            if (getUIStatus().getStorageType() == EStorageType.ExtSdcard || getUIStatus().getStorageType() == EStorageType.USB) {
                if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
                    onClickStorage(EStorageType.Recent, null, false );
                } else {
                    onClickHomeScreen();
                    updateToolbar();
                }
            }
        }

        // The storage list is refreshed 2000 ms later whether the card was attached or removed;
        // the navigator is checked again when the delay ends.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (getNavigator() != null) {
                getNavigator().updateStorageList();
            }
        }, 2000);
    }

    @Override
    public void OnPaymentResult(PoResultPaymentData dlData) {
        if (dlData.resultCode != 0) {
            return;
        }

        // Only payment results for sub-category 5 are handled, and only when they succeeded, have
        // at least one history entry, the first entry is "VALID" and the user is not an Orange
        // user.
        if (dlData.requestData.subCategoryCode != 5 ) {
            return;
        }

        if (dlData.paymentHistoryList.size() < 1) {
            return;
        }

        PoPaymentHistoryData data = dlData.paymentHistoryList.get(0);
        if (!data.status.equals("VALID")) {
            return;
        }

        if (PoLinkUserInfo.getInstance().isOrangeUser()) {
            return;
        }

        // An LGPLAN order, with a click type already set to something other than
        // UPGRADE_BY_PAYMENT, is rewarded as a preload upgrade, and the UPGRADE_BY_COUPON user
        // action is deleted on the server.
        if (data.orderId.contains("LGPLAN") && mStrClickType != null && !TextUtils.isEmpty(mStrClickType) && !mStrClickType.equals(PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PAYMENT.toString())) {
            mStrRewardContent = mActivity.getString(R.string.upgrade_preload_by_reward);
            mStrClickType = PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PRELOAD.toString();
            PoLinkHttpInterface.getInstance().IHttpUserActionDelete(PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_COUPON.toString());

        } else if (!data.currency.equals("CPN") || !data.gateType.equals("COUPON")) {
            mStrRewardContent = mActivity.getString(R.string.upgrade_reward);
            mStrClickType = PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PAYMENT.toString();
            return;
        } else  if (mStrClickType != null && !TextUtils.isEmpty(mStrClickType) && !mStrClickType.equals(PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PAYMENT.toString())) {
            String productType = data.productType;
            if (productType == null) {
                return;
            }

            boolean isMonthPlan = PoLinkServiceUtil.isPaymentHistoryMonth(productType);
            int paymentPeriod = PoLinkServiceUtil.getPaymentHistoryPeriod(productType);
            if (paymentPeriod > 0) {
                if (isMonthPlan) {
                    // A monthly period that is a whole number of years is shown in years, for
                    // example 24 months gives the year text with 2, while 18 months gives the
                    // month text with 18.
                    if (paymentPeriod >= 12 && (paymentPeriod % 12 == 0)) {
                        if (PoLinkUserInfo.getInstance().isProServiceUser()) {
                            mStrRewardContent = mActivity.getString(R.string.pro_coupon_user_reward_year, paymentPeriod / 12);
                        } else if (PoLinkUserInfo.getInstance().isSmartServiceUser()) {
                            mStrRewardContent = mActivity.getString(R.string.smart_coupon_user_reward_year, paymentPeriod / 12);
                        }

                    } else {
                        if (PoLinkUserInfo.getInstance().isProServiceUser()) {
                            mStrRewardContent = mActivity.getString(R.string.pro_coupon_user_reward_month, paymentPeriod);
                        } else if (PoLinkUserInfo.getInstance().isSmartServiceUser()) {
                            mStrRewardContent = mActivity.getString(R.string.smart_coupon_user_reward_month, paymentPeriod);
                        }

                    }

                } else {
                    if (PoLinkUserInfo.getInstance().isProServiceUser()) {
                        mStrRewardContent = mActivity.getString(R.string.pro_coupon_user_reward_year, paymentPeriod);
                    } else if (PoLinkUserInfo.getInstance().isSmartServiceUser()) {
                        mStrRewardContent = mActivity.getString(R.string.smart_coupon_user_reward_year, paymentPeriod);
                    }
                }

            } else {
                if (PoLinkUserInfo.getInstance().isProServiceUser()) {
                    mStrRewardContent = mActivity.getString(R.string.pro_coupon_reward);
                } else if (PoLinkUserInfo.getInstance().isSmartServiceUser()) {
                    mStrRewardContent = mActivity.getString(R.string.smart_coupon_reward);
                }
            }
            mStrClickType = PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_COUPON.toString();
        } else {
            mStrRewardContent = mActivity.getString(R.string.upgrade_reward);
            mStrClickType = PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PAYMENT.toString();
            return;
        }

        // If the user is neither a Pro nor a Smart service user, nothing is assigned above, so
        // this check sees whatever mStrRewardContent already held.
        if (mStrRewardContent == null || TextUtils.isEmpty(mStrRewardContent)) {
            return;
        }

        showRewardDialog(mStrClickType, mStrRewardContent, true);
    }

    @Override
    public void OnPaymentPreloadInfo(PoPaymentPreloadInfoData dlData) {
        if (dlData.resultCode != 0) {
            return;
        }

        // The level banner is only refreshed while the navigator is visible.
        if (isNavigationShow()) {
            getNavigator().updateInduceLevelBanner();
        }
    }

    private void showAnnounceCouponExpired() {
        PoHomeLogMgr.getInstance().recordPopUpShowLog("UpgradeInfo", "EventExpire");
        Dialog dialog = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.premiumServiceEventExpiredTitle), R.drawable.popup_ico_warning, mActivity.getString(R.string.premiumServiceEventExpiredDescription), mActivity.getString(R.string.showPremiumService), mActivity.getString(R.string.close), null, true, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean isOK, boolean isCancel, boolean isInputAlphabet, int ext) {
                if (isOK) {
                    // Without a service connection the payment page is not opened and no action is
                    // logged.
                    if (!PoLinkServiceUtil.checkServiceConnection(mActivity, true, true)) {
                        return;
                    }

                    PaymentActivityLauncher.startPaymentActivity(mActivity, 200, 2, "UpgradeInfo");
                    PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo", "EventExpire", "Payment");
                } else {
                    PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo", "EventExpire", "Close");
                }
            }
        });

        // Backing out of the dialog records only a page event, not a close action.
        dialog.setOnCancelListener(dialog1 -> PoHomeLogMgr.getInstance().recordPageEvent());
        dialog.show();
    }

    public void showAppNotice(final ArrayList<UIAnnounceData> list) {
        // While an auto-restore file exists, announcements are not shown at all, so the restore
        // dialog is the only one on screen.
        if (hasAutoRestoreFile()) {
            return;
        }

        if (list == null || list.size() <= 0) {
            return;
        }

        // Only the last announcement in the list is shown.
        UIAnnounceData mInfo = list.get(list.size() - 1);
        // While the permission dialog is up, the announcement is only remembered in mAnnounceData
        // and not shown.
        if (PermissionManager.getInstance().isShowing()) {
            mAnnounceData = mInfo;
            return;
        }

        // While the tutorial is showing or about to show, the whole list is queued and shown again
        // from showQueuedDialogs.
        if (isTutorialShow() || willTutorialShow()) {
            Log.d("HOMEDEV", "showAppNotice exit");
            Log.d("HOMEDEV", "isTutorialShow = " + isTutorialShow());
            Log.d("HOMEDEV", "willTutorialShow = " + willTutorialShow());
            mHomeDialogQueue.offer(new UIHomeDialog(list));
            return;
        }

        // Any exception while building or showing the announcement is printed and dropped, so the
        // caller never sees it.
        try {
            if (mInfo == null || mInfo.isDoNotShowAgain()) {
                return;
            }

            mAnnounceData = mInfo;

            mDlgAnnounce = (DlgPOAnnounce) DlgFactory.createAnnounceDialog(mActivity, mInfo, new DlgPOAnnounce.DlgPoAnnounceListener() {

                @Override
                public void onDismiss() {
                    PoHomeLogMgr.getInstance().recordPageEvent();
                }

                @Override
                public void onClickPCInstall(String mFtpUrl) {
                    onClickPcConnect(mFtpUrl);
                }

                @Override
                public void onClickNoticePage() {
                    openMessageNotice(3);
                }

                @Override
                public void onClickNoticeCTA() {
                    // The landing page codes below pick the target; unknown codes do nothing, but
                    // the dialog is still dismissed afterwards.
                    UIAnnounceData data = mDlgAnnounce.getAnnounceData();
                    if (data != null) {
                        // route by the announcement's landing page type
                        switch (data.getLandingPage()) {
                            case 7:
                            case 27: {
                                openUpgradePage(2);
                            }
                            break;

                            case 9:
                            case 21: {
                                onClickPcConnect("PATH_PUSH");
                            }
                            break;

                            case 10:
                                PoLinkServiceUtil.openUrlInExternalBrowser(data.getLandingPageUrl(), true);
                                break;

                            case 26:
                                openUpgradePage(1);
                                break;

                            case 30:
                            case 37: {
                                showSetting(1000);
                            }
                            break;

                            case 31: {
                                openMessageNotice(3);
                            }
                            break;

                            case 35:
                                openUpgradePage(2);
                                // The promotion tag checks Korea, then Japan, then China, and
                                // falls back to the English tag.
                                String userLocale = DeviceUtil.isLocaleKorea(mActivity) ? "backtoschool.kr" : DeviceUtil.isLocaleJapan(mActivity) ? "backtoschool.jp" : DeviceUtil.isLocaleChina(mActivity) ? "backtoschool.cn" : "backtoschool.en";
                                new PoKinesisLogData().recordPromotionEvent("popup", null, userLocale);
                                break;

                            case 39:
                                openUpgradePage(0);
                                break;

                            default:
                                break;
                        }
                    }
                    mDlgAnnounce.dismiss();
                }
            });
            mDlgAnnounce.show(mActivity.getSupportFragmentManager(), DlgPOAnnounce.TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showQueuedDialogs() {
        // Queued dialogs stay queued while the tutorial is visible or pending.
        if (isTutorialShow() || willTutorialShow()) {
            Log.d("HOMEDEV", "showQueuedDialogs exit");
            Log.d("HOMEDEV", "isTutorialShow = " + isTutorialShow());
            Log.d("HOMEDEV", "isTutorialShow = " + willTutorialShow());
            return;
        }

        if (mHomeDialogQueue.size() < 1) {
            return;
        }

        // Iterating a clone lets the handlers below add to the queue, as showAppNotice does,
        // without disturbing this loop.
        Iterator iterator = mHomeDialogQueue.getCloneIterator();
        while (iterator.hasNext()) {
            UIHomeDialog dialog = (UIHomeDialog) iterator.next();
            switch (dialog.mDialogType) {
                case COUPON_EXPIRED: {
                    showCouponExpireDialog(dialog.mAccountResultPremiumExpireData);
                }
                break;

                case REVIEW: {
                    showReviewDialog();
                }
                break;

                case REWARD: {
                    showRewardDialog(dialog.mClickType, dialog.mRewardContent);
                }
                break;

                case CRASH: {
                    checkCrashFile();
                }
                break;

                case ANNOUNCEMENT: {
                    showAppNotice(dialog.mAnnounceList);
                }
                break;

                default:
                    break;
            }
        }

    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void updateToolbar() {
        mActionBarMgr.updateActionBar();
    }

    @Override
    protected void errorResult(int error) {
        // Errors -42 and 2 fall back to loading and opening the local file browser; error 12 only
        // hides the browser's loading indicator.
        super.errorResult(error);
        switch (error) {
            case -42:
            case 2: {
                loadDrive(EStorageType.FileBrowser);
                openFileBrowser(false);
            }
            break;
            case 12: {
                if (getFileBrowser() != null) {
                    getFileBrowser().hideLoading();
                }
            }
            break;
            default: {
            }
            break;
        }
    }

    private void showZipExtractProgress() {
        // The extraction progress dialog is built once and reused on later extractions.
        if (mExtractProgressDialog == null) {
            mExtractProgressDialog = new AppCompatProgressDialog(mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity));
            mExtractProgressDialog.setTitle(mActivity.getText(R.string.string_progress_app_name_version));
            mExtractProgressDialog.setMessage(mActivity.getText(R.string.string_filemanager_context_extract_with_filename));
        }

        mExtractProgressDialog.show();
    }

    @Override
    protected void showSaveDriveSnackBar(boolean isStarred) {
        // The home screen takes the snackbar when present, otherwise the file browser; with
        // neither, nothing is shown.
        if (isStarred) {
            if (getHomeScreen() != null) {
                getHomeScreen().showMoveToStarredSnackBar();
            } else if (getFileBrowser() != null) {
                getFileBrowser().showMoveToStarredSnackBar();
            }
        } else {
            if (getHomeScreen() != null) {
                getHomeScreen().showMoveToInboxSnackBar();
            } else if (getFileBrowser() != null) {
                getFileBrowser().showMoveToInboxSnackBar();
            }
        }
    }

    private void showPasswordDialog() {
        // The extraction progress is hidden while the password is asked for.
        if (mExtractProgressDialog != null) {
            mExtractProgressDialog.dismiss();
        }

        DlgFactory.createPasswordInputDialog(mActivity, mActivity.getResources().getString(R.string.bc_msg_input_password), mActivity.getResources().getString(R.string.confirm),
                mActivity.getResources().getString(R.string.cancel), (isOK, isCancel, strInput) -> {

                    if ( isOK ) {
                        // The extraction is retried with the typed password; any other return code
                        // shows no progress.
                        int ret = mHelper.getDrive(mStatus.getStorageType()).requestZipFileByPassword(strInput);
                        // 18: extraction has started
                        if(ret== 18){
                            showZipExtractProgress();
                        }
                    }
                }).show();
    }
}
