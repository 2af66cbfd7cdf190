package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import com.privenex.httpmodule.common.PoHttpUtils;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAppVersionCheckResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpFileCommentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPaymentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPreloadInfoListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpSharesResultListener;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.appversion.PoResultAppVersionData;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentCreate;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentIsValidComment;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentList;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentUpdate;
import com.privenex.httpmodule.resultdata.payment.PoPaymentHistoryData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentNonConsumableInfoData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentPreloadInfoData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentTeamPayInfo;
import com.privenex.httpmodule.resultdata.payment.PoProductInfoData;
import com.privenex.httpmodule.resultdata.payment.PoResultPaymentData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesDeleteData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesDownloadData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesHideData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesInfoData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesListData;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response body into a result object chosen by the request's subCategoryCode and hands it
 * to the listener from getHttpListener, cast to the interface for that call. A listener of another
 * type throws ClassCastException. Codes not handled here produce no callback.
 */
public class PoResultHandler extends Handler {
	protected void handlePaymentJSONresult(PoHttpRequestData _RequestData, String _strJSONContent, ArrayList<PoAccountResultData.Device> _DevList) throws JSONException {
		// These defaults survive only when the body is null. optInt returns 0 for a missing
		// "resultCode", not -1.
		int nResultCode = -1;
		String strResultMsg = null;
		JSONObject jsonObject = null;

		// Only case 1 copes with a null body. Cases 2 to 7 read jsonObject directly, so they need
		// non-null content.
		if(_strJSONContent != null) {
			jsonObject = new JSONObject(_strJSONContent);
			nResultCode = jsonObject.optInt("resultCode");
			strResultMsg = jsonObject.optString("resultMsg");			
		}

		//Create Data
		PoResultPaymentData resultData = new PoResultPaymentData();
		resultData.requestData = _RequestData;
		resultData.resultCode = nResultCode;
		resultData.resultMsg = strResultMsg;
		resultData.requestCategory = "payment/";
		resultData.deviceList = _DevList;

		// The listener is looked up once, and each case casts it to the interface its callback
		// needs.
		OnHttpResultListener resultListener = getHttpListener(_RequestData);
		switch(_RequestData.subCategoryCode) {
		// Case 1 only copies the result code and message, so it is the one case that tolerates a
		// null body.
		case 1:
			resultData.requestSubCategory = "payment"; 
			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		case 2: {
			resultData.requestSubCategory = "isregistered";

			// isNull is true for a missing key and for JSON null. Either way the field keeps its
			// default, and getBoolean cannot throw for absence.
			if( ! jsonObject.isNull("registerd"))
				resultData.registered = jsonObject.getBoolean("registerd");
			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		case 3: {
			resultData.requestSubCategory = "concurrency";

			if( ! jsonObject.isNull("level"))
				resultData.level = jsonObject.getString("level");
			if( ! jsonObject.isNull("gateType"))
				resultData.gateType = jsonObject.getString("gateType");
			if( ! jsonObject.isNull("productType"))
				resultData.productType = jsonObject.getString("productType");
			if( ! jsonObject.isNull("idDevice"))
				resultData.idDevice = jsonObject.getString("idDevice");
			if( ! jsonObject.isNull("deviceName"))
				resultData.deviceName = jsonObject.getString("deviceName");
			// optInt yields 0 for a value that is not numeric instead of throwing.
			if( ! jsonObject.isNull("timeLocked"))
				resultData.timelocked = jsonObject.optInt("timeLocked");

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		case 4: {
			resultData.requestSubCategory = "productinfolist";
			// A missing or non-array "infoList" leaves productList unchanged, and the listener is
			// still called.
			JSONArray infoList = jsonObject.optJSONArray("infoList");
			if(infoList != null) {
				
				for(int i = 0; i < infoList.length(); i++) {
					// Every array element must be a JSON object. Any other element throws
					// ClassCastException and stops the loop, with no callback for this response.
					PoProductInfoData productInfo = PoHttpUtils.jsProductInfoToProductInfoData((JSONObject)infoList.get(i));
					resultData.productList.add(productInfo);
				}
			}

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		case 5: {
			resultData.requestSubCategory = "history/list";
			// A missing or non-array "list" leaves paymentHistoryList unchanged, and the listener
			// still fires.
			JSONArray infoList = jsonObject.optJSONArray("list");

			if(infoList != null) {
				for(int i = 0; i < infoList.length(); i++) {
					PoPaymentHistoryData historyData = PoHttpUtils.jsPaymentHistoryToPaymentHistoryData((JSONObject)infoList.get(i));
					resultData.paymentHistoryList.add(historyData);
				}
			}

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		case 6: {
			resultData.requestSubCategory = "publickey";

			if( ! jsonObject.isNull("publicKey"))
				resultData.publicKey = jsonObject.getString("publicKey");

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		case 7: {
			resultData.requestSubCategory = "alipay/preorder";

			if( ! jsonObject.isNull("paymentParam"))
				resultData.preorder = jsonObject.getString("paymentParam");

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		// The whole body is parsed a second time into the team pay object, which rides inside
		// resultData. resultData keeps the top-level code and message.
		case 16: {
			PoPaymentTeamPayInfo teamPayInfoData = new PoPaymentTeamPayInfo();
			teamPayInfoData.requestData		= _RequestData;
			teamPayInfoData.requestCategory	= "payment/";
			teamPayInfoData.requestSubCategory = "teampayinfo";

			teamPayInfoData.parseJSONString(_strJSONContent);

			resultData.teamPayInfo = teamPayInfoData;

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		// Only preloadInfoData reaches the listener, through OnHttpPreloadInfoListener rather than
		// OnHttpPaymentResultListener. The fields set on resultData are not delivered.
		case 13: {
			PoPaymentPreloadInfoData preloadInfoData = new PoPaymentPreloadInfoData();
			resultData.requestData			= _RequestData;
			resultData.requestCategory		= "payment/";
			resultData.requestSubCategory	= "preloadinfo";

			preloadInfoData.parseJSONString(_strJSONContent);

			if(resultListener != null) {
				((OnHttpPreloadInfoListener)resultListener).OnPaymentPreloadInfo(preloadInfoData);
			}
			break;
		}
		// The delivered object is nonConsumableInfoData, through OnPaymentNonConsumableInfoResult.
		// resultData is not passed on.
		case 14: {			
			PoPaymentNonConsumableInfoData nonConsumableInfoData = new PoPaymentNonConsumableInfoData();
			nonConsumableInfoData.requestData			=	_RequestData;
			nonConsumableInfoData.requestCategory		=	"payment/";
			nonConsumableInfoData.requestSubCategory	=	"teampayinfo";

			nonConsumableInfoData.parseJSONString(_strJSONContent);

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentNonConsumableInfoResult(nonConsumableInfoData);
			}
			break;
		}
		}
	}

	/**
	 * Code 5 is accepted but does nothing. Other unlisted codes are ignored the same way, with no
	 * callback.
	 */
	protected void handleSharesJSONResult(PoHttpRequestData _RequestData, String _strJSONContent, Object... _ObjData) throws JSONException {
		if(_RequestData.subCategoryCode == 2) {
			PoResultSharesListData resultData = new PoResultSharesListData();
			resultData.requestData = _RequestData;
			resultData.requestCategory = "shares/";
			resultData.requestSubCategory = "";

			resultData.parseJSONString(_strJSONContent);

			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null) {
				((OnHttpSharesResultListener)listener).OnHttpSharesList(resultData);
			}
		} else if(_RequestData.subCategoryCode == 3) {
			PoResultSharesInfoData resultData = new PoResultSharesInfoData();
			resultData.requestData = _RequestData;
			resultData.requestCategory = "shares/";
			resultData.requestSubCategory = "get";

			resultData.parseJSONString(_strJSONContent);

			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null) {
				((OnHttpSharesResultListener)listener).OnHttpSharesInfo(resultData);
			}
		} else if(_RequestData.subCategoryCode == 4) {
			PoResultSharesDeleteData resultData = new PoResultSharesDeleteData();
			resultData.requestData = _RequestData;
			resultData.requestCategory = "shares/";
			resultData.requestSubCategory = "delete";

			resultData.parseJSONString(_strJSONContent);

			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null) {
				((OnHttpSharesResultListener)listener).OnHttpSharesDelete(resultData);
			}
		} else if(_RequestData.subCategoryCode == 5) {

		} else if(_RequestData.subCategoryCode == 8) {
			PoResultSharesDownloadData resultData = new PoResultSharesDownloadData();
			resultData.requestData = _RequestData;
			resultData.requestCategory = "shares/";
			resultData.requestSubCategory = "file";

			resultData.parseJSONString(_strJSONContent);

			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null) {
				((OnHttpSharesResultListener)listener).OnHttpSharesDownloadComplete((String) _ObjData[0], resultData);
			}

			// For code 8 the caller must pass a String in slot 0, an Integer in slot 1 and a Long
			// in slot 2. A wrong type or a shorter array throws here, after the listener has
			// already been called.
			final int nStorage = (Integer) _ObjData[1];
			final long nDownloadSize = (Long) _ObjData[2];
			// Response time is only reported for a positive storage value, so 0 or negative skips
			// it.
			if (nStorage > 0) PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(  nStorage, "download", nDownloadSize);
		} else if(_RequestData.subCategoryCode == 9) {
			PoResultSharesHideData resultData = new PoResultSharesHideData();
			resultData.requestData = _RequestData;
			resultData.requestCategory = "shares/";
			resultData.requestSubCategory = "hide";

			resultData.parseJSONString(_strJSONContent);

			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null) {
				((OnHttpSharesResultListener)listener).OnHttpSharesHide(resultData);
			}
		}
	}

	/**
	 * Codes 20 to 24 each build their own result type and call their own callback. All of them
	 * carry the same sub-category string.
	 */
	protected void handleFileCommentJSONResult(PoHttpRequestData _RequestData, String _strJSONContent, Object... _ObjData) throws JSONException {
		if(_RequestData.subCategoryCode == 20) {
			PoResultFileCommentCreate resultData = new PoResultFileCommentCreate();
			resultData.requestData		=	_RequestData;
			resultData.requestCategory	=	"filecomment/";
			resultData.requestSubCategory =	"getfilecommentlist";

			resultData.parseJSONString(_strJSONContent);
			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null)
				((OnHttpFileCommentResultListener)listener).OnHttpFileCommentCreate(resultData);

		} else if (_RequestData.subCategoryCode == 21) {
			PoResultFileCommentDelete resultData = new PoResultFileCommentDelete();
			resultData.requestData		=	_RequestData;
			resultData.requestCategory	=	"filecomment/";
			resultData.requestSubCategory =	"getfilecommentlist";

			resultData.parseJSONString(_strJSONContent);
			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null)
				((OnHttpFileCommentResultListener)listener).OnHttpFileCommentDelete(resultData);

		} else if(_RequestData.subCategoryCode == 22) {
			PoResultFileCommentUpdate resultData = new PoResultFileCommentUpdate();
			resultData.requestData		=	_RequestData;
			resultData.requestCategory	=	"filecomment/";
			resultData.requestSubCategory =	"getfilecommentlist";

			resultData.parseJSONString(_strJSONContent);
			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null)
				((OnHttpFileCommentResultListener)listener).OnHttpFileCommentUpdate(resultData);

		} else if(_RequestData.subCategoryCode == 23) {
			PoResultFileCommentList resultData = new PoResultFileCommentList();
			resultData.requestData		=	_RequestData;
			resultData.requestCategory	=	"filecomment/";
			resultData.requestSubCategory =	"getfilecommentlist";

			resultData.parseJSONString(_strJSONContent);
			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null)
				((OnHttpFileCommentResultListener)listener).OnHttpFileCommentList(resultData);

		} else if(_RequestData.subCategoryCode == 24) {
			PoResultFileCommentIsValidComment resultData = new PoResultFileCommentIsValidComment();
			resultData.requestData		=	_RequestData;
			resultData.requestCategory	=	"filecomment/";
			resultData.requestSubCategory =	"getfilecommentlist";

			resultData.parseJSONString(_strJSONContent);
			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null)
				((OnHttpFileCommentResultListener)listener).OnHttpFileCommentIsValidComment(resultData);

		}

	}

	/**
	 * Unlike the payment path, this always calls the listener. A null body just leaves resultData
	 * unparsed.
	 */
	protected void handleAppVersionCheckJSONresult(PoHttpRequestData _RequestData, String _strJSONContent, Object... _ObjData) throws JSONException {

		//Create Data
		PoResultAppVersionData resultData = new PoResultAppVersionData();
		resultData.requestData = _RequestData;

		// A null body is never parsed, but the listener below is still notified.
		if(_strJSONContent != null)
			resultData.parseJSONString(_strJSONContent);

		OnHttpResultListener resultListener = getHttpListener(_RequestData);
		if(resultListener != null) {
			((OnHttpAppVersionCheckResultListener)resultListener).OnHttpAppVersionResult(resultData);
		}
	}
}
