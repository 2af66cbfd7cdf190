package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserActionData;
import com.privenex.httpmodule.resultdata.announce.PoAnnounceResultData;
import com.privenex.httpmodule.resultdata.autosync.PoResultAutoSyncData;
import com.privenex.httpmodule.resultdata.binding.PoBindingResultData;
import com.privenex.httpmodule.resultdata.coupon.PoCouponApplyResultData;
import com.privenex.httpmodule.resultdata.coupon.PoCouponInfoResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultData;
import com.privenex.httpmodule.resultdata.notification.PoResultNotificationData;
import com.privenex.httpmodule.resultdata.sendmail.PoResultSendMailData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;

import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns HTTP response bodies into typed result objects and hands each to the listener for its
 * request. Dispatch goes by requestData.categoryCode, subCategoryCode and sometimes the URL. Codes
 * with no branch produce no callback.
 */
public class PoResultHandler extends Handler {

    protected PoLinkHttpInterface.OnHttpDMUploadResultListener m_oOnHttpDMUploadResultListener;
    protected PoLinkHttpInterface.OnHttpDocErrorReportListener m_oOnHttpDocErrorReportListener;

    /**
     * Handles OAuth account and binding responses. Binding codes and appid URLs notify the binding
     * or OAuth listener. Account codes are split into register, login and modify callbacks.
     */
    protected void handleOAuthJSONresult(PoHttpRequestData requestData, String jsonData, Object... params) throws JSONException
    {
        String requestUrl = requestData.Url;
        int subCategoryCode = requestData.subCategoryCode;

        JSONObject jsonObject = null;
        if ( jsonData != null )
        {
            // A malformed body throws JSONException here, before any result object is built, so no
            // listener hears about that response.
            jsonObject = new JSONObject(jsonData);
        }

        // binding callbacks: 27 = qq, 30 = wechat, 31 = weibo
        if (subCategoryCode == 27 ||
            subCategoryCode == 30 ||
            subCategoryCode == 31)
        {
            PoBindingResultData resultData = new PoBindingResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "connect/";
            if( subCategoryCode == 27 )
                resultData.requestSubCategory = "binding/qq/callback";
            else if( subCategoryCode == 30 )
                resultData.requestSubCategory = "binding/wechat/callback";
            else if( subCategoryCode == 31 )
                resultData.requestSubCategory = "binding/weibo/callback";

            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            // The listener is cast to the binding interface. A listener of another type throws
            // ClassCastException instead of being skipped.
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpBindingResultListener)listener).OnOAuthBindingResult(resultData);
        }
        else if(subCategoryCode == 28)
        {
            PoBindingResultData resultData = new PoBindingResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "connect/";
            resultData.requestSubCategory = "binding/oauthlist";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpBindingResultListener)listener).OnOAuthBindingResult(resultData);
        }
        else if( subCategoryCode == 29 )
        {
            PoBindingResultData resultData = new PoBindingResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "connect/";
            resultData.requestSubCategory = "binding/disconnect";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpBindingResultListener)listener).OnOAuthBindingResult(resultData);
        }

        // This chain runs whether or not a binding branch above matched, so the URL test and the
        // account codes are checked for every request. The appid branches read jsonObject, which
        // is only set when jsonData is non-null.
        if(requestUrl.contains("facebook/appid") || requestUrl.contains("facebook_lg/appid") ) {
            String appId = jsonObject.optString("appId");
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpOAuthResultListener)listener).OnHttpOAuthAppIdResult(appId);
        }
        else if( requestUrl.contains("qq/appid") || requestUrl.contains("wechat/appid") || requestUrl.contains("weibo/appid") )
        {
            String clientId = jsonObject.optString("appId");
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null )
                ((PoLinkHttpInterface.OnHttpOAuthResultListener)listener).OnHttpOAuthAppIdResult(clientId);
        }
        else if( subCategoryCode == 7 || subCategoryCode == 13 ||
                subCategoryCode == 6 || subCategoryCode == 12 ||
                subCategoryCode == 17 || subCategoryCode == 16 ||
                subCategoryCode == 206 || subCategoryCode == 207 ||
                subCategoryCode == 306 || subCategoryCode == 307 ||
                subCategoryCode == 406 || subCategoryCode == 407 ||
                subCategoryCode == 9 || subCategoryCode == 14 ||
                subCategoryCode == 8 || subCategoryCode == 26)
        {
            // Every code here must appear in the outer condition and in one of the dispatch
            // branches below. Otherwise the result is parsed but never delivered.
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            // Each code sets the server path that the result reports as its subcategory, under the
            // "account/" category.
            if( subCategoryCode == 7 )
                resultData.requestSubCategory = "regist/facebook/callback";
            else if( subCategoryCode == 13 )
                resultData.requestSubCategory = "regist/facebook_lg/callback";
            else if( subCategoryCode == 6 )
                resultData.requestSubCategory = "login/facebook/callback";
            else if( subCategoryCode == 12 )
                resultData.requestSubCategory = "login/facebook_lg/callback";
            else if( subCategoryCode == 17 )
                resultData.requestSubCategory = "regist/google/callback";
            else if( subCategoryCode == 16 )
                resultData.requestSubCategory = "login/google/callback";
            else if( subCategoryCode == 207 )
                resultData.requestSubCategory = "regist/qq/callback";
            else if( subCategoryCode == 307 )
                resultData.requestSubCategory = "regist/wechat/callback";
            else if( subCategoryCode == 407 )
                resultData.requestSubCategory = "regist/weibo/callback";
            else if( subCategoryCode == 9 )
                resultData.requestSubCategory = "modify/facebook/callback";
            else if( subCategoryCode == 14 )
                resultData.requestSubCategory = "modify/facebook_lg/callback";
            else if( subCategoryCode == 8 )
                resultData.requestSubCategory = "modify/google/callback";
            else if( subCategoryCode == 26 )
                resultData.requestSubCategory = "login/azure/callback";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            // Codes 206, 306 and 406 pass the outer test and get no requestSubCategory in the
            // chain above. This chain routes them to the login callback.
            if( subCategoryCode == 7 || subCategoryCode == 13
                || subCategoryCode == 17 || subCategoryCode == 207
                || subCategoryCode == 307 || subCategoryCode == 407)
            {
                if(listener != null ) ((PoLinkHttpInterface.OnHttpOAuthResultListener)listener).OnHttpOAuthRegistResult(resultData);
            }
            else if( subCategoryCode == 6 || subCategoryCode == 12
                    || subCategoryCode == 16 || subCategoryCode == 206
                    || subCategoryCode == 306 || subCategoryCode == 406
                    || subCategoryCode == 26) // 로그인
            {
                if(listener != null )
                    ((PoLinkHttpInterface.OnHttpOAuthResultListener)listener).OnHttpOAuthLoginResult(resultData);
            }
            else if( subCategoryCode == 9 || subCategoryCode == 14 ) {
                if(listener != null )
                    ((PoLinkHttpInterface.OnHttpModifyOAuthListener)listener).OnHttpAccountModifyFacebook(resultData);
            }
            else if(subCategoryCode == 8 )
            {
                if(listener != null )
                    ((PoLinkHttpInterface.OnHttpModifyOAuthListener)listener).OnHttpAccountModifyGoogle(resultData);
            }
        }

    }

    /**
     * Parses announcement list and get responses into PoAnnounceResultData.
     */
    protected void handleAnnounceJSONresult(PoHttpRequestData requestData, String jsonData, Object... params) throws JSONException
    {
        int subCategoryCode = requestData.subCategoryCode;

        // 1 = list, 3 = get
        if ( subCategoryCode == 1 ||
             subCategoryCode == 3)
        {
            PoAnnounceResultData resultData = new PoAnnounceResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "announcement/";
            if ( subCategoryCode == 1 )
                resultData.requestSubCategory = "list";
            else
                resultData.requestSubCategory = "get";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

            if( listener != null )
                ((PoLinkHttpInterface.OnHttpAnnounceResultListener)listener).OnHttpAnnounceResult(resultData);
        }
    }

    /**
     * Parses sendmail responses. All three handled subcategories report through the same callback.
     */
    protected void handleSendMailJSONresult(PoHttpRequestData requestData, String jsonData, Object... params) throws JSONException
    {
        int categoryCode = requestData.categoryCode;
        int subCategoryCode = requestData.subCategoryCode;

        // Only category 23 is handled. Subcategories other than 1, 4 and 6 build a result object
        // and then drop it without a callback.
        if ( categoryCode == 23 )
        {
            PoResultSendMailData resultSendmailData = new PoResultSendMailData();
            resultSendmailData.requestData = requestData;

            if ( subCategoryCode == 1 )
            {
                resultSendmailData.requestCategory = "sendmail/";
                resultSendmailData.requestSubCategory = "pcadownload";
                resultSendmailData.parseJSONString( jsonData );

                PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

                if( listener != null )
                    ((PoLinkHttpInterface.OnHttpSendMailResultListener)listener).OnHttpSendMailResult(resultSendmailData);
            }
            else if ( subCategoryCode == 4 )
            {
                resultSendmailData.requestCategory = "sendmail/";
                resultSendmailData.requestSubCategory = "sync";
                resultSendmailData.parseJSONString( jsonData );

                PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

                if( listener != null )
                    ((PoLinkHttpInterface.OnHttpSendMailResultListener)listener).OnHttpSendMailResult(resultSendmailData);
            }
            else if ( subCategoryCode == 6 ) {
                resultSendmailData.requestCategory = "sendmail/";
                resultSendmailData.requestSubCategory = "pcoffice";
                resultSendmailData.parseJSONString(jsonData);

                PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

                if (listener != null)
                    ((PoLinkHttpInterface.OnHttpSendMailResultListener) listener).OnHttpSendMailResult(resultSendmailData);
            }
        }
    }

    /**
     * Parses a notification download response. It always sets the same category and subcategory
     * whatever the request codes are.
     */
    protected void handleNotificationJSONresult(PoHttpRequestData requestData, String jsonData) throws JSONException
    {
        PoResultNotificationData resultNotificationData = new PoResultNotificationData();
        resultNotificationData.requestData = requestData;
        resultNotificationData.requestCategory = "notification/";
        resultNotificationData.requestSubCategory = "notification/download";
        resultNotificationData.parseJSONString(jsonData);

        // A null resultMsg after parsing is taken as the download finishing, and only the
        // completion signal is sent. Any message sends the full result instead.
        if ( resultNotificationData.resultMsg == null )
        {
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

            if( listener != null )
                ((PoLinkHttpInterface.OnHttpNotificationResultListener)listener).OnNotificationDownloadComplete();
        }
        else
        {
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

            if( listener != null )
                ((PoLinkHttpInterface.OnHttpNotificationResultListener)listener).OnNotificationResult(resultNotificationData);
        }
    }

    /**
     * Parses user action responses under "account/useraction/".
     */
    protected void handleUserActionJSONresult(PoHttpRequestData requestData, String jsonData, Object... params) throws JSONException
    {
        int subCategoryCode = requestData.subCategoryCode;

        PoAccountResultUserActionData resultData = new PoAccountResultUserActionData();
        resultData.requestData = requestData;
        resultData.requestCategory = "account/useraction/";
        // Only 1 maps to "action". Every other code, including unknown ones, is labelled "click".
        if ( subCategoryCode == 1 )
            resultData.requestSubCategory = "action";
        else
            resultData.requestSubCategory = "click";

        resultData.parseJSONString(jsonData);

        PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
        if( listener != null )
            ((PoLinkHttpInterface.OnUserActionResultListener)listener).OnAccountResultUserAction(resultData);
    }

    /**
     * Reports a DM upload outcome to its dedicated listener field. Does nothing when no listener
     * is set.
     */
    private void handleDMUploadResult(boolean isSuccess, String fileID, String filePath)
    {
        if(m_oOnHttpDMUploadResultListener != null)
            m_oOnHttpDMUploadResultListener.OnHttpDMUploadResult(isSuccess, fileID, filePath);
    }

    /**
     * Reports a document error report outcome with its feedback id. Does nothing when no listener
     * is set.
     */
    private void handleDocErrorReportResult(boolean isSuccess, int feedbackID)
    {
        if(m_oOnHttpDocErrorReportListener != null)
            m_oOnHttpDocErrorReportListener.OnDocErrorReportResult(isSuccess, feedbackID);
    }

    /**
     * Reads only the resultCode from the body, with no result object, and passes it with the
     * request to the analysis listener.
     */
    protected void handleAnalysisResult(PoHttpRequestData requestData, String jsonData) throws JSONException {
        // -1 is what listeners receive when the response had no body at all.
        int resultCode = -1;
        if ( jsonData != null ) {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optInt gives 0 when "resultCode" is absent or not numeric. So -1 only means there
            // was no body, and 0 can mean either a real code or a missing one.
            resultCode = jsonObject.optInt("resultCode");
        }

        // 2 = error report
        if (requestData.subCategoryCode == 2) {
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if (listener != null)
                ((PoLinkHttpInterface.OnAnalysisResultListener) listener).OnAnalysisErrorReportResult(requestData, resultCode);
        } else {
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if (listener != null)
                ((PoLinkHttpInterface.OnAnalysisResultListener) listener).OnAnalysisResult(requestData, resultCode);
        }
    }

    /**
     * Parses team responses into PoResultTeamPlanData for the team listener.
     */
    protected void handleTeamJSONresult(PoHttpRequestData requestData, String jsonData) throws JSONException
    {
        // Each team code fills in a different subcategory and calls a different listener method.
        // Unlisted codes are dropped silently.
        if (requestData.subCategoryCode == 14 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "myauthinfo";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamPlanMyAuthInfo(resultData);
        }
        else if (requestData.subCategoryCode == 29 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "availableshare";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamPlanFileShareLevel(resultData);
        }
        else if (requestData.subCategoryCode == 34 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "sso/metadata/id";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamSSOConnectionID(resultData.metadataId);
        }
        else if (requestData.subCategoryCode == 4 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "info";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamPlanTeamInfo(resultData);
        }
        else if (requestData.subCategoryCode == 51 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "external/share/info";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamPlanExternalInfo(resultData);
        }
        else if (requestData.subCategoryCode == 52 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "getproperties";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamProperties(resultData);
        }
    }

    /**
     * Parses coupon info and apply responses, each into its own result type.
     */
    protected void handleCouponJsonResult(PoHttpRequestData requestData, String jsonData) throws JSONException, IOException {
        // Only info (2) and apply (3) are handled. Other coupon codes produce no callback.
        if (requestData.subCategoryCode == 2) {
            PoCouponInfoResultData resultData = new PoCouponInfoResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "coupon/";
            resultData.requestSubCategory = "info";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpCouponResultListener)listener).OnCouponGetInfoResult(resultData);
        }
        else if (requestData.subCategoryCode == 3)
        {
            PoCouponApplyResultData resultData = new PoCouponApplyResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "coupon/";
            resultData.requestSubCategory = "apply";
            // The apply result is parsed through Jackson rather than parseJSONString, which is why
            // this method also declares IOException.
            resultData.parseJsonByJackson(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null)
                ((PoLinkHttpInterface.OnHttpCouponResultListener)listener).OnCouponApplyResult(resultData);
        }
    }

    protected void handleExternalDownloadResult(PoHttpRequestData requestData) throws JSONException {

        // No body is parsed for this request. The listener gets a result that carries only
        // requestData.
        PoDriveResultData resultData = new PoDriveResultData();
        resultData.requestData = requestData;

        PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
        if( listener != null )
            ((PoLinkHttpInterface.OnHttpExternalDownloadResultListener)listener).OnExternalDownloadResult(resultData);
    }

    /**
     * Parses a local upload response into PoResultAutoSyncData.
     */
    protected void handleLocalUploadResult(PoHttpRequestData requestData, String jsonData) throws JSONException {
        PoResultAutoSyncData resultData = new PoResultAutoSyncData();
        resultData.requestData = requestData;
        resultData.parseJSONString(jsonData);

        PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
        if( listener != null )
            ((PoLinkHttpInterface.OnHttpLocalUploadResultListener)listener).OnLocalUploadResult(requestData, resultData);
    }
}
