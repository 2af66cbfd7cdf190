package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAccountResendMailAuthListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAccountResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpVersionUpdateintoListener;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.version.PoResultVersionUdateinfo;

import java.io.IOException;
import org.json.JSONException;

/**
 * Turns raw JSON replies into typed result objects and hands each one to the listener registered
 * for the request that produced it.
 */
public class PoResultHandler extends Handler {

    /**
     * Handles version update replies. Only subCategoryCode 1 is acted on; any other code returns
     * without parsing or calling a listener.
     */
    private void handleVersionUpdateinfoResult( PoResultData result ) throws JSONException {

        if ( result.requestData.subCategoryCode == 1 ) {
            PoResultVersionUdateinfo resultData = new PoResultVersionUdateinfo();
            resultData.requestData = result.requestData;
            // This reply is read through parseJSONString, not the Jackson path used for the
            // account replies below.
            resultData.parseJSONString( result.result_json );

            // The result is built and parsed even when no listener is found; in that case it is
            // discarded.
            OnHttpResultListener listener = getHttpListener( result.requestData );

            if ( listener != null )
                ((OnHttpVersionUpdateintoListener)listener).OnHttpVersionUpdateinfoResult( resultData );
        }

    }

    /**
     * Dispatches a raw account reply on requestData.subCategoryCode. Each branch builds the result
     * type for its endpoint, tags it with category and subcategory, parses it, and then calls the
     * matching callback. A code with no branch returns silently, with nothing parsed and no
     * listener called.
     */
    protected void handleAccountJacksonResult( PoHttpRequestData requestData, String result_json, Object... subCategory) throws JSONException, IOException {

        if ( requestData.subCategoryCode == 2 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            // The category and subcategory strings record which endpoint produced the data.
            // Listeners that share OnAccountResult across several requests can use them to tell
            // the replies apart.
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "isexist";
            // Parsing comes before the listener lookup, so a malformed result_json throws out of
            // the method and no callback fires for this request.
            resultData.parseJsonByJackson( result_json );

            // When no listener is stored for this request, the parsed result is simply dropped.
            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 3 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "regist";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 8 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "registportrait";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 4 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "login";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 5 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "findpw";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 6 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "logout";
            resultData.parseJsonByJackson( result_json );

            // Cookies are reset only after the logout reply has parsed without throwing, and
            // before the listener runs, so the callback already sees a session with no cookies.
            // The reset happens even when no listener is registered for this request.
            PoLinkHttpInterface.getInstance().getHttpHeaderManager().resetCookies();

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 14 ) {
            // User info uses its own result type and callback, so the listener receives the parsed
            // user fields rather than the generic account result.
            PoAccountResultUserInfoData resultData = new PoAccountResultUserInfoData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "userinfo";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultUserInfo( resultData );   
        } else if ( requestData.subCategoryCode == 58 ) {
            // getAdvertiseinfo reuses the user-info result type and the OnAccountResultUserInfo
            // callback. A listener serving both requests has to tell them apart by
            // requestSubCategory or requestData, not by which callback fired.
            PoAccountResultUserInfoData resultData = new PoAccountResultUserInfoData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "getAdvertiseinfo";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultUserInfo( resultData );
        } else if ( requestData.subCategoryCode == 15 ) {
            // The device list reply has its own result type and is delivered through
            // OnAccountResultDeviceList.
            PoAccountResultDeviceListData resultData = new PoAccountResultDeviceListData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "devicelist";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultDeviceList( resultData );   
        } else if ( requestData.subCategoryCode == 16 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "disconnectdevice";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 13 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "createotl";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountCreateOneTimeLogin( resultData.linkUrl );
        } else if ( requestData.subCategoryCode == 7 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "modifyinfo";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 20 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "resendverifymail";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            // This branch casts to OnHttpAccountResendMailAuthListener, not
            // OnHttpAccountResultListener. A listener registered for code 20 that implements only
            // the general account interface throws ClassCastException here.
            if ( listener != null )
                ((OnHttpAccountResendMailAuthListener)listener).OnAccountResendMailAuth( resultData );
        } else if ( requestData.subCategoryCode == 24 ) {
            // Information about the current device arrives as PoAccountResultCurrentDeviceData
            // through OnAccountResultCurrentDeviceInfo.
            PoAccountResultCurrentDeviceData resultData = new PoAccountResultCurrentDeviceData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "deviceinfo";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultCurrentDeviceInfo( resultData );
        } else if ( requestData.subCategoryCode == 25 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "updatedevicename";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 5 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "updatepushid";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 28 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "theyexist";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 29 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "refusepush";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 32 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "disconnectbyexpiredpay";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            // The expired-payment disconnect goes to OnAccountResultDisconnectDeviceInfo rather
            // than OnAccountResult, though it carries the same PoAccountResultData type as the
            // other disconnect replies.
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultDisconnectDeviceInfo( resultData );
        } else if ( requestData.subCategoryCode == 35 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "disconnectdevices";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            // disconnectdevices shares OnAccountResult with the single disconnectdevice reply, so
            // only requestSubCategory or requestData separates them.
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 36 ) {
            // The most recent premium expiry is parsed into PoAccountResultPremiumExpiryData and
            // sent to its own callback. The hide request under code 37 returns only the generic
            // result.
            PoAccountResultPremiumExpiryData resultData = new PoAccountResultPremiumExpiryData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "downgrade/recent";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultRecentPremiumExpiryInfo( resultData );
        } else if ( requestData.subCategoryCode == 37 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "downgrade/recent/hide";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 10036 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "securitykey/generate";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            // Security key generation uses the generic result type but its own callback,
            // OnAccountResultSecurityKeyGenerate.
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultSecurityKeyGenerate( resultData );
        } else if ( requestData.subCategoryCode == 39 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "password/check";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultPasswordCheck( resultData.resultCode == 0 );
        } else if ( requestData.subCategoryCode == 42 ||
                    requestData.subCategoryCode == 44) {
            // Codes 42 and 44 build no result object here. The request and raw JSON go unchanged
            // to handleLocalUploadResult, which picks the callback.
            handleLocalUploadResult( requestData, result_json );
        }
       else if ( requestData.subCategoryCode == 22 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "changedeviceid";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 45 ) {
            // Email login info is parsed into PoAccountResultEmailLoginInfoData and goes to
            // OnAccountResultEmailLoginInfo.
            PoAccountResultEmailLoginInfoData resultData = new PoAccountResultEmailLoginInfoData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "login/info";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultEmailLoginInfo( resultData );
        } else if ( requestData.subCategoryCode == 52 ) {
            // The landing type reply has its own result type and callback.
            PoAccountResultLandingType resultData = new PoAccountResultLandingType();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "landingtype";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultLandingType( resultData );
        } else if ( requestData.subCategoryCode == 10039 ) {
            // The device existence check returns PoAccountResultDeviceExist through
            // OnAccountResultDeviceExist, not the generic isexist result used for code 2.
            PoAccountResultDeviceExist resultData = new PoAccountResultDeviceExist();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "device/isexist";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultDeviceExist( resultData );
        } else if ( requestData.subCategoryCode == 10041 ) {
        	// The device email list is parsed into PoAccountResultDeviceEmailList and delivered
        	// through OnAccountResultDeviceEmailList.
        	PoAccountResultDeviceEmailList resultData = new PoAccountResultDeviceEmailList();
        	resultData.requestData = requestData;
        	resultData.requestCategory = "account/";
        	resultData.requestSubCategory = "device/emaillist";
        	resultData.parseJsonByJackson( result_json );
        	
        	OnHttpResultListener listener = getHttpListener( requestData );
        	
        	if( listener != null ) {
        		((OnHttpAccountResultListener) listener).OnAccountResultDeviceEmailList( resultData );
        	}
        }
    }
}
