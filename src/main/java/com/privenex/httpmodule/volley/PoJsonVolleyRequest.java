/*
 * A Volley request that sends a UTF-8 JSON body and hands the answer on as raw text. Its headers
 * come from the shared PoHttpHeaderManager. Each answer's headers go back to that manager before
 * the body is decoded. The decoded string then reaches the listener through deliverResponse on
 * Volley's delivery thread, and caching is turned off.
 */
package com.privenex.httpmodule.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.privenex.httpmodule.client.PoHttpHeaderManager;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/** A request with a JSON body whose answer is handed on as text; it keeps the answer's cookies. */
public class PoJsonVolleyRequest extends Request<String> {

	private final String mBody;
	private final Response.Listener<String> mListener;
	private final PoHttpHeaderManager mHeaderManager;

	public PoJsonVolleyRequest(int method, String url, String body, Response.Listener<String> listener,
			Response.ErrorListener errorListener, PoHttpHeaderManager headerManager) {
		super(method, url, errorListener);
		mBody = body;
		mListener = listener;
		mHeaderManager = headerManager;
		setShouldCache(false);
	}

	@Override
	public Map<String, String> getHeaders() {
		return mHeaderManager.getHeaders();
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() {
		try {
			// A null body means the request is sent with no body at all.
			return mBody == null ? null : mBody.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		mHeaderManager.parseResponseHeaders(response.allHeaders);
		try {
			// The charset comes from the answer's Content-Type and falls back to UTF-8 when none
			// is named; for example, "text/plain; charset=ISO-8859-1" decodes as Latin-1.
			String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			// A null cache entry keeps this answer out of Volley's cache.
			return Response.success(text, null);
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}
}
