/*
 * Sends HTTP requests through a Volley RequestQueue with no cache and turns each outcome into a
 * PoResultData for the shared PoResultHandler. JSON GET and POST calls and drive-sync calls all
 * end in handleSuccessResponse or handleErrorResponse: success wraps the body with status 200,
 * failure carries either the server's HTTP status or an internal code chosen from the exception
 * text. Image downloads bypass the handler and report straight to the caller's listener. Every
 * request gets a 25-second timeout with no retries, and the header manager built in the
 * constructor backs all of them.
 */
package com.privenex.httpmodule.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.privenex.httpmodule.client.PoHttpHeaderManager;
import com.privenex.httpmodule.client.PoLinkCancelException;
import com.privenex.httpmodule.common.PoHttpLogger;
import com.privenex.httpmodule.common.PoHttpUtils;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resulthandler.PoResultData;
import com.privenex.httpmodule.resulthandler.PoResultHandler;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public class PoHttpVolleyOperator {

	private PoResultHandler mResultHandler;
	private PoHttpHeaderManager mHeaderManager;
	private RequestQueue mRequestQueue;
	
	/**
	 * Set when a drive sync request is queued and cleared in that request's success or error
	 * listener; it is one flag, not a count of requests in flight.
	 */
	private boolean isProcessSyncAPI;
	
	public PoHttpVolleyOperator(Context context, PoResultHandler resultHandler){
		mHeaderManager = new PoHttpHeaderManager(context);
		mResultHandler = resultHandler;
		initRequestQueue(context);
	}
	
	/**
	 * Clears the Volley cache through PoHttpUtils, then builds a queue with NoCache over
	 * PoBasicNetwork and PoHurlStack so responses are never cached; start() launches the
	 * dispatcher threads, without which queued requests would never run.
	 */
	private void initRequestQueue(Context context){
		
		PoHttpUtils.clearVollyCache(context);
		
		PoHurlStack poHurlStack = new PoHurlStack();
		PoBasicNetwork poBasicNetwork = new PoBasicNetwork(poHurlStack);
		NoCache cache = new NoCache(); 
		mRequestQueue = new RequestQueue(cache, poBasicNetwork);
		mRequestQueue.start();
	}
	
	public void setUserAgent(IPOLinkUserAgent userAgent){
		mHeaderManager.setUserAgent(userAgent);
	}

	public PoHttpHeaderManager getHeaderManager(){
		return mHeaderManager;
	}
	
	// JsonRequest
	public void requestJsonByPostMethod(final PoHttpRequestData requestData){
		// A null JsonParam sends the POST with no body; otherwise the JSON text is the body.
		PoJsonVolleyRequest jsonVolleyRequest = new PoJsonVolleyRequest(
				Request.Method.POST, 
				requestData.Url,
				requestData.JsonParam == null ? null : requestData.JsonParam.toString(), 
				new Response.Listener<String>() {
					
					@Override
					public void onResponse(String response) {
						handleSuccessResponse(requestData, response);
					}
					
				}, 
				new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError e) {
						handleErrorResponse(requestData, e);
					}
				},
				this.mHeaderManager) {
					// Volley takes higher-priority requests from its queue first, so
					// requestData.priority orders this call against others waiting.
					@Override
					public Priority getPriority() {
						return requestData.priority;
					}
					
					@Override
					public Map<String, String> getHeaders() {
						// Volley asks for headers when it sends the request, so logging happens at
						// send time, passing true here and false in the GET variant.
						Map<String, String> headerMap = super.getHeaders();
						PoHttpLogger.getInstance().logRequestForVolley(requestData, headerMap, true, getPriority());
						return headerMap;
					}
		};
		// A 25-second timeout with zero retries, so the 1.0 backoff multiplier has no effect and
		// one timeout fails the request at once.
		jsonVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		this.mRequestQueue.add(jsonVolleyRequest);
	}
	
	public void requestJsonByGetMethod(final PoHttpRequestData requestData){
		PoJsonVolleyRequest jsonVolleyRequest = new PoJsonVolleyRequest(
				Request.Method.GET, 
				requestData.Url,
				null, 
				new Response.Listener<String>() {
					
					@Override
					public void onResponse(String response) {
						handleSuccessResponse(requestData, response);
					}
					
				}, 
				new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError e) {
						handleErrorResponse(requestData, e);
					}
				},
				this.mHeaderManager) {
					@Override
					public Priority getPriority() {
						return requestData.priority;
					}
					
					@Override
					public Map<String, String> getHeaders() {
						Map<String, String> headerMap = super.getHeaders();
						PoHttpLogger.getInstance().logRequestForVolley(requestData, headerMap, false, getPriority());
						return headerMap;
					}
		};
		jsonVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		this.mRequestQueue.add(jsonVolleyRequest);
	}
	
	
	public void requestImageDownload(String url, final String imageModifiedTime, final PoLinkHttpInterface.OnHttpImageDownloadListener listener){
		PoImageVolleyRequest imageVolleyRequest = new PoImageVolleyRequest(
				url,
				new Response.Listener<Bitmap>() {
					
					@Override
					public void onResponse(Bitmap response) {
						if(listener != null){
							// The last-modified value is read from the header manager when the
							// callback runs, not from the bitmap passed in.
							listener.OnHttpImageDownload(response, mHeaderManager.getImageLastModifiedValue());
						}
					}
				},
				0, 0, null,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(listener != null){
							// Image failures go to the listener as the raw VolleyError and never
							// reach handleErrorResponse or the result handler.
							listener.OnHttpFail(error);
						}
					}
				},
				this.mHeaderManager) {
			
			@Override
			public Priority getPriority() {
				return Priority.NORMAL;
			}
			
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headerMap = super.getHeaders();
				
				// If-Modified-Since is added only for a non-empty time, which lets the server
				// answer 304 Not Modified for an unchanged image.
				if(!TextUtils.isEmpty(imageModifiedTime))
					headerMap.put(PoHttpHeaderManager.PoHeaderType.IF_MODIFIED_SINCE.getHeader(), imageModifiedTime);
				
				return headerMap;
			}
		};
		imageVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		this.mRequestQueue.add(imageVolleyRequest);
	}
	
	
	public void requestDriveSyncApi(final PoHttpRequestData requestData){
		// Raised before enqueueing, so isSyncAPIProgress reports true as soon as this method
		// returns.
		isProcessSyncAPI=true;
		PoJsonVolleyRequest jsonVolleyRequest = new PoJsonVolleyRequest(
				Request.Method.POST,
				requestData.Url,
				requestData.JsonParam == null ? null : requestData.JsonParam.toString(),
		new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				// Cleared before the handler runs, so code it calls already sees isSyncAPIProgress
				// as false.
				isProcessSyncAPI = false;
				handleSuccessResponse(requestData, response);
			}
			
		},
		new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError e) {
				isProcessSyncAPI = false;
				handleErrorResponse(requestData, e);
			}
		},
		this.mHeaderManager) {
			
			@Override
			public Priority getPriority() {
				// Sync calls always run at HIGH priority, ignoring requestData.priority.
				return Priority.HIGH;
			}
			
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headerMap = super.getHeaders();
				PoHttpLogger.getInstance().logRequestForVolley(requestData, headerMap,true,getPriority());
				return headerMap;
			}
		};
		
		jsonVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		this.mRequestQueue.add(jsonVolleyRequest);
	}
	
	public boolean isSyncAPIProgress(){
		return isProcessSyncAPI;
	}

	/**
	 * The status is fixed at 200 for any successful response, and the body string is passed on as
	 * is.
	 */
	private void handleSuccessResponse(PoHttpRequestData requestData, Object response){
		PoResultData resultData = new PoResultData();
		resultData.result_json = response.toString();
		resultData.httpStatusCode = 200;
		resultData.requestData = requestData;
		mResultHandler.handleVolleyResult(resultData);
	}
	
	private void handleErrorResponse(PoHttpRequestData requestData, VolleyError e){
		
		int errorCode = 0;
		PoResultData poResultData = new PoResultData();
		
		// No networkResponse means no HTTP reply arrived, so the code is chosen from the error
		// text instead.
		if(e.networkResponse == null){
			
			// no HTTP response: map the exception type to an internal result code
			String stringType = e.toString();
			// e.toString() holds the VolleyError class name and, when it wraps a cause, the
			// cause's class name, so substring tests find either; the first match wins. Example:
			// "com.android.volley.NoConnectionError: java.net.UnknownHostException: ..." yields
			// 1024.
			if(stringType.contains(UnknownHostException.class.getName())){
				errorCode = 1024;
			}else if(stringType.contains(ConnectException.class.getName()) || 
					stringType.contains(ConnectTimeoutException.class.getName())){
				// Connection failures here and timeouts in the next branch both map to 408.
				errorCode = 408;
			}else if(stringType.contains(SocketTimeoutException.class.getName()) || 
					stringType.contains(TimeoutError.class.getName())){
				errorCode = 408;
			}else if(stringType.contains(ServerError.class.getName())){
				errorCode = 500;
			}else if(stringType.contains(ParseError.class.getName())){
				errorCode = 1283;
			}else if(stringType.contains(NetworkError.class.getName())){
				errorCode = 1024;
			}else if(stringType.contains(PoLinkCancelException.class.getName())){	// Http Cancel인 경우
				errorCode = 768;
			}else if(stringType.contains(IOException.class.getName())){
				// Checked last, so a plain IOException gives 1280, raised to 1281 when the cause's
				// text contains "errnoexception" in any case; an error matching no branch keeps 0.
				errorCode = 1280;
				if(e.getCause() != null){
					if(e.getCause().toString().toLowerCase().contains("errnoexception")){
						errorCode = 1281;
					}
				}
			}
			
			// exceptionData is set only on this path; when the server replied it stays null.
			poResultData.exceptionData = stringType;
			
		}else{
			// The server's own status, for example 404 or 503, passes through unchanged, and the
			// response body is not copied into the result.
			errorCode = e.networkResponse.statusCode;
		}
		
		poResultData.requestData = requestData;
		poResultData.httpStatusCode = errorCode;
		mResultHandler.handleVolleyResult(poResultData);
	}
	
}
