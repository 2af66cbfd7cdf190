/*
 * Runs the home screen fragment. It shows a card list in a RecyclerView filled by a
 * HomeScreenDataController, wrapped in a pull-to-refresh layout, with a floating new-document
 * menu, a dim overlay and a first-use tooltip on top. onCreateView builds the views and the menu,
 * and onActivityCreated creates the controller and CardAdapter. It then either restores the saved
 * visibility after a recreation or plays the entry animation and replays any pending outer-app
 * action. Card taps reach HomeCardActionListener, which switches on the card type and forwards
 * most actions to the host's FmtHomeScreenListener; some dismissals only write a per-card flag to
 * preferences. The host pushes data changes in through the public update methods, and the account
 * HTTP callbacks report the outcome of a verification-mail resend back to the controller.
 */
package com.privenex.service.fragment;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.privenex.CommonContext;
import com.privenex.common.base.FmtPoCloudLogBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.constants.ETutorialType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.service.PoLinkAccountHttpOperator;
import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.filemanager.FmFileItem;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.card.adapter.CardAdapter;
import com.privenex.service.card.data.POCardACDGuideData;
import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardDocImportCardData;
import com.privenex.service.card.data.POCardHeaderData;
import com.privenex.service.card.data.POCardInAppMediaData;
import com.privenex.service.card.data.POCardNetworkOffData;
import com.privenex.service.card.data.POCardRecentDocData;
import com.privenex.service.card.data.POCardShareDocData;
import com.privenex.service.card.data.POCardUserActionData;
import com.privenex.service.card.data.POCardUserStatusData;
import com.privenex.service.card.event.ECardAction;
import com.privenex.service.card.event.OnCardActionListener;
import com.privenex.service.card.holder.POCardHolder;
import com.privenex.service.component.FileMenuPopupWindow;
import com.privenex.service.controller.HomeScreenDataController;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.drive.PODrive;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.util.NewDocLog;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;

/**
 * Fragment for the home card list and new-document menu. It also listens for account HTTP results
 * so that a verification-mail resend started from a user status card can report its outcome.
 */
public class FmtHomeScreen extends FmtPoCloudLogBase implements PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener, PoLinkHttpInterface.OnHttpAccountResultListener {

    /**
     * Also the key this fragment binds and unbinds itself under in onActivityCreated and
     * onDestroy.
     */
    public static final String TAG = FmtHomeScreen.class.getSimpleName();

    View mView;

    boolean mInitialRefresh;
    RelativeLayout mRlHomeMain;
    SwipeRefreshLayout mSrlRefresh;
    RecyclerView mRecyclerView;
    RelativeLayout mRlHomeNone;
    /**
     * Pending outer-app action restored in onCreate when the activity is not being recreated.
     * onActivityCreated sends it once and then clears it, so it is not replayed on a later pass.
     */
    private UIOuterAppData mOuterAppData;
    /**
     * These three keys hold view visibilities written in onActivitySavedInstanceState and read
     * back in onActivityCreated only on the recreate path.
     */
    private static final String KEY_VISIBILITY_MAIN = "KEY_VISIBILITY_MAIN";
    private static final String KEY_VISIBILITY_RECYCLERVIEW = "KEY_VISIBILITY_RECYCLERVIEW";
    private static final String KEY_VISIBILITY_NONE = "KEY_VISIBILITY_NONE";

    /**
     * First-use tooltip beside the new-document button. It is shown only while the CREATE_NEW_DOC
     * tutorial is not marked shown.
     */
    RelativeLayout mRlNewDocTooltip;
    FloatingActionButton mBtnWord;
    FloatingActionButton mBtnSheet;
    FloatingActionButton mBtnSlide;
    FloatingActionButton mBtnText;
    FloatingActionButton mBtnHwp;
    FloatingActionButton mBtnVMemo;
    /**
     * Expandable new-document menu. The back key, navigator open and close, a tap on the dim, and
     * each new-document button all collapse it.
     */
    HomeFloatingActionsMenu mNewDoc;

    /**
     * Kept between taps so that a second file-menu tap while this popup is still showing does not
     * open another one.
     */
    FileMenuPopupWindow popup;
    HomeScreenDataController mDataController;
    CardAdapter mAdapter;

    FmtHomeScreenListener mListener;

    /**
     * Overlay revealed while the new-document menu is expanded. Its click listener collapses the
     * menu, so it must be GONE when the menu is closed or it would swallow taps.
     */
    View mDim;

    /**
     * Latest snackbar from showSnackBar or showPermissionSnackBar. The delayed show in
     * showSnackBar compares against it, and hideSnackBar dismisses it; the starred, inbox and
     * reward snackbars are not stored here.
     */
    Snackbar mSnackBar;

    /**
     * False from the start of alignNewDoc until its posted layout pass has applied the margins.
     */
    private boolean mNewDocAlignFinished;

    /**
     * Saved flag telling onActivityCreated to expand the new-document menu again after recreation.
     */
    public static final String KEY_HOME_NEW_DOC_EXPANDED = "KEY_HOME_NEW_DOC_EXPANDED";
    public static final String KEY_RECYCLEVIEW_SAVE_STATE = "KEY_RECYCLEVIEW_SAVE_STATE";

    /**
     * onResume refreshes the controller only while this is true and then sets it back to true.
     * setNeedRefresh(false) therefore suppresses exactly one resume refresh.
     */
    boolean mNeedRefresh = true;

    private static final int MAX_VIEW_WIDTH_PHONE = POCardHolder.MAX_CARD_WIDTH_PHONE;
    private static final int MAX_VIEW_WIDTH_TABLET = POCardHolder.MAX_CARD_WIDTH_TABLET;

    /**
     * Card handlers in HomeCardActionListener call the listener without a null check, so it has to
     * be set before any card can be tapped.
     */
    public void setFmtHomeScreenListener(FmtHomeScreenListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks the hosting screen implements. Every user action that leaves the home list, such
     * as opening a file, creating a document or upgrading, goes out through this interface.
     */
    public interface FmtHomeScreenListener {
        public void onClickHomeFileItem(FmFileItem fileItem);

        void onClickHomeFileItemInfo(FmFileItem fileItem);

        /**
         * position is the Integer tag set in initNewDocButtons: 0 document, 1 spreadsheet, 2
         * presentation, 3 the HWP button, 4 text. The tag does not depend on the order in which
         * the buttons were added to the menu.
         */
        public void onClickNewDocument(int position);

        /**
         * This fragment always passes a single-item list, built from the one file whose menu was
         * opened.
         */
        public void onClickCmd(ArrayList<FmFileItem> fileItemList, EFileCommand cmd);

        void onClickSearch();

        void onClickFileBrowser();
        void onClickSearchDescription();
        void onClickOrganizeDoc();
        void onClickAddCapacity();
        void onClickAddCloud();
        void onClickNetworkOffline();
        void onClickInquiry();
        void onClickUserInfo();
        void onClickRegistPassword();
        void onClickChangeEmail();
        void onClickEmailValidationDetail();
        /**
         * path and grad are fixed pairs chosen by the card handler, for example Others with
         * "Payment" for an expired premium card.
         */
        void onClickUpgradeAccount(PoDataMiningEnum.PoUpgradeAccountPath path, String grad);
        void onClickUpgradeSmart(boolean hasNetwork);
        void onClickUpgradePro();
        void onClickMoveToInbox();
        void onClickMoveToStarred();
        void onClickMoreRecent();
        void onClickMoreShare();

        void onClickACDRegist();
        void onClickACDConnect();
        /**
         * strFlag is one of the PATH_ string constants picked per in-app media card status in
         * handleInappMediaAction.
         */
        void onClickPcConnect(String strFlag);
        void onClickPcInstallPage(String strFlag);
        void onClickSendAnyWhereInstall();
    }

    /**
     * Decides between a fresh start and a recreation. onActivitySavedInstanceState always stores
     * KEY_RECREATE as true, so any saved activity state that reaches here through that method
     * takes the recreate path. In that case the initial-refresh flag and outer-app data are not
     * read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecreate = (mActivitySavedInstanceState != null) && mActivitySavedInstanceState.getBoolean("KEY_RECREATE");
        if (mRecreate == false && mActivitySavedInstanceState != null) {
            mInitialRefresh = mActivitySavedInstanceState.getBoolean("KEY_INITIAL_FRAGMENT", false);
            mOuterAppData = mActivitySavedInstanceState.getParcelable("KEY_OUTER_APP_DATA");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the whole home layout, and every field below is looked up from this root.
        mView = inflater.inflate(R.layout.fmt_home_screen, null);

        mRlHomeMain = (RelativeLayout) mView.findViewById(R.id.rlHomeMain);

        mSrlRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.srlRefresh);

        // The card list uses the platform list id rather than an app id.
        mRecyclerView = (RecyclerView) mView.findViewById(android.R.id.list);
        mRlHomeNone = (RelativeLayout) mView.findViewById(R.id.rlHomeNone);

        mDim = mView.findViewById(R.id.dim);
        mNewDoc = (HomeFloatingActionsMenu) mView.findViewById(R.id.famDown);

        // The menu expands to the left on a phone in landscape and on a 7-inch tablet in
        // landscape. Otherwise it keeps the direction from the layout. This must happen before
        // initNewDocButtons, because alignNewDoc reads expandsHorizontally to decide whether to
        // scale.
        if(DeviceUtil.isPhone(getActivity()) == true && DeviceUtil.isPortrait(getActivity()) == false){
            mNewDoc.setExpandDirection(FloatingActionsMenu.EXPAND_LEFT);
        }
        else if(DeviceUtil.is7InchTablet(getActivity()) && DeviceUtil.isLandscapeMode(getActivity())){
            mNewDoc.setExpandDirection(FloatingActionsMenu.EXPAND_LEFT);
        }

        mRlNewDocTooltip = (RelativeLayout) mView.findViewById(R.id.rlNewDocTooltip);

        // The buttons are added and aligned first. The collapse then runs before the update
        // listener is attached, so this start-up collapse cannot trigger the dim-hide animation.
        initNewDocButtons();
        mNewDoc.collapse();

        // dim the screen while the new document menu is expanded
        mNewDoc.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {

            // Shows the dim when the menu opens. From Lollipop on it uses a circular reveal from
            // the add button; on older versions it uses a slide plus fade.
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onMenuExpanded() {

                // The menu can be expanded by delayed runnables after the fragment has been
                // detached, and getActivity is needed below for the action bar size and
                // orientation.
                if (getActivity() == null) {
                    return;
                }

                // Opening the menu once counts as having seen the tutorial, so the tooltip is
                // hidden now and stays hidden on later creations.
                ETutorialType.CREATE_NEW_DOC.setTutorialIsShown(true);
                mRlNewDocTooltip.setVisibility(View.GONE);

                if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)) {
                    mDim.setVisibility(View.VISIBLE);

                    Rect r = mNewDoc.getAddButtonRect();

                    // createCircularReveal cannot run on a detached view. The dim has already been
                    // made visible, so the overlay still appears, just without the reveal.
                    if(!mDim.isAttachedToWindow())
                        return;

                    int cx = r.left;
                    int cy = r.top - AppCompatUtils.getActionbarSize(getActivity());
                    // The radius is twice the longer side of the dim, so the circle covers the
                    // whole view from any centre inside it. For example, a 1080x1920 dim gives
                    // 3840, which exceeds its 2203 px diagonal.
                    float finalRadius = (mDim.getWidth() > mDim.getHeight() ? mDim.getWidth() : mDim.getHeight()) * 2;

                    Animator circularAnimator = ViewAnimationUtils.createCircularReveal(mDim, cx, cy, 0, finalRadius);
                    circularAnimator.setDuration(300).start();
                } else {
                    mDim.setVisibility(View.VISIBLE);

                    // 기존 FAB Open Animation 사용.
                    TranslateAnimation topDownAnim = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 1.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f);
                    // In portrait the dim slides up from one parent height below and fades in. In
                    // landscape it slides in from the right instead; both run for 120 ms together.
                    if (!DeviceUtil.isPortrait(getActivity())) {
                        topDownAnim = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 1.0f,
                                Animation.RELATIVE_TO_PARENT, 0.0f,
                                Animation.RELATIVE_TO_PARENT, 0.0f,
                                Animation.RELATIVE_TO_PARENT, 0.0f);
                    }
                    topDownAnim.setDuration(120);
                    topDownAnim.setRepeatCount(0);

                    Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnim.setDuration(120);
                    alphaAnim.setRepeatCount(0);

                    // true makes both animations in the set share one interpolator.
                    AnimationSet expandAnim = new AnimationSet(true);
                    expandAnim.addAnimation(topDownAnim);
                    expandAnim.addAnimation(alphaAnim);

                    mDim.startAnimation(expandAnim);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onMenuCollapsed() {
                // Mirrors the expand animation. The reveal shrinks from the same radius to zero
                // around the same corner, and the dim is set GONE only when the shrink ends.
                if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)) {

                    Rect r = mNewDoc.getAddButtonRect();
                    int cx = r.left;
                    int cy = r.top - AppCompatUtils.getActionbarSize(getActivity());
                    float finalRadius = (mDim.getWidth() > mDim.getHeight() ? mDim.getWidth() : mDim.getHeight()) * 2;
                    Animator circularAnimator = ViewAnimationUtils.createCircularReveal(mDim, cx, cy, finalRadius, 0.0f);
                    circularAnimator.setDuration(300);
                    circularAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Setting GONE after the animation keeps the dim from blocking taps
                            // once it has finished shrinking.
                            mDim.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    circularAnimator.start();
                } else {
                    Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnim.setDuration(120);
                    alphaAnim.setRepeatCount(0);
                    alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // On older versions the fade-out ends by hiding the view the same way,
                            // so the dim's click listener stops catching taps.
                            mDim.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    mDim.startAnimation(alphaAnim);
                }
            }
        });

        // A tap anywhere on the dim closes the menu, which in turn runs the collapse animation
        // above.
        mDim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNewDoc.collapse();
            }
        });

        // Sets the start state. The dim is hidden and the menu is INVISIBLE rather than GONE, so
        // it keeps its measured size for alignNewDoc's posted pass. The fade-in runnable that
        // initNewDocButtons posted later makes it visible.
        mDim.setVisibility(View.GONE);
        mNewDoc.setVisibility(View.INVISIBLE);
        boolean tutorialShown = ETutorialType.CREATE_NEW_DOC.isTutorialShown();
        // Same for the tooltip: INVISIBLE keeps its height measurable for centring when the
        // tutorial is still pending, and GONE removes it otherwise.
        mRlNewDocTooltip.setVisibility(tutorialShown ? View.GONE : View.INVISIBLE);

        // The refresh spinner cycles through these four colours.
        mSrlRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.actionbar_bg_blue_m), getActivity().getResources().getColor(R.color.actionbar_bg_green_m),
                                         getActivity().getResources().getColor(R.color.actionbar_bg_orange_m), getActivity().getResources().getColor(R.color.actionbar_bg_red_m));
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While the service is under management, pulling down only shows the dialog, and
                // the spinner is stopped at once instead of waiting 2 s.
                if(PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()){
                    DlgFactory.createServiceOnManagementDialog(mActivity, true).show();
                    mSrlRefresh.setRefreshing(false);
                } else{
                    if (mDataController != null) {
                        mDataController.refresh(true);
                    }

                    // The spinner is stopped after a fixed 2000 ms, not when the controller
                    // reports its data, whatever refresh(true) is still doing.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // stop the refresh indicator
                            if (mSrlRefresh != null) {
                                mSrlRefresh.setRefreshing(false);
                            }
                        }
                    }, 2000);
                }
            }
        });

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The controller is created here, after the views exist. onResume, onPause and onDestroy
        // call it without a null check, which relies on this running before them in the fragment
        // lifecycle.
        mDataController = new HomeScreenDataController(getActivity(), mRecyclerView);

        PoHomeLogMgr.getInstance().initFileBrowserDocTitle(EStorageType.Home);
        // The controller returned by the binding is later cast to UIHomeControllerChannel in
        // onClickFileMenu.
        mUIController = onFragmentBinded(TAG, this);

        // Every branch has the same effect: after any data update the main layout and refresh
        // layout become visible and the empty layout is hidden.
        mDataController.setDataChangedListener(new HomeScreenDataController.HomeScreenDataChangeListener() {

            @Override
            public void onHomeDataUpdated(boolean isHomeInitRefresh, boolean isLoadData) { // HomeScreenDataController에서 데이터 업데이트 완료시 호출됨..
                if (isHomeInitRefresh == false) {
                    if (isLoadData) {
                        mRlHomeMain.setVisibility(View.VISIBLE);
                        mRlHomeNone.setVisibility(View.GONE);
                        mSrlRefresh.setVisibility(View.VISIBLE);
                    } else {
                        mRlHomeMain.setVisibility(View.VISIBLE);
                        mRlHomeNone.setVisibility(View.GONE);
                        mSrlRefresh.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRlHomeMain.setVisibility(View.VISIBLE);
                    mRlHomeNone.setVisibility(View.GONE);
                    mSrlRefresh.setVisibility(View.VISIBLE);
                }
            }
        });

        // The adapter is built over the controller's adapter list and reports card actions to
        // HomeCardActionListener.
        mAdapter = new CardAdapter(getActivity(), mDataController.getAdapterList());
        mAdapter.setOnCardActionListener(new HomeCardActionListener());
        // Undo lets a swiped card come back, and handleInappMediaAction reacts to the resulting
        // CardViewUndo action.
        mAdapter.setEnableUndo(true);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mDataController.fileListUpdated();

        // 새문서 만들기 및 애니메이션.
        if (mRecreate) {
            mAdapter.setIsAnimationLock(true);
            Bundle savedState = mActivitySavedInstanceState;
            boolean anim = false;
            mDataController.refresh(anim);
            if (savedState.getBoolean(KEY_HOME_NEW_DOC_EXPANDED)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNewDoc.expand();
                    }
                }, 800);
            }

            // Bundle.getInt gives 0 for a missing key, and View.VISIBLE is 0, so an absent entry
            // restores as visible. Any saved value other than VISIBLE, including INVISIBLE,
            // restores as GONE.
            int visibility = savedState.getInt(KEY_VISIBILITY_MAIN);
            mRlHomeMain.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);

            visibility = savedState.getInt(KEY_VISIBILITY_NONE);
            mRlHomeNone.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);

            visibility = savedState.getInt(KEY_VISIBILITY_RECYCLERVIEW);
            mRecyclerView.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);

        } else {

            // On a fresh start the entry animation plays, and an outer-app action saved before
            // creation is replayed once and then dropped.
            initAnimations();

            if (mOuterAppData != null) {
                sendOuterAppData(mOuterAppData);
                mOuterAppData = null;
            }
        }
    }

    /**
     * Dispatches on the action code. 13 returns at once, and 18 expands the menu only if it is
     * collapsed. 14 and 15 act only when the user passes none of the four PoLinkUserInfo
     * account-type checks: 14 opens the payment screen and logs the click twice, and 15 starts
     * ActPOSInduce with entry path PATH_DEEP_LINK. Any other code does nothing. data must not be
     * null, and the menu must already exist.
     */
    public void sendOuterAppData(UIOuterAppData data) {
        if(data.getAction() == 13){
            return;
        }else if(data.getAction() == 18){
            if (mNewDoc.isExpanded() == false) {
                mNewDoc.expand();
            }
        }else if(data.getAction() == 14){
            // A user matching any one of the four checks skips the payment screen entirely.
            if(!(PoLinkUserInfo.getInstance().isB2BUser() || PoLinkUserInfo.getInstance().isKTServiceUser()
                    || PoLinkUserInfo.getInstance().isOrangePremiumUser() || PoLinkUserInfo.getInstance().isOrangeProUser())) {
                PaymentActivityLauncher.startPaymentActivity(mActivity, 200, 2, "Menu");
                PoHomeLogMgr.getInstance().recordClickEvent("Menu", null, "SmartService.Payment");
                new PoKinesisLogData().recordPaymentEvent("Menu", null, "Payment");
            }
        }else if(data.getAction() == 15){
            if(!(PoLinkUserInfo.getInstance().isB2BUser() || PoLinkUserInfo.getInstance().isKTServiceUser()
                    || PoLinkUserInfo.getInstance().isOrangePremiumUser() || PoLinkUserInfo.getInstance().isOrangeProUser())){

                Intent newIntent = new Intent(getActivity(), ActPOSInduce.class);
                newIntent.putExtra("KEY_ENTRY_PATH", "PATH_DEEP_LINK");
                mActivity.startActivity(newIntent);
            }
        }
    }

    /**
     * The optional refresh runs before the controller's own resume hook, and the flag is re-armed
     * afterwards. Example: setNeedRefresh(false), then resume skips the refresh, and the next
     * resume refreshes again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mNeedRefresh) {
            mDataController.refresh(false);
        }

        mDataController.onResume();
        mNeedRefresh = true;
    }

    public void setNeedRefresh(boolean refresh) {
        mNeedRefresh = refresh;
    }

    /**
     * Only delegates. This fragment's own state goes into the activity bundle through
     * onActivitySavedInstanceState below.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Writes everything the recreate path in onActivityCreated reads back. KEY_RECREATE is always
     * true, so the next onCreate with this bundle treats the start as a recreation.
     */
    @Override
    public void onActivitySavedInstanceState(Bundle outState) {
        super.onActivitySavedInstanceState(outState);
        outState.putBoolean(KEY_HOME_NEW_DOC_EXPANDED, mNewDoc.isExpanded());
        outState.putInt(KEY_VISIBILITY_MAIN, mRlHomeMain.getVisibility());
        outState.putInt(KEY_VISIBILITY_NONE, mRlHomeNone.getVisibility());
        outState.putInt(KEY_VISIBILITY_RECYCLERVIEW, mRecyclerView.getVisibility());
        outState.putBoolean("KEY_RECREATE", true);
    }

    /**
     * The controller is paused before the base class.
     */
    @Override
    public void onPause() {
        mDataController.onPause();
        super.onPause();
    }

    /**
     * Unbinds from the UI controller before the data controller is torn down.
     */
    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        mDataController.onDestroy();
        super.onDestroy();
    }

    /**
     * The menu is closed whenever the navigator opens or closes, so it is not left expanded behind
     * it.
     */
    @Override
    public void onNavigatorOpened() {
        mNewDoc.collapse();
        super.onNavigatorOpened();
    }

    @Override
    public void onNavigatorClosed() {
        super.onNavigatorClosed();
        mNewDoc.collapse();
    }

    /**
     * The back key first closes an open menu and reports the key as consumed. Only a collapsed
     * menu lets the base class handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (mNewDoc.isExpanded()) {
            mNewDoc.collapse();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Called only on a fresh start, never on the recreate path. The list fades in from the bottom
     * only if it is currently visible.
     */
    private void initAnimations() {
        Animation animHomeViewIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_from_bottom_to_top);
        Animation animHomeSearchIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_from_top_to_bottom);

        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.startAnimation(animHomeViewIn);
        }
    }

    /**
     * Builds the five mini buttons that share one click listener, adds four or five of them to the
     * menu depending on locale, aligns the menu and then fades it in.
     */
    private void initNewDocButtons() {

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each button's tag is an Integer set below. A view without one would fail this
                // unboxing cast.
                int index = (Integer) v.getTag();

                if (mListener != null) {
                    mListener.onClickNewDocument(index);
                }

                // The menu collapses after every button tap, even when no listener is set.
                mNewDoc.collapse();
            }

        };

        // 워드 버튼
        mBtnWord = new FloatingActionButton(mActivity);
        mBtnWord.setColorNormal(getResources().getColor(R.color.floating_action_blue_normal));
        mBtnWord.setColorPressed(getResources().getColor(R.color.floating_action_blue_pressed));
        mBtnWord.setSize(FloatingActionButton.SIZE_MINI);
        mBtnWord.setTitle(mActivity.getString(R.string.newFileTypeDocument));
        mBtnWord.setIcon(R.drawable.newdoc_float_ico_word);
        mBtnWord.setTag(0);
        mBtnWord.setOnClickListener(listener);
        // 스프레드시트 버튼
        mBtnSheet = new FloatingActionButton(mActivity);
        mBtnSheet.setColorNormal(getResources().getColor(R.color.floating_action_green_normal));
        mBtnSheet.setColorPressed(getResources().getColor(R.color.floating_action_green_pressed));
        mBtnSheet.setSize(FloatingActionButton.SIZE_MINI);
        mBtnSheet.setTitle(mActivity.getString(R.string.newFileTypeSpreadSheet));
        mBtnSheet.setIcon(R.drawable.newdoc_float_ico_sheet);
        mBtnSheet.setTag(1);
        mBtnSheet.setOnClickListener(listener);
        // 슬라이드 버튼
        mBtnSlide = new FloatingActionButton(mActivity);
        mBtnSlide.setColorNormal(getResources().getColor(R.color.floating_action_orange_normal));
        mBtnSlide.setColorPressed(getResources().getColor(R.color.floating_action_orange_pressed));
        mBtnSlide.setSize(FloatingActionButton.SIZE_MINI);
        mBtnSlide.setTitle(mActivity.getString(R.string.newFileTypePresentation));
        mBtnSlide.setIcon(R.drawable.newdoc_float_ico_slide);
        mBtnSlide.setTag(2);
        mBtnSlide.setOnClickListener(listener);

        // 한글 버튼
        mBtnHwp = new FloatingActionButton(mActivity);
        mBtnHwp.setColorNormal(getResources().getColor(R.color.floating_action_blue_normal));
        mBtnHwp.setColorPressed(getResources().getColor(R.color.floating_action_blue_pressed));
        mBtnHwp.setSize(FloatingActionButton.SIZE_MINI);
        mBtnHwp.setTitle(mActivity.getString(R.string.newFileTypeHWP));
        mBtnHwp.setIcon(R.drawable.newdoc_float_ico_hwp);
        mBtnHwp.setTag(3);
        mBtnHwp.setOnClickListener(listener);

        // 텍스트 버튼
        mBtnText = new FloatingActionButton(mActivity);
        mBtnText.setColorNormal(getResources().getColor(R.color.floating_action_grey_normal));
        mBtnText.setColorPressed(getResources().getColor(R.color.floating_action_grey_pressed));
        mBtnText.setSize(FloatingActionButton.SIZE_MINI);
        mBtnText.setTitle(mActivity.getString(R.string.newFileTypeTXT));
        mBtnText.setIcon(R.drawable.newdoc_float_ico_txt);
        mBtnText.setTag(4);
        mBtnText.setOnClickListener(listener);


        // The HWP button is added only for the Korean locale. alignNewDoc counts 4 or 5 shown
        // buttons with the same check, so the two must change together.
        if (DeviceUtil.isLocaleKorea(mActivity)) {
            mNewDoc.addButton(mBtnHwp);
        }
        mNewDoc.addButton(mBtnText);
        mNewDoc.addButton(mBtnSlide);
        mNewDoc.addButton(mBtnSheet);
        mNewDoc.addButton(mBtnWord);

        // Alignment runs after the buttons are added, because its height calculation depends on
        // how many there are.
        alignNewDoc();

        // Posted after alignNewDoc's own runnable, and View.post runs in order, so the fade-in
        // starts once the margins and scale are in place. One alpha animation object is started on
        // both the menu and the tooltip.
        mView.post(new Runnable() {

            @Override
            public void run() {

                mNewDoc.setVisibility(View.VISIBLE);
                mRlNewDocTooltip.setVisibility(ETutorialType.CREATE_NEW_DOC.isTutorialShown() ? View.GONE : View.VISIBLE);
                Animation alpha = new AlphaAnimation(0f, 1f);
                alpha.setDuration(300);
                alpha.setRepeatCount(0);
                mNewDoc.startAnimation(alpha);
                if (mRlNewDocTooltip.getVisibility() == View.VISIBLE) {
                    mRlNewDocTooltip.startAnimation(alpha);
                }
            }
        });
    }

    /**
     * Checks whether the vertically expanded menu fits in this fragment's height. If not, the menu
     * and tooltip are scaled down and their margins shrunk; otherwise the menu gets a 16 dp bottom
     * margin. The tooltip is placed from the add button's size, and the result is stored in the
     * NEWDOC_POSITION_pref preferences.
     */
    private void alignNewDoc() {

        NewDocLog.d("NEWDOC", "alignNewDoc()");

        mNewDocAlignFinished = false;

        final CoordinatorLayout.LayoutParams newDocParam = (CoordinatorLayout.LayoutParams) mNewDoc.getLayoutParams();
        final CoordinatorLayout.LayoutParams tooltipParam = (CoordinatorLayout.LayoutParams) mRlNewDocTooltip.getLayoutParams();
        final boolean expandsHorizontally = mNewDoc.expandsHorizontally();

        NewDocLog.d("NEWDOC", "alignNewDoc() - expandsHorizontally=" + expandsHorizontally);
        NewDocLog.d("NEWDOC", "alignNewDoc() - newdocParam.bottomMargin=" + newDocParam.bottomMargin);
        NewDocLog.d("NEWDOC", "alignNewDoc() - tooltipParam.bottomMargin=" + tooltipParam.bottomMargin);

        int savedVerticalBottomMargin = PreferencesUtil.getAppPreferencesInt(getActivity(), "NEWDOC_POSITION_pref", "NEWDOC_VERTICAL_BOTTOM_MARGIN", 0);
        int savedTooltipVerticalBottomMargin = PreferencesUtil.getAppPreferencesInt(getActivity(), "NEWDOC_POSITION_pref", "NEWDOC_TOOLTIP_VERTICAL_BOTTOM_MARGIN", 0);
        boolean didNewDocScaled = PreferencesUtil.getAppPreferencesBool(getActivity(), "NEWDOC_POSITION_pref", "NEWDOC_VERTICAL_SCALED", false);
        NewDocLog.d("NEWDOC", "alignNewDoc() - savedVerticalBottomMargin=" + savedVerticalBottomMargin);
        NewDocLog.d("NEWDOC", "alignNewDoc() - savedTooltipVerticalBottomMargin=" + savedTooltipVerticalBottomMargin);
        NewDocLog.d("NEWDOC", "alignNewDoc() - didNewDocScaled=" + didNewDocScaled);

        // The menu is made VISIBLE and the tooltip at most INVISIBLE before posting, so both have
        // real sizes when the posted pass reads them.
        mNewDoc.setVisibility(View.VISIBLE);
        mRlNewDocTooltip.setVisibility(ETutorialType.CREATE_NEW_DOC.isTutorialShown() ? View.GONE : View.INVISIBLE);

        // Deferred with post so the widths and heights read inside come from laid-out views rather
        // than zeros.
        mView.post(new Runnable() {

            @Override
            public void run() {

                // The fragment can be detached before this runs, and getActivity is needed for the
                // preference writes below.
                if (getActivity() == null) {
                    return;
                }

                View addButton = mNewDoc.findViewById(R.id.fab_expand_menu_button);

                boolean didNeedScale = false;
                // Only a vertically expanding menu is checked against the height. A left-expanding
                // menu goes straight to the default margins.
                if (!expandsHorizontally) {

                    // Must match the number of buttons initNewDocButtons added: 4, plus 1 for the
                    // Korean locale.
                    int shownButtonCount = 4;
                    if(DeviceUtil.isLocaleKorea(mActivity)){
                        ++shownButtonCount;
                    }

                    // LayoutParams 의 bottomMargin과 rightMargin이 포함된 총길이를 구해야함
                    NewDocLog.d("NEWDOC", "alignNewDoc() post - originalWidth calc =" + mNewDoc.getWidth() + " + " + newDocParam.rightMargin);
                    NewDocLog.d("NEWDOC", "alignNewDoc() post - originalHeight calc =" + mNewDoc.getCalculatedHeight(shownButtonCount) + " + " + newDocParam.bottomMargin);

                    // Both totals include the menu's margins, because the margins take up screen
                    // space too.
                    int originalWidth = mNewDoc.getWidth() + newDocParam.rightMargin;
                    int originalHeight = mNewDoc.getCalculatedHeight(shownButtonCount) + newDocParam.bottomMargin;

                    NewDocLog.d("NEWDOC", "alignNewDoc() post - originalWidth=" + originalWidth);
                    NewDocLog.d("NEWDOC", "alignNewDoc() post - originalHeight=" + originalHeight);

                    int screenHeight = mView.getHeight();

                    NewDocLog.d("NEWDOC", "alignNewDoc() post - determine scale =(" + originalHeight + " > " + screenHeight + ")");
                    NewDocLog.d("NEWDOC", "alignNewDoc() post - determine scale =" + (originalHeight > screenHeight));

                    if (originalHeight > screenHeight) {

                        didNeedScale = true;

                        NewDocLog.d("NEWDOC", "alignNewDoc() post - scale start");

                        // Scaling fits the whole expanded column into this fragment's view height.
                        // The trigger above and the factor both use mView's height.
                        // Example: originalHeight 1200px and a view
                        // 900px high give scale 0.75.
                        float scale = mView.getHeight() / (float) originalHeight;

                        NewDocLog.d("NEWDOC", "alignNewDoc() post - scale=" + scale);

                        // Continuing the example with originalWidth 200 and scale 0.75 gives
                        // newWidth 150 and newHeight 900.
                        int newWidth = (int) (originalWidth * scale);
                        int newHeight = (int) (originalHeight * scale);

                        NewDocLog.d("NEWDOC", "alignNewDoc() post - newWidth=" + newWidth);
                        NewDocLog.d("NEWDOC", "alignNewDoc() post - newHeight=" + newHeight);

                        // Each margin shrinks by the size lost, times the scale again. With
                        // rightMargin 48 this gives 48 - (int)(50 x 0.75) = 11. With bottomMargin
                        // 48 it gives 48 - (int)(300 x 0.75) = -177, so the margin can go
                        // negative.
                        int newRightMargin = newDocParam.rightMargin - (int) ((originalWidth - newWidth) * scale);
                        int newBottomMargin = newDocParam.bottomMargin - (int) ((originalHeight - newHeight) * scale);
                        // The tooltip keeps the original bottom margin only while the new one
                        // stays above its negative. Here -177 is not greater than -48, so it gets
                        // 0.
                        int newTooltipBottomMargin = newBottomMargin > -newDocParam.bottomMargin ? newDocParam.bottomMargin : 0;

                        NewDocLog.d("NEWDOC", "alignNewDoc() post - newRightMargin=" + newRightMargin);
                        NewDocLog.d("NEWDOC", "alignNewDoc() post - newBottomMargin=" + newBottomMargin);
                        NewDocLog.d("NEWDOC", "alignNewDoc() post - newTooltipBottomMargin=" + newTooltipBottomMargin);

                        newDocParam.rightMargin = newRightMargin;
                        newDocParam.bottomMargin = newBottomMargin;

                        mNewDoc.setScaleX(scale);
                        mNewDoc.setScaleY(scale);

                        NewDocLog.d("NEWDOC", "alignNewDoc() post - newDoc scale applied=" + scale);

                        // Applied now for the scaled case and set again at the end of the pass
                        // together with the tooltip.
                        mNewDoc.setLayoutParams(newDocParam);

                        // The tooltip's right margin is the scaled add-button width plus the new
                        // menu margin. For example, a 168 px button at 0.75 plus 11 gives 137.
                        tooltipParam.rightMargin = (int) (addButton.getWidth() * scale + newDocParam.rightMargin);
                        // Centres the tooltip on the add button vertically, then scales the whole
                        // offset by the same factor as the menu.
                        tooltipParam.bottomMargin = (int) ((addButton.getHeight() / 2.0f - mRlNewDocTooltip.getHeight() / 2.0f + newTooltipBottomMargin) * scale);

                        NewDocLog.d("NEWDOC", "alignNewDoc() post - tooltipParam.rightMargin=" + tooltipParam.rightMargin);
                        NewDocLog.d("NEWDOC", "alignNewDoc() post - tooltipParam.bottomMargin=" + tooltipParam.bottomMargin);

                        // The tooltip shrinks by the same factor so it stays in proportion to the
                        // scaled button.
                        mRlNewDocTooltip.setScaleX(scale);
                        mRlNewDocTooltip.setScaleY(scale);

                        NewDocLog.d("NEWDOC", "alignNewDoc() post - tooltip scale applied=" + scale);
                    }
                }

                // Stored on every pass, so a left-expanding menu or one that fits records false.
                PreferencesUtil.setAppPreferencesBool(getActivity(), "NEWDOC_POSITION_pref", "NEWDOC_VERTICAL_SCALED", didNeedScale);
                NewDocLog.d("NEWDOC", "alignNewDoc() post - [pref set] scale enabled=" + didNeedScale);

                if (!didNeedScale) {

                    // The unscaled placement uses a 16 dp bottom margin converted to pixels. The
                    // tooltip sits one button width in from the menu's right margin, vertically
                    // centred on the add button. For example, a 168 px button, a 96 px tooltip and
                    // a 48 px margin give 84 - 48 + 48 = 84.
                    newDocParam.bottomMargin = (int) DeviceUtil.convertDpToPixel(16);
                    tooltipParam.rightMargin = addButton.getWidth() + newDocParam.rightMargin;
                    tooltipParam.bottomMargin = (int) (addButton.getHeight() / 2.0f - mRlNewDocTooltip.getHeight() / 2.0f + newDocParam.bottomMargin);

                    NewDocLog.d("NEWDOC", "alignNewDoc() post - scale enabled=false");
                    NewDocLog.d("NEWDOC", "alignNewDoc() post - newdocParam.bottomMargin=" + newDocParam.bottomMargin);
                    NewDocLog.d("NEWDOC", "alignNewDoc() post - tooltipParam.rightMargin=" + tooltipParam.rightMargin);
                    NewDocLog.d("NEWDOC", "alignNewDoc() post - tooltipParam.bottomMargin=" + tooltipParam.bottomMargin);
                }

                // Positions are persisted only for vertical menus.
                if (!expandsHorizontally) {
                    PreferencesUtil.setAppPreferencesInt(getActivity(), "NEWDOC_POSITION_pref", "NEWDOC_VERTICAL_RIGHT_MARGIN", newDocParam.rightMargin);
                    PreferencesUtil.setAppPreferencesInt(getActivity(), "NEWDOC_POSITION_pref", "NEWDOC_VERTICAL_BOTTOM_MARGIN", newDocParam.bottomMargin);
                    PreferencesUtil.setAppPreferencesInt(getActivity(), "NEWDOC_POSITION_pref", "NEWDOC_TOOLTIP_VERTICAL_RIGHT_MARGIN", tooltipParam.rightMargin);
                    PreferencesUtil.setAppPreferencesInt(getActivity(), "NEWDOC_POSITION_pref", "NEWDOC_TOOLTIP_VERTICAL_BOTTOM_MARGIN", tooltipParam.bottomMargin);

                    NewDocLog.d("NEWDOC", "alignNewDoc() post - [pref set] newdoc vertical right margin=" + newDocParam.rightMargin);
                    NewDocLog.d("NEWDOC", "alignNewDoc() post - [pref set] newdoc vertical bottom margin=" + newDocParam.bottomMargin);
                    NewDocLog.d("NEWDOC", "alignNewDoc() post - [pref set] tooltip vertical right margin=" + tooltipParam.rightMargin);
                    NewDocLog.d("NEWDOC", "alignNewDoc() post - [pref set] tooltip vertical bottom margin=" + tooltipParam.bottomMargin);
                }

                // Both views get their final params here, on either path.
                mNewDoc.setLayoutParams(newDocParam);
                mRlNewDocTooltip.setLayoutParams(tooltipParam);

                mNewDocAlignFinished = true;
            }
        });

    }

    /**
     * User data changes touch three cards: user info, recent and share. Before onActivityCreated
     * has built the controller, this does nothing.
     */
    public void userDataUpdated() {
        if(mDataController != null) {
            mDataController.updateUserInfoCard();
            mDataController.updateRecentCard();
            mDataController.updateShareCard();
        }
    }

    public void updateInAppMediaCard(){
        if(mDataController != null){
            mDataController.updateInAppMediaCard();
        }
    }

    /**
     * Routes a storage change to the matching card: file browser to the file list, Recent to the
     * recent card, and CoworkShare to the share card. Other storage types are ignored, and storage
     * must not be null once the controller exists.
     */
    public void fileDataUpdated(PODrive storage) {

        if(mDataController != null) {
            EStorageType type = storage.getStorageType();
            if (type == EStorageType.FileBrowser) {
                mDataController.fileListUpdated();
            }else if(type == EStorageType.Recent) {
                mDataController.updateRecentCard();
            }else if(type == EStorageType.CoworkShare) {
                mDataController.updateShareCard();
            }
        }

    }

    public void networkStatusUpdated() {
        if (mDataController != null) {
            mDataController.updateNetworkCard();
        }
    }

    public void acdGuideUpdated() {
        if(mDataController != null)
            mDataController.updateACDGuideCard();
    }

    public void shareUpdated() {
        if (mDataController != null)
            mDataController.updateShareCard();
    }

    public void recentUpdated() {
        if (mDataController != null)
            mDataController.updateRecentCard();
    }

    /**
     * The snackbar is shown 500 ms later, and only if it is still the tracked one. A hideSnackBar
     * or a permission snackbar in that window cancels it: show, then hide after 200 ms, and
     * nothing appears.
     */
    public void showSnackBar() {
        final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
        final Snackbar snackbar = Snackbar.make(snackbarLayout, getString(R.string.open_document_possible_offline), Snackbar.LENGTH_LONG);
        mSnackBar = snackbar;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSnackBar == snackbar)
                    snackbar.show();
            }
        }, 500);

    }

    /**
     * The permission prompt stays until it is dismissed or replaced. Its text is allowed 3 lines,
     * and if the design library's text view is not found, the default limit stays.
     */
    public void showPermissionSnackBar(int messageID, View.OnClickListener clickListener) {
        final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
        mSnackBar = Snackbar.make(snackbarLayout, mActivity.getString(messageID), Snackbar.LENGTH_INDEFINITE);

        mSnackBar.setAction(getString(R.string.permission_aceess_approval_snackbar), clickListener);

        View snackBarView = mSnackBar.getView();
        if(snackBarView != null) {
            TextView tv = (TextView) snackBarView.findViewById(R.id.snackbar_text);
            if (tv != null) {
                tv.setMaxLines(3);
            }
        }

        mSnackBar.show();
    }

    /**
     * Dismisses only the tracked snackbar, then clears the field so a pending delayed show from
     * showSnackBar sees a mismatch and stays hidden.
     */
    public void hideSnackBar() {
        if(mSnackBar != null) {
            mSnackBar.dismiss();
            mSnackBar = null;
        }
    }

    /**
     * Not stored in mSnackBar, so hideSnackBar does not dismiss it. The action forwards to the
     * listener only if one is set.
     */
    public void showMoveToStarredSnackBar() {
        final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
        final Snackbar snackbar = Snackbar.make(snackbarLayout, getString(R.string.done_starred_move_starred_tab), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.move_starred_tab), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickMoveToStarred();
                }
            }
        });
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
        return;
    }

    /**
     * Same pattern as the starred snackbar, except the action asks the listener to move to the
     * inbox.
     */
    public void showMoveToInboxSnackBar() {
        final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
        final Snackbar snackbar = Snackbar.make(snackbarLayout, getString(R.string.save_done), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.move_to_saved_folder), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickMoveToInbox();
                }
            }
        });
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
        return;
    }
    /**
     * 리워드 광고를 통해 보상받기 스낵바
     */
    public void showSuccessRewardAdFree(){
        // Integer division: a stored time of 3600 shows 60, 90 shows 1, and anything under 60
        // shows 0.
        int removeAdTime = RewardedAdData.getRemoveAdTime(getContext()) / 60;
        String text = getContext().getString(R.string.success_reward_adfree,removeAdTime);
        final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
        final Snackbar snackbar = Snackbar.make(snackbarLayout, text, Snackbar.LENGTH_INDEFINITE);
        // The close action has an empty handler. The support Snackbar dismisses itself after an
        // action click, so the button still closes this indefinite snackbar.
        snackbar.setAction(getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
    }

    /**
     * Null-safe, so the host can call it before the view has been created.
     */
    public void toggleNewDoc() {
        if (mNewDoc != null) {
            if (mNewDoc.isExpanded()) {
                mNewDoc.collapse();
            } else {
                mNewDoc.expand();
            }
        }
    }

    /**
     * Only a swipe dismissal of the advertisement card stops its refresh; other actions on it are
     * ignored.
     */
    private void handleAdvertisementAction(ECardAction action) {
        if (action.equals(ECardAction.CardViewSwipeDismissed)) {
            mDataController.cancelAdvertisementRefresh();
        }
    }

    /**
     * Receives every card action from CardAdapter and dispatches on the card's view type. Each
     * case casts the card data to the class for that type, so a type and data class that do not
     * match would throw. Every action is logged after handling, including unknown types.
     */
    private class HomeCardActionListener implements OnCardActionListener{

        @Override
        public void OnCardActionPerformed(ECardAction action, POCardData cardData, Object... obj) {

            switch (cardData.getCardViewType()) {
                case HEADER:
                    handleHomeHeaderAction(action, (POCardHeaderData) cardData);
                    break;
                case USER_STATUS:
                    handleUserStatusAction(action, (POCardUserStatusData) cardData, obj);
                    break;
                case AMAZONCLOUD_GUIDE:
                    handleAmazonCloudAction(action, (POCardACDGuideData) cardData);
                    break;
                case RECENT_DOCUMENT:
                    handleRecentDocAction(action, (POCardRecentDocData) cardData, obj);
                    break;

                case SHARE_DOCUMENT:
                    handleShareDocAction(action, (POCardShareDocData) cardData, obj);
                    break;
                case NETWORK_OFFLINE:
                    handleNetworkOfflineAction(action, (POCardNetworkOffData) cardData, obj);
                    break;
                case USER_ACTION_STATUS:
                    handleUserActionCardAction(action, (POCardUserActionData) cardData, obj);
                    break;
                case DOC_IMPORT:
                    handleDocImportCardAction(action, (POCardDocImportCardData) cardData, obj);
                    break;
                case ADVERTISEMENT:
                    handleAdvertisementAction(action);
                    break;
                case INAPP_MEDIA:
                    handleInappMediaAction(action, (POCardInAppMediaData) cardData);
                    break;
                default:
                    break;
            }
            Log.i("CardEvent", "OnCardActionPerformed action : " + action.toString() + " cardData : " + cardData);

        }

        /**
         * Search in the header goes to the listener and is logged; a tap on the card body opens
         * the search description.
         */
        private void handleHomeHeaderAction(ECardAction action, POCardHeaderData cardData){

            if(action.equals(ECardAction.HeaderSearchClicked)){
                mListener.onClickSearch();
                PoHomeLogMgr.getInstance().recordClickEvent("SearchRun");
            }else if(action.equals(ECardAction.CardBaseViewClicked)){
                mListener.onClickSearchDescription();
            }

        }



        /**
         * Logs the action, then maps it by user status. In most cases Action1 opens the upgrade or
         * capacity screen. A swipe dismissal stores the card's removal key as true in the
         * PO_HOME_CARD_REMOVE_PREF preferences.
         */
        private void handleUserStatusAction(ECardAction action, POCardUserStatusData cardData, Object... obj){

            PoHomeLogMgr.getInstance().recordHomeCardSelectLog(cardData , action);

            switch (cardData.getUserStatus()) {

                case USERSTATUS_USAGE_LOWCAPACITY_FREE:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickAddCapacity();
                    }
                    break;

                case USERSTATUS_USAGE_OVERCAPACITY:
                case USERSTATUS_USAGE_OVERCAPACITY_FREE:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickAddCapacity();
                    } else if (action.equals(ECardAction.Action2BtnClicked)) {
                        mListener.onClickOrganizeDoc();
                    }
                    break;
                // The two separate checks behave like the if/else above, since an action equals at
                // most one value.
                case USERSTATUS_USAGE_OVERCAPACITY_PREMIUM:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickAddCapacity();
                    }
                    if (action.equals(ECardAction.Action2BtnClicked)) {
                        mListener.onClickOrganizeDoc();
                    }
                    break;
                case USERSTATUS_USAGE_LOWCAPACITY_PREMIUM:
                    if (action.equals(ECardAction.CardBaseViewClicked)) {
                        mListener.onClickUserInfo();
                    }
                    break;
                case USERSTATUS_USAGE_PAID_SERVICE_ENDED:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickUpgradeAccount(PoDataMiningEnum.PoUpgradeAccountPath.Others, "CapacityOver.Payment");
                    }
                    break;
                case USERSTATUS_ACCOUNT_NOT_VERIFIED:
                case USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED:
                    if (action.equals(ECardAction.CardBaseViewClicked)) {
                        // A tap resends the verification mail only when the service connection
                        // check passes. Action1 instead opens the validation details.
                        if (PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
                            PoLinkUserInfo.getInstance().getUserEmail();

                            // This fragment is passed as the result listener. Success or failure
                            // for sub-category 20 then reaches the controller through
                            // OnAccountResult, OnAccountResendMailAuth or OnHttpFail.
                            PoLinkServiceUtil.sendVerifyMail(getActivity(), FmtHomeScreen.this);

                            // 인증메일 재전송 progress bar enable
                            cardData.setProgress(true);
                            cardData.updateViewHolder();
                        }
                    } else if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickEmailValidationDetail();
                    }
                    break;
                // Any action on this card, including a swipe dismissal, opens the change-email
                // screen.
                case USERSTATUS_ACCOUNT_TEMPORARY:
                    mListener.onClickChangeEmail();
                    break;
                case USERSTATUS_HAS_NO_PASSWORD:
                    if (action.equals(ECardAction.CardBaseViewClicked)) {
                        mListener.onClickRegistPassword();
                    }
                    break;
                case USERSTATUS_EXPIRED_PREMIUM:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickUpgradeAccount(PoDataMiningEnum.PoUpgradeAccountPath.Others, "Payment");
                    } else if (action.equals(ECardAction.Action2BtnClicked)) {
                        // Action2 resets the level and also removes the card data. A swipe
                        // dismissal only resets the level.
                        PoLinkUserInfo.getInstance().resetBeforeLevelToChangeLevel();
                        // CardData 제거
                        if (mDataController != null) {
                            mDataController.removeCardData(cardData);
                        }
                    } else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                        PoLinkUserInfo.getInstance().resetBeforeLevelToChangeLevel();
                    }
                    break;
                case USERSTATUS_EXPIRED_TEAM:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        // For an expired team, Action1 acts like Action2 on an expired premium
                        // card: it resets the level and removes the card.
                        PoLinkUserInfo.getInstance().resetBeforeLevelToChangeLevel();
                        if (mDataController != null) {
                            mDataController.removeCardData(cardData);
                        }
                    } else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                        PoLinkUserInfo.getInstance().resetBeforeLevelToChangeLevel();
                    }
                    break;
                case USERSTATUS_EXPIRED_COUPON:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickUpgradeAccount(PoDataMiningEnum.PoUpgradeAccountPath.CouponBanner, "CouponExpire.Payment");
                    }
                    break;
                case USERSTATUS_EXPIRED_SMART:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickUpgradeSmart(false);
                    } else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                        // Expired smart users upgrade with hasNetwork false. A swipe stores the
                        // removal flag, and the card data itself is not removed here.
                        PreferencesUtil.setAppPreferencesBool(getActivity(), "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                    }
                    break;
                case USERSTATUS_EXPIRED_PRO:
                case USERSTATUS_EXPIRED_LGPLAN:
                case USERSTATUS_USAGE_OVERCAPACITY_LG:
                case USERSTATUS_USAGE_OVERCAPACITY_BASIC:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickUpgradePro();
                    } else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                        PreferencesUtil.setAppPreferencesBool(getActivity(), "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                    }
                    break;
                case USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickUpgradeSmart(false);
                    }
                    break;
                case USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickUpgradePro();
                    }
                    break;
                case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE:
                case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM:
                case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickFileBrowser();
                    } else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                        PreferencesUtil.setAppPreferencesBool(getActivity(), "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                    }
                    break;
                case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_FREE:
                case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_PREMIUM:
                case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE:
                    if (action.equals(ECardAction.CardBaseViewClicked)) {
                        mListener.onClickUserInfo();
                    } else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                        PreferencesUtil.setAppPreferencesBool(getActivity(), "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                    }
                    break;

                case USERSTATUS_USAGE_OVERCAPACITY_SMART:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        // Over capacity on the smart plan, Action1 opens the upgrade only with a
                        // network connection and shows the offline screen otherwise.
                        if(cardData.isNetworkEnabled()){
                            mListener.onClickUpgradeSmart(true);
                        }else{
                            mListener.onClickNetworkOffline();
                        }
                    } else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                        PreferencesUtil.setAppPreferencesBool(getActivity(), "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                    }
                    break;

                case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC:
                case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART:
                case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN:
                    if (action.equals(ECardAction.Action1BtnClicked)) {
                        mListener.onClickNetworkOffline();
                    } else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                        PreferencesUtil.setAppPreferencesBool(getActivity(), "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                    }
                    break;

                case USERSTATUS_UPGRADED_ACCOUNT_SMART:
                    if(action.equals(ECardAction.CardBaseViewClicked)){
                        mListener.onClickUpgradeSmart(false);
                    }else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                        PreferencesUtil.setAppPreferencesBool(getActivity(), "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                    }
                    break;

                case USERSTATUS_UPGRADED_ACCOUNT_PRO:
                    if(action.equals(ECardAction.CardBaseViewClicked)){
                        mListener.onClickUpgradePro();
                    }else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                        PreferencesUtil.setAppPreferencesBool(getActivity(), "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                    }
                    break;

                default:
                    break;
            }
        }



        /**
         * Cloud guide card: every action is logged. Action1 registers and Action2 connects. A
         * swipe writes the removal flag to a separate preferences file through the application
         * context.
         */
        private void handleAmazonCloudAction(ECardAction action, POCardACDGuideData cardData){
            PoHomeLogMgr.getInstance().recordAmazonCardClickLog(action);
            if (action.equals(ECardAction.Action1BtnClicked)) {
                mListener.onClickACDRegist();
            } else if (action.equals(ECardAction.Action2BtnClicked)) {
                mListener.onClickACDConnect();
            } else if (action.equals(ECardAction.CardViewSwipeDismissed)) {
                PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", cardData.getCardRemovedPreferenceKey(), true);
            }
        }

        /**
         * For file actions, obj[0] must be the FmFileItem, and for the info action obj[1] is the
         * view the popup anchors to.
         */
        private void handleRecentDocAction(ECardAction action, POCardRecentDocData cardData, Object... obj){
            if(action.equals(ECardAction.MoveToViewClicked)){
                mListener.onClickMoreRecent();
                PoHomeLogMgr.getInstance().recordClickEvent("MoreRecentList");
            }else if(action.equals(ECardAction.FileItemClicked)){
                mListener.onClickHomeFileItem((FmFileItem) obj[0]);
            }else if(action.equals(ECardAction.FileItemInfoClicked)){
                onClickFileMenu((FmFileItem) obj[0], (View) obj[1]);
            }
        }

        /**
         * Same contract as the recent card, with the more link opening the share list instead.
         */
        private void handleShareDocAction(ECardAction action, POCardShareDocData cardData, Object... obj){
            if(action.equals(ECardAction.MoveToViewClicked)){
                mListener.onClickMoreShare();
                PoHomeLogMgr.getInstance().recordClickEvent("MoreShareList");
            }else if(action.equals(ECardAction.FileItemClicked)){
                mListener.onClickHomeFileItem((FmFileItem) obj[0]);
            }else if(action.equals(ECardAction.FileItemInfoClicked)){
                onClickFileMenu((FmFileItem) obj[0], (View) obj[1]);
            }
        }

        /**
         * Only a tap on the card body counts: it logs Tip.7 and opens the offline screen.
         */
        private void handleNetworkOfflineAction(ECardAction action, POCardNetworkOffData cardData, Object... obj){
            if(action.equals(ECardAction.CardBaseViewClicked)){
                PoHomeLogMgr.getInstance().recordClickEvent("Tip.7");
                mListener.onClickNetworkOffline();
            }
        }

        /**
         * A tap opens the upgrade from the info-card path. A swipe both stores the removal flag
         * and removes the card data, so it does not come back on the next refresh.
         */
        private void handleUserActionCardAction(ECardAction action, POCardUserActionData cardData, Object... obj){
            if(action.equals(ECardAction.CardBaseViewClicked)){
                mListener.onClickUpgradeAccount(PoDataMiningEnum.PoUpgradeAccountPath.UpgradeInfoCard, "UpgradeInfoCard.Payment");
            }else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                PreferencesUtil.setAppPreferencesBool(getActivity(), "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                if(mDataController != null){
                    mDataController.removeCardData(cardData);
                }
            }
        }

        /**
         * Action1 opens the import FAQ. Action2 and a swipe both hide the card permanently,
         * through the preference flag and by removing the data.
         */
        private void handleDocImportCardAction(ECardAction action, POCardDocImportCardData cardData, Object... obj) {

            if (action.equals(ECardAction.Action1BtnClicked)){
                PoLinkServiceUtil.openUndergroundFAQDocImport(getActivity());
            }else if(action.equals(ECardAction.Action2BtnClicked) || action.equals(ECardAction.CardViewSwipeDismissed)){
                PreferencesUtil.setAppPreferencesBool(mActivity, "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                if(mDataController != null){
                    mDataController.removeCardData(cardData);
                }
            }
        }

        /**
         * A tap maps the card status to a listener call, mostly onClickPcConnect with a PATH_
         * flag; statuses not listed do nothing. Once the swipe has completed, the flag is stored
         * and the card rebuilt. A swipe still in progress cancels the card schedule, and an undo
         * rebuilds the card.
         */
        private void handleInappMediaAction(ECardAction action, POCardInAppMediaData cardData){
            if(action.equals(ECardAction.CardBaseViewClicked)){
                PoHomeLogMgr.getInstance().recordInAppMediaHomeCardClickLog(cardData);
                switch (cardData.getStatus()){
                    case PROMOTION:
                        mListener.onClickUpgradePro();
                        break;
                    case INSTALL_NAVER:
                        mListener.onClickPcConnect("PATH_NAVER_CARD");
                        break;
                    case INSTALL_HWP_FREE:
                        mListener.onClickPcConnect("PATH_HWP_CARD");
                        break;
                    case INSTALL_40MGLOBAL_USERS:
                        mListener.onClickPcConnect("PATH_MGLOBAL_CARD");
                        break;
                    case INSTALL_PC_EDIT:
                        mListener.onClickPcConnect("PATH_PC_EDIT");
                        break;
                    case INSTALL_COWORK_EDIT:
                        mListener.onClickPcConnect("PATH_COWORK_EDIT");
                        break;
                    case INSTALL_SENDANYWHERE:
                        mListener.onClickSendAnyWhereInstall();
                        break;
                    default:
                        break;
                }
            }else if(action.equals(ECardAction.CardViewSwipeDismissed)){
                PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), "PO_HOME_CARD_REMOVE_PREF", cardData.getCardRemovedPreferenceKey(), true);
                mDataController.updateInAppMediaCard();
            }else if(action.equals(ECardAction.CardViewSwipeDismiss)){
                mDataController.cancelCardSchedule();
            }else if(action.equals(ECardAction.CardViewUndo)){
                mDataController.updateInAppMediaCard();
            }
        }
    }

    /**
     * Public refresh without animation. It is ignored until the controller exists.
     */
    public void HomeScreenDataRefresh(){
        if(mDataController != null){
            mDataController.refresh(false);
        }
    }

    /**
     * Opens the file menu for one item unless a popup is already showing. A menu with a single
     * entry skips the popup and sends INFO directly. Otherwise the chosen position maps to a
     * command, and every command except INFO is refused while the service is under management.
     */
    public void onClickFileMenu(final FmFileItem fileItem, View v) {

        // The bound UI controller must implement UIHomeControllerChannel; its storage type decides
        // which menu items are built.
        UIHomeStatus uiStatus = ((UIHomeControllerChannel) mUIController).getUIStatus();

        if (popup == null || popup.isShowing() == false) {
            popup = new FileMenuPopupWindow(v);

            // makeMenuItem fills the popup's items as a side effect. A result of size 1 means
            // there is nothing to choose, so the popup is never shown.
            if(popup.makeMenuItem(uiStatus.getStorageType(), fileItem).size() == 1){
                if(mListener !=  null){
                    ArrayList<FmFileItem> fileItems = new ArrayList<>();
                    fileItems.add(fileItem);
                    mListener.onClickCmd(fileItems, EFileCommand.INFO);
                }

                return;
            }

            popup.setFileMenuListener(new FileMenuPopupWindow.FileMenuPopupListener() {
                @Override
                public void onClickPopMenu(int position) {

                    if (mListener != null) {
                        EFileCommand cmd = EFileCommand.NONE;

                        // Positions 0 to 9 map to fixed commands. Any other position leaves NONE,
                        // which is still sent to the listener.
                        switch (position) {
                            case 0:
                                cmd = EFileCommand.SHARE;
                                break;
                            case 1:
                                cmd = EFileCommand.DELETE;
                                break;
                            case 2:
                                cmd = EFileCommand.RENAME;
                                break;
                            case 3:
                                cmd = EFileCommand.MOVE;
                                break;
                            case 4:
                                cmd = EFileCommand.COPY;
                                break;
                            case 5:
                                cmd = EFileCommand.INFO;
                                break;
                            case 6:
                                cmd = EFileCommand.CANCEL_SHARE_GROUP;
                                break;
                            case 7:
                                cmd = EFileCommand.CANCEL_SHARE_FILE;
                                break;
                            case 8:
                                cmd = EFileCommand.FILE_VERSION;
                                break;
                            case 9:
                                cmd = EFileCommand.SET_FAVORITE;
                                break;
                            default:
                                break;
                        }

                        // Only position 5, INFO, bypasses the management check. For example,
                        // DELETE at position 1 shows the dialog and sends nothing.
                        if (position != 5) {
                            // info 이외의 메뉴는 서버 상태 검증 처리
                            if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                                DlgFactory.createServiceOnManagementDialog(mActivity).show();
                                return;
                            }
                        }

                        if (mListener != null) {
                            ArrayList<FmFileItem> fileItems = new ArrayList<>();
                            fileItems.add(fileItem);
                            mListener.onClickCmd(fileItems, cmd);
                        }
                    }

                }
            });

            popup.show();
        }
    }

    /**
     * For sub-category 20, a resultCode of 0 marks the resend as successful and any other code as
     * failed. Other categories, or a missing controller, are ignored.
     */
    @Override
    public void OnAccountResult(PoAccountResultData data) {

        // 20: 변경된 이메일 인증 메일 재전송 요청
        if(data.requestData.subCategoryCode == 20) {
            if(mDataController != null) {
                if(data.resultCode == 0) {
                    // 이메일 인증 요청 메일 재전송이 성공한 경우
                    mDataController.sendUnverifyEmailSuccesss();
                } else {
                    // 이메일 인증 요청 메일 재전송이 실패한 경우
                    mDataController.sendUnverifyEmailFail();
                }
            }
        }
    }

    /**
     * This and the following empty callbacks only satisfy the listener interfaces. This screen
     * reacts only to the resend-mail results and HTTP failures.
     */
    @Override
    public void OnAccountCreateOneTimeLogin(String data) {

    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {

    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType data) {

    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {


    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {


    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {

    }

    @Override
    public void OnAccountResultDownLoadComplete() {

    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {

    }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {

    }

    @Override
    public void OnAccountResultPasswordCheck(boolean result) {

    }

    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData data) {

    }

    /**
     * Handles the resend result with the same rule as OnAccountResult: code 20, with resultCode 0
     * meaning success and anything else meaning failure.
     */
    @Override
    public void OnAccountResendMailAuth(PoAccountResultData data) {

        if(data.requestData.subCategoryCode == 20) {
            // 20: 변경된 이메일 인증 메일 재전송 요청
            // 이메일 재전송 상태 푼다.

            if(mDataController != null) {
                if (data.resultCode == 0) {
                    // 이메일 인증 요청 메일 재전송이 성공한 경우
                    mDataController.sendUnverifyEmailSuccesss();
                } else {
                    // 이메일 인증 요청 메일 재전송이 실패한 경우
                    mDataController.sendUnverifyEmailFail();
                }
            }
        }

    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) {

    }

    /**
     * A transport failure on the sub-category 20 request is reported to the controller as a failed
     * send, the same as a nonzero resultCode.
     */
    @Override
    public void OnHttpFail(PoHttpRequestData data, int httpResult, String url) {
        if (data.subCategoryCode == 20) {
            // 20: 변경된 이메일 인증 메일 재전송 요청
            // 재전송 실패 Card data handling

            mDataController.sendUnverifyEmailFail();
        }
    }

}
