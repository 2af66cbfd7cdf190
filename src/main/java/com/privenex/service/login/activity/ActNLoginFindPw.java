/*
 * Password-reset screen: the user types an email address and the reset request goes through a data
 * control, chosen by app flavour, which reports back through OnFindPwResult or OnHttpFail.
 * requestFindPw checks the email format, network availability and server-management status before
 * it shows the loading indicator, stores the email in PoLinkLoginSetupData and calls doFindPw. The
 * result handler hides the loading indicator and turns the result code into a toast or a dialog,
 * using the stored email. Text-change and editor callbacks keep the send button, the clear button
 * and the error display in step with the field.
 */
package com.privenex.service.login.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.office.link.R;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.login.datacontrol.FindPwDataControl;
import com.privenex.service.login.datacontrol.GlobalLgFindPwDataControl;
import com.privenex.util.DeviceUtil;
import com.privenex.util.FontUtils;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.StringUtil;

public class ActNLoginFindPw extends ActNLoginUIBase implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, FindPwDataControl.FindPwDataCallback {

    FindPwDataControl mDataControl;

    LinearLayout mLlFindPwContainer;
    TextView mTvTitle;
    TextView mTvFindPwDesc;
    EditText mEtFindPw;
    Button mBtnFindPw;
    TextView mTvCsSupport;
    TextView mTvCsSupportDesc;
    ImageButton mIbPwClear;
    View mFindPwUnder;

    public static String KEY_FIND_PW_EMAIL = "KEY_FIND_PW_EMAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global and LG flavours use the GlobalLgFindPwDataControl subclass; both forms receive
        // this activity as their result callback.
        if(PoLinkServiceUtil.isFlavourGlobalOrLG()){
            mDataControl = new GlobalLgFindPwDataControl(this, this);
        }else{
            mDataControl = new FindPwDataControl(this, this);
        }
        setContentView(R.layout.act_n_login_find_pw);
        InitLayout();

        updateActCreateLog("Login","SearchPassword");
    }

    @Override
    public void finish() {

        // Detaches this activity from the data control before finishing, so the finished screen is
        // no longer registered as its callback.
        mDataControl.setFindPwControlCallback(null);

        super.finish();
    }

    private void InitLayout()
    {
        // Because the status bar is made translucent, the title's top margin is increased further
        // down by the indicator height to keep it from being drawn under the bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mLlFindPwContainer = (LinearLayout)findViewById(R.id.llFindPwLayout);
        mTvTitle = (TextView)findViewById(R.id.tvTitle);
        mTvFindPwDesc = (TextView)findViewById(R.id.tvFindPwDesc);
        mEtFindPw = (EditText)findViewById(R.id.etFindPw);
        mBtnFindPw = (Button)findViewById(R.id.btnFindPw);
        mTvCsSupport = (TextView)findViewById(R.id.tvCsSupport);
        mTvCsSupportDesc = (TextView)findViewById(R.id.tvCsSupportDesc);
        mIbPwClear = (ImageButton)findViewById(R.id.ibPwClear);
        mFindPwUnder = findViewById(R.id.vFindPwUnder);

        //set listener
        mBtnFindPw.setOnClickListener(this);
        mTvCsSupport.setOnClickListener(this);
        mIbPwClear.setOnClickListener(this);

        mEtFindPw.addTextChangedListener(this);
        mEtFindPw.setOnEditorActionListener(this);

        //set RobotoFont
        FontUtils.setRobotoFont(this, mEtFindPw, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(this, mTvFindPwDesc, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(this, mBtnFindPw, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(this, mTvCsSupport, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(this, mTvCsSupportDesc, FontUtils.RobotoFontType.LIGHT);

        //set focusChangeListener
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline uses the divider color by default and switches to the highlight
                // color while the email field has focus.
                int color = getResources().getColor(R.color.login_login_divided_line);
                if(hasFocus)
                    color = getResources().getColor(R.color.login_login_find_text);

                switch(v.getId()){
                    case R.id.etFindPw:
                        mFindPwUnder.setBackgroundColor(color);
                        break;
                }
            }
        };

        mEtFindPw.setOnFocusChangeListener(focusListener);

        // prefill find pw email
        Intent intent = getIntent();
        // A caller can prefill the address with the KEY_FIND_PW_EMAIL extra; a missing or empty
        // value leaves the field blank.
        if (intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString(KEY_FIND_PW_EMAIL))) {
            mEtFindPw.setText(intent.getExtras().getString(KEY_FIND_PW_EMAIL));
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mTvTitle.getLayoutParams();
        lp.topMargin += DeviceUtil.getIndicatorHeight(this);
        mTvTitle.setLayoutParams(lp);

        // Sets the initial button and clear-icon state, which matters when nothing was prefilled
        // and no text change has fired.
        setEnableNext();
    }

    public void requestFindPw()
    {
        // The checks run in order and each returns early, so the loading indicator appears only
        // once every check has passed.
        if(!checkValidForm())
            return;

        if(!DeviceUtil.isNetworkEnable(getApplicationContext())) {
            Toast.makeText(this, getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }

        if(PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()){
            Toast.makeText(this, getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();

        String email = mEtFindPw.getText().toString().trim();
        // The email is stored here so OnFindPwResult reports the address that was actually sent,
        // even if the field has changed since.
        PoLinkLoginSetupData.getInstance().setFindPwEmail(email);

        mDataControl.doFindPw(email);
    }

    private boolean checkValidForm() {
        // Validation uses the trimmed text, so leading or trailing spaces do not cause rejection.
        if(!StringUtil.isValidEmail(mEtFindPw.getText().toString().trim())){
            Drawable drawable = getResources().getDrawable(R.drawable.p_alert_ico);
            drawable.setBounds(new Rect(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));

            ForegroundColorSpan fcsRed = new ForegroundColorSpan(getResources().getColor(R.color.white));
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getResources().getString(R.string.inputValidEmailForm));
            ssbuilder.setSpan(fcsRed, 0, getResources().getString(R.string.inputValidEmailForm).length(), 0);

            // Shows the message span together with the alert icon as the field's error and moves
            // focus there so the user can correct it.
            mEtFindPw.setError(ssbuilder, drawable);
            mEtFindPw.requestFocus();
            return false;
        } else{
            removeError(mEtFindPw);
        }

        return true;
    }

    private void removeError(EditText et) {
        et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        et.setError(null);
    }

    private void setEnableNext()
    {
        // email exist
        if(TextUtils.isEmpty(mEtFindPw.getText().toString()))
        {
            mBtnFindPw.setEnabled(false);
            mIbPwClear.setVisibility(View.GONE);
        }
        else
        {
            mBtnFindPw.setEnabled(true);
            mIbPwClear.setVisibility(View.VISIBLE);
        }
    }

	@Override
    public void OnFindPwResult(PoAccountResultData result) {
        hideLoading();

        String email = PoLinkLoginSetupData.getInstance().getFindPwEmail();
        String msg = null;

        // Code 0 shows the success message with the stored email; other codes are mapped below.
        if(result.resultCode == 0)
        {
            msg = String.format(getString(R.string.findPwResult),email);
        }
        else
        {
            switch(result.resultCode)
            {
                case 102:
                    msg = String.format(getString(R.string.findPwResultFailNoExist));
                    break;

                case 142:
                    // Code 142 shows a dialog instead of a toast and returns, so no toast follows.
                    DlgFactory.createDefaultDialog(this, null, 0, getString(R.string.orange_find_password_description), getString(R.string.confirm), null, null, true, null).show();
                    return;

                case 143:
                    // Codes 143 and 144 return without any message.
                    return;

                case 144:
                    return;

                default:
                    // Any other code formats the email and the numeric code into the failure text,
                    // for example code 500 gives the fail message with the address and 500.
                    msg = String.format(getString(R.string.findPwResultFail),email, result.resultCode);
                    break;
            }
        }

        if(!TextUtils.isEmpty(msg))
            Toast.makeText( this, msg, Toast.LENGTH_SHORT).show();
    }

     @Override
     public void OnHttpFail(PoHttpRequestData httpData, int err, String errMsg)
     {
         // Only the loading indicator is cleared; no message is shown for transport failures.
         hideLoading();
     }

    @Override
    public void onClick(View view) {
        if(view.equals(mBtnFindPw)) {
            requestFindPw();
            recordClickEvent("Send");
        }
        else if(view.equals(mIbPwClear)) {
            // Clearing the text fires onTextChanged, which disables the send button and hides this
            // clear icon.
            mEtFindPw.setText("");
            return;
        }
        else if(view.equals(mTvCsSupport)) {
            // When that app is detected, a toast is shown instead, and the support click is not
            // recorded.
            if(DeviceUtil.isExistMegaStudyApp(getApplicationContext())){
                Toast.makeText(getApplicationContext(), R.string.mega_study_sns_login_toast, Toast.LENGTH_LONG).show();
                return;
            }

            recordClickEvent("Support");
            // Stops here when checkServiceConnection returns false; otherwise the FAQ support page
            // is opened.
            if (!PoLinkServiceUtil.checkServiceConnection(this, true, false)) {
                return;
            }

            PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_FAQ);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit clears a shown validation error and recomputes the button state.
        removeError(mEtFindPw);
        setEnableNext();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(v.getId() == mEtFindPw.getId()){
            // IME actions usually arrive with a null event, hence the null check before the
            // Enter-key test.
            if(actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                requestFindPw();
            }
        }

        // Returning false leaves the editor's default action handling in place after the request
        // is started.
        return false;
    }
}
