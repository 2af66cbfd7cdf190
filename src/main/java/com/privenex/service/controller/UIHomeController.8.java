package com.privenex.service.controller;
import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentHistoryData;
import com.privenex.office.link.R;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.dialog.DlgPasswordSet;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.search.ActFileSearch;
import com.privenex.service.setting.ActPOSettingADOption;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.setting.ActPOSettingAccountChangePw;
import com.privenex.service.setting.ActPoSettingAccountInfo;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UIHomeController extends IUIController implements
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

    private DlgPasswordSet mDlgPwSet;
    private UIOuterAppData                  mOuterAppData;
    // Set from the outer-app landing id in OnAccountResultUserInfo; it stays 0 until then.
    private int     								mPushType = 0;                                      // 최근 받은 PushType
    private boolean								mIsShowUCloudPopup = false;
    private Dialog mUCloudNotiDialog;

    /**
     * On click search item.
     *
     * @param drive    the drive
     * @param fileItem the file item
     */
    public void onClickSearchItem(PODrive drive, FmFileItem fileItem) {
        // The drive's result code picks the branch. 0 pushes the ready file list, 3 shows loading,
        // and 20 downloads just this item. Any other value goes to errorResult.
        int result = drive.requestExcute(mActivity, fileItem);
        if (result == 0) {
            sendFileList(drive, drive.getFileList());
            if (isMessageShow()) {
                closeMessage();
            }
        } else if (result == 3) {
            getFileBrowser().showLoading();
        } else if (result == 20) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            fileList.add(fileItem);

            // Download progress appears only when requestDownload returns 13. Other returns are
            // not reported here.
            if (drive.requestDownload(fileList, null) == 13) {
                showDownloadProgress(drive);
            }
        } else {
            errorResult(result);
        }
    }


    @Override
    public void onClickSearch() {
        EStorageType storageType = getUIStatus().getStorageType();
        Intent intent = new Intent(mActivity, ActFileSearch.class);
        // The extra key is "kEY_STORAGE_TYPE" with that exact casing. The search activity must
        // read the same string.
        intent.putExtra("kEY_STORAGE_TYPE", storageType.toString());
        // Request code 3000 is how the search result is recognised when it returns to the
        // activity.
        mActivity.startActivityForResult(intent, 3000);
    }

    @Override
    public void onClickSearchDescription() {
        EStorageType.setLastAccessStorage(EStorageType.FileBrowser);
        mStatus.setStorageType(EStorageType.FileBrowser);
        loadDrive(EStorageType.FileBrowser);
        openFileBrowser(false);
    }

    @Override
    public void onClickOrganizeDoc() {
        // Unlike onClickSearchDescription, this leaves the last-access storage unchanged.
        mStatus.setStorageType(EStorageType.FileBrowser);
        loadDrive(EStorageType.FileBrowser);
        openFileBrowser(false);
    }

    /**
     * 프리미엄 업그레이드
     *
     * @param path
     * @param logData
     */
    @Override
    public void onClickUpgradeAccount(PoDataMiningEnum.PoUpgradeAccountPath path, String logData) {
        PaymentActivityLauncher.startPaymentActivity(mActivity, 200, 2, "FileBrowser");
        PoHomeLogMgr.getInstance().recordPaymentEventLog(logData);
    }

    @Override
    public void onClickRegistPassword() {
        Intent intent = new Intent(mActivity, ActPOSettingAccountChangePw.class);
        mActivity.startActivityForResult(intent, 1000);
    }

    @Override
    public void onClickChangeEmail() {
        Intent intent = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
        mActivity.startActivityForResult(intent, 1000);
    }

    @Override
    public void onClickMoreRecent() {
        EStorageType.setLastAccessStorage(EStorageType.Recent);
        mStatus.setStorageType(EStorageType.Recent);
        loadDrive(EStorageType.Recent);
        openFileBrowser(false);
    }

    @Override
    public void onClickMoreShare() {
        EStorageType.setLastAccessStorage(EStorageType.CoworkShare);
        mStatus.setStorageType(EStorageType.CoworkShare);
        loadDrive(EStorageType.CoworkShare);
        openFileBrowser(false);
    }

    @Override
    public void onClickUserInfo() {
        // The offline-guest toast comes before the connection check, so offline guests never see
        // the connection prompt.
        if (PoLinkUserInfo.getInstance().isOfflineGuestUser()) {
            Toast.makeText( mActivity, mActivity.getString(R.string.offline_guest_warning), Toast.LENGTH_SHORT ).show();
            return;
        }
        if(!PoLinkServiceUtil.checkServiceConnection(mActivity, true, true))
            return;

        Intent i = new Intent(mActivity, ActPoSettingAccountInfo.class);
        // CLEAR_TOP reuses an account-info activity already in the task and drops the screens
        // above it, instead of stacking a second copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(i);
    }

    @Override
    public void onClickPcInstallPage(String entryPath) {
        // The host depends on isProductionServer; entryPath is appended as the var1 query value.
        final String Installpage = PoLinkServiceUtil.isProductionServer() ? "https://www.docs.example/install" : "https://dev.docs.example/install";
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Installpage + "?var1=" + entryPath));
        mActivity.startActivity(intent);
    }

    @Override
    public void onClickPcConnect(String entryPath) {
        if(!PoLinkServiceUtil.checkServiceConnection(mActivity, true, true))
            return;
        if(!PoLinkServiceUtil.checkServiceConnection(mActivity, true, true))
            return;

        // 임시계정은 연동할수 없다
        if(PoLinkUserInfo.getInstance().isUserStatusTemporary()){
            Intent intent = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
            mActivity.startActivity(intent);
            return;
        }
        Intent intent = new Intent(mActivity, ActPOSInduce.class);
        Bundle bundle = new Bundle();
        // The receiving activity reads the entry path under this exact key.
        bundle.putString("KEY_ENTRY_PATH", entryPath);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    public void onClickCategory() {
        int upgrade_title = R.drawable.pop_special_ico_star;
        String premiumTitle = "";
        String premiumMessage = "";
        String premiumMessage3 = null;
        String poPremiumMessage = "";

        // Premium users get close-only text with premiumMessage3 passed as null. Other users get
        // the upgrade line and upgrade button text.
        if( PoLinkUserInfo.getInstance().isPremiumServiceUser() ) {
            premiumTitle = mActivity.getString(R.string.importcloud_premium_title);
            premiumMessage = mActivity.getString(R.string.importcloud_premium_message);
            premiumMessage3 = null;
            poPremiumMessage = mActivity.getString(R.string.close);
        } else {
            premiumTitle = mActivity.getString(R.string.string_premium_update_dialog_title);
            premiumMessage = mActivity.getString(R.string.importcloud_message);
            premiumMessage3 = mActivity.getString(R.string.string_info_account_upgrade);
            poPremiumMessage = mActivity.getString(R.string.string_doc_close_save_confirm_Title);
        }

        PoHomeLogMgr.getInstance().recordPopUpShowLog("UpgradeInfo", "CloudImportHelp");
        Dialog dialog = DlgFactory.createCustomDialog(mActivity, premiumTitle, upgrade_title, premiumMessage, premiumMessage3,
                poPremiumMessage, null, true, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean btn1, boolean btn2, boolean btn3, int listItem) {
                        if(btn1) {// 확인
                            PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo", "Menu", "Payment");
                            PaymentActivityLauncher.startPaymentActivity(mActivity, 0, 2, "FileBrowser");
                            PoHomeLogMgr.getInstance().recordPaymentEventLog("Menu", null, "CloudImportHelp");
                        } else if(btn2) {// 닫기
                            PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo", "Menu", "Close");
                        }

                    }
                });

        // Cancelling with back or an outside touch only records the page event; neither button
        // branch runs.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PoHomeLogMgr.getInstance().recordPageEvent();
            }
        });
        dialog.show();
    }

    @Override
    public void onClickAddCloud() {
        // This check comes before the network check, so the toast shows even when offline.
        if(DeviceUtil.isExistMegaStudyApp(mActivity)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.mega_study_add_cloud_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        if(DeviceUtil.isNetworkEnable(mActivity) == false) {
            Toast.makeText(mActivity,
                    mActivity.getResources().getString(R.string.err_network_connect),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        showCloudDialog();
    }

    @Override
    public void onClickLoginInduce() {
        PoLinkGuestLoginOperator.getInstance().startSwitchLogin(mActivity, 13000);
    }

    /**
     * 오늘 날짜가 UCloud 종료일(2018-04-15) 이후인지 확인
     *
     * @return
     */
    private boolean isEndDateUCloud() {
        // Both dates go through the same "yyyy-MM-dd" pattern, so the time of day is dropped and
        // days are compared in the default time zone. At 23:59 on the end day, today parses back
        // to midnight, compareTo gives 0, and the result is true. A parse failure returns false,
        // the same as a day before the end.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate;
        Date today;
        try {
            String todayString = format.format(new Date());
            endDate = format.parse("2018-04-15");
            today = format.parse(todayString);
        } catch (ParseException e) {
            Log.e("ParseException", "" + e);
            return false;
        }
        return today.compareTo(endDate) >= 0;
    }

    @Override
    public void showUCloudNoti(boolean isStartDate) {
        // The mIsShowUCloudPopup guard means at most one notice per controller instance. The flag
        // is set only after a dialog is actually shown, so the "do not show again" returns and the
        // mixed start/end case leave it false. Later calls then re-evaluate. Not started and not
        // ended shows the first notice; started and ended shows the second.
        boolean isEndDate = isEndDateUCloud();

        if(mIsShowUCloudPopup == true) {
            return;
        }
        if(isStartDate == false && isEndDate == false) {
            // These preference file names are spelled "UCLOID" and must stay exactly as written,
            // or choices users already saved are no longer found.
            boolean doNotShowAgain = PreferencesUtil.getAppPreferencesBool( mActivity, "POLink_UCLOID_NOTI1_pref", "DO_NOT_SHOW_AGAIN", false );
            if( doNotShowAgain ) return;

            mUCloudNotiDialog = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.string_ucloud_noti_title), R.drawable.popup_ico_warning,
                    mActivity.getString(R.string.string_ucloud_noti_desc), mActivity.getString(R.string.string_gyeonggi_edu_dlg_confirm),
                    mActivity.getString(R.string.string_do_not_show_again), null, false, (btn1, btn2, btn3, listItem) -> {
                        if (btn2) {// 다시보지않기
                            PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_UCLOID_NOTI1_pref", "DO_NOT_SHOW_AGAIN", true);
                        }
                    });
            mUCloudNotiDialog.show();

        } else if(isStartDate == true && isEndDate == true) {
            boolean doNotShowAgain = PreferencesUtil.getAppPreferencesBool( mActivity, "POLink_UCLOID_NOTI2_pref", "DO_NOT_SHOW_AGAIN", false );
            if( doNotShowAgain ) return;

            mUCloudNotiDialog = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.string_ucloud_noti_title), R.drawable.popup_ico_warning,
                    mActivity.getString(R.string.string_ucloud_noti2_desc), mActivity.getString(R.string.string_gyeonggi_edu_dlg_confirm),
                    mActivity.getString(R.string.string_do_not_show_again), null, false, (btn1, btn2, btn3, listItem) -> {
                        if (btn1) {// 확인
                            onClickHomeScreen();
                        } else if (btn2) {// 다시보지않기
                            PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_UCLOID_NOTI2_pref", "DO_NOT_SHOW_AGAIN", true);
                        }

                    });
            mUCloudNotiDialog.show();
        } else {
            return;
        }
        mIsShowUCloudPopup = true;
    }

    @Override
    public void onClickPremium() {
        if(!PoLinkServiceUtil.checkServiceConnection(mActivity, true, true))
            return;

        PaymentActivityLauncher.startPaymentActivity(mActivity, 0, 2, "FileBrowser");
        PoHomeLogMgr.getInstance().recordPaymentEventLog("RightMenu.Payment");
    }

    /**
     * 스토리지 권한 체크를 해야되는 스토리지 확인
     *
     * @param type
     * @return
     */
    private boolean checkStoragePermission(EStorageType type){
        // Only these storage types need a runtime permission before access; every other type is
        // opened without one.
        boolean check = (EStorageType.GoogleDrive == type
                || EStorageType.SDCard == type
                || EStorageType.ExtSdcard == type
                || EStorageType.SdcardFolderChooser == type
                || EStorageType.USB == type);

        return check;
    }


    /**
     * 스토리지 권한 체크
     *
     * @param pi
     * @param type
     * @return
     */
    private boolean checkPermission(PermissionInfo pi, EStorageType type) {
        // Types outside checkStoragePermission's list return true without asking for anything.
        if(!checkStoragePermission(type)) {
            return true;
        }

        return checkPermission(pi);
    }

    /**
     * 권한체크
     *
     * @param pi
     * @return
     */
    private boolean checkPermission(PermissionInfo pi) {
        // 복원 가능한 파일이 있으면 권한요청은 하지 않음
        if(AutoRestoreUtil.hasRestoreFiles(mActivity))
            return false;

        // Only GoogleDrive asks for GET_ACCOUNTS. A null storageType and every other type fall
        // back to WRITE_EXTERNAL_STORAGE. The result comes back through this controller as
        // PermissionInterface.
        String permissionKey = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if(pi.storageType != null) {
            if( pi.storageType == EStorageType.GoogleDrive ) {
                permissionKey = Manifest.permission.GET_ACCOUNTS;
            }
        }
        return (PermissionManager.getInstance().requestPermission(pi, mActivity, permissionKey, this));
    }

    /**
     * set password dialog
     *
     * @param where the where
     */
    private void showSetPwDlg(String where)	{
        // 복원 가능한 파일이 있으면 비밀번호 설정 팝업은 띄우지 않음
        if(hasAutoRestoreFile())
            return;

        // show() throws BadTokenException when the activity's window can no longer host a dialog.
        // The dialog is then skipped and only the trace is printed.
        try {
            mDlgPwSet = new DlgPasswordSet( mActivity );
            mDlgPwSet.setPassword(where);
            mDlgPwSet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PoHomeLogMgr.getInstance().recordPageEvent();
                }
            });
            // 로그
            PoHomeLogMgr.getInstance().recordPopUpShowLog("SetPassword", "SetPasswordPopup");
            mDlgPwSet.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    // With no outer-app data the permission is always requested. With outer-app data it is
    // requested only when the action is none of 1, 2, 3 or 11.
    private void inItCheckPermission() {

        if (mOuterAppData == null) {
            PermissionInfo pi = new PermissionInfo();
            pi.what = 0;
            checkPermission(pi);

        } else if (mOuterAppData != null
                && (mOuterAppData.getAction() != 11
                && mOuterAppData.getAction() != 1
                && mOuterAppData.getAction() != 2
                && mOuterAppData.getAction() != 3
                && mOuterAppData.getAction() != 11)) {
            PermissionInfo pi = new PermissionInfo();
            pi.what = 0;
            checkPermission(pi);
        }
    }

    /**
     * 압축 해제
     */
    @Override
    public void onClickZipExtract() {
        // The command is reset and the selection cleared before ZIPEXTRACT is set, so no earlier
        // selection carries into the folder chooser.
        getUIStatus().setCmdType(EFileCommand.NONE);
        getUIStatus().clearSelectedFileList();
        getUIStatus().setCmdType(EFileCommand.ZIPEXTRACT);
        openFolderChooser(null, EFileCommand.ZIPEXTRACT);
    }
    @Override
    public void onZipEncodingChanged(int enc) {
        // Loading progress shows only when the zip drive reports that the encoding actually
        // changed.
        if(mHelper.getDrive(EStorageType.Zip).changeZipEncodingType(enc))	{
            showLoadingProgress();
        }
    }

    @Override
    public void onClickChromcast() {
        PoHomeLogMgr.getInstance().recordChromcast();
    }

    @Override
    public void onClickPartialUploadSetting() {
        showPartialUploadDialog();
    }

    /**
     * Ad 제거 광고 옵션
     */
    @Override
    public void onClickAdOptionSetting() {
        Intent intent = new Intent(mActivity, ActPOSettingADOption.class);
        mActivity.startActivity(intent);
    }


    @Override
    public void onClickHome() {
        // The home button behaves exactly like a back press.
        onBackPressed();
    }

    @Override
    public void onChromecastExcuteFileItem(FmFileItem fileItem) {
        // The item is dropped when the file browser fragment is gone.
        if (getFileBrowser() != null) {
            excuteFileItem(null, fileItem);
        }
    }

    @Override
    public void onChromecastStatusChanged(boolean isAvailable) {
        if (isAvailable) {
            if (getFileBrowser() != null) {
                getFileBrowser().showChromeCastGuide();
            }
        }
    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData) {
        // The setup block runs once, because isUserinfoCheck is set to true before any of its
        // work. Any later user-info result skips it, even a successful one.
        if (resultData.resultCode == 0) {
            if( getUIStatus().isUserinfoCheck() == false ) {
                getUIStatus().setUserinfocheck( true );

                // 복원 가능한 파일이 있으면 권한요청은 하지 않음
                if(!hasAutoRestoreFile()) {
                    // android start
                    if( resultData.androidStart == true ) {
                        showSetPwDlg(null);
                    } else {
                        // 초기 권한 체크에 대한 처리는 어떤 실행을 한 상태 값에 따라서 처리가 달라진다.
                        inItCheckPermission();

                        boolean push = false;
                        int adId = 0;
                        if(mOuterAppData != null) {
                            // push is true only for landing ids 5 and 23. Without outer-app data,
                            // the announcement request goes out with push false and adId 0.
                            push = mOuterAppData.getLandingId() == 5 || mOuterAppData.getLandingId() == 23;
                            mPushType = mOuterAppData.getLandingId();
                            adId = mOuterAppData.getAnnounceId();
                        }

                        requestAnnounceList(push, adId);

                        // 결제 관련 Notice 요청
                        if(resultData.level == 1 || resultData.level == 3) requestLastPaymentInfo();
                    }
                }

                updateHomeInAppData();


                if( ! PoLinkUserInfo.getInstance().isGuestUser() ) {
                    PreferencesUtil.setAppPreferencesString( mActivity, "POLink_EMAILSAVE_pref", "EMAIL_SAVE_CHECK", PoLinkUserInfo.getInstance().getUserData().getEmail() );
                }
                if( ! PoLinkUserInfo.getInstance().isGuestUser() ) {
                    PreferencesUtil.setAppPreferencesBool( mActivity, "GUEST_LOGIN_PREF", "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", false);
                }
            }
        }
        // Profile refresh and response-error handling run on every result, including failures, but
        // only while the navigator exists. updateHomeUserData always runs.
        if (getNavigator() != null) {
            getNavigator().setUserInfoProfile();
            getNavigator().setDeviceInfo();
            getNavigator().setSyncInfo();

            PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), resultData.resultCode);
        }

        updateHomeUserData();
    }

    @Override
    public void OnAccountResult( PoAccountResultData resultData ) {
        if( resultData.requestSubCategory.equals("updatepushid") ) {
            // push id 등록이 끝나면 다음에는 PushId를 다시 등록하지 않도록 한다.
            if(resultData.resultCode == 0)
                PushNotificationManager.getInstance().setIsNeedToRegisterPushId(CommonContext.getApplicationContext(), false);
        }
    }

    @Override
    public void OnAccountResultDeviceList( PoAccountResultDeviceListData resultData ) {
        // A missing device list ends here; a present one is not processed either.
        if( resultData.deviceList == null ) return;
    }

    @Override
    public void OnAccountResultDownLoadComplete() {
        if (getNavigator() != null) {
            getNavigator().setUserInfoPortrait();
        }
    }

    @Override
    public void OnAccountCreateOneTimeLogin( String url ) {
        super.OnAccountCreateOneTimeLogin(url);
    }

    // The order matters here. The file browser requests its ad and the home screen refreshes
    // before the close-ad dialog is created and the interstitial loads.
    private static void onCheckGdprDialogResult(UIHomeController controller, boolean btn1, boolean btn2, boolean btn3, int listItem) {
        FmtHomeFileBrowser fragment = controller.getFileBrowser();
        if (fragment != null) {
            fragment.requestAd(); // 광고호출
        }
        FmtHomeScreen homeScreen = controller.getHomeScreen();
        if (homeScreen != null) {
            homeScreen.HomeScreenDataRefresh();
        }
        controller.createADCloseDlg();

        controller.loadInterstitialAd();
    }

    /**
     * 만료된 쿠폰 정보 가져오기(Home 화면 안내팝업)
     *
     * @param resultData
     */
    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData resultData) {
        // Only successful subCategoryCode 36 results are handled. The expiry popup shows only when
        // hide is false and expired is true.
        if(resultData.resultCode == 0 && resultData.requestData.subCategoryCode == 36) {
            PoPaymentHistoryData payHistory = resultData.PaymentHistoryData;

            // hide가 설정되어 있으면 팝업을 노출하지 않는다
            if( !resultData.hide ) {
                // 만료가 되었는지 확인
                if( resultData.expired ) {
                    // 결제 만료 팝업 노출
                    showCouponExpireDialog(resultData);
                }
            }
        }
    }

    @Override
    public void OnHttpFail( PoHttpRequestData requestData, int resultCode, String resultMsg ) {
        // A failed request with subCategoryCode 14 still runs the one-time permission check and
        // marks it done. A later successful user-info result then skips the password dialog,
        // announcements and payment notice.
        if( requestData.subCategoryCode == 14 ) {
            if( getUIStatus().isUserinfoCheck() == false ) {
                getUIStatus().setUserinfocheck( true );

                // 초기 권한 체크에 대한 처리는 어떤 실행을 한 상태 값에 따라서 처리가 달라진다.
                inItCheckPermission();
            }
        }
    }
}
