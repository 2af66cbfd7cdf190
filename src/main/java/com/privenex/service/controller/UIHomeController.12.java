package com.privenex.service.controller;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.operator.ShareProperty;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.friend.PoFriendPref;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.team.PoResultTeamInfoVo;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.office.banner.internal.usage.UsageDialog;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.dialog.DlgReqAuthority;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.setting.ActPOSettingGeneralSync;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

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

    private ActNHomeActionBarMgr mActionBarMgr;
    private UIAnnounceData mAnnounceData;
    private int mPage;
    private Dialog mLargeDocDialog;
    private Dialog mSyncDocjumpDialog;

    private FrameLayout mDimLayout;

    private void showLargeDocGuideDialog() {
        // No sync dialog is shown while a restore file is pending, or while the same dialog is
        // already open.
        if (hasAutoRestoreFile()) {
            return;
        }

        if (mLargeDocDialog != null && mLargeDocDialog.isShowing()) {
            return;
        }

        // sync is limited to Wi-Fi
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        boolean isOnlyWIFI = mPreferences.getBoolean("KeyautoSynchronizeWifiOnly", false);
        if (isOnlyWIFI) {
            return;
        }
        // already on Wi-Fi
        if (DeviceUtil.isNetworkWIFIEnable(mActivity)) {
            return;
        }
        // large uploads are already allowed
        if (PoLinkDriveUtil.isAllowUploadBigSize(mActivity)) {
            return;
        }
        // no large file waiting for upload
        if (!PoLinkDriveUtil.hasUploadBigSizeFile(mActivity)) {
            return;
        }
        mLargeDocDialog = DlgFactory.createCustomDialog(
                mActivity,
                mActivity.getString(R.string.large_capacity_title),
                R.drawable.popup_ico_warning,
                mActivity.getString(R.string.large_capacity_content),
                mActivity.getString(R.string.wifi_setting),
                mActivity.getString(R.string.login_page_jump),
                mActivity.getString(R.string.another_account_login_continue),
                true,
                (isClickLeftbtn, isClickCenterbtn, isClickRightbtn, dialog) -> {

                    // The left button opens sync settings and the center button moves on to the
                    // jump dialog. Any other click allows large uploads and starts a sync.
                    if (isClickLeftbtn) {
                        mActivity.startActivity(new Intent(mActivity, ActPOSettingGeneralSync.class));
                    } else if (isClickCenterbtn) {
                        showSynDocJumpDialog();

                    } else {
                        PoLinkDriveUtil.setIsAllowUploadBigSize(mActivity, true);
                        PoLinkDriveUtil.synchronizePoDrive(mActivity);
                    }
                    // The dialog closes after every button.
                    mLargeDocDialog.dismiss();
                });

        mLargeDocDialog.show();
    }

    private void showSynDocJumpDialog() {
        if (hasAutoRestoreFile()) {
            return;
        }

        if (mSyncDocjumpDialog != null && mSyncDocjumpDialog.isShowing()) {
            return;
        }
        mSyncDocjumpDialog = DlgFactory.createCustomDialog(mActivity,
                mActivity.getString(R.string.sync_jump_title), R.drawable.popup_ico_warning,
                mActivity.getString(R.string.sync_jump_content), mActivity.getString(R.string.confirm),
                mActivity.getString(R.string.cancel), null, true,
                (isLeftbtn, isCenterbtn, isRightbtn, dlg) -> {

                    // Only the center button turns on large uploads. A sync starts whichever
                    // button is pressed.
                    if (isCenterbtn) {
                        PoLinkDriveUtil.setIsAllowUploadBigSize(mActivity, true);
                    }
                    PoLinkDriveUtil.synchronizePoDrive(mActivity);
                    mSyncDocjumpDialog.dismiss();
                });

        mSyncDocjumpDialog.show();
    }

    private List<Account> loadAccount() {
        // Accounts are regenerated first so the returned list matches current storage.
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
        return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
    }

    private void goWriteReview() {
        String url = PoLinkServiceUtil.getMarketUrl(mActivity.getApplicationContext());
        Intent myIntent = new Intent();
        myIntent.setData(Uri.parse(url));
        mActivity.startActivity(myIntent);
    }

    /**
     * Dims the file browser and keeps the left panel locked while it is dimmed.
     */
    private void dimFileBrowser(boolean bDim) {
        if (mDimLayout != null) {
            if (bDim) {
                mDimLayout.setVisibility(View.VISIBLE);
                // swallow clicks on the dim layer
                mDimLayout.setOnClickListener(v -> {
                });

            } else {
                mDimLayout.setVisibility(View.GONE);
                mDimLayout.setOnClickListener(null);
            }
        }

        // The panel lock does not depend on mDimLayout. Undimming keeps it locked while the
        // message panel is full-screen.
        if (bDim) {
            lockLeftPanel(true);
        } else {
            if (isMessagePanelFullMode()) {
                lockLeftPanel(true);
            } else {
                lockLeftPanel(false);
            }
        }
    }

    @Override
    public void onClickCommunication() {
        // Checks run in order: the installed-app check blocks messaging, then temporary users are
        // sent to change their email, and only then does the message panel toggle.
        if (DeviceUtil.isExistMegaStudyApp(mActivity)) {
            Toast.makeText(mActivity, R.string.megastudy_not_support, Toast.LENGTH_LONG).show();

        } else if(PoLinkUserInfo.getInstance().isUserStatusTemporary()) {

            Intent intent = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
            mActivity.startActivity(intent);

        } else {
            // Saved friend-search state is cleared before each toggle.
            PoFriendPref.removeSearchAddFriend(mActivity);
            if (this.isMessageShow() == true) {
                closeMessage();
            } else {
                openMessage();
            }
        }
    }

    private void moveToTargetPath(String path) {

        PODrive drive = getDrive(EStorageType.FileBrowser);
        FmFileItem targetItem = drive.requestGetFolderItem(FmFileUtil.addPathDelemeter(path));

        // The target is checked before any navigation. A missing or hidden folder leaves the
        // browser where it was.
        if (targetItem == null || targetItem.hide) {
            return;
        }

        // 1. strip the drive prefix
        if (path.contains("PATH://drive/")) {
            path = path.replace("PATH://drive/", "/");
        }

        // 2. build every folder path from the root down to the target
        StringTokenizer stringTokenizer = new StringTokenizer(path, "/");
        String addPath = "PATH://drive/";

        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(addPath);

        while (stringTokenizer.hasMoreElements()) {
            addPath = addPath + stringTokenizer.nextElement().toString() + "/";
            pathList.add(addPath);
        }

        // 3. open each folder in order
        boolean isEmptyPath = false;
        for (String eachPath : pathList) {
            if (TextUtils.isEmpty(eachPath)) {
                isEmptyPath = true;
            }
        }

        if (!isEmptyPath) {
            // Folders are opened one level at a time from the root. A file list is sent only for
            // levels that resolve and whose requestExcute returns 0.
            for (String eachPath : pathList) {
                targetItem = drive.requestGetFolderItem(eachPath);
                if (targetItem != null && drive.requestExcute(mActivity, targetItem) == 0) {
                    sendFileList(drive, drive.getFileList());
                }
            }
        }
    }

    @Override
    protected void switchPoDriveTargetFolder(EStorageType type, FmFileItem item) {
        //please, move to target item.
        loadDrive(type);
        // The drive is loaded and the browser opened before the root is replaced, so setRootItem
        // acts on the loaded drive.
        openFileBrowser(false);
        mHelper.getDrive(type).setRootItem(item);
        mStatus.setIsSwichedStarredToPoDrive(true);
    }

    private FmFileItem convertCoworkGetToFmFileItem(PoResultCoworkGet result) {
        FmFileItem tempItem;
        PoCoworkWork work = result.work;

        PoLinkDBManager db = PoLinkDBManager.getInstance(mActivity);
        tempItem = db.getPoDriveFile(work.fileInfo.id);

        // A file already in the local drive database keeps its stored fields; only the share
        // fields are overwritten from the server result.
        if (tempItem != null) {
            tempItem.shared = true;
            tempItem.isMyFile = work.owner.email.equals(PoLinkUserInfo.getInstance().getUserEmail());
            tempItem.shareId = Long.parseLong(work.id);
            tempItem.ownerName = work.owner.name;
        } else {
            tempItem = new FmFileItem();

            tempItem.m_bIsFolder = false;
            tempItem.shared = true;
            tempItem.m_strFileId = work.fileInfo.id;
            tempItem.m_strName = FmFileUtil.getFilenameWithoutExt(work.fileInfo.name);
            tempItem.m_strExt = FmFileUtil.getFileExtString(work.fileInfo.name);
            tempItem.m_nSize = work.fileInfo.size;
            tempItem.lastRevision = work.fileInfo.revision;
            // lastModified arrives in seconds and FmFileItem keeps milliseconds; the 1000L literal
            // makes the product long, so 1500000000 becomes 1500000000000 instead of overflowing
            // int.
            tempItem.m_nUpdateTime = work.fileInfo.lastModified * 1000L;
            tempItem.setExtType(tempItem.m_strExt);
            if (work.id != null && !TextUtils.isEmpty(work.id)) {
                tempItem.shareId = Long.parseLong(work.id);
            }

            if (work.owner != null) {
                tempItem.isMyFile = work.owner.email.equals(PoLinkUserInfo.getInstance().getUserEmail());
                tempItem.m_strAccountId = work.owner.id;
                tempItem.ownerName = work.owner.name;
            } else {
                tempItem.isMyFile = false;
                tempItem.ownerName="";
                tempItem.m_strAccountId="";
            }
        }
        return tempItem;
    }

    private boolean isShareValidUser(PoResultCoworkGet result) {
        String userEmail = PoLinkUserInfo.getInstance().getUserEmail();

        // A share with no work or an empty work id is never valid.
        if(result.work == null || TextUtils.isEmpty(result.work.id)) {
            return false;
        }

        PoCoworkWork work = result.work;
        // With publicAuthority 0 and a non-empty attendee list, the user must appear in it,
        // compared case-insensitively. Every other case returns true, including 0 with an empty
        // list.
        if(work.publicAuthority == 0 && result.attendanceList.size() > 0) {
            for(PoCoworkAttendee attendee : result.attendanceList) {
                if(userEmail.equalsIgnoreCase(attendee.email)) {
                    return true;
                }
            }

            return false;
        } else if (work.publicAuthority == 1 || work.publicAuthority == 2) {
            return true;
        }
        return true;
    }

    @Override
    public void onGroupNewMsgCount(int groupNewMsgCount, int contactNewMsgCount) {

        // A new notice adds one to the group count shown on the badge.
        if (PoLinkServiceUtil.isNewNotice(mActivity)) {
            groupNewMsgCount += 1;
        }

        if (mActionBarMgr != null) {
            // isOrangeProUser shows only the group count; other users see group and contact counts
            // together.
            if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
                mActionBarMgr.setNewMessageCount(groupNewMsgCount);
            } else {
                mActionBarMgr.setNewMessageCount(groupNewMsgCount + contactNewMsgCount);
            }
        }
    }

    private void checkLandingData(int inLandingId, String inLandingData) {
        Log.d("UIHomeController", "LandingId = " + inLandingId);

        // Landing data is dropped while a permission dialog is showing; this method does not retry
        // it.
        if (PermissionManager.getInstance().isShowing()) {
            return;
        }

        Intent intent = null;
        File restoreFile = AutoRestoreUtil.getRestoreFile(mActivity);

        switch (inLandingId) {
            case 1:
                intent = new Intent(mActivity, ActPOSInduce.class);
                break;
            case 2:
                // B2B users skip the upgrade and payment screens for cases 2 and 3.
                if (!PoLinkUserInfo.getInstance().isB2BUser()) {
                    openUpgradePage(1);
                }
                break;
            case 3:
                if (!PoLinkUserInfo.getInstance().isB2BUser()) {
                    PaymentActivityLauncher.startPaymentActivity(mActivity, 0, 2, "FileBrowser");
                }
                break;
            case 7:
                openUpgradePage(2);
                break;
            case 8:
                showACDRegistDialog();
                break;
            case 9:
                onClickPcConnect("PATH_PUSH");
                break;
            case 22:
                openUpgradePage(2);
                break;
            case 26:
                openUpgradePage(1);
                break;
            case 27:
                openUpgradePage(2);
                break;

            case 30:
                // Settings and login landings wait while a restore file is pending.
                if(restoreFile == null) {
                    showSetting(1000);
                }
                break;

            case 31:
                openMessageNotice(3);
                break;

            case 32:
                if(restoreFile == null) {
                    showSetting(3000);
                }
                break;

            case 33:
                // Case 33 does nothing while an editor or viewer is open or a restore file is
                // pending.
                if(!CommonContext.isEditViewerRunning()) {
                    if(restoreFile == null) {
                        // The one-millisecond timer moves the start and finish onto a later
                        // main-thread pass, so this activity finishes after checkLandingData has
                        // returned.
                        Observable.timer(1, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(timerTick -> {
                                    mActivity.startActivity(new Intent(mActivity, ActNLoginMain.class));
                                    mActivity.finish();
                                });
                    }
                }
                break;

            case 39:
                openUpgradePage(0);
                break;

            default:
                break;
        }

        // Only case 1 builds an intent; other cases act directly.
        if (intent != null) {
            mActivity.startActivity(intent);
        }
    }

    private void openUpgradePage(int page) {
        // The page is kept for the product-info callback. The listener is added before the request
        // so its result reaches this controller.
        mPage = page;

        PoLinkProductInfo.getInstance().addLinkPromotionInfoListener(this);
        PoLinkProductInfo.getInstance().requestProductInfo();

        showLoadingProgress();
    }

    private void startACDRegist() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/ap/register?_encoding=UTF8&accountStatusPolicy=P1&openid.assoc_handle=amzn_photos_us&openid.claimed_id=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.identity=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.mode=checkid_setup&openid.ns=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0&openid.ns.pape=http%3A%2F%2Fspecs.openid.net%2Fextensions%2Fpape%2F1.0&openid.pape.max_auth_age=0&openid.return_to=https%3A%2F%2Fwww.amazon.com%2Fclouddrive%3F_encoding%3DUTF8%26ref_%3Dcd_auth_home&pageId=photos_authportal_us&ref_=cd_home_newuser"));
        mActivity.startActivity(intent);
    }

    @Override
    public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData teamPlanData) {

        PoResultTeamInfoVo orgData = teamPlanData.externalInfo.mMyTeam;
        PoResultTeamInfoVo targetData = teamPlanData.externalInfo.mFileOwnerTeam;
        // Both teams must be known and share a teamId; a missing team on either side counts as a
        // different team.
        boolean IsSameTeam = (orgData != null && targetData != null && orgData.teamId == targetData.teamId);

        if (IsSameTeam) {
            if (PoLinkTeamOperator.getInstance().object instanceof PoResultCoworkGet) {
                PoResultCoworkGet tempResult = (PoResultCoworkGet) PoLinkTeamOperator.getInstance().object;
                DlgFactory.createRequestShareAuthorityDialog(
                        mActivity,
                        convertCoworkGetToFmFileItem(tempResult),
                        new DlgReqAuthority.ReqAtuhorListener() {

                            @Override
                            public void onReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState state, boolean isChecked) {
                                PoHomeLogMgr.getInstance().recordReqAuthorityDlgShow(state, isChecked);
                            }

                            @Override
                            public void onReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState state, boolean isCheck1, boolean isCheck2, boolean isCheck3) {
                                PoHomeLogMgr.getInstance().recordReqAuthorityDlgClick(state, isCheck1, isCheck2, isCheck3);
                            }
                        }).show(mActivity.getSupportFragmentManager(), null);

            }  else if (PoLinkTeamOperator.getInstance().object instanceof ShareProperty) {
                // A pending share-validation item is opened directly, marked validated. Otherwise
                // the drive gets message 1006.
                FmFileItem item = mStatus.getShareVaildateItem();
                if (item != null) {
                    //Click Item Case
                    item.isValidatedShareFile = true;
                    excuteFileItem(null, item);

                } else {
                    sendDriveMsg(mHelper.getDrive(mStatus.getStorageType()), 1006, null);
                }

                if (getFileInfo() != null) {
                    ShareProperty tempResult = (ShareProperty) PoLinkTeamOperator.getInstance().object;
                    getFileInfo().setShareProperty(tempResult);
                }
                // The pending item is reset on each branch so it is used at most once.
                mStatus.setShareVaildateItem(null);

            } else {
                sendDriveMsg(mHelper.getDrive(mStatus.getStorageType()), 1006, null);
                mStatus.setShareVaildateItem(null);
            }
        } else {
            sendDriveMsg(mHelper.getDrive(mStatus.getStorageType()), 1029, null);
            mStatus.setShareVaildateItem(null);
        }

        // The pending object and the listener are cleared on every path, so a later team-plan
        // result cannot act on this request.
        PoLinkTeamOperator.getInstance().object = null;
        PoLinkTeamOperator.getInstance().setTeamPlanResultListener(null);
    }

    @Override
    public void OnTeamPlanHttpFail(PoHttpRequestData requestData, int nStatusCode) {
        // Failure clears the same state as success, leaving nothing pending.
        PoLinkTeamOperator.getInstance().object = null;
        PoLinkTeamOperator.getInstance().setTeamPlanResultListener(null);
    }

    private boolean checkUsage() {
        CMLog.f("BANNER");

        // Returns false, after showing the usage dialog, only when usage is exceeded and the level
        // is 1, 3, 6 or 8. All other users get true.
        if (PoLinkUserInfo.getInstance().isContentUsageExceed()) {
            int userLevel = PoLinkUserInfo.getInstance().getUserData().level;
            if (userLevel == 1
                    || userLevel == 3
                    || userLevel == 8
                    || userLevel == 6) {

                UsageDialog.show(mActivity, false);
                return false;
            }
        }
        return true;
    }

    public void toggleNewDoc() {

        // The home screen takes precedence over the file browser when both exist.
        if (this.getHomeScreen() != null) {
            this.getHomeScreen().toggleNewDoc();
        }else if(this.getFileBrowser() != null) {
            this.getFileBrowser().toggleNewDoc();
        }
    }



    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    public void onPermissionsResult(PermissionInfo info) {
        // For what == 0, a pending announcement is shown once no permission dialog remains, and a
        // failure result is still handled.
        if (info.what == 0) {
            if (!PermissionManager.getInstance().isShowing() && mAnnounceData != null) {
                showAppNotice(new ArrayList<>());
            }

            if (info.result == 1) {
                onPermissionResultFail(info);
            }
        } else if (info.result == 0) {
            onPermissionResultSuccess(info);
        } else if (info.result == 1) {
            onPermissionResultFail(info);
        }
    }

    private void onPermissionResultSuccess(PermissionInfo info) {
        // The snackbar is hidden on every success. Only what == 2 resumes the storage open, using
        // the arguments saved in the request.
        hidePermissionSnackBar();
        if (info.what == 2) {
            onClickStorage(info.storageType, (Account) info.obj1, info.bArg1);
        }
    }

    private void onPermissionResultFail(PermissionInfo info) {
        if (info.what == 3) {
            // A failed what == 3 request falls back to the local file browser without an account.
            onClickStorage(EStorageType.FileBrowser, null, false);
        } else if (info.what == 2) {
            showStoragePermissionFailToast(info);
        } else if (info.what == 1) {
            Toast.makeText(mActivity, R.string.permission_reauest_storage_redemand_toast, Toast.LENGTH_LONG).show();
            showPermissionSnackBar();
        } else {
            showPermissionSnackBar();
        }
    }

}
