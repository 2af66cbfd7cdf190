/*
 * Completes a single sign-on flow in a WebView. Each page start and finish toggles progress by
 * whether the URL mentions the service domain, hides the keyboard on start, and passes the URL to
 * one shared check. When a result URL on that domain arrives and cookies exist for it, the session
 * cookies go into the HTTP header manager and the query's result code is reported through the
 * channel with type 0. Code 121 instead triggers a delayed script call whose answer arrives
 * through SSOWebViewInterface. isFinished limits the check to one completion.
 */
package com.privenex.service.sso.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.service.sso.PoWebView;

import java.util.Locale;

public class SSOWebViewClient extends WebViewClientBase {

	public static final String SSO_PO_RESULT = "/team/sso/result";
	public static final String SSO_ORANGE_RESULT = "/orange/sso/result";
	public static final String POL_DOMAIN = "docs-service.example";
	
	/**
	 * Empty until a result is stored. A non-empty value also stops the result check from running
	 * again.
	 */
	private String ssoResult = "";
	private boolean isFinished = false;
	
	public SSOWebViewClient(PoWebView webView, PoWebView.UIChannel channel) {
		super(webView, channel);
		
		webViewInterface = new SSOWebViewInterface();
	}
	
	@Override
	public WebViewInterface getInterface() {
		return webViewInterface;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		// Progress is shown when a page on the domain starts and hidden when a page elsewhere
		// finishes.
		if(url.contains(POL_DOMAIN)) {
			channel.requestShowProgress();
		}
		channel.requestHideKeyboard();
		// Checking at start as well as at finish can catch the result URL before its page has
		// loaded.
		onPageFinished(url);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		if(!url.contains(POL_DOMAIN)) {
			channel.requestHideProgress();
		}
		onPageFinished(url);
	}
	
	private void onPageFinished(String url) {
		if(isFinished) {
			return;
		}
		
		if(isResultUrl(url) && TextUtils.isEmpty(ssoResult)) {
			int resultCode = getResultCode(url);
			
			// setCookies returns false when no cookie is stored for the URL. Nothing is then
			// reported, and a later page load can try again.
			if(setCookies(url, resultCode)) {
				// For code 121 the data comes back through SSOWebViewInterface, so the script is
				// asked once and isFinished is set here.
				if(resultCode == 121) {
					// The result data is read from the page script.
					getResultData();
					isFinished = true;
				} else {
					// For 1613 the reported string is the decoded redirectURL value. For any other
					// code except 121 it stays the initial empty string.
					if(resultCode == 1613) {
						ssoResult = getRedirenctionUrl(url);
					}
					channel.onFinished(0, resultCode, ssoResult);
					isFinished = true;
				}
			}
		}
	}
	
	private boolean isResultUrl(String url) {
		if(TextUtils.isEmpty(url)) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		String path = uri.getPath();
		if(host == null || path == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		// The host must be the domain itself or end with a dot plus the domain. For example,
		// "a.docs-service.example" passes, but "x-docs-service.example" fails because the dot is
		// required.
		if(!host.equals(POL_DOMAIN) && !host.endsWith("." + POL_DOMAIN)) {
			return false;
		}
		return path.contains(SSO_PO_RESULT) || path.contains(SSO_ORANGE_RESULT);
	}
	
	private String getRedirenctionUrl(String url) {
		// Takes the text after the last "&redirectURL=". If that marker is absent, the whole URL
		// comes back decoded.
		String[] urlSplit = url.split("&redirectURL=");
		return Uri.decode(urlSplit[urlSplit.length - 1]);
	}
	
	private int getResultCode(String url) {
		return Integer.parseInt(url.split("\\?")[1].split("&")[0].split("=")[1]);
	}
	
	private boolean setCookies(String url, int resultCode) {
		if(TextUtils.isEmpty(url)) {
			return false;
		}
		
		String cookieString = CookieManager.getInstance().getCookie(url);
		if(TextUtils.isEmpty(cookieString)) {
			return false;
		}
		
		// Index 0 holds SID, 1 holds AID and 2 holds BID. A cookie that is absent stays null.
		String[] cookies = parseCookie(cookieString);
		PoLinkHttpInterface.getInstance().getHttpHeaderManager().setCookieSID(cookies[0]);
		PoLinkHttpInterface.getInstance().getHttpHeaderManager().setCookieBID(cookies[2]);
		
		// AID is stored only for result code 0, while SID and BID are stored for any code.
		if(resultCode == 0) {
			PoLinkHttpInterface.getInstance().getHttpHeaderManager().setCookieAID(cookies[1]);
		}
		
		return true;
	}
	
	private String[] parseCookie(String cookie) {
		String[] cookies = new String[3];
		String[] spleatCookies = cookie.split(";");
		
		for(String str : spleatCookies) {
			// Splitting on "=" keeps only the text before any second '=' in a value.
			String[] value = str.split("=");
			if(value.length >= 2) {
				value[0] = value[0].trim();
				value[1] = value[1].trim();
				
				// If a name repeats, the later value overwrites the earlier one.
				if(value[0].equals("SID")) {
					cookies[0] = value[1];
				}
				if(value[0].equals("AID")) {
					cookies[1] = value[1];
				}
				if(value[0].equals("BID")) {
					cookies[2] = value[1];
				}
			}
		}
		return cookies;
	}
	
	private synchronized void getResultData() {
		// The script is run 600 ms after this call, on the looper of the thread that created the
		// Handler.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				String strURL = "javascript:" + "(" + "function(){" + "getSSOLoginResponseJsonForAndroid()" + "})()";
				webView.loadUrl(strURL);
			}
		}, 600);
	}

	public class SSOWebViewInterface implements WebViewInterface {

		@Override
		@JavascriptInterface
		public void sendResultData(String resultData) {
			
			// Null, empty and the string "undefined" are ignored, so the flow waits for a real
			// answer. isFinished is already set for code 121, so only this bridge can report it.
			if(resultData != null && resultData.length() > 0 && !resultData.equalsIgnoreCase("undefined")) {
				ssoResult = resultData;
				channel.onFinished(0, 121, ssoResult);
			}
		}
		
	}
}
