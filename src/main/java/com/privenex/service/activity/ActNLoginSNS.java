/*
 * Runs the last step of a Facebook or Google sign-in, chosen by the KEY_SNS_TYPE extra. It reads
 * the login state kept in the PoLinkLoginSetupData singleton to choose between plain login, new
 * registration, integration with a password, and guest switching. Server callbacks
 * (OnHttpOAuthLoginResult, OnAccountResultEmailLoginInfo, handleSwitchSnsLogin, OnAccountResult)
 * move that shared state forward. They then refresh the Start button and layout, or close the
 * screen with a result code for the caller. The Start button is enabled only through
 * checkEmptyInputText, which the password watcher, the checkbox listeners and the state changes
 * re-run. When needOragneDMFIRegist holds, the register branches of the Start flow call
 * PoLinkOrangeDMFIOperator.requestOpenOrangeOutPage instead of doSNSRegist.
 */
package com.privenex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.CoLog;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.PoLinkOrangeDMFIOperator;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.office.link.R;
import com.privenex.service.component.TooltipPopupWindow;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.data.PoLinkLoginSetupData.FacebookLoginState;
import com.privenex.service.data.PoLinkLoginSetupData.GooglePlusLoginState;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.login.activity.ActNLoginFindPw;
import com.privenex.service.util.BackgroundImageAsyncTask;
import com.privenex.util.BitmapUtil;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Serves as its own TextWatcher for the password field and as the click listener registered on
 * Start and find-password. It is also the LoginTrigger, so the base activity can start the same
 * flow through onClickLogin.
 */
public class ActNLoginSNS extends ActNLoginBase implements TextWatcher, View.OnClickListener, ActNLoginBase.LoginTrigger {
    
    private static final String TAG = ActNLoginSNS.class.getSimpleName();
    
    /**
     * Required intent extra whose value should be SNS_TYPE_FACEBOOK or SNS_TYPE_GOOGLEPLUS. Most
     * branches test for Facebook and treat any other value as Google. doSNSRegist tests for Google
     * and treats any other value as Facebook, and updateLayout and onClickLogin do nothing for an
     * unknown value.
     */
    public static final String KEY_SNS_TYPE = "KEY_SNS_TYPE";
    public static final String SNS_TYPE_FACEBOOK = "FACEBOOK";
    public static final String SNS_TYPE_GOOGLEPLUS = "GOOGLE";
    
    /**
     * Set once in onCreate and never changed. Several methods call mSNSType.equals directly, so
     * the extras must carry this key and not merely exist.
     */
    private String mSNSType = "";
    
    ImageView mIvBackground;
    ImageView mIvThumbGoogle;
    /**
     * Resized by updateLayout when no SNS email is known, and used as the parent in which the
     * event tooltip is shown.
     */
    RelativeLayout mRlContainer;
    
    // 구글 로그인
    TextView mTvName;
    TextView mTvEmail;
    
    LinearLayout mLlTitle;
    TextView mTvTitle;
    TextView mTvDescription;
    /**
     * Its text is copied into the setup data as the SNS password by doSNSRegist, and it must be
     * non-blank before Start is enabled in integrate states.
     */
    EditText mEtPw;
    ImageButton mIbShowPw;
    TextView mTvFindPw;
    View mPWLine;
    /**
     * mCbTermCheck is required only while mRlTerm is visible, and mCbTermCheck2 is required in
     * every register state. mCbTermCheck3 is an optional mail opt-in that is saved to preferences
     * on each toggle.
     */
    RelativeLayout mRlTerm, mRlTerm2, mRlTerm3;
    CheckBox mCbTermCheck, mCbTermCheck2, mCbTermCheck3;
    TextView mTvTerm, mTvTerm2, mTvTerm3;
    ImageButton mIbEventInfo;
    
    RelativeLayout mRlPw;
    
    // 하단 버튼
    Button mBtnStart;
    boolean mEnableCheckTerm;

    /**
     * Cached copies of the singleton states. onCreate and checkEmptyInputText reload them, and
     * doSNSRegist reads these copies when choosing between offline login and registration.
     */
    private GooglePlusLoginState mGooglePlusLogin;
    private FacebookLoginState mFacebookLoginState;
    RelativeLayout mRlBtnContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs whether the device-exists answer has already arrived; both click handlers rely on
        // the same two flags later.
        CoLog.d(TAG, "[x1210x] onCreate() device exists = " + DeviceExistChecker.getInstance().getDeviceExists()
                                                + ", received = " +DeviceExistChecker.getInstance().getDeviceExistsReceived());
        // The creation event is recorded only while no create-log data exists yet, so it is logged
        // once.
        if(!existCreateLogData())
            updateActCreateLog("Login", null);
        mEnableCheckTerm = DeviceUtil.isLocaleChina(this) || DeviceUtil.isLocaleKorea(this);
        Bundle extras = getIntent().getExtras();
        // Launching without any extras is rejected before any view is set up.
        if (extras == null)
            throw new NullPointerException("SNSLogin activity has no param");

        mSNSType = extras.getString(KEY_SNS_TYPE);  
        // Both states are read whatever the SNS type is; only the one matching mSNSType is used
        // afterwards.
        mFacebookLoginState = PoLinkLoginSetupData.getInstance().getFacebookLoginState();
        mGooglePlusLogin = PoLinkLoginSetupData.getInstance().getGooglePlusLoginState();
        setContentView(R.layout.act_n_login_sns);
        // initializeLayout must run before updateLayout, which uses mBtnStart, mRlTerm and
        // mRlBtnContainer found there.
        initializeLayout();
        updateLayout();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        
        // For request 1111 returning 1112, a logged-in user is logged out in either branch. A user
        // who is not logged in closes this screen, except when needOragneDMFIRegist holds during a
        // guest switch, where the screen stays.
        if(requestCode == 1111 && resultCode == 1112) {
            if (needOragneDMFIRegist() && PoLinkLoginSetupData.getInstance().isSwitchGuest()) {
                if(PoLinkUserInfo.getInstance().isLogin()) 
                    requestLogout();
            } else {
                if(PoLinkUserInfo.getInstance().isLogin()) 
                    requestLogout();
                else
                    finish();
            }
        }
        else if ( requestCode == REQUEST_FIND_ACCOUNT) {
            if( resultCode == ActFindAccount.RESULT_ACCOUNT_LOGIN ||
                    resultCode == ActFindAccount.RESULT_ACCOUNT_REGIST_ONLY_SNS ||
                    resultCode == ActFindAccount.RESULT_ACCOUNT_NOT_EXIST){
                setResult(resultCode);
                finish();
            }
        }
    }
    
    @Override
    public void OnAccountResult(PoAccountResultData resultData) {
        super.OnAccountResult(resultData);
        // After base handling, a response with sub-category 6 closes the screen with
        // RESULT_LOGIN_OTHER_ACCOUNT only when needOragneDMFIRegist and isSwitchGuest both hold.
        // Otherwise nothing more happens here.
        if (resultData.requestData.subCategoryCode == 6) {
            if (!needOragneDMFIRegist() || !PoLinkLoginSetupData.getInstance().isSwitchGuest())
                return;
            setResult(RESULT_LOGIN_OTHER_ACCOUNT);
            finish();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * On a passed name-id check with a user id stored in PoLinkOrangeDMFIOperator, a level-10 user
     * or a non-matching isOrangeSim finishes with RESULT_LOGIN_SUCCESS, and anyone else gets the
     * change-email dialog. No stored user id starts doSNSRegist, and a failed check shows the
     * expired dialog with 201.
     */
    @Override
    protected void orangeNameIdCheckSuccessResult(int resultCode) { 
        PoAccountResultData resultData = new PoAccountResultData();
        resultData.resultCode = resultCode;
        
        if (resultCode == 0) { // name id 유효성 검사 통과 
            String strEmail =  PoLinkOrangeDMFIOperator.getInstance().getUserId();
            if (strEmail != null) {
                if(PoLinkUserInfo.getInstance().getUserLevel() == 10 || !(PoLinkOrangeDMFIOperator.getInstance().isOrangeSim())) {
                    initLoginData(PoLinkUserInfo.getInstance().getUserData().userId, strEmail);
                    
                    // The activity's own launch intent is reused as result data, so its original
                    // extras, including KEY_SNS_TYPE, go back to the caller next to userId.
                    Intent intent  = getIntent();   
                    intent.putExtra("userId", strEmail);
                    setResult(RESULT_LOGIN_SUCCESS, intent);
                    finish();
                }
                else {
                    String nameId = PoLinkOrangeDMFIOperator.getInstance().getNameId();
                    // The dialog receives the email of the SNS account in use, read from the
                    // Facebook or Google entry of the setup data.
                    if(mSNSType.equals(SNS_TYPE_FACEBOOK))
                        PoLinkOrangeDMFIOperator.getInstance().showOrangeChangeEmailDlg(this, nameId, strEmail, PoLinkLoginSetupData.getInstance().getFacebookUserEmail());
                    else 
                        PoLinkOrangeDMFIOperator.getInstance().showOrangeChangeEmailDlg(this, nameId, strEmail, PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo().getGoogleUserEmail());
                }
                
            } else { 
                doSNSRegist();
            }
        } else { // name id 유효성 검사 실패 alert 처리 
            PoLinkOrangeDMFIOperator.getInstance().showOrangeRegistExpiredDlg(this, 201);
        }
    }
    
    /**
     * Clears the name id held by PoLinkOrangeDMFIOperator before registering. It then either
     * switches the guest account through PoLinkGuestLoginOperator or registers directly, per SNS
     * type.
     */
    @Override
    protected void requestRegistAccount() {
        PoLinkOrangeDMFIOperator.getInstance().setNameId("");
        if(mSNSType.equals(SNS_TYPE_FACEBOOK)) {
            if(PoLinkLoginSetupData.getInstance().isSwitchGuest()) {
                // The listener is set before the switch call so the result comes back to this
                // activity's OnSwitchFacebookResult or OnSwitchGoogleResult.
                PoLinkGuestLoginOperator.getInstance().setGuestSnsSwitchListener(this);
                PoLinkGuestLoginOperator.getInstance().doGuestSwitchFacebook(this);
            }
            else
                doFacebookRegist();
        }
        else { // mSNSType ==  SNS_TYPE_GOOGLEPLUS
            if(PoLinkLoginSetupData.getInstance().isSwitchGuest()) {
                PoLinkGuestLoginOperator.getInstance().setGuestSnsSwitchListener(this);
                PoLinkGuestLoginOperator.getInstance().doGuestSwitchGoogle(this);
            }
            else
                doGooglePlusRegist();
        }
    }
    
    /**
     * Both switch callbacks share handleSwitchSnsLogin; the flag only selects which SNS state
     * changes on code 104.
     */
    @Override
    public void OnSwitchGoogleResult(PoAccountResultData resultData) {
        handleSwitchSnsLogin(resultData, true);
    }
    
    @Override
    public void OnSwitchFacebookResult(PoAccountResultData resultData) {
        handleSwitchSnsLogin(resultData, false);
    }
    
    /**
     * Every failure code is handled here and ends with hideLoading. Worked case: code 104 sets the
     * switch-integrate state for the current SNS, then re-runs setEnableNext and updateLayout. The
     * user now needs a non-blank password before Start is enabled.
     */
    @Override
    protected void handleSwitchSnsLogin(PoAccountResultData resultData, boolean isGoogle) {
        if(resultData.resultCode != 0) {
            if(resultData.resultCode == 104) {
                if(isGoogle)
                    PoLinkLoginSetupData.getInstance().setGooglePlusLoginState(GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_SWITCH_INTEGRATE);
                else
                    PoLinkLoginSetupData.getInstance().setFacebookLoginState(FacebookLoginState.FACEBOOK_LOGIN_STATE_SWITCH_INTESTATE);
                setEnableNext();
                updateLayout();
            }
            else {
                // Code 129 takes the first provider entry; with no entries the screen closes with
                // RESULT_LOGIN_FAIL_NOT_EXIST_PW. In both cases the generic failure handler is
                // skipped.
                if(resultData.resultCode == 129) {
                    String strEmail = "";
                    if(resultData.providerList != null && resultData.providerList.size() > 0)
                        strEmail = resultData.providerList.get(0);
                    
                    if(strEmail.isEmpty()) {
                        setResult(RESULT_LOGIN_FAIL_NOT_EXIST_PW);
                        finish();
                    }
                    hideLoading();
                    return;
                }
                handleLoginFailResult(resultData, true);
            }
            hideLoading();
            return;
        }
        
        // On success, when needOragneDMFIRegist holds and the level is not 10, the level is stored
        // and the out page is opened with the returned id and email. This bypasses the base
        // success handling.
        if(needOragneDMFIRegist() && resultData.level != 10 && needOragneDMFIRegist()) {
            PoLinkUserInfo.getInstance().setUserLevel(resultData.level);
            PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(this, resultData.userId, resultData.email);
            return;
        }
        super.handleSwitchSnsLogin(resultData, isGoogle);
    }
    
    /**
     * 로그인 배경 이미지를 지연 로드한다.
     */
    @SuppressWarnings("deprecation")
    private void initBackground() {
        
        // Loading waits 100 ms on the calling thread's looper. The task then runs on the parallel
        // thread pool instead of the default serial AsyncTask executor, so it does not queue
        // behind other tasks.
        Handler handler = new Handler();
        
        handler.postDelayed(new Runnable() {
            public void run() {
                BackgroundImageAsyncTask backgroundAT = new BackgroundImageAsyncTask(ActNLoginSNS.this, R.drawable.login_bg, mIvBackground,  true);
                
                backgroundAT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 100);
    }
    
    /**
     * Requires exact Locale equality: ko_KR matches KOREA, plain ko matches KOREAN, and zh_CN
     * matches CHINA, PRC and SIMPLIFIED_CHINESE. zh_TW, or ko with any other country, returns
     * false.
     */
    private boolean isUserAgreeNeed() {
        Locale curLocale = getResources().getConfiguration().locale;
        return curLocale.equals(Locale.KOREA) || curLocale.equals(Locale.KOREAN) ||
                curLocale.equals(Locale.CHINA) || curLocale.equals(Locale.PRC) ||
                curLocale.equals(Locale.SIMPLIFIED_CHINESE);
    }
    
    /**
     * The single place that enables Start. It is called after each keystroke, each required
     * checkbox change and each server-driven state change, so the button follows the current
     * state.
     */
    private void setEnableNext() {
        if (checkEmptyInputText())
            mBtnStart.setEnabled(true);
        else
            mBtnStart.setEnabled(false);
    }

    /**
     * This reads the activity's own state fields, refreshed from PoLinkLoginSetupData on each call
     * (a server answer moves that state on, e.g. from login to sign-up). Login states and any
     * unlisted state return false. Integrate states need a password that is not blank after
     * trimming. Register states need the required terms, and the mail opt-in checkbox is never
     * required.
     */
    private boolean checkEmptyInputText() {
        // Reloading here keeps the cached fields in step with state changes made by server
        // callbacks before doSNSRegist reads them.
        mFacebookLoginState = PoLinkLoginSetupData.getInstance().getFacebookLoginState();
        mGooglePlusLogin = PoLinkLoginSetupData.getInstance().getGooglePlusLoginState();
        if (mSNSType.equals(SNS_TYPE_FACEBOOK)) {
            if(mFacebookLoginState == FacebookLoginState.FACEBOOK_LOGIN_STATE_LOGIN)
                return false;
            else if(mFacebookLoginState == FacebookLoginState.FACEBOOK_LOGIN_STATE_INTEGRATE ||
                    mFacebookLoginState == FacebookLoginState.FACEBOOK_LOGIN_STATE_SWITCH_INTESTATE) {
                return !TextUtils.isEmpty(mEtPw.getText().toString().trim());
            }
            else if(mFacebookLoginState == FacebookLoginState.FACEBOOK_LOGIN_STATE_REGIST ||
                    mFacebookLoginState == FacebookLoginState.FACEBOOK_LOGIN_STATE_SWITCH_REGIST) {
                // Example: with mRlTerm visible, cbCheck checked and cbCheck2 unchecked, the
                // result is false; with mRlTerm gone, cbCheck2 alone decides.
                if (mRlTerm.getVisibility() == View.GONE) {
                    return mCbTermCheck2.isChecked();
                } else {
                    return mCbTermCheck.isChecked() && mCbTermCheck2.isChecked() ? true : false;
                }
            } 
        }
        else { // Google
            if(mGooglePlusLogin == GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_LOGIN)
                return false;
            else if(mGooglePlusLogin == GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_INTEGRATE ||
                    mGooglePlusLogin == GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_SWITCH_INTEGRATE) {
                return !TextUtils.isEmpty(mEtPw.getText().toString().trim());
            }
            else if (mGooglePlusLogin == GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_REGIST ||
                    mGooglePlusLogin == GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_SWITCH_REGIST) {
                if (mRlTerm.getVisibility() == View.GONE) {
                    return mCbTermCheck2.isChecked();
                } else {
                    return mCbTermCheck.isChecked() && mCbTermCheck2.isChecked() ? true : false;
                }
            }
        }
        return false;
    }
 
    /**
     * Start records a "Start" event, then dispatches by SNS type, with every non-Facebook value
     * going to the Google handler. Find-password opens ActNLoginFindPw without waiting for a
     * result.
     */
    @Override
    public void onClick(View view) {
        
        if (view.getId() == R.id.cbCheck) {
            setEnableNext();
        }
        else if (view.getId() == R.id.btnStart) {
            recordClickEvent("Start");
            if (mSNSType.equals(SNS_TYPE_FACEBOOK)) {
                onClickLoginFacebook();
            }
            else {
                onClickLoginGooglePlus();
            }
        }
        else if (view.getId() == R.id.tvFindPw) {
            startActivity(new Intent(this, ActNLoginFindPw.class));
            recordClickEvent("ForgetPassword");
        }
    }

    /**
     * The state is read fresh from the singleton, not from mFacebookLoginState. SWITCH_LOGIN goes
     * to doSNSRegist here, whereas the Google handler sends its SWITCH_LOGIN to doGooglePlusLogin.
     */
    private void onClickLoginFacebook() {
        FacebookLoginState curFacebookState = PoLinkLoginSetupData.getInstance().getFacebookLoginState();
        switch(curFacebookState) {
            case FACEBOOK_LOGIN_STATE_LOGIN:
                doFacebookLogin();
            break;
            case FACEBOOK_LOGIN_STATE_REGIST:
            case FACEBOOK_LOGIN_STATE_SWITCH_REGIST:
                // Both flags are needed: until the device-exists answer has been received,
                // registration proceeds without the dialog even if the device is known.
                if(DeviceExistChecker.getInstance().getDeviceExistsReceived() &&
                            DeviceExistChecker.getInstance().getDeviceExists()) {
                    showDeviceExistsDialog(PoLinkLoginSetupData.getInstance().getFacebookUserEmail(),
                                new DialogListener() {					
                        @Override
                        public void onClickDialogItem(boolean newReg, boolean login, boolean findIdPass, int which) {
                            // The dialog reports one choice. Register anew (out page when
                            // needOragneDMFIRegist holds, else doSNSRegist), return
                            // RESULT_EXISTS_DEVICE to the caller, or open ActFindAccount, whose
                            // result onActivityResult handles.
                            if(newReg) {
                                recordDlgActionEvent("Login", "LoginHistoryPopup", "Regist");
                                if(needOragneDMFIRegist()) {
                                    PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(ActNLoginSNS.this, null, null);
                                }
                                else
                                    doSNSRegist();
                            }
                            else if(login) {
                                recordDlgActionEvent("Login", "LoginHistoryPopup", "Login");
                                setResult(RESULT_EXISTS_DEVICE);
                                finish();
                            }
                            else if(findIdPass) {
                                recordDlgActionEvent("Login", "LoginHistoryPopup", "FindAccount");
                                Intent intent = new Intent(ActNLoginSNS.this, ActFindAccount.class);                                   
                                startActivityForResult(intent, REQUEST_FIND_ACCOUNT);
                            }
                        }
                    });
                }
                else {
                    if (needOragneDMFIRegist()) {
                        // 오랜지 SIM 사용자가 신청 화면으로 진입해야 하는 경우
                        PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(ActNLoginSNS.this, null, null);
                    } else {
                        doSNSRegist();
                    }
                }
            break;
            case FACEBOOK_LOGIN_STATE_INTEGRATE:
            case FACEBOOK_LOGIN_STATE_SWITCH_INTESTATE:
            case FACEBOOK_LOGIN_STATE_SWITCH_LOGIN:
                // Integrate and switch states need no dialog; doSNSRegist sends whatever password
                // was typed.
                doSNSRegist();
            break;
            case FACEBOOK_LOGIN_STATE_SWITCH:
                // Loading stays shown until OnAccountResultEmailLoginInfo answers the email check
                // and moves the state on.
                showLoading();
                checkEmailInfo(PoLinkLoginSetupData.getInstance().getFacebookUserEmail());
            break;
            default:
            break;
        }
    }
    
    /**
     * Mirrors onClickLoginFacebook for Google, with the email read from the Google user info.
     * LOGIN and SWITCH_LOGIN both call doGooglePlusLogin directly.
     */
    private void onClickLoginGooglePlus() {
        GooglePlusLoginState curGoogleState = PoLinkLoginSetupData.getInstance().getGooglePlusLoginState();
        switch(curGoogleState) {
            case GOOGLEPLUS_LOGIN_STATE_LOGIN:
            case GOOGLEPLUS_LOGIN_STATE_SWITCH_LOGIN:
                doGooglePlusLogin();
            break;
            case GOOGLEPLUS_LOGIN_STATE_REGIST:
            case GOOGLEPLUS_LOGIN_STATE_SWITCH_REGIST:
                // Same rule as for Facebook: the dialog appears only once the device-exists answer
                // has arrived and says the device is known.
                if(DeviceExistChecker.getInstance().getDeviceExistsReceived() &&
                        DeviceExistChecker.getInstance().getDeviceExists()) {
                    showDeviceExistsDialog(PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo().getGoogleUserEmail(),
                                new DialogListener() {					
                        @Override
                        public void onClickDialogItem(boolean newReg, boolean login, boolean findIdPass, int which) {
                            if(newReg) { 
                                recordDlgActionEvent("Login", "LoginHistoryPopup", "Regist");
                                if(needOragneDMFIRegist()) {
                                    PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(ActNLoginSNS.this, null, null);
                                }
                                else
                                    doSNSRegist();
                            }
                            else if(login) {
                                recordDlgActionEvent("Login", "LoginHistoryPopup", "Login");
                                setResult(RESULT_EXISTS_DEVICE);
                                finish();
                            }
                            else if(findIdPass) { 
                                recordDlgActionEvent("Login", "LoginHistoryPopup", "FindAccount");
                                Intent intent = new Intent(ActNLoginSNS.this, ActFindAccount.class);
                                startActivityForResult(intent, REQUEST_FIND_ACCOUNT);
                            }
                        }
                    });
                }
                else {

                    if (needOragneDMFIRegist()) {
                        // 오랜지 SIM 사용자가 신청 화면으로 진입해야 하는 경우
                        PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(ActNLoginSNS.this, null, null);
                    } else {
                        doSNSRegist();
                    }
                }
                break;
            case GOOGLEPLUS_LOGIN_STATE_INTEGRATE:
            case GOOGLEPLUS_LOGIN_STATE_SWITCH_INTEGRATE:
                doSNSRegist();
                break;
            case GOOGLEPLUS_LOGIN_STATE_SWITCH:
                showLoading();
                checkEmailInfo(PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo().getGoogleUserEmail());
                break;
            default:
                break;
        }
    }

    /**
     * Stores the typed password, which may be empty in register states, and the mail opt-in before
     * any request starts. Without a guest switch it registers directly. With one, an
     * offline-registered guest logs in if the cached state is SWITCH and registers otherwise,
     * while an online guest is switched on the server.
     */
    private void doSNSRegist() {
        if (mSNSType.equals(SNS_TYPE_GOOGLEPLUS)) {
            PoLinkLoginSetupData.getInstance().setGooglePlusPassword(mEtPw.getText().toString());
            Locale curLocale = getResources().getConfiguration().locale;
            // The opt-in is stored only under GDPR or the exact Korean locales. This is the same
            // test that decides whether initializeLayout keeps the layout text of the third term.
            if(PoLinkServiceUtil.isGDPRApplies() || curLocale.equals(Locale.KOREA) || curLocale.equals(Locale.KOREAN))
                PoLinkLoginSetupData.getInstance().setRegReceivedMail(mCbTermCheck3.isChecked());
            
            if(!PoLinkLoginSetupData.getInstance().isSwitchGuest())
                doGooglePlusRegist();
            else {
                if(PoLinkGuestLoginOperator.getInstance().isOfflineRegistGuest(this)) {
                    // Compares the cached field as last loaded by onCreate or checkEmptyInputText,
                    // not the singleton.
                    if(mGooglePlusLogin == GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_SWITCH)
                        doGooglePlusLogin();
                    else
                        doGooglePlusRegist();
                }
                else {
                    PoLinkGuestLoginOperator.getInstance().setGuestSnsSwitchListener(this);
                    PoLinkGuestLoginOperator.getInstance().doGuestSwitchGoogle(this);
                }
                // Loading is shown only in the guest-switch branch, after the request has been
                // started.
                showLoading();
            }
            
        }
        else { // SNS_TYPE_FACEBOOK
            // Same steps as the Google branch; any mSNSType other than SNS_TYPE_GOOGLEPLUS lands
            // here.
            PoLinkLoginSetupData.getInstance().setFacebookPassword(mEtPw.getText().toString());
            Locale curLocale = getResources().getConfiguration().locale;
            if(PoLinkServiceUtil.isGDPRApplies() || curLocale.equals(Locale.KOREA) || curLocale.equals(Locale.KOREAN))
                PoLinkLoginSetupData.getInstance().setRegReceivedMail(mCbTermCheck3.isChecked());
            
            if(!PoLinkLoginSetupData.getInstance().isSwitchGuest())
                doFacebookRegist();
            else {
                if(PoLinkGuestLoginOperator.getInstance().isOfflineRegistGuest(this)) {
                    if(mFacebookLoginState == FacebookLoginState.FACEBOOK_LOGIN_STATE_SWITCH)
                        doFacebookLogin();
                    else
                        doFacebookRegist();
                }
                else {
                    PoLinkGuestLoginOperator.getInstance().setGuestSnsSwitchListener(this);
                    PoLinkGuestLoginOperator.getInstance().doGuestSwitchFacebook(this);
                }
                showLoading();
            }
        }
    }
    
    /**
     * Runs on each edit. Start is re-evaluated first, then the text turns red whenever
     * PoLinkServiceUtil.isValidPassword rejects the whole current password, and black otherwise.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setEnableNext();
        
        String strPw = mEtPw.getText().toString();
        if(!PoLinkServiceUtil.isValidPassword(strPw)) {
            mEtPw.setTextColor(Color.RED);
        }
        else
            mEtPw.setTextColor(Color.BLACK);
    }
    
    /**
     * Only onTextChanged is needed; this callback and beforeTextChanged stay empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Comparing from the constant side returns false for a null mSNSType instead of throwing.
     */
    private boolean isFacebookUserLogin() {
        return SNS_TYPE_FACEBOOK.equals(mSNSType);
    }

    private boolean isGooglePlusUserLogin() {
        return SNS_TYPE_GOOGLEPLUS.equals(mSNSType);
    }

    /**
     * Acts only for the two known SNS types. With no SNS email it hides Start and stretches the
     * term row and divider to the parent. The container then gets width -1 and 560 dp converted to
     * pixels on phones, or 448 by 560 passed as is on tablets. With an email it only adds a top
     * line to the button container.
     */
    private void updateLayout() {
        if(isFacebookUserLogin()) {
            // getFacebookUserEmail is used directly, so the setup data must hold a non-null email
            // string when this runs.
            if(PoLinkLoginSetupData.getInstance().getFacebookUserEmail().isEmpty()) {
                mBtnStart.setVisibility(View.GONE);
               
                mRlTerm.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
                mRlTerm.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
                findViewById(R.id.chkDivider).getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
                
                assert mRlContainer != null;
                if (DeviceUtil.isPhone(ActNLoginSNS.this))
                    DeviceUtil.setMarginWidthHeight(mRlContainer, -1, (int) DeviceUtil.convertDpToPixel(560.f));
                else
                    DeviceUtil.setMarginWidthHeight(mRlContainer, 448, 560);
            }
            else {
                mRlBtnContainer.setBackgroundResource(R.drawable.page_line_top);
            }
        }
        else if(isGooglePlusUserLogin() ) {
            if(PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo().getGoogleUserEmail().isEmpty()) {
                mBtnStart.setVisibility(View.GONE);
              
                mRlTerm.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
                mRlTerm.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
                findViewById(R.id.chkDivider).getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
                
                assert mRlContainer != null;
                if (DeviceUtil.isPhone(ActNLoginSNS.this))
                    DeviceUtil.setMarginWidthHeight(mRlContainer, -1, (int) DeviceUtil.convertDpToPixel(560.f));
                else
                    DeviceUtil.setMarginWidthHeight(mRlContainer, 448, 560);
            }
            else {
                mRlBtnContainer.setBackgroundResource(R.drawable.page_line_top);
            }
        }
    }
    
    /**
     * Shows the phone or tablet title block, binds every view field and attaches the listeners; it
     * must run after setContentView.
     */
    private void initializeLayout() {
        if (DeviceUtil.isPhone(this)) {
            findViewById(R.id.llTitle_phone).setVisibility(View.VISIBLE);
            findViewById(R.id.llTitle_tablet).setVisibility(View.GONE);
        } else {
            findViewById(R.id.llTitle_phone).setVisibility(View.GONE);
            findViewById(R.id.llTitle_tablet).setVisibility(View.VISIBLE);
        }
        
        mIvBackground = (ImageView) findViewById(R.id.ivBackground);
        
        // Google Plus Login Image Setting
        mIvThumbGoogle = (ImageView) findViewById(R.id.ivThumb_Google);
        mTvName = (TextView) findViewById(R.id.tvPersonName);
        mTvEmail = (TextView) findViewById(R.id.tvPersonEmail);
        
        mRlContainer = (RelativeLayout) findViewById( R.id.rlContainer );
        mLlTitle = (LinearLayout) findViewById( R.id.llTitle );
        mTvTitle = (TextView) findViewById( R.id.tvTitle );
        mTvDescription = (TextView) findViewById( R.id.tvDescription );
        mRlPw = (RelativeLayout) findViewById( R.id.rlPw);
        mEtPw = (EditText)findViewById( R.id.etPw );
        // From here on every edit of the password calls this activity's onTextChanged.
        mEtPw.addTextChangedListener(this);
        mPWLine = findViewById(R.id.vPwLine);
        mIbShowPw = (ImageButton) findViewById(R.id.ibShowPw);
        mIbShowPw.setOnTouchListener((view, event) -> onPasswordTouch(this, view, event));
        // The focus listener recolors the underline view mPWLine as etPw gains or loses focus.
        mEtPw.setOnFocusChangeListener(new PwLineFocusListener(this));
        
        mTvFindPw = (TextView) findViewById(R.id.tvFindPw);
        mTvFindPw.setOnClickListener(this);
        
        mRlTerm = (RelativeLayout) findViewById( R.id.rlTerm );
        mRlTerm2 = (RelativeLayout) findViewById( R.id.rlTerm2 );
        mRlTerm3 = (RelativeLayout) findViewById (R.id.rlTerm3 );
        mCbTermCheck = (CheckBox) findViewById( R.id.cbCheck );
        // Changes to the two required checkboxes re-run setEnableNext; the opt-in box only saves a
        // preference.
        mCbTermCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onTermCheckChanged(this, buttonView, isChecked));

        mCbTermCheck2 = (CheckBox) findViewById(R.id.cbCheck2);
        mCbTermCheck2.setOnCheckedChangeListener((buttonView, isChecked) -> onTermCheck2Changed(this, buttonView, isChecked));
        
        mCbTermCheck3 = (CheckBox) findViewById(R.id.cbCheck3);
        mCbTermCheck3.setOnCheckedChangeListener((buttonView, isChecked) -> onReceiveMailCheckChanged(this, buttonView, isChecked));
        
        mTvTerm = (TextView) findViewById( R.id.tvTerm );
        mTvTerm.setText(mTvTerm.getText().toString().toUpperCase(Locale.US));

        mTvTerm3 = (TextView) findViewById( R.id.tvTerm3 );
        Locale curLocale = getResources().getConfiguration().locale;
        // Outside GDPR and the exact Korean locales, the third term shows the tac_03 text instead
        // of its layout text; both cases are then upper-cased.
        if(!PoLinkServiceUtil.isGDPRApplies() && !curLocale.equals(Locale.KOREA) && !curLocale.equals(Locale.KOREAN))
            mTvTerm3.setText(getString(R.string.tac_03));
        mTvTerm3.setText(mTvTerm3.getText().toString().toUpperCase(Locale.US));
        
        mBtnStart = (Button) findViewById( R.id.btnStart );
        mBtnStart.setOnClickListener(this);
        mRlBtnContainer = (RelativeLayout) findViewById( R.id.rlBtnContainer );
        
        mIbEventInfo = (ImageButton) findViewById( R.id.ibEventInfo );
        mIbEventInfo.setOnClickListener(view -> onEventInfoClick(this, view));
    }
    
    /**
     * LoginTrigger entry used by the base activity. Unlike onClick, it records no click event and
     * does nothing for an unknown SNS type.
     */
    @SuppressWarnings("unused")
    @Override
    public void onClickLogin() {
       
        if (mSNSType.equals(SNS_TYPE_FACEBOOK)) {
            onClickLoginFacebook();
            
        }
        else if(mSNSType.equals(SNS_TYPE_GOOGLEPLUS)) {
            onClickLoginGooglePlus();
            
        }
    }
    
    @Override
    protected void handleLoginFailResult(PoAccountResultData resultData, boolean error) {
        super.handleLoginFailResult(resultData, error);
    }
    

    /**
     * After base handling, only failures of the Facebook or Google callback are handled, and
     * success is left entirely to the base class. Codes 104 and 102 move the state to integrate or
     * register, and every other code goes first to handleLoginFailResult.
     */
    @Override
    public void OnHttpOAuthLoginResult(PoAccountResultData resultData) {
        super.OnHttpOAuthLoginResult(resultData);
        
        if(resultData.requestSubCategory.equals("login/facebook/callback")) {
            if(resultData.resultCode != 0 ) {
                if(resultData.resultCode == 104) {
                    PoLinkLoginSetupData.getInstance().setFacebookLoginState(FacebookLoginState.FACEBOOK_LOGIN_STATE_INTEGRATE);
                }
                else if(resultData.resultCode == 102) {
                    PoLinkLoginSetupData.getInstance().setFacebookLoginState(FacebookLoginState.FACEBOOK_LOGIN_STATE_REGIST);
                }
                else {
                    handleLoginFailResult(resultData, true);
                }
                
                // This second chain runs after the first. Example: 102 sets the register state,
                // matches none of these codes and reaches updateLayout, while 113 returns before
                // any layout update.
                if(resultData.resultCode == 129) {
                    String strEmail = "";
                    if(resultData.providerList != null && resultData.providerList.size() > 0)
                        strEmail = resultData.providerList.get(0);
                    
                    if(strEmail.isEmpty()) {
                        setResult(RESULT_LOGIN_FAIL_NOT_EXIST_PW);
                        finish();
                    }
                    hideLoading();
                }
                else if(resultData.resultCode == 121) {
                    // Codes 121 and 143 each hand their own result code to the caller before
                    // closing.
                    setResult(RESULT_LOGIN_FAIL_DEVICE_EXCEED);
                    finish();
                }
                else if(resultData.resultCode == 1500 ||
                        resultData.resultCode == 1501) {
                    finish();
                }
                else if(resultData.resultCode == 143) {
                    setResult(RESULT_FACEBOOK_LOGIN_FAIL_ERROR_KT_USER);
                    finish();
                }
                else if(resultData.resultCode == 113) {
                    return;
                }
                else {
                    updateLayout();
                }
            }
        }
        else if(resultData.requestSubCategory.equals("login/google/callback")) {
            if(resultData.resultCode != 0 ) {
                if(resultData.resultCode == 104) {
                    PoLinkLoginSetupData.getInstance().setGooglePlusLoginState(GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_INTEGRATE);
                }
                else if(resultData.resultCode == 102) {
                    PoLinkLoginSetupData.getInstance().setGooglePlusLoginState(GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_REGIST);
                }
                else if(resultData.resultCode == 126) {
                    finish();
                    handleLoginFailResult(resultData, true);
                    return;
                }
                else {
                    handleLoginFailResult(resultData, true);
                }
                
                // Same second chain as for Facebook, except that code 143 returns
                // RESUT_GOOGLE_PLUS_LOGIN_FAIL_ERROR_KT_USER.
                if(resultData.resultCode == 129) {
                    String strEmail = "";
                    if(resultData.providerList != null && resultData.providerList.size() > 0)
                        strEmail = resultData.providerList.get(0);
                    
                    if(strEmail.isEmpty()) {
                        setResult(RESULT_LOGIN_FAIL_NOT_EXIST_PW);
                        finish();
                    }
                    hideLoading();
                }
                else if(resultData.resultCode == 121) {
                    setResult(RESULT_LOGIN_FAIL_DEVICE_EXCEED);
                    finish();
                }
                else if(resultData.resultCode == 1500 ||
                        resultData.resultCode == 1501) {
                    finish();
                }
                else if(resultData.resultCode == 143) {
                    setResult(RESUT_GOOGLE_PLUS_LOGIN_FAIL_ERROR_KT_USER);
                    finish();
                }
                else if(resultData.resultCode == 113) {
                    return;
                }
                else {
                    updateLayout();
                }
            }
        }
    }
    
    /**
     * 스위칭 계정 정보를 통해 이메일 계정 연동 여부를 체크한다.
     */
    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultData ) {
        // Answers the check started by the SWITCH branch of either click handler, so the loading
        // shown there is hidden first. Code 102 moves to switch-register and waits for the terms.
        // Code 0 moves to switch-login and re-enters the click handler at once, so no second tap
        // is needed. Any other code leaves the state at SWITCH, and the next Start repeats the
        // check.
        hideLoading();
        if(resultData.resultCode == 102) { // 이메일 계정 없음
            if(mSNSType.equals(SNS_TYPE_FACEBOOK)) {
                PoLinkLoginSetupData.getInstance().setFacebookLoginState(FacebookLoginState.FACEBOOK_LOGIN_STATE_SWITCH_REGIST);
            }
            else {
                PoLinkLoginSetupData.getInstance().setGooglePlusLoginState(GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_SWITCH_REGIST);
            }
            setEnableNext();
            updateLayout();
        }
        else if(resultData.resultCode == 0) { // 이메일 계정 있음
            if(mSNSType.equals(SNS_TYPE_FACEBOOK)) {
                PoLinkLoginSetupData.getInstance().setFacebookLoginState(FacebookLoginState.FACEBOOK_LOGIN_STATE_SWITCH_LOGIN);
                onClickLoginFacebook();
            }
            else {
                PoLinkLoginSetupData.getInstance().setGooglePlusLoginState(GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_SWITCH_LOGIN);
                onClickLoginGooglePlus();
            }
        }
    }
    
    /**
     * Every close, including those after setResult, hides the loading indicator before the
     * activity ends.
     */
    @Override
    public void finish() {
        hideLoading();
        super.finish();
    }
    
    /**
     * Static, so it takes the activity explicitly. It builds a text view padded 12 dp at the sides
     * and 9 dp at top and bottom. That view is shown as a tooltip anchored to the event-info
     * button, full width on phones or 360 dp wide on tablets, inside mRlContainer.
     */
    private static void onEventInfoClick(ActNLoginSNS Activity, View view) {
        TextView tv = new TextView(Activity);
        tv.setText(R.string.polinkEventInfo);
        tv.setPadding(	
                (int) DeviceUtil.convertDpToPixel(12),
                (int) DeviceUtil.convertDpToPixel(9),
                (int) DeviceUtil.convertDpToPixel(12),
                (int) DeviceUtil.convertDpToPixel(9));
        
        new TooltipPopupWindow(tv, DeviceUtil.isPhone(Activity)? ViewGroup.LayoutParams.FILL_PARENT : (int) DeviceUtil.convertDpToPixel(360), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setWindowPosition(3)
            .setAnchorView( Activity.mIbEventInfo )
            .setOutsideTouchableChain( true )
            .show( Activity.mRlContainer );
    }
    
    /**
     * Each toggle writes ANNOUNCE_ON or ANNOUNCE_OFF under CHECK_NOTICE_ANNOUNCE in its own
     * namespace, through the application context. This is separate from the opt-in that
     * doSNSRegist puts into the setup data.
     */
    private static void onReceiveMailCheckChanged(ActNLoginSNS Activity, CompoundButton buttonView, boolean isChecked) {
        Context context = Activity.getApplicationContext();
        String namespace = "POLink_NOTICE_ANNOUNCE_pref";
        String key = "CHECK_NOTICE_ANNOUNCE";
        String value = (isChecked)? "ANNOUNCE_ON" : "ANNOUNCE_OFF";
        PreferencesUtil.setAppPreferencesString(context, namespace, key, value);
    }
    
    /**
     * Only re-evaluates Start; checkEmptyInputText reads the checked state again itself.
     */
    private static void onTermCheckChanged(ActNLoginSNS Activity, CompoundButton buttonView, boolean isChecked) {
        Activity.setEnableNext();
    }
    
    private static void onTermCheck2Changed(ActNLoginSNS Activity, CompoundButton buttonView, boolean isChecked) {
        Activity.setEnableNext();
    }
    
    /**
     * Pressing the eye button shows the password as plain text, and releasing or cancelling masks
     * it again. Each change moves the cursor to the end, and returning false leaves the touch
     * unconsumed.
     */
    private static boolean onPasswordTouch(ActNLoginSNS Activity, View view, MotionEvent event) {
        // For view hidden password.
        
        switch( event.getAction() ) {
        case MotionEvent.ACTION_DOWN:
            Activity.mEtPw.setInputType(InputType.TYPE_CLASS_TEXT);
            Activity.mEtPw.setSelection(Activity.mEtPw.getText().length());
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            Activity.mEtPw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            Activity.mEtPw.setSelection(Activity.mEtPw.getText().length());
            break;
        }

        return false;
    }

    /**
     * Downloads the image at the URL in params[0] off the main thread; any failure is printed and
     * yields a null bitmap.
     */
    private class GooglePlusPhotoDownloader extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;
            try {
                InputStream input = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A rounded copy is set only when both the view and the decoded bitmap are non-null.
            if(mIvThumbGoogle != null && result != null) {
                mIvThumbGoogle.setImageBitmap(BitmapUtil.convertRoundImage(result));
            }
            super.onPostExecute(result);
        }
        
    }
    
}
