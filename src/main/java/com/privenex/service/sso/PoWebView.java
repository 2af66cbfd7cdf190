package com.privenex.service.sso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.privenex.service.sso.client.WebViewClientBase;

/**
 * The web view of the sign-in pages (team SSO, the operator's pages, the school account): it runs
 * the pages' scripts and gives them the client's bridge under the name "Android".
 */
public class PoWebView extends WebView {

	/** What a sign-in page asks of the screen that shows it. */
	public interface UIChannel {
		/** The page is done: type 0 SSO, 1 the operator's page, 2 the school account. */
		void onFinished(int type, int resultCode, String resultData);

		void requestShowProgress();

		void requestHideProgress();

		void requestHideKeyboard();
	}

	public static final String JS_INTERFACE_NAME = "Android";

	public PoWebView(Context context) {
		super(context);
	}

	public PoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public void setClient(WebViewClientBase client) {
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		setWebViewClient(client);
		if (client.getInterface() != null)
			addJavascriptInterface(client.getInterface(), JS_INTERFACE_NAME);
	}
}
