/*
 * Drives a sign-in page in a WebView and reads its result through a JavaScript bridge. When a
 * started or finished page's decoded URL contains "polaris_service", the client asks the page to
 * run getNameIdForAndroid. When the page calls sendResultData on OOutWebViewInterface, the data is
 * reported through the channel with type 1, but only the first time.
 */
package com.privenex.service.sso.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.privenex.service.sso.PoWebView;

public class OOutWebViewClient extends WebViewClientBase {
	
	private final String ORANGE_OUT_RESULT = "polaris_service";
	private boolean isExecuted = false;
	
	public OOutWebViewClient(PoWebView webView, PoWebView.UIChannel channel) {
		super(webView, channel);
		
		webViewInterface = new OOutWebViewInterface();
	}
	
	@Override
	public WebViewInterface getInterface() {
		return webViewInterface;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		// Decoding first lets an escaped marker in the URL still match.
		url = android.net.Uri.decode(url);
		if(url.contains(ORANGE_OUT_RESULT)) {
			getResultData();
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		url = android.net.Uri.decode(url);
		if(url.contains(ORANGE_OUT_RESULT)) {
			getResultData();
		}
	}
	
	/**
	 * Start and finish can both fire for one URL, so the script may be requested twice; isExecuted
	 * keeps the channel from seeing a second result.
	 */
	private synchronized void getResultData() {
		
		String strURL = "javascript:" + "(" + "function(){" + "getNameIdForAndroid()" + "})()";
		webView.loadUrl(strURL);
	}
	
	public class OOutWebViewInterface implements WebViewInterface {
		
		@Override
		@JavascriptInterface
		public void sendResultData(String resultData) {
			
			// The first result wins, and later calls are ignored for the life of this client.
			if (!isExecuted){
				channel.onFinished(1, 0, resultData);
				isExecuted = true;
			}
		}
	}

}
