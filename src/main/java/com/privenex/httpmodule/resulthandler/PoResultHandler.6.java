package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAddUsageResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpBMInfoListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpCrashReportableListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpGetUsageResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpInAppMediaEditBannerListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpInAppMediaListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpInAppMediaPcInstallListListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpLogCollectResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpOrangeResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPODocumentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPdfToOfficeListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpSMSGetEmailListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpSendLinkResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpTemplateResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpVMemoListener;
import com.privenex.httpmodule.resultdata.Usage.PoResultAddUsageData;
import com.privenex.httpmodule.resultdata.Usage.PoResultUsageData;
import com.privenex.httpmodule.resultdata.crash.PoResultCrashReportable;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultEditBannerList;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultGetInvitePcOffice;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultLastNotify;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultPcInstallList;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultSendAnywhere;
import com.privenex.httpmodule.resultdata.logcollect.PoLogCollectGetCognitoIdResultData;
import com.privenex.httpmodule.resultdata.logcollect.PoLogCollectGetConfigResultData;
import com.privenex.httpmodule.resultdata.logcollect.PoLogCollectGetServerTimeData;
import com.privenex.httpmodule.resultdata.orange.PoResultOrangeData;
import com.privenex.httpmodule.resultdata.pdf.PoPdfToOfficeResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODLastSeedIdResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODRevisionHistoryResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODocumentDownloadResult;
import com.privenex.httpmodule.resultdata.policy.PoResultBMInfoData;
import com.privenex.httpmodule.resultdata.sendlink.PoResultSendLinkData;
import com.privenex.httpmodule.resultdata.sms.PoResultSMSEmailData;
import com.privenex.httpmodule.resultdata.template.PoResultTemplateList;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoStatusData;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoTextDownloadData;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoVoiceDownloadData;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoVoiceUploadData;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
 * PoResultHandler
 * <p>
 * 통신을 통한 결과에 대한 분석 및 UI 노티용 핸들러
 ******************************************************************************/
public class PoResultHandler extends Handler {

    //////////////////////////////////////////////////////////////////////////////////////////
    // Polaris Document //
    //////////////////////////////////////////////////////////////////////////////////////////

    // Polaris Document JSON Result Handler
    protected void handlePolarisDocumentJSONresult(PoResultData resultData, String json) throws JSONException {
        // Branches go by subCategoryCode, and an unlisted code returns without calling any
        // listener. Codes 25 and 28 are both downloads. Only 25 stores the ID in resultData.fileId
        // and records response time statistics after the callback. Code 28 puts the document and
        // seed IDs on the result instead.
        if(resultData.requestData.subCategoryCode == 25) {
            // 문서 다운로드
            int nResultCode = -1;
            String strResultMsg = null;
            if(json != null) {
                // A malformed body throws JSONException out of this method, so no listener is
                // notified and the download statistics are not recorded.
                JSONObject reader = new JSONObject(json);
                nResultCode = reader.optInt("resultCode");
                strResultMsg = reader.optString("resultMsg");
            }

            PoHttpRequestData requestData = resultData.requestData;
            String downloadUrl = requestData.Url;
            PoPODocumentDownloadResult result = new PoPODocumentDownloadResult();
            // When json is null, strResultMsg stays null and the code becomes 0, not -1. org.json
            // optString returns "" rather than null, so a parsed body always keeps the server's
            // resultCode. optInt reads that code as 0 if it is absent or not numeric.
            result.resultCode = (strResultMsg == null) ? 0 : nResultCode;
            result.resultMsg = strResultMsg;
            result.requestCategory = "drive/";
            result.requestSubCategory = "download";
            result.downloadPath = resultData.path;
            String[] splitResult = downloadUrl.split("/");
            // The last URL segment goes into resultData.fileId; this branch sets no ID on result.
            // String.split drops trailing empty strings, so ".../download/abc/" still gives "abc".
            // A URL with no slash gives the whole URL, and a null Url throws NullPointerException.
            resultData.fileId = splitResult[splitResult.length-1];
            OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null) {
                // The cast assumes the listener registered for this request implements
                // OnHttpPODocumentResultListener, and any other type throws ClassCastException.
                // Every cast below makes the same assumption for its own interface.
                OnHttpPODocumentResultListener temp = (OnHttpPODocumentResultListener)listener;
                temp.OnPODocumentDownloadResult(result);
            }

            // 다운로드 통계 수집
            PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(resultData.elapsedTime,
                                                                                "download", resultData.fileSize);
        } else if(resultData.requestData.subCategoryCode == 28) {
            // 문서 다운로드 (URL 끝의 문서 ID, seed ID 사용)
            int nResultCode = -1;
            String strResultMsg = null;
            if(json != null) {
                JSONObject reader = new JSONObject(json);
                nResultCode = reader.optInt("resultCode");
                strResultMsg = reader.optString("resultMsg");
            }
            PoHttpRequestData requestData = resultData.requestData;
            String downloadUrl = requestData.Url;

            PoPODocumentDownloadResult result = new PoPODocumentDownloadResult();
            result.resultCode = (strResultMsg == null) ? 0 : nResultCode;
            result.resultMsg = strResultMsg;
            result.requestCategory = "drive/";
            result.requestSubCategory = "download";
            result.downloadPath = resultData.path;
            String[] splitResult = downloadUrl.split("/");
            // The URL must end in document ID then seed ID, so ".../doc123/7" gives
            // polarisDocumentId "doc123" and seedId "7". A URL with only one segment throws
            // ArrayIndexOutOfBoundsException before any listener is called.
            result.polarisDocumentId = splitResult[splitResult.length-2];
            result.seedId = splitResult[splitResult.length-1];
            OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null) {
                OnHttpPODocumentResultListener temp = (OnHttpPODocumentResultListener)listener;
                temp.OnPODocumentDownloadResult(result);
            }
        } else if(resultData.requestData.subCategoryCode == 26) {
            // 리비전 정보 가져오기
            PoPODRevisionHistoryResult result = new PoPODRevisionHistoryResult();
            // The body goes to parseJSONString unchanged, and any JSONException it throws
            // propagates out before the listener is looked up.
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpPODocumentResultListener temp = (OnHttpPODocumentResultListener)listener;
                temp.OnPODocumentRevisionResult(result);
            }
        } else if(resultData.requestData.subCategoryCode == 27) {
            // 마지막 seed ID 가져오기
            PoPODLastSeedIdResult result = new PoPODLastSeedIdResult();
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpPODocumentResultListener temp = (OnHttpPODocumentResultListener)listener;
                temp.OnPODocumentLastSeedId(result);
            }
        }
    }

    // Log Collect JSON Result Handler
    protected void handleLogCollectJSONresult(PoHttpRequestData requestData, String json) throws JSONException {
        // Only codes 20000 to 20002 are handled. Each result carries requestData plus category and
        // subcategory strings, so one listener can tell cognito ID, config and server time
        // responses apart.
        if(requestData.subCategoryCode == 20000)	{
            PoLogCollectGetCognitoIdResultData result = new PoLogCollectGetCognitoIdResultData();
            result.requestData = requestData;
            result.requestCategory = "logcollect/";
            result.requestSubCategory = "cognitoid";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null) {
                OnHttpLogCollectResultListener temp = (OnHttpLogCollectResultListener)listener;
                temp.OnGetCognitoIdResult(result);
            }
        } else if(requestData.subCategoryCode == 20001)	{
            PoLogCollectGetConfigResultData result = new PoLogCollectGetConfigResultData();
            result.requestData = requestData;
            result.requestCategory = "logcollect/";
            result.requestSubCategory = "config";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null) {
                OnHttpLogCollectResultListener temp = (OnHttpLogCollectResultListener)listener;
                temp.OnGetConfigResult(result);
            }
        } else if(requestData.subCategoryCode == 20002) {
            PoLogCollectGetServerTimeData result = new PoLogCollectGetServerTimeData();
            result.requestData = requestData;
            result.requestCategory = "logcollect/";
            result.requestSubCategory = "time";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null) {
                OnHttpLogCollectResultListener temp = (OnHttpLogCollectResultListener)listener;
                temp.OnGetServerTimeResult(result);
            }
        }
    }

    // Orange JSON Result Handler
    protected void handleOrangeJSONResult(PoHttpRequestData data, String json) throws JSONException {
        // All five codes build the same PoResultOrangeData and call the same OnOrangeResult.
        // requestSubCategory is the only field that tells a listener which request is answering.
        // Codes outside 1 to 5 are ignored.
        if(data.subCategoryCode == 1) {
            PoResultOrangeData result = new PoResultOrangeData();
            result.requestData = data;
            result.requestCategory = "orange/";
            result.requestSubCategory = "access/status";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpOrangeResultListener temp = (OnHttpOrangeResultListener)listener;
                temp.OnOrangeResult(result);
            }
        } else if(data.subCategoryCode == 4) {
            PoResultOrangeData result = new PoResultOrangeData();
            result.requestData = data;
            result.requestCategory = "orange/";
            result.requestSubCategory = "access/right";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpOrangeResultListener temp = (OnHttpOrangeResultListener)listener;
                temp.OnOrangeResult(result);
            }
        } else if(data.subCategoryCode == 3) {
            PoResultOrangeData result = new PoResultOrangeData();
            result.requestData = data;
            result.requestCategory = "orange/";
            result.requestSubCategory = "association/registexist";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpOrangeResultListener temp = (OnHttpOrangeResultListener) listener;
                temp.OnOrangeResult(result);
            }
        } else if(data.subCategoryCode == 2) {
            PoResultOrangeData result = new PoResultOrangeData();
            result.requestData = data;
            result.requestCategory = "orange/";
            result.requestSubCategory = "association/registnew";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpOrangeResultListener temp = (OnHttpOrangeResultListener)listener;
                temp.OnOrangeResult(result);
            }
        } else if(data.subCategoryCode == 5) {
            PoResultOrangeData result = new PoResultOrangeData();
            result.requestData = data;
            result.requestCategory = "orange/";
            result.requestSubCategory = "association/nameidcheck";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpOrangeResultListener temp = (OnHttpOrangeResultListener)listener;
                temp.OnOrangeResult(result);
            }
        }
    }

    // Template JSON Result Handler
    protected void handleTemplateJSONResult(PoHttpRequestData data, String json) throws JSONException {
        // Only subcategory 1, the template list, is handled.
        if(data.subCategoryCode == 1) {
            PoResultTemplateList result = new PoResultTemplateList();
            result.requestData = data;
            result.requestCategory = "document/template/";
            result.requestSubCategory = "list";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpTemplateResultListener temp = (OnHttpTemplateResultListener)listener;
                temp.OnTemplateListResult(result);
            }
        }
    }

    //	Usage JSON Result Handler
    protected void handleUsageJSONResult(PoHttpRequestData data, String json) throws JSONException {
        // Codes 1 and 2 cast to different listener interfaces. The listener registered for a
        // request must therefore match the interface of that request's code.
        if(data.subCategoryCode == 1) {
            PoResultUsageData result = new PoResultUsageData();
            result.requestData = data;
            result.requestCategory = "usage/";
            result.requestSubCategory = "get";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpGetUsageResultListener temp = (OnHttpGetUsageResultListener)listener;
                temp.OnHttpGetUsageResult(result);
            }
        } else if(data.subCategoryCode == 2) {
            PoResultAddUsageData result = new PoResultAddUsageData();
            result.requestData = data;
            result.requestCategory = "usage/";
            result.requestSubCategory = "add";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpAddUsageResultListener temp = (OnHttpAddUsageResultListener)listener;
                temp.OnHttpAddUsageResult(result);
            }
        }
    }

    //	sendLink JSON Result Handler
    protected void handleSendLinkJSONResult(PoHttpRequestData data, String json) throws JSONException {
        if(data.subCategoryCode == 1) {
            PoResultSendLinkData result = new PoResultSendLinkData();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpSendLinkResultListener temp = (OnHttpSendLinkResultListener)listener;
                // This callback also receives the request data as a separate argument, alongside
                // the copy stored on the result.
                temp.OnHttpSendLinkResult(data, result);
            }
        }
    }

    //	BM information JSON Result Handler
    protected void handleBMInfoJSONResult(PoHttpRequestData data, String json) throws JSONException {
        // Only subcategory 1 is handled. The result carries no category strings, just requestData.
        if(data.subCategoryCode == 1) {
            PoResultBMInfoData result = new PoResultBMInfoData();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpBMInfoListener temp = (OnHttpBMInfoListener)listener;
                temp.OnHttpBMInfoResult(result);
            }
        }
    }

    //	In App Media JSON Result Handler
    protected void handleInAppMediaJSONResult(PoHttpRequestData data, String json) throws JSONException {
        // Each of the five codes casts to its own listener interface, so the listener registered
        // for a request must implement the one matching its code.
        if(data.subCategoryCode == 1) {
            PoResultGetInvitePcOffice result = new PoResultGetInvitePcOffice();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpInAppMediaListener temp = (OnHttpInAppMediaListener)listener;
                temp.OnHttpGetInvitePcOfficeText(result);
            }
        } else if(data.subCategoryCode == 2) {
            PoResultEditBannerList result = new PoResultEditBannerList();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpInAppMediaEditBannerListener temp = (OnHttpInAppMediaEditBannerListener)listener;
                temp.OnHttpGetEditBannerList(result);
            }
        } else if(data.subCategoryCode == 3) {
            PoResultLastNotify result = new PoResultLastNotify();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpInAppMediaLastNotifyListener temp = (OnHttpInAppMediaLastNotifyListener)listener;
                temp.OnHttpLastNotify(result);
            }
        } else if(data.subCategoryCode == 4) {
            PoResultPcInstallList result = new PoResultPcInstallList();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpInAppMediaPcInstallListListener temp = (OnHttpInAppMediaPcInstallListListener)listener;
                temp.OnHttpGetPcInstallList(result);
            }
        } else if(data.subCategoryCode == 5) {
            PoResultSendAnywhere result = new PoResultSendAnywhere();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpInAppMediaSendAnywhereListener temp = (OnHttpInAppMediaSendAnywhereListener)listener;
                temp.OnHttpGetSendAnywhere(result);
            }
        }
    }

    //	SMS Result Handler
    private void handleSMSJsonResult(PoHttpRequestData data, String json) throws JSONException {
        // Only subcategory 1 is handled, and any other code is ignored.
        if(data.subCategoryCode == 1) {
            PoResultSMSEmailData resultData = new PoResultSMSEmailData();
            resultData.requestData = data;
            resultData.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpSMSGetEmailListener temp = (OnHttpSMSGetEmailListener)listener;
                temp.OnHttpSMSGetEmailResult(resultData);
            }
        }
    }

    //	VMemo Result Handler
    private void handleVMemoJsonResult(PoResultData resultData)  throws JSONException {

        // Codes are checked in the order 3, 4, 5, 1, and any other code falls through without a
        // callback. Unlike the handlers above, the body comes from resultData.result_json rather
        // than a separate argument.
        if(resultData.requestData.subCategoryCode == 3) {
            PoVMemoStatusData data = new PoVMemoStatusData();
            data.requestData = resultData.requestData;
            data.parseJSONString(resultData.result_json);

            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpVMemoListener temp = (OnHttpVMemoListener)listener;
                temp.OnHttpVMemoStatus(data);
            }

        }
        else if(resultData.requestData.subCategoryCode == 4) {
            // The file path and md5 are copied from resultData before parsing, so the listener
            // gets the local file details together with the server's JSON fields.
            PoVMemoVoiceDownloadData data = new PoVMemoVoiceDownloadData();
            data.requestData = resultData.requestData;
            data.downloadPath = resultData.path;
            data.md5 = resultData.md5;
            data.parseJSONString(resultData.result_json);

            // The voice ID is the second-to-last URL segment, so ".../v42/voice" gives "v42". A
            // URL without a slash throws ArrayIndexOutOfBoundsException.
            String[] split = resultData.requestData.Url.split("/");
            data.voiceId = split[split.length-2];
            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpVMemoListener temp = (OnHttpVMemoListener)listener;
                temp.OnHttpVMemoVoiceDownload(data);
            }
        }
        else if(resultData.requestData.subCategoryCode == 5) {
            PoVMemoTextDownloadData data = new PoVMemoTextDownloadData();
            data.downloadPath = resultData.path;
            data.md5 = resultData.md5;
            data.voiceId = resultData.fileId;
            data.parseJSONString(resultData.result_json);

            // voiceId comes from the second-to-last URL segment and replaces the value copied from
            // fileId above. For example, ".../v42/text" gives "v42".
            String[] split = resultData.requestData.Url.split("/");
            data.voiceId = split[split.length-2];
            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpVMemoListener temp = (OnHttpVMemoListener)listener;
                temp.OnHttpVMemoTextDownload(data);
            }

        }
        else if(resultData.requestData.subCategoryCode == 1)   {
            PoVMemoVoiceUploadData data = new PoVMemoVoiceUploadData();
            data.parseJSONString(resultData.result_json);
            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpVMemoListener temp = (OnHttpVMemoListener)listener;
                temp.OnHttpVMemoVoiceUpload(data);
            }
        }
    }

    //	Crash Reportable Handler
    private void handleCrashReportableJasonResult(PoResultData resultData)  throws JSONException {
        PoResultCrashReportable temp = new PoResultCrashReportable();

        // Only subcategory 1 parses the body. For any other code the listener is still called, but
        // with an unparsed PoResultCrashReportable.
        if(resultData.requestData.subCategoryCode == 1)
            temp.parseJSONString(resultData.result_json);

        OnHttpResultListener listener = getHttpListener(resultData.requestData);

        if(listener != null) {
            OnHttpCrashReportableListener temp2 = (OnHttpCrashReportableListener)listener;
            temp2.onHttpCrashReportable(temp);
        }
    }

    // Pdf to Office Handler
    private void handlePdfToOfficeJsonResult(PoResultData resultData)  throws JSONException {
        // Only subcategory 1 is dispatched, and any other code returns without notifying a
        // listener.
        if(resultData.requestData.subCategoryCode == 1) {
            PoPdfToOfficeResult temp = new PoPdfToOfficeResult();
            temp.requestData = resultData.requestData;
            temp.parseJSONString(resultData.result_json);

            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if (listener != null) {
                OnHttpPdfToOfficeListener temp2 = (OnHttpPdfToOfficeListener) listener;
                temp2.OnHttpPdfConvertResult(temp);
            }
        }
    }
}
