/*
 * Checks whether a newer app version exists and, if so, shows an update dialog on the current
 * foreground activity. It has two independent flows. requestCheckAppVersion's response is handled
 * by OnHttpAppVersionResult, which compares the server's version against this build's version
 * string. requestVersionUpdateinfo's response is handled by OnHttpVersionUpdateinfoResult, which
 * trusts the server's update type. Each request first registers this object on the shared HTTP
 * interface singleton, so it receives the response. The result listener learns whether an update
 * is needed, and the optional dialog listener learns of button clicks and dismissals. The toast
 * flag controls an "up to date" message.
 */
package com.privenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.DefaultServiceConstants;
import com.privenex.ServiceConstants;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.appversion.PoResultAppVersionData;
import com.privenex.httpmodule.resultdata.version.PoResultVersionUdateinfo;
import com.privenex.office.link.R;

/**
 * Receives HTTP callbacks for both flows. OnHttpFail is shared by them and reports no update.
 */
public class PoLinkAppVersionCheckUtil implements PoLinkHttpInterface.OnHttpAppVersionCheckResultListener, PoLinkHttpInterface.OnHttpVersionUpdateintoListener
{
    public interface PoLinkAppVersionDialogResultListener
    {
        void OnAppVersionDialogResult(boolean isOk, boolean isChecked, boolean isDismissed);
    }

    public interface PoLinkAppVersionResultListener
    {
        void OnAppVersionResult(boolean udpate);
    }

    private PoLinkAppVersionDialogResultListener mDialogResultListener;
    private PoLinkAppVersionResultListener mResultListener;
    /**
     * When true, both flows show a short toast if no update is found. It defaults to false in the
     * constructor.
     */
    private boolean mNotifyToastOnUpToDate;

    public PoLinkAppVersionCheckUtil(PoLinkAppVersionResultListener resultListener)
    {
        mNotifyToastOnUpToDate = false;
        mResultListener = resultListener;
    }

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    public PoLinkAppVersionCheckUtil setVersionUpdateDialogListener(PoLinkAppVersionDialogResultListener dialogListener)
    {
        mDialogResultListener = dialogListener;
        return this;
    }

    public PoLinkAppVersionCheckUtil setNotifyToastOnUpToDate(boolean notify)
    {
        mNotifyToastOnUpToDate = notify;
        return this;
    }

    public void requestCheckAppVersion(String strCurrentVersion)
    {
        // The listener must be registered before the request is sent so the response reaches this
        // object.
        PoLinkHttpInterface.getInstance().setOnAppVersionCheckResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAppVersionCheck(strCurrentVersion, getApplicationType());
    }

    public void requestVersionUpdateinfo(String strCurrentVersion)
    {
        // Takes the six characters at indices 5 to 10 and removes the dots. For example, a slice
        // "1.2.34" is sent as "1234". A string shorter than 11 characters throws
        // StringIndexOutOfBoundsException here.
        String currentVersion = strCurrentVersion.substring(5,11);
        PoLinkHttpInterface.getInstance().setOnHttpVersionUpdateinfoListener(this);
        PoLinkHttpInterface.getInstance().IHttpVersionUpdateinfo(currentVersion.replace(".", ""));
    }

    private String getApplicationType()
    {
        // Maps the build's service type to the application type the server expects, defaulting to
        // "PO_ANDROID" for any other type.
        if ( ServiceConstants.type.equals(DefaultServiceConstants.Type.LGE) )
            return "PO_ANDROID_LGE";
        else if ( ServiceConstants.type.equals(DefaultServiceConstants.Type.AMAZON) )
            return "PO_AMAZON";
        else
            return "PO_ANDROID";
    }

    public boolean notifyVersionUpdate(Activity activity, boolean bMandatory, String version, String marketVersion, String marketURL)
    {
        // No dialog is shown, and false is returned, unless the server version is newer than this
        // build.
        if( checkUpdateVersion(activity, version) == false )
        {
            return false;
        }

        final Activity context = activity;
        final String updateURL = marketURL;

        // show dialog
        String strMessage = bMandatory ? String.format(activity.getString(R.string.checkUpdateMandatoryDesc), marketVersion) : String.format(activity.getString(R.string.checkUpdateDesc), marketVersion);
        String rightBtnString = activity.getString(R.string.cm_btn_ok);
        // A mandatory update gets no cancel button, leaving only OK.
        String leftBtnString = !bMandatory ? activity.getString(R.string.cm_btn_cancel) : null;
        Dialog dialog = DlgFactory.createCustomDialog(activity, null, R.drawable.popup_ico_notice, strMessage, rightBtnString, leftBtnString, null, true, new DialogListener()
        {
            @Override
            public void onClickDialogItem(boolean isRight, boolean isCancelButton, boolean isChecked, int id)
            {
                if (mDialogResultListener != null)
                    mDialogResultListener.OnAppVersionDialogResult(isRight, isChecked, false);

                // The right (OK) button opens the market URL and finishes the activity, so the
                // user leaves the current screen.
                if (isRight)
                {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(updateURL));
                    context.startActivity(intent);
                    context.finish();
                }
            }
        });

        // Reports a dismissal as (false, false, true), separately from the click report.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog){
                if (mDialogResultListener != null)
                    mDialogResultListener.OnAppVersionDialogResult(false, false, true);
            }
        });

        // A mandatory dialog cannot be closed with back or an outside touch.
        dialog.setCancelable(!bMandatory);
        dialog.show();

        return true;
    }

    /**
     * Returns true only when the server version is strictly greater than this build's version.
     * Both strings are cut to characters 5 to 10 and parsed as doubles. For example, slices
     * "123456" against "123400" give true. Equal values, an empty string, a too-short string or a
     * slice that is not a valid number all return false, because the exception is caught.
     */
    private boolean checkUpdateVersion(Context context, String strVersion)
    {
        double dCurrrentVersion;
        double dUpdateVersion;

        try
        {
            if( TextUtils.isEmpty(strVersion) )
            {
                return false;
            }

            // The same fixed positions are used as in requestVersionUpdateinfo, but here the slice
            // must parse as one double, so a slice with two dots throws and gives false.
            String strCurrrentVersion = strVersion.substring(5, 11);
            String strBuildVersion = context.getString(R.string.app_build_version_number);
            String strUpdateVersion = strBuildVersion.substring(5, 11);

            Log.i("KJS", "revision - " + strCurrrentVersion + " , appRevision - " + strUpdateVersion);

            dCurrrentVersion = Double.parseDouble(strUpdateVersion);
            dUpdateVersion = Double.parseDouble(strCurrrentVersion);
        }
        catch (Exception e)
        {
            return false;
        }

        return dUpdateVersion > dCurrrentVersion;
    }

    @Override
    public void OnHttpAppVersionResult(PoResultAppVersionData data)
    {
        // The dialog and toast go on whatever activity is in the foreground when the response
        // arrives.
        Activity context = CommonContext.getLifecycleListener().getCurrentActivity();
        boolean hasUpdate = notifyVersionUpdate(context, data.isUpdateRequired, data.currentVersion, data.appmarketVersion, data.appmarketURL);

        if (hasUpdate == false && mNotifyToastOnUpToDate)
        {
            Toast.makeText(context, context.getString(R.string.checkUpdateUptoDate), Toast.LENGTH_SHORT).show();
        }

        // The result listener is told whether the update dialog was shown.
        if (mResultListener != null)
            mResultListener.OnAppVersionResult(hasUpdate);
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int nFailCode)
    {
        if (mResultListener != null)
            mResultListener.OnAppVersionResult(false);
    }

    @Override
    public void OnHttpVersionUpdateinfoResult(PoResultVersionUdateinfo data)
    {
        boolean isNeedUpdate = false;
        Activity context = CommonContext.getLifecycleListener().getCurrentActivity();
        String message = null;
        // The market URL comes from local service settings, not from the server response.
        final String updateURL = PoLinkServiceUtil.getMarketUrl(context.getApplicationContext());

        // RECOMMAND gives an optional update and FORCE a mandatory one. Any other type counts as
        // up to date.
        if(data.m_updateType == PoResultVersionUdateinfo.VERSION_UPDATE_TYPE_RECOMMAND){
            isNeedUpdate = true;
            message = String.format(context.getString(R.string.checkUpdateDesc), data.m_marketVersion);
        }
        else if(data.m_updateType == PoResultVersionUdateinfo.VERSION_UPDATE_TYPE_FORCE){
            isNeedUpdate = true;
            message = String.format(context.getString(R.string.checkUpdateMandatoryDesc), data.m_marketVersion);
        }
        else
        {
            if (mNotifyToastOnUpToDate)
                Toast.makeText(context, context.getString(R.string.checkUpdateUptoDate), Toast.LENGTH_SHORT).show();
        }

        // The result listener is notified before the dialog is built and shown.
        if (mResultListener != null)
            mResultListener.OnAppVersionResult(isNeedUpdate);

        if(isNeedUpdate)
        {
            // Inside this branch the type is RECOMMAND or FORCE, so only FORCE makes the update
            // mandatory.
            boolean bMandatory = (!(data.m_updateType == PoResultVersionUdateinfo.VERSION_UPDATE_TYPE_RECOMMAND));
            String rightBtnString = context.getString(R.string.cm_btn_ok);
            String leftBtnString = bMandatory ? null : context.getString(R.string.cm_btn_cancel);
            Dialog dialog = DlgFactory.createCustomDialog(context, null, R.drawable.popup_ico_notice, message, rightBtnString, leftBtnString, null, true, new DialogListener()
            {
                @Override
                public void onClickDialogItem(boolean isRight, boolean isCancelButton, boolean isChecked, int id)
                {
                    if (mDialogResultListener != null)
                        mDialogResultListener.OnAppVersionDialogResult(isRight, isChecked, false);

                    if (isRight)
                    {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(updateURL));
                        context.startActivity(intent);
                        context.finish();
                    }
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    if (mDialogResultListener != null)
                        mDialogResultListener.OnAppVersionDialogResult(false, false, true);
                }
            });

            // As in notifyVersionUpdate, a forced update dialog cannot be cancelled and has only
            // the OK button.
            dialog.setCancelable(!bMandatory);
            dialog.show();
        }
    }

}
