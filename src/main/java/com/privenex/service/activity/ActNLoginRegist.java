/*
 * Runs the account sign-up screen. It reads a name, an email and a password plus up to three
 * agreement boxes, and keeps the register button enabled only while the email and password are
 * filled and both required boxes are checked. When the button is pressed it validates the form and
 * copies the values into the PoLinkLoginSetupData singleton. From there one of several routes is
 * taken: an existing-account dialog driven by DeviceExistChecker, the page opened through
 * PoLinkOrangeDMFIOperator when needOragneDMFIRegist() says so, a guest-switch registration
 * through PoLinkGuestLoginOperator, or the plain registration. Results return through
 * OnAccountResult and OnSwitchRegistResult, which hand off to the inherited handlers or finish
 * with a result code.
 */
package com.privenex.service.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.CoLog;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.PoLinkOrangeDMFIOperator;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.office.link.R;
import com.privenex.service.component.TooltipPopupWindow;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.setting.ActPOSettingWebView;
import com.privenex.service.span.URLSpanNoUnderline;
import com.privenex.service.util.BackgroundImageAsyncTask;
import com.privenex.util.DeviceUtil;
import com.privenex.util.FontUtils;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.privenex.util.StringUtil;

import java.util.Locale;

/**
 * Implements TextWatcher and OnEditorActionListener itself, so one onTextChanged serves the name,
 * email and password fields alike and re-checks all three on each keystroke, not only the field
 * that changed.
 */
public class ActNLoginRegist extends ActNLoginBase implements TextWatcher, TextView.OnEditorActionListener
{
    private static final String TAG = ActNLoginRegist.class.getSimpleName();

    EditText mEtName;
    EditText mEtEmail;
    EditText mEtPassword;
    Button mBtnRegist;
    CheckBox mCbCheck;
    TextView mTvTerm;

    CheckBox mCbCheck2;
    TextView mTvTerm2;

    /**
     * Row holding the third, optional agreement box; initController shows it only under GDPR or a
     * Korean locale, and the register handler reads mCbCheck3 only in that same case.
     */
    RelativeLayout mRlTerm3;
    CheckBox mCbCheck3;
    TextView mTvTerm3;
    ImageButton mIbEventInfo;

    ImageView mIvBackground;
    View mNameUnder;
    View mEmailUnder;
    View mPWUnder;
    ImageButton mIbShowPw;
    ImageButton mIbClearName;
    ImageButton mIbClearEmail;
    ScrollView   mSvRegist;

    RelativeLayout mRlContainer;

    TextView mTvTitle;

    /**
     * True only for China or Korea locales as DeviceUtil reports them; the term click listeners
     * installed in the second branch of initController return at once while it is false.
     */
    boolean mEnableCheckTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_n_login_regist);

        // Logs both DeviceExistChecker flags at startup; the register handler later needs both the
        // received flag and the exists flag to be true before it shows the existing-account
        // dialog.
        CoLog.d(TAG, "[x1210x] onCreate() device exists = " + DeviceExistChecker.getInstance().getDeviceExists()
                + ", received = " + DeviceExistChecker.getInstance().getDeviceExistsReceived());

        mEnableCheckTerm = DeviceUtil.isLocaleChina(this) || DeviceUtil.isLocaleKorea(this);

        mRlContainer = (RelativeLayout)findViewById(R.id.rlContainer);
        mIvBackground = (ImageView)findViewById(R.id.ivBackground);
        mSvRegist = (ScrollView)findViewById(R.id.svRegist);

        mTvTitle = (TextView)findViewById(R.id.tvTitle);
        mEtName = (EditText)findViewById(R.id.etName);
        mIbClearName = (ImageButton)findViewById(R.id.ibNameClear);
        mIbClearEmail = (ImageButton)findViewById(R.id.ibEmailClear);
        mEtEmail = (EditText)findViewById(R.id.etEmail);
        mEtPassword = (EditText)findViewById(R.id.etPw);
        mIbShowPw = (ImageButton)findViewById(R.id.ibShowPw);
        mCbCheck = (CheckBox)findViewById(R.id.cbCheck);
        mTvTerm = (TextView)findViewById(R.id.tvTerm);
        mBtnRegist = (Button)findViewById(R.id.btnRegistConfirm);

        mNameUnder = findViewById(R.id.vNameUnder);
        mEmailUnder = findViewById(R.id.vEmailUnder);
        mPWUnder = findViewById(R.id.vPWUnder);

        mCbCheck2 = (CheckBox)findViewById(R.id.cbCheck2);
        mTvTerm2 = (TextView)findViewById(R.id.tvTerm2);

        mRlTerm3 = (RelativeLayout)findViewById(R.id.llBtnTerm3);
        mCbCheck3 = (CheckBox)findViewById(R.id.cbCheck3);
        mTvTerm3 = (TextView)findViewById(R.id.tvTerm3);
        mIbEventInfo = (ImageButton)findViewById(R.id.ibEventInfo);

        // Listeners are attached before the guest name prefill below, so that setText already runs
        // onTextChanged and shows the clear-name button.
        mEtName.addTextChangedListener(this);
        mEtEmail.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtEmail.setOnEditorActionListener(this);
        mEtPassword.setOnEditorActionListener(this);

        // Shared focus listener: the field gaining focus gets the highlight color on its underline
        // view, the one losing it returns to the divider color, and any other view id is ignored.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            int onColor   = this.getResources().getColor(R.color.login_login_divided_line);

            if (hasFocus) {
                onColor = getResources().getColor(R.color.login_login_find_text);
            }

            switch (v.getId()) {
                case R.id.etName:
                    mNameUnder.setBackgroundColor(onColor);
                    break;
                case R.id.etEmail:
                    mEmailUnder.setBackgroundColor(onColor);
                    break;
                case R.id.etPw:
                    mPWUnder.setBackgroundColor(onColor);
            }
        };

        mEtName.setOnFocusChangeListener(focusChangeListener);
        mEtEmail.setOnFocusChangeListener(focusChangeListener);
        mEtPassword.setOnFocusChangeListener(focusChangeListener);

        FontUtils.setRobotoFont(this, mTvTitle, FontUtils.RobotoFontType.THIN);
        FontUtils.setRobotoFont(this, mEtName, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(this, mEtEmail, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(this, mEtPassword, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(this, mBtnRegist, FontUtils.RobotoFontType.LIGHT);

        URLSpanNoUnderline.stripUnderlines(mTvTerm);

        // When switching from a guest account, the name starts as the guest's stored full name;
        // because the watcher is attached, this also refreshes the clear button and the button
        // state.
        if (PoLinkLoginSetupData.getInstance().isSwitchGuest())
            mEtName.setText(PoLinkUserInfo.getInstance().getUserData().fullName);

        initController();

        // ScrollView에 indicator height만큼 TopMargin 오프셋 부여
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)mSvRegist.getLayoutParams();
        // The indicator height is added to whatever top margin the layout already set rather than
        // replacing it, so the scroll content starts below the indicator.
        rlp.topMargin += DeviceUtil.getIndicatorHeight(this);
        mSvRegist.setLayoutParams(rlp);

        // Computes the initial register button state from the current fields and boxes; the
        // prefilled name alone cannot enable it, since checkEmpty ignores the name.
        setEnableNext();
        updateActCreateLog("Login", "Regist");
    }

    private void initController() {
        // Captured by the register click listener and its dialog callback, which repeat the
        // GDPR-or-Korean test against this value. Locale.equals compares language, country and
        // variant, so only ko and ko_KR match; ko with any other region does not.
        Locale locale = getResources().getConfiguration().locale;

        // GDPR 성명서 체크사항
        if (PoLinkServiceUtil.isGDPRApplies() || locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN))
            mRlTerm3.setVisibility(View.VISIBLE);
        else
            mRlTerm3.setVisibility(View.GONE);

        // Press-and-hold reveal: ACTION_DOWN switches the field to plain text, ACTION_UP or
        // ACTION_CANCEL back to password, and each switch puts the cursor back at the end.
        // Returning false leaves the event unconsumed, so the button still gets its normal touch
        // handling.
        mIbShowPw.setOnTouchListener((v, event)->{
           switch (event.getAction()) {
               case MotionEvent.ACTION_DOWN:
                   mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                   mEtPassword.setSelection(mEtPassword.getText().length());
                   return false;
               case MotionEvent.ACTION_UP:
               case MotionEvent.ACTION_CANCEL:
                   mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                   mEtPassword.setSelection(mEtPassword.getText().length());
                   return false;
           }
           return false;
        });

        // Checking this box enables the button only if the second box is also checked, and even
        // then setEnableNext still tests email and password; unchecking always disables it. For
        // example, both boxes checked with an empty password leaves the button disabled.
        mCbCheck.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b && mCbCheck2.isChecked()) {
                setEnableNext();
            } else {
                setEnableRegistbutton(false);
            }
        });

        // Mirror of the first box's listener with the roles swapped, so the button needs both
        // boxes whichever was checked last.
        mCbCheck2.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b && mCbCheck.isChecked() ) {
                setEnableNext();
            } else {
                setEnableRegistbutton(false);
            }
        });

        // Persists the mail-notice choice the moment the box toggles, as ANNOUNCE_ON or
        // ANNOUNCE_OFF; the register handler writes the same key again on submit.
        mCbCheck3.setOnCheckedChangeListener((compoundButton, b) -> {
            PreferencesUtil.setAppPreferencesString(getApplicationContext(), "POLink_NOTICE_ANNOUNCE_pref", "CHECK_NOTICE_ANNOUNCE", b ? "ANNOUNCE_ON" : "ANNOUNCE_OFF");
        });

        // Term texts are HTML string resources formatted with the server URL from
        // PoLinkHttpInterface, so their links follow whatever server that interface reports at
        // this point.
        mTvTerm.setText(Html.fromHtml(this.getString(R.string.polinkAgreeTerm1, PoLinkHttpInterface.getInstance().getServerUrl())));
        mTvTerm2.setText(Html.fromHtml(this.getString(R.string.polinkAgreeTerm2, PoLinkHttpInterface.getInstance().getServerUrl())));
        mTvTerm3.setText(getString(R.string.polinkAgreeTerm3));

        // When DeviceUtil's app check is false, links inside the term texts become tappable
        // through LinkMovementMethod; otherwise the whole text views get click listeners instead,
        // gated by mEnableCheckTerm.
        if (!DeviceUtil.isExistMegaStudyApp(this)) {
            mTvTerm.setMovementMethod(LinkMovementMethod.getInstance());
            mTvTerm2.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTvTerm.setOnClickListener((view)->{
                if(!mEnableCheckTerm)
                    return;

                // The same app check runs again at click time; while it still holds, a toast is
                // shown instead, and the web view opens only if it has since turned false.
                if (DeviceUtil.isExistMegaStudyApp(this)) {
                    Toast.makeText(this, getString(R.string.megastudy_not_support).toString(), Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(ActNLoginRegist.this, ActPOSettingWebView.class);
                    Bundle bundle = new Bundle();
                    // The web view receives only a URL type key, URLTYPE_REGIST_TERMS, not a URL;
                    // the second term listener sends the same type.
                    bundle.putString( ActPOSettingWebView.KEY_URLTYPE, ActPOSettingWebView.URLTYPE.URLTYPE_REGIST_TERMS.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            mTvTerm2.setOnClickListener((view)->{
                if(!mEnableCheckTerm)
                    return;

                if (DeviceUtil.isExistMegaStudyApp(this)) {
                    Toast.makeText(this, getString(R.string.megastudy_not_support).toString(), Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(ActNLoginRegist.this, ActPOSettingWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString( ActPOSettingWebView.KEY_URLTYPE, ActPOSettingWebView.URLTYPE.URLTYPE_REGIST_TERMS.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        mBtnRegist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // checkValidForm marks the first invalid field itself, so a failure simply ends
                // the click. After it, no network and the management status from
                // PoLinkHttpInterface each stop the attempt with a short toast before anything is
                // stored.
                if( checkValidForm()) {
                    if(!DeviceUtil.isNetworkEnable(getApplicationContext())) {
                        Toast.makeText( ActNLoginRegist.this, getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                        String timeErr = getString(R.string.string_error_onbbibbo_notime);
                        Toast.makeText( ActNLoginRegist.this, timeErr, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // setAutoRegist(false) is what lets OnAccountResult handle the coming regist
                    // result on this screen; the last name is stored blank because the screen has
                    // a single name field.
                    PoLinkLoginSetupData.getInstance().setAutoRegist(false);
                    PoLinkLoginSetupData.getInstance().setRegFirstName(mEtName.getText().toString());
                    PoLinkLoginSetupData.getInstance().setRegLastName("");
                    PoLinkLoginSetupData.getInstance().setRegEmail(mEtEmail.getText().toString());
                    PoLinkLoginSetupData.getInstance().setRegPw(mEtPassword.getText().toString());
                    PoLinkLoginSetupData.getInstance().setRegTerms(mCbCheck.isChecked());

                    // GDPR 성명서 체크사항
                    if (PoLinkServiceUtil.isGDPRApplies() || locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN)) {
                        PoLinkLoginSetupData.getInstance().setRegReceivedMail(mCbCheck3.isChecked());
                        PreferencesUtil.setAppPreferencesString(getApplicationContext(), "POLink_NOTICE_ANNOUNCE_pref", "CHECK_NOTICE_ANNOUNCE", mCbCheck3.isChecked() ? "ANNOUNCE_ON" : "ANNOUNCE_OFF");
                    } else {
                        PoLinkLoginSetupData.getInstance().setRegReceivedMail(true);
                        PreferencesUtil.setAppPreferencesString(getApplicationContext(), "POLink_NOTICE_ANNOUNCE_pref", "CHECK_NOTICE_ANNOUNCE", "ANNOUNCE_ON");
                    }

                    // 이 기기에 기존 계정 기록이 있으면 안내 다이얼로그 표시
                    if(DeviceExistChecker.getInstance().getDeviceExistsReceived() && DeviceExistChecker.getInstance().getDeviceExists()) {
                        showDeviceExistsDialog(PoLinkLoginSetupData.getInstance().getRegEmail(), new DialogListener()
                        {
                            @Override
                            public void onClickDialogItem(boolean registClicked, boolean loginClicked, boolean findAccountClicked, int which)
                            {
                                // Registering anyway follows the same path as the no-dialog case
                                // below, but first re-reads the third box for the GDPR or Korean
                                // case before calling regist().
                                if(registClicked) {
                                    recordDlgActionEvent("Login", "LoginHistoryPopup", "Regist");
                                    
                                    if(needOragneDMFIRegist())
                                        PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(ActNLoginRegist.this, null, null);
                                    else {
                                        if (PoLinkServiceUtil.isGDPRApplies() || locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN)) {
                                            PoLinkLoginSetupData.getInstance().setRegReceivedMail(mCbCheck3.isChecked());
                                            PreferencesUtil.setAppPreferencesString(getApplicationContext(), "POLink_NOTICE_ANNOUNCE_pref", "CHECK_NOTICE_ANNOUNCE", mCbCheck3.isChecked() ? "ANNOUNCE_ON" : "ANNOUNCE_OFF");
                                        }
                                        regist();
                                    }
                                } else if(loginClicked) {
                                    // Choosing login returns RESULT_EXISTS_DEVICE and closes this
                                    // screen; choosing find account opens ActFindAccount for a
                                    // result handled in onActivityResult.
                                    recordDlgActionEvent("Login", "LoginHistoryPopup", "Login");
                                    setResult(RESULT_EXISTS_DEVICE);
                                    finish();
                                } else if(findAccountClicked) {
                                    recordDlgActionEvent("Login", "LoginHistoryPopup", "FindAccount");
                                    Intent intent = new Intent(ActNLoginRegist.this, ActFindAccount.class);
                                    startActivityForResult(intent, REQUEST_FIND_ACCOUNT);
                                }
                            }
                        });
                        // Returns so registration below does not start while the dialog is up; the
                        // dialog callback decides what happens next.
                        return;
                    }

                    if(needOragneDMFIRegist())
                        PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(ActNLoginRegist.this, null, null);
                    else
                        regist();
                }
            }
        });

        // Clearing through setText also runs onTextChanged, which hides this clear button and
        // disables the register button because the email is now empty; focus then goes back to the
        // email field.
        mIbClearEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeError(mEtEmail);
                mEtEmail.setText("");               // clear Account Email
                mEtEmail.requestFocus();
            }
        });

        mIbClearName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the email clear button, focus is not moved here; onTextChanged still
                // hides the name clear button.
                removeError(mEtName);
                mEtName.setText("");                // clear First Name
            }
        });

        // Builds a new tooltip on each tap: a TextView padded 12 dp at the sides and 9 dp top and
        // bottom, full width on phones and 360 dp wide otherwise, anchored to the info button and
        // shown inside mRlContainer.
        mIbEventInfo.setOnClickListener((view)->{
            TextView tvInfo = new TextView(this);
            tvInfo.setText(R.string.polinkEventInfo);
            tvInfo.setPadding((int)DeviceUtil.convertDpToPixel(12), (int)DeviceUtil.convertDpToPixel(9),
                    (int)DeviceUtil.convertDpToPixel(12), (int)DeviceUtil.convertDpToPixel(9));

            TooltipPopupWindow window = new TooltipPopupWindow(tvInfo,
                    DeviceUtil.isPhone(this) ? ViewGroup.LayoutParams.MATCH_PARENT : (int)DeviceUtil.convertDpToPixel(360), ViewGroup.LayoutParams.WRAP_CONTENT);

            window.setWindowPosition(3)
                  .setAnchorView(mIbEventInfo)
                  .setOutsideTouchableChain(true)
                  .show(mRlContainer);
        });
    }

    /**
     * A non-guest, or a switching guest for whom isOfflineRegistGuest is true, goes through the
     * inherited doRegist(). Any other switching guest registers this activity as listener and runs
     * doGuestSwitchRegist, whose result arrives in OnSwitchRegistResult. On every route the
     * loading indicator is shown after the request starts.
     */
    private void regist() {
        if(PoLinkLoginSetupData.getInstance().isSwitchGuest()) {
            if(PoLinkGuestLoginOperator.getInstance().isOfflineRegistGuest(this))
                doRegist();
            else {
                PoLinkGuestLoginOperator.getInstance().setGuestRegSwitchListener(this);
                PoLinkGuestLoginOperator.getInstance().doGuestSwitchRegist();
            }
        } else
            doRegist();

        showLoading();
    }

    /**
     * Override receiving dmfiID: it shows loading first, repeats the guest-switch test from
     * regist(), and otherwise builds the request with LoginHelper.getRegistData from the stored
     * setup data and passes it with dmfiID to requestOrangeRegist.
     */
    @Override
    public void doRegist(String dmfiID) {
        showLoading();
        if(PoLinkLoginSetupData.getInstance().isSwitchGuest() && !PoLinkGuestLoginOperator.getInstance().isOfflineRegistGuest(this)) {
            PoLinkGuestLoginOperator.getInstance().setGuestRegSwitchListener(this);
            PoLinkGuestLoginOperator.getInstance().doGuestSwitchRegist();
        } else {
            PoRequestAccountRegistData d = LoginHelper.getRegistData(this, PoLinkLoginSetupData.getInstance());
            PoLinkOrangeDMFIOperator.getInstance().requestOrangeRegist(dmfiID, d);
        }
    }

    /**
     * Request code 1111 is accepted and ignored. For find account, the three listed results are
     * forwarded unchanged with setResult before finishing, so the caller sees the same code; any
     * other result leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1111:
                break;
            case REQUEST_FIND_ACCOUNT:
                // 로그인 화면까지 한번에 종료
                if (resultCode == ActFindAccount.RESULT_ACCOUNT_REGIST_ONLY_SNS
                        || resultCode == ActFindAccount.RESULT_ACCOUNT_LOGIN
                        || resultCode == ActFindAccount.RESULT_ACCOUNT_NOT_EXIST) {
                    setResult(resultCode);
                    finish();
                }
                break;
        }
    }

    /**
     * Delays the load by 100 ms on a Handler bound to the calling thread's looper, then loads
     * R.drawable.login_bg into mIvBackground through a task on the thread pool executor rather
     * than the serial one.
     */
    private void initBackground() {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                BackgroundImageAsyncTask asyncTask = new BackgroundImageAsyncTask( ActNLoginRegist.this, R.drawable.login_bg, mIvBackground, true);
                asyncTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the errors on all three fields first, so a message from checkValidForm disappears as
     * soon as any field is edited.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        removeError(mEtName);
        removeError(mEtEmail);
        removeError(mEtPassword);

        // A password with spaces is rewritten without them; setText re-enters this method
        // synchronously, and that nested call sees no spaces and updates the clear buttons, button
        // state and color, so the outer call can return. For example, typing "ab c" leaves "abc"
        // with the cursor at 3 and one toast.
        if( mEtPassword.getText().toString().indexOf(" ") > -1 )
        {
            mEtPassword.setText(mEtPassword.getText().toString().replaceAll(" ", ""));
            String err = getString(R.string.passwordSpaceInvalid);
            Toast.makeText( ActNLoginRegist.this, err, Toast.LENGTH_SHORT).show();
            mEtPassword.setSelection(mEtPassword.getText().length());
            return;
        }

        if(TextUtils.isEmpty(mEtName.getText().toString())) {
            mIbClearName.setVisibility(View.GONE);
        }
        else {
            mIbClearName.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mEtEmail.getText().toString())) {
            mIbClearEmail.setVisibility(View.GONE);
        }
        else {
            mIbClearEmail.setVisibility(View.VISIBLE);
        }

        setEnableNext();

        // The color is only a live hint: red while the one-argument isValidPassword rejects the
        // text, black otherwise; submission uses the two-argument check in checkValidForm.
        if(!PoLinkServiceUtil.isValidPassword(mEtPassword.getText().toString()))
        {
            mEtPassword.setTextColor(Color.RED);
        }
        else
        {
            mEtPassword.setTextColor(Color.BLACK);
        }
    }

    /**
     * Reacts to the IME done action or an Enter key; the null check covers actions delivered
     * without a key event. From email it scrolls the password into view and focuses it, from
     * password it scrolls to the first agreement box. Returning false lets the default editor
     * handling still run.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent)
    {
        if(view.getId() == mEtEmail.getId()) {
            if(actionId == EditorInfo.IME_ACTION_DONE
                    || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                mSvRegist.scrollTo(0, mEtPassword.getBottom());
                mEtPassword.requestFocus();
            }
        }

        if(view.getId() == mEtPassword.getId()) {
            if(actionId == EditorInfo.IME_ACTION_DONE
                    || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                mSvRegist.scrollTo(0, mCbCheck.getBottom());
            }
        }
        return false;
    }

    /**
     * Required by TextWatcher; all handling lives in onTextChanged.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    /**
     * True for ko and ko_KR, and for zh_CN, which Locale.CHINA, PRC and SIMPLIFIED_CHINESE all
     * equal; every other locale, other Chinese regions included, gives false.
     */
    private boolean isUserAgreeNeed()
    {
        Configuration config = getResources().getConfiguration();
        Locale configLocale = config.locale;

        if (configLocale.equals(Locale.KOREA) || configLocale.equals(Locale.KOREAN))
            return true;
        else if (configLocale.equals(Locale.CHINA) || configLocale.equals(Locale.PRC) || configLocale.equals(Locale.SIMPLIFIED_CHINESE))
            return true;
        else
            return false;
    }

    /**
     * Checks in a fixed order and stops at the first failure: name length over 47 via StringUtil,
     * name form, emoji in the name, email form, then password. For example, a valid name with an
     * email that isValidEmail rejects returns false with only the email marked and the password
     * never checked.
     */
    private boolean checkValidForm() {
        removeError(mEtName);
        removeError(mEtEmail);
        removeError(mEtPassword);

        // setError with a drawable needs the icon's bounds set, so they are taken from its
        // intrinsic size; the same drawable and white span are shared by whichever branch fires.
        Drawable dr = getResources().getDrawable(R.drawable.p_alert_ico);
        dr.setBounds(new Rect(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight()));
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.white));

        if(StringUtil.isStringLengthOver(mEtName.getText().toString(), 47)){
            SpannableStringBuilder ssb = new SpannableStringBuilder( getResources().getString(R.string.string_user_registration_error_regist_username_over));
            ssb.setSpan(fcs, 0, getResources().getString(R.string.string_user_registration_error_regist_username_over).length(), 0);;
            mEtName.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
            mEtName.setError(ssb, dr);
            mEtName.requestFocus();
            return false;
        } else if(!StringUtil.isValidName(mEtName.getText().toString())){
            SpannableStringBuilder ssb = new SpannableStringBuilder( getResources().getString(R.string.inputValidLastNameForm));
            ssb.setSpan(fcs, 0, getResources().getString(R.string.inputValidLastNameForm).length(), 0);;
            mEtName.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
            mEtName.setError(ssb, dr);
            mEtName.requestFocus();
            return false;
        } else if (StringUtil.hasEmoji(mEtName.getText().toString())) {
            SpannableStringBuilder ssb = new SpannableStringBuilder( getResources().getString(R.string.inputValidLastNameForm));
            ssb.setSpan(fcs, 0, getResources().getString(R.string.inputValidLastNameForm).length(), 0);;
            mEtName.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
            mEtName.setError(ssb, dr);
            mEtName.requestFocus();
            return false;
        } else if(!StringUtil.isValidEmail(mEtEmail.getText().toString())){
            SpannableStringBuilder ssb = new SpannableStringBuilder( getResources().getString(R.string.inputValidEmailForm));
            ssb.setSpan(fcs, 0, getResources().getString(R.string.inputValidEmailForm).length(), 0);;
            mEtEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
            mEtEmail.setError(ssb, dr);
            mEtEmail.requestFocus();
            return false;
        } else if(!PoLinkServiceUtil.isValidPassword(getApplicationContext(), mEtPassword.getText().toString())){
            SpannableStringBuilder ssb = new SpannableStringBuilder( getResources().getString(R.string.inputValidPWForm));
            ssb.setSpan(fcs, 0, getResources().getString(R.string.inputValidPWForm).length(), 0);;
            mEtPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
            mEtPassword.setError(ssb, dr);
            mEtPassword.requestFocus();
            return false;
        }
        return true;
    }

    private void setEnableNext()
    {
        if(checkEmpty()) {
            setEnableRegistbutton(true);
        }
        else {
            setEnableRegistbutton(false);
        }
    }

    private void setEnableRegistbutton(boolean enable)
    {
        mBtnRegist.setEnabled(enable);
    }

    /**
     * Email and password made only of whitespace count as empty. The name is not required for the
     * button to enable, and both agreement boxes are checked here.
     */
    private boolean checkEmpty()
    {
        return !(TextUtils.isEmpty(mEtEmail.getText().toString().trim()) || TextUtils.isEmpty(mEtPassword.getText().toString().trim()))
                && mCbCheck.isChecked() && mCbCheck2.isChecked();
    }

    /**
     * After the base handler runs and the user level is stored, regist results are handled here
     * only while the auto-regist flag is false, as the register button leaves it; login results
     * always go to the inherited handlers. A resultCode of 0 counts as success for both.
     */
    @Override
    public void OnAccountResult(final PoAccountResultData result)
    {
        super.OnAccountResult(result);

        PoLinkUserInfo.getInstance().setUserLevel(result.level);

        if (result.requestSubCategory.equals("regist")) {
            if(!PoLinkLoginSetupData.getInstance().isAutoRegist())
            {
                if(result.resultCode == 0) {
                    handleRegistSuccessResult(result, false, false);
                }
                else {
                    handleRegistFailResult(result);
                }
            }
        }
        else if (result.requestSubCategory.equals("login")) {
            if(result.resultCode == 0) {
                handleLoginSuccessResult(result, false);
            }
            else {
                handleLoginFailResult(result, false);
            }
        }
    }

    /**
     * Routes the inherited registration hook through regist(), so it gets the same guest-switch
     * branching and loading indicator as the button.
     */
    @Override
    protected void requestRegistAccount()
    {
        regist();
    }

    /**
     * Result of the guest-switch registration started in regist() or doRegist(String): loading is
     * hidden first; on resultCode 0 the new user id is logged and the activity finishes with
     * RESULT_GUEST_SWITCH_REGIST_SUCCESS, otherwise it goes to handleRegistFailResult like a
     * failed regist.
     */
    @Override
    public void OnSwitchRegistResult(PoAccountResultData result) {
        hideLoading();
        if(result.resultCode == 0) {
            recordRegistGuestLog(result.userId);
            setResult(RESULT_GUEST_SWITCH_REGIST_SUCCESS);
            finish();
        } else {
            handleRegistFailResult(result);
        }
    }
}
