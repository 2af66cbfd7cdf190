/*
 * Turns the server's reply to an email login-info lookup into a result for the find-account
 * screen, then closes that screen. Only the email-login-info callback and the HTTP failure
 * callback do any work. A reply that passes the request filter, and any HTTP failure, ends by
 * hiding the activity's loading indicator and finishing it.
 */
package com.privenex.service.login.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActFindAccount;

public class PoHttpLoginEmailInfoListenerImpl implements PoLinkHttpInterface.OnHttpAccountResultListener {
    /**
     * The screen that gets the outcome. Each handled callback hides its loading indicator, may set
     * its result, and then finishes it.
     */
    ActFindAccount mActivity;
    
    public PoHttpLoginEmailInfoListenerImpl( ActFindAccount activity ){
        mActivity = activity;
    }
    
    @Override
    public void OnAccountResultEmailLoginInfo(final PoAccountResultEmailLoginInfoData data) {  
        // Only replies to requests with category code 2 and subcategory code 45 are handled. Any
        // other reply returns here without hiding the loading indicator or finishing the activity,
        // so the activity stays open.
        if ( data.requestData.categoryCode != 2 || data.requestData.subCategoryCode != 45 )
            return ;
        
        mActivity.hideLoading();
        
        if( data.resultCode == 0 ) {  
            // This branch is the social-only case: neither isGyeonggiEdu nor hasPassword is set,
            // and at least one provider is listed. Example: both flags false with providers
            // ["google"] shows the google toast and returns RESULT_ACCOUNT_REGIST_ONLY_SNS.
            if (!(data.isGyeonggiEdu ||data.hasPassword) && data.socialProviderList != null && data.socialProviderList.size() > 0) {
                // Only the first provider is examined. A provider name that contains neither
                // "facebook" nor "google" shows no toast, but the social-only result is still set.
                final String strProvider = data.socialProviderList.get(0);

                if(!TextUtils.isEmpty(strProvider)) {
                    if(strProvider.contains("facebook") ) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.string_error_129_facebook), Toast.LENGTH_LONG).show();
                    } else if(strProvider.contains("google")) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.string_error_129_google), Toast.LENGTH_LONG).show();
                    }
                }
                                
                mActivity.setResult( ActFindAccount.RESULT_ACCOUNT_REGIST_ONLY_SNS );
            } else {
                
                // The email travels back as the Intent's action string, so the receiving code must
                // read it with getAction rather than from an extra.
                Intent i = new Intent();
                i.setAction( data.email );
                mActivity.setResult( ActFindAccount.RESULT_ACCOUNT_LOGIN ,   i ); 
            }
            
        } else if ( data.resultCode == 102){
            // Result code 102 maps to RESULT_ACCOUNT_NOT_EXIST. Any other non-zero code sets no
            // result here before the activity finishes.
            Toast.makeText(mActivity, mActivity.getString(R.string.findPwResultFailNoExist), Toast.LENGTH_LONG).show();
            mActivity.setResult( ActFindAccount.RESULT_ACCOUNT_NOT_EXIST );
        }
        
        mActivity.finish();
    }
    
    @Override
    public void OnHttpFail( PoHttpRequestData requestData,  int nResultCode , String strErrorUrl ){
        // The shared error handler deals with the failure first, and then the screen is closed
        // whatever the code was.
        PoLinkResponseErrorHandler.getInstance().OnHttpFail(requestData, nResultCode, strErrorUrl);
        mActivity.hideLoading();
        mActivity.finish();
    }

    /**
     * The remaining account callbacks do nothing for this listener.
     */
    @Override
    public void OnAccountResult(PoAccountResultData data) {
    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {
    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {
    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {
    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {
    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType data) {
    }

    @Override
    public void OnAccountCreateOneTimeLogin(String onetimeLogin) {
    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) {
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {
    }

    @Override
    public void OnAccountResultDownLoadComplete() {
    }

    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData data) {
    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {
    }

	@Override
	public void OnAccountResultPasswordCheck(boolean success) {
	}
}
