package com.privenex.service.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.office.link.R;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.data.UINewDocData;
import com.privenex.service.dialog.DlgReqAuthority;
import com.privenex.service.drive.POCloudNewShareDrive;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.setting.ActPOSetting;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.service.util.FileUtil;
import com.privenex.service.wrapper.ActPOWrapper;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import java.util.ArrayList;

/**
 * Home screen controller: it takes the callbacks of the home fragments, the action bar, the login,
 * HTTP, notice and restore listeners, and turns each user action into status changes, drive
 * requests and screen switches.
 */
public class UIHomeController extends IUIController implements
        InterstitialProgress.InterstitialProgressInterface, PermissionManager.PermissionInterface,
        PoLinkLifecycleListener.ApplicationBackgroundStateListener, UxSdCardHandler, PoLinkPreloadInfo.PreloadInfoListener,
        PoLinkProductInfo.PoLinkProductInfoListener, PoLinkUserAction.PoLinkUserActionListener, PoLinkUserInfo.PoLinkAdGroupInfoListener,
        PoLinkUserInfo.PoLinkPaymentListener, ITeamPlanResultListener, PoLinkMessageManager.PoLinkNewMsgCountResult,
        CloudLoginManager.OnLoginNotifyListener, PoLinkHttpInterface.OnHttpAnnounceResultListener,
        PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener, PoLinkHttpInterface.OnHttpInAppMediaListener, PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener,
        PoLinkHttpInterface.OnHttpPaymentResultListener, PoLinkHttpInterface.OnHttpSendMailResultListener, PoNotificationReceiver.NotificationClickListener,
        RewardedAdFreeController.RewardedAdFreeListener, FmtHomeFileBrowser.FmtHomeFileBrowserListener, FmtHomeFileBrowser.FmtHomeZipFileListener,
        FmtHomeNavigator.FmtHomeNavigatorListener, FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener, FmtHomeScreen.FmtHomeScreenListener,
        ActNHomeActionBarMgr.ActNHomeActionBarListener, PoRssNewNotice.OnPoRssNoticeResultListener, AutoRestoreUtil.OnRestoreListener {

    private boolean mNeedToRefresh = false;
    private int mLastNotifyTime;
    private Dialog mNotVerifyDialog;
    private boolean misEnableNotify = false;
    private final CloudLoginManager mCloudLoginManager;

    /**
     * Created on first use by doSAF and then reused. It is built with the application context, so
     * it does not hold on to the activity.
     */
    private USBStorageScanner mUSBStorageScanner = null;

    @Override
    public void onCurrentStorageChanged(UIHomeStatus homeStatus) {
        if(getNavigator() != null)
            getNavigator().updateStorageSelectState();
        if(getNavigatorMini() != null)
            getNavigatorMini().updateSelectState();
    }

    @Override
    public void onClickHomeScreen() {
        if (DeviceUtil.isExistMegaStudyApp(mActivity)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.mega_study_add_cloud_toast), Toast.LENGTH_SHORT).show();
            return;
        }

        closeDrawer();
        closeRightDrawer();

        // Marks that the home screen has been used.
        PreferencesUtil.setAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_HOME_USED", true);

        // The storage stack is cleared before the home screen opens, so it starts from Home with
        // no history.
        EStorageType.setLastAccessStorage(EStorageType.Home);
        mStatus.setStorageType(EStorageType.Home);
        mStatus.clearStorageStack();
        openHomeScreen();

        PoHomeLogMgr.getInstance().recordPageEvent("Home");
    }

    @Override
    public void onClickStorage(EStorageType storageType, Account account, boolean isImport) {
        // The storage call's arguments travel with the permission check. When the check fails,
        // nothing below runs and no state changes.
        PermissionInfo permInfo = new PermissionInfo();
        permInfo.what = 2;
        permInfo.storageType = storageType;
        permInfo.obj1 = account;
        permInfo.bArg1 = isImport;
        permInfo.bUseCustomDlg = false;
        if(!checkPermission(permInfo, storageType))
            return;

        // With that app present, only internal storage can still be opened.
        if (DeviceUtil.isExistMegaStudyApp(mActivity) && !storageType.equals(EStorageType.SDCard)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.mega_study_add_cloud_toast), Toast.LENGTH_SHORT).show();
            return;
        }

        // Switching to a cloud drive is refused while the browser is still loading.
        if (storageType.isCloudDriveType() && getFileBrowser() != null && getFileBrowser().isLoading()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.string_progress_pleasewait), Toast.LENGTH_SHORT).show();
            return;
        }

        //ucloud
        if (storageType.equals(EStorageType.ucloud)) {
            showUCloudNoti(true);
            return;
        }

        // The event is logged before the login check, so it is recorded even when a login screen
        // follows.
        recordStoragePageEvent(storageType, isImport);

        boolean needToLogin = false;
        if (storageType.isCloudDriveType()) {
            // The account is stored on the shared enum constant, so it stays with that storage
            // type after this call.
            needToLogin = !mCloudLoginManager.checkAccount(storageType.toString(), account, isImport);
            storageType.setCloudAccount(account);
        }

        // Imports leave the last accessed storage unchanged.
        if (!isImport)
            EStorageType.setLastAccessStorage(storageType);

        // On API 23 and higher, USB goes through the storage access framework. The guide dialog is
        // shown until KEY_SHOW_OTG is set. Either way the status is not changed here. Below API
        // 23, USB opens like local storage.
        if (storageType.equals(EStorageType.USB) && DeviceUtil.checkEnableVersion(23)) {
            if (PreferencesUtil.getAppPreferencesBool(mActivity, "PO_OTG_PREF", "KEY_SHOW_OTG", false))
                doSAF();
            else
                showOTGGuideDialog();


            return;
        }

        // When a login is needed, nothing opens here and the status keeps the old storage.
        // openFileBrowser is only reached with false.
        if(!needToLogin) {
            mStatus.setStorageType(storageType);
            loadDrive(storageType);
            openFileBrowser(needToLogin);
        }

    }

    private void doSAF(){
        if (mUSBStorageScanner == null) {
            Context context = CommonContext.getApplicationContext();
            mUSBStorageScanner = new USBStorageScanner(context);
        }

        mUSBStorageScanner.startSAF(mActivity);
    }

    /**
     * Storage types not listed here record nothing. A cloud import records a click event instead
     * of a page event.
     */
    private void recordStoragePageEvent(EStorageType storageType, boolean isImport) {
        switch(storageType) {
            case FileBrowser:
                PoHomeLogMgr.getInstance().recordPageEvent("MyPolarisDrive");
                break;
            case Recent:
                PoHomeLogMgr.getInstance().recordPageEvent("RecentDocument");
                break;
            case NewShare:
            case CoworkShare:
                PoHomeLogMgr.getInstance().recordPageEvent("ShareDocument");
                break;
            case SDCard:
                PoHomeLogMgr.getInstance().recordPageEvent("InternalStorage");
                break;
            case ExtSdcard:
                PoHomeLogMgr.getInstance().recordPageEvent("ExternalSDCard");
                break;
            case USB:
                PoHomeLogMgr.getInstance().recordPageEvent("USB");
                break;
            case Favorite:
                PoHomeLogMgr.getInstance().recordPageEvent("ImportantDocument");
                break;
            case GoogleDrive:
            case DropBox:
            case Box:
            case ucloud:
            case WebDAV:
            case OneDrive:
            case SugarSync:
            case Frontia:
            case Vdisk:
            case AmazonCloud:
                String logName = PoHomeLogMgr.getInstance().getCloudStorageLogName(storageType);
                if(isImport)
                    PoHomeLogMgr.getInstance().recordClickEvent("CloudImport", logName);
                else
                    PoHomeLogMgr.getInstance().recordPageEvent(logName);
                break;
        }
    }

    /**
     * The drive comes from getUIStatus()'s storage type, not from the argument. Callers must set
     * the status to the new storage first, as onClickStorage does.
     */
    private void loadDrive(EStorageType storageType) {
        PODrive drive = mHelper.getDrive(getUIStatus().getStorageType());
        drive.requestInitPath();
        drive.updateOperatorStatus();

        closeDrawer();
        closeRightDrawer();

        mStatus.setStorageType(storageType);
        mStatus.clearStorageStack();
    }

    private boolean checkSupportVmemo(FmFileItem fileItem) {
        if(!DeviceUtil.isLocaleKorea(mActivity) && fileItem.isVMemoFileType()) {
            DlgFactory.createDefaultDialog(mActivity, null, 0,
                    mActivity.getString(R.string.voice_memo_support_korea), mActivity.getString(R.string.confirm), null, null, true, null).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClickSynchronize() {
        PODrive drive = mHelper.getDrive(mStatus.getStorageType());
        // While the service is under management or offline, the drive list is requested and the
        // current list is sent to the browser without syncing. After that a notice is shown.
        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            drive.requestFileList(null);
            sendFileList(drive, drive.getFileList());

            DlgFactory.createServiceOnManagementDialog(mActivity, true).show();
        } else if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
            drive.requestFileList(null);
            sendFileList(drive, drive.getFileList());

            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect),
                    Toast.LENGTH_SHORT).show();
        } else {
            PoLinkDriveUtil.syncPoDriveAllData(mActivity);

            //Check Usage alert. onClickSysnchronize
            if(PoLinkUserInfo.getInstance().isContentUsageExceed()
                    && PoLinkDriveUtil.isSyncEventRemind(mActivity)) {
                showUsageExceedWarningDialog(true);
            }
        }
    }

    @Override
    public void onClickFileItem(FmFileItem file) {
        // A null item is reported with the same toast as the management case.
        if(file == null){
            Toast.makeText(mActivity, mActivity.getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Folders keep the message open. Only files close it.
        if (!file.isFolder() && isMessageShow()) {
            closeMessage();
        }

        // Under management, files that are not downloaded are refused. Folders and downloaded
        // files still open.
        if(!file.isFolder() && !file.isDownload && PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
            return;
        }

        // If the cast prompt takes the item, it is not opened here.
        if(PoChromeCastReflectionAPI.askExecuteChromeCast(file))
            return;

        if(!checkSupportVmemo(file))
            return;

        excuteFileItem(null, file);
    }

    @Override
    public void onShareFileItemEvent(PoResultCoworkGet coworkGet) {
        // 0 opens the document, 500 and 209 show the no-authority dialog, 200 reports a missing
        // file, and any other code is ignored.
        int getResult = coworkGet.resultCode;
        if (getResult == 0) {
            if(PoLinkUserInfo.getInstance().getUserData().userStatus == PoAccountResultUserInfoData.PoAccountUserStatus.USERSTATUS_UNVERIFIED
                    && isShareValidUser(coworkGet)
                    && coworkGet.work.publicAuthority == 0) {//only public authority, verify mail is need
                // Kept in a field so the dialog's own listener can hide it.
                mNotVerifyDialog = DlgFactory.createNotVerifyDialog(mActivity, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isSendMail, boolean isCheckItem1, boolean isCheckItem2, int selectedMenuIndex) {
                        if(isSendMail) {
                            PoLinkServiceUtil.sendVerifyMail(mActivity, UIHomeController.this);
                        }
                        mNotVerifyDialog.hide();
                    }
                });
                mNotVerifyDialog.show();
                return;
            }

            if(POShareMgr.getInstance().isValidCoworkInfo(coworkGet)) {
                if(coworkGet.work.setShareDeniedReason != 0) {
                    // share access is restricted: ask the team info before opening
                    PoLinkTeamOperator.getInstance().setTeamPlanResultListener(this, coworkGet);
                    PoLinkTeamOperator.getInstance().requestGetTeamExternalInfo(coworkGet.work.fileInfo.id, false);
                    return;
                }
            }

            if(!isShareValidUser(coworkGet)) {
                //sharing user is not valid
                DlgFactory.createRequestShareAuthorityDialog(mActivity, convertCoworkGetToFmFileItem(coworkGet),
                        new DlgReqAuthority.ReqAtuhorListener() {
                            @Override
                            public void onReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState state, boolean isContinue) {
                                PoHomeLogMgr.getInstance().recordReqAuthorityDlgShow(state, isContinue);
                            }

                            @Override
                            public void onReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState state, boolean isSend, boolean isContinue, boolean isChange) {
                                PoHomeLogMgr.getInstance().recordReqAuthorityDlgClick(state, isSend, isContinue, isChange);
                            }
                        }).show(mActivity.getSupportFragmentManager(), null);
                return;
            }

            //excute file after 'Get SharedInfo'
            FmFileItem valid = convertCoworkGetToFmFileItem(coworkGet);
            onClickFileItem(valid);

            //Fake Opened Record
            PODrive poDrive = mHelper.getDrive(EStorageType.CoworkShare);
            poDrive.requestCoworkReadLink(valid);

            mNeedToRefresh = true;
        } else if (getResult == 500
                || getResult == 209) {
            DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.noAuthority), 0, mActivity.getString(R.string.failCancelShareOrDeletedDoc),
                    mActivity.getString(android.R.string.ok), null, null, false, null).show();
        } else if (getResult == 200) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_nosuchfile),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickHomeFileItem(FmFileItem file) {
        // Other storage file types leave the drive null, the same as a plain file click.
        PODrive drive = null;
        switch (file.getStorageFileType()) {
            case POLINK:
                drive = mHelper.getDrive(EStorageType.FileBrowser);
                break;
            case RECENT:
            case LOCAL:
                drive = mHelper.getDrive(EStorageType.Recent);
                break;
            case NEW_SHARE:
                drive = mHelper.getDrive(EStorageType.CoworkShare);
                break;
        }

        if(PoChromeCastReflectionAPI.askExecuteChromeCast(file))
            return;

        if(!checkSupportVmemo(file))
            return;

        excuteFileItem(drive, file);
    }

    @Override
    public void onClickHomeFileItemInfo(FmFileItem file) {
        ArrayList<FmFileItem> selected = new ArrayList<FmFileItem>();
        selected.add(file);
        // The command is reset before the selection is cleared, then set to INFO with only this
        // file selected.
        getUIStatus().setCmdType(EFileCommand.NONE);
        getUIStatus().clearSelectedFileList();
        getUIStatus().setCmdType(EFileCommand.INFO);
        getUIStatus().addSelectedFileList(selected);
        openFileInfo(file);
    }

    @Override
    public void onClickNetworkOffline() {
        // Opens the system Wi-Fi picker.
        Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        mActivity.startActivity(intent);
    }

    @Override
    public void onClickEmailValidationDetail() {
        showEmailValidationDialog();
    }

    @Override
    public void onClickACDConnect() {
        onClickStorage(EStorageType.AmazonCloud, null, false);
    }

    @Override
    public void onClickACDRegist() {
        startACDRegist();
    }

    @Override
    public void onClickUpgradeSmart(boolean isPro) {
        if(isPro) {
            // Smart users who are not coupon users are sent to the external payment page. All
            // others go to the Pro upgrade page.
            if (PoLinkUserInfo.getInstance().isSmartServiceUser() && !PoLinkUserInfo.getInstance().isCouponUser()) {
                moveExternalPaymentWebPage();
            } else {
                moveUpgradePage(true);
            }
        } else {
            moveUpgradePage(false);
        }
    }

    @Override
    public void onClickUpgradePro() {
        moveUpgradePage(true);
    }

    @Override
    public void onClickInquiry() {
        sendInquiry();
    }

    @Override
    public void onZipModeFinished() {
        // Leaves zip mode by going back to the storage saved in executeZipPreview.
        mStatus.setStorageType(mStatus.getPreStorageType());
        closeDrawer();
        closeRightDrawer();
        openFileBrowser(false);
    }

    private void executeZipPreview(String filePath){
        PODrive drive = mHelper.getDrive(EStorageType.Zip);
        drive.requestInitPath();

        openZipFileBrowser();

        // The previous storage is saved only when leaving a non-zip storage. A preview opened from
        // inside zip mode still returns to the original storage in onZipModeFinished.
        if(mStatus.getStorageType() != EStorageType.Zip) {
            mStatus.setPreStorageType(mStatus.getStorageType());
        }
        mStatus.setStorageType(drive.getStorageType());

        closeDrawer();
        closeRightDrawer();

        // Only a result of 18 brings up the loading progress. Any other result leaves the browser
        // as it is.
        if (drive.requestZipPreviewMode(filePath) == 18) {
            showLoadingProgress();
        }
    }

    @Override
    public void onClickFileBrowser() {
        onClickStorage(EStorageType.FileBrowser, null, false);
    }

    @Override
    public void onClickAddCowork(ArrayList<FmFileItem> fileList, int t) {

        showShareActivity(fileList, 2, t);
    }

    @Override
    public void showProgress() {
        EStorageType storageType = getUIStatus().getStorageType();
        PODrive poDrive = mHelper.getDrive(storageType);
        showDownloadProgress(poDrive);
    }

    @Override
    public void onClickNewDocument(int action) {
        // types 0-2 open the new document screen, types 3-6 create a blank document directly
        switch (action) {
            case 0:
            case 1:
            case 2:
                Bundle fragmentArgs = new Bundle();
                fragmentArgs.putInt("KEY_DOC_TYPE", action);

                ActPOWrapper.Builder wrapperBuilder = new ActPOWrapper.Builder(mActivity, 2);
                wrapperBuilder.setMode(3)
                              .setFragmentBundle(fragmentArgs);
                Intent intent = wrapperBuilder.createIntent();
                // Request code 4000 identifies this screen's result.
                mActivity.startActivityForResult(intent, 4000);
                break;

            case 3:
            case 4:
            case 5:
            case 6:
                // Documents are created only when checkUsage passes. The marker path is given in
                // place of a template, so a blank file is made.
                if (checkUsage()) {
                    UINewDocData data = new UINewDocData();
                    data.setType(action);
                    data.setTemplateFilePath("NeedToCreateNewFile");

                    FileUtil.startNewDocument(mActivity, data);
                }
                break;
        }
    }

    @Override
    public void onClickverifyMail() {
        PoLinkServiceUtil.sendVerifyMail(mActivity, this);
    }

    @Override
    public void onClickSetEmail() {
        Intent i = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
        mActivity.startActivity(i);
    }

    @Override
    public void onClickMoveToStarred() {
        onClickStorage(EStorageType.Favorite, null, false);
    }

    @Override
    public void onClickMoveToInbox() {
        onClickStorage(EStorageType.FileBrowser, null, false);
        // The storage is opened first so the path move happens on the FileBrowser drive.
        moveToTargetPath("PATH://drive/Inbox/");
    }


    @Override
    public void onSwipeRefresh() {
        //Check Usage alert. onSwipeRefresh
        if(mStatus.getStorageType() == EStorageType.FileBrowser
                && PoLinkUserInfo.getInstance().isContentUsageExceed()
                && PoLinkDriveUtil.isSyncEventRemind(mActivity)) {
            // A missing preference reads as 0, so on the first refresh the gap is the whole
            // current time and the warning shows at once.
            long lastShowTime = PreferencesUtil.getAppPreferencesLong(mActivity, "PoLink_COMMON_pref", "KEY_WARMING_USAGE_EXCEED_POPUP_SHOW_TIME", 0L);
            long gap = System.currentTimeMillis() - lastShowTime;

            // once a day, or every thirty minutes on the verify servers
            if(gap > (POCloudConfig.getServerType(CommonContext.getApplicationContext()) != HttpDefine.PoHttpServerType.VERIFY_SERVER
                    && POCloudConfig.getServerType(CommonContext.getApplicationContext()) != HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER ? 86400000 : 1800000)) {
                // The time is saved before the dialog is shown, so the next refresh measures its
                // gap from this moment.
                PreferencesUtil.setAppPreferencesLong(mActivity, "PoLink_COMMON_pref", "KEY_WARMING_USAGE_EXCEED_POPUP_SHOW_TIME", System.currentTimeMillis());
                showUsageExceedWarningDialog(true);
            }
        }

        // This runs whether or not the warning was shown, and it always asks the network.
        refreshCurrentStorage(true);
    }

    public void HideHomeProgressLoding() {
        // The sync progress is stopped only while the navigator exists and is showing.
        if(getNavigator() != null && isNavigationShow()) {
            getNavigator().StopSyncProgressArea();
        }
    }

    @Override
    public void onClickSetting() {
        Intent settingIntent = new Intent(mActivity, ActPOSetting.class);
        settingIntent.putExtra("EXTRA_NOTIFY_TIME", mLastNotifyTime);
        settingIntent.putExtra("EXTRA_ENABLE_NOTIFY", misEnableNotify);
        settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Both settings entries use request code 1000, so their results arrive together.
        mActivity.startActivityForResult(settingIntent, 1000);
    }

    private void showSetting(int reservedView) {
        Intent settingIntent = new Intent(mActivity, ActPOSetting.class);
        settingIntent.putExtra("EXTRA_RESERVED_VIEW", reservedView);
        settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mActivity.startActivityForResult(settingIntent, 1000);
    }

    @Override
    public void onClickSortType(ESortType currentSort) {
        // Picking the current sort does nothing.
        if(mStatus.getSortType().equals(currentSort))
            return;

        // Checked before the sort type is stored, so an offline NewShare keeps its old sort.
        if(mStatus.getStorageType().equals(EStorageType.NewShare) && !DeviceUtil.isNetworkEnable(mActivity)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.string_err_network_connect), 0).show();
            return;
        }

        mStatus.setSortType(currentSort);

        boolean isReqNet = false;
        if(mStatus.getStorageType() == EStorageType.NewShare) {
            isReqNet = true;
            POCloudNewShareDrive drive = (POCloudNewShareDrive)mHelper.getDrive(EStorageType.NewShare);
            // Group maps to 1, every other sort to 0. Only NewShare asks the network to reload.
            drive.setSortType(currentSort.equals(ESortType.Group) ? 1 : 0);
        }

        refreshCurrentStorage(isReqNet);
    }

    @Override
    public void onClickFolder(FmFileItem cowork) {
        onClickFileItem(cowork);
    }
}
