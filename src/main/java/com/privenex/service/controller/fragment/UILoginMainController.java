/*
 * Drives a login screen that holds two alternate layouts in one inflated view: a regular login
 * layout and an auto-start layout with an email picker, a start button and terms text.
 * getContentView must run before initLayout, because initLayout finds every widget through mView.
 * After that, changeAutoStartLayout flips between the two layouts, initAnimation plays the logo
 * and button intro, and setEmailList configures the start area. Every click from either layout
 * goes through onClick, which forwards it to the shared LoginMainControllerListener.
 */
package com.privenex.service.controller.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.login.LoginLogWriteListener;
import com.privenex.service.login.controller.fragment.IUILoginMainController;
import com.privenex.service.span.URLSpanNoUnderline;
import com.privenex.util.DeviceUtil;
import com.privenex.util.FontUtils;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class UILoginMainController extends IUILoginMainController implements View.OnClickListener
{	
	/**
	 * Widgets of the regular login layout, bound in initLayout.
	 */
	private LinearLayout mLlLoginLayout;
	private RelativeLayout mRlLoginLine;
	private LinearLayout mLlGooglePlus;
	private LinearLayout mLlFacebook;
	private Button mBtnRegist;
	private Button mBtnLogin;
	private TextView mTvGuestLogin;
	
	/**
	 * Widgets of the auto-start layout, bound in initLayout.
	 */
	private RelativeLayout mRlSLayout;
	private RelativeLayout mRlSSNSLogin;
	private LinearLayout mLlSSNSLogin;
	private ImageButton mBtnSGooglePlus;
	private ImageButton mBtnSFacebook;
	private LinearLayout mLlSPOLogin;
	private Button mBtnSLogin;
	private Button mBtnSRegist;
	private LinearLayout mLlSStart;
	private Button mBtnSEmail;
	private Button mBtnSStart;
	private RelativeLayout mRlSTerm;
	private CheckBox mCbSCheck;
	private AutofitTextView mTvSTerm;
	
	/**
	 * Shared by every flip: the accelerating curve drives the outgoing half and the decelerating
	 * curve drives the incoming half.
	 */
	private Interpolator accelerator = new AccelerateInterpolator();
	private Interpolator decelerator = new DecelerateInterpolator();

	/**
	 * Set once in the constructor; when true, the Google and Facebook entries and the divider line
	 * are hidden and left out of the intro animation.
	 */
	private boolean mIsMegaStudy;
	
	public UILoginMainController(Activity activity, LoginMainControllerListener mainControllerListener, LoginLogWriteListener logListener) {
		super(activity, mainControllerListener, logListener);
		
		mIsMegaStudy = DeviceUtil.isExistMegaStudyApp(mActivity);
	}

	@Override
	public View getContentView(LayoutInflater inflater) 
	{
		// Inflated with no parent; every findViewById in initLayout depends on mView being set
		// here first.
		mView = inflater.inflate(R.layout.fmt_n_login_main, null);
		return mView;
	}

	@Override
	public void initLayout() 
	{
		// 일반 로그인 레이아웃
		mLlLoginLayout = (LinearLayout) mView.findViewById(R.id.llLoginContainer);
		mLlGooglePlus = (LinearLayout) mView.findViewById(R.id.llGoogleContainer);
		mLlFacebook = (LinearLayout) mView.findViewById(R.id.llFacebookContainer);
		mRlLoginLine = (RelativeLayout)mView.findViewById(R.id.rlLoginLine);
		mBtnRegist = (Button) mView.findViewById(R.id.btnRegist);
		mBtnLogin = (Button) mView.findViewById(R.id.btnLogin);
		mTvGuestLogin = (TextView) mView.findViewById(R.id.tvGuestLogin);
		// 로고 
		mRlLogo = (RelativeLayout) mView.findViewById(R.id.rlLogo);
		mIvLogo = (ImageView) mView.findViewById(R.id.ivLogo);

		// Auto Start 레이아웃
		mRlSLayout = (RelativeLayout) mView.findViewById(R.id.rlStartContainer);
		mRlSSNSLogin = (RelativeLayout) mView.findViewById(R.id.rlSNSLogin);
		mLlSSNSLogin = (LinearLayout) mView.findViewById(R.id.llSNSLogin);
		mBtnSGooglePlus = (ImageButton) mView.findViewById(R.id.btnSGooglePlus);
		mBtnSFacebook = (ImageButton) mView.findViewById(R.id.btnSFacebook);
		mLlSPOLogin = (LinearLayout) mView.findViewById(R.id.llPOLogin);
		mBtnSLogin = (Button) mView.findViewById(R.id.btnSLogin);
		mBtnSRegist = (Button) mView.findViewById(R.id.btnSRegist);
		mLlSStart = (LinearLayout)mView.findViewById(R.id.llStart);
		mBtnSEmail = (Button) mView.findViewById(R.id.btnStartEmail);
		mBtnSStart = (Button) mView.findViewById(R.id.btnStart);
		mRlSTerm = (RelativeLayout) mView.findViewById(R.id.rlBtnTerm);
		mCbSCheck= (CheckBox) mView.findViewById(R.id.cbCheck);
		mTvSTerm= (AutofitTextView) mView.findViewById(R.id.tvTerm);
		
		// Both layouts register this one listener, and onClick tells the sources apart by view
		// identity.
		mLlGooglePlus.setOnClickListener(this);
		mLlFacebook.setOnClickListener(this);
		mBtnRegist.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		
		mBtnSGooglePlus.setOnClickListener(this);
		mBtnSFacebook.setOnClickListener(this);
		mBtnSLogin.setOnClickListener(this);
		mBtnSRegist.setOnClickListener(this);
		mBtnSEmail.setOnClickListener(this);
		mBtnSStart.setOnClickListener(this);
		mTvGuestLogin.setOnClickListener(this);
		
		// The terms text is a string resource formatted with the server URL and parsed as HTML;
		// the LinkMovementMethod makes its links respond to taps.
		mTvSTerm.setText(Html.fromHtml(mActivity.getString(R.string.polinkStartAgreeTerm, PoLinkHttpInterface.getInstance().getServerUrl())));
		mTvSTerm.setMovementMethod(LinkMovementMethod.getInstance());
		// Keeps the start button's enabled state in step with the checkbox.
		mCbSCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				
				mBtnSStart.setEnabled(mCbSCheck.isChecked());
			}
		});
		
		// The checkbox is hidden and the terms text centered in its place.
		mCbSCheck.setVisibility(View.GONE);
		mTvSTerm.setGravity(Gravity.CENTER);
		
		URLSpanNoUnderline.stripUnderlines(mTvSTerm);
		
		initResize();
		
		FontUtils.setRobotoFont(mActivity, mLlGooglePlus, FontUtils.RobotoFontType.LIGHT);
		FontUtils.setRobotoFont(mActivity, mLlFacebook, FontUtils.RobotoFontType.LIGHT);
		FontUtils.setRobotoFont(mActivity, mBtnLogin, FontUtils.RobotoFontType.LIGHT);
		FontUtils.setRobotoFont(mActivity, mBtnRegist, FontUtils.RobotoFontType.LIGHT);
		FontUtils.setRobotoFont(mActivity, mRlLoginLine, FontUtils.RobotoFontType.REGULAR);
		
		FontUtils.setRobotoFont(mActivity, mBtnSEmail, FontUtils.RobotoFontType.LIGHT);
		FontUtils.setRobotoFont(mActivity, mBtnSStart, FontUtils.RobotoFontType.LIGHT);
		FontUtils.setRobotoFont(mActivity, mTvSTerm, FontUtils.RobotoFontType.LIGHT);
		FontUtils.setRobotoFont(mActivity, mBtnSLogin, FontUtils.RobotoFontType.REGULAR);
		FontUtils.setRobotoFont(mActivity, mBtnSRegist, FontUtils.RobotoFontType.REGULAR);
		
		// Hidden with GONE, so these entries take no space in the layout.
		if(mIsMegaStudy)	{
			mLlGooglePlus.setVisibility(View.GONE);
			mLlFacebook.setVisibility(View.GONE);
			mRlLoginLine.setVisibility(View.GONE);
		}
	}

	@Override
	public String getAutoStartEmail()
	{
		// Returns the email shown on the button, which is the same value onClick passes to
		// onClickStart.
		return mBtnSEmail.getText().toString();
	}
	
	@Override
	public void setAutoStartEmail(String email)
	{
		mBtnSEmail.setText(email);
	}

	@Override
	public void onResume()
	{
		// Only hides the guest entry; it is never shown again here, so setGuestVisible is the way
		// to restore it.
		if(PoLinkUserInfo.getInstance().isLogin())
		{
			mTvGuestLogin.setVisibility(View.GONE);
		}
	}

	@Override
	public void changeAutoStartLayout(boolean isAutoStart, boolean isAni)
	{
		// Returns early when the mode already matches, so a repeated call neither restarts the
		// flip nor writes a second log entry.
		if(isAutoStartMode() == isAutoStart)
		{
			return;
		}
		
		setAutoStartMode(isAutoStart);
		
		final View visible;
		final View invisible;
		
		// The view to hide is picked from the current visibility of the auto-start container, not
		// from isAutoStart; if that container is GONE, the login layout is rotated out.
		if(mRlSLayout.getVisibility() == View.GONE)
		{
			visible = mLlLoginLayout;
			invisible = mRlSLayout;
		}
		else
		{
			visible = mRlSLayout;
			invisible = mLlLoginLayout;
		}
		
		if(isAni)
		{
			// Card flip: the shown view turns from 0 to 90 degrees in 500 ms, is then set to GONE,
			// and the other view turns from -90 to 0 degrees in 500 ms, about 1000 ms in total.
			final ObjectAnimator out = ObjectAnimator.ofFloat(visible, "rotationY", 0.0f, 90.0f);
			out.setDuration(500);
			out.setInterpolator(accelerator);
			final ObjectAnimator in = ObjectAnimator.ofFloat(invisible, "rotationY", -90.0f, 0.0f);
			in.setDuration(500);
			in.setInterpolator(decelerator);
			out.addListener(new AnimatorListenerAdapter()
			{
					@Override
					public void onAnimationEnd(Animator animation)
					{
					visible.setVisibility(View.GONE);
					in.start();
					invisible.setVisibility(View.VISIBLE);
				}
			});
			out.start();
		}
		else
		{
			visible.setVisibility(View.GONE);
			invisible.setVisibility(View.VISIBLE);
		}
		
		// Runs as soon as the flip starts, not when the animation ends, and runs the same way with
		// or without animation.
		if(mLoginLogWriteListener != null)
		{
			mLoginLogWriteListener.onChangeAutoStartMode(isAutoStart);
		}
	}

	@Override
	public void setGuestVisible(int visible)
	{
		mTvGuestLogin.setVisibility(visible);
	}

	@Override
	public void initAnimation()
	{
		// Phones always use the downward logo animation; other devices use it in portrait and use
		// the rightward one in landscape.
		Animation logoAni = null;
		if(DeviceUtil.isPhone(mActivity) == true)
		{
			logoAni = AnimationUtils.loadAnimation(mActivity, R.anim.login_logo_down);
		}
		else
		{
			if(DeviceUtil.isPortrait(mActivity) == true)
			{
				logoAni = AnimationUtils.loadAnimation(mActivity, R.anim.login_logo_down);
			}
			else
			{
				logoAni = AnimationUtils.loadAnimation(mActivity, R.anim.login_logo_right);
			}
		}
		
		logoAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// INVISIBLE rather than GONE keeps each button's space, so the layout does not
				// shift when the buttons reappear.
				mLlLoginLayout.setBackgroundResource(R.color.transparent_color);
				if (!mIsMegaStudy) {
					mLlGooglePlus.setVisibility(View.INVISIBLE);
					mLlFacebook.setVisibility(View.INVISIBLE);
					mRlLoginLine.setVisibility(View.INVISIBLE);
				}
				mBtnRegist.setVisibility(View.INVISIBLE);
				mBtnLogin.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Staggers the buttons 100 ms apart: without mIsMegaStudy the offsets are 100,
				// 200, 300, 400 and 500 ms, and with it register gets 100 ms and login gets 200
				// ms.
				int count = 1;
				final int DURATION = 100;
				if (!mIsMegaStudy) {
					startAppearAnimation(mLlGooglePlus, DURATION * count++);
					startAppearAnimation(mLlFacebook, DURATION * count++);
					startAppearAnimation(mRlLoginLine, DURATION * count++);
				}
				startAppearAnimation(mBtnRegist, DURATION * count++);
				startAppearAnimation(mBtnLogin, DURATION * count++);

				// Restores the background cleared when the logo animation started.
				mLlLoginLayout.setBackgroundResource(R.color.login_btn_text_normal);
			}
		});
		
		mRlLogo.startAnimation(logoAni);
	}
	
	/**
	 * The view stays invisible during the start offset and becomes visible only when the animation
	 * actually begins, which produces the staggered reveal.
	 */
	private void startAppearAnimation(final View view, long offset)
	{
		Animation ani = AnimationUtils.loadAnimation(mActivity, R.anim.login_button);
		ani.setStartOffset(offset);
		ani.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {}
		});
		
		view.startAnimation(ani);
	}

	/**
	 * Stores the list through the base class, then shapes the start area from its size; it never
	 * sets the email text itself.
	 */
	public void setEmailList(ArrayList<String> list)
	{
		setAutoStartEmailList(list);
		
		if(list == null || list.size() == 0)
		{
			// A null or empty list hides the start area but keeps its space.
			mLlSStart.setVisibility(View.INVISIBLE);
			return;
		}
		else if(list.size() == 1)
		{
			mLlSStart.setVisibility(View.VISIBLE);
			mBtnSEmail.setGravity(Gravity.CENTER);
			// With a single email there is nothing to choose, so the dropdown arrow is removed and
			// the button is disabled.
			mBtnSEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mBtnSEmail.setEnabled(false);
		}
		else
		{
			mLlSStart.setVisibility(View.VISIBLE);
			mBtnSEmail.setGravity(Gravity.CENTER);
			// With two or more emails the arrow is shown and the button is enabled, so tapping it
			// reaches onClickEmail.
			mBtnSEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p_login_droplist_ico_arrow, 0);
			mBtnSEmail.setEnabled(true);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Clicks are ignored unless getPosition() returns 1, and also when no listener is set.
		if(getPosition() != 1)
		{
			return;
		}
		
		if(mMainControllerListener == null)
		{
			return;
		}
		
		// Each branch maps the auto-start widget and its regular-layout counterpart to the same
		// callback.
		if(v.equals(mBtnSGooglePlus) || v.equals(mLlGooglePlus))
		{
			// The Google path continues only when checkPermission accepts the clicked view's id.
			if(!checkPermission(v.getId()))
			{
				return;
			}
			
			mMainControllerListener.onClickGooglePlus();
		}
		else if(v.equals(mBtnSFacebook) || v.equals(mLlFacebook))
		{
			mMainControllerListener.onClickFacebook();
		}
		else if(v.equals(mBtnSLogin) || v.equals(mBtnLogin))
		{
			mMainControllerListener.onClickLogin();
		}
		else if(v.equals(mBtnSRegist) || v.equals(mBtnRegist))
		{
			mMainControllerListener.onClickRegist();
		}
		else if(v.equals(mBtnSEmail))
		{
			mMainControllerListener.onClickEmail();
		}
		else if(v.equals(mBtnSStart))
		{
			// Passes the email currently shown on the email button.
			mMainControllerListener.onClickStart(mBtnSEmail.getText().toString());
		}
		// This is a separate if rather than an else-if; the guest view matches none of the earlier
		// branches, so only this callback runs for it.
		if(v.equals(mTvGuestLogin))
		{
			mMainControllerListener.onClickGuestLogin();
		}
	}

	@Override
	public void startedScrollPage(boolean isScrolled)
	{
		// Scrolling clears the login background, and stopping restores the same color that
		// initAnimation sets at the end of the intro.
		if(isScrolled)
		{
			mLlLoginLayout.setBackgroundResource(R.color.transparent_color);
		}
		else
		{
			mLlLoginLayout.setBackgroundResource(R.color.login_btn_text_normal);
		}
	}
}
