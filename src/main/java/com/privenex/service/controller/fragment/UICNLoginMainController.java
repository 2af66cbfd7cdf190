/*
 * Builds the login main screen: inflates the layout, binds and styles its views, animates the logo
 * and buttons in, and routes clicks to the main controller listener. getContentView must run first
 * because it sets mView, which initLayout reads; initLayout in turn fills the view fields that
 * initAnimation, changeAutoStartLayout and onClick use. The screen holds two containers, a login
 * one and a start one, and changeAutoStartLayout swaps them with a flip around the Y axis. Clicks
 * are acted on only while getPosition() is 1 and a listener is attached.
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
import android.view.ViewGroup;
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
import com.privenex.util.DeviceUtil;
import com.privenex.util.FontUtils;

import me.grantland.widget.AutofitTextView;

public class UICNLoginMainController extends IUILoginMainController implements View.OnClickListener {
    private LinearLayout    mLlSNSLogin;
    private ImageButton     mIbGoogleLogin;
    private ImageButton     mIbFacebookLogin;
    private RelativeLayout  mRlLoginContainer;
    private LinearLayout    mLlGuestLogin;
    private Button          mBtnGuestLogin;
    private Button          mBtnLogin;
    private Button          mBtnRegist;
    private LinearLayout    mLlNormalLogin;
    private Button          mBtnNRegist;
    private Button          mBtnNLogin;
    private View            mVLine;
    private RelativeLayout  mRlStartContainer;
    private TextView        mTvGuestLogin;
    private LinearLayout    mLlStart;
    private Button          mBtnStartEmail;
    private Button          mBtnStart;
    private RelativeLayout  mRlBtnTerm;
    private CheckBox        mCbCheck;
    private AutofitTextView mTvTerm;
    private LinearLayout    mLlPOLogin;
    private Button          mBtnSLogin;
    private Button          mbtnSRegist;

    /**
     * Shared by every flip: the outgoing half speeds up and the incoming half slows down, so the
     * two halves join smoothly at 90 degrees.
     */
    private Interpolator accelerator = new AccelerateInterpolator();
    private Interpolator decelerator = new DecelerateInterpolator();
    
    public UICNLoginMainController(Activity activity, LoginMainControllerListener listener, LoginLogWriteListener logWriteListener) {
        super(activity, listener, logWriteListener);
    }

    @Override
    public View getContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the root element's layout_ attributes are not applied until
        // the caller attaches the view.
        mView =  inflater.inflate( R.layout.fmt_cn_login_main, null );
        return mView;
    }
    
    @Override
    public void initLayout() {
        // mRlLogo and mIvLogo are inherited fields; initResize and initAnimation move mRlLogo, so
        // they must be bound here first.
        mRlLogo = (RelativeLayout) mView.findViewById(R.id.rlLogo);
        mIvLogo = (ImageView)mView.findViewById(R.id.ivLogo);
        mLlSNSLogin = (LinearLayout)mView.findViewById(R.id.llSNSLogin);
        mIbGoogleLogin = (ImageButton)mView.findViewById(R.id.ibGoogleLogin);
        mIbFacebookLogin = (ImageButton)mView.findViewById(R.id.ibFacebookLogin);
        mRlLoginContainer = (RelativeLayout) mView.findViewById(R.id.rlLoginContainer);
        mLlGuestLogin = (LinearLayout)mView.findViewById(R.id.llGuestLogin);
        mBtnGuestLogin = (Button)mView.findViewById(R.id.btnGuestLogin);
        mBtnLogin = (Button)mView.findViewById(R.id.btnLogin);
        mBtnRegist = (Button)mView.findViewById(R.id.btnRegist);
        mLlNormalLogin = (LinearLayout)mView.findViewById(R.id.llNormalLogin);
        mBtnNRegist = (Button)mView.findViewById(R.id.btnNRegist);
        mBtnNLogin = (Button)mView.findViewById(R.id.btnNLogin);
        mVLine = mView.findViewById(R.id.vLine);
        mRlStartContainer = (RelativeLayout) mView.findViewById(R.id.rlStartContainer);
        mTvGuestLogin = (TextView)mView.findViewById(R.id.tvGuestLogin);
        mLlStart = (LinearLayout)mView.findViewById(R.id.llStart);
        mBtnStartEmail = (Button)mView.findViewById(R.id.btnStartEmail);
        mBtnStart = (Button)mView.findViewById(R.id.btnStart);
        mRlBtnTerm = (RelativeLayout) mView.findViewById(R.id.rlBtnTerm);
        mCbCheck = (CheckBox)mView.findViewById(R.id.cbCheck);
        mTvTerm = (AutofitTextView)mView.findViewById(R.id.tvTerm);

        mLlPOLogin = (LinearLayout)mView.findViewById(R.id.llPOLogin);
        mBtnSLogin = (Button)mView.findViewById(R.id.btnSLogin);
        mbtnSRegist = (Button)mView.findViewById(R.id.btnSRegist);

        // 체크박스는 숨기고 약관 문구는 가운데 정렬
        mCbCheck.setVisibility(View.GONE);
        mTvTerm.setGravity( Gravity.CENTER );

        FontUtils.setRobotoFont(mActivity, mBtnLogin, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(mActivity, mBtnRegist, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(mActivity, mBtnStart, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(mActivity, mBtnStartEmail, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(mActivity, mTvTerm, FontUtils.RobotoFontType.LIGHT);

        FontUtils.setRobotoFont(mActivity, mBtnGuestLogin, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(mActivity, mBtnNLogin, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(mActivity, mBtnNRegist, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(mActivity, mBtnSLogin, FontUtils.RobotoFontType.REGULAR);
        FontUtils.setRobotoFont(mActivity, mbtnSRegist, FontUtils.RobotoFontType.REGULAR);

        // The terms string is formatted with the server URL and read as HTML, and
        // LinkMovementMethod is what makes its links respond to taps.
        mTvTerm.setText( Html.fromHtml( mActivity.getString(R.string.global_china_polinkStartAgreeTerm , PoLinkHttpInterface.getInstance().getServerUrl())) );
        mTvTerm.setMovementMethod(LinkMovementMethod.getInstance());
        // Wraps the layout's own guest text in an underline tag so it reads as a link.
        String strText = mTvGuestLogin.getText().toString();
        String strUnderLineText = String.format( "<u>%s</u>" , strText);
        mTvGuestLogin.setText( Html.fromHtml( strUnderLineText ) );
        
        // Listeners are attached only after every view above is bound; attaching earlier would
        // dereference null fields.
        setOnClickListener();

        //Resize
        initResize();
    }

    private void setOnClickListener() {
        mIbGoogleLogin.setOnClickListener(this);
        mIbFacebookLogin.setOnClickListener(this);
        mBtnGuestLogin.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mBtnRegist.setOnClickListener(this);
        mBtnNLogin.setOnClickListener(this);
        mBtnNRegist.setOnClickListener(this);
        mTvGuestLogin.setOnClickListener(this);
        mBtnStartEmail.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        mBtnSLogin.setOnClickListener(this);
        mbtnSRegist.setOnClickListener(this);
        // 체크 상태에 따라 시작 버튼 활성화
        mCbCheck.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The start button's enabled state mirrors the checkbox.
                mBtnStart.setEnabled( mCbCheck.isChecked() );
            }
        });
    }
    
    /**
     * On phones the logo is pushed down by the indicator height, for example a 40px top margin
     * plus a 24px indicator gives 64px. The margin is added to, not set, so each further call adds
     * the height again.
     */
    @Override
    protected void initResize() {
        super.initResize();
        
        if (DeviceUtil.isPhone(mActivity)) {
            RelativeLayout.LayoutParams layoutParam;
            
            layoutParam = (RelativeLayout.LayoutParams) mRlLogo.getLayoutParams();
            layoutParam.topMargin += DeviceUtil.getIndicatorHeight(mActivity);
            mRlLogo.setLayoutParams(layoutParam);
        }
    }
    
    /**
     * The start email button's label doubles as the stored email: onClickStart later receives this
     * text.
     */
    @Override
    public void setAutoStartEmail(String auto) {
        mBtnStartEmail.setText(auto);
    }

    @Override
    public String getAutoStartEmail() {
        return mBtnStartEmail.getText().toString() ;
    }

    /**
     * Phones and tablets in portrait slide the logo down; tablets in landscape slide it right.
     */
    @Override
    public void initAnimation() {
        // Animation 의 방향은 기기의 종류와 방향에 따라 달라짐
        Animation animation; 
        
        // Smart Phone -> Down
        if (DeviceUtil.isPhone(mActivity)) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.login_logo_down);
        } 
        else {
            // Tablet Portrait -> Down
            if ( DeviceUtil.isPortrait(mActivity)) {
                animation = AnimationUtils.loadAnimation(mActivity, R.anim.login_logo_down);
            } 
            // Tablet Landscape -> Right
            else {
                animation = AnimationUtils.loadAnimation(mActivity, R.anim.login_logo_right);
            }
        }
        
        // Animation Listener : Fade in events를 따로 줌
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hides the social and login buttons while the logo moves, so they become visible
                // only through startAppearAnimation.
                mIbGoogleLogin.setVisibility(View.INVISIBLE);
                mIbFacebookLogin.setVisibility(View.INVISIBLE);
                mBtnRegist.setVisibility(View.INVISIBLE);
                mBtnLogin.setVisibility(View.INVISIBLE);
                mVLine.setVisibility(View.INVISIBLE);
                mBtnNLogin.setVisibility(View.INVISIBLE);
                mBtnNRegist.setVisibility(View.INVISIBLE);
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // Buttons appear one after another at 100 ms steps, from 100 ms for login to 700
                // ms for Facebook. The guest views are not touched here and keep whatever
                // visibility they already had.
                startAppearAnimation(mBtnLogin,  (1 * 100L));
                startAppearAnimation(mVLine,  (2 * 100L));
                startAppearAnimation(mBtnRegist,  (3 * 100L));
                startAppearAnimation(mBtnNRegist,  (4 * 100L));
                startAppearAnimation(mBtnNLogin,  (5 * 100L));
                startAppearAnimation(mIbGoogleLogin,  (6 * 100L));
                startAppearAnimation(mIbFacebookLogin,  (7 * 100L));
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                // none
            }
        });
        
        mRlLogo.startAnimation(animation);
    }
    
    /**
     * Plays the shared button animation after the given offset and makes the view visible when
     * that animation starts.
     */
    private void startAppearAnimation(final View view, long time) {
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.login_button);
        animation.setStartOffset(time);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // none
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                // none
            }
        });
        view.startAnimation(animation);
    }
    
    @Override
    public void onResume() {
        // Once a user is logged in, guest login is hidden on every return to the screen.
        if(PoLinkUserInfo.getInstance().isLogin()) {
            setGuestVisible(View.GONE);
        }
    }
    
    @Override
    public void changeAutoStartLayout(boolean isStart, boolean isAnimation) {
        // Does nothing when the mode already matches, so repeated calls neither re-flip nor
        // re-log.
        if(isAutoStartMode() == isStart) {
            return;
        }
        
        setAutoStartMode(isStart);
        
        // 시작할  Layout와 변경될  Layout 설정
        final ViewGroup visible;
        final ViewGroup invisible;
        
        // Whichever container is not GONE is treated as the one now shown; the other is the one to
        // reveal.
        if ( mRlStartContainer.getVisibility() == View.GONE ) {
            visible = mRlLoginContainer;
            invisible = mRlStartContainer;

        }
        else {
            visible = mRlStartContainer;
            invisible = mRlLoginContainer;
        }
        
        // 변경
        if ( isAnimation == true ) {
            // First half of the flip: the shown container turns from 0 to 90 degrees over 500 ms.
            ObjectAnimator visToinvis = ObjectAnimator.ofFloat(visible, "rotationY", 0.f, 90f );
            visToinvis.setDuration(500);
            visToinvis.setInterpolator(accelerator);

            // Second half of the flip: the incoming container starts edge-on at -90 and turns to 0
            // over 500 ms, so a full swap takes about one second.
            final ObjectAnimator invisToVis = ObjectAnimator. ofFloat(invisible, "rotationY", -90f, 0f);
            invisToVis.setDuration(500);
            invisToVis.setInterpolator(decelerator);


            visToinvis.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    // The incoming container is started only after the outgoing one ends, so the
                    // two never show at once.
                    visible.setVisibility(View.GONE);
                    invisToVis.start();
                    invisible.setVisibility(View.VISIBLE);
                }
            });

            visToinvis.start();
        }
        else  {
            visible.setVisibility(View.GONE);
            invisible.setVisibility(View.VISIBLE);
        }

        // The mode change is logged right away, before any flip has finished.
        if(mLoginLogWriteListener != null) mLoginLogWriteListener.onChangeAutoStartMode(isStart);
    }

    @Override
    public void setGuestVisible(int visible) {
        //guest login hide
        mLlGuestLogin.setVisibility( visible );
        mTvGuestLogin.setVisibility( visible );
        // Hiding guest login also shows the normal login row; passing VISIBLE leaves that row
        // unchanged.
        if (visible == View.GONE) {
            mLlNormalLogin.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onClick(View v) {
        
        // 메인 화면일 때만 클릭 처리
        if (getPosition() != 1) {
            return;
        }

        if ( mMainControllerListener == null ) {
            return;
        }
        
        if ( v.equals(mIbGoogleLogin) || v.equals(mIbFacebookLogin) ) {
            // Social login goes ahead only when checkPermission, given the button id, returns
            // true.
            if ( checkPermission(v.getId()) == false ) {
                return;
            }
            if ( v.equals(mIbGoogleLogin) ) {
                mMainControllerListener.onClickGooglePlus();
            }
            else {
                mMainControllerListener.onClickFacebook();
            }
        }
        else if ( v.equals(mBtnSLogin) || v.equals(mBtnLogin) || v.equals(mBtnNLogin) ) {
            mMainControllerListener.onClickLogin();
        } 
        else if ( v.equals(mbtnSRegist) || v.equals(mBtnRegist) || v.equals(mBtnNRegist) ) {
            // Three register buttons from the different layouts lead to the same action, as the
            // login buttons above do.
            mMainControllerListener.onClickRegist();
        }

        else if ( v.equals(mBtnStartEmail) ) {
            mMainControllerListener.onClickEmail();
        } 
        else if ( v.equals(mBtnStart) ) {
            mMainControllerListener.onClickStart(mBtnStartEmail.getText().toString());
        }
        // Uses a separate if rather than else-if, but the guest views match none of the earlier
        // branches, so each click still makes one listener call at most.
        if(v.equals(mTvGuestLogin) || v.equals(mBtnGuestLogin)) {
            mMainControllerListener.onClickGuestLogin();
        }
    }
}
