package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import org.json.JSONException;

/**
 * Handler that turns finished HTTP results into callbacks on the listener registered for each
 * request. Each callback is cast to a narrower listener type, so a listener of the wrong type
 * fails with ClassCastException.
 */
public class PoResultHandler extends Handler {

	/**
	 * Reports a failed request to its listener. The root category picks the listener type and the
	 * subcategory picks it more finely. A null listener drops the failure with no callback. Case
	 * order does not matter because every case ends in break.
	 */
	private void handleJSONFailResult(PoResultData resultData) throws JSONException {

		// Only the default branch reads the URL. There it is matched by prefix, so a null URL
		// throws NullPointerException only for categories not listed below.
		String strUrl = resultData.requestData.Url;
		
		int rootCategoryCode = resultData.requestData.categoryCode;
		int subCategoryCode = resultData.requestData.subCategoryCode;
		PoHttpRequestData requestData = resultData.requestData;
		int nHttpStatusCode = resultData.httpStatusCode;

		// dispatch the failure to the listener type that matches the request category
		switch (rootCategoryCode) {
		case 2:
		{			
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = null;
			// The listener is fetched before the subcategory is checked. All three account
			// branches share it and cast it to different types.
			onHttpResultListener = getHttpListener(requestData);
			// local upload api
			if (subCategoryCode == 42
					|| subCategoryCode == 43
					|| subCategoryCode == 44) {
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpLocalUploadResultListener) onHttpResultListener)
							.OnHttpFail(resultData.requestData,
									resultData.httpStatusCode);
			} else if (subCategoryCode == 100040) {
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpAccountRegistByEmailListener) onHttpResultListener)
							.OnHttpFail(resultData.requestData,
									resultData.httpStatusCode);
			} else {
				// Only the general account listener and the drive listeners also receive
				// exceptionData. The other listeners get just the request and the HTTP status.
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpAccountResultListener) onHttpResultListener)
							.OnHttpFail(resultData.requestData,
									resultData.httpStatusCode, resultData.exceptionData);
			}
		} break;
		case 3:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);

			// Only the subcategories listed in this chain get a callback. Any other drive
			// subcategory fails with no notification.
			if (subCategoryCode == 1
					|| subCategoryCode == 2
					|| subCategoryCode == 8
					|| subCategoryCode == 3
					|| subCategoryCode == 11
					|| subCategoryCode == 21
					|| subCategoryCode == 17
					|| subCategoryCode == 22
					|| subCategoryCode == 24
					|| subCategoryCode == 26
					|| subCategoryCode == 30
					|| subCategoryCode == 31
					|| subCategoryCode == 32
					|| subCategoryCode == 33
					|| subCategoryCode == 36) {

				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpDriveResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode, resultData.exceptionData);

			} else if (subCategoryCode == 5
					|| subCategoryCode == 7) {

				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpDriveDownloadResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode, resultData.exceptionData);

			} else if (subCategoryCode == 16) {

				// Search failures carry no exceptionData, unlike the other two drive listener
				// types above.
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpDriveSearchResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 4:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpFriendResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 5:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpTaskResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 8:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpWeblinkResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 9:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpPromotionResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 11:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpStatusResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 16:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			// Subcategories 27 to 31 use the binding listener, and any other subcategory in this
			// category falls back to the OAuth listener. A new binding subcategory must be added
			// here or its listener will be cast to the OAuth type.
			if (subCategoryCode == 27
					|| subCategoryCode == 30
					|| subCategoryCode == 31
					|| subCategoryCode == 28
					|| subCategoryCode == 29) {

				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpBindingResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);

			} else {

				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpOAuthResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 18:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpMessagingResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 42:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpBMInfoListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 21:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpCouponResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 20:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpAnnounceResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 33:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpCoworkResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 19:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpSharesResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 13:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				// Subcategory 13 is the single preload request in this category, and every other
				// subcategory is treated as payment.
				if (subCategoryCode == 13) {
					((PoLinkHttpInterface.OnHttpPreloadInfoListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				} else {
					((PoLinkHttpInterface.OnHttpPaymentResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
		} break;
		case 17:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnAnalysisResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		case 23:
			{

				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if (onHttpResultListener != null) {
					((PoLinkHttpInterface.OnHttpSendMailResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
			break;
		case 24:
			{
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if (onHttpResultListener != null) {
					((PoLinkHttpInterface.OnUserActionResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
			break;
		case 1000:
			{
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if(onHttpResultListener != null){
					((PoLinkHttpInterface.OnHttpNotificationResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
			break;
		case 1001:
			{
				
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if(onHttpResultListener != null){
					((PoLinkHttpInterface.OnHttpAppVersionCheckResultListener) onHttpResultListener)
					.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
			break;
		case 1002:
			{
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if(onHttpResultListener != null){
					((PoLinkHttpInterface.OnHttpExternalDownloadResultListener) onHttpResultListener)
					.OnHttpFail(requestData, nHttpStatusCode);
				}
			
			}
			break;
		case 1003:
			{
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if(onHttpResultListener != null){
					((PoLinkHttpInterface.OnHttpLogCollectResultListener) onHttpResultListener)
					.OnHttpFail(requestData, nHttpStatusCode);
				}
				
			}
			break;
		case 1004:
			{
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if(onHttpResultListener != null){

					// Only subcategories 1 to 4 are handled. Any other subcategory finds a
					// listener but calls nothing.
					if(requestData.subCategoryCode == 1)
					{
						((PoLinkHttpInterface.OnHttpInAppMediaListener) onHttpResultListener)
								.OnHttpFail(requestData, nHttpStatusCode);
					}
					else if(requestData.subCategoryCode == 2)
					{
						((PoLinkHttpInterface.OnHttpInAppMediaEditBannerListener) onHttpResultListener)
								.OnHttpFail(requestData, nHttpStatusCode);
					}
					else if(requestData.subCategoryCode == 3)
					{
						((PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener) onHttpResultListener)
								.OnHttpFail(requestData, nHttpStatusCode);
					}
					else if(requestData.subCategoryCode == 4)
					{
						((PoLinkHttpInterface.OnHttpInAppMediaPcInstallListListener) onHttpResultListener)
								.OnHttpFail(requestData, nHttpStatusCode);
					}
				}
			}
		break;
		case 39:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpTemplateResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
			
		}
		break;
		case 27:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpTeamResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		case 30:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			// This reuses the search listener type that drive subcategory 16 uses, so one listener
			// can serve both.
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpDriveSearchResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		case 1010:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpVersionUpdateintoListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}

		}
		break;
		case 1005:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null)
			{
				// Only subcategory 1 is reported, and other subcategories in this category fail
				// with no callback.
				if(requestData.subCategoryCode == 1)
				{
					((PoLinkHttpInterface.OnHttpGeneralLogListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}

		}
		break;
		case 1006:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpSMSGetEmailListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;

		case 40:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){

				// Subcategory 1 is the get request, and every other subcategory is cast to the add
				// listener.
				if(requestData.subCategoryCode == 1){
					((PoLinkHttpInterface.OnHttpGetUsageResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}else{
					((PoLinkHttpInterface.OnHttpAddUsageResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
		}
		break;

		case 1008:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpPdfToOfficeListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		case 1007:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpVMemoListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;

		case 35:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpPODocumentResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		case 36:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpOrangeResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		// Requests with no known category are recognised by URL prefix, with the test and
		// production hosts listed side by side. A URL matching neither prefix is dropped with no
		// callback.
		default:

			// user pattern json
			if (strUrl.startsWith("https://usage-records-test.storage.example/")
					|| strUrl.startsWith("https://usage-records.storage.example/")) {

				// false marks the upload as failed. resultData.path is passed on so the handler
				// can tell which upload it was.
				handleDMUploadResult(false, resultData.path, resultData.exceptionData);
			}

			// document error report json
			else if (strUrl.startsWith("http://203.0.113.10:9995/api/pc/errorreport")
					|| strUrl.startsWith("https://support.docsuite.example/api/pc/errorreport")) {

				// Passes only the HTTP status. This handler does not receive exceptionData.
				handleDocErrorReportResult(false, resultData.httpStatusCode);
			}
			break;
		}
	}

	/**
	 * Parses the reply to a portrait download and picks the callback from whether the reply
	 * carries a result message.
	 */
	private void handleAccountJSONResultDownloadPortrait(PoHttpRequestData requestData,
									String responseBody) throws JSONException {
		PoAccountResultData po = new PoAccountResultData();
		po.requestData = requestData;
		// The category and subcategory are set before parsing so the listener can tell where the
		// result came from.
		po.requestCategory = "account/";
		po.requestSubCategory = "downloadportrait";

		po.parseJSONString(responseBody);
		// A reply that leaves resultMsg null is reported as a completed download with no data. Any
		// message is handed back as a regular account result holding the parsed fields.
		if(po.resultMsg == null )
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpAccountResultListener) onHttpResultListener).OnAccountResultDownLoadComplete();
			}
		}
		else
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpAccountResultListener) onHttpResultListener).OnAccountResult(po);
			}
		}
	}

}
