/*
 * Dialog that lets the signed-in user set a password and sends it through the shared
 * PoLinkUserInfo instance. The set button is enabled only while the trimmed input is non-empty. A
 * tap checks the network and the password format, disables the button, registers the dialog as a
 * listener and sends the request. The "modifyinfo" reply re-enables the button, then either
 * dismisses on success or keeps the dialog open with an error toast. dismiss() unregisters the
 * listener, and neither a touch outside nor back cancels the dialog.
 */
package com.privenex.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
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
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

public class DlgPasswordSet extends Dialog implements TextWatcher, View.OnClickListener, View.OnTouchListener, PoLinkUserInfo.PoLinkUserInfoListener {

	EditText mEtPw;
	Button mBtnSet;
	Context mContext;
	ImageButton mIbShowPw;
	/**
	 * Prefill value read in onCreate, so setPassword must be called before the dialog is first
	 * shown to take effect.
	 */
	String mPassword;

	public DlgPasswordSet(Context context) {
		super(context);
		mContext = context;
	}

	public void setPassword(String password){
		mPassword = password;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		if (getWindow() == null)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setContentView(R.layout.password_set_layout);
		// With cancelling disabled and onBackPressed overridden as empty, the dialog closes by
		// itself only after a successful result.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		Init();
	}

	@Override
	public void dismiss() {
		// Unregistering before closing stops replies to later requests from reaching a dismissed
		// dialog.
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
		super.dismiss();
	}

	private void Init(){
		mEtPw = (EditText) getWindow().findViewById(R.id.etPw);
		mIbShowPw = (ImageButton) getWindow().findViewById(R.id.ibShowPw);
		mBtnSet = (Button)getWindow().findViewById(R.id.btnSet);

		mEtPw.setOnClickListener(this);
		mBtnSet.setOnClickListener(this);

		mEtPw.addTextChangedListener(this);
		mIbShowPw.setOnTouchListener(this);

		// The initial button state follows the prefill; with no prefill the user must type before
		// submitting.
		if( !TextUtils.isEmpty(mPassword) ){
			mEtPw.setText(mPassword);
			mEtPw.setSelection(mPassword.length());
			mBtnSet.setEnabled(true);
		}else{
			mBtnSet.setEnabled(false);
		}
	}

	public String getEtPassword() {
		return mEtPw.getText().toString();
	}

	private void setPwShowType(int inputType){
		mEtPw.setInputType(inputType);
		// Changing the input type moves the cursor, so it is put back at the end of the text.
		mEtPw.setSelection(mEtPw.getText().length());
	}

	private boolean checkValidInput(){

		// Clears any earlier error so only the message from the current check shows.
		mEtPw.setError(null);
		String password = mEtPw.getText().toString().trim();
		if( !PoLinkServiceUtil.isValidPassword(getContext(), password) ){
			mEtPw.setError(getContext().getString(R.string.inputValidPWForm ));
			mEtPw.requestFocus();
			return false;
		}
		return true;

	}

	DialogListener mListener = new DialogListener() {
		@Override
		public void onClickDialogItem(boolean okOrNo, boolean isChecked,boolean doNotShow, int which) {
		}
	};

	private boolean isEmptyInputText(){
		// Returns true when the trimmed text is not empty; for example, "  " gives false and keeps
		// the button disabled.
		return !TextUtils.isEmpty( mEtPw.getText().toString().trim() );
	}

	@Override
	public void onClick(View v) {
		if(v == mBtnSet){
			// The network check runs first, so a tap while offline shows a toast without touching
			// the field error.
			if( !DeviceUtil.isNetworkEnable(getContext()) ){
				Toast.makeText(getContext(), getContext().getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
				return;
			}

			if( !checkValidInput() )
				return;

			// The trimmed text is sent, so " abc123 " goes as "abc123", the same string that was
			// validated.
			String passwordText = mEtPw.getText().toString().trim();
			// Stays disabled until a reply or an HTTP failure arrives, so one tap sends one
			// request.
			mBtnSet.setEnabled( false );

			// Registering before the request ensures the reply finds this dialog as a listener.
			PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
			PoLinkUserInfo.getInstance().requestSetUserPassword(passwordText);

			PoHomeLogMgr.getInstance().recordPopUpActionLog("SetPassword", "SetPasswordPopup", "OK");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mBtnSet.setEnabled( isEmptyInputText() );
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The password shows as plain text only while the eye button is held; releasing or
			// cancelling the touch masks it again.
			setPwShowType(InputType.TYPE_CLASS_TEXT);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setPwShowType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
			break;
		}

		// Returning false leaves the event open to the button's other handling.
		return false;
	}

	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultData) {}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void OnAccountResult(PoAccountResultData data) {
		// The shared instance reports every account result to each listener, so only the
		// "modifyinfo" reply is handled here.
		if(data.requestSubCategory.equals("modifyinfo")){

			mBtnSet.setEnabled( true );

			// Result 0 is success; any other code keeps the dialog open. For example, code 205
			// fills the changePwFail format with 205.
			if( data.resultCode == 0 ){
				String msg = getContext().getResources().getString(R.string.result_set_pw_success);
				Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
				dismiss();
			}else{

				String msg = "";
                if (data.resultCode == 103) { //103 현재비밀번호를 입력하라는 에러문구 표시.
                    msg = getContext().getString(R.string.changePwFail_incorrect);
                } else {
                    msg = String.format(getContext().getResources().getString(R.string.changePwFail), data.resultCode);
                }

				Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void OnHttpFail(PoHttpRequestData httpData, int nErrorCode, String errorMsg) {
		// Only failures with sub-category 7 re-enable the button; others leave it disabled.
		if (httpData.subCategoryCode == 7) {
			mBtnSet.setEnabled( true );
		}
	}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData resultData) {}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData) {}

	@Override
	public void onAccountUserInfoModified(PoLinkUserInfoData oldUserInfo,PoLinkUserInfoData newUserInfo) {}

    @Override
    public void OnAccountResultDownLoadComplete() {}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData) {}

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData) {
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData resultImpl) {
	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData resultData) {

	}

	@Override
	public void OnAccountResultPasswordCheck(boolean validPassWord) {
	}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType resultData) {
	}

	@Override
	public void OnAccountCreateOneTimeLogin(String OneTimePw) {
	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData resultData) {
	}

	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList resultData) {
	}
}
