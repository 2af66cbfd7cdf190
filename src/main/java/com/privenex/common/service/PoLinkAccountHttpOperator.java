/*
 * Runs two account requests through the shared PoLinkHttpInterface: resending the verification
 * mail, and creating a one-time login link. Each request method first registers a receiver on that
 * interface, then fires the call. The resend answer comes back to this object's own callbacks, and
 * the one-time login answer comes to the inner mOneTimeLoginListener. Both paths forward to the
 * single mListener only when it is non-null. A later setPoLinkAccountHttpListener replaces the
 * earlier listener, so only the screen that set it last hears the results.
 */
package com.privenex.common.service;

import android.app.Activity;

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

/**
 * Sends the account requests that screens make on their own (the verification mail again, a
 * one-time login link) and hands the results to the one listener set last.
 */
public class PoLinkAccountHttpOperator implements PoLinkHttpInterface.OnHttpAccountResendMailAuthListener {

    /**
     * OnHttpFail gets a null errorContents when the failure comes from the resend-mail path, and
     * the request's message when it comes from the one-time login path.
     */
    public interface PoLinkAccountHttpOperatorListener {
        void OnAccountResendMailAuth(PoAccountResultData resultData);
        void OnAccountCreateOneTimeLogin(String oneTimeLoginUrl);
        void OnHttpFail(PoHttpRequestData requestData, int resultCode, String errorContents);
    }

    /**
     * Created on the first getInstance call and reused afterwards, so every screen shares one
     * listener slot.
     */
    private static PoLinkAccountHttpOperator sInstance;
    /**
     * Null means results arrive and are dropped.
     */
    private PoLinkAccountHttpOperatorListener mListener;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized PoLinkAccountHttpOperator getInstance() {
        if (sInstance == null)
            sInstance = new PoLinkAccountHttpOperator();
        return sInstance;
    }

    public void setPoLinkAccountHttpListener(PoLinkAccountHttpOperatorListener listener) {
        mListener = listener;
    }

    public void requestSendVerifyMail(Activity activity) {
        // Registration comes before the call, so the answer reaches OnAccountResendMailAuth or the
        // two-argument OnHttpFail below.
        PoLinkHttpInterface.getInstance().setOnHttpAccountResendMailAuthListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountResendMailAuth();
    }

    public void requestOneTimeLogin() {
        // Registers the inner listener rather than this object, because the one-time login result
        // comes through the account result callback interface.
        PoLinkHttpInterface.getInstance().setOnAccountResultListener(mOneTimeLoginListener);
        PoLinkHttpInterface.getInstance().IHttpAccountCreateOneTimeLogin();
    }

    @Override
    public void OnAccountResendMailAuth(PoAccountResultData resultData) {
        if (mListener != null)
            mListener.OnAccountResendMailAuth(resultData);
    }

    /**
     * The resend-mail interface reports failures without a message, so null is forwarded as
     * errorContents.
     */
    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int resultCode) {
        if (mListener != null)
            mListener.OnHttpFail(requestData, resultCode, null);
    }

    /** Takes the one-time login answer; the other account results are not this operator's. */
    private final PoLinkHttpInterface.OnHttpAccountResultListener mOneTimeLoginListener = new PoLinkHttpInterface.OnHttpAccountResultListener() {
        @Override
        public void OnAccountCreateOneTimeLogin(String url) {
            if (mListener != null)
                mListener.OnAccountCreateOneTimeLogin(url);
        }

        // The message from the account interface is passed through unchanged.
        @Override
        public void OnHttpFail(PoHttpRequestData requestData, int resultCode, String message) {
            if (mListener != null)
                mListener.OnHttpFail(requestData, resultCode, message);
        }

        @Override public void OnAccountResult(PoAccountResultData resultData) { }
        @Override public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData) { }
        @Override public void OnAccountResultDeviceList(PoAccountResultDeviceListData resultData) { }
        @Override public void OnAccountResultDownLoadComplete() { }
        @Override public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultData) { }
        @Override public void OnAccountResultLandingType(PoAccountResultLandingType resultData) { }
        @Override public void OnAccountResultPasswordCheck(boolean result) { }
        @Override public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData resultData) { }
        @Override public void OnAccountResultSecurityKeyGenerate(PoAccountResultData resultData) { }
        @Override public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData) { }
        @Override public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList resultData) { }
        @Override public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData) { }
        @Override public void OnAccountResultDisconnectDeviceInfo(IPoResultData resultData) { }
    };
}
