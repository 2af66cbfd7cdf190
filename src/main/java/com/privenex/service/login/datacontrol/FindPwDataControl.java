/*
 * Sends a find-password request for a given id through the shared PoLinkHttpInterface and hands
 * the reply or failure to a FindPwDataCallback. doFindPw registers this object as the
 * account-result listener before sending, so the reply comes back through OnAccountResult. That
 * method lets the LoginDataControl base handle the reply first. It then stops on management status
 * or on replies to other request types.
 */
package com.privenex.service.login.datacontrol;

import android.content.Context;
import android.widget.Toast;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.office.link.R;

public class FindPwDataControl extends LoginDataControl
{
    /**
     * May be null or replaced at any time. Every delivery checks it first, so with no callback
     * set, results are dropped.
     */
    public FindPwDataCallback mFindPwDataCallback;

    public FindPwDataControl(Context context, FindPwDataCallback findPwCallback)
    {
        super(context);
        mFindPwDataCallback = findPwCallback;
    }

    public void setFindPwControlCallback(FindPwDataCallback callback)
    {
        mFindPwDataCallback = callback;
    }

    public void doFindPw(String id)
    {
        // Must come before the request so that the reply is routed to this object.
        PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);

        PoLinkHttpInterface.getInstance().IHttpAccountFindPw(id);
    }

    @Override
    public void OnAccountResult(PoAccountResultData resultData)
    {
        super.OnAccountResult(resultData);

        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement())
        {
            String str = mContext.getString(R.string.string_error_onbbibbo_notime);
            Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
            return;
        }

        // Replies for other account sub-categories pass through the same listener, so only findpw
        // replies are forwarded.
        if (resultData.requestSubCategory.equals("findpw") == false)
            return;

        if (mFindPwDataCallback != null)
            mFindPwDataCallback.OnFindPwResult(resultData);
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int nCode, String strMessage)
    {
        super.OnHttpFail(requestData, nCode, strMessage);

        if (mFindPwDataCallback != null)
            mFindPwDataCallback.OnHttpFail(requestData, nCode, strMessage);
    }

    public interface FindPwDataCallback
    {
        void OnFindPwResult(PoAccountResultData resultData);
        void OnHttpFail(PoHttpRequestData requestData, int nCode, String strMessage);
    }
}
