package com.privenex.service.sso.client;

/** What a sign-in page hands back to the app through its JavaScript bridge. */
public interface WebViewInterface {
	void sendResultData(String resultData);
}
