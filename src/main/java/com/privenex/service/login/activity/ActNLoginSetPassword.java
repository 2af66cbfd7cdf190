/*
 * Lets the user set a password for the registration email shown on screen. The button is enabled
 * only while the trimmed input is non-empty. A click validates the input, shows the loading
 * dialog, subscribes to PoLinkUserInfo and sends the trimmed password. The answer comes back
 * through OnAccountResult with sub-category "modifyinfo" or through OnHttpFail with code 7.
 * Success returns RESULT_SUCCESS_SET_PW and finishes. Failure re-enables the button so the user
 * can retry. Back presses are swallowed, and a button held down reveals the password while
 * pressed.
 */
package com.privenex.service.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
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
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.util.DeviceUtil;
import com.privenex.util.FontUtils;
import com.privenex.util.PoLinkServiceUtil;

public class ActNLoginSetPassword extends ActNLoginUIBase implements TextWatcher, View.OnClickListener, View.OnTouchListener, PoLinkUserInfo.PoLinkUserInfoListener {
    /**
     * Set only when the server accepts the new password, just before finish.
     */
    public static final int RESULT_SUCCESS_SET_PW = 10001;
    
    TextView mTvTitle;
    TextView mTvSetPwDesc;
    ImageView mIvThumb;
    TextView mTvEmail;
    ImageButton mIbShowPW;
    EditText mEtPw;
    Button mBtnSetPw;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateActCreateLog("SetPassword", "SetPassword");
        setContentView(R.layout.act_n_login_set_pw);
        InitLayout();
    }

    private void InitLayout(){     
        mTvTitle = (TextView)findViewById(R.id.tvTitle);
        mTvSetPwDesc = (TextView)findViewById(R.id.tvSetPwDesc);
        mIvThumb = (ImageView)findViewById(R.id.ivThumb);
        mTvEmail = (TextView)findViewById(R.id.tvEmail);
        mIbShowPW = (ImageButton)findViewById(R.id.ibShowPw);
        mEtPw = (EditText)findViewById(R.id.etPw);
        mBtnSetPw = (Button)findViewById(R.id.btnSetPw);

        // A touch listener instead of a click listener, so the password can be shown on press and
        // hidden again on release.
        mIbShowPW.setOnTouchListener(this);
        mBtnSetPw.setOnClickListener(this);
        // Starts disabled. onTextChanged calls setEnableNext on each edit to switch it.
        mBtnSetPw.setEnabled(false);
        mEtPw.addTextChangedListener(this);
        
        mTvEmail.setText(PoLinkLoginSetupData.getInstance().getRegEmail());

        FontUtils.setRobotoFont(this, mTvTitle, FontUtils.RobotoFontType.THIN);
        FontUtils.setRobotoFont(this, mTvSetPwDesc, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(this, mTvEmail, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(this, mEtPw, FontUtils.RobotoFontType.LIGHT);
        FontUtils.setRobotoFont(this, mBtnSetPw, FontUtils.RobotoFontType.LIGHT);

        // As in the guest screen, the title clears the translucent status bar set by the base
        // class. Here the cast requires tvTitle to sit in a LinearLayout.
        LinearLayout.LayoutParams aParams = (LinearLayout.LayoutParams)mTvTitle.getLayoutParams();
        aParams.topMargin += DeviceUtil.getIndicatorHeight(this);
        mTvTitle.setLayoutParams(aParams);
    }

    /**
     * Empty on purpose, so the back key does nothing. Within this class the screen closes only
     * through the finish after a successful password set.
     */
    @Override
    public void onBackPressed() {
    }
    
    /**
     * Trimming means whitespace-only input such as three spaces becomes "" and keeps the button
     * disabled.
     */
    private void setEnableNext(){

        if(!TextUtils.isEmpty(mEtPw.getText().toString().trim()))
            mBtnSetPw.setEnabled(true);
        else
            mBtnSetPw.setEnabled(false);        
    }

    /**
     * Clears any earlier error first, so a now-valid input shows none. The password rule itself
     * lives in PoLinkServiceUtil.isValidPassword, checked on the trimmed text.
     */
    private boolean checkValidInput(){

        mEtPw.setError(null);
        
        if(!PoLinkServiceUtil.isValidPassword(this, mEtPw.getText().toString().trim())){
            mEtPw.setError(getString(R.string.inputValidPWForm));
            mEtPw.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Setting the input type can move the cursor, so it is placed back at the end of the text.
     */
    private void setPwShowType(int type){
        mEtPw.setInputType(type);
        mEtPw.setSelection(mEtPw.getText().length());
    }
    
    /**
     * The listener is removed both here and in onDestroy. It is therefore dropped whether the
     * activity ends through finish or is destroyed some other way.
     */
    @Override
    public void finish(){
        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
        super.finish();
    }

    @Override
    protected void onDestroy(){
        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v){
        
        // The button is disabled while the request runs, to block repeat submissions.
        // OnAccountResult for "modifyinfo", or OnHttpFail with code 7, enables it again. The same
        // trimmed text that passed validation is the one sent.
        if(v == mBtnSetPw){

            if(checkValidInput()){
                showLoading();
                
                String inputPW = mEtPw.getText().toString().trim();

                mBtnSetPw.setEnabled(false);
                
                PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
                PoLinkUserInfo.getInstance().requestSetUserPassword(inputPW);
                recordClickEvent("Start");
            }
        }
    }

    /**
     * ACTION_DOWN switches to plain text. ACTION_UP or ACTION_CANCEL restore the password
     * variation. Returning false leaves the event unconsumed, so the button still handles its own
     * press state.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event){

        int action = event.getAction();

        switch (action){
        case MotionEvent.ACTION_DOWN:
            setPwShowType(InputType.TYPE_CLASS_TEXT);
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setPwShowType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            break;
        }
        return false;
    }
    
    /**
     * This listener receives every account result, so only the "modifyinfo" sub-category is
     * handled. The button is re-enabled before the code is checked, so a failure can be retried.
     * Code 103 gets the incorrect-password text. Any other non-zero code is formatted into
     * changePwFail, so a 500, for example, shows with 500 in the message.
     */
    @Override
    public void OnAccountResult(PoAccountResultData data) {
        if(data.requestSubCategory.equals("modifyinfo")) {
            mBtnSetPw.setEnabled(true);
            hideLoading();
            
            if(data.resultCode == 0) {
                Toast.makeText(ActNLoginSetPassword.this, getResources().getString(R.string.result_set_pw_success), Toast.LENGTH_SHORT).show();
                setResult(RESULT_SUCCESS_SET_PW);
                finish();
            } else {
                String msg = "";
                if(data.resultCode == 103) {
                    msg = getString(R.string.changePwFail_incorrect);
                } else {
                    msg = String.format(getResources().getString(R.string.changePwFail), data.resultCode);
                }
                Toast.makeText(ActNLoginSetPassword.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Required by PoLinkUserInfoListener; this screen needs only OnAccountResult and OnHttpFail.
     */
    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData aRequestData) {
    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {
    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList result) {
    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {
    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {
    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {
    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType data) {
    }

    @Override
    public void OnAccountCreateOneTimeLogin(String strOneTimeLoginUrl) {
    }

    @Override
    public void OnAccountResultPasswordCheck(boolean bPasswordMatch) {
    }

    @Override
    public void OnAccountResultDownLoadComplete() {
    }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {
    }

    /**
     * Only the password request, code 7, is handled. It gets no toast: the dialog is hidden and
     * the button re-enabled. Other codes are ignored.
     */
    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode, String requestUrl) {
        // 7: 비밀번호 설정 요청
        if(requestData.subCategoryCode == 7) {
            hideLoading();
            mBtnSetPw.setEnabled(true);
        }
    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {
        
    }

    /**
     * Of the TextWatcher callbacks, only onTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
            setEnableNext();        
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
    

    @Override
    public void onAccountUserInfoModified(PoLinkUserInfoData oldData, PoLinkUserInfoData newData) {
    }
}
