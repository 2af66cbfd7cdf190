/*
 * Drives a post-login, multi-scene screen that either sends an already-equipped user straight to
 * ActNHome or walks them through an animated guide. onCreate requests the user info and the
 * server-provided invite text in parallel, and startScene waits until both have answered. If the
 * user info reports a nonzero pcOfficeCount, the user goes straight to ActNHome; otherwise scene 1
 * is shown. mCurrentScene (0 while loading, then 1, 2 or 3) decides what updateLayout builds and
 * what the bottom button, the close button and Back do. Scene 2 requests a security key and runs a
 * countdown timer. Leaving from scene 2 or 3 starts ActNHome and finishes this activity.
 */
package com.privenex.service.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.httpmodule.define.PoHTTPDefine;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultGetInvitePcOffice;
import com.privenex.office.link.R;
import com.privenex.service.util.BackgroundImageAsyncTask;
import com.privenex.util.DeviceUtil;
import com.privenex.util.FontUtils;
import com.privenex.util.POSInducePreferencesUtil;
import com.privenex.util.PcOfficeInduceUtil;
import com.privenex.util.PoInappMediaReqDataUtil;
import com.privenex.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives callbacks from three sources: the PoLinkUserInfo singleton (user info and security
 * key), the PoLinkHttpInterface singleton (invite text and HTTP failures) and
 * BackgroundImageAsyncTask (background applied). Every callback funnels back into startScene or
 * the scene views.
 */
public class ActNLoginPOSInduce extends ActNLoginBase implements View.OnClickListener, PoLinkUserInfo.PoLinkUserInfoListener, PoLinkHttpInterface.OnHttpInAppMediaListener, BackgroundImageAsyncTask.BackgroundImageTaskStatusListener {
	
	
	
	/**
	 * Created in onCreate on the main thread. It is used to defer layout-dependent work until
	 * after the current callback returns, so view positions and sizes are read later rather than
	 * during the same pass that changed them.
	 */
	private Handler mHandler;
	
	/**
	 * Read from the launching intent's extras and handed unchanged to ActNHome in
	 * startFileBrowser.
	 */
	private boolean mRegistFromApp;
	private UIOuterAppData mForwardOuterAppData;
	
	private ImageButton mIbClose;
	private ImageButton mIbReset;
	
	private LinearLayout mllButton;
	private Button mBtnBottom;
	/**
	 * Scene state shared by updateLayout, onClick, onClickBottomButton, onBackPressed and
	 * runEasterEgg: 0 until startScene runs, then 1 (intro), 2 (security key) or 3 (completion).
	 */
	private int mCurrentScene;
	
	private TextView mTvTitle;
	private TextView mTvDescription;
	private ImageView mIvPCAndMobile;
	private RelativeLayout mRlDotLineContainer;
	private ImageView mIvDotCircle;
	private ImageView mIvDotLine;
	private TextView mTvScene1Bottom;
	
	private LinearLayout mllPOSDescription;
	private TextView mTvPOSDescTitle1;
	private TextView mTvPOSDescTitle2;
	private TextView mTvPOSInstallCode;
	private ProgressBar mPbPOSCodeProgress;
	private TextView mTvRemainTimeText;
	private TextView mTvReAssignCode;
	private TextView mtvPOSInstallURL;
	
	private LinearLayout mllScene3Description;
	private TextView mTvScene3Title;
	private TextView mTvScene3Description;
	private ImageView mIvPlane;
	private ImageView mIvPlaneShadow;
	
	private ImageView mIvBackground;
	private ScrollView mSvScrollView;
	private RelativeLayout mRlScrollContainer;

	private final boolean mEnableReset = false;
	
	/**
	 * Set when scene 1 moves the image to the vertical centre. Scenes 2 and 3 read it to pick the
	 * divisor and margin formulas that match that position.
	 */
	private boolean mImageCentered = false;
	
	/**
	 * Countdown timer for the current security key. requestSecurityKey cancels it before a new
	 * request, and onDestroy cancels and nulls it. The null check inside each tick stops UI
	 * updates after destroy.
	 */
	private Timer mRemainTimeTimer;
	
	/**
	 * Together with mDescInfoReady, this gates startScene: both must be true before any scene is
	 * chosen. Only onAccountUserInfoModified sets it.
	 */
	private boolean mUserInfoReady = false;
	/**
	 * Set by the first invite-text result, or by an HTTP failure carrying subCategoryCode 1, so
	 * the screen can still appear with default texts.
	 */
	private boolean mDescInfoReady = false;
	
	
	/**
	 * Copied from the first user-info notification; any value above zero sends the user straight
	 * to ActNHome.
	 */
	private int mPcOfficeCount;
	private BackgroundImageAsyncTask mBackgroundTask = null;
	
	private static final String SERVER_GET_TITLE	= "SERVER_GET_TITLE";
	private static final String SERVER_GET_BODY	= "SERVER_GET_BODY";
	private static final String SERVER_GET_BUTTON	= "SERVER_GET_BUTTON";
	/**
	 * Server-provided scene 1 texts. They stay null until OnHttpGetInvitePcOfficeText delivers a
	 * non-null result, and updateScene1Desc applies only the non-empty ones.
	 */
	private String mServerGetTitle;
	private String mServerGetbody;
	private String mServerGetButton;
	
	/**
	 * Counts runEasterEgg calls in scene 3; it returns to 0 each time it reaches 10.
	 */
	private int mEasterEggCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The launching intent must carry extras, because bundle is dereferenced right away
		// without a null check.
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		// With the translucent-status flag cleared, the content is laid out below the status bar
		// instead of behind it.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // status bar
		
		Bundle bundle = getIntent().getExtras();
		mRegistFromApp = bundle.getBoolean("KEY_REGIST_FROM_APP");
		mForwardOuterAppData = (UIOuterAppData) bundle.get("KEY_OUTER_APP_DATA");
		
		POSInducePreferencesUtil.updatePOSInducePreference(this);
		
		CommonContext.setFmActivity(this);
		setContentView(R.layout.act_n_login_pos_induce);

		mHandler = new Handler();
		
		if (DeviceUtil.isTablet(this) == true) {
			DeviceUtil.lockOrientation(this);
		}

		initializeLayout();
		
		// The loading indicator stays up until startScene's delayed runnable hides it.
		showLoading();
		
		// The listener is registered before the request, so even a fast response reaches this
		// activity.
		PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
		PoLinkUserInfo.getInstance().requestUserInfo();
		
		// The result arrives in OnHttpGetInvitePcOfficeText, or in one of the OnHttpFail overloads
		// when subCategoryCode is 1.
		PoLinkHttpInterface.getInstance().setOnHttpInAppMediaListener(this);
		PoLinkHttpInterface.getInstance().IHttpGetInAppMediaInvitePcOfficeText(PoInappMediaReqDataUtil.getServerLanguageType(this),
																						PoInappMediaReqDataUtil.getDeviceType(this),
																						PoInappMediaReqDataUtil.getappVersion(this));
		
		updateActCreateLog("Login", "PCOfficeInstall1");
	}
	
	/**
	 * Looks up the views and hides every one that a later scene reveals. INVISIBLE, unlike GONE,
	 * keeps a view in the layout, so the image's top and height can be measured in scene 1 before
	 * it is shown.
	 */
	private void initializeLayout() {
		mIvBackground = (ImageView) findViewById(R.id.ivBackground);
		
		mSvScrollView = (ScrollView) findViewById(R.id.svScrollView);
		
		mRlScrollContainer = (RelativeLayout) findViewById(R.id.rlScrollContainer);
		
		mTvTitle		= (TextView) findViewById(R.id.tvTitle);
		
		mTvDescription	= (TextView) findViewById(R.id.tvDescription);
		
		mIvPCAndMobile			= (ImageView) findViewById(R.id.ivPCAndMobile);
		mIvPCAndMobile.setVisibility(View.INVISIBLE);
		mIvPCAndMobile.setOnClickListener(this);
		
		mRlDotLineContainer	= (RelativeLayout) findViewById(R.id.rlDotLineContainer);
		
		mIvDotCircle			= (ImageView) findViewById(R.id.ivDot);
		mIvDotLine			= (ImageView) findViewById(R.id.ivDotLine);
		mRlDotLineContainer.setVisibility(View.INVISIBLE);
		
		mTvScene1Bottom = (TextView) findViewById(R.id.tvScene1Bottom);
		mTvScene1Bottom.setVisibility(View.GONE);
		
		mIbReset				= (ImageButton) findViewById(R.id.ivReset);
		mIbReset.setVisibility(View.GONE);
		
		mIbClose			= (ImageButton) findViewById(R.id.ivClose);
		mIbClose.setVisibility(View.GONE);
		
		mllPOSDescription		= (LinearLayout) findViewById(R.id.llPOSDescription);
		mllPOSDescription.setVisibility(View.GONE);
		
		mTvPOSDescTitle1		= (TextView) findViewById(R.id.tvPOSDescTitle1);
		mTvPOSDescTitle2		= (TextView) findViewById(R.id.tvPOSDescTitle2);
		mTvPOSInstallCode	= (TextView) findViewById(R.id.tvPOSInstallCode);
		mPbPOSCodeProgress	= (ProgressBar) findViewById(R.id.pbPOSCodeProgress);
		mTvRemainTimeText		= (TextView) findViewById(R.id.tvPOSInstallRemainTime);
		mTvReAssignCode		= (TextView) findViewById(R.id.tvReAssignCode);
		// The underline bit is ORed into the existing paint flags so the other flags are kept.
		mTvReAssignCode.setPaintFlags(mTvReAssignCode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		mTvReAssignCode.setOnClickListener(this);
		mtvPOSInstallURL		= (TextView) findViewById(R.id.tvPOSInstallURL);
		
		mllButton			= (LinearLayout) findViewById(R.id.llButton);
		mllButton.setVisibility(View.GONE);
		
		mBtnBottom			= (Button) findViewById(R.id.btnBottom);
		
		mllScene3Description = (LinearLayout) findViewById(R.id.llScene3Description);
		mllScene3Description.setVisibility(View.INVISIBLE);
		
		mTvScene3Title			= (TextView) findViewById(R.id.tvScene3Title);
		mTvScene3Description	= (TextView) findViewById(R.id.tvScene3Description);
		
		mIvPlane			= (ImageView) findViewById(R.id.ivPlane);
		mIvPlane.setVisibility(View.INVISIBLE);
		
		mIvPlaneShadow		= (ImageView) findViewById(R.id.ivPlaneShadow);
		mIvPlaneShadow.setVisibility(View.INVISIBLE);
		
		mIbReset.setOnClickListener(this);
		mIbClose.setOnClickListener(this);
		mBtnBottom.setOnClickListener(this);
		
		// Scene 0 means no scene has been built yet; startScene moves it to 1.
		mCurrentScene = 0;
		FontUtils.setRobotoFont(this, mTvDescription, FontUtils.RobotoFontType.LIGHT);
		FontUtils.setRobotoFont(this, mTvScene1Bottom, FontUtils.RobotoFontType.REGULAR);
		FontUtils.setRobotoFont(this, mTvPOSDescTitle1, FontUtils.RobotoFontType.REGULAR);
		FontUtils.setRobotoFont(this, mTvPOSDescTitle2, FontUtils.RobotoFontType.REGULAR);
		FontUtils.setRobotoFont(this, mTvPOSInstallCode, FontUtils.RobotoFontType.REGULAR);
		FontUtils.setRobotoFont(this, mTvRemainTimeText, FontUtils.RobotoFontType.REGULAR);
		FontUtils.setRobotoFont(this, mTvReAssignCode, FontUtils.RobotoFontType.REGULAR);
		FontUtils.setRobotoFont(this, mTvScene3Title, FontUtils.RobotoFontType.THIN);
		FontUtils.setRobotoFont(this, mTvScene3Description, FontUtils.RobotoFontType.REGULAR);
		
		// Users flagged by isKTServiceUser get a different install-link text in the scene 2 panel.
		if (PoLinkUserInfo.getInstance().isKTServiceUser() == true) {
			mtvPOSInstallURL.setText(getString(R.string.pos_induce_link_kt_only));
		}
	}
	
	private void updateSean1Desc(PoResultGetInvitePcOffice pcOffice) {
		mTvTitle.setText("");
		mBtnBottom.setText("");
		mTvScene1Bottom.setText("");
		
	}
	
	@Override
	protected void onDestroy() {
		// The timer is cancelled and nulled before the listeners are removed, so a tick already
		// queued on the UI thread returns early.
		if(mRemainTimeTimer != null) {
			mRemainTimeTimer.cancel();
			mRemainTimeTimer = null;
		}
		// Both singletons outlive this activity, so the listeners are removed here to stop
		// callbacks into a destroyed screen.
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
		PoLinkHttpInterface.getInstance().setOnHttpInAppMediaListener(null);
		super.onDestroy();
	}

	
	/**
	 * After a 50 ms delay, loads the login background into mIvBackground on the thread-pool
	 * executor. The task reports back through OnBackgroundImageApplied, which re-checks
	 * startScene.
	 */
	private void initBackground() {
		Handler contextHandler = new Handler();
		contextHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {

				// Once a scene is showing, the background is no longer loaded; scene 1 itself
				// clears mIvBackground.
				if(mCurrentScene > 0)
					return;
				
				mBackgroundTask = new BackgroundImageAsyncTask(ActNLoginPOSInduce.this, 
						R.drawable.login_bg, 
						mIvBackground, 
						true, 
						ActNLoginPOSInduce.this);
				mBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}, 50);
	}
	
	private void startScene1Animation() {
		// Title and description fade in while sliding down from 20% of their own height above
		// their final place. One AnimationSet instance drives both views, so they move in step.
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0.0f);
		AnimationSet as = new AnimationSet(true);
		as.setDuration(1000);
		as.setRepeatCount(0);
		as.addAnimation(alpha);
		as.addAnimation(translate);
		mTvTitle.startAnimation(as);
		mTvDescription.startAnimation(as);
		
		mIvPCAndMobile.setVisibility(View.VISIBLE);
		alpha = new AlphaAnimation(0.0f, 1.0f);
		// The image fades in while rising from 20% of its own height below its final place,
		// mirroring the title's motion.
		translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.0f);
		as = new AnimationSet(true);
		as.setDuration(1000);
		as.setRepeatCount(0);
		as.addAnimation(alpha);
		as.addAnimation(translate);
		
		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The close button appears, and prepareData runs, only once the image animation
				// has finished. The close button therefore cannot be tapped during the intro.
				mIbClose.setVisibility(View.VISIBLE);
				prepareData();
			}
		});
		mIvPCAndMobile.startAnimation(as);
		
		// Each view's alpha is set to 0 before animating to 1, so it cannot flash at full opacity.
		// Both last 1000 ms, like the view animations above.
		mTvScene1Bottom.setVisibility(View.VISIBLE);
		mTvScene1Bottom.setAlpha(0.f);
		mTvScene1Bottom.animate().alpha(1.f).setDuration(1000);
		
		mRlDotLineContainer.setVisibility(View.VISIBLE);
		mRlDotLineContainer.setAlpha(0.f);
		mRlDotLineContainer.animate().alpha(1.f).setDuration(1000);
	}	
	
	/**
	 * Shrinks the image and lifts it so its top lands where the title's bottom was. It then places
	 * the security-key panel just under the image's new bottom and slides it in.
	 */
	private void startScene2Animation() {
		mTvScene1Bottom.animate().alpha(0.f).translationY(35f).setDuration(1000);
		mRlDotLineContainer.animate().alpha(0.f).setDuration(1000);
		
		View llTitle = findViewById(R.id.llTitle);
		
		// Example: llTitle top 100 and title height 80 give titleBottom 180; image top 400 gives
		// titleDistance 220.
		float titleBottom = llTitle.getTop() + mTvTitle.getHeight();
		float targetTitleBottom = (float) mIvPCAndMobile.getTop();
		float titleDistance = targetTitleBottom - titleBottom;
		// distance as a fraction of the parent height
		float titleRatio = titleDistance / mSvScrollView.getHeight();
		// RELATIVE_TO_PARENT multiplies the fraction by the image's parent height. The divisor is
		// therefore the scroll view's height when the image was centred and the container's height
		// otherwise. With a divisor of 1100, the 220 px example gives a ratio of 0.2.
		if(!mImageCentered)
			titleRatio = titleDistance / mRlScrollContainer.getHeight();
		
		TranslateAnimation t = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -titleRatio
				);
		
		// The pivot is the horizontal centre and top of the image, so it shrinks to 72% toward its
		// top edge. Combined with the upward move, its top lands at about the old title bottom.
		ScaleAnimation s = new ScaleAnimation(
				1.0f, 0.72f,
				1.0f, 0.72f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0f
				);
		
		AnimationSet as = new AnimationSet(true);
		as.setDuration(1000);
		as.setRepeatCount(0);
		// fillAfter keeps the image at its moved, scaled position after the animation; its layout
		// position itself does not change.
		as.setFillAfter(true);
		as.addAnimation(t);
		as.addAnimation(s);
		mIvPCAndMobile.startAnimation(as);
		
		mTvDescription.animate().alpha(0.f).setDuration(1000);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mllPOSDescription.getLayoutParams();
		// The panel top is the image's layout bottom minus the lift. When the image is centred,
		// the lift is scaled by 0.72. Example: bottom 800 and distance 220 give 641 when centred
		// (800 − 158.4, truncated) and 580 otherwise.
		if (mImageCentered == true) {
			params.topMargin = (int) (mIvPCAndMobile.getBottom() - titleDistance * 0.72f);
		} else {
			params.topMargin = (int) (mIvPCAndMobile.getBottom() - titleDistance);
		}
		mllPOSDescription.setLayoutParams(params);
		mllPOSDescription.setVisibility(View.VISIBLE);
		
		// The panel rises from one own height below its place while fading in, over 1000 ms.
		t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		AlphaAnimation a = new AlphaAnimation(0.f, 1.f);
		as = new AnimationSet(true);
		as.addAnimation(t);
		as.addAnimation(a);
		as.setDuration(1000);
		as.setRepeatCount(0);
		mllPOSDescription.startAnimation(as);
		
		// The caller has just swapped the title text, so the title is hidden first and then faded
		// back in over 700 ms.
		mTvTitle.setAlpha(0.f);
		mTvTitle.animate().alpha(1.f).setDuration(700);
	}
	
	/**
	 * Fades out the remaining scene 1 and 2 text, moves the image so its top sits 120 dp below its
	 * parent's top, and lays out the completion text under it. It then flies the plane and its
	 * shadow into place.
	 */
	private void startScene3Animation() {
		mTvTitle.animate().alpha(0.f).setDuration(700);
		mTvDescription.animate().alpha(0.f).setDuration(700);
		mTvScene1Bottom.animate().alpha(0.f).setDuration(700);
		mRlDotLineContainer.animate().alpha(0.f).setDuration(700);
		
		
		Rect rectgle= new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		// Only when the visible frame starts at y = 0 does this become twice the status bar
		// height. It then enlarges the divisor for the plane and shadow, which shortens their
		// relative travel.
		float statusBarHeight = 0;
		if(rectgle.top == 0)
			statusBarHeight = DeviceUtil.getStatusBarHeight(this) * 2.f;
		
		
		// The upward travel in pixels is expressed in image heights, because RELATIVE_TO_SELF
		// multiplies it back. Example: top 500, 120 dp = 360 px at density 3, height 400 gives
		// (500 − 360) / 400 = 0.35, which is 140 px up.
		float distance = (float) (mIvPCAndMobile.getTop() - (int) DeviceUtil.convertDpToPixel(120));
		distance = distance / (float) mIvPCAndMobile.getHeight();
		
		TranslateAnimation t = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -distance
				);
		t.setDuration(1000);
		t.setRepeatCount(0);
		t.setFillAfter(true);
		mIvPCAndMobile.startAnimation(t);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mllScene3Description.getLayoutParams();
		// distance × height restores the pixel travel, so the text starts right under the image's
		// final bottom. Example: 900 − 0.35 × 400 = 760.
		params.topMargin = (int) (mIvPCAndMobile.getBottom() - distance * mIvPCAndMobile.getHeight());
		mllScene3Description.setLayoutParams(params);
		
		// When the image was centred, the plane and shadow get the image's final top added to
		// their margins. Passing 0 to addRule clears their ALIGN_TOP anchor, so the margin alone
		// positions them.
		if(mImageCentered) {
			params = (RelativeLayout.LayoutParams) mIvPlane.getLayoutParams();
			params.topMargin += (int) (mIvPCAndMobile.getTop() - distance * mIvPCAndMobile.getHeight());
			params.addRule(RelativeLayout.ALIGN_TOP, 0);
			mIvPlane.setLayoutParams(params);
			
			params = (RelativeLayout.LayoutParams) mIvPlaneShadow.getLayoutParams();
			params.topMargin += (int) (mIvPCAndMobile.getTop() - distance * mIvPCAndMobile.getHeight());
			params.addRule(RelativeLayout.ALIGN_TOP, 0);
			mIvPlaneShadow.setLayoutParams(params);
		}
		
		
		mllScene3Description.setVisibility(View.VISIBLE);
		
		t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		AlphaAnimation a = new AlphaAnimation(0.f, 1.f);
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(t);
		as.addAnimation(a);
		as.setDuration(1000);
		as.setRepeatCount(0);
		mllScene3Description.startAnimation(as);
		
		// Airplane
		distance = (float) (mIvPCAndMobile.getTop() - (int) DeviceUtil.convertDpToPixel(120));
		// The same pixel travel as the image, but measured in plane heights plus the optional
		// status-bar term.
		distance = distance / (mIvPlane.getHeight() + statusBarHeight);
		// The set has no duration of its own, so t runs 1000 ms and t2 runs 500 ms, and their
		// translations add. The plane starts 6 widths left and 2 heights lower (3 − 1), then ends
		// at x 0 and −distance heights.
		t = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -3.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, +3.0f,
				Animation.RELATIVE_TO_SELF, -distance
				);
		t.setDuration(1000);
		
		TranslateAnimation t2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -3.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f
				);
		t2.setDuration(500);
		
		// Over the first 200 ms the plane fades in, so it is hidden while it starts off to the
		// side.
		AlphaAnimation planeAlpha = new AlphaAnimation(0.f, 1.f);
		planeAlpha.setDuration(200);
		
		as = new AnimationSet(true);
		as.addAnimation(t);
		as.addAnimation(t2);
		as.addAnimation(planeAlpha);
		as.setRepeatCount(0);
		as.setFillAfter(true);
		mIvPlane.startAnimation(as);
		
		
		// Shadow
		distance = (float) (mIvPCAndMobile.getTop() - (int) DeviceUtil.convertDpToPixel(120));
		distance = distance / (mIvPlane.getHeight() + statusBarHeight);
		// The shadow rises by the same relative distance as the plane, but with no sideways move.
		t = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -distance);
		
		as = new AnimationSet(true);
		as.addAnimation(t);
		// The fade-in created for the completion text is added to this set as well. The set's
		// setDuration(1000) then governs all its children.
		as.addAnimation(a);
		as.setDuration(1000);
		as.setRepeatCount(0);
		as.setFillAfter(true);
		mIvPlaneShadow.startAnimation(as);
		
	}
	
	/**
	 * Sends the plane off the top of the screen. It starts from the −distance offset at which
	 * scene 3 parked it, rising to −10 plane heights and drifting half a width right over 1000 ms.
	 * A 300 ms offset of 0.2 widths right and 3 heights down is added on top.
	 */
	private void startEasterEggAnimation () {
		float distance = (float) (mIvPCAndMobile.getTop() - (int) DeviceUtil.convertDpToPixel(120));
		distance = distance / (float)mIvPlane.getHeight();
		TranslateAnimation t = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, -distance,
				Animation.RELATIVE_TO_SELF, -10.0f
				);
		t.setDuration(1000);
		
		TranslateAnimation t2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.2f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 3.0f
				);
		t2.setDuration(300);
		
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(t);
		as.addAnimation(t2);
		as.setRepeatCount(0);
		as.setFillAfter(true);
		mIvPlane.startAnimation(as);
		
		

	}
	
	
	/**
	 * Builds the scene held in mCurrentScene. Each case changes views at once and posts its
	 * animation so that it runs after the current callback.
	 */
	private void updateLayout() {
		switch (mCurrentScene) {
			case 1:	// 첫번째 안내 화면
				mTvDescription.setVisibility(View.GONE);
				findViewById(R.id.rlContainer).setBackgroundColor(Color.parseColor("#ebf0fa"));
				mTvTitle.setTextColor(Color.parseColor("#333333"));
				mTvDescription.setTextColor(Color.parseColor("#787d82"));
				mIvBackground.setImageDrawable(null);
				mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				
				if (PoLinkUserInfo.getInstance().isB2BUser() == true) {
					mTvScene1Bottom.setText(R.string.pos_induce_Scene1Bottom_B2B);
				}
				
				LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
				LinearLayout.LayoutParams descriptionParams = (LinearLayout.LayoutParams) mTvDescription.getLayoutParams();
				titleParams.topMargin = (int) DeviceUtil.convertDpToPixel(60);
				descriptionParams.topMargin = (int) DeviceUtil.convertDpToPixel(14);
				mTvTitle.setLayoutParams(titleParams);
				mTvDescription.setLayoutParams(descriptionParams);
				
				// These default texts are set before updateScene1Desc, so any non-empty server
				// values replace them.
				mTvTitle.setText(R.string.pos_induce_n_desc1);
				mllButton.setVisibility(View.VISIBLE);
				mBtnBottom.setText(R.string.usePcOffice);
				
				// The title stays hidden until the posted runnable below, which reveals it and
				// starts its fade-in.
				mTvTitle.setVisibility(View.INVISIBLE);
				
				updateScene1Desc();
				
				if(mSvScrollView.getHeight() > mRlScrollContainer.getHeight()) { // 화면보다 컨텐츠가 작은경우
					ViewGroup.LayoutParams params = mRlScrollContainer.getLayoutParams();
					// The container is stretched to the scroll view's height minus 48 dp.
					params.height = (int) (mSvScrollView.getHeight() - DeviceUtil.convertDpToPixel(48));
					mRlScrollContainer.setLayoutParams(params);
				}
				
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mTvTitle.setVisibility(View.VISIBLE);
						
						// The centring and dot-line branches run only when the measured scroll
						// view and container heights are equal.
						if(mSvScrollView.getHeight() == mRlScrollContainer.getHeight()) { // 화면보다 컨텐츠가 작은경우
							
							// Example: image top 200 and height 300 put its centre at 350; a
							// container of 1000 has its half at 500; 350 < 500, so the image is
							// centred.
							if(mIvPCAndMobile.getTop() + mIvPCAndMobile.getHeight() / 2  < mRlScrollContainer.getHeight() / 2 ) { 
								// 이미지위치가 컨텐츠의 높이절반보다 위에 존재하는경우 (이미지를 중앙으로 이동해야하는경우)
								
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvPCAndMobile.getLayoutParams();
								
								params.topMargin = 0;
								
								// Passing 0 clears the BELOW anchor, letting CENTER_IN_PARENT
								// place the image with no top margin.
								params.addRule(RelativeLayout.BELOW, 0);
								params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
								mIvPCAndMobile.setLayoutParams(params);
								
								mImageCentered = true;
								
								
								// This is posted again so the dot line is sized from the image's
								// position after the centring change has been laid out.
								mHandler.post(new Runnable() {
									
									@Override
									public void run() {
										
										RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlDotLineContainer.getLayoutParams();
										params.addRule(RelativeLayout.BELOW, 0);
										params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										mRlDotLineContainer.setLayoutParams(params);
										
										params = (RelativeLayout.LayoutParams) mIvDotLine.getLayoutParams();
										// The dot line fills from just below the dot circle to 20
										// dp above the scroll view's bottom, with its container
										// anchored to the parent's bottom.
										params.height = (int) (mSvScrollView.getHeight() - (mIvPCAndMobile.getBottom() + mIvDotCircle.getHeight())- DeviceUtil.convertDpToPixel(20));
									
										mIvDotLine.setLayoutParams(params);
									}
								});
							} else {
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvDotLine.getLayoutParams();
								// Here the line only ever grows. Example: scroll height 1200,
								// image bottom 700 and dot height 40 give 460, applied only if the
								// current height is below it.
								int newHeight = mSvScrollView.getHeight() - (mIvPCAndMobile.getBottom() + mIvDotCircle.getHeight());
								if(params.height < newHeight) {
									params.height = newHeight;
									mIvDotLine.setLayoutParams(params);
								}
							}
						}
						
						startScene1Animation();
					}
				});
				
				break;
				
		    case 2:	// Security key 안내 화면
		    	// This resets the key views and asks for a key. The key itself is shown from
		    	// OnAccountResultSecurityKeyGenerate.
		    	mTvPOSInstallCode.setText("");
				mllPOSDescription.setVisibility(View.INVISIBLE);
		    	// The request goes out before the animation. The key shows up later, whenever
		    	// OnAccountResultSecurityKeyGenerate fires.
		    	requestSecurityKey();
	            
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mTvTitle.setText(R.string.pos_induce_SecurityKeyTitle);
						mBtnBottom.setText(R.string.pos_induce_btnBottom_complete);
						mPbPOSCodeProgress.setVisibility(View.VISIBLE);
						startScene2Animation();
					}
				});
	            
	            recordPageEvent("PCOfficeInstall2");
				break;
				
		    case 3:	// 완료 화면
		    	mBtnBottom.setText(R.string.string_common_button_ok);
		    	// Temporary-status users get a fixed text; the others get one containing their
		    	// email.
		    	if(PoLinkUserInfo.getInstance().isUserStatusTemporary()) {
		    		mTvScene3Description.setText(R.string.pos_induce_Scene3Description_QQ);
		    	} else {
		    		String acountUserEmail	= PoLinkUserInfo.getInstance().getUserEmail();
		    		String summary = getString(R.string.pos_induce_search_Scene3Description, acountUserEmail);
					SpannableStringBuilder ssb = new SpannableStringBuilder(summary);
					// start and end bracket the first occurrence of the email in the formatted
					// text. That range is coloured blue.
					int start = summary.indexOf(acountUserEmail);
					int end = summary.indexOf(acountUserEmail)+ acountUserEmail.length();
					ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1d7ff9")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTvScene3Description.setText(ssb);
		    	}
				// The views are shown in a posted runnable right before startScene3Animation,
				// which measures the image and the plane.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mllScene3Description.setVisibility(View.VISIBLE);
						mIvPlane.setVisibility(View.VISIBLE);
						mIvPlaneShadow.setVisibility(View.VISIBLE);
						startScene3Animation();
					}
				});
				
				recordPageEvent("PCOfficeInstall3");
		    	break;
		    	
		    default:
				break;
		}
	}
	
	/**
	 * Only non-empty values override the defaults; null or empty server fields leave what
	 * updateLayout set.
	 */
	private void updateScene1Desc() {
		if(!TextUtils.isEmpty(mServerGetTitle)) mTvTitle.setText(mServerGetTitle);
		if(!TextUtils.isEmpty(mServerGetbody)) mTvScene1Bottom.setText(mServerGetbody);
		if(!TextUtils.isEmpty(mServerGetButton)) mBtnBottom.setText(mServerGetButton);
	}
	
	/**
	 * Runs on entering scene 2 and when the re-assign link is tapped. The old countdown is
	 * cancelled, but its reference stays until setRemainTime replaces it. The result lands in
	 * OnAccountResultSecurityKeyGenerate, or in OnHttpFail with subCategoryCode 10036.
	 */
	private void requestSecurityKey () {
		if(mRemainTimeTimer != null) {
			mRemainTimeTimer.cancel();
		}
		
		mPbPOSCodeProgress.setVisibility(View.VISIBLE);
		mTvPOSInstallCode.setText("");
		mTvRemainTimeText.setText("");
		mTvReAssignCode.setVisibility(View.GONE);
		PoLinkUserInfo.getInstance().requestSecurityKeyGenerate();
	}
	
	/**
	 * Runs from the end of the scene 1 image animation.
	 */
	private void prepareData() {
		PoLinkDriveUtil.synchronizePoDrive(this);
		PoLinkUserInfo.getInstance().requestUserPortrait();

	}
	
	/**
	 * In scene 1, this moves to the key screen; in scenes 2 and 3, it leaves for ActNHome. In
	 * scene 0 it does nothing.
	 */
	private void onClickBottomButton() {
		switch (mCurrentScene) {
			case 1:
				mCurrentScene = 2;
				updateLayout();
				break;
			case 2:
				startFileBrowser();
				break;
			case 3:
				startFileBrowser();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivReset:
			resetAnimation();
			break;
		case R.id.ivClose:
			switch (mCurrentScene) {
				
				case 1: // POS 설치 안내 화면에서 넘어온경우는 설치링크메일 전송.
					mCurrentScene = 3;
					// PC오피스 메일발송
					PoLinkHttpInterface.getInstance().IHttpSendMailPcOfficeDownload(PoHTTPDefine.SendEmailPcInstallType.LOGIN);
					updateLayout();
					break;
				case 2:
					startFileBrowser();
					break;
				case 3:
					startFileBrowser();
					break;
				default:
					break;
				}
			break;
			
		case R.id.btnBottom:
			onClickBottomButton();
			break;
			
		case R.id.tvReAssignCode:
			requestSecurityKey();
			break;
			
		default:
			break;
		}
	}
	

	
	/**
	 * Returns the views to their pre-scene-1 visibility and alpha, then rebuilds scene 1. The
	 * image ends INVISIBLE, because the later setVisibility call wins.
	 */
	private void resetAnimation() {
		mIvPCAndMobile.setVisibility(View.VISIBLE);
		mIvDotLine.setVisibility(View.INVISIBLE);
		mTvTitle.setVisibility(View.VISIBLE);
		mTvTitle.setAlpha(1.f);
		mTvDescription.setVisibility(View.VISIBLE);
		mTvDescription.setAlpha(1.f);
		mllPOSDescription.setVisibility(View.INVISIBLE);
		mIvPCAndMobile.setVisibility(View.INVISIBLE);
		mTvScene1Bottom.setVisibility(View.GONE);
		mllScene3Description.setVisibility(View.INVISIBLE);
		mIvPlane.setVisibility(View.INVISIBLE);
		mIvPlaneShadow.setVisibility(View.INVISIBLE);
		
		mCurrentScene = 1;
		updateLayout();
	}
	
	/**
	 * Counts calls only in scene 3. Example: the tenth call brings the count to 10, plays the
	 * animation and resets the count to 0.
	 */
	private void runEasterEgg () {
		if(mCurrentScene != 3)
			return;
		
		mEasterEggCount++;
		
		if(mEasterEggCount >= 10) {
			startEasterEggAnimation();
			mEasterEggCount = 0;
		}
	}
	
	@Override
	public void onBackPressed() {
		// In scene 1, Back requests a mail and shows the completion scene. From any other scene,
		// including 0 while loading, it leaves for ActNHome.
		if(mCurrentScene == 1) {
			mCurrentScene = 3;
			PoLinkHttpInterface.getInstance().IHttpSendMailSyncDownload();
			updateLayout();
		} else {
			startFileBrowser();
		}
	}

	
	private void startFileBrowser() {
		// 로그인 화면을 홈화면을 거쳐서 제거한다. (백키로 제거 안되게)
		Intent intent = new Intent(this, ActNHome.class);
		intent.putExtra("KEY_REGIST_FROM_APP", mRegistFromApp);
		intent.putExtra("KEY_OUTER_APP_DATA", mForwardOuterAppData);
		// finish() removes this activity, so Back from ActNHome cannot return to it.
		startActivity(intent);
		finish();
	}
	
	/**
	 * Called from each readiness callback; it does nothing until both flags are set. Users with a
	 * nonzero pcOfficeCount leave for ActNHome at once. Otherwise the induce show time is
	 * recorded, and after 500 ms the loading view is hidden and scene 1 is built.
	 */
	private void startScene() {
		if(mUserInfoReady && mDescInfoReady) {
			if(mPcOfficeCount>0) { // 설치완료한 유저임.
				startFileBrowser();
			} else {
				PcOfficeInduceUtil.updateInduceShowTime(this);
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						hideLoading();
						
						mCurrentScene = 1;
						updateLayout();
					}
				}, 500);
			}
		}
	}
	
	private void setRemainTime(long securityTimeout) {
		// The server timeout is in seconds, so it becomes an absolute expiry in milliseconds.
		// Example: 600 makes the key expire 600000 ms from now.
		final long securityKeyExpireTime = System.currentTimeMillis() + (securityTimeout * 1000);
		mRemainTimeTimer = new Timer();
		// The TimerTask fires at once and then about every 999 ms on the timer's thread, so each
		// tick hops to the UI thread before touching views.
		mRemainTimeTimer.schedule(new TimerTask() {
            @Override public void run() {
               runOnUiThread(new Runnable() {
                  @Override public void run() {
                	  if(mRemainTimeTimer == null)
                		  return;
                	  
                	  long currentTime = System.currentTimeMillis();
                	  long remainTime = securityKeyExpireTime - currentTime;
                	  
                	  // At or past expiry, the code shows the expired text at 17 sp and reveals
                	  // the re-assign link. The tick returns before the countdown text is built.
                	  if(remainTime <= 0) {
                		  mTvReAssignCode.setVisibility(View.VISIBLE);
                		  mTvPOSInstallCode.setText(R.string.pos_induce_SecurityKey_expired);
                		  mTvPOSInstallCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                		  mTvRemainTimeText.setText(R.string.pos_induce_remainTime_expired);
                		  return;
                	  }
        				

                	  // The remaining milliseconds are formatted with a two-field pattern. The
                	  // first occurrence of that text within the sentence is then coloured blue.
                	  String timeFormat = StringUtil.convertRemainFormat("%02d:%02d", remainTime);
                	  String summary = getString(R.string.pos_induce_remainTime, timeFormat);
                	  SpannableStringBuilder ssb = new SpannableStringBuilder(summary);
        				int start = summary.indexOf(timeFormat);
        				int end = summary.indexOf(timeFormat)+ timeFormat.length();
        				ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1d7ff9")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        				mTvRemainTimeText.setText(ssb);
                  }
               });
            }
        }, 0, 999);
	} 

	@Override
	public void onAccountUserInfoModified(PoLinkUserInfoData oldData, PoLinkUserInfoData newData) {
		// Only the first notification counts; later user-info changes do not alter pcOfficeCount
		// or restart the scene.
		if(mUserInfoReady)
			return;
		
		mPcOfficeCount = newData.pcOfficeCount;
		mUserInfoReady = true;
		
		
		startScene();
	}

	@Override
	public void OnBackgroundImageApplied() {
		startScene();
		
	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData ResultData) {
		// This restores the 28 sp key size, replacing the 17 sp used for the expired text. The
		// progress bar and re-assign link are hidden, and the key's remaining seconds start the
		// countdown.
		mTvPOSInstallCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		mPbPOSCodeProgress.setVisibility(View.GONE);
		mTvReAssignCode.setVisibility(View.GONE);
		mTvPOSInstallCode.setText(ResultData.securityKey);
		setRemainTime(ResultData.securityKeyRemainTime);
	}
	
	@Override
	public void OnHttpFail(PoHttpRequestData httpProtocol, int httpResultCode, String errorMsg) {
		// For code 10036, the key area shows the expired state with the re-assign link. For code
		// 1, the invite text counts as done, so the flow goes on with default texts.
		if(httpProtocol.subCategoryCode == 10036) { // security key 요청 실패시
			mPbPOSCodeProgress.setVisibility(View.GONE);	// 받아오기 실패하면 progress bar 숨김
			mTvReAssignCode.setVisibility(View.VISIBLE);
			mTvPOSInstallCode.setText(R.string.pos_induce_SecurityKey_expired);
			mTvPOSInstallCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		} else if(httpProtocol.subCategoryCode == 1) {
			mDescInfoReady = true;
			startScene();
		}
			
	}
	

	@Override
	public void OnHttpFail(PoHttpRequestData httpProtocol, int httpResultCode) {
		// This overload reacts only to subCategoryCode 1, with the same fallback as the
		// three-argument one.
		if(httpProtocol.subCategoryCode == 1) {
			mDescInfoReady = true;
			startScene();
		}
	}
	
	@Override
	public void OnHttpGetInvitePcOfficeText(PoResultGetInvitePcOffice pcOffice) {
		// Only the first result is used. A null result still marks the description ready and keeps
		// the default texts.
		if(mDescInfoReady)
			return;
			
		mDescInfoReady = true;
		if(pcOffice != null) {
			mServerGetTitle = pcOffice.title;
			mServerGetbody = pcOffice.body;
			mServerGetButton = pcOffice.button;
		}
		startScene();
	}
	
}
