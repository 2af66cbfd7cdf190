package com.privenex.service.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.login.activity.ActNLoginUIBase;
import com.privenex.service.login.impl.PoHttpLoginEmailInfoListenerImpl;

/**
 * Finds the account of an e-mail address: asks the server for its login info and returns what it
 * found (PoHttpLoginEmailInfoListenerImpl sets the result and closes the screen): the e-mail to
 * sign in with (RESULT_ACCOUNT_LOGIN, the e-mail in the intent's action), an account that signs in
 * with a social network only, or no account.
 */
public class ActFindAccount extends ActNLoginUIBase implements View.OnClickListener {

	public static final int RESULT_ACCOUNT_LOGIN = 200;
	public static final int RESULT_ACCOUNT_REGIST_ONLY_SNS = 201;
	public static final int RESULT_ACCOUNT_NOT_EXIST = 202;

	private EditText mEtEmail;
	private Button mBtnFind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_find_account);
		mEtEmail = (EditText) findViewById(R.id.etEmail);
		mBtnFind = (Button) findViewById(R.id.btnFindAccount);
		mBtnFind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String email = mEtEmail.getText().toString().trim();
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			Toast.makeText(this, R.string.inputValidEmailForm, Toast.LENGTH_SHORT).show();
			return;
		}
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(new PoHttpLoginEmailInfoListenerImpl(this));
		PoLinkHttpInterface.getInstance().IHttpAccountEmailLoginInfo(email);
		showLoading();
	}
}
