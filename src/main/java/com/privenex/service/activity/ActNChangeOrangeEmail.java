package com.privenex.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.office.link.R;
import com.privenex.service.data.PoLinkLoginSetupData;

/**
 * The operator's e-mail (extra "email") already has an account: the user signs in to it with its
 * password. Closes with RESULT_LOGIN_SUCCESS and the account's userId and userLevel, or with
 * RESUlT_LOGIN_FAIL_CHANGE_ORANGE_EMAIL when the user leaves.
 */
public class ActNChangeOrangeEmail extends ActNLoginBase implements View.OnClickListener {

	private String mEmail;
	private EditText mEtPw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_n_change_orange_email);
		mEmail = getIntent().getStringExtra("email");
		((TextView) findViewById(R.id.tvEmail)).setText(mEmail);
		mEtPw = (EditText) findViewById(R.id.etPw);
		((Button) findViewById(R.id.btnLogin)).setOnClickListener(this);
		setResult(RESUlT_LOGIN_FAIL_CHANGE_ORANGE_EMAIL);
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(mEtPw.getText())) {
			Toast.makeText(this, R.string.inputValidPWForm, Toast.LENGTH_SHORT).show();
			return;
		}
		PoLinkLoginSetupData.getInstance().setLoginEmail(mEmail);
		PoLinkLoginSetupData.getInstance().setLoginPw(mEtPw.getText().toString());
		doLogin(false);
	}

	@Override
	public void OnAccountResult(PoAccountResultData result) {
		super.OnAccountResult(result);
		if (!"login".equals(result.requestSubCategory))
			return;
		if (result.resultCode == 0) {
			Intent data = new Intent();
			data.putExtra("userId", result.userId);
			data.putExtra("userLevel", result.level);
			setResult(RESULT_LOGIN_SUCCESS, data);
			finish();
		} else {
			handleLoginFailResult(result, false);
		}
	}
}
