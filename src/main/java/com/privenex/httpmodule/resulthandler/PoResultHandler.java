package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.httpmodule.common.PoHttpLogger;
import com.privenex.httpmodule.common.PoHttpUtils;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives HTTP responses and routes them by category to the matching JSON or Jackson handler.
 */
public class PoResultHandler extends Handler {

	protected PoHttpListenerMap mListenerMap = new PoHttpListenerMap();
	
	protected PoLinkHttpInterface.OnHttpAccountResultListener m_oOnAccountResultListener;
	protected PoLinkHttpInterface.OnHttpDriveResultListener m_oOnDriveResultListener;
	protected PoLinkHttpInterface.OnHttpDriveSharedFolderResultListener m_oOnDriveSharedFolderResultListner;
	protected PoLinkHttpInterface.OnHttpDriveRecentResultListener m_oOnDriveRecentResultListener;
	protected PoLinkHttpInterface.OnHttpDriveSearchResultListener m_oOnDriveSearchResultListener;
	protected PoLinkHttpInterface.OnHttpDriveDownloadResultListener m_oOnDriveDownloadResultListener;
	protected PoLinkHttpInterface.OnHttpLocalUploadResultListener m_oOnLocalUploadResultListener;
	protected PoLinkHttpInterface.OnHttpBindingResultListener m_oOnOAuthBindingResultListener;
	protected PoLinkHttpInterface.OnHttpFriendResultListener m_oOnFriendResultListener;
	protected PoLinkHttpInterface.OnHttpTaskResultListener m_oOnTaskResultListener;
	protected PoLinkHttpInterface.OnHttpNotificationResultListener m_oOnHttpNotificationResultListener;
	protected PoLinkHttpInterface.OnHttpWeblinkResultListener m_oOnWeblinkResultListener;
	protected PoLinkHttpInterface.OnHttpStatusResultListener m_oOnHttpStatusResultListener;
	protected PoLinkHttpInterface.OnHttpPromotionResultListener m_oOnPromotionResultListener;
	protected PoLinkHttpInterface.OnHttpPaymentResultListener m_oOnPaymentResultListener;
	protected PoLinkHttpInterface.OnHttpAnnounceResultListener m_oOnHttpAnnounceResultListener;
	protected PoLinkHttpInterface.OnHttpSharesResultListener m_oOnHttpSharesResultListener;
	protected PoLinkHttpInterface.OnAnalysisResultListener m_oOnAnalysisResultListener;
	protected PoLinkHttpInterface.OnHttpOAuthResultListener m_oOnHttpOAuthResultListener;
	protected PoLinkHttpInterface.OnHttpFileCommentResultListener m_oOnHttpFileCommentResultListener;
	protected PoLinkHttpInterface.OnHttpAppVersionCheckResultListener m_oOnHttpAppVersionCheckResultListener;
	protected PoLinkHttpInterface.OnHttpSendMailResultListener m_oOnHttpSendMailResultListener;
	protected PoLinkHttpInterface.OnHttpPreloadInfoListener m_oOnHttpPreloadInfoListener;
	protected PoLinkHttpInterface.OnHttpTeamResultListener m_oOnHttpTeamResultListener;
	protected PoLinkHttpInterface.OnHttpDocErrorReportListener m_oOnHttpDocErrorReportListener;
	protected PoLinkHttpInterface.OnHttpPODocumentResultListener m_oOnHttpPODocumentResultListener;
	protected PoLinkHttpInterface.OnHttpExternalDownloadResultListener m_oOnExternalDownloadResultListener;
	protected PoLinkHttpInterface.OnHttpLogCollectResultListener m_oOnHttpPoKinesisReusltListener;
	protected PoLinkHttpInterface.OnHttpFavoriteResultListener m_oOnHttpFavoriteResultListener;
	protected PoLinkHttpInterface.OnHttpOrangeResultListener m_oOnHttpOrangeResultListener;
	protected PoLinkHttpInterface.OnHttpGeneralLogListener m_onHttpGeneralLogListener;
	protected PoLinkHttpInterface.OnHttpDMUploadResultListener m_oOnHttpDMUploadResultListener;
	protected PoLinkHttpInterface.OnHttpTemplateResultListener m_oOnHttpTemplateResultListener;
	protected PoLinkHttpInterface.OnHttpAddUsageResultListener m_oOnHttpAddUsageResultListener;
	protected PoLinkHttpInterface.OnHttpGetUsageResultListener m_oOnHttpGetUsageResultListener;
	protected PoLinkHttpInterface.OnHttpSendLinkResultListener m_oOnHttpSendLinkResultListener;
	protected PoLinkHttpInterface.OnHttpBMInfoListener m_oOnHttpBMInfoListener;
	protected PoLinkHttpInterface.OnHttpInAppMediaListener m_oOnHttpInAppMediaListener;
	protected PoLinkHttpInterface.OnHttpInAppMediaEditBannerListener m_oOnHttpInAppMediaEditBannerListener;
	protected PoLinkHttpInterface.OnHttpMessagingResultListener m_oOnHttpMessagingResultListener;
	
	protected PoLinkHttpInterface.OnHttpAccountRegistByEmailListener m_onHttpAccountRegistByEmailListenr;
	protected PoLinkHttpInterface.OnHttpAccountResendMailAuthListener m_onHttpAccountResendMailAuthListener;
	protected PoLinkHttpInterface.OnHttpAccountDeleteListener m_onHttpAccountDeleteListener;
	protected PoLinkHttpInterface.OnHttpCouponResultListener m_oOnHttpCouponResultListener;
	protected PoLinkHttpInterface.OnHttpSMSGetEmailListener m_onHttpSMSGetEmailListner;
	protected PoLinkHttpInterface.OnHttpModifyOAuthListener m_onModifyOAuthListener;
	protected PoLinkHttpInterface.OnHttpCrashReportableListener m_onHttpCrashReportable;
	protected PoLinkHttpInterface.OnHttpVMemoListener mOnHttpVMemoListener;
	protected PoLinkHttpInterface.OnHttpVersionUpdateintoListener mOnHttpVersionUpdateinfoListener;
	protected PoLinkHttpInterface.OnHttpPdfToOfficeListener mOnHttpPdfToOfficeListener;
	protected PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener m_onHttpInAppMediaSendAnywhereListener;
	protected PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener m_onHttpInAppMediaLastNotifyListener;
	protected PoLinkHttpInterface.OnHttpInAppMediaPcInstallListListener m_onHttpInAppMediaPcInstallListListener;
	protected PoLinkHttpInterface.OnUserActionResultListener m_oOnUserActionResultListener;
	protected PoLinkHttpInterface.OnHttpCoworkResultListener m_oOnHttpCoworkResultListener;
	
	/**
	 * Call this before the request is sent: the key returned by the map is written into the
	 * request so the response handler can later find the same listener.
	 */
	public void registHttpListener(PoHttpRequestData requestData) {
		PoLinkHttpInterface.OnHttpResultListener listener = findHttpResultListener(requestData);
		requestData.listenerKey = mListenerMap.registHttpListener(listener);
	}
	
	@Override
	public void handleMessage(Message msg) {

		// Only what == 256 carries an HTTP response; every other message skips parsing and goes
		// straight to the base handler.
		switch(msg.what){
		case 256:
			
			PoResultData responsedata = new PoResultData();
			responsedata.result_json = msg.getData().getString("responsejson");
			responsedata.path = msg.getData().getString("downloadPath");
			responsedata.exceptionData = msg.getData().getString("exceptionData");
			// Bundle getInt and getLong return 0 for a missing key, so a response without a status
			// code has status 0 and is treated as a failure.
			responsedata.httpStatusCode = msg.getData().getInt("httpstatuscode");
			responsedata.elapsedTime = msg.getData().getInt("endUserResponseTime");
			responsedata.fileSize = msg.getData().getLong("filesize");
			responsedata.requestData = msg.getData().getParcelable("requestData");
			responsedata.md5 = msg.getData().getString("md5");
			// A parse or IO error is only printed, so neither the success nor the failure path
			// runs and no listener is notified for that response.
			try {
				PoHttpLogger.getInstance().logResponse(responsedata);
				handleJSONresult(responsedata);
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
				break;
		}
		
		// The base Handler implementation does nothing, so this call adds no behaviour for the 256
		// case.
		super.handleMessage(msg);
	}
	
	/**
	 * Volley responses arrive already assembled, so only the logger differs; after that they go
	 * through the same routing as messages.
	 */
	public void handleVolleyResult(PoResultData data){
		try {
			PoHttpLogger.getInstance().logResponseForVolley(data);
			handleJSONresult(data);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void handleJSONresult(PoResultData result) throws JSONException, IOException {
		// Only status 200 counts as success, and any other value, including 0, goes to the failure
		// path. An empty body with 200 still reaches the success handler.
		if(result.httpStatusCode == 200) {
			if ( !TextUtils.isEmpty( result.result_json ) ) {
				JSONObject jsResultData = new JSONObject( result.result_json );
				// optInt returns 0 when resultCode is absent, so bodies without it never take the
				// device-list branch.
				int resultCode = jsResultData.optInt( "resultCode" );
				// the server lists the registered devices when the device limit is reached
				if ( resultCode == 121 ) {
					JSONArray jaDeviceList = jsResultData.optJSONArray( "deviceList" );
					// devices stays null when the list is missing or the code is not 121. Among
					// the handlers here, only the payment category (13) receives it.
					if ( jaDeviceList != null ) {
						result.devices = new ArrayList<PoAccountResultData.Device>();
						for ( int i=0; i<jaDeviceList.length(); i++ ) {
							// Every element must be a JSON object.
							JSONObject jsData = (JSONObject)jaDeviceList.get( i );
							PoAccountResultData.Device oDeviceInfo = PoHttpUtils.jsDeviceInfoToDeviceData( jsData );
							result.devices.add( oDeviceInfo );
						}
					}
				}
			}
			handleJSONSuccessResult(result);
		}
		else
			handleJSONFailResult(result);
	}
	
	/**
	 * 처리 성공의 경우 처리한다.
	 * @param result		- 응답 데이터이다.
	 * @throws JSONException
	 * @throws IOException
	 */
	private void handleJSONSuccessResult(PoResultData result) throws JSONException, IOException {
		// requestData must be non-null here. Its Url is used both for the sub-routing in category
		// 2 and for the prefix checks in the default branch.
		String requestUrl = result.requestData.Url;
		switch(result.requestData.categoryCode){
		// The checks use substring matching and the first match wins, so a more specific path has
		// to be tested before a broader one that could also contain it. Any other account URL goes
		// to the Jackson handler together with the download path.
		case 2:
			if(requestUrl.contains("downloadportrait") || requestUrl.contains("download/portrait")) {
				handleAccountJSONResultDownloadPortrait(result.requestData, result.result_json);
			}else if(requestUrl.contains("registbyemail")){
				handleAccountJSONResultRegistByEmail(result.requestData, result.result_json);
			}else if(requestUrl.contains("deleteaccount")){
				handleAccountJSONResultDelete(result.requestData, result.result_json);
			}else {
				handleAccountJacksonResult(result.requestData, result.result_json, result.path);
			}
			break;
		case 3:
			handleDriveJacksonResult(result);
			break;
		case 4:
			handleFriendJSONresult(result.requestData, result.result_json);
			break;
		case 5:
			handleTaskJSONresult(result.requestData, result.result_json, result.path, result.elapsedTime, result.fileSize);
			break;
		case 8:
			handleWeblinkJSONresult(result.requestData, result.result_json, result.path, result.elapsedTime, result.fileSize);
			break;
		case 9:
			handlePromotionJSONresult(result.requestData, result.result_json);
			break;
		case 13: 
			// The devices list filled in for result code 121 is passed only to this category.
			handlePaymentJSONresult(result.requestData, result.result_json, result.devices);
			break;
		case 20:
			handleAnnounceJSONresult(result.requestData, result.result_json);
			break;
		case 19:
			handleSharesJSONResult(result.requestData, result.result_json, result.path, result.elapsedTime, result.fileSize);
			break;
		case 17:
			handleAnalysisResult(result.requestData, result.result_json);
			break;
		case 18:
			handleMessagingJacksonResult(result.requestData, result.result_json);
			break;
		case 27:
			handleTeamJSONresult(result.requestData, result.result_json);
			break;
		case 16:
			handleOAuthJSONresult(result.requestData, result.result_json); 
			break;
		case 1002:
			handleExternalDownloadResult(result.requestData);
			break;
		case 21:			
			handleCouponJsonResult(result.requestData, result.result_json);
			break;
		case 34:
			handleFileCommentJSONResult(result.requestData, result.result_json, result.path, result.elapsedTime, result.fileSize);
			break;
		case 35:
			handlePolarisDocumentJSONresult(result, result.result_json);
			break;
		case 1001:
			handleAppVersionCheckJSONresult(result.requestData, result.result_json);
			break;
		case 30:
			handleDriveSearchJacksonResult(result.requestData, result.result_json);
			break;
		case 23:
			handleSendMailJSONresult(result.requestData, result.result_json);
			break;
		case 24:
			handleUserActionJSONresult(result.requestData, result.result_json);
			break;
		case 36:
			handleOrangeJSONResult(result.requestData, result.result_json);
			break;
		case 1000:
			handleNotificationJSONresult(result.requestData, result.result_json);
			break;
		case 1003:
			handleLogCollectJSONresult(result.requestData, result.result_json);
			break;
		case 39:
			handleTemplateJSONResult(result.requestData, result.result_json);
			break;
		case 1004:
			handleInAppMediaJSONResult(result.requestData, result.result_json);
			break;
		case 40:
			handleUsageJSONResult(result.requestData, result.result_json);
			break;
		case 41:
			handleSendLinkJSONResult(result.requestData, result.result_json);
			break;
		case 42:
			handleBMInfoJSONResult(result.requestData, result.result_json);
			break;
		case 1006:
			handleSMSJsonResult(result.requestData, result.result_json);
			break;
		case 1007:
			handleVMemoJsonResult(result);
			break;
		case 1008:
			handlePdfToOfficeJsonResult(result);
			break;
		case 1009:
			handleCrashReportableJasonResult(result);
			break;
		case 1010:
			handleVersionUpdateinfoResult(result);
			break;
		case 33:
			handleCoworkJacksonResult(result.requestData, result.result_json, result.path, result.elapsedTime, result.fileSize);
			break;
									
		default:
			// These responses have no category of their own, so the URL prefix selects the
			// handler. A URL that matches neither prefix dispatches nothing here.
			if(requestUrl.startsWith("https://userpattern-testbed.storage.example/") // for test
					|| requestUrl.startsWith("https://userpattern.storage.example/")) {
					handleDMUploadResult(true, result.path, null);
			}
			else if(requestUrl.startsWith("http://203.0.113.10:9995/api/pc/errorreport")
					|| requestUrl.startsWith("https://cs.vendor.example/api/pc/errorreport")) {
				// The status is always passed as 200 because this path is only reached after the
				// check for 200.
				handleDocErrorReportResult(true, 200);
			}
		}
		
		// This runs after every category, including the default branch and unknown codes, so the
		// status listener sees every successful response.
		handleStatusJSONresult(result.requestData, result.result_json);
	}
}
