package com.privenex.service.controller;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.DlgPOAnnounce;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmExternalFileExecutor;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.filemanager.porting.DeviceConfig;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.ppl.sendanywhere.PplSendAnywhere;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.dialog.DlgPasswordSet;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.mgr.ActNHomeDrawerMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.setting.paymentpopup.fragment.FmtPaymentDialog;
import com.privenex.service.util.AutoRestoreUtil;

import java.io.File;

/**
 * Home-screen controller: it implements the fragment, manager, billing and HTTP listener
 * interfaces so those callbacks arrive here, and it carries the home UI state across activity
 * recreation through Bundle keys.
 */
public class UIHomeController extends IUIController
        implements
        InterstitialProgress.InterstitialProgressInterface, PermissionManager.PermissionInterface, PoLinkLifecycleListener.ApplicationBackgroundStateListener,
        UxSdCardHandler, PoLinkPreloadInfo.PreloadInfoListener, PoLinkProductInfo.PoLinkProductInfoListener, PoLinkUserAction.PoLinkUserActionListener,
        PoLinkUserInfo.PoLinkAdGroupInfoListener, PoLinkUserInfo.PoLinkPaymentListener, ITeamPlanResultListener, PoLinkMessageManager.PoLinkNewMsgCountResult, CloudLoginManager.OnLoginNotifyListener,
        PoLinkHttpInterface.OnHttpAnnounceResultListener, PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener, PoLinkHttpInterface.OnHttpInAppMediaListener, PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener,
        PoLinkHttpInterface.OnHttpPaymentResultListener, PoLinkHttpInterface.OnHttpSendMailResultListener, PoNotificationReceiver.NotificationClickListener, RewardedAdFreeController.RewardedAdFreeListener,
        FmtHomeFileBrowser.FmtHomeFileBrowserListener, FmtHomeFileBrowser.FmtHomeZipFileListener, FmtHomeNavigator.FmtHomeNavigatorListener, FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener, FmtHomeScreen.FmtHomeScreenListener, ActNHomeActionBarMgr.ActNHomeActionBarListener, PoRssNewNotice.OnPoRssNoticeResultListener, AutoRestoreUtil.OnRestoreListener {

    /**
     * Refreshed in onSaveInstanceState from the review dialog's current visibility.
     */
    private boolean mIsReviewShowing = false;

    private FrameLayout mMessage;
    private ActNHomeDrawerMgr mDrawerHelper;
    private ActNHomeActionBarMgr mActionBarMgr;

    private boolean mIsMessageClosing = false;
    private boolean mIsLockBecomeForegroundAd = false; // 광고 재생을 강제로 막기 위한 플래그 (이 값이 true일 경우, 앱 백그라운드의 광고를 재생하지 않는다.)
    private String mStrClickType = null;
    private String mStrRewardContent = null;

    private FmFileItem mFileItemForConfirm = null;
    private Dialog mReviewDialog;
    private Dialog mRewardDialog;
    private Dialog mLocalUploadNetworkSetDialog;
    private Dialog mFileOpenConfirmDialog;
    private Dialog mCouponExpireDialog;

    private UIAnnounceData mAnnounceData;
    private boolean mNeedToRefresh = false; // 로그인 상태가 바뀌었을 경우 true -> 다시 탐색할 때 리로드 해야한다.
    private USBStorageScanner mUSBStorageScanner = null;
    private FmExternalFileExecutor mFmExternalFileExcutor;
    private DlgPOAnnounce mDlgAnnounce;
    private InterstitialProgress mInterProgress;
    private DlgPasswordSet mDlgPwSet;
    private RewardedAdFreeController mRewardedADFreeController;

    /**
     * Saves which dialogs are open and the data they need, so recreation can show them again.
     * Anything that reads this state back has to use exactly the same key strings.
     */
    public void onSaveInstanceState(Bundle outState) {
        // recrateFlag
        outState.putBoolean("KEY_RECREATE", true);

        // fragment
        mFragmentBinder.onSaveInstanceState(outState);

        // drawer
        if(mDrawerHelper != null) {
            mDrawerHelper.onSaveInstanceState(outState);
        }

        // dialog - review
        mIsReviewShowing = (mReviewDialog != null && mReviewDialog.isShowing());
        // The announce popup is a fragment, so it counts as showing when its tag is still in the
        // support FragmentManager, not through isShowing().
        boolean isAnouncePopupShowing = (mDlgAnnounce != null && mActivity.getSupportFragmentManager().findFragmentByTag(DlgPOAnnounce.TAG) != null);
        boolean isLocalUploadNetworkShowing = (mLocalUploadNetworkSetDialog!=null && mLocalUploadNetworkSetDialog.isShowing());
        boolean isFileOpenConfirmShowing = (mFileOpenConfirmDialog!=null && mFileOpenConfirmDialog.isShowing());
        boolean isRewardShowing = (mRewardDialog!=null && mRewardDialog.isShowing());
        boolean isPasswordSetShowing = (mDlgPwSet != null && mDlgPwSet.isShowing());
        boolean isCouponExpireShowing = (mCouponExpireDialog!=null && mCouponExpireDialog.isShowing());
        boolean isNotSupportFormatShowing = (mNotSupportFormatDialog!=null && mNotSupportFormatDialog.isShowing());

        boolean rewardedADFreeShowing = false;

        if ((mRewardedADFreeController != null) && (mRewardedADFreeController.isShowing())) {
            rewardedADFreeShowing = true;
        }

        outState.putBoolean("KEY_RECREATE_REVIEW", mIsReviewShowing);
        outState.putBoolean("KEY_RECREATE_LOCAL_UPLOAD_NETWORK", isLocalUploadNetworkShowing);
        outState.putBoolean("KEY_RECREATE_FILEOPEN_CONFIRM", isFileOpenConfirmShowing);
        outState.putBoolean("KEY_RECREATE_COUPON_EXPIRE", isCouponExpireShowing);
        outState.putBoolean("KEY_RECREATE_ANNOUNCE", isAnouncePopupShowing);
        outState.putBoolean("KEY_RECREATE_PASSWORD_SET", isPasswordSetShowing);
        outState.putBoolean("KEY_RECREATE_NOT_SUPPORT_FORMAT", isNotSupportFormatShowing);

        // navigator banner
        if(getNavigator() != null) {
            outState.putString("KEY_RECREATE_NAVI_TITLE", getNavigator().getmStrNaviBannerTitle());
            outState.putBoolean("KEY_RECREATE_NAVI_BADGE", getNavigator().ismIsNaviBadge());
        }

        // Click type and reward content are written only while the reward dialog is showing. A
        // reader must treat these keys as absent otherwise.
        if (isRewardShowing)
        {
            outState.putBoolean("KEY_RECREATE_REWARD", isRewardShowing);
            outState.putString("KEY_RECREATE_CLICKTYPE", mStrClickType);
            outState.putString("KEY_RECREATE_REWARD_CONTENT", mStrRewardContent);
        }

        if(isPasswordSetShowing && mDlgPwSet != null) {
            // Keeps the text typed into the password dialog so it can be refilled after
            // recreation.
            outState.putString("KEY_RECREATE_PASSWORD_SET_DATA", mDlgPwSet.getEtPassword());
        }

        outState.putParcelable("KEY_SHARE_FILEINFO", mFileItemForConfirm);
        outState.putParcelable("KEY_HOME_STATUS", mStatus);

        // The announce data is stored under two keys. This one is written unconditionally and may
        // hold null, while the one below is written only when the data exists.
        outState.putParcelable("KEY_LOCAL_UPLOAD_DATA", mAnnounceData);

        if (mAnnounceData != null) {
            outState.putParcelable("KEY_RECREATE_ANNOUNCE_DATA", mAnnounceData);
        }

        if(mFmExternalFileExcutor != null) {
            outState.putParcelable("KEY_RECREATE_FM_EXTERNAL_FILE_EXCUTOR", mFmExternalFileExcutor);
        }

        // The interstitial loading view is hidden while saving so it is not left on screen across
        // recreation.
        if (mInterProgress != null) {
            /** Interstitial AD의 로딩창을 닫는다. */
            mInterProgress.hideADLoading();
        }

        outState.putBoolean("KEY_RECREATE_REWARDED_ADFREE", rewardedADFreeShowing);
    }

    /**
     * These getters return null when the fragment is not bound, which is why callers check before
     * use.
     */
    public FmtHomeNavigator getNavigator() {
        return (FmtHomeNavigator)mFragmentBinder.getBindingFragment(FmtHomeNavigator.TAG);
    }

    public FmtHomeNavigatorMini getNavigatorMini() {
        return (FmtHomeNavigatorMini)mFragmentBinder.getBindingFragment(FmtHomeNavigatorMini.TAG);
    }

    public FmtHomeScreen getHomeScreen()
    {
        return (FmtHomeScreen)mFragmentBinder.getBindingFragment(FmtHomeScreen.TAG);
    }

    public PoMessagingContainerFragment getMessage()
    {
        // The message fragment is looked up by tag in the FragmentManager, not through the
        // fragment binder.
        return (PoMessagingContainerFragment)mActivity.getSupportFragmentManager().findFragmentByTag(PoMessagingContainerFragment.TAG);
    }

    /**
     * Returns true when the press is consumed. The order of checks is the priority: fragments
     * first, then drawer, right panel, zip mode, message panel, the copy/move target stack and the
     * storage stack, and only then the exit dialog. Reordering changes which layer reacts first.
     */
    public boolean onBackPressed()
    {
        // 클로징 진행중일 경우는 모두 무시하고 true를 반환한다.
        if(mIsMessageClosing)
            return true;

        if(getHomeScreen() != null && getHomeScreen().onBackPressed())
            return true;

        if(getFileBrowser() != null && getFileBrowser().onBackPressed())
            return true;

        if(getNavigator() != null && getNavigator().onBackPressed())
            return true;

        // drawer가 열려 있으면 닫고,
        if(isNavigationShow())
        {
            closeDrawer();
            return true;
        }

        // 우측 패널이 열려 있으면 닫는다.
        if(isRightPanelShow())
        {
            closeRightPanel();
            return true;
        }

        // 압축보기 상태일때 압축보기를 해제해 준다.
        if(getFileBrowser() != null && getFileBrowser().isZipMode() == true)
        {
            getFileBrowser().setZipMode(false);
            onZipModeFinished();
            return true;
        }

        // 메신저가 열려 있으면 닫는다.
        if(isMessageShow() && getMessage() != null)
        {
            // The message fragment unwinds its own back stack first; the panel closes only when
            // there is nothing left to pop.
            if(getMessage().popBackStack() == false)
                closeMessage();
            return true;
        }

        // 복사나 이동 중이면 타겟 스택에서 뒤로 간다.
        if(getUIStatus().getCmdType().equals(EFileCommand.MOVE)
                || getUIStatus().getCmdType().equals(EFileCommand.COPY))
        {
            // During copy or move, back walks the target storage stack. When nothing is left to
            // pop it returns false, so the caller handles back and the exit dialog is never
            // offered in this mode.
            boolean isBlock = getUIStatus().onBackTargetStorageStack();
            if(isBlock)
            {
                onClickFileItem(getUIStatus().getUpperTargetStorage());
            }
            return isBlock;
        }
        else
        {
            // 즐겨찾기에서 PO 드라이브로 전환된 상태면 즐겨찾기로 돌아간다.
            if(getUIStatus().isSwichedStarredToPoDrive())
            {
                onClickStorage(EStorageType.Favorite, null, false);
                return true;
            }

            // Outside copy/move, back climbs the normal storage stack. Only when it cannot go
            // higher does the ad and exit dialog appear.
            boolean isBlock = getUIStatus().onBackStorageStack();
            if(isBlock)
            {
                onClickFileItem(getUIStatus().getUpperStorage());
            }
        if(isBlock)
            return true;

        else
            return showADCloseDlg();    // 광고 & 앱 종료 Dialog 를 띄워주기 위해 사용한다.
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000) // 설정 화면
        {
            getNavigator().updateNewNoticeFlag();

            if(resultCode == 1112)
            {
                requestPoAccountInfo();
            }
            else if(resultCode == 1113)
            {
                // The home activity finishes right after starting the login screen, so it does not
                // stay underneath it.
                Intent commonGuide = new Intent(mActivity, ActNLoginMain.class);
                mActivity.startActivity(commonGuide);
                mActivity.finish();
            }
            // 회원가입 및 로그인
            else if(resultCode == 1114)
            {
                // Guest는 로그인한 것이 아니다.
                if (PoLinkUserInfo.getInstance().isGuestUser())
                    return;

                // Marks the browser for a reload on the next navigation, because the login state
                // changed.
                mNeedToRefresh = true;

                PoMessagingContainerFragment messagef = getMessage();
                if(messagef != null)
                    messagef.updateCurrentScene();

                // 자주하는작업 모듈화
                if(getNavigator() != null) {
                    getNavigator().setUserInfoProfile();
                    getNavigator().setDeviceInfo();
                    getNavigator().setSyncInfo();
                }
            }
        }
        else if(requestCode == 200) // 스타일 변경
        {
            // The activity is recreated so the changed style takes effect.
            if(resultCode == 200)
               mActivity.recreate();
        }
        else if(requestCode == 234)  // 크롬캐스트
        {
            if(resultCode == Activity.RESULT_OK) {
                String fileId = data.getExtras().getString("fileId");
                final PODrive drive = mHelper.getDrive(EStorageType.FileBrowser);
                final FmFileItem file = drive.requestFileItemWithFileId(fileId);
                if (file == null) {
                    return;
                }

                // The file is executed only when the positive button reports which == true;
                // cancelling leaves it untouched.
                Dialog myDialog = DlgFactory.createDefaultDialog(mActivity, mActivity.getResources().getString(R.string.string_chrome_cast), 0, mActivity.getResources().getString(R.string.string_cast_continue), mActivity.getResources().getString(R.string.confirm), mActivity.getResources().getString(R.string.cancel), null, true, (which, which2, isPopupVisible, keyboardVisible) -> {
                    if (which == true)
                        excuteFileItem(drive, file);
                });
                myDialog.show();
            }
        }
        else if(requestCode == 3000) // 검색
        {

            if(resultCode == Activity.RESULT_OK) {
                FmFileItem item = data.getParcelableExtra("fileItem");
                if(item != null) {
                    if(item.getFileExtType() == 23) { // zip
                        executeZipPreview(item.getAbsolutePath());
                    } else {
                        // Shared items open through the NewShare drive; all others open through
                        // the FileBrowser drive.
                        PODrive drive = item.shared ? mHelper.getDrive(EStorageType.NewShare) :  mHelper.getDrive(EStorageType.FileBrowser);
                        onClickSearchItem(drive, item);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED ) {
                // A cancelled search still restores the action bar that the search screen
                // replaced.
                mActionBarMgr.updateActionBar();
            }

        }
        else if(requestCode == 4000) // 메시지
        {
            if(resultCode == Activity.RESULT_OK) {
                if(isMessageShow())
                    closeMessage();
            }
        }
        else if(requestCode == 5000) // 링크
        {
            if(resultCode == Activity.RESULT_OK) {
                if(getFileInfo() != null)
                    getFileInfo().refreshShareInfo();
            }
        }
        else if(requestCode == 6000) // 다른 앱으로 열기
        {
            // 결과를 처리하지 않는다.
        }
        // share file select - selected item
        else if(requestCode == 7000)
        {
            // 공유하려는 아이템 정리
            mStatus.clearEmailFileList();
            mStatus.setShareTypeStatus(DialogShareSelectListener.SHARETYPE.NONE);

            refreshCurrentStorage(false);

            // 공유 후 전면 광고 노출
            if(mInterstitialAdLoader != null && mInterstitialAdLoader.isAvailableAdShow())
            {
                mInterstitialAdLoader.showAd();
                ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.INTERSTITIAL, ADLogRecorder.AdCategoryDetail.SHARE_DOC);
            }
        }
        // Cowork에서 홈 파일브라우저로 돌아왔을때
        else if(requestCode == 8000)
        {
            if(getHomeScreen() != null)
                getHomeScreen().setNeedRefresh(false);
        }
        else if(requestCode == 9000) // Cowork 경로
        {
            String path = data.getStringExtra("fileId");
            PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 4);
            reqData.addParam("fileId", path);
            PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
        }
        else if(requestCode == 11000) // USB
        {
            if(resultCode != Activity.RESULT_OK)
                return;

            // For a content URI the path from the scanner is replaced by the resolved one. The
            // extension is then taken from that resolved path, because the URI path of a content
            // URI need not end in a file name.
            Uri uri = data.getData();
            String scheme = uri.getScheme();
            String chosenFileFullPath = mUSBStorageScanner.getFilePathFromUri(mActivity, uri);
            String fileExt = FmFileUtil.getFileExtFromPath(uri.getPath());
            if(scheme.equalsIgnoreCase("content"))
            {
                chosenFileFullPath = ExtStorageUtils.getPathFromContentUri(mActivity, uri);
                fileExt = FmFileUtil.getFileExtFromPath(chosenFileFullPath);
            }

            // With no extension the file cannot be routed to either drive, so the result is
            // dropped.
            if(fileExt == null)
                return;

            PODrive drive = null;
            if(fileExt.equals(EStorageType.Zip.toString()))
                drive = mHelper.getDrive(EStorageType.Zip);
            else
                drive = mHelper.getDrive(EStorageType.USB);


            if(mUSBStorageScanner == null)
                return;

            if(fileExt.equalsIgnoreCase(EStorageType.Zip.toString()))
            {
                executeZipPreview(chosenFileFullPath);
            }
            else
            {
                FmFileItem item = FmFileUtil.makeFileItem(new File(chosenFileFullPath));
                item.mStorageType = FmStorageType.LOCAL;
                drive.requestExcute(mActivity, item);
            }
        }
        else if(requestCode == 13000) // 팀 플랜
        {
            // Guest는 로그인한 것이 아니다.
            if (PoLinkUserInfo.getInstance().isGuestUser())
                return;

            mNeedToRefresh = true;  // 로그인 창으로 갔다오면 새로고침 하는 부분

            // After returning from the team plan screen, the file browser's storage stack is
            // cleared so browsing restarts from the top.
            if(getUIStatus().getStorageType() == EStorageType.FileBrowser){
                getUIStatus().clearStorageStack();
            }

            PoMessagingContainerFragment messagef = getMessage();
            if(messagef != null)
                messagef.updateCurrentScene();

            // 자주하는작업 모듈화
            if(getNavigator() != null) {
                getNavigator().setUserInfoProfile();
                getNavigator().setDeviceInfo();
                getNavigator().setSyncInfo();
            }
        }
        // g-drive
        else if(requestCode == 14000) {
            if(resultCode == Activity.RESULT_OK) {
                String selectedAccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                DeviceConfig.GoogleDrive.addGoogleDrive(selectedAccount);
            }
        }
        // send anywhere
        else if(requestCode == 21000) {

            if(resultCode == Activity.RESULT_OK) {
                // The Handler binds to the thread running this callback. The upload is posted to
                // run after the result handling returns, not inside it.
                Handler mSvcHandler = new Handler();
                mSvcHandler.post(() -> {
                    PplSendAnywhere.uploadToInbox(mActivity);
                });

                Bundle params = new Bundle();
                params.putString("type_result", "receive_complete");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "sendanywhere", params);
            } else {
                Bundle params = new Bundle();
                params.putString("type_result", "receive_stop");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "sendanywhere", params);
            }
        } else if(requestCode == 20000) {
            if(resultCode == Activity.RESULT_OK) {
                Bundle params = new Bundle();
                params.putString("type_result", "send_complete");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "sendanywhere", params);
            } else {
                Bundle params = new Bundle();
                params.putString("type_result", "send_stop");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "sendanywhere", params);
            }
        } else if(requestCode == 3130) {
            if(resultCode == Activity.RESULT_OK) {
                Bundle params = new Bundle();
                params.putString("TEXT", "OKAY");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "check_notification", params);
            }
        } else if(requestCode == 4120) {
            // Raising this flag stops the foreground ad that would otherwise play on returning
            // from the notification settings screen. The event below is logged only if
            // notifications are now enabled.
            mIsLockBecomeForegroundAd = true;
            NotificationManagerCompat notifyManager = NotificationManagerCompat.from(mActivity);
            if(notifyManager.areNotificationsEnabled()) {
                Bundle params = new Bundle();
                params.putString("TEXT", "OKAY");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "check_notification", params);
            }
        } else if(requestCode == 1010) { // 결제
            // The payment result goes to the payment dialog found by its tag. If that fragment is
            // not attached, the result is ignored.
            Fragment f = mActivity.getSupportFragmentManager().findFragmentByTag("FmtPaymentDialog");
            if(f != null)
                ((FmtPaymentDialog)f).onActivityResultCB(requestCode, resultCode, data);
        }
    }

    /**
     * Fragment commits are not allowed after 'onSaveInstanceState',
     * so the file browser is committed with 'AllowingStateLoss'.
     */
    private void openFileBrowser(boolean isHome)
    {
        // No fragment is committed once the activity is finishing.
        if(mActivity.isFinishing())
            return;

        FmtHomeFileBrowser obs = new FmtHomeFileBrowser();
        obs.setFmtHomeFileBrowserListener(this);

        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        // The isHome argument reaches the fragment under the KEY_CLOUDLOGIN key.
        args.putBoolean("KEY_CLOUDLOGIN", isHome);
        obs.setArguments(args);
        transaction.replace(getContentId(), obs, FmtHomeFileBrowser.TAG);
        transaction.commitAllowingStateLoss();

        // Leaving the starred-to-drive state also resets the drive root to null, so the next
        // listing does not reuse the starred root.
        if(mStatus.isSwichedStarredToPoDrive()) {   // 즐겨찾기에서 전환된 상태를 해제하고 루트를 초기화한다.
            mStatus.setIsSwichedStarredToPoDrive(false);
            (mHelper.getDrive(EStorageType.FileBrowser)).setRootItem(null);
        }
    }

    /**
     * Opening the ZIP-viewing browser is an exception to opening a new browser.
     * Start the browsing screen if it is not open
     */
    private void openZipFileBrowser()
    {
        FmtHomeFileBrowser obs = getFileBrowser();
        // A new browser is opened only when the current one is missing or not visible.
        if(!(obs != null && obs.isVisible()))
            openFileBrowser(false);

        if(obs != null)
            obs.setZipMode(true);
    }

    private void openHomeScreen()
    {
        (mHelper.getDrive(EStorageType.Recent)).updateOperatorStatus();
        FmtHomeScreen fmtHomeScreen = new FmtHomeScreen();
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(getContentId(), fmtHomeScreen, FmtHomeScreen.TAG);
        transaction.commitAllowingStateLoss();
    }

    private void openMessage()
    {
        // 메시지 열기
        PoMessagingContainerFragment.Builder builder = new PoMessagingContainerFragment.Builder();
        builder.setOption(1000);

        // 애니메이션 준비세팅
        PoMessagingContainerFragment f = builder.create();
        addMessageFragment(f);
        // The container is made visible and the state is marked opened before the enter animation
        // starts, so the animation runs on a visible view.
        mMessage.setVisibility(View.VISIBLE);
        getUIStatus().setMessageOpened();

        // 열기 애니메이션
        AnimationSet set = (AnimationSet)AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.message_enter_slide_left);
        mMessage.startAnimation(set);

        // Use the full mode panel
        if(isMessagePanelFullMode())
            lockLeftPanel(true);
    }

}
