/*
 * Runs guest-account work for the login flow: it starts the login and guest screens with intent
 * flags, registers or deletes a guest account over HTTP, and loads user info. It also routes the
 * asynchronous results back to whichever caller-set listener matches the request. One shared
 * instance is held statically and must be installed with setPoLinkGuestLoginOperator before
 * getInstance is called. Each request method first registers this object as the listener on the
 * matching HTTP or user-info singleton, so results come back through OnAccountResult,
 * OnHttpAccountDelete, OnAccountResultUserInfo or OnHttpFail. Those callbacks choose the target
 * listener by the request's subCategoryCode. Subclasses supply the switch-to-registered and
 * social-login actions.
 */
package com.privenex.service.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountDeleteData;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.login.activity.ActNLoginGuest;
import com.privenex.service.login.helper.PoLoginHelper;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

public abstract class PoLinkGuestLoginOperator implements PoLinkUserInfo.PoLinkUserInfoListener, PoLinkHttpInterface.OnHttpAccountDeleteListener, PoLinkHttpInterface.OnHttpAccountResultListener, PoLinkHttpInterface.OnHttpModifyOAuthListener {
    static protected PoLinkGuestLoginOperator mGuestLoginOperator = null;
    /**
     * Returns the shared operator and throws UnsupportedOperationException until an instance has
     * been installed, so installation must happen before any caller uses the operator.
     */
    public static PoLinkGuestLoginOperator getInstance()
    {
        if( mGuestLoginOperator == null )
            throw new UnsupportedOperationException("Required initalize was not excuted");

        return mGuestLoginOperator;
    }

    static public void setPoLinkGuestLoginOperator( PoLinkGuestLoginOperator operator )
    {
        mGuestLoginOperator = operator;
    }

    /**
     * Sentinel request code telling startSwitchLogin to use startActivity instead of
     * startActivityForResult.
     */
    protected static final int REQUEST_NONE = -10000;
    /**
     * Set while a guest registration request is in flight. doGuestRegist ignores calls while it is
     * true, and only the subCategoryCode 3 result or failure paths clear it.
     */
    protected boolean doGuestLoging = false;

    protected GuestRegistListener mGuestRegistListener;
    protected GuestDeleteListener mGuestDeleteListener;
    protected GuestSnsSwitchListener mSnsSwitchListener;
    protected GuestRegSwitchListener mRegSwitchListener;
    protected UserInfoLoadListener mUserInfoLoadListener;

    public void setGuestLoginListener( GuestRegistListener listener )
    {
        mGuestRegistListener = listener;
    }

    public void setGuestDeleteListener( GuestDeleteListener listener )
    {
        mGuestDeleteListener = listener;
    }

    public void setGuestSnsSwitchListener( GuestSnsSwitchListener listener )
    {
        mSnsSwitchListener = listener;
    }

    public void setGuestRegSwitchListener( GuestRegSwitchListener listener )
    {
        mRegSwitchListener = listener;
    }

    public void setUserinfoLoadListener( UserInfoLoadListener listener )
    {
        mUserInfoLoadListener = listener;
    }

    /**
     * Clears the callback and also detaches this object from PoLinkUserInfo, undoing the
     * registration made in requestLoadUserinfoLoad.
     */
    public void removeUserinfoLoadListener()
    {
        mUserInfoLoadListener = null;

        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
    }

    public void saveOfflineRegistGuest(Context context, boolean isRegist)
    {
        // Stores the flag under the preference key as it stands; isOfflineRegistGuest reads it
        // back with a default of false.
        PreferencesUtil.setAppPreferencesBool(context, "GUEST_LOGIN_PREF", "PREF_KEY_GUEST_REGIST_TIME", isRegist);
        PreferencesUtil.setAppPreferencesBool(context, "GUEST_LOGIN_PREF", "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", PreferencesUtil.getAppPreferencesBool(context, "GUEST_LOGIN_PREF", "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", false));
    }

    public boolean isOfflineRegistGuest(Context context)
    {
        return PreferencesUtil.getAppPreferencesBool(context, "GUEST_LOGIN_PREF", "PREF_KEY_GUEST_REGIST_TIME", false);
    }

    public void removeOfflineRegistGuest(Context context)
    {
        PreferencesUtil.removePreferences(context, "GUEST_LOGIN_PREF", "PREF_KEY_GUEST_REGIST_TIME");
    }

    public void startSwitchLogin(Activity activity)
    {
        // With no request code the sentinel is passed, so the login screen opens without a result
        // callback.
        startSwitchLogin(activity, REQUEST_NONE );
    }

    public void startSwitchLogin(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, ActNLoginMain.class);
        Bundle bundle = new Bundle();

        bundle.putBoolean("KEY_SWITCH_LOGIN", true);
        intent.putExtras(bundle);
        // For example, a requestCode of 42 opens the screen with startActivityForResult(intent,
        // 42), while -10000 uses plain startActivity.
        if( requestCode == REQUEST_NONE )
            activity.startActivity(intent);
        else
            activity.startActivityForResult(intent, requestCode);
    }

    public void startRegisterLoadActivity(Activity activity)
    {
        Intent intent = new Intent(activity, ActNLoginMain.class);
        Bundle bundle = new Bundle();

        // Same target screen as the switch flow, but flagged to open its register-load path
        // instead.
        bundle.putBoolean("KEY_LOAD_REGISTER", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void startRegistGuest(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, ActNLoginGuest.class);
        Bundle bundle = new Bundle();

        // The mode extra tells ActNLoginGuest which flow to run; startUserInfoLoadActivity opens
        // the same activity with MODE_USERINFO.
        bundle.putInt("KEY_GUEST_LOGIN_MODE", ActNLoginGuest.MODE_GUEST_LOGIN);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    public void startUserInfoLoadActivity(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, ActNLoginGuest.class);
        Bundle bundle = new Bundle();

        bundle.putInt("KEY_GUEST_LOGIN_MODE", ActNLoginGuest.MODE_USERINFO);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    public void requestLoadUserinfoLoad()
    {
        // The listener must be added before the request so the result reaches
        // OnAccountResultUserInfo; callers undo it with removeUserinfoLoadListener.
        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        PoLinkUserInfo.getInstance().requestUserInfo();
    }


    public abstract void doGuestSwitchRegist();
    public abstract boolean doGuestSwitchFacebook(Context con);
    public abstract boolean doGuestSwitchGoogle(Context con);


    public void doGuestRegist(Context context)
    {
        // Guard against a second registration while one is pending; the repeated call is dropped
        // silently.
        if(doGuestLoging)
        {
            return;
        }
        doGuestLoging = true;

        PoLoginHelper loginHelper = new PoLoginHelper();
        // The second argument is the inverse of the stored last-login-was-guest flag, so a missing
        // preference passes true.
        PoRequestAccountRegistData httpData = loginHelper.getGuestRegistData(context, !(PreferencesUtil.getAppPreferencesBool(context, "GUEST_LOGIN_PREF", "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", false)));

        // Registering on the shared HTTP interface right before the request routes its reply to
        // OnAccountResult here.
        PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountRegistGuest(httpData);
    }

    public void doDeleteGuestAccount()
    {
        PoRequestAccountDeleteData httpData = new PoRequestAccountDeleteData();

        // The request always carries the guest-logout reason; the reply comes to
        // OnHttpAccountDelete.
        httpData.reasons.add(PoHttpEnum.DeleteAccountReasons.GUEST_LOGOUT.toString());
        PoLinkHttpInterface.getInstance().setOnAccountDeleteListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountDelete(httpData);
    }

    @Override
    public void OnHttpAccountDelete(PoAccountResultData data) {
        // Local login data is reset only on result code 0, and this happens before the listener is
        // notified.
        if(data.resultCode == 0)
            PoLinkServiceUtil.resetLoginData();

        if( mGuestDeleteListener != null )
        {
            mGuestDeleteListener.OnGuestDeleteResult( data );
        }
    }

    @Override
    public void OnHttpAccountModifyFacebook(PoAccountResultData data) {
        if( mSnsSwitchListener != null )
            mSnsSwitchListener.OnSwitchFacebookResult(data);
    }

    @Override
    public void OnHttpAccountModifyGoogle(PoAccountResultData data) {
        if( mSnsSwitchListener != null )
            mSnsSwitchListener.OnSwitchGoogleResult(data);
    }

    @Override
    public void OnAccountResult(PoAccountResultData data) {
        // 3: guest regist, 7: switch to registered account
        switch(data.requestData.subCategoryCode)
        {
            case 3:
                // The flag is cleared before notifying, so the listener can start another
                // registration from inside its callback.
                doGuestLoging = false;

                if( mGuestRegistListener != null )
                    mGuestRegistListener.OnRegistGuestResult(data);
                break;
            case 7:
                if( mRegSwitchListener != null )
                    mRegSwitchListener.OnSwitchRegistResult(data);
                break;
        }
    }

    /**
     * The empty overrides below are required by the implemented listener interfaces and do nothing
     * in this class.
     */
    @Override
    public void OnAccountCreateOneTimeLogin(String oneTimeToken)
    {
    }
    @Override
    public void onAccountUserInfoModified(PoLinkUserInfoData oldData, PoLinkUserInfoData newData) {

    }
    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData data)
    {
        if( mUserInfoLoadListener != null )
            mUserInfoLoadListener.OnUserInfoLoad(data);
    }
    @Override
    public void OnAccountResultDownLoadComplete()
    {
    }
    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data)
    {
    }
    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data)
    {
    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType data)
    {
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data)
    {
    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData data)
    {
    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData data)
    {
    }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data)
    {
    }

    @Override
    public void OnAccountResultPasswordCheck(boolean isMatching)
    {
    }
    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData data)
    {
    }

    @Override
    public void OnHttpFail(PoHttpRequestData httpData, int errorCode, String errorMessage) {

        // 3: guest regist, 14: user info, 7: switch to registered account, 17: account delete
        switch(httpData.subCategoryCode) {
            case 3:
                // A failed registration also clears the in-flight flag, so doGuestRegist can be
                // retried.
                doGuestLoging = false;

                if( mGuestRegistListener != null )
                    mGuestRegistListener.OnHttpFail(httpData, errorCode);
                break;
            case 14:

                if( mUserInfoLoadListener != null )
                    mUserInfoLoadListener.OnHttpFail(httpData, errorCode);
                break;
            case 7:

                if( mRegSwitchListener != null )
                    mRegSwitchListener.OnHttpFail(httpData, errorCode);
                break;
            case 17:
                if( mGuestDeleteListener != null )
                    mGuestDeleteListener.OnHttpFail(httpData, errorCode);
                break;
            // Failures with any other subCategoryCode, including the social-login switch requests,
            // reach no listener here.
            default:
                break;
        }
    }

    /**
     * Callback for doGuestRegist, which gets either the account result or the HTTP failure with
     * its error code.
     */
    public interface GuestRegistListener
    {
        public void OnRegistGuestResult(PoAccountResultData result);
        public void OnHttpFail(PoHttpRequestData httpData, int errorCode);
    }

    /**
     * Callback for doDeleteGuestAccount; it is notified for every delete reply, whatever the
     * result code.
     */
    public interface GuestDeleteListener
    {
        public void OnGuestDeleteResult(PoAccountResultData result);
        public void OnHttpFail(PoHttpRequestData httpData, int errorCode);
    }

    /**
     * Receives the replies to the subclass's social-login switch requests; OnHttpFail in this
     * class does not call it.
     */
    public interface GuestSnsSwitchListener {
        public void OnSwitchFacebookResult(PoAccountResultData result);
        public void OnSwitchGoogleResult(PoAccountResultData result);
        public void OnHttpFail(PoHttpRequestData httpData, int errorCode);
    }

    /**
     * Notified for subCategoryCode 7 replies and failures, which belong to doGuestSwitchRegist.
     */
    public interface GuestRegSwitchListener {
        public void OnSwitchRegistResult(PoAccountResultData result);
        public void OnHttpFail(PoHttpRequestData httpData, int errorCode);
    }

    /**
     * Notified after requestLoadUserinfoLoad, or when a subCategoryCode 14 request fails.
     */
    public interface UserInfoLoadListener
    {
        public void OnUserInfoLoad(PoAccountResultUserInfoData data);
        public void OnHttpFail(PoHttpRequestData httpData, int errorCode);
    }
}
