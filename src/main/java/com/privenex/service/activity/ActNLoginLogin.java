package com.privenex.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.office.link.R;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.login.activity.ActNLoginFindPw;

/**
 * Sign-in with e-mail and password. The result goes back to the caller (ActNLoginMain, request
 * 11): RESULT_LOGIN_SUCCESS with the announcements, or one of the RESULT_LOGIN_FAIL_... codes.
 * Extras: KEY_DIRECT_LOGIN_EMAIL or orangeEmail fill in the e-mail; KEY_LOGIN_MODE 1 goes straight
 * to finding the password.
 */
public class ActNLoginLogin extends ActNLoginBase implements View.OnClickListener {

	public static final String KEY_LOGIN_MODE = "KEY_LOGIN_MODE";
	public static final String KEY_DIRECT_LOGIN_EMAIL = "KEY_DIRECT_LOGIN_EMAIL";
	public static final int LOGIN_MODE_FIND_PW = 1;

	private EditText mEtEmail;
	private EditText mEtPw;
	private Button mBtnLogin;
	private TextView mTvFindPw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_n_login_login);

		mEtEmail = (EditText) findViewById(R.id.etEmail);
		mEtPw = (EditText) findViewById(R.id.etPw);
		mBtnLogin = (Button) findViewById(R.id.btnLogin);
		mTvFindPw = (TextView) findViewById(R.id.tvFindPw);
		mBtnLogin.setOnClickListener(this);
		mTvFindPw.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		String email = PoLinkLoginSetupData.getInstance().getLoginEmail();
		if (extras != null) {
			if (!TextUtils.isEmpty(extras.getString(KEY_DIRECT_LOGIN_EMAIL)))
				email = extras.getString(KEY_DIRECT_LOGIN_EMAIL);
			else if (!TextUtils.isEmpty(extras.getString("orangeEmail")))
				email = extras.getString("orangeEmail");
		}
		mEtEmail.setText(email);
		focusFirstEmptyField(this);

		if (extras != null && extras.getInt(KEY_LOGIN_MODE) == LOGIN_MODE_FIND_PW)
			showFindPassword();
	}

	/** The step of onCreate that runs once the screen is set up: focus goes to the first empty field. */
	static void focusFirstEmptyField(ActNLoginLogin activity) {
		if (TextUtils.isEmpty(activity.mEtEmail.getText()))
			activity.mEtEmail.requestFocus();
		else
			activity.mEtPw.requestFocus();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnLogin)
			login();
		else if (v == mTvFindPw)
			showFindPassword();
	}

	private void login() {
		String email = mEtEmail.getText().toString().trim();
		String password = mEtPw.getText().toString();
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			Toast.makeText(this, R.string.inputValidEmailForm, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.inputValidPWForm, Toast.LENGTH_SHORT).show();
			return;
		}
		PoLinkLoginSetupData.getInstance().setAutoRegist(false);
		PoLinkLoginSetupData.getInstance().setLoginEmail(email);
		PoLinkLoginSetupData.getInstance().setLoginPw(password);
		doLogin(false);
	}

	private void showFindPassword() {
		Intent intent = new Intent(this, ActNLoginFindPw.class);
		intent.putExtra(ActNLoginFindPw.KEY_FIND_PW_EMAIL, mEtEmail.getText().toString().trim());
		startActivity(intent);
	}

	@Override
	public void OnAccountResult(PoAccountResultData result) {
		super.OnAccountResult(result);
		if ("login".equals(result.requestSubCategory)) {
			if (result.resultCode == 0)
				handleLoginSuccessResult(result, false);
			else
				handleLoginFailResult(result, false);
		}
	}
}
