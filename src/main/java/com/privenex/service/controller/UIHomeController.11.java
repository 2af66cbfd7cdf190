package com.privenex.service.controller;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import com.privenex.CommonContext;
import com.privenex.DefaultServiceConstants;
import com.privenex.ServiceConstants;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.autosync.AutoSyncPreferenceUtil;
import com.privenex.filemanager.polink.autosync.AutoSyncService;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserActionData;
import com.privenex.office.link.R;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.data.UIHomeDialog;
import com.privenex.service.data.UIHomeDialogQueue;
import com.privenex.service.dialog.DlgAgreePushReceive;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.privenex.util.StringUtil;
import java.util.List;

/**
 * Controller for the home screen. It builds the home pop-ups and is itself the listener for many
 * fragment, account and HTTP callbacks, so it can be passed as `this` to those APIs.
 */
public class UIHomeController extends IUIController implements InterstitialProgress.InterstitialProgressInterface,
        PermissionManager.PermissionInterface, PoLinkLifecycleListener.ApplicationBackgroundStateListener,
        UxSdCardHandler, PoLinkPreloadInfo.PreloadInfoListener, PoLinkProductInfo.PoLinkProductInfoListener,
        PoLinkUserAction.PoLinkUserActionListener, PoLinkUserInfo.PoLinkAdGroupInfoListener,
        PoLinkUserInfo.PoLinkPaymentListener, ITeamPlanResultListener, PoLinkMessageManager.PoLinkNewMsgCountResult,
        CloudLoginManager.OnLoginNotifyListener, PoLinkHttpInterface.OnHttpAnnounceResultListener,
        PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener, PoLinkHttpInterface.OnHttpInAppMediaListener,
        PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener, PoLinkHttpInterface.OnHttpPaymentResultListener,
        PoLinkHttpInterface.OnHttpSendMailResultListener, PoNotificationReceiver.NotificationClickListener,
        RewardedAdFreeController.RewardedAdFreeListener, FmtHomeFileBrowser.FmtHomeFileBrowserListener,
        FmtHomeFileBrowser.FmtHomeZipFileListener, FmtHomeNavigator.FmtHomeNavigatorListener,
        FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener, FmtHomeScreen.FmtHomeScreenListener,
        ActNHomeActionBarMgr.ActNHomeActionBarListener, PoRssNewNotice.OnPoRssNoticeResultListener,
        AutoRestoreUtil.OnRestoreListener {

    /**
     * Holds reward and coupon-expiry dialogs that were held back because a tutorial is showing or
     * about to show.
     */
    private UIHomeDialogQueue mHomeDialogQueue = new UIHomeDialogQueue();
    /**
     * Pending reward click type and content. Both are cleared together once any button of the
     * reward dialog is clicked.
     */
    private String mStrClickType = null;
    private String mStrRewardContent = null;

    private Dialog mCouponExpireDialog;
    private Dialog mRewardDialog;
    private Dialog mLocalUploadNetworkSetDialog;
    private Dialog mFileOpenConfirmDialog;

    private void showFileOpenConfirmDialog(final PODrive drive, final FmFileItem fileItem) {
        // The request is dropped, not queued, while a permission dialog is on screen.
        if (PermissionManager.getInstance().isShowing()) return;

        if (fileItem == null)
            return;

        mFileOpenConfirmDialog = DlgFactory.createDefaultDialog(mActivity,
                CommonContext.getApplicationContext().getString(com.igaworks.ssp.R.string.app_name),
                0,
                CommonContext.getApplicationContext().getString(R.string.string_message_first_download),
                CommonContext.getApplicationContext().getString(R.string.string_common_msg_dialog_title_confirm),
                CommonContext.getApplicationContext().getString(R.string.doNotShowAgain),
                null,
                false,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isPositive, boolean isDoNotShowAgain, boolean isNeutral, int clickPosition) {
                        if (isDoNotShowAgain) {
                            // Ticking "do not show again" stores false under
                            // "fm_setting_first_open" in the "FmSetting" preferences.
                            SharedPreferences prefSetting = CommonContext.getApplicationContext().getSharedPreferences("FmSetting", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefSetting.edit();
                            editor.putBoolean("fm_setting_first_open", false);
                            editor.apply();
                        }
                        // The file is opened for every button, whichever one was clicked.
                        excuteFileItem(drive, fileItem);
                    }
                }
        );
        mFileOpenConfirmDialog.show();
    }

    private void showRewardDialog(final String eType, final String strContent, boolean canCancel) {
        if (PermissionManager.getInstance().isShowing()) {
            return;
        }
        // Orange users never get the reward dialog, and nothing is queued for them.
        if (PoLinkUserInfo.getInstance().isOrangeUser()) {
            return;
        }
        if (hasAutoRestoreFile()) {
            return;
        }

        // While a tutorial is showing or about to show, the dialog is queued instead of shown.
        if (!isTutorialShow() && !willTutorialShow()) {
            // eType must not be null here. A preload upgrade shows the congratulation icon and
            // drops the review and suggest buttons.
            boolean isPreloadUpgrade = eType.equals(PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PRELOAD.toString());
            String strPositive = mActivity.getString(R.string.review_ok);
            String strNegative = mActivity.getString(R.string.review_no);

            if (ServiceConstants.type.equals(DefaultServiceConstants.Type.CHINA)) {
                // 중국향: 리뷰 사용하지 않음.
                strPositive = null;
                strNegative = null;
            }

            // Cancelable reward dialogs have no title. The two-argument overload always passes
            // false, so it always gets the reward title.
            String title = canCancel? null : mActivity.getString(R.string.reward_title);

            // If creating or showing the dialog throws, the stack trace is printed and nothing is
            // shown, logged or queued.
            try {
                mRewardDialog = DlgFactory.createCustomDialog(
                        mActivity,
                        title,
                        isPreloadUpgrade?R.drawable.img_congratulation:R.drawable.popup_ico_reward,
                        strContent,
                        isPreloadUpgrade?null:strPositive,
                        mActivity.getString(R.string.close),
                        isPreloadUpgrade?null:strNegative,
                        true,
                        (isPositive, isNegative, isNeutral, clickPosition) -> {
                            if (isPositive) {
                                this.goWriteReview();

                                PoHomeLogMgr.getInstance().recordPopUpActionLog("Review",
                                        "CouponUser",
                                        "Review");
                            }
                            if (isNegative) {
                                PoHomeLogMgr.getInstance().recordPopUpActionLog("Review",
                                        "CouponUser",
                                        "Close");
                            }
                            if (isNeutral) {
                                PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);

                                PoHomeLogMgr.getInstance().recordPopUpActionLog("Review",
                                        "CouponUser",
                                        "Suggest");
                            }
                            // The user action is deleted for every click, whichever button was
                            // used.
                            PoLinkUserAction.getInstance().requestDeleteUserAction(eType);

                            // Clears the pending reward, so the same click type is not shown again
                            // from these fields.
                            if (!TextUtils.isEmpty(mStrClickType)) {
                                mStrClickType = null;
                                mStrRewardContent = null;
                            }
                        });
                // The page event is recorded on any dismissal, including a button click.
                mRewardDialog.setOnDismissListener(dialog -> PoHomeLogMgr.getInstance().recordPageEvent());
                mRewardDialog.show();

                PoHomeLogMgr.getInstance().recordPopUpShowLog("Review",
                        "CouponUser");
            }

            catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("HOMEDLG", "showRewardDialog exit");
            Log.d("HOMEDLG", "isTutorialShow = " + isTutorialShow());
            Log.d("HOMEDLG", "isTutorialShow = " + willTutorialShow());
            // Queued with its type and content so it can be shown once the tutorial is out of the
            // way.
            mHomeDialogQueue.offer(new UIHomeDialog(eType, strContent));
        }
    }

    private void showRewardDialog(final String eType, final String strContent) {
        showRewardDialog(eType, strContent, false);
    }

    private void showEmailValidationDialog(){

        DlgFactory.createCustomDialog(
                mActivity,
                null,
                R.drawable.popup_ico_notice,
                mActivity.getString(R.string.home_user_status_email_validate_for_dialog),
                mActivity.getString(R.string.home_user_status_email_validate_for_dialog_resend_email),
                mActivity.getString(R.string.close),
                mActivity.getString(R.string.home_user_status_email_validate_for_dialog_change_email),
                false,
                (isPositive, isNegative, isNeutral, clickPosition) -> {
                    if(isPositive){
                        // `this` receives the send-mail result callback.
                        PoLinkServiceUtil.sendVerifyMail(mActivity, this);
                    } else if (isNeutral){
                        Intent intent = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
                        // Opens the change-email screen with request code 1000. The result comes
                        // back through the activity's result handling.
                        mActivity.startActivityForResult(intent, 1000);
                    }
                }).show();
    }

    private void showPartialUploadDialog() {
        View view = ((LayoutInflater) mActivity.getSystemService (Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_partialupload_radio, null);
        RadioGroup group = (RadioGroup)view.findViewById(R.id.rgPartialUploadGroup);
        group.setOnCheckedChangeListener((radioGroup, id) -> {
            switch(id) {
                // Each radio id maps to a partial-upload socket count from 1 to 4. Any other id
                // leaves the count unchanged.
                case R.id.rbThreadPool1:
                    PoLinkHttpInterface.getInstance().IHttpDriveFilePartialUploadCount(1);
                    break;
                case R.id.rbThreadPool2:
                    PoLinkHttpInterface.getInstance().IHttpDriveFilePartialUploadCount(2);
                    break;
                case R.id.rbThreadPool3:
                    PoLinkHttpInterface.getInstance().IHttpDriveFilePartialUploadCount(3);
                    break;
                case R.id.rbThreadPool4:
                    PoLinkHttpInterface.getInstance().IHttpDriveFilePartialUploadCount(4);
                    break;
            }
        });

        Dialog dialog = DlgFactory.createCustomDialogWithView(mActivity,
                "분할 업로드 socket count 설정", 0, null,
                null, null, null, view, true, null);
        dialog.show();
    }

    private void showCheckNetworkDialog() {
        if (PermissionManager.getInstance().isShowing()) return;

        View view = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_checknetwork_radio, null);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.rgNetworkGroup);
        RadioButton wifiButton = (RadioButton) view.findViewById(R.id.rbWifiMode);
        RadioButton alwaysButton = (RadioButton) view.findViewById(R.id.rbAllNetworkMode);
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CommonContext.getApplicationContext());
        // The editor is created up front but only applied when OK is pressed and the service is
        // not under management.
        SharedPreferences.Editor editor = prefs.edit();

        String KEY_DOC_LOCAL_UPLOAD_WIFI_ONLY = "KeyDocLocalUploadWifiOnly";
        // The same key is read with defaults false and true. Both reads return false only when
        // false is actually stored. An absent key gives false, then true, so the Wi-Fi button is
        // checked.
        boolean isWifiOnly = prefs.getBoolean(KEY_DOC_LOCAL_UPLOAD_WIFI_ONLY, false);
        boolean isWifiOnlyInitial = prefs.getBoolean(KEY_DOC_LOCAL_UPLOAD_WIFI_ONLY, true);
        
        // "All networks" only when the Wi-Fi-only key is explicitly stored as false
        if (!isWifiOnly && !isWifiOnlyInitial){
            alwaysButton.setChecked(true);
        } else {
            wifiButton.setChecked(true);
        }

        group.setOnCheckedChangeListener((radioGroup, id) -> {
        });

        mLocalUploadNetworkSetDialog = DlgFactory.createCustomDialogWithView(mActivity,
                mActivity.getString(R.string.autosync_network_set_popup_title),
                0, null,
                mActivity.getString(R.string.string_common_button_ok),
                null, null, view, false,
                (isPositive, isNegative, isNeutral, clickPosition) -> {
            if (isPositive) {
                // During service management a notice is shown instead. No preference is written
                // and the sync service is not started.
                if(PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                    DlgFactory.createServiceOnManagementDialog(mActivity, true).show();
                } else {
                    // The Wi-Fi-only and always keys are always written as opposites.
                    if (wifiButton.isChecked()) {
                        editor.putBoolean(KEY_DOC_LOCAL_UPLOAD_WIFI_ONLY, true);
                        editor.putBoolean("KeyDocLocalUploadAlways", false);
                    } else {
                        editor.putBoolean(KEY_DOC_LOCAL_UPLOAD_WIFI_ONLY, false);
                        editor.putBoolean("KeyDocLocalUploadAlways", true);
                    }
                    editor.apply();

                    // Auto-upload flags are set before the service starts, so the service sees
                    // them on start.
                    AutoSyncPreferenceUtil.setAppPreferencesBool(mActivity, "KeyFirstUseAutoUpload", true);
                    AutoSyncPreferenceUtil.setAppPreferencesBool(mActivity, "KeyUseAutoLocalSynchronize", true);

                    Intent intent = new Intent(mActivity, AutoSyncService.class);
                    intent.putExtra("isStartUpload", true);
                    mActivity.startService(intent);
                }
            }
        });
        // Cancelling, as opposed to pressing OK, only shows the upload-cancelled toast.
        mLocalUploadNetworkSetDialog.setOnCancelListener(dialog -> {
            Toast.makeText(mActivity, mActivity.getString(R.string.autosync_upload_cancel), Toast.LENGTH_SHORT).show();
        });
        mLocalUploadNetworkSetDialog.show();
    }

    private void showCouponExpireDialog(PoAccountResultPremiumExpiryData premiumExpiryInfoData) {
        // A pending auto-restore file suppresses this dialog without queueing it.
        if (hasAutoRestoreFile()) {
            return;
        }

        if (!isTutorialShow() && !willTutorialShow()) {
            // PaymentHistoryData, productType and orderId must all be non-null here.
            final String productType = premiumExpiryInfoData.PaymentHistoryData.productType;
            final String orderId = premiumExpiryInfoData.PaymentHistoryData.orderId;
            String strTitle   = null;
            String strMessage = null;
            String strBtnPayment = null;
            String strBtnNegative = null;

            // The first match wins. SMART is checked before PROFESSIONAL/PAID1, then the LGPLAN
            // order id, then TEAM/BUSINESS. Any other product returns without showing or queueing
            // anything.
            if (productType.contains("SMART")) {
                // The expiry time is in seconds. Multiplying by 1000L converts it to milliseconds
                // in long arithmetic, for example 1600000000 becomes 1600000000000.
                strMessage = String.format(mActivity.getString(R.string.smart_coupon_expire_message),
                        StringUtil.convertSystemDateFormat(premiumExpiryInfoData.lastPaymentExpiredTime*1000L));

            } else if (productType.contains("PROFESSIONAL") || productType.contains("PAID1")) {
                strMessage = String.format(mActivity.getString(R.string.pro_coupon_expire_message),
                        StringUtil.convertSystemDateFormat(premiumExpiryInfoData.lastPaymentExpiredTime*1000L));

            } else if (orderId.contains("LGPLAN")) {
                strMessage = String.format(mActivity.getString(R.string.lg_plan_expire_message),
                        StringUtil.convertSystemDateFormat(premiumExpiryInfoData.lastPaymentExpiredTime*1000L));

            } else if (productType.contains("TEAM") || productType.contains("BUSINESS")) {
                strTitle  = null;
                strMessage = mActivity.getString(R.string.home_user_status_team_ended_detail)
                        + "\n"
                        +mActivity.getString(R.string.home_user_status_team_ended_expand_detail);

            } else {
                return;
            }

            // TEAM/BUSINESS gets a single button labelled close. Every other product gets upgrade
            // and close.
            if (productType.contains("TEAM") || productType.contains("BUSINESS")) {
                strBtnPayment  = mActivity.getString(R.string.close);
                strBtnNegative = null;
            } else {
                strBtnPayment = mActivity.getString(R.string.string_info_account_upgrade);
                strBtnNegative = mActivity.getString(R.string.close);
            }
            mCouponExpireDialog = DlgFactory.createCustomDialog(mActivity,
                    strTitle,
                    R.drawable.popup_ico_notice,
                    strMessage,
                    strBtnPayment,
                    strBtnNegative,
                    null,
                    true,
                    (isPositive, isNegative, isNeutral, clickPosition) ->
                    {
                        if (isPositive) {
                            // SMART products or LGPLAN orders open the payment screen with upgrade
                            // type 1. Everything else uses 2. The request code is 200.
                            int upgradeType = productType.contains("SMART") || orderId.contains("LGPLAN")? 1 : 2;
                            PaymentActivityLauncher.startPaymentActivity(mActivity, 200, upgradeType, "UpgradeInfo");
                            PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo",
                                    "CouponExpire",
                                    "Payment");

                        } else {
                            // Any non-positive click asks the server to hide this expiry notice,
                            // using its functionId and type.
                            PoLinkHttpInterface.getInstance().IHttpAccountRecentPremiumPayInfoHide(
                                    premiumExpiryInfoData.functionId,
                                    premiumExpiryInfoData.type);
                            PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo",
                                    "CouponExpire",
                                    "Close");
                        }
                        // Dismissed explicitly after every click.
                        mCouponExpireDialog.dismiss();
                    });
            // Unlike the reward dialog, the page event here is recorded only on cancel, not on a
            // button dismissal.
            mCouponExpireDialog.setOnCancelListener(dialog -> PoHomeLogMgr.getInstance().recordPageEvent());
            mCouponExpireDialog.show();
            PoHomeLogMgr.getInstance().recordPopUpShowLog("UpgradeInfo",
                    "CouponExpire");
        } else {
            Log.d("HOMEDLG", "showCouponExpireDialog exit");
            Log.d("HOMEDLG", "isTutorialShow = " + isTutorialShow());
            Log.d("HOMEDLG", "isTutorialShow = " + willTutorialShow());
            // Queued with the whole expiry data so the dialog can be rebuilt later.
            mHomeDialogQueue.offer(new UIHomeDialog(premiumExpiryInfoData));
        }
    }

    @Override
    protected void showLoading() {
        getFileBrowser().showLoading();
    }

    @Override
    protected void hideLoading() {
        getFileBrowser().hideLoading();
    }

    /**
     * Returns true when skipped because of a pending auto-restore file, and false once the dialog
     * is shown.
     */
    private boolean showACDRegistDialog() {
        if (hasAutoRestoreFile()) {
            return true;
        }

        Dialog d = DlgFactory.createCustomDialog(mActivity,
                mActivity.getString(R.string.pop_amazon_titie),
                R.drawable.popup_ico_notice,
                mActivity.getString(R.string.pop_amazon_content),
                mActivity.getString(R.string.pop_amazon_regist),
                mActivity.getString(R.string.string_doc_close_save_confirm_Title),
                null,
                true,
                (isPositive, isNegative, isNeutral, clickPosition) ->
                {
                    if (isPositive) {
                        this.startACDRegist();
                        PoHomeLogMgr.getInstance().recordPopUpActionLog("AmazonCloudInfo",
                                null, "Regist");
                    } else if (isNegative){
                        PoHomeLogMgr.getInstance().recordPopUpActionLog("AmazonCloudInfo",
                                null, "Close");
                    }
        });
        // The page event is recorded on any dismissal, including a button click.
        d.setOnDismissListener(dialog -> PoHomeLogMgr.getInstance().recordPageEvent());
        d.show();
        PoHomeLogMgr.getInstance().recordPopUpShowLog("AmazonCloudInfo", null);
        return false;
    }

    private boolean showOTGGuideDialog(){
        // Returns true when not shown, because of a visible permission dialog or a pending
        // auto-restore file. Returns false once shown.
        if (PermissionManager.getInstance().isShowing()) return true;
        if (hasAutoRestoreFile()) {
            return true;
        }
        DlgFactory.createCustomDialog(
                mActivity,
                null,
                R.drawable.popup_ico_notice,
                mActivity.getString(R.string.otg_guide_popup_content),
                mActivity.getString(R.string.confirm),
                null,
                null,
                true,
                (isPositive, isNegative, isNeutral, clickPosition) -> {
                    if (isPositive) {
                        // The OTG flag is stored only on confirm, before SAF starts. Dismissing it
                        // any other way leaves the flag unchanged.
                        PreferencesUtil.setAppPreferencesBool(mActivity, "PO_OTG_PREF", "KEY_SHOW_OTG", true);
                        doSAF();
                    }
                }).show();
        return false;
    }

    // Cloud Add Dialog
    private void showCloudDialog(){

        Dialog dlg = DlgFactory.createAddCloudDialog(mActivity, (isPositive, isNegative, isNeutral, clickPosition) -> {
            // The network check runs before the click position is used, so an offline click does
            // nothing but show the toast.
            if (DeviceUtil.isNetworkEnable(mActivity) == false) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            // The clicked position is mapped through WSCloudType to an EStorageType ordinal. Both
            // indices must be in range, otherwise the array access throws.
            EStorageType eType = EStorageType.values()[WebStorageAPI.getInstance().WSCloudType.get(clickPosition)];

            if (eType == EStorageType.Unknown) {
                android.util.Log.w("", "Unknown StorageType, see position : " + clickPosition);
                return;
            }

            boolean isIncluded = false;
            List<Account> listAccount = loadAccount();
            // Only one account per cloud type is allowed. Only the eight type pairs listed count
            // as a match. Any other type never blocks a new connection.
            for(Account account : listAccount)
            {
                if(account.getType() == WSDefine.ServiceType.WS_DROPBOX && eType == EStorageType.DropBox || // DropBox
                        account.getType() == WSDefine.ServiceType.WS_BOXNET && eType == EStorageType.Box ||
                        account.getType() == WSDefine.ServiceType.WS_UCLOUD && eType == EStorageType.ucloud ||
                        account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && eType == EStorageType.OneDrive ||
                        account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && eType == EStorageType.SugarSync ||
                        account.getType() == WSDefine.ServiceType.WS_FRONTIA && eType == EStorageType.Frontia ||
                        account.getType() == WSDefine.ServiceType.WS_VDISK && eType == EStorageType.Vdisk ||
                        account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && eType == EStorageType.AmazonCloud)
                    isIncluded = true;
            }

            if (!isIncluded) {
                // Starts connecting the chosen storage when no account of that type exists yet.
                onClickStorage(eType, null, true);
            } else {
                Toast.makeText(mActivity, mActivity.getString(R.string.err_overlap_cloud_connect), Toast.LENGTH_SHORT).show();
            }
        });
        dlg.show();
    }

    private void showAgreePushReceiveDialog() {
        DlgAgreePushReceive dlgAgreePushReceive = new DlgAgreePushReceive(mActivity);
        dlgAgreePushReceive.createDialog();
        // The dialog is created every time but shown only when DlgAgreePushReceive says it should
        // be.
        if (dlgAgreePushReceive.isShouldShowDlg()) {
            dlgAgreePushReceive.show();
        }
    }
}
