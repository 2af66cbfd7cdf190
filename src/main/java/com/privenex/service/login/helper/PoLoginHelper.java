/*
 * Sends login and registration requests through the shared PoLinkHttpInterface and relays the
 * replies to one PoLoginHelperListener. The constructor picks a LoginDataGenerator by build
 * flavour, and that generator builds every request body; the get methods return those bodies
 * without sending anything. Each send first registers this object as the matching result listener.
 * Replies then arrive in OnAccountResult, OnHttpAccountRegistByEmailReuslt or an OnHttpFail
 * overload, which forward them to mListener. Call setLoginHelperListener before sending, or
 * replies are dropped.
 */
package com.privenex.service.login.helper;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountLoginData;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultRegistByEmail;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.login.helper.generator.CommonLoginDataGenerator;
import com.privenex.service.login.helper.generator.GlobalLoginDataGenerator;
import com.privenex.service.login.helper.generator.LoginDataGenerator;
import com.privenex.util.PoLinkServiceUtil;

public class PoLoginHelper implements PoLinkHttpInterface.OnHttpAccountResultListener, PoLinkHttpInterface.OnHttpAccountRegistByEmailListener
{
    /**
     * Set only in the constructor here, so the build flavour decides how every request is
     * generated.
     */
    protected LoginDataGenerator DataGenerator;
    /**
     * Null until setLoginHelperListener is called. Each forwarding method checks it, so replies
     * received without a listener are discarded.
     */
    protected PoLoginHelperListener mListener;

    /**
     * Receives only what this helper forwards: general account results, register-by-email results
     * and both failure shapes.
     */
    public interface PoLoginHelperListener
    {
        void OnAccountResult(PoAccountResultData resultData);
        void OnHttpAccountRegistByEmailReuslt(PoAccountResultRegistByEmail resultData);
        void OnHttpFail(PoHttpRequestData requestData, int nCode);
        void OnHttpFail(PoHttpRequestData requestData, int nCode, String strMessage);
    }

    public PoLoginHelper()
    {
        // The global flavour builds requests with GlobalLoginDataGenerator; any other flavour uses
        // CommonLoginDataGenerator.
        if(PoLinkServiceUtil.isFlavourGlobal())
        {
            DataGenerator = new GlobalLoginDataGenerator();
        }
        else
        {
            DataGenerator = new CommonLoginDataGenerator();
        }
    }


    public void setLoginHelperListener(PoLoginHelperListener listener)
    {
        mListener = listener;
    }


    public void doLogin(Context context, PoLinkLoginSetupData loginData, boolean bAutoLogin)
    {
        // bAutoLogin is handed to the generator, which decides how it shapes the login request.
        PoRequestAccountLoginData resultData = DataGenerator.getLoginData(context, loginData, bAutoLogin);

        PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountLogin(resultData);
    }


    public void doRegist(Context context, PoLinkLoginSetupData loginData)
    {
        PoRequestAccountRegistData resultData = DataGenerator.getRegistData(context, loginData);

        // Auto registration goes through the register-by-email call, whose reply arrives in
        // OnHttpAccountRegistByEmailReuslt. Otherwise the plain register call replies through
        // OnAccountResult.
        if(loginData.isAutoRegist())
        {
            PoLinkHttpInterface.getInstance().setOnAccountRegistByEmailResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpAccountRegistByEmail(resultData);
        }
        else
        {
            PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpAccountRegist(resultData);
        }
    }


    /**
     * Builds the same request body doRegist would send, but neither sends it nor registers a
     * listener.
     */
    public PoRequestAccountRegistData getRegistData(Context context, PoLinkLoginSetupData loginData)
    {
        PoRequestAccountRegistData resultData = DataGenerator.getRegistData(context, loginData);
        return resultData;
    }


    /**
     * Delegates to the generator, so the returned name follows the flavour chosen in the
     * constructor.
     */
    public String getMarketName(Context context)
    {
        String marketName = DataGenerator.getMarketName(context);
        return marketName;
    }


    /**
     * Delegates to the generator; bAdmobTest is only passed through.
     */
    public PoRequestAccountRegistData getGuestRegistData(Context context, boolean bAdmobTest)
    {
        PoRequestAccountRegistData resultData = DataGenerator.getGuestRegistData(context, bAdmobTest);
        return resultData;
    }

    @Override
    public void OnAccountResult(PoAccountResultData resultData)
    {
        // For request sub-category codes 3 and 4, the push-id re-registration flag is cleared
        // before the result is forwarded. Every other code is forwarded unchanged.
        switch (resultData.requestData.subCategoryCode)
        {
            case 3:
            case 4:
                //푸시변경
                PushNotificationManager.getInstance().setIsNeedToRegisterPushId(CommonContext.getApplicationContext(), false);
                break;
        }

        if(mListener != null)
            mListener.OnAccountResult(resultData);
    }

    /**
     * This and the following account callbacks do nothing here, so those result types never reach
     * mListener.
     */
    @Override
    public void OnAccountCreateOneTimeLogin(String strOneTimeUrl)
    {

    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData resultData)
    {

    }

    @Override
    public void OnAccountResultPasswordCheck(boolean isMatched)
    {

    }

    @Override
    public void OnAccountResultDownLoadComplete()
    {

    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData)
    {

    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData)
    {

    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType resultData)
    {

    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData)
    {

    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList resultData)
    {

    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData resultData)
    {

    }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultData)
    {

    }

    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData resultData)
    {

    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData resultData)
    {

    }

    /**
     * Each OnHttpFail overload forwards to the listener method with the same parameters, keeping
     * the message when one is given.
     */
    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int nCode, String strMessage)
    {
        if(mListener != null)
            mListener.OnHttpFail(requestData, nCode, strMessage);
    }

    @Override
    public void OnHttpAccountRegistByEmailReuslt(PoAccountResultRegistByEmail resultData)
    {
        if(mListener != null)
            mListener.OnHttpAccountRegistByEmailReuslt(resultData);
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int nCode)
    {
        if(mListener != null)
            mListener.OnHttpFail(requestData, nCode);
    }



}
