/*
 * A singleton front end in which each request method fills a JSONObject and hands it to post,
 * postTo, upload or download, all of which pass through newRequest to register the request with
 * the shared PoResultHandler. Plain JSON calls go to a Volley operator built on first use. File
 * transfers run on a cached thread pool over HttpURLConnection, record their connection in
 * mTransfers so cancelTransfers can cut them, and post their outcome to the handler as a Bundle
 * message. Server URLs are plain fields that the setup methods must fill before any request, since
 * paths are concatenated onto them.
 */
package com.privenex.httpmodule.httpapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.VolleyError;
import com.privenex.httpmodule.client.PoHttpHeaderManager;
import com.privenex.httpmodule.client.PoHttpStream;
import com.privenex.httpmodule.common.HttpCommonContext;
import com.privenex.httpmodule.define.PoHTTPDefine;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.httpmodule.http.monitor.PoLinkHttpServiceStatusMonitor;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;
import com.privenex.httpmodule.requestdata.account.*;
import com.privenex.httpmodule.requestdata.announce.PoRequestAnnounceData;
import com.privenex.httpmodule.requestdata.common.PoCommonMultiPartUploadData;
import com.privenex.httpmodule.requestdata.docerror.PoRequestDocErrorData;
import com.privenex.httpmodule.requestdata.drive.*;
import com.privenex.httpmodule.requestdata.drive.sharedfolder.*;
import com.privenex.httpmodule.requestdata.errorreport.PoRequestErrorReportData;
import com.privenex.httpmodule.requestdata.fileopen.PoRequestFileOpenReportData;
import com.privenex.httpmodule.requestdata.friend.PoFriendData;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.httpmodule.requestdata.oauth.PoRequestOAuthData;
import com.privenex.httpmodule.requestdata.team.PoRequestTeamPlanData;
import com.privenex.httpmodule.requestdata.usage.PoRequestUsageActionData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.Usage.*;
import com.privenex.httpmodule.resultdata.account.*;
import com.privenex.httpmodule.resultdata.announce.*;
import com.privenex.httpmodule.resultdata.appversion.*;
import com.privenex.httpmodule.resultdata.autosync.*;
import com.privenex.httpmodule.resultdata.binding.*;
import com.privenex.httpmodule.resultdata.coupon.*;
import com.privenex.httpmodule.resultdata.cowork.*;
import com.privenex.httpmodule.resultdata.crash.*;
import com.privenex.httpmodule.resultdata.drive.*;
import com.privenex.httpmodule.resultdata.drive.sharedfolder.*;
import com.privenex.httpmodule.resultdata.friend.*;
import com.privenex.httpmodule.resultdata.inappmedia.*;
import com.privenex.httpmodule.resultdata.logcollect.*;
import com.privenex.httpmodule.resultdata.messaging.*;
import com.privenex.httpmodule.resultdata.notification.*;
import com.privenex.httpmodule.resultdata.orange.*;
import com.privenex.httpmodule.resultdata.payment.*;
import com.privenex.httpmodule.resultdata.pdf.*;
import com.privenex.httpmodule.resultdata.polarisdocument.*;
import com.privenex.httpmodule.resultdata.policy.*;
import com.privenex.httpmodule.resultdata.promotion.*;
import com.privenex.httpmodule.resultdata.sendlink.*;
import com.privenex.httpmodule.resultdata.sendmail.*;
import com.privenex.httpmodule.resultdata.shares.*;
import com.privenex.httpmodule.resultdata.sms.*;
import com.privenex.httpmodule.resultdata.status.*;
import com.privenex.httpmodule.resultdata.task.*;
import com.privenex.httpmodule.resultdata.team.*;
import com.privenex.httpmodule.resultdata.template.*;
import com.privenex.httpmodule.resultdata.version.*;
import com.privenex.httpmodule.resultdata.voicememo.*;
import com.privenex.httpmodule.resultdata.weblink.*;
import com.privenex.httpmodule.resulthandler.PoResultHandler;
import com.privenex.httpmodule.volley.PoHttpVolleyOperator;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's client of its cloud service. Each IHttp... call builds one request (its path and JSON
 * body from the call's name and arguments, its category codes for PoResultHandler), remembers the
 * listener set for its kind, and sends it through PoHttpVolleyOperator (files through a transfer
 * thread); PoResultHandler parses the answer and calls the listener. The server comes from
 * setServerUrl (PoServerDomainUtil and the app's custom-server setting).
 */
public class PoLinkHttpInterface {

	/**
	 * Prefix of most request paths; the error-report URL and caller-supplied URLs (external files,
	 * notification images) are built without it.
	 */
	private static final String API = "/api/1/";
	private static PoLinkHttpInterface mInstance;

	/**
	 * Shared by every request, by the constructor's status listener and by the Volley operator,
	 * which is built around this same handler.
	 */
	private final PoResultHandler mResultHandler;
	private PoHttpVolleyOperator mVolleyOperator;
	private IPOLinkUserAgent mUserAgent;
	/**
	 * Once set, newRequest adds it to every category 13 body; null turns that off.
	 */
	private PoAccountResultUserInfoData.PoAccountPaymentGateType mGateType;

	private String mServerUrl;
	private String mApiServerUrl;
	private String mAnalysisServerUrl;
	private String mUploadServerUrl;
	private String mDownloadServerUrl;
	private String mUpdateServerUrl;
	private String mKinesisDeveloperUrl;
	private String mKinesisConfigUrl;
	/** The size of the parts that PoPartialUploadTask cuts a big upload into (5 MB). */
	private static final long PARTIAL_UPLOAD_CHUNK_SIZE = 5242880L;
	private String mVMemoUploadUrl;
	private String mVMemoDownloadUrl;
	private String mErrorReportUrl;

	/**
	 * Connections of running uploads and downloads. Pool threads add and remove entries while
	 * cancelTransfers walks the list, so every access synchronizes on the list itself.
	 */
	private final List<HttpURLConnection> mTransfers = new ArrayList<HttpURLConnection>();
	/**
	 * A cached pool starts a new thread whenever none is idle, so concurrent transfers do not wait
	 * behind each other.
	 */
	private final ExecutorService mTransferExecutor = Executors.newCachedThreadPool();

	/**
	 * Created on first call; synchronized so two threads cannot build two instances, each with its
	 * own result handler and status listener.
	 */
	public static synchronized PoLinkHttpInterface getInstance() {
		if (mInstance == null)
			mInstance = new PoLinkHttpInterface();
		return mInstance;
	}

	private PoLinkHttpInterface() {
		mResultHandler = new PoResultHandler();
		// Every status answer (maintenance windows) is kept for IHttpStatusIsOnManagement.
		mResultHandler.setOnStatusResultListener(new OnHttpStatusResultListener() {
			@Override
			public void OnStatusResult(PoResultStatusData resultData) {
				PoLinkHttpServiceStatusMonitor.PoLinkServiceStatusInfo info = new PoLinkHttpServiceStatusMonitor.PoLinkServiceStatusInfo();
				info.statusCode = resultData.statusCode;
				info.startTime = resultData.startTime;
				info.endTime = resultData.endTime;
				PoLinkHttpServiceStatusMonitor.setLastStatus(info);
			}

			// A failed status request leaves the last stored status as it was.
			@Override
			public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
			}
		});
	}

	/**
	 * Built on first use rather than in the constructor, so it gets the context from
	 * HttpCommonContext.setup even when the singleton existed earlier; a user agent set beforehand
	 * is applied here.
	 */
	private synchronized PoHttpVolleyOperator getOperator() {
		if (mVolleyOperator == null) {
			mVolleyOperator = new PoHttpVolleyOperator(HttpCommonContext.getApplicationContext(), mResultHandler);
			if (mUserAgent != null)
				mVolleyOperator.setUserAgent(mUserAgent);
		}
		return mVolleyOperator;
	}

	// ---- setup

	public void setUserAgent(IPOLinkUserAgent userAgent) {
		// Stored for an operator built later and also pushed to an existing one, so setUserAgent
		// works before or after the first request.
		mUserAgent = userAgent;
		if (mVolleyOperator != null)
			mVolleyOperator.setUserAgent(userAgent);
	}

	public String getUserAgent() {
		// Null until setUserAgent has been called.
		return mUserAgent == null ? null : mUserAgent.getUserAgent();
	}

	public void setServerUrl(String serverUrl, String apiServerUrl, String analysisServerUrl, String uploadServerUrl,
			String downloadServerUrl, String updateServerUrl) {
		mServerUrl = serverUrl;
		mApiServerUrl = apiServerUrl;
		mAnalysisServerUrl = analysisServerUrl;
		mUploadServerUrl = uploadServerUrl;
		mDownloadServerUrl = downloadServerUrl;
		mUpdateServerUrl = updateServerUrl;
		// The error-report URL sits outside API: for a serverUrl S, reports go to
		// S/api/pc/errorreport rather than S/api/1/....
		mErrorReportUrl = serverUrl + "/api/pc/errorreport";
	}

	public String getServerUrl() {
		return mServerUrl;
	}

	/** Where IHttpReportDocError sends a document's error report. */
	public String getErrorReportUrl() {
		return mErrorReportUrl;
	}

	public void setKinesisUrl(String developerUrl, String configUrl) {
		mKinesisDeveloperUrl = developerUrl;
		// A null configUrl falls back to mServerUrl as it is now, so setServerUrl must come first;
		// a later setServerUrl does not move this URL.
		mKinesisConfigUrl = configUrl == null ? mServerUrl : configUrl;
	}

	public void setVMemoServerUrl(String uploadUrl, String downloadUrl) {
		// Same fallback rule as setKinesisUrl: a null argument copies the current mServerUrl, and
		// later server changes do not reach these fields.
		mVMemoUploadUrl = uploadUrl == null ? mServerUrl : uploadUrl;
		mVMemoDownloadUrl = downloadUrl == null ? mServerUrl : downloadUrl;
	}

	public void setGateType(PoAccountResultUserInfoData.PoAccountPaymentGateType gateType) {
		mGateType = gateType;
	}

	public PoHttpHeaderManager getHttpHeaderManager() {
		// Builds the operator if needed; IHttpAccountIsLogin and every transfer's open read
		// cookies and headers through this manager.
		return getOperator().getHeaderManager();
	}

	// ---- sending

	private PoHttpRequestData newRequest(int categoryCode, int subCategoryCode, String url, JSONObject json) {
		// Every sender calls this first and sends the object it returns, so each request is
		// registered with the handler before anything goes out.
		PoHttpRequestData requestData = new PoHttpRequestData(categoryCode, subCategoryCode, url, json);
		// Category 13 is the code of the payment/ requests and IHttpTeamPaymentInfo; with a gate
		// type set, each such body gains gateType, so IHttpPaymentHistory then sends {"gateType":
		// ...} instead of {}. Null bodies of transfers stay null.
		if (categoryCode == 13 && json != null && mGateType != null)
			put(json, "gateType", mGateType);
		mResultHandler.registHttpListener(requestData);
		return requestData;
	}

	private void post(int categoryCode, int subCategoryCode, String path, JSONObject json) {
		// The path is relative: "drive/list" becomes mServerUrl + "/api/1/drive/list".
		postTo(mServerUrl + API + path, categoryCode, subCategoryCode, json);
	}

	private void postTo(String url, int categoryCode, int subCategoryCode, JSONObject json) {
		// A null body is replaced with an empty object, so every JSON POST carries a body and the
		// category 13 gateType step can apply to it.
		getOperator().requestJsonByPostMethod(newRequest(categoryCode, subCategoryCode, url, json == null ? new JSONObject() : json));
	}

	/** A missing (null) value is left out of the request. */
	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value == null ? null : IPoResultData.toJson(value));
		} catch (JSONException e) {
			// The checked JSONException becomes unchecked, with the key as its message, so request
			// methods need no throws clause.
			throw new IllegalArgumentException(key, e);
		}
	}

	/** Downloads the answer of a request into a file and hands the result to the result handler. */
	private void download(final PoHttpRequestData requestData, final String path) {
		mTransferExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The time covers connecting, transferring and failing alike and is reported as
				// endUserResponseTime in milliseconds.
				long start = System.currentTimeMillis();
				Bundle bundle = new Bundle();
				// The request travels with the result so the handler receiving message 256 can
				// tell which call it answers.
				bundle.putParcelable("requestData", requestData);
				HttpURLConnection conn = null;
				try {
					// No body is written, so the connection keeps HttpURLConnection's default GET
					// and any parameters reach the server only in the X-Po-Param header that open
					// sets.
					conn = open(requestData);
					int status = conn.getResponseCode();
					bundle.putInt("httpstatuscode", status);
					String type = conn.getContentType();
					// Only a 200 answer that is not JSON is saved, and a missing Content-Type
					// counts as file data. A 200 with application/json, or any other status such
					// as a 404, is read as text into responsejson instead.
					if (status == 200 && (type == null || !type.startsWith("application/json"))) {
						long size = PoHttpStream.streamToFile(conn.getInputStream(), path);
						bundle.putString("downloadPath", path);
						bundle.putLong("filesize", size);
						// The MD5 comes from a second full read of the written file.
						bundle.putString("md5", PoEncoder.fileToMD5Hash(path));
					} else {
						// getErrorStream serves bodies of 4xx and 5xx answers; readAll turns a
						// null stream into a null string.
						bundle.putString("responsejson", readAll(status < 400 ? conn.getInputStream() : conn.getErrorStream()));
					}
				} catch (IOException e) {
					// Also reached when cancelTransfers disconnects this connection during the
					// transfer.
					fail(bundle, e);
				} finally {
					// Runs on success and failure; conn is still null when open itself threw,
					// which finish accepts.
					finish(conn);
				}
				bundle.putInt("endUserResponseTime", (int) (System.currentTimeMillis() - start));
				// The handler handles the message on its own thread, not on this pool thread.
				sendResult(bundle);
			}
		});
	}

	/** Sends a file as the body of a request (its JSON goes along in the X-Po-Param header). */
	private void upload(final PoHttpRequestData requestData, final String path, final Object unused) {
		// Whole-file form: offset 0 and Long.MAX_VALUE as length, so the copy loop ends only at
		// end of file.
		upload(requestData, path, 0, Long.MAX_VALUE);
	}

	/** Sends length bytes of the file from offset (the rest of the file when it ends first). */
	private void upload(final PoHttpRequestData requestData, final String path, final long offset, final long length) {
		mTransferExecutor.execute(new Runnable() {
			@Override
			public void run() {
				long start = System.currentTimeMillis();
				Bundle bundle = new Bundle();
				bundle.putParcelable("requestData", requestData);
				HttpURLConnection conn = null;
				try {
					conn = open(requestData);
					// Writing a body makes HttpURLConnection send a POST.
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/octet-stream");
					if (requestData.JsonParam != null)
						conn.setRequestProperty("X-Po-Param", requestData.JsonParam.toString());
					try (InputStream in = new FileInputStream(path); OutputStream out = conn.getOutputStream()) {
						// Moves to the start of the part to send; the whole-file form passes 0.
						in.skip(offset);
						byte[] buf = new byte[8192];
						long left = length;
						int n;
						// Each read is capped by what is left of length, so a part never sends
						// more than its share. A 12 MB (12582912-byte) file sent as part 3 of 5 MB
						// parts starts at 10485760 and sends only the last 2097152 bytes, because
						// the file ends first.
						while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
							out.write(buf, 0, n);
							left -= n;
						}
						// Bytes actually sent: for a whole 3000-byte file left ends at
						// Long.MAX_VALUE - 3000, so filesize is 3000.
						bundle.putLong("filesize", length - left);
					}
					// Comes after the output stream is closed: getResponseCode completes the
					// request and waits for the answer.
					int status = conn.getResponseCode();
					bundle.putInt("httpstatuscode", status);
					// The MD5 is always of the whole file at path, even when only one part was
					// sent.
					bundle.putString("md5", PoEncoder.fileToMD5Hash(path));
					bundle.putString("responsejson", readAll(status < 400 ? conn.getInputStream() : conn.getErrorStream()));
				} catch (IOException e) {
					fail(bundle, e);
				} finally {
					finish(conn);
				}
				bundle.putInt("endUserResponseTime", (int) (System.currentTimeMillis() - start));
				sendResult(bundle);
			}
		});
	}

	/**
	 * Opens the connection with 25-second connect and read timeouts and the shared headers, and
	 * records it in mTransfers; every caller hands it to finish in a finally block.
	 */
	private HttpURLConnection open(PoHttpRequestData requestData) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(requestData.Url).openConnection();
		conn.setConnectTimeout(25000);
		conn.setReadTimeout(25000);
		for (Map.Entry<String, String> h : getHttpHeaderManager().getHeaders().entrySet())
			conn.setRequestProperty(h.getKey(), h.getValue());
		// Every transfer with a JSON body sends it in this header; a header of the same name from
		// the header manager is kept instead.
		if (requestData.JsonParam != null && conn.getRequestProperty("X-Po-Param") == null)
			conn.setRequestProperty("X-Po-Param", requestData.JsonParam.toString());
		synchronized (mTransfers) {
			mTransfers.add(conn);
		}
		return conn;
	}

	/**
	 * Unregisters and disconnects; the remove does nothing when cancelTransfers has already
	 * cleared the list.
	 */
	private void finish(HttpURLConnection conn) {
		if (conn == null)
			return;
		synchronized (mTransfers) {
			mTransfers.remove(conn);
		}
		conn.disconnect();
	}

	private void fail(Bundle bundle, IOException e) {
		// The same codes as PoHttpVolleyOperator gives to answers that never came.
		int code = 1280;
		// An unknown host maps to 1024, a refused connection or a timeout to 408, and any other
		// IOException to 1280; exceptionData keeps the exception's text.
		if (e instanceof java.net.UnknownHostException) code = 1024;
		else if (e instanceof java.net.ConnectException || e instanceof java.net.SocketTimeoutException) code = 408;
		bundle.putInt("httpstatuscode", code);
		bundle.putString("exceptionData", e.toString());
	}

	private void sendResult(Bundle bundle) {
		// Every transfer result, success or failure, goes to the handler as message 256 with the
		// bundle as its data.
		Message msg = mResultHandler.obtainMessage(256);
		msg.setData(bundle);
		mResultHandler.sendMessage(msg);
	}

	private static String readAll(InputStream in) throws IOException {
		// Null in gives null out; otherwise the stream is read to its end, closed, and its bytes
		// decoded as UTF-8.
		if (in == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	/** Stops the downloads and uploads under way; their requests end as failed. */
	private void cancelTransfers() {
		// Disconnecting here ends the workers' blocked reads or writes with an error, so they
		// report through fail; after the list is cleared, their own finish calls find nothing to
		// remove.
		synchronized (mTransfers) {
			for (HttpURLConnection conn : mTransfers)
				conn.disconnect();
			mTransfers.clear();
		}
	}

	// ---- listeners (each request keeps the listener set when it was sent)

	public void setOnAccountResultListener(OnHttpAccountResultListener listener) {
		// Each of these setters forwards straight to the handler's matching setter, some of which
		// are spelled differently; the wrapper adds nothing else.
		mResultHandler.setOnAccountResultListener(listener);
	}

	public void setOnAccountDeleteListener(OnHttpAccountDeleteListener listener) {
		mResultHandler.setOnHttpAccountDeleteListener(listener);
	}

	public void setOnAccountRegistByEmailResultListener(OnHttpAccountRegistByEmailListener listener) {
		mResultHandler.setOnHttpAccountRegistByEmailListener(listener);
	}

	public void setOnHttpAccountResendMailAuthListener(OnHttpAccountResendMailAuthListener listener) {
		mResultHandler.setOnHttpAccountResendMailAuthListener(listener);
	}

	public void setOnDriveRecentListner(OnHttpDriveRecentResultListener listener) {
		mResultHandler.setOnDriveRecentListner(listener);
	}

	public void setOnFavoriteResultListener(OnHttpFavoriteResultListener listener) {
		mResultHandler.setOnFavoriteResultListener(listener);
	}

	public void setOnAddUsageResultListener(OnHttpAddUsageResultListener listener) {
		mResultHandler.setOnAddUsageResultListener(listener);
	}

	public void setOnAnalysisResultListener(OnAnalysisResultListener listener) {
		mResultHandler.setOnAnalysisResultListener(listener);
	}

	public void setOnAppVersionCheckResultListener(OnHttpAppVersionCheckResultListener listener) {
		mResultHandler.setOnAppVersionCheckResultListener(listener);
	}

	public void setOnDocErrorReportResultListener(OnHttpDocErrorReportListener listener) {
		mResultHandler.setOnDocErrorReportResultListener(listener);
	}

	public void setOnDriveDownloadResultListener(OnHttpDriveDownloadResultListener listener) {
		mResultHandler.setOnDriveDownloadResultListener(listener);
	}

	public void setOnDriveResultListener(OnHttpDriveResultListener listener) {
		mResultHandler.setOnDriveResultListener(listener);
	}

	public void setOnDriveSearchResultListener(OnHttpDriveSearchResultListener listener) {
		mResultHandler.setOnHttpDriveSearchResultListener(listener);
	}

	public void setOnDriveSharedFolderResultListner(OnHttpDriveSharedFolderResultListener listener) {
		mResultHandler.setOnDriveSharedFolderResultListner(listener);
	}

	public void setOnExternalDownloadResultListener(OnHttpExternalDownloadResultListener listener) {
		mResultHandler.setOnExternalDownloadResultListener(listener);
	}

	public void setOnFriendResultListener(OnHttpFriendResultListener listener) {
		mResultHandler.setOnFriendResultListener(listener);
	}

	public void setOnGetUsageResultListener(OnHttpGetUsageResultListener listener) {
		mResultHandler.setOnGetUsageResultListener(listener);
	}

	public void setOnHttpAnnounceResultListener(OnHttpAnnounceResultListener listener) {
		mResultHandler.setOnHttpAnnounceResultListener(listener);
	}

	public void setOnHttpBMInfoListener(OnHttpBMInfoListener listener) {
		mResultHandler.setOnHttpBMInfoListener(listener);
	}

	public void setOnHttpCouponResultLIstener(OnHttpCouponResultListener listener) {
		mResultHandler.setOnCouponResultListener(listener);
	}

	public void setOnHttpCoworkResultListener(OnHttpCoworkResultListener listener) {
		mResultHandler.setOnHttpCoworkResultListener(listener);
	}

	public void setOnHttpCrashReportableListener(OnHttpCrashReportableListener listener) {
		mResultHandler.setOnHttpCrashReportable(listener);
	}

	public void setOnHttpFileCommentResultListener(OnHttpFileCommentResultListener listener) {
		mResultHandler.setOnHttpFileCommentResultListener(listener);
	}

	public void setOnHttpInAppMediaEditBannerListener(OnHttpInAppMediaEditBannerListener listener) {
		mResultHandler.setOnHttpInAppMediaEditBannerListener(listener);
	}

	public void setOnHttpInAppMediaLastNotifyListener(OnHttpInAppMediaLastNotifyListener listener) {
		mResultHandler.setOnHttpInAppMediaLastNotifyListener(listener);
	}

	public void setOnHttpInAppMediaListener(OnHttpInAppMediaListener listener) {
		mResultHandler.setOnHttpInAppMediaListener(listener);
	}

	public void setOnHttpInAppMediaPcInstallListListenr(OnHttpInAppMediaPcInstallListListener listener) {
		mResultHandler.setOnHttpInAppMedaiPcInstallListListener(listener);
	}

	public void setOnHttpInAppMediaSendAnywehreListener(OnHttpInAppMediaSendAnywhereListener listener) {
		mResultHandler.setOnHttpInAppMediaSendAnywehreListener(listener);
	}

	public void setOnHttpMessagingResultListener(OnHttpMessagingResultListener listener) {
		mResultHandler.setOnHttpMessagingResultListener(listener);
	}

	public void setOnHttpModifyOAuthListener(OnHttpModifyOAuthListener listener) {
		mResultHandler.setOnHttpModifyOAuthListener(listener);
	}

	public void setOnHttpOAuthResultListener(OnHttpOAuthResultListener listener) {
		mResultHandler.setOnHttpOAuthResultListener(listener);
	}

	public void setOnHttpPreloadInfoListener(OnHttpPreloadInfoListener listener) {
		mResultHandler.setOnHttpPreloadInfoListener(listener);
	}

	public void setOnHttpSMSGetEmailListener(OnHttpSMSGetEmailListener listener) {
		mResultHandler.setOnHttpSMSGetEmailListener(listener);
	}

	public void setOnHttpSendMailResultListener(OnHttpSendMailResultListener listener) {
		mResultHandler.setOnHttpSendMailResultListener(listener);
	}

	public void setOnHttpSharesResultListener(OnHttpSharesResultListener listener) {
		mResultHandler.setOnHttpSharesResultListener(listener);
	}

	public void setOnHttpTeamResultListener(OnHttpTeamResultListener listener) {
		mResultHandler.setOnHttpTeamPlanResultListener(listener);
	}

	public void setOnHttpVMemoListener(OnHttpVMemoListener listener) {
		mResultHandler.setOnHttpVMemoListener(listener);
	}

	public void setOnHttpVersionUpdateinfoListener(OnHttpVersionUpdateintoListener listener) {
		mResultHandler.setOnHttpVersionUpdateinfoListener(listener);
	}

	public void setOnLocalUploadResultListener(OnHttpLocalUploadResultListener listener) {
		mResultHandler.setOnLocalUploadResultListener(listener);
	}

	public void setOnLogCollectResultListener(OnHttpLogCollectResultListener listener) {
		mResultHandler.setOnLogCollectReusltListener(listener);
	}

	public void setOnNotificationResultListener(OnHttpNotificationResultListener listener) {
		mResultHandler.setOnHttpNotificationResultListener(listener);
	}

	public void setOnOrangeResultListener(OnHttpOrangeResultListener listener) {
		mResultHandler.setOnOrangeResultListener(listener);
	}

	public void setOnPaymentResultListener(OnHttpPaymentResultListener listener) {
		mResultHandler.setOnPaymentResultListener(listener);
	}

	public void setOnPolarisDocumentResultListener(OnHttpPODocumentResultListener listener) {
		mResultHandler.setOnPolarisDocumentResultListener(listener);
	}

	public void setOnSendLinkResultListener(OnHttpSendLinkResultListener listener) {
		mResultHandler.setOnSendLinkResultListener(listener);
	}

	public void setOnUserActionResultListener(OnUserActionResultListener listener) {
		mResultHandler.setOnUserActionResultListener(listener);
	}

	public void setOnWeblinkResultListener(OnHttpWeblinkResultListener listener) {
		mResultHandler.setOnWeblinkResultListener(listener);
	}

	// ---- requests

	/** Whether a session is held: the server's session cookie (SID) is kept. */
	public boolean IHttpAccountIsLogin() {
		// Builds the operator if needed to reach the header manager; a null or empty SID counts as
		// logged out.
		String sid = getHttpHeaderManager().getCookieSID();
		return sid != null && sid.length() > 0;
	}

	public void IHttpAccountRegist(PoRequestAccountRegistData data) {
		// Registration and guest registration share sub-category 3, while registration by email
		// uses its own code 100040.
		post(2, 3, "account/regist", IPoResultData.writeOut(data));
	}

	public void IHttpAccountRegistGuest(PoRequestAccountRegistData data) {
		post(2, 3, "account/regist/guest", IPoResultData.writeOut(data));
	}

	public void IHttpAccountRegistByEmail(PoRequestAccountRegistData data) {
		post(2, 100040, "account/registbyemail", IPoResultData.writeOut(data));
	}

	public void IHttpAccountLogin(PoRequestAccountLoginData data) {
		post(2, 4, "account/login", IPoResultData.writeOut(data));
	}

	public void IHttpAccountFindPw(String email) {
		JSONObject json = new JSONObject();
		// A null email drops the key, so the body is then just {}.
		put(json, "email", email);
		post(2, 5, "account/findpw", json);
	}

	public void IHttpAccountLogout() {
		JSONObject json = new JSONObject();
		post(2, 6, "account/logout", json);
	}

	public void IHttpAccountModifyUserInfo(PoRequestAccountModifyData data) {
		post(2, 7, "account/modifyinfo", IPoResultData.writeOut(data));
	}

	public void IHttpAccountRegistPortrait(Bitmap portrait) {
		// Every call overwrites the same portrait.png in the cache folder; the PNG is written on
		// the caller's thread and uploaded on the pool.
		java.io.File file = new java.io.File(HttpCommonContext.getApplicationContext().getCacheDir(), "portrait.png");
		PoHttpStream.bitmapToFile(portrait, file.getAbsolutePath());
		// With no JSON, the upload carries no X-Po-Param header, only the image bytes.
		upload(newRequest(2, 8, mServerUrl + API + "account/registportrait", null), file.getAbsolutePath(), null);
	}

	public void IHttpAccountCreateOneTimeLogin() {
		JSONObject json = new JSONObject();
		post(2, 13, "account/createotl", json);
	}

	public void IHttpAccountUserInfo() {
		JSONObject json = new JSONObject();
		post(2, 14, "account/userinfo", json);
	}

	/**
	 * Same path and codes as the no-argument form; funnelType is always sent, the strings only
	 * when not null.
	 */
	public void IHttpAccountUserInfo(int funnelType, String language, String appVersion) {
		JSONObject json = new JSONObject();
		put(json, "funnelType", funnelType);
		put(json, "language", language);
		put(json, "appVersion", appVersion);
		post(2, 14, "account/userinfo", json);
	}

	public void IHttpAccountAdvertiseInfo(String advertises, int deviceType, String language, String appVersion) {
		JSONObject json = new JSONObject();
		put(json, "advertises", advertises);
		put(json, "deviceType", deviceType);
		put(json, "language", language);
		put(json, "appVersion", appVersion);
		post(2, 58, "account/getAdvertiseinfo", json);
	}

	public void IHttpAccountDeviceList() {
		JSONObject json = new JSONObject();
		post(2, 15, "account/devicelist", json);
	}

	public void IHttpAccountDisconnectDevice(String deviceId) {
		JSONObject json = new JSONObject();
		put(json, "deviceId", deviceId);
		post(2, 16, "account/disconnectdevice", json);
	}

	public void IHttpAccountDisconnectMultiDevice(ArrayList<String> deviceIds) {
		JSONObject json = new JSONObject();
		// The list goes through put like any value, so a null list leaves deviceIds out.
		put(json, "deviceIds", deviceIds);
		post(2, 35, "account/disconnectdevices", json);
	}

	public void IHttpAccountDelete(PoRequestAccountDeleteData data) {
		post(2, 17, "account/deleteaccount", IPoResultData.writeOut(data));
	}

	public void IHttpAccountCurrentDeviceInfo() {
		JSONObject json = new JSONObject();
		post(2, 24, "account/deviceinfo", json);
	}

	public void IHttpAccountUpdateDeviceName(String deviceName) {
		JSONObject json = new JSONObject();
		put(json, "deviceName", deviceName);
		post(2, 25, "account/updatedevicename", json);
	}

	public void IHttpAccountUpdatePushId(String pushId) {
		JSONObject json = new JSONObject();
		put(json, "pushId", pushId);
		post(2, 26, "account/updatepushid", json);
	}

	public void IHttpAccountRefusePush(boolean refusePush, boolean refuseEmail) {
		JSONObject json = new JSONObject();
		put(json, "refusePush", refusePush);
		put(json, "refuseEmail", refuseEmail);
		// Both flags are plain booleans, so both keys are always present.
		post(2, 29, "account/refusepush", json);
	}

	public void IHttpAccountRecentPremiumExpiryInfo() {
		JSONObject json = new JSONObject();
		post(2, 36, "account/downgrade/recent", json);
	}

	public void IHttpAccountRecentPremiumPayInfoHide(String functionId, String type) {
		JSONObject json = new JSONObject();
		put(json, "functionId", functionId);
		put(json, "type", type);
		post(2, 37, "account/downgrade/recent/hide", json);
	}

	public void IHttpAccountSecurityKeyGenerate() {
		JSONObject json = new JSONObject();
		post(2, 10036, "account/securitykey/generate", json);
	}

	public void IhttpAccountPasswordCheck(String password) {
		JSONObject json = new JSONObject();
		put(json, "password", password);
		post(2, 39, "account/password/check", json);
	}

	public void IHttpAccountChangeDeviceId(String oldDeviceId) {
		JSONObject json = new JSONObject();
		put(json, "oldDeviceId", oldDeviceId);
		// Only the previous device id is sent; the new one is not part of the body.
		post(2, 22, "account/changedeviceid", json);
	}

	public void IHttpAccountEmailLoginInfo(String email) {
		JSONObject json = new JSONObject();
		put(json, "email", email);
		post(2, 45, "account/login/info", json);
	}

	public void IHttpAccountLandingType() {
		JSONObject json = new JSONObject();
		post(2, 52, "account/landingtype", json);
	}

	public void IHttpAccountDeviceExist(String deviceId) {
		JSONObject json = new JSONObject();
		put(json, "deviceId", deviceId);
		post(2, 10039, "account/device/isexist", json);
	}

	public String IHttpAccountThumbnailDownloadUrl() {
		// Only builds the URL; nothing is sent and no listener is registered.
		return mServerUrl + API + "account/downloadportrait";
	}

	public String IHttpUserThumbnailDownloadUrl(String userId) {
		// userId is appended to the path as given, without URL encoding.
		return mServerUrl + API + "account/downloadportrait/" + userId;
	}

	public void IHttpAccountAddRelevantAds(boolean agree) {
		JSONObject json = new JSONObject();
		put(json, "agree", agree);
		// These modifyinfo variants reuse sub-category 7 of IHttpAccountModifyUserInfo, so their
		// answers carry the same codes.
		post(2, 7, "account/modifyinfo/relevantads", json);
	}

	public void IHttpAccountApplactionLock(boolean lock) {
		JSONObject json = new JSONObject();
		put(json, "lock", lock);
		post(2, 7, "account/modifyinfo/applicationlock", json);
	}

	public void IHttpAccountSettingAutoSync(boolean autoSync) {
		JSONObject json = new JSONObject();
		put(json, "autoSync", autoSync);
		post(2, 7, "account/modifyinfo/autosync", json);
	}

	public void IHttpAccountAutoSyncFileRegist(String path) {
		// Uploads the file at path as the body, with no JSON parameters and so no X-Po-Param
		// header.
		upload(newRequest(2, 42, mServerUrl + API + "account/autosync/regist", null), path, null);
	}

	public void IHttpAccountAutoSyncFileReceive(String path) {
		JSONObject json = new JSONObject();
		// An empty JSON still sends X-Po-Param: {} with the download, since open adds the header
		// for any non-null body.
		download(newRequest(2, 44, mServerUrl + API + "account/autosync/receive", json), path);
	}

	public void IHttpAccountAutoSyncFileDelete() {
		JSONObject json = new JSONObject();
		// Drive and account calls differ only by category: account requests use 2, drive requests
		// 3, with the sub-category picking the kind of answer.
		post(2, 43, "account/autosync/delete", json);
	}

	public void IHttpDriveGetLastRevision() {
		JSONObject json = new JSONObject();
		post(3, 1, "drive/lastrevision", json);
	}

	public void IHttpDriveSync(PoRequestDriveSyncData data) {
		PoHttpRequestData requestData = newRequest(3, 2, mServerUrl + API + "drive/sync", IPoResultData.writeOut(data));
		// Sent through the operator's sync entry rather than requestJsonByPostMethod;
		// IHttpisSyncAPIProgress asks the same operator about its state.
		getOperator().requestDriveSyncApi(requestData);
	}

	public void IHttpDriveFileUpload(PoRequestDriveUploadData data, Handler progressHandler) {
		// The whole data object is serialized into X-Po-Param and the file at data.filePath
		// becomes the body.
		upload(newRequest(3, 3, mServerUrl + API + "drive/upload", IPoResultData.writeOut(data)), data.filePath, data);
	}

	public void IHttpDriveFileUploadCancel(PoRequestDriveUploadData data) {
		// cancelTransfers stops every running upload and download, not only the one for data.
		cancelTransfers();
	}

	public void IHttpDriveFileDownLoad(String fileId, int revision, String path, Handler progressHandler) {
		// File id and revision go into the URL path, so file "abc" at revision 7 gives
		// .../drive/download/abc/7; with no JSON there is no X-Po-Param header.
		download(newRequest(3, 5, mServerUrl + API + "drive/download/" + fileId + "/" + revision, null), path);
	}

	public void IHttpDriveFileDownLoadV2(String fileId, int revision, String path, Handler progressHandler) {
		// Same as IHttpDriveFileDownLoad under the v2 path, with the same codes 3/5.
		download(newRequest(3, 5, mServerUrl + API + "drive/download/v2/" + fileId + "/" + revision, null), path);
	}

	public void IHttpDriveFileList(PoRequestDriveListData data) {
		post(3, 8, "drive/list", IPoResultData.writeOut(data));
	}

	public void IHttpDriveFileInfo(String fileId) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		post(3, 17, "drive/fileinfo", json);
	}

	public void IHttpDriveFileInfoForCheckSum(String fileId) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		// Same fileId body as IHttpDriveFileInfo, but sub-category 36 and the checksum path.
		post(3, 36, "drive/fileinfo/checksum", json);
	}

	/**
	 * For chunkIndex 3 the offset is 2 × 5242880 = 10485760, and up to 5242880 bytes of
	 * data.chunkFilePath are sent from there; the last chunk stops at end of file.
	 */
	public void IHttpDriveFilePartialUpload(PoRequestDrivePartialUploadData data) {
		// every chunk names the whole file: chunk n (from 1) is its n-th part of PARTIAL_UPLOAD_CHUNK_SIZE bytes
		upload(newRequest(3, 24, mServerUrl + API + "drive/uploadchunk", IPoResultData.writeOut(data)), data.chunkFilePath,
				(data.chunkIndex - 1) * PARTIAL_UPLOAD_CHUNK_SIZE, PARTIAL_UPLOAD_CHUNK_SIZE);
	}

	public void IHttpDriveFinalizePartialUpload(PoRequestFinalizePartialUploadData data) {
		post(3, 26, "drive/finalizeupload", IPoResultData.writeOut(data));
	}

	public void IHttpDriveFilePartialUploadCount(int count) {
		JSONObject json = new JSONObject();
		put(json, "count", count);
		// A count of 0 is sent as is; primitives are never dropped by put.
		post(3, 33, "drive/uploadchunk/count", json);
	}

	public void IHttpDriveFileHistory(String fileId) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		post(3, 30, "drive/filehistory", json);
	}

	public void IHttpDriveFileRestoreRevision(PoRequestDriveRestoreRevisionData data) {
		post(3, 31, "drive/restorerevision", IPoResultData.writeOut(data));
	}

	public void IHttpDriveFileAuthority(String fileId) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		post(3, 32, "drive/fileauthority", json);
	}

	public void IHttpDriveReadPosition(String fileId) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		post(3, 21, "drive/readposition", json);
	}

	public void IHttpDriveShareFolderEventList(PoRequestSharedFolderEventList data) {
		post(3, 18, "drive/sharedfolder/eventlist", IPoResultData.writeOut(data));
	}

	public void IHttpDriveShareFolderFileList(PoRequestSharedFolderFileList data) {
		post(3, 19, "drive/sharedfolder/list", IPoResultData.writeOut(data));
	}

	public void IHttpDriveServerSearch(PoRequestDriveSearchData data) {
		// Uses category 30, not the drive category 3 of the other drive calls.
		post(30, 2, "drive/search/keyword", IPoResultData.writeOut(data));
	}

	public void IHttpDriveDocumentView(String fileId, String ext, long size) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "ext", ext);
		put(json, "size", size);
		// The document-view and local document calls all share 17/1 with
		// IHttpAnalysisApplicationLaunched and differ only in path and body.
		post(17, 1, "analysis/documentview", json);
	}

	public void IHttpDriveLocalDocumentView(String ext, long size) {
		JSONObject json = new JSONObject();
		put(json, "ext", ext);
		put(json, "size", size);
		post(17, 1, "analysis/localdocumentview", json);
	}

	public void IHttpDriveLocalDocumentEdit(String ext, long size) {
		JSONObject json = new JSONObject();
		put(json, "ext", ext);
		put(json, "size", size);
		post(17, 1, "analysis/localdocumentedit", json);
	}

	public void IHttpDriveLocalSaveAs(String ext, long size) {
		JSONObject json = new JSONObject();
		put(json, "ext", ext);
		put(json, "size", size);
		post(17, 1, "analysis/localsaveas", json);
	}

	public boolean IHttpisSyncAPIProgress() {
		// Builds the operator if needed before asking it.
		return getOperator().isSyncAPIProgress();
	}

	public void IHttpUploadCancel() {
		// Same as IHttpCancel: both stop every running transfer, while Volley JSON requests are
		// not touched.
		cancelTransfers();
	}

	public void IHttpCancel() {
		cancelTransfers();
	}

	public void IHttpExternalFileDownload(String url, String path, Handler progressHandler) {
		// url is used as given, without a server prefix, yet open still sends the shared headers
		// from the header manager to it.
		download(newRequest(1002, 1, url, null), path);
	}

	public void IHttpFriendGetList(int startRevision, int count, int page) {
		JSONObject json = new JSONObject();
		put(json, "startRevision", startRevision);
		put(json, "count", count);
		put(json, "page", page);
		post(4, 12, "friend/list", json);
	}

	public void IHttpFriendGetAttributes() {
		JSONObject json = new JSONObject();
		post(4, 4, "friend/attribute", json);
	}

	public void IHttpFriendAdd(int revision, ArrayList<PoFriendData> friends) {
		JSONObject json = new JSONObject();
		put(json, "revision", revision);
		put(json, "friends", friends);
		post(4, 5, "friend/add", json);
	}

	public void IHttpFriendHide(int revision, ArrayList<Long> friendIds) {
		JSONObject json = new JSONObject();
		put(json, "revision", revision);
		put(json, "friendIds", friendIds);
		post(4, 7, "friend/hide", json);
	}

	public void IHttpFriendShow(int revision, ArrayList<Long> friendIds) {
		JSONObject json = new JSONObject();
		put(json, "revision", revision);
		put(json, "friendIds", friendIds);
		post(4, 8, "friend/show", json);
	}

	public void IHttpFriendGetLastRevision() {
		JSONObject json = new JSONObject();
		post(4, 11, "friend/revision", json);
	}

	public void IHttpFriendGetChangedList(int revision) {
		JSONObject json = new JSONObject();
		put(json, "revision", revision);
		post(4, 13, "friend/changedlist", json);
	}

	public void IHttpPaymentRegister(String productType, String receipt, String signature, float price, String currency, boolean isRestored, boolean isInAppPurchased) {
		JSONObject json = new JSONObject();
		put(json, "productType", productType);
		put(json, "receipt", receipt);
		put(json, "signature", signature);
		put(json, "price", price);
		put(json, "currency", currency);
		put(json, "isRestored", isRestored);
		put(json, "isInAppPurchased", isInAppPurchased);
		// Category 13, so gateType joins receipt, price and the flags when a gate type is set.
		post(13, 1, "payment/payment", json);
	}

	public void IHttpPaymentCheckRegister(String orderId) {
		JSONObject json = new JSONObject();
		put(json, "orderId", orderId);
		post(13, 2, "payment/isregistered", json);
	}

	public void IHttpPaymentConcurrency(Boolean check, String productId) {
		JSONObject json = new JSONObject();
		// A null Boolean check leaves the key out, unlike the primitive booleans sent elsewhere.
		put(json, "check", check);
		put(json, "productId", productId);
		post(13, 3, "payment/concurrency", json);
	}

	public void IHttpPaymentProductInfo(boolean isTeam) {
		JSONObject json = new JSONObject();
		put(json, "isTeam", isTeam);
		post(13, 4, "payment/productinfolist", json);
	}

	public void IHttpPaymentHistory() {
		JSONObject json = new JSONObject();
		post(13, 5, "payment/history/list", json);
	}

	public void IHttpPaymentPublickey() {
		JSONObject json = new JSONObject();
		post(13, 6, "payment/publickey", json);
	}

	public void IHttpPaymentPreOrder(String productId, String currency, float price) {
		JSONObject json = new JSONObject();
		put(json, "productId", productId);
		put(json, "currency", currency);
		put(json, "price", price);
		post(13, 7, "payment/alipay/preorder", json);
	}

	public void IHttpPaymentPreloadInfo() {
		JSONObject json = new JSONObject();
		post(13, 13, "payment/preloadinfo", json);
	}

	public void IHttpPaymentNonConsumableInfo() {
		JSONObject json = new JSONObject();
		post(13, 14, "payment/nonconsumableinfo", json);
	}

	public void IHttpAnalysisApplicationLaunched() {
		JSONObject json = new JSONObject();
		post(17, 1, "analysis/applicationlaunched", json);
	}

	public void IHttpAnalysisEndUserResponseTime(int elapsedTime, String type, long fileSize) {
		JSONObject json = new JSONObject();
		put(json, "elapsedTime", elapsedTime);
		put(json, "type", type);
		put(json, "fileSize", fileSize);
		post(17, 3, "analysis/enduserresponsetime", json);
	}

	public void IHttpAnalysisPushReceived(int peId, String userId) {
		JSONObject json = new JSONObject();
		put(json, "peId", peId);
		put(json, "userId", userId);
		post(17, 4, "analysis/pushreceived", json);
	}

	public void IHttpCustomAnalysislog(JSONObject log) {
		// The caller's object becomes the body itself; a null log is sent as {}.
		post(17, 5, "analysis/customlog", log);
	}

	public void IHttpSendErrorReporting(PoRequestErrorReportData data) {
		post(17, 2, "analysis/errorreport", IPoResultData.writeOut(data));
	}

	public void IHttpSendFileOpenReporting(PoRequestFileOpenReportData data) {
		post(17, 6, "analysis/fileopenreport", IPoResultData.writeOut(data));
	}

	public void IHttpReportDocError(PoRequestDocErrorData data, Handler progressHandler) {
		// A report with a document goes as an upload of its file with the report JSON in
		// X-Po-Param; any other goes as a JSON POST. Both use mErrorReportUrl and codes 0/0.
		if (data.isDocumentUpload())
			upload(newRequest(0, 0, mErrorReportUrl, IPoResultData.writeOut(data)), data.getFilePath(), null);
		else
			postTo(mErrorReportUrl, 0, 0, IPoResultData.writeOut(data));
	}

	public void IHttpMessagingGroupCreate(ArrayList<PoMessagingAttendeeData> attendees, String groupName, ArrayList shares, boolean sendMail, String message) {
		JSONObject json = new JSONObject();
		put(json, "attendees", attendees);
		put(json, "groupName", groupName);
		put(json, "shares", shares);
		put(json, "sendMail", sendMail);
		put(json, "message", message);
		// Messaging calls use category 18; the shares list goes through put unchanged in type.
		post(18, 2, "msg/groups/create", json);
	}

	public void IHttpMessagingGroupLeave(long groupId) {
		JSONObject json = new JSONObject();
		put(json, "groupId", groupId);
		post(18, 3, "msg/groups/leave", json);
	}

	public void IHttpMessagingGroupRename(long groupId, String groupName) {
		JSONObject json = new JSONObject();
		put(json, "groupId", groupId);
		put(json, "groupName", groupName);
		post(18, 4, "msg/groups/rename", json);
	}

	public void IHttpMessagingGroupList(int page, int count, int maxTime, int minTime, boolean initial) {
		JSONObject json = new JSONObject();
		put(json, "page", page);
		put(json, "count", count);
		put(json, "maxTime", maxTime);
		put(json, "minTime", minTime);
		put(json, "initial", initial);
		post(18, 5, "msg/groups", json);
	}

	public void IHttpMessagingGroupAttendeeList(long groupId) {
		JSONObject json = new JSONObject();
		put(json, "groupId", groupId);
		post(18, 6, "msg/groups/attendees", json);
	}

	public void IHttpMessagingGroupAttendeeAdd(long groupId, ArrayList<PoMessagingAttendeeData> attendees) {
		JSONObject json = new JSONObject();
		put(json, "groupId", groupId);
		put(json, "attendees", attendees);
		post(18, 7, "msg/groups/attendees/add", json);
	}

	public void IHttpMessagingGroupMsgAdd(long groupId, String message, int localId) {
		JSONObject json = new JSONObject();
		put(json, "groupId", groupId);
		put(json, "message", message);
		put(json, "localId", localId);
		post(18, 8, "msg/groups/msgs/add", json);
	}

	public void IHttpMessagingGroupMsgList(long groupId, int page, int count, int firstLocalId, int firstFileId) {
		JSONObject json = new JSONObject();
		put(json, "groupId", groupId);
		put(json, "page", page);
		put(json, "count", count);
		put(json, "firstLocalId", firstLocalId);
		put(json, "firstFileId", firstFileId);
		post(18, 9, "msg/groups/msgs", json);
	}

	public void IHttpMessagingGroupAddShare(long groupId, ArrayList fileIds, boolean includeFolder, String message) {
		JSONObject json = new JSONObject();
		put(json, "groupId", groupId);
		put(json, "fileIds", fileIds);
		put(json, "includeFolder", includeFolder);
		put(json, "message", message);
		post(18, 11, "msg/groups/shares/add", json);
	}

	public void IHttpMessagingGroupShareList(long groupId) {
		JSONObject json = new JSONObject();
		put(json, "groupId", groupId);
		post(18, 12, "msg/groups/shares", json);
	}

	public void IHttpMessagingGroupAttendeeInvite(long groupId, PoMessagingAttendeeData attendee) {
		JSONObject json = new JSONObject();
		put(json, "groupId", groupId);
		put(json, "attendee", attendee);
		post(18, 13, "msg/groups/attendees/reinvite", json);
	}

	public void IHttpMessagingGroupNewMessageCount() {
		JSONObject json = new JSONObject();
		post(18, 14, "msg/groups/newmessagecount", json);
	}

	public void IHttpShareList(int sort, int page, int count) {
		JSONObject json = new JSONObject();
		put(json, "page", page);
		put(json, "count", count);
		put(json, "sort", sort);
		// Arguments arrive as sort, page, count; key order carries no meaning in a JSON object.
		post(19, 2, "shares/list", json);
	}

	public void IHttpShareInfo(long shareId, String fileId) {
		JSONObject json = new JSONObject();
		put(json, "shareId", shareId);
		put(json, "fileId", fileId);
		post(19, 3, "shares/get", json);
	}

	public void IHttpShareListDelete(ArrayList shareIds, ArrayList fileIds) {
		JSONObject json = new JSONObject();
		put(json, "shareIds", shareIds);
		put(json, "fileIds", fileIds);
		post(19, 4, "shares/delete", json);
	}

	public void IHttpShareDownload(long shareId, String fileId, long offset, long size, String path, Handler progressHandler) {
		JSONObject json = new JSONObject();
		put(json, "shareId", shareId);
		put(json, "fileId", fileId);
		put(json, "offset", offset);
		put(json, "size", size);
		// offset and size travel in X-Po-Param; the received bytes replace any file at path, since
		// streamToFile opens it anew rather than appending.
		download(newRequest(19, 8, mServerUrl + API + "shares/download/file", json), path);
	}

	public void IHttpShareUpdate(int shareId, String fileId, boolean hide) {
		JSONObject json = new JSONObject();
		put(json, "shareId", shareId);
		put(json, "fileId", fileId);
		put(json, "hide", hide);
		// shareId is an int here but a long in IHttpShareInfo; both become JSON numbers.
		post(19, 5, "shares/update", json);
	}

	public void IHttpShareListHide(ArrayList<String> shareIds, boolean hide) {
		JSONObject json = new JSONObject();
		put(json, "shareIds", shareIds);
		put(json, "hide", hide);
		post(19, 9, "shares/hide", json);
	}

	public void IHttpAnnouncementList(PoRequestAnnounceData data) {
		post(20, 1, "announcement/list", IPoResultData.writeOut(data));
	}

	public void IHttpAnnouncementGet(PoRequestAnnounceData data) {
		post(20, 3, "announcement/get", IPoResultData.writeOut(data));
	}

	public void IHttpCouponApply(String couponCode) {
		JSONObject json = new JSONObject();
		put(json, "couponCode", couponCode);
		post(21, 3, "coupon/apply", json);
	}

	public void IHttpSendMailPcOfficeDownload(PoHTTPDefine.SendEmailPcInstallType installType) {
		JSONObject json = new JSONObject();
		put(json, "installType", installType);
		post(23, 6, "sendmail/pcoffice", json);
	}

	public void IHttpSendMailSyncDownload() {
		JSONObject json = new JSONObject();
		post(23, 4, "sendmail/sync", json);
	}

	public void IHttpUserActionCheck() {
		JSONObject json = new JSONObject();
		post(24, 1, "account/useraction/action", json);
	}

	public void IHttpUserActionDelete(String action) {
		JSONObject json = new JSONObject();
		put(json, "action", action);
		post(24, 2, "account/useraction/delete", json);
	}

	public void IHttpTeamGetTeamInfo(boolean withMembers) {
		JSONObject json = new JSONObject();
		put(json, "withMembers", withMembers);
		post(27, 4, "team/info", json);
	}

	public void IHttpTeamGetMyAuthInfo() {
		JSONObject json = new JSONObject();
		post(27, 14, "team/myauthinfo", json);
	}

	public void IHttpTeamGetFileShareAvailable(PoRequestTeamPlanData data) {
		post(27, 29, "team/availableshare", IPoResultData.writeOut(data));
	}

	public void IHttpTeamSSOConnectionID(String metaDataId) {
		JSONObject json = new JSONObject();
		put(json, "metaDataId", metaDataId);
		post(27, 34, "team/sso/metadata/id", json);
	}

	public void IHttpTeamGetExternalShareInfo(String fileId, boolean isFolder) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "isFolder", isFolder);
		post(27, 51, "team/external/share/info", json);
	}

	public void IHttpTeamGetProperties() {
		JSONObject json = new JSONObject();
		post(27, 52, "team/getproperties", json);
	}

	public void IHttpTeamPaymentInfo(String teamId) {
		JSONObject json = new JSONObject();
		put(json, "teamId", teamId);
		// Team payment info uses category 13, so gateType is added when set.
		post(13, 16, "payment/teampayinfo", json);
	}

	public void IHttpCoworkCreate(String fileId, ArrayList attendees, int authority, boolean sendMail, String message) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "attendees", attendees);
		put(json, "authority", authority);
		put(json, "sendMail", sendMail);
		put(json, "message", message);
		post(33, 1, "cowork/create", json);
	}

	public void IHttpCoworkDelete(ArrayList<String> workIds) {
		JSONObject json = new JSONObject();
		put(json, "workIds", workIds);
		post(33, 2, "cowork/delete", json);
	}

	public void IHttpCoworkList(int page, int count, int earlyTime, int lateTime, String sort, boolean desc) {
		JSONObject json = new JSONObject();
		put(json, "page", page);
		put(json, "count", count);
		put(json, "earlyTime", earlyTime);
		put(json, "lateTime", lateTime);
		put(json, "sort", sort);
		put(json, "desc", desc);
		post(33, 3, "cowork/list", json);
	}

	public void IHttpCoworkGet(String fileId, String workId) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "workId", workId);
		post(33, 4, "cowork/get", json);
	}

	public void IHttpCoworkAddAttendee(String workId, ArrayList attendees, int authority, String message) {
		JSONObject json = new JSONObject();
		put(json, "workId", workId);
		put(json, "attendees", attendees);
		put(json, "authority", authority);
		put(json, "message", message);
		post(33, 5, "cowork/add/attendee", json);
	}

	public void IHttpCoworkDeleteAttendee(String workId, ArrayList attendees) {
		JSONObject json = new JSONObject();
		put(json, "workId", workId);
		put(json, "attendees", attendees);
		post(33, 6, "cowork/delete/attendee", json);
	}

	public void IHttpCoworkDownloadFile(String workId, String fileId, int offset, int size, String path, Handler progressHandler) {
		JSONObject json = new JSONObject();
		put(json, "workId", workId);
		put(json, "fileId", fileId);
		put(json, "offset", offset);
		put(json, "size", size);
		// offset and size are ints here, capping them at 2147483647, unlike the long fields of
		// IHttpShareDownload.
		download(newRequest(33, 7, mServerUrl + API + "cowork/download/file", json), path);
	}

	public void IHttpCoworkCopyFile(String workId, String fileId, String targetFolderId) {
		JSONObject json = new JSONObject();
		put(json, "workId", workId);
		put(json, "fileId", fileId);
		put(json, "targetFolderId", targetFolderId);
		post(33, 9, "cowork/copy/file", json);
	}

	public void IHttpCoworkRecentAttendance() {
		JSONObject json = new JSONObject();
		post(33, 10, "cowork/recent/attendance", json);
	}

	public void IHttpCoworkModifyAuthority(String workId, ArrayList attendees) {
		JSONObject json = new JSONObject();
		put(json, "workId", workId);
		put(json, "attendees", attendees);
		post(33, 11, "cowork/modify/authority", json);
	}

	public void IHttpCoworkHide(ArrayList<String> workIds, boolean hide) {
		JSONObject json = new JSONObject();
		put(json, "workIds", workIds);
		put(json, "hide", hide);
		post(33, 12, "cowork/hide", json);
	}

	public void IHttpCoworkNoticeList(int page, int count, int startTime, int endTime) {
		JSONObject json = new JSONObject();
		put(json, "page", page);
		put(json, "count", count);
		put(json, "startTime", startTime);
		put(json, "endTime", endTime);
		post(33, 13, "cowork/notice/list", json);
	}

	public void IHttpCoworkNoticeClear(ArrayList noticeIds, boolean all) {
		JSONObject json = new JSONObject();
		put(json, "noticeIds", noticeIds);
		put(json, "all", all);
		post(33, 14, "cowork/notice/clear", json);
	}

	public void IHttpCoworkNoticeReadMark(ArrayList noticeIds, boolean all) {
		JSONObject json = new JSONObject();
		put(json, "noticeIds", noticeIds);
		put(json, "all", all);
		post(33, 15, "cowork/notice/readmark", json);
	}

	public void IHttpCoworkNoticeUnreadCount() {
		JSONObject json = new JSONObject();
		post(33, 16, "cowork/notice/unreadcount", json);
	}

	public void IHttpCoworkRefusePush(boolean refuseInvite, boolean refuseComment, boolean refuseUpdate, boolean refuseMessage) {
		JSONObject json = new JSONObject();
		put(json, "refuseInvite", refuseInvite);
		put(json, "refuseComment", refuseComment);
		put(json, "refuseUpdate", refuseUpdate);
		put(json, "refuseMessage", refuseMessage);
		post(33, 17, "cowork/refusepush", json);
	}

	public void IHttpWeblinkCreate(ArrayList<String> fileIds) {
		JSONObject json = new JSONObject();
		put(json, "fileIds", fileIds);
		post(8, 1, "weblink/create", json);
	}

	public void IHttpCoworkWebLink(String fileId, int publicAuthority, boolean isCustomMode, boolean removeAllUser, ArrayList fileIds) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "publicAuthority", publicAuthority);
		put(json, "isCustomMode", isCustomMode);
		put(json, "removeAllUser", removeAllUser);
		put(json, "fileIds", fileIds);
		post(33, 18, "cowork/weblink", json);
	}

	public void IHttpCoworkReShare(String workId, ArrayList attendees, String message, String fileId) {
		JSONObject json = new JSONObject();
		put(json, "workId", workId);
		put(json, "attendees", attendees);
		put(json, "message", message);
		put(json, "fileId", fileId);
		post(33, 19, "cowork/reshare", json);
	}

	public void IHttpCoworkRecentInvite(int count) {
		JSONObject json = new JSONObject();
		put(json, "count", count);
		post(33, 31, "cowork/recentinvite", json);
	}

	public void IHttpCoworkRecentInviteDelete(String deleteType, String idDelete) {
		JSONObject json = new JSONObject();
		put(json, "deleteType", deleteType);
		put(json, "idDelete", idDelete);
		post(33, 32, "cowork/recentinvitedelete", json);
	}

	public void IHttpCoworkReadLink(String fileId) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		post(33, 33, "cowork/readlink", json);
	}

	public void IHttpFileCommentCreate(String fileId, String workId, String docOwnedUserId, String comment) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "workId", workId);
		put(json, "docOwnedUserId", docOwnedUserId);
		put(json, "comment", comment);
		post(34, 20, "filecomment/create", json);
	}

	public void IHttpFileCommentDelete(String fileId, String commentId) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "commentId", commentId);
		post(34, 21, "filecomment/delete", json);
	}

	public void IHttpFileCommentUpdate(String commentId, String comment) {
		JSONObject json = new JSONObject();
		put(json, "commentId", commentId);
		put(json, "comment", comment);
		post(34, 22, "filecomment/update", json);
	}

	public void IHttpFileCommentList(String fileId, String userId, String docOwnedUserId, int fetchSize, int page) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "userId", userId);
		put(json, "docOwnedUserId", docOwnedUserId);
		put(json, "fetchSize", fetchSize);
		put(json, "page", page);
		post(34, 23, "filecomment/getfilecommentlist", json);
	}

	public void IHttpFileCommentIsValidComment(String commentId) {
		JSONObject json = new JSONObject();
		put(json, "commentId", commentId);
		post(34, 24, "filecomment/isvalidcomment", json);
	}

	public void IHttpPODocumentDownload(String poFormatId, String fileId, Handler progressHandler) {
		JSONObject json = new JSONObject();
		put(json, "poFormatId", poFormatId);
		put(json, "fileId", fileId);
		// The target is fixed at podocument/<fileId> under the cache folder; streamToFile creates
		// the podocument folder on first use.
		download(newRequest(35, 25, mServerUrl + API + "drive/podocument/download", json), new java.io.File(HttpCommonContext.getApplicationContext().getCacheDir(), "podocument/" + fileId).getAbsolutePath());
	}

	public void IHttpPODocumentDownload(String poFormatId, String seedId, String path, Handler progressHandler) {
		JSONObject json = new JSONObject();
		put(json, "poFormatId", poFormatId);
		put(json, "seedId", seedId);
		// Seed form: the caller chooses the path, and sub-category 28 tells its answer apart from
		// the file-id form's 25.
		download(newRequest(35, 28, mServerUrl + API + "drive/podocument/download/seed", json), path);
	}

	public void IHttpPODocumentRevisionHistory(String poFormatId) {
		JSONObject json = new JSONObject();
		put(json, "poFormatId", poFormatId);
		post(35, 26, "drive/podocument/revisionhistory", json);
	}

	public void IHttpPODocumentLastSeedId(String poFormatId) {
		JSONObject json = new JSONObject();
		put(json, "poFormatId", poFormatId);
		post(35, 27, "drive/podocument/lastseedid", json);
	}

	public void IHttpOrangeStatus() {
		JSONObject json = new JSONObject();
		post(36, 1, "orange/access/status", json);
	}

	public void IHttpOrangeRegist(String nameId, PoRequestAccountRegistData data) {
		JSONObject json = new JSONObject();
		put(json, "nameId", nameId);
		put(json, "data", data);
		post(36, 2, "orange/association/registnew", json);
	}

	public void IHttpOrangeRegistExist(String nameId, PoRequestAccountRegistData data, String email, String password) {
		JSONObject json = new JSONObject();
		put(json, "nameId", nameId);
		put(json, "data", data);
		put(json, "email", email);
		put(json, "password", password);
		post(36, 3, "orange/association/registexist", json);
	}

	public void IHttpOrangeAccessRight() {
		JSONObject json = new JSONObject();
		post(36, 4, "orange/access/right", json);
	}

	public void IHttpOrangeNameIdCheck(String nameId) {
		JSONObject json = new JSONObject();
		put(json, "nameId", nameId);
		post(36, 5, "orange/association/nameidcheck", json);
	}

	public void IHttpOAuthGetAppId(String path, int subCategory) {
		// The caller picks both the path under connect/ and the sub-category, so these four OAuth
		// methods differ only in body.
		post(16, subCategory, "connect/" + path, new JSONObject());
	}

	public void IHttpOAuthLoginCallback(PoRequestOAuthData data, String path, int subCategory) {
		post(16, subCategory, "connect/" + path, IPoResultData.writeOut(data));
	}

	public void IHttpOAuthRegistCallback(PoRequestOAuthData data, String path, int subCategory) {
		post(16, subCategory, "connect/" + path, IPoResultData.writeOut(data));
	}

	public void IHttpModifyOAuthCallback(PoRequestOAuthData data, String path, int subCategory) {
		post(16, subCategory, "connect/" + path, IPoResultData.writeOut(data));
	}

	public void IHttpBindingOauthlist() {
		JSONObject json = new JSONObject();
		post(16, 28, "connect/binding/oauthlist", json);
	}

	public void IHttpBindingDisconnect(String provider, String id) {
		JSONObject json = new JSONObject();
		put(json, "provider", provider);
		put(json, "id", id);
		post(16, 29, "connect/binding/disconnect", json);
	}

	public void IHttpNotificationImageDownload(String url, String path) {
		// Like the external download, url is taken as given; category 1000 keeps these answers
		// apart.
		download(newRequest(1000, 2, url, null), path);
	}

	public void IHttpAppVersionCheck(String version, String applicationType) {
		JSONObject json = new JSONObject();
		put(json, "version", version);
		put(json, "applicationType", applicationType);
		post(1001, 1, "appversion/check", json);
	}

	public void IHttpGetKinesisCognitoId(String identityId) {
		JSONObject json = new JSONObject();
		put(json, "identityId", identityId);
		// The four log-collect calls post to mKinesisConfigUrl, so setKinesisUrl must run first;
		// sub-categories 20000 to 20003 tell them apart.
		postTo(mKinesisConfigUrl + API + "logcollect/cognitoid", 1003, 20000, json);
	}

	public void IHttpGetKinesisConfig() {
		JSONObject json = new JSONObject();
		postTo(mKinesisConfigUrl + API + "logcollect/config", 1003, 20001, json);
	}

	public void IHttpGetServerTime() {
		JSONObject json = new JSONObject();
		postTo(mKinesisConfigUrl + API + "logcollect/time", 1003, 20002, json);
	}

	public void IHttpSendLogDataOver(String data) {
		JSONObject json = new JSONObject();
		put(json, "data", data);
		postTo(mKinesisConfigUrl + API + "logcollect/over", 1003, 20003, json);
	}

	public void IHttpGetInAppMediaInvitePcOfficeText(String language, int deviceType, String appVersion) {
		JSONObject json = new JSONObject();
		put(json, "language", language);
		put(json, "deviceType", deviceType);
		put(json, "appVersion", appVersion);
		post(1004, 1, "inappmedia/invitepcoffice", json);
	}

	public void IHttpGetInAppMediaEditBannerList(String language, int deviceType, String appVersion) {
		JSONObject json = new JSONObject();
		put(json, "language", language);
		put(json, "deviceType", deviceType);
		put(json, "appVersion", appVersion);
		post(1004, 2, "inappmedia/editbanner", json);
	}

	public void IHttpInAppMediaLastNotify(int deviceType, String language) {
		JSONObject json = new JSONObject();
		put(json, "deviceType", deviceType);
		put(json, "language", language);
		post(1004, 3, "inappmedia/lastnotify", json);
	}

	public void IHttpGetInAppMediaPcInstallList(String language, int deviceType, String appVersion) {
		JSONObject json = new JSONObject();
		put(json, "language", language);
		put(json, "deviceType", deviceType);
		put(json, "appVersion", appVersion);
		post(1004, 4, "inappmedia/pcinstall", json);
	}

	public void IHttpGetInAppMediaSendAnywhere(String language, int deviceType, String appVersion) {
		JSONObject json = new JSONObject();
		put(json, "language", language);
		put(json, "deviceType", deviceType);
		put(json, "appVersion", appVersion);
		post(1004, 5, "inappmedia/sendanywhere", json);
	}

	public void IHttpSMSGetEmail(String phoneNumber) {
		JSONObject json = new JSONObject();
		put(json, "phoneNumber", phoneNumber);
		post(1006, 1, "sms/getemail", json);
	}

	public void IHttpVMemoVoiceUpload(PoCommonMultiPartUploadData data, Handler progressHandler) {
		// Goes to the voice-memo upload server chosen by setVMemoServerUrl, with data.filePath as
		// the body.
		upload(newRequest(1007, 1, mVMemoUploadUrl + API + "vmemo/voice/upload", IPoResultData.writeOut(data)), data.filePath, null);
	}

	public void IHttpVMemoStatus(String fileId) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		// Status and both downloads use the voice-memo download server URL.
		postTo(mVMemoDownloadUrl + API + "vmemo/status", 1007, 3, json);
	}

	public void IHttpVMemoVoiceDownload(String path, String fileId, Handler progressHandler) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		download(newRequest(1007, 4, mVMemoDownloadUrl + API + "vmemo/voice/download", json), path);
	}

	public void IHttpVMemoTextDownload(String path, String fileId, int lastRevision, Handler progressHandler) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "revision", lastRevision);
		download(newRequest(1007, 5, mVMemoDownloadUrl + API + "vmemo/text/download", json), path);
	}

	public void IHttpGetCrashReportable() {
		JSONObject json = new JSONObject();
		post(1009, 1, "crash/reportable", json);
	}

	public void IHttpVersionUpdateinfo(String version) {
		JSONObject json = new JSONObject();
		put(json, "version", version);
		post(1010, 1, "version/updateinfo", json);
	}

	public String IHttpTemplateThumbnailDownloadUrl(String templateId) {
		// Only builds the URL; templateId is appended without encoding.
		return mServerUrl + API + "document/template/thumbnail/" + templateId;
	}

	public void IHttpGetUsage() {
		JSONObject json = new JSONObject();
		post(40, 1, "usage/get", json);
	}

	public void IHttpAddUsage(ArrayList<PoRequestUsageActionData> actions) {
		JSONObject json = new JSONObject();
		put(json, "actions", actions);
		post(40, 2, "usage/add", json);
	}

	public void IHttpSendLink(String email) {
		JSONObject json = new JSONObject();
		put(json, "email", email);
		post(41, 1, "sendlink", json);
	}

	public void IHttpGetBMInfo() {
		JSONObject json = new JSONObject();
		post(42, 1, "policy/bminfo", json);
	}

	public void IHttpStartServiceStatusMonitor() {
		JSONObject json = new JSONObject();
		// Until a status answer has been stored, IHttpStatusIsOnManagement returns false, because
		// the monitor holds null.
		post(11, 1, "status/1/get", json);
	}

	public boolean IHttpStatusIsOnManagement() {
		// True only while a stored status code lies from 20001 to 20005.
		return PoLinkHttpServiceStatusMonitor.isOnManagement();
	}

	public PoLinkHttpServiceStatusMonitor.PoLinkServiceStatusInfo IHttpGetLastServiceStatus() {
		return PoLinkHttpServiceStatusMonitor.getLastStatus();
	}

	public void IHttpImageDownload(String url, String modifiedTime, OnHttpImageDownloadListener listener) {
		// Bypasses newRequest: no category codes, no registration, and the listener is passed to
		// the operator directly.
		getOperator().requestImageDownload(url, modifiedTime, listener);
	}

	public void IHttpAccountResendMailAuth() {
		post(2, 20, "account/resendverifymail", new JSONObject());
	}

	public void IHttpDriveRecentList() {
		post(3, 13, "drive/recentlistv2", new JSONObject());
	}

	public void IHttpDriveSetLastAccess(String fileId, long lastAccessTime, boolean ignoreUpdatingViewCount) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "lastAccessTime", lastAccessTime);
		put(json, "ignoreUpdatingViewCount", ignoreUpdatingViewCount);
		// The access time is a long and the flag a plain boolean, so all three keys are present
		// unless fileId is null.
		post(3, 14, "drive/setlastaccess", json);
	}

	public void IHttpDriveStarList() {
		post(3, 37, "drive/star/list", new JSONObject());
	}

	public void IHttpDriveStarUpdate(String fileId, long starredTime) {
		JSONObject json = new JSONObject();
		put(json, "fileId", fileId);
		put(json, "starredTime", starredTime);
		post(3, 38, "drive/star/update", json);
	}

	// ---- listener types

	public interface OnHttpResultListener {
		/** A request that got no answer or an HTTP error; listeners that do not override it ignore failures. */
		default void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
		}
	}

	/** A listener whose failures also carry the text of the exception (requests that got no answer). */
	public interface OnHttpDetailFailListener extends OnHttpResultListener {
		/**
		 * A listener implements this form; the two-argument form below forwards to it.
		 */
		void OnHttpFail(PoHttpRequestData requestData, int errorCode, String exceptionData);

		/**
		 * Bridges plain failure reports: a call OnHttpFail(req, 404) reaches the three-argument
		 * form as (req, 404, null).
		 */
		default void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
			OnHttpFail(requestData, errorCode, null);
		}
	}

	public interface OnAnalysisResultListener extends OnHttpResultListener {
		void OnAnalysisErrorReportResult(PoHttpRequestData requestData, int code);
		void OnAnalysisResult(PoHttpRequestData requestData, int code);
	}

	public interface OnHttpAccountDeleteListener extends OnHttpResultListener {
		void OnHttpAccountDelete(PoAccountResultData resultData);
	}

	public interface OnHttpAccountRegistByEmailListener extends OnHttpResultListener {
		void OnHttpAccountRegistByEmailReuslt(PoAccountResultRegistByEmail resultData);
	}

	public interface OnHttpAccountResendMailAuthListener extends OnHttpResultListener {
		void OnAccountResendMailAuth(PoAccountResultData resultData);
	}

	/**
	 * Failures arrive through OnHttpDetailFailListener with exception text; only the two answers
	 * with default bodies may be left out.
	 */
	public interface OnHttpAccountResultListener extends OnHttpDetailFailListener {
		void OnAccountCreateOneTimeLogin(String value);
		void OnAccountResult(PoAccountResultData resultData);
		void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData);
		void OnAccountResultDeviceList(PoAccountResultDeviceListData resultData);
		void OnAccountResultDownLoadComplete();
		/** Only the login screens take this answer. */
		default void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultData) {
		}
		void OnAccountResultLandingType(PoAccountResultLandingType resultData);
		void OnAccountResultPasswordCheck(boolean result);
		void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData resultData);
		/** Only the screens that show a security key (PC sign-in) take this answer. */
		default void OnAccountResultSecurityKeyGenerate(PoAccountResultData resultData) {
		}
		void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData);
		void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList resultData);
		void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData);
		void OnAccountResultDisconnectDeviceInfo(IPoResultData resultData);
	}

	public interface OnHttpAddUsageResultListener extends OnHttpResultListener {
		void OnHttpAddUsageResult(PoResultAddUsageData resultData);
	}

	public interface OnHttpAnnounceResultListener extends OnHttpResultListener {
		void OnHttpAnnounceResult(PoAnnounceResultData resultData);
	}

	public interface OnHttpAppVersionCheckResultListener extends OnHttpResultListener {
		void OnHttpAppVersionResult(PoResultAppVersionData resultData);
	}

	public interface OnHttpBMInfoListener extends OnHttpResultListener {
		void OnHttpBMInfoResult(PoResultBMInfoData resultData);
	}

	public interface OnHttpBindingResultListener extends OnHttpResultListener {
		void OnOAuthBindingResult(PoBindingResultData resultData);
	}

	public interface OnHttpCouponResultListener extends OnHttpResultListener {
		void OnCouponApplyResult(PoCouponApplyResultData resultData);
		void OnCouponGetInfoResult(PoCouponInfoResultData resultData);
	}

	public interface OnHttpCoworkResultListener extends OnHttpResultListener {
		void OnHttpCoworkAddAttendee(PoResultCoworkAddAttendee resultData);
		void OnHttpCoworkCopyFile(PoResultCoworkCopyFile resultData);
		void OnHttpCoworkCreate(PoResultCoworkCreate resultData);
		void OnHttpCoworkCreatePOFile(PoResultCoworkCreatePOFile resultData);
		void OnHttpCoworkDelete(PoResultCoworkDelete resultData);
		void OnHttpCoworkDeleteAttendee(PoResultCoworkDeleteAttendee resultData);
		void OnHttpCoworkDeletePOFile(PoResultCoworkDeletePOFile resultData);
		void OnHttpCoworkDownloadComplete(String value, PoResultCoworkDownload resultData);
		void OnHttpCoworkGet(PoResultCoworkGet resultData);
		void OnHttpCoworkHide(PoResultCoworkHide resultData);
		void OnHttpCoworkList(PoResultCoworkList resultData);
		void OnHttpCoworkModifyAuthority(PoResultCoworkModifyAuthority resultData);
		void OnHttpCoworkNoticeClear(PoResultCoworkNoticeClear resultData);
		void OnHttpCoworkNoticeList(PoResultCoworkNoticeList resultData);
		void OnHttpCoworkNoticeReadMark(PoResultCoworkNoticeReadMark resultData);
		void OnHttpCoworkNoticeUnreadCount(PoResultCoworkNoticeUnreadCount resultData);
		void OnHttpCoworkReShare(PoResultCoworkReShare resultData);
		void OnHttpCoworkReadLink(PoResultCoworkReadLink resultData);
		void OnHttpCoworkRecentAttendee(PoResultCoworkRecentAttendee resultData);
		void OnHttpCoworkRecentInvite(PoResultCoworkRecentInvite resultData);
		void OnHttpCoworkRecentInviteDelete(PoResultCoworkRecentInviteDelete resultData);
		void OnHttpCoworkRefusePush(PoResultCoworkRefusePush resultData);
		void OnHttpCoworkWebLink(PoResultCoworkWebLink resultData);
	}

	public interface OnHttpCrashReportableListener extends OnHttpResultListener {
		void onHttpCrashReportable(PoResultCrashReportable resultData);
	}

	public interface OnHttpDMUploadResultListener extends OnHttpResultListener {
		void OnHttpDMUploadResult(boolean isSuccess, String fileId, String filePath);
	}

	public interface OnHttpDocErrorReportListener extends OnHttpResultListener {
		void OnDocErrorReportResult(boolean isSuccess, int feedbackId);
	}

	public interface OnHttpDriveDownloadResultListener extends OnHttpDetailFailListener {
		void OnDriveDownloadResult(PoDriveResultDownloadData resultData);
	}

	public interface OnHttpDriveRecentResultListener extends OnHttpResultListener {
		void OnDriveRecentListResult(PoDriveResultRecentListData resultData);
		void OnDriveSetLastAccessResult(PoHttpRequestData requestData, PoDriveResultSetLastAccessData resultData);
	}

	public interface OnHttpDriveResultListener extends OnHttpDetailFailListener {
		void OnDriveFileAuthorityResult(PoDriveFileAuthorityResultData resultData);
		void OnDriveFileHistoryResult(PoDriveResultFileHistoryData resultData);
		void OnDriveFileListResult(PoDriveResultFileListData resultData);
		void OnDriveFileRestoreRevisionResult(PoDriveResultRestoreRevision resultData);
		void OnDrivePartialUploadResult(PoDriveResultPartialUploadData resultData);
		void OnDriveResult(PoDriveResultData resultData);
		void OnDriveSyncResult(PoDriveResultSyncData resultData);
	}

	public interface OnHttpDriveSearchResultListener extends OnHttpResultListener {
		void OnDriveSearchResult(PoDriveResultSearchListData resultData);
		void OnDriveServerSearchResult(PoDriveResultSearchListData resultData);
	}

	public interface OnHttpDriveSharedFolderResultListener extends OnHttpResultListener {
		void OnDriveSharedFolderEventListResult(PoSharedFolderEventResult resultData);
		void OnDriveSharedFolderFileListResult(PoSharedFolderListResult resultData);
	}

	public interface OnHttpExternalDownloadResultListener extends OnHttpResultListener {
		void OnExternalDownloadResult(PoDriveResultData resultData);
	}

	public interface OnHttpFavoriteResultListener extends OnHttpResultListener {
		void OnFavoriteListResult(PoDriveResultFavoriteListData resultData);
		void OnFavoriteUpdateResult(PoDriveResultFavoriteUpdateData resultData);
	}

	public interface OnHttpFileCommentResultListener extends OnHttpResultListener {
		void OnHttpFileCommentCreate(PoResultFileCommentCreate resultData);
		void OnHttpFileCommentDelete(PoResultFileCommentDelete resultData);
		void OnHttpFileCommentIsValidComment(PoResultFileCommentIsValidComment resultData);
		void OnHttpFileCommentList(PoResultFileCommentList resultData);
		void OnHttpFileCommentUpdate(PoResultFileCommentUpdate resultData);
	}

	public interface OnHttpFriendResultListener extends OnHttpResultListener {
		void OnFriendAddPhoneResult(PoResultFriendAddByNumberData resultData);
		void OnFriendAddResult(PoResultFriendAddData resultData);
		void OnFriendChangedListResult(PoResultFriendChangedListData resultData);
		void OnFriendDeleteLastSendTimeResult(PoResultFriendDeleteLastSendTimeData resultData);
		void OnFriendGetAttributes(PoResultFriendAttributeData resultData);
		void OnFriendHideResult(PoResultFriendHideData resultData);
		void OnFriendListResult(PoResultFriendListData resultData);
		void OnFriendResult(PoResultFriendData resultData);
		void OnFriendRevisionResult(PoResultFriendRevisionData resultData);
		void OnFriendShowResult(PoResultFriendShowData resultData);
	}

	/**
	 * Declares nothing beyond the default failure method it inherits.
	 */
	public interface OnHttpGeneralLogListener extends OnHttpResultListener {

	}

	public interface OnHttpGetUsageResultListener extends OnHttpResultListener {
		void OnHttpGetUsageResult(PoResultUsageData resultData);
	}

	/**
	 * Not an OnHttpResultListener: image downloads report failure with Volley's error object
	 * instead of a request and code.
	 */
	public interface OnHttpImageDownloadListener {
		void OnHttpImageDownload(Bitmap bitmap, String lastModified);
		void OnHttpFail(VolleyError error);
	}

	public interface OnHttpInAppMediaEditBannerListener extends OnHttpResultListener {
		void OnHttpGetEditBannerList(PoResultEditBannerList resultData);
	}

	public interface OnHttpInAppMediaLastNotifyListener extends OnHttpResultListener {
		void OnHttpLastNotify(PoResultLastNotify resultData);
	}

	public interface OnHttpInAppMediaListener extends OnHttpResultListener {
		void OnHttpGetInvitePcOfficeText(PoResultGetInvitePcOffice resultData);
	}

	public interface OnHttpInAppMediaPcInstallListListener extends OnHttpResultListener {
		void OnHttpGetPcInstallList(PoResultPcInstallList resultData);
	}

	public interface OnHttpInAppMediaSendAnywhereListener extends OnHttpResultListener {
		void OnHttpGetSendAnywhere(PoResultSendAnywhere resultData);
	}

	public interface OnHttpLocalUploadResultListener extends OnHttpResultListener {
		void OnLocalUploadResult(PoHttpRequestData requestData, PoResultAutoSyncData resultData);
	}

	public interface OnHttpLogCollectResultListener extends OnHttpResultListener {
		void OnGetCognitoIdResult(PoLogCollectGetCognitoIdResultData resultData);
		void OnGetConfigResult(PoLogCollectGetConfigResultData resultData);
		void OnGetServerTimeResult(PoLogCollectGetServerTimeData resultData);
	}

	public interface OnHttpMessagingResultListener extends OnHttpResultListener {
		void OnHttpGroupAllList(PoResultGroupAllListData resultData);
		void OnHttpGroupAttendeeAdd(PoResultGroupAttendeeAddData resultData);
		void OnHttpGroupAttendeeInvite(PoResultGroupAttendeeInviteData resultData);
		void OnHttpGroupAttendeeList(PoResultGroupAttendeeListData resultData);
		void OnHttpGroupCreated(PoResultGroupCreateData resultData);
		void OnHttpGroupLeave(PoResultGroupLeaveData resultData);
		void OnHttpGroupMessageAdd(PoResultGroupMessageAddData resultData);
		void OnHttpGroupMessageList(PoResultGroupMessageListData resultData);
		void OnHttpGroupNewMessageCount(PoResultGroupNewMessageCountData resultData);
		void OnHttpGroupRename(PoResultGroupRenameData resultData);
		void OnHttpGroupShareAdd(PoResultGroupShareAddData resultData);
		void OnHttpGroupShareList(PoResultGroupShareListData resultData);
	}

	public interface OnHttpModifyOAuthListener extends OnHttpResultListener {
		void OnHttpAccountModifyFacebook(PoAccountResultData resultData);
		void OnHttpAccountModifyGoogle(PoAccountResultData resultData);
	}

	public interface OnHttpNotificationResultListener extends OnHttpResultListener {
		void OnNotificationDownloadComplete();
		void OnNotificationResult(PoResultNotificationData resultData);
	}

	public interface OnHttpOAuthResultListener extends OnHttpResultListener {
		void OnHttpOAuthAppIdResult(String value);
		void OnHttpOAuthLoginResult(PoAccountResultData resultData);
		void OnHttpOAuthRegistResult(PoAccountResultData resultData);
	}

	public interface OnHttpOrangeResultListener extends OnHttpResultListener {
		void OnOrangeResult(PoResultOrangeData resultData);
	}

	public interface OnHttpPODocumentResultListener extends OnHttpResultListener {
		void OnPODocumentDownloadResult(PoPODocumentDownloadResult resultData);
		void OnPODocumentLastSeedId(PoPODLastSeedIdResult resultData);
		void OnPODocumentRevisionResult(PoPODRevisionHistoryResult resultData);
	}

	public interface OnHttpPaymentResultListener extends OnHttpResultListener {
		void OnPaymentNonConsumableInfoResult(PoPaymentNonConsumableInfoData resultData);
		void OnPaymentResult(PoResultPaymentData resultData);
	}

	public interface OnHttpPdfToOfficeListener extends OnHttpResultListener {
		void OnHttpPdfConvertResult(PoPdfToOfficeResult resultData);
	}

	public interface OnHttpPreloadInfoListener extends OnHttpResultListener {
		void OnPaymentPreloadInfo(PoPaymentPreloadInfoData resultData);
	}

	public interface OnHttpPromotionResultListener extends OnHttpResultListener {
		void OnPromotionResult(PoResultPromotionData resultData);
	}

	public interface OnHttpSMSGetEmailListener extends OnHttpResultListener {
		void OnHttpSMSGetEmailResult(PoResultSMSEmailData resultData);
	}

	public interface OnHttpSendLinkResultListener extends OnHttpResultListener {
		void OnHttpSendLinkResult(PoHttpRequestData requestData, IPoResultData resultData);
	}

	public interface OnHttpSendMailResultListener extends OnHttpResultListener {
		void OnHttpSendMailResult(PoResultSendMailData resultData);
	}

	public interface OnHttpSharesResultListener extends OnHttpResultListener {
		void OnHttpSharesDelete(PoResultSharesDeleteData resultData);
		void OnHttpSharesDownloadComplete(String value, PoResultSharesDownloadData resultData);
		void OnHttpSharesHide(PoResultSharesHideData resultData);
		void OnHttpSharesInfo(PoResultSharesInfoData resultData);
		void OnHttpSharesList(PoResultSharesListData resultData);
	}

	/**
	 * The constructor installs one of these to store each reported service status in
	 * PoLinkHttpServiceStatusMonitor.
	 */
	public interface OnHttpStatusResultListener extends OnHttpResultListener {
		void OnStatusResult(PoResultStatusData resultData);
	}

	public interface OnHttpTaskResultListener extends OnHttpResultListener {
		void OnTaskDownLoadComplete(String value);
		void OnTaskResultTaskList(PoResultTaskListData resultData);
	}

	public interface OnHttpTeamResultListener extends OnHttpResultListener {
		void OnHttpTeamSSOConnectionID(String connectionId);
		void OnHttpTeamPlanExternalInfo(PoResultTeamPlanData resultData);
		void OnHttpTeamPlanFileShareLevel(PoResultTeamPlanData resultData);
		void OnHttpTeamPlanMyAuthInfo(PoResultTeamPlanData resultData);
		void OnHttpTeamPlanTeamInfo(PoResultTeamPlanData resultData);
		void OnHttpTeamProperties(PoResultTeamPlanData resultData);
	}

	public interface OnHttpTemplateResultListener extends OnHttpResultListener {
		void OnTemplateListResult(PoResultTemplateList resultData);
	}

	public interface OnHttpVMemoListener extends OnHttpResultListener {
		void OnHttpVMemoStatus(PoVMemoStatusData resultData);
		void OnHttpVMemoTextDownload(PoVMemoTextDownloadData resultData);
		void OnHttpVMemoVoiceDownload(PoVMemoVoiceDownloadData resultData);
		void OnHttpVMemoVoiceUpload(PoVMemoVoiceUploadData resultData);
	}

	public interface OnHttpVersionUpdateintoListener extends OnHttpResultListener {
		void OnHttpVersionUpdateinfoResult(PoResultVersionUdateinfo resultData);
	}

	public interface OnHttpWeblinkResultListener extends OnHttpResultListener {
		void OnWebLinkDownLoadComplete(String value);
		void OnWeblinkResult(PoResultWeblinkData resultData);
	}

	public interface OnUserActionResultListener extends OnHttpResultListener {
		void OnAccountResultUserAction(PoAccountResultUserActionData resultData);
	}
}
