package com.privenex.service.controller;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.IUIController;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.announce.PoRequestAnnounceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.office.link.R;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.component.CustomDrawerLayout;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeFolderChooser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.mgr.ActNHomeDrawerMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Controller for the home screen. It drives the left navigator drawer, the right panel, the
 * message panel and the bound fragments, and receives the callbacks of the listener interfaces it
 * implements.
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
    private static final String TAG;
    private boolean mIsMessageClosing = false;
    private Dialog mReviewDialog;
    private Dialog mRewardDialog;
    private Dialog mCouponExpireDialog;

    protected FrameLayout mNavigator;
    private FrameLayout mContent;
    private CustomDrawerLayout mDrawerLayout;
    private ActNHomeDrawerMgr mDrawerHelper;
    private FrameLayout mMessage;
    private ActNHomeActionBarMgr mActionBarMgr;


    private void openMessageTarget(long targetGroupId, int mode) {
        PoMessagingContainerFragment.Builder builder = new PoMessagingContainerFragment.Builder();
        builder.setOption(1001);

        Bundle bundle = new Bundle();
        if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
            bundle.putInt("KEY_MODE", 0);
        } else {
            bundle.putInt("KEY_MODE", 1);
        }

        // Group id is passed only for USERSTATUS_NORMAL users; otherwise the panel opens without a
        // target group.
        if (PoLinkUserInfo.getInstance().getUserData().userStatus == PoAccountResultUserInfoData.PoAccountUserStatus.USERSTATUS_NORMAL)
            bundle.putLong("KEY_OPEN_GROUP_ID", targetGroupId);
        builder.addMessage(100, bundle);

        addMessageFragment(builder.create());
        mMessage.setVisibility(View.VISIBLE);
        getUIStatus().setMessageOpened();

        // Animation starts after the panel is made visible, and the left panel is locked only when
        // the message panel is in full mode.
        AnimationSet navSlide = (AnimationSet)AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.message_enter_slide_left);
        mMessage.startAnimation(navSlide);

        if (isMessagePanelFullMode()) {
            lockLeftPanel(true);
        }
    }

    private void openMessageNotice(int mode) {
        PoMessagingContainerFragment.Builder builder = new PoMessagingContainerFragment.Builder();
        builder.setOption(1001);

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_MODE", mode);
        builder.addMessage(100, bundle);

        addMessageFragment(builder.create());
        mMessage.setVisibility(View.VISIBLE);
        getUIStatus().setMessageOpened();

        AnimationSet navSlide = (AnimationSet)AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.message_enter_slide_left);
        mMessage.startAnimation(navSlide);

        if (isMessagePanelFullMode()) {
            lockLeftPanel(true);
        }
    }

    @Override
    protected void closeMessage() {
        if (getMessage() != null) {
            AnimationSet navSlide = (AnimationSet)AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.message_close_slide_right);
            navSlide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIsMessageClosing = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                // Fragment removal and the closed status wait for the animation to end. Until then
                // isMessageShow still reports true, and mIsMessageClosing marks the interval.
                @Override
                public void onAnimationEnd(Animation animation) {
                    removeMessageFragment();
                    mMessage.setVisibility(View.GONE);
                    getUIStatus().setMessageClosed();
                    mIsMessageClosing = false;
                }
            });
            mMessage.startAnimation(navSlide);

            isMessagePanelFullMode();
            // Unlocks the left panel on every close, while opening locks it only in full mode.
            lockLeftPanel(false);
        }
        // Page event is recorded even when no message fragment was present.
        PoHomeLogMgr.getInstance().recordPageEvent();
    }

    private void addMessageFragment(PoMessagingContainerFragment fragment) {
        // Channel is set before the transaction so the fragment has it once attached.
        fragment.setMessageContainerChannel(mMessageChannel);
        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.replace(mMessage.getId(), fragment, PoMessagingContainerFragment.TAG);
        // commitAllowingStateLoss does not throw after the activity state is saved, but such a
        // commit can be lost if the state is restored.
        transaction.commitAllowingStateLoss();

        // notify the binder 0.3 seconds after the panel is attached
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mFragmentBinder.onMessagePanelShow());
    }

    private void removeMessageFragment() {
        if (getMessage() != null) {
            PoMessagingContainerFragment messageFragment = getMessage();

            FragmentManager manager = mActivity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.remove(messageFragment);
            transaction.commitAllowingStateLoss();

            // Hide is signalled 300 ms later, matching the delay used for show. The Handler binds
            // to the calling thread's looper; here the caller is the animation end callback, which
            // runs on the main thread.
            new Handler().postDelayed(() -> mFragmentBinder.onMessagePanelHide(), 300);
        }
    }

    /**
     * All bound fragments that exist are removed in one transaction. The message fragment is not
     * touched here.
     */
    private void removeAllBindingFragments() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        if (getFileBrowser() != null)
            transaction.remove(getFileBrowser());

        if (getNavigator() != null)
            transaction.remove(getNavigator());

        if (getNavigatorMini() != null)
            transaction.remove(getNavigatorMini());

        if (getFileInfo() != null)
            transaction.remove(getFileInfo());

        if (getFolderChooser() != null)
            transaction.remove(getFolderChooser());

        if (getHomeScreen() != null)
            transaction.remove(getHomeScreen());
        if (getHomeScreen() != null)
            transaction.remove(getHomeScreen());

        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Null selections are refused. Items of extension type 23 are refused with a toast. A file
     * that is not downloaded is refused while IHttpStatusIsOnManagement is true. Folders and
     * downloaded files skip that last check.
     */
    private boolean checkShareItemEnable(FmFileItem selected) {
        if (selected == null)
            return false;

        if (selected.getFileExtType() == 23) {
            Toast.makeText(mActivity, mActivity.getString(R.string.notSupportZipFile), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (! selected.isFolder()) {
            if (! selected.isDownload) {
                if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * When mDrawerHelper exists it takes precedence for the left drawer. The right drawer always
     * goes through mDrawerLayout directly.
     */
    public int getContentId() {
        if (mDrawerHelper != null)
            return mDrawerHelper.getContentLayoutId();
        else
            return mContent.getId();
    }

    protected boolean isDrawerOpened() {
        if (mDrawerHelper != null)
            return mDrawerHelper.isDrawerOpened();
        else
            return mDrawerLayout.isDrawerOpen(Gravity.START);
    }

    protected boolean isRightDrawerOpened() {
        return mDrawerLayout.isDrawerOpen(Gravity.END);
    }

    protected void openDrawer() {
        if (mDrawerHelper != null)
            mDrawerHelper.openDrawer();
        else
            mDrawerLayout.openDrawer(Gravity.START);
    }

    protected void closeDrawer() {
        if (mDrawerHelper != null)
            mDrawerHelper.closeDrawer();
        else
            mDrawerLayout.closeDrawer(Gravity.START);
    }

    protected void closeRightDrawer() {
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Content follows the left drawer only while touch is enabled and that drawer is visible; with
     * a 300 px navigator and offset 0.5 it moves 150 px. The binder is notified of every slide.
     */
    protected void onDrawerSlide(float slideOffset) {
        if (mDrawerLayout.isEnableTouch() && mDrawerLayout.isDrawerVisible(Gravity.START)) {
            float xPosition = mNavigator.getWidth() * slideOffset;
            mContent.setTranslationX(xPosition);
        }

        mFragmentBinder.onNavigatorSlide(slideOffset);
    }

    protected void onDrawerOpened(View v) {
        // Opening the right panel neither hides the keyboard nor notifies the action bar or
        // binder. Closing any drawer does both.
        if (! v.equals(mRightPanel)) {
            DeviceUtil.hideSoftKeyboard(mActivity);
            mActionBarMgr.onNavigatorOpened();
            mFragmentBinder.onNavigatorOpened();
        }
    }

    protected void onDrawerClosed(View v) {
        DeviceUtil.hideSoftKeyboard(mActivity);
        mActionBarMgr.onNavigatorClosed();
        mFragmentBinder.onNavigatorClosed();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Fragment Channel
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
        // Every tag is bound first. Known tags also get this controller as their listener, and
        // unknown tags are only bound. The home screen additionally refreshes the toolbar.
        mFragmentBinder.bindFragment(tag, fragment);

        if (tag.equals(FmtHomeNavigator.TAG)) {
            FmtHomeNavigator navigator = (FmtHomeNavigator) fragment;
            navigator.setFmtHomeNavigatorListener(this);

        } else if (tag.equals(FmtHomeNavigatorMini.TAG)) {
            FmtHomeNavigatorMini mini = (FmtHomeNavigatorMini) fragment;
            mini.setFmtHomeNavigatorMiniListener(this);
        } else if (tag.equals(FmtHomeFileBrowser.TAG)) {
            FmtHomeFileBrowser browser = (FmtHomeFileBrowser) fragment;
            browser.setFmtHomeFileBrowserListener(this);

        } else if (tag.equals(FmtHomeFolderChooser.TAG)) {
            FmtHomeFolderChooser chooser = (FmtHomeFolderChooser) fragment;
            chooser.setFmtHomeFolderChooserListener(this);

        } else if (tag.equals(FmtFileInfo.TAG)) {
            FmtFileInfo info = (FmtFileInfo) fragment;
            info.setFmtFileInfoListener(this);

        } else if (tag.equals(FmtHomeScreen.TAG)) {
            FmtHomeScreen home = (FmtHomeScreen) fragment;
            home.setFmtHomeScreenListener(this);
            updateToolbar();
        }
        return this;
    }

    @Override
    public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
        mFragmentBinder.unbindFragment(tag, fragment);

        // Closing the folder chooser reopens file info for the stored item, and clearing it makes
        // that happen once.
        if (tag.equals(FmtHomeFolderChooser.TAG) && mStatus.getReturnToFileInfoItem() != null) {
            openFileInfo(mStatus.getReturnToFileInfoItem());
            mStatus.setReturnToFileInfoItem(null);
        }
    }

    @Override
    public UIHomeStatus getUIStatus() {
        return mStatus;
    }

    @Override
    public boolean isNavigationShow() {
        return isDrawerOpened();
    }

    @Override
    public boolean isRightPanelShow() {
        return isRightDrawerOpened();
    }

    @Override
    public boolean isActionMode() {
        return getFileBrowser() != null ? getFileBrowser().isActionMode() : false;
    }

    @Override
    public void onActionModeAttached() {
        mActionBarMgr.onActionModeAttached();
    }

    @Override
    public void onActionModeDetached() {
        mActionBarMgr.onActionModeDetached();
    }

    @Override
    public boolean isMessageShow() {
        return mMessage.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isMessagePanelFullMode() {
        // mMessage must carry a tag, or toString throws. Only the exact string "FULL" counts as
        // full mode.
        return mMessage.getTag().toString().equals("FULL");
    }

    @Override
    public boolean isTutorialShow() {
        // Permission prompts and the reward, review and coupon-expiry dialogs count as a tutorial
        // showing, so callers treat them the same way.
        if (PermissionManager.getInstance().isShowing()) return true;
        if (mRewardDialog != null && mRewardDialog.isShowing()) return true;
        if (mReviewDialog != null && mReviewDialog.isShowing()) return true;
        if (mCouponExpireDialog != null && mCouponExpireDialog.isShowing()) return true;
        return getFileBrowser() != null? getFileBrowser().isTutorialShow() : false;
    }

    @Override
    public boolean willTutorialShow() {
        if (getFileBrowser() == null) return false;
        else return getFileBrowser().willTutorialShow();
    }

    @Override
    public boolean isChromeCastActivated() {
        return mActionBarMgr.isChromeCastActivated();
    }

    @Override
    public PoLinkFileProperty getDriveProperty() {
        return mHelper.getDrive(EStorageType.FileBrowser).getDriveProperty();
    }

    @Override
    public void refreshCurrentStorage(boolean isForce) {
        // 스토리지 타입이 없으면 refresh를 할 수 없다.
        if (mStatus == null || mStatus.getStorageType().equals(EStorageType.Unknown)) {
            return;
        }

        PODrive poDrive = mHelper.getDrive(getUIStatus().getStorageType());
        if (poDrive == null) {
            Log.w("KJS", "[UIHomeController] refresh storage fail, current storage is " + mStatus.getStorageType());
            return;
        }
        ArrayList<FmFileItem> files = null;
        ArrayList<FmFileItem> storageStack = getUIStatus().getStorageStack();
        int errCode;

        // A forced refresh, or a drive with no loaded data, goes through a full requestRefresh,
        // with the starred time synced first. Otherwise the cached list is read for the folder at
        // the top of the storage stack, and an empty stack passes null.
        if (isForce || !poDrive.isFileDataLoaded()) {
            syncStarredTime();
            errCode = poDrive.requestRefresh(mActivity);
        } else {
            if (storageStack.isEmpty())
                errCode = poDrive.requestFileList(null);
            else
                errCode = poDrive.requestFileList(storageStack.get(storageStack.size() - 1));
        }

        if (errCode == 0) {
            files = poDrive.getFileList();
            sendFileList(poDrive, files);
        } else if (errCode == 3) {
            if (!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
                poDrive.requestFileList(null);
                files = poDrive.getFileList();
                sendFileList(poDrive, files);

                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            } else {
                if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                    poDrive.requestFileList(null);
                    files = poDrive.getFileList();
                    sendFileList(poDrive, files);
                } else {
                    if (getFileBrowser() != null && !poDrive.isFileDataLoaded())
                        getFileBrowser().showLoading();
                }
            }
        } else {
            errorResult(errCode);
        }
    }

    @Override
    public PODrive getDrive(EStorageType storageType) {
        return mHelper.getDrive(storageType);
    }

    @Override
    public void requestPoAccountInfo() {
        // Nothing is requested while IHttpStatusIsOnManagement is true. Non-consumable info is
        // skipped for ad-do-not-show users.
        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            return;
        }

        PoLinkUserInfo.getInstance().requestUserInfo();
        PoLinkUserInfo.getInstance().requestUserPortrait();
        PoLinkUserInfo.getInstance().requestLandingType();

        if (!PoLinkUserInfo.getInstance().isAdDoNotShowUser()) {
            PoLinkUserInfo.getInstance().requestNonConsumableInfo();
        }
    }

    private void requestLastPaymentInfo() {
        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            return;
        }

        PoLinkUserInfo.getInstance().requestRecentPremiumExpiryInfo();
    }

    private void restorePushId() {
        // Needs network and no management state. Exactly one request follows: a push id update
        // when registration is needed, device info otherwise.
        if (!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()))
            return;

        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement())
            return;

        // push id check
        if (PushNotificationManager.getInstance().isNeedToRegisterPushId(mActivity)) {
            PoLinkHttpInterface.getInstance().IHttpAccountUpdatePushId(PushNotificationManager.getInstance().getRegistrationPushId(CommonContext.getApplicationContext()));
        } else {
            PoLinkHttpInterface.getInstance().IHttpAccountCurrentDeviceInfo();
        }
    }

    private void checkNewNoticeInEachBlog() {
        PoRssNewNotice mPoRssNewNotice = new PoRssNewNotice(mActivity, this);
    }

    private void checkAutoSyncOptionSended() {
        // Sent once per install. The flag is written only after the request is issued, so an
        // offline or management-state attempt is retried on the next call. A missing preference
        // counts as off.
        if (!PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "COMMON_PREF_KEY_AUTOSYNC_OPTION_SENDED")) {
            if (DeviceUtil.isNetworkEnable(mActivity) && ! PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                boolean isOn = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext()).getBoolean("KeyUseAutoInBoxSynchronize", false);
                PoLinkHttpInterface.getInstance().IHttpAccountSettingAutoSync(isOn);
                PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "COMMON_PREF_KEY_AUTOSYNC_OPTION_SENDED", true);
            }
        }
    }

    private void requestAnnounceList(boolean isPushNoti, int noticeId) {
        if (DeviceUtil.isExistMegaStudyApp(mActivity)) {
            return;
        }

        // Pattern gives eight date digits, a literal T and four time digits, in the default time
        // zone.
        String strDate = new SimpleDateFormat("yyyyMMdd'T'HHmm").format(new Date());
        String strlanguage = "";

        // Order matters: the PRC/DeviceUtil.isLocaleChina test runs before the Taiwan test and
        // wins when both would match. Locale.equals is exact, so a language with an unlisted
        // country falls through to the next branch or to the bare language code at the end.
        Locale loc = mActivity.getResources().getConfiguration().locale;
        if ( loc.equals(Locale.KOREA) || loc.equals(Locale.KOREAN)) {
            strlanguage = "ko";
        } else if ( loc.equals(Locale.JAPAN) || loc.equals(Locale.JAPANESE)) {
            strlanguage = "ja";
        } else if (loc.equals(Locale.PRC) || DeviceUtil.isLocaleChina(mActivity)) {
            strlanguage = "zhCN";
        } else if (loc.equals(Locale.TAIWAN) || loc.equals(Locale.TRADITIONAL_CHINESE)) {
            strlanguage = "zhTW";
        } else if (loc.equals(Locale.GERMAN) || loc.equals(Locale.GERMANY)) {
            strlanguage = "de";
        } else if (loc.getLanguage().equals("es")) {
            strlanguage = "es";
        } else if (loc.equals(Locale.FRANCE) || loc.equals(Locale.FRENCH)) {
            strlanguage = "fr";
        } else if (loc.getLanguage().equals("ru")) {
            strlanguage = "ru";
        } else if (loc.equals(Locale.ITALIAN) || loc.equals(Locale.ITALY)) {
            strlanguage = "it";
        } else if (loc.getLanguage().equals("iw")) {
            strlanguage = "iw";
        } else if (loc.getLanguage().equals("ar")) {
            strlanguage = "ar";
        } else if (loc.getLanguage().equals("pt")) {
            strlanguage = "pt";
        } else if (loc.getLanguage().equals("en")) {
            strlanguage = "en";
        } else {
            strlanguage = loc.getLanguage();
        }

        // Stays 0 when the package lookup fails, and the request is still sent with that value.
        int appVersion = 0;
        try {
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            String[] AppVersionText = pInfo.versionName.split("\\.");
            // versionName must have at least three dot-separated numeric parts, and only
            // NameNotFoundException is caught, so other parse failures propagate. Packing is
            // major*1000000 + minor*1000 + patch, so "5.12.3" gives 5012003; minor and patch must
            // stay below 1000 or they spill into the next field.
            appVersion = (Integer.parseInt(AppVersionText[0]) * 1000000) + (Integer.parseInt(AppVersionText[1]) * 1000) + (Integer.parseInt(AppVersionText[2]));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PoRequestAnnounceData param = new PoRequestAnnounceData();
        param.date = strDate;
        param.language = strlanguage;
        param.version = appVersion;
        param.clientType = "PO5";
        param.osType = "android";
        param.isPush = isPushNoti;
        param.announceId = noticeId;

        // Listener is set before either request so the result comes back to this controller.
        PoLinkHttpInterface.getInstance().setOnHttpAnnounceResultListener(this);
        // A single announcement is fetched only for a push with a positive id. Every other case
        // requests the full list.
        if (isPushNoti && noticeId > 0) {
            PoLinkHttpInterface.getInstance().IHttpAnnouncementGet(param);
        } else {
            PoLinkHttpInterface.getInstance().IHttpAnnouncementList(param);
        }

        // noti flag reset
        PreferencesUtil.setAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT", false);
        PreferencesUtil.setAppPreferencesInt(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT_LANDING", 0);
        PreferencesUtil.setAppPreferencesInt(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT_ID", 0);
    }

}
