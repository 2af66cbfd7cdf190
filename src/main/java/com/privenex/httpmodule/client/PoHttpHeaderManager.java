/*
 * Builds the headers of outgoing requests and reads the headers of answers. getHeaders adds the
 * user agent and one Cookie header made from the stored AID, SID and BID values.
 * parseResponseHeaders stores those three cookies from Set-Cookie headers and keeps the last
 * Last-Modified value in memory only. Cookie values are read from the preferences file on every
 * call, so instances on the same file see the same values.
 */
package com.privenex.httpmodule.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The headers of every request: the user agent and the session cookies (AID, SID, BID) that the
 * server hands out with its answers. The cookies are kept in the app's preferences, so a session
 * outlives the process; resetCookies ends it.
 */
public class PoHttpHeaderManager {

	public enum PoHeaderType {
		USER_AGENT("User-Agent"), COOKIE("Cookie"), SET_COOKIE("Set-Cookie"), CONTENT_TYPE("Content-Type"),
		IF_MODIFIED_SINCE("If-Modified-Since"), LAST_MODIFIED("Last-Modified");

		private final String mHeader;

		PoHeaderType(String header) {
			mHeader = header;
		}

		public String getHeader() {
			return mHeader;
		}
	}

	private static final String PREF_NAME = "po_http_cookies";
	/**
	 * Only these three cookie names are stored or sent; Set-Cookie headers with any other name are
	 * dropped.
	 */
	private static final String AID = "AID", SID = "SID", BID = "BID";

	private final SharedPreferences mPrefs;
	private IPOLinkUserAgent mUserAgent;
	/**
	 * Not saved to preferences, so it is null in a new instance until an answer carries
	 * Last-Modified.
	 */
	private String mImageLastModified;

	public PoHttpHeaderManager(Context context) {
		mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void setUserAgent(IPOLinkUserAgent userAgent) {
		mUserAgent = userAgent;
	}

	public IPOLinkUserAgent getUserAgent() {
		return mUserAgent;
	}

	public String getCookieAID() { return mPrefs.getString(AID, null); }
	public String getCookieSID() { return mPrefs.getString(SID, null); }
	public String getCookieBID() { return mPrefs.getString(BID, null); }
	public void setCookieAID(String value) { mPrefs.edit().putString(AID, value).apply(); }
	public void setCookieSID(String value) { mPrefs.edit().putString(SID, value).apply(); }
	public void setCookieBID(String value) { mPrefs.edit().putString(BID, value).apply(); }

	/** Ends the session: the server's session cookies go, the install key (BID) stays. */
	public void resetCookies() {
		mPrefs.edit().remove(AID).remove(SID).apply();
	}

	public String getImageLastModifiedValue() {
		return mImageLastModified;
	}

	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		if (mUserAgent != null && mUserAgent.getUserAgent() != null)
			headers.put(PoHeaderType.USER_AGENT.getHeader(), mUserAgent.getUserAgent());
		StringBuilder cookie = new StringBuilder();
		// Fixed order AID, SID, BID, skipping absent ones; example: with only SID=x and BID=y
		// stored the header is "SID=x; BID=y".
		for (String name : new String[] { AID, SID, BID }) {
			String value = mPrefs.getString(name, null);
			if (value != null) {
				if (cookie.length() > 0)
					cookie.append("; ");
				cookie.append(name).append('=').append(value);
			}
		}
		// With nothing stored, no Cookie header is added at all, rather than an empty one.
		if (cookie.length() > 0)
			headers.put(PoHeaderType.COOKIE.getHeader(), cookie.toString());
		return headers;
	}

	/** Keeps the cookies and the Last-Modified value that an answer carries. */
	public void parseResponseHeaders(List<com.android.volley.Header> headers) {
		if (headers == null)
			return;
		// One editor serves the whole answer, so every cookie in it is saved together by the
		// single apply at the end.
		SharedPreferences.Editor editor = mPrefs.edit();
		for (com.android.volley.Header h : headers) {
			if (PoHeaderType.SET_COOKIE.getHeader().equalsIgnoreCase(h.getName())) {
				// Only the name=value part before the first ';' counts, and attributes such as
				// Path or Expires are ignored; example: "SID=abc; Path=/" gives name SID and value
				// abc.
				String pair = h.getValue().split(";", 2)[0];
				int eq = pair.indexOf('=');
				// A header with no '=' or with an empty name is skipped.
				if (eq <= 0)
					continue;
				String name = pair.substring(0, eq).trim();
				String value = pair.substring(eq + 1).trim();
				if (AID.equals(name) || SID.equals(name) || BID.equals(name)) {
					// An empty value removes the stored cookie, which then drops out of the Cookie
					// header.
					if (value.isEmpty())
						editor.remove(name);
					else
						editor.putString(name, value);
				}
			} else if (PoHeaderType.LAST_MODIFIED.getHeader().equalsIgnoreCase(h.getName())) {
				// When an answer has several Last-Modified headers, the last one wins.
				mImageLastModified = h.getValue();
			}
		}
		editor.apply();
	}
}
