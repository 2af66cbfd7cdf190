package com.privenex.httpmodule.common;

import android.util.Log;

import com.android.volley.Request;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resulthandler.PoResultData;

import java.io.File;
import java.util.Map;

/**
 * Logs requests and answers to logcat when logging is on. It is switched on from outside the app
 * by a file named po_http_log on the external storage (checkOuterLogEnabler).
 */
public class PoHttpLogger {

	private static final String TAG = "PoHttp";
	private static PoHttpLogger sInstance;
	private boolean mEnabled;

	public static synchronized PoHttpLogger getInstance() {
		if (sInstance == null)
			sInstance = new PoHttpLogger();
		return sInstance;
	}

	public void checkOuterLogEnabler() {
		File dir = android.os.Environment.getExternalStorageDirectory();
		mEnabled = dir != null && new File(dir, "po_http_log").exists();
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void logRequestForVolley(PoHttpRequestData requestData, Map<String, String> headers, boolean post, Request.Priority priority) {
		if (mEnabled)
			Log.d(TAG, (post ? "POST " : "GET ") + requestData + " " + priority + " body=" + requestData.JsonParam);
	}

	public void logResponse(PoResultData data) {
		logResponseForVolley(data);
	}

	public void logResponseForVolley(PoResultData data) {
		if (mEnabled)
			Log.d(TAG, data.httpStatusCode + " " + data.requestData + " " + data.result_json);
	}
}
