package com.privenex.service.controller;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.component.CustomDrawerLayout;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.util.DeviceUtil;

public class UIHomeController extends IUIController
    implements InterstitialProgress.InterstitialProgressInterface, PermissionManager.PermissionInterface, PoLinkLifecycleListener.ApplicationBackgroundStateListener
    , UxSdCardHandler, PoLinkPreloadInfo.PreloadInfoListener, PoLinkProductInfo.PoLinkProductInfoListener, PoLinkUserAction.PoLinkUserActionListener
    , PoLinkUserInfo.PoLinkAdGroupInfoListener, PoLinkUserInfo.PoLinkPaymentListener, ITeamPlanResultListener, PoLinkMessageManager.PoLinkNewMsgCountResult
    , CloudLoginManager.OnLoginNotifyListener, PoLinkHttpInterface.OnHttpAnnounceResultListener, PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener, PoLinkHttpInterface.OnHttpInAppMediaListener, PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener, PoLinkHttpInterface.OnHttpPaymentResultListener, PoLinkHttpInterface.OnHttpSendMailResultListener
    , PoNotificationReceiver.NotificationClickListener, RewardedAdFreeController.RewardedAdFreeListener, FmtHomeFileBrowser.FmtHomeFileBrowserListener, FmtHomeFileBrowser.FmtHomeZipFileListener
    , FmtHomeNavigator.FmtHomeNavigatorListener, FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener, FmtHomeScreen.FmtHomeScreenListener, ActNHomeActionBarMgr.ActNHomeActionBarListener
    , PoRssNewNotice.OnPoRssNoticeResultListener, AutoRestoreUtil.OnRestoreListener {

    private final CloudLoginManager mCloudLoginManager;

    private FrameLayout mMessage;
    private Toolbar mToolbar;
    private FrameLayout mContent;
    protected FrameLayout mNavigator;
    private CustomDrawerLayout mDrawerLayout;
    private FrameLayout mDimLayout;

    private ActNHomeActionBarMgr mActionBarMgr;

    private UIOuterAppData mOuterAppData;

    /**
     * Runs on every network status change. It refreshes the navigator sync area and the home
     * screen, and always asks the server for a new message count, even when no fragment is
     * attached.
     */
    private final NetworkStatusReceiver.NetworkStatusListener mNetworkStatusListener = (status, prevStatus, wifiSignalStrength) -> {
        if(getNavigator() != null) {
            getNavigator().checkSyncStatusArea();
        }
        // The file browser is told about connectivity only when a status exists and the current
        // storage is not a Zip archive.
        if (getFileBrowser() != null && mStatus != null && mStatus.getStorageType() != EStorageType.Zip) {
            getFileBrowser().checkNetworkConnect(status);
        }

        if (getHomeScreen() != null) {
            getHomeScreen().networkStatusUpdated();
        }

        PoLinkMessageManager.getInstance().requestNewMessageCount();
    };

    /**
     * This constructor and the one below register this controller with the shared singletons
     * before initialize() runs. This one starts without outer app data.
     */
    public UIHomeController(AppCompatActivity activity, Bundle savedInstanceState) {
        super(activity);

        mCloudLoginManager = new CloudLoginManager(mActivity);
        mCloudLoginManager.setOnLoginNotifyListener(this);

        mHelper.getDrive(EStorageType.FileBrowser);

        PushNotificationManager.getInstance().getPushReceiverObservable().addListener(mPushListener);

        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        PoLinkUserInfo.getInstance().addPaymentListener(this);
        PoLinkUserAction.getInstance().addLinkUserActionListener(this);
        PoLinkPreloadInfo.getInstance().addLinkPreloadInfoListener(this);
        PoLinkMessageManager.getInstance().addPoLinkNewMsgCountCallback(this);

        initialize(savedInstanceState, null);
    }

    /**
     * Stores the outer data before initialize() so it can be passed in.
     */
    public UIHomeController(AppCompatActivity activity, Bundle savedInstanceState, UIOuterAppData outer) {
        super(activity);

        mCloudLoginManager = new CloudLoginManager(mActivity);
        mCloudLoginManager.setOnLoginNotifyListener(this);

        mHelper.getDrive(EStorageType.FileBrowser);

        mOuterAppData = outer;

        PushNotificationManager.getInstance().getPushReceiverObservable().addListener(mPushListener);

        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        PoLinkUserInfo.getInstance().addPaymentListener(this);
        PoLinkUserAction.getInstance().addLinkUserActionListener(this);
        PoLinkPreloadInfo.getInstance().addLinkPreloadInfoListener(this);
        PoLinkMessageManager.getInstance().addPoLinkNewMsgCountCallback(this);

        initialize(savedInstanceState, mOuterAppData);
    }

    /**
     * Reinitializes for new outer data with no saved state. Unlike the constructors, this does not
     * add the payment or preload listeners.
     */
    public void setOuterAppData(UIOuterAppData outer) {
        mOuterAppData = outer;
        // A fresh helper is created, and the static drive state is cleared, so drives are rebuilt
        // for the new outer data.
        mHelper = new PODriveHelper(this, this);
        PODriveHelper.clearDrive();

        PushNotificationManager.getInstance().getPushReceiverObservable().addListener(mPushListener);

        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        PoLinkUserAction.getInstance().addLinkUserActionListener(this);
        PoLinkMessageManager.getInstance().addPoLinkNewMsgCountCallback(this);

        initialize(null, mOuterAppData);
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();

        mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        mContent = (FrameLayout) mActivity.findViewById(R.id.contentFrame);
        mNavigator = (FrameLayout) mActivity.findViewById(R.id.navigator);
        mRightPanel = (FrameLayout) mActivity.findViewById(R.id.rightPanel);
        mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);
        mMessage = (FrameLayout) mActivity.findViewById(R.id.messageFrame);
        mDimLayout = (FrameLayout) mActivity.findViewById(R.id.dimlayout);

        // The shadow view is visible only when checkEnableVersion(LOLLIPOP) returns false.
        mActivity.findViewById(R.id.toolbarShadow).setVisibility(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP) ? View.GONE : View.VISIBLE);

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                UIHomeController.this.onDrawerSlide(slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                UIHomeController.this.onDrawerOpened(drawerView);
                // The right panel stays unlocked only while it is open.
                if (drawerView.equals(mRightPanel)) lockRightPanel(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                UIHomeController.this.onDrawerClosed(drawerView);
                // Closing the right panel relocks it. The scrim is made transparent only while the
                // drawer accepts touch.
                if (drawerView.equals(mRightPanel)) {
                    closeRightPanel();
                    lockRightPanel(true);
                    if(mDrawerLayout.isEnableTouch()) {
                        mDrawerLayout.setScrimColor(0);
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // On narrow screens the right panel takes the whole screen width
        Point screenSize = DeviceUtil.getScreenSize(mActivity, true);
        // screenSize.x is compared and converted as dp. For example, a 360 dp wide screen gets a
        // panel 360 dp wide, which is 720 px at density 2. Wider screens keep the layout's own
        // width.
        if (screenSize.x <= 360) {
            DrawerLayout.LayoutParams param = new DrawerLayout.LayoutParams((int) DeviceUtil.convertDpToPixel(screenSize.x), DrawerLayout.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.END;
            mRightPanel.setLayoutParams(param);
        }

        // The panel starts locked. The drawer listener above unlocks it on open and locks it again
        // on close.
        lockRightPanel(true);

        // This must come after the toolbar lookup, because the manager receives mToolbar.
        mActionBarMgr = new ActNHomeActionBarMgr(mActivity, mToolbar, this, this);
    }

}
