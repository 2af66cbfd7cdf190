package com.privenex.service.sso.client;

import android.webkit.WebViewClient;

import com.privenex.service.sso.PoWebView;

/**
 * Base of the sign-in page clients: each watches the pages of its web view and reports the
 * outcome through the channel of the screen that shows it.
 */
public abstract class WebViewClientBase extends WebViewClient {

	protected final PoWebView webView;
	protected final PoWebView.UIChannel channel;
	protected WebViewInterface webViewInterface;

	public WebViewClientBase(PoWebView webView, PoWebView.UIChannel channel) {
		this.webView = webView;
		this.channel = channel;
	}

	/** The JavaScript bridge of the pages, or null when the client has none. */
	public abstract WebViewInterface getInterface();
}
