/*
 * Variant of the find-password control that retries the request on another server domain when the
 * reply carries code 143 or 144. It replaces the parent's OnAccountResult entirely and never calls
 * the LoginDataControl base. Only the management check and the findpw handling below run.
 */
package com.privenex.service.login.datacontrol;

import android.content.Context;
import android.widget.Toast;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.office.link.R;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.util.PoServerDomainUtil;

public class GlobalLgFindPwDataControl extends FindPwDataControl
{
    public GlobalLgFindPwDataControl(Context context, FindPwDataCallback findPwCallback)
    {
        super(context, findPwCallback);
    }

    @Override
    public void OnAccountResult(PoAccountResultData resultData)
    {
        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement())
        {
            String str = mContext.getString(R.string.string_error_onbbibbo_notime);
            Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
            return;
        }

        if (resultData.requestSubCategory.equals("findpw"))
        {
            // The callback receives every findpw reply, including codes 143 and 144 that then
            // trigger a retry. One user action can therefore reach the callback twice: once for
            // the redirecting reply and once for the retried one.
            if (mFindPwDataCallback != null)
                mFindPwDataCallback.OnFindPwResult(resultData);

            // The retry uses the email kept in PoLinkLoginSetupData, not the id originally passed
            // to doFindPw.
            String strUserId = PoLinkLoginSetupData.getInstance().getFindPwEmail();
            if (resultData.resultCode == 0)
                return;

            // Server redirects the user to the KT or the global domain; retry there
            if(resultData.resultCode == 143)
            {
                // Code 143 switches the server domain through PoServerDomainUtil and marks the
                // stored user info with the same email before resending.
                PoServerDomainUtil.setKtServerDomain(mContext);
                PoLinkLoginSetupData.getInstance().setKtUserInfo(true, PoLinkLoginSetupData.getInstance().getFindPwEmail());
                // doFindPw re-registers this object as listener, so the retried reply returns to
                // this same method.
                doFindPw(strUserId);
            }
            else if(resultData.resultCode == 144)
            {
                // Code 144 switches to the global domain and clears that stored user info before
                // resending. Any other non-zero code is only delivered to the callback.
                PoServerDomainUtil.setGlobalServerDomain(mContext);
                PoLinkLoginSetupData.getInstance().resetKtUserInfo();
                doFindPw(strUserId);
            }
        }
    }
}
