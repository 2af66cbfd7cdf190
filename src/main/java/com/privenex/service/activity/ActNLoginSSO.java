package com.privenex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.polink.team.PoLinkOrangeDMFIOperator;
import com.privenex.office.link.R;
import com.privenex.service.login.activity.ActNLoginUIBase;
import com.privenex.service.sso.PoWebView;
import com.privenex.service.sso.client.GyeonggiWebViewClient;
import com.privenex.service.sso.client.OOutWebViewClient;
import com.privenex.service.sso.client.SSOWebViewClient;
import com.privenex.service.sso.client.WebViewClientBase;

/**
 * Shows a sign-in page (extras URL and TYPE: 0 SSO, 1 the operator's page, 2 the school account)
 * and hands its outcome on: the operator's results go to its operator, the others back to the
 * caller (RESULT_OK with EXTRA_RESULT_CODE and EXTRA_RESULT_DATA).
 */
public class ActNLoginSSO extends ActNLoginUIBase implements PoWebView.UIChannel {

	public static final String EXTRA_RESULT_CODE = "resultCode";
	public static final String EXTRA_RESULT_DATA = "resultData";

	private PoWebView mWebView;
	private ProgressBar mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_n_login_sso);
		mWebView = (PoWebView) findViewById(R.id.wvSSO);
		mProgress = (ProgressBar) findViewById(R.id.pbSSO);

		String url = getIntent().getStringExtra("URL");
		int type = getIntent().getIntExtra("TYPE", 0);
		WebViewClientBase client;
		if (type == 1)
			client = new OOutWebViewClient(mWebView, this);
		else if (type == 2)
			client = new GyeonggiWebViewClient(mWebView, this);
		else
			client = new SSOWebViewClient(mWebView, this);
		mWebView.setClient(client);
		if (url != null)
			mWebView.loadUrl(url);
	}

	@Override
	public void onFinished(int type, int resultCode, String resultData) {
		if (type == 1) {
			PoLinkOrangeDMFIOperator.getInstance().OnOrangeFinished(type, resultCode, resultData);
		} else if (type == 0 && getIntent().getStringExtra("URL") != null && getIntent().getStringExtra("URL").contains("/orange/")) {
			PoLinkOrangeAMEAOperator.getInstance().OnOrangeFinished(type, resultCode, resultData);
		} else {
			Intent data = new Intent();
			data.putExtra(EXTRA_RESULT_CODE, resultCode);
			data.putExtra(EXTRA_RESULT_DATA, resultData);
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public void requestShowProgress() {
		mProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void requestHideProgress() {
		mProgress.setVisibility(View.GONE);
	}

	@Override
	public void requestHideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(mWebView.getWindowToken(), 0);
	}
}
