/*
 * Watches for an OAuth out-of-band redirect in a WebView. After each page load it checks whether
 * the URL has the urn scheme and contains the redirect URI, then reads code and state from its
 * query. When state equals the fixed constant and code is non-empty, it reports the code through
 * the channel with type 2 and stops loading. No JavaScript interface is exposed.
 */
package com.privenex.service.sso.client;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.webkit.WebView;

import com.privenex.service.sso.PoWebView;

public class GyeonggiWebViewClient extends WebViewClientBase {
	
	public static final String redirectUri = "urn:ietf:wg:oauth:2.0:oob";
	public static final String appId = "YOUR_APP_ID";
	public static final String state = "1212";
	
	public GyeonggiWebViewClient(PoWebView webView, PoWebView.UIChannel channel) {
		super(webView, channel);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		android.net.Uri uri = android.net.Uri.parse(url);
		String scheme = uri.getScheme();
		
		if(scheme.equals("urn") && url.contains(redirectUri)) {
			UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
			// No parameters are registered, so without this setting the sanitizer would drop code
			// and state.
			urlQuerySanitizer.setAllowUnregisteredParamaters(true);
			urlQuerySanitizer.parseQuery(uri.getQuery());
			
			if(urlQuerySanitizer.getParameterList().size() > 0) {
				String code = urlQuerySanitizer.getValue("code");
				String state = urlQuerySanitizer.getValue("state");
				
				// Calling equals on the constant lets a missing (null) state simply fail the test.
				// A mismatch or an empty code leaves the page loading.
				if(GyeonggiWebViewClient.state.equals(state) && !TextUtils.isEmpty(code)) {
					channel.onFinished(2, 0, code);
					view.stopLoading();
				}
				
			}
		}

	}

	@Override
	public WebViewInterface getInterface() {
		return null;
	}

}
