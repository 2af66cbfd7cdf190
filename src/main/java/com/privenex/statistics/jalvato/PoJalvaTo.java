/*
 * Captures campaign values from deep links handled by the JalvaTo SDK and serves them to account
 * registration and logging. init registers a link handler. For each link with a non-empty URL and
 * a params bundle, the handler takes the label from the URL's last path segment and reads the
 * campaign fields from the bundle. It writes them to memory and preferences, saves an ABSMS id
 * derived from them, and sends a log. hasJalvaToParams reloads from preferences when the in-memory
 * label is empty, and getConvertedJalvaToParams maps the fields onto GA utm parameters.
 */
package com.privenex.statistics.jalvato;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.kinesis.log.PoGeneralLog;
import com.privenex.common.util.CMLog;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.httpmodule.requestdata.generallog.JalvaToParams;
import com.privenex.util.PoDirectLoginPreferencesUtil;
import com.privenex.util.PreferencesUtil;

import io.jalvato.JalvaTo;
import io.jalvato.routing.DeepLinkHandler;

/**
 * Process-wide holder of the campaign values from the last JalvaTo deep link. The values live in
 * memory and are also copied to the AIR_BRIDGE_PREF preferences, so they survive a process
 * restart.
 */
public class PoJalvaTo {

    private static final String LOG_TAG                 = "AIR_BRIDGE";

    /**
     * Preferences file, with one key for each of the six stored fields, shared by the save and
     * load paths.
     */
    private static final String PREF_NAME               = "AIR_BRIDGE_PREF";
    private static final String PREF_KEY_LABEL          = "PREF_KEY_LABEL";
    private static final String PREF_KEY_CAMPAIGN       = "PREF_KEY_CAMPAIGN";
    private static final String PREF_KEY_CONTENT        = "PREF_KEY_CONTENT";
    private static final String PREF_KEY_MEDIUM         = "PREF_KEY_MEDIUM";
    private static final String PREF_KEY_TERM           = "PREF_KEY_TERM";
    private static final String PREF_KEY_PO             = "PREF_KEY_PO";

    private static PoJalvaTo mInstance;
    /**
     * Set by init; setParamFromPreferences falls back to the application context when init has not
     * run.
     */
    private Context mContext;
    private final String APP_ID                         = "YOUR_JALVATO_APP_ID";
    private final String APP_TOKEN                      = "YOUR_JALVATO_APP_TOKEN";

    private JalvaToParams mJalvaToParams;
    /**
     * Holds the object most recently built by getConvertedJalvaToParams.
     */
    private PoRequestAccountRegistData.GACampaignParams mGaCampaignParams;

    /**
     * Starts with an empty parameter object, so getJalvaToParams does not return null before any
     * link has arrived.
     */
    private PoJalvaTo() {
        CMLog.w(LOG_TAG, "PoJalvaTo - PoJalvaTo()");
        mJalvaToParams = new JalvaToParams();
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized PoJalvaTo getIntance() {
        if (null == mInstance) {
            mInstance = new PoJalvaTo();
        }
        return mInstance;
    }
    /**
     * Must run before links arrive, since it both supplies the context used for saving and
     * registers the handler.
     */
    public void init(Context context) {
        CMLog.i(LOG_TAG, "PoJalvaTo - init()");
        mContext = context;
        JalvaTo.setDebugMode(true);
        JalvaTo.init(mContext, APP_ID, APP_TOKEN);
        JalvaTo.addSimpleLinkHandler(new DeepLinkHandler() {
            @Override
            public void onLink(String url, Bundle params, Context context) {
                // Links without a URL or without params are dropped, leaving stored values
                // unchanged.
                if (url == null || url.isEmpty()) {
                    CMLog.e(LOG_TAG, "PoJalvaTo - onLink() - URL == null !!!!!!!!!!!!!!!!!!!!");
                    return;
                }
                if (params == null) {
                    CMLog.e(LOG_TAG, "PoJalvaTo - onLink() - params == null !!!!!!!!!!!!!!");
                    return;
                }

                CMLog.d(LOG_TAG, "PoJalvaTo - onLink() - SUCCESS");

                // Saving comes first because saveAbSMSId reads the freshly updated params, and the
                // server log then carries the same values.
                saveJalvaToParams(url, params);
                PoDirectLoginPreferencesUtil.saveAbSMSId(getJalvaToParams());

                sendJalvaToLogToServer();
            }
        });
    }

    public boolean hasJalvaToParams() {
        CMLog.w(LOG_TAG, "PoJalvaToImpl - hasJalvaToParams()");

        // Reloads all six fields from preferences whenever the label is empty, so values saved
        // before a process restart are picked up.
        if (null == mJalvaToParams || TextUtils.isEmpty(mJalvaToParams.getLabel())) {
            setParamFromPreferences();
        }
        // Only a non-empty label counts as having params, whatever the other fields hold.
        boolean result = (!TextUtils.isEmpty(mJalvaToParams.getLabel()));

        return result;
    }

    public JalvaToParams getJalvaToParams() {
        CMLog.w(LOG_TAG, "PoJalvaToImpl - getJalvaToParams()");

        return mJalvaToParams;
    }

    /**
     * Builds a new object on each call, mapping label to utm source and the four fields with
     * matching names one to one; the po value is not carried over.
     */
    public PoRequestAccountRegistData.GACampaignParams getConvertedJalvaToParams() {
        CMLog.w(LOG_TAG, "PoJalvaToImpl - getConvertedJalvaToParams()");
        mGaCampaignParams = new PoRequestAccountRegistData.GACampaignParams();
        mGaCampaignParams.setUtmSource(mJalvaToParams.getLabel());
        mGaCampaignParams.setUtmCampaign(mJalvaToParams.getCampaign());
        mGaCampaignParams.setUtmContent(mJalvaToParams.getContent());
        mGaCampaignParams.setUtmMedium(mJalvaToParams.getMedium());
        mGaCampaignParams.setUtmTerm(mJalvaToParams.getTerm());

        return mGaCampaignParams;
    }

    private void setParamFromPreferences() {
        CMLog.i(LOG_TAG, "PoJalvaToImpl - setParamFromPreferences()");

        if (null == mJalvaToParams) {
            mJalvaToParams = new JalvaToParams();
        }

        if (null == mContext) {
            mContext = CommonContext.getApplicationContext();
        }

        String label = PreferencesUtil.getAppPreferencesString(mContext, PREF_NAME, PREF_KEY_LABEL);
        String campaign = PreferencesUtil.getAppPreferencesString(mContext, PREF_NAME, PREF_KEY_CAMPAIGN);
        String content = PreferencesUtil.getAppPreferencesString(mContext, PREF_NAME, PREF_KEY_CONTENT);
        String medium = PreferencesUtil.getAppPreferencesString(mContext, PREF_NAME, PREF_KEY_MEDIUM);
        String term = PreferencesUtil.getAppPreferencesString(mContext, PREF_NAME, PREF_KEY_TERM);
        String po = PreferencesUtil.getAppPreferencesString(mContext, PREF_NAME, PREF_KEY_PO);

        // Overwrites every in-memory field with what was read, so fields set only in memory are
        // replaced.
        mJalvaToParams.setLabel(label);
        mJalvaToParams.setCampaign(campaign);
        mJalvaToParams.setContent(content);
        mJalvaToParams.setMedium(medium);
        mJalvaToParams.setTerm(term);
        mJalvaToParams.setPoCustom(po);
    }

    private void saveJalvaToParams(String requestedUrl, Bundle params) {
        CMLog.i(LOG_TAG, "PoJalvaToImpl - saveJalvaToParams()");
        String label = null;

        try{
            // Keeps the text after the last slash: a link ending in "/promo" gives "promo", one
            // with no slash gives the whole URL, and one ending in "/" gives an empty label.
            label = requestedUrl.substring(requestedUrl.lastIndexOf("/")+1);
        } catch(StringIndexOutOfBoundsException e){

        }

        // Bundle.getString returns null for a missing key, and that null is stored as is.
        String campaign = params.getString("campaign");
        String content = params.getString("content");
        String medium = params.getString("medium");
        String term = params.getString("term");
        String po = params.getString("po");

        CMLog.e(LOG_TAG, "PoJalvaToImpl - saveJalvaToParams() - url : [" + requestedUrl + "]");
        CMLog.e(LOG_TAG, "PoJalvaToImpl - saveJalvaToParams() - label : [" + label + "]");
        CMLog.e(LOG_TAG, "PoJalvaToImpl - saveJalvaToParams() - campaign : [" + campaign + "]");
        CMLog.e(LOG_TAG, "PoJalvaToImpl - saveJalvaToParams() - content : [" + content + "]");
        CMLog.e(LOG_TAG, "PoJalvaToImpl - saveJalvaToParams() - medium : [" + medium + "]");
        CMLog.e(LOG_TAG, "PoJalvaToImpl - saveJalvaToParams() - term : [" + term + "]");
        CMLog.e(LOG_TAG, "PoJalvaToImpl - saveJalvaToParams() - po : [" + po + "]");

        mJalvaToParams.setLabel(label);
        mJalvaToParams.setCampaign(campaign);
        mJalvaToParams.setContent(content);
        mJalvaToParams.setMedium(medium);
        mJalvaToParams.setTerm(term);
        mJalvaToParams.setPoCustom(po);

        // The same values are persisted so that setParamFromPreferences can restore them later.
        PreferencesUtil.setAppPreferencesString(mContext, PREF_NAME, PREF_KEY_LABEL, label);
        PreferencesUtil.setAppPreferencesString(mContext, PREF_NAME, PREF_KEY_CAMPAIGN, campaign);
        PreferencesUtil.setAppPreferencesString(mContext, PREF_NAME, PREF_KEY_CONTENT, content);
        PreferencesUtil.setAppPreferencesString(mContext, PREF_NAME, PREF_KEY_MEDIUM, medium);
        PreferencesUtil.setAppPreferencesString(mContext, PREF_NAME, PREF_KEY_TERM, term);
        PreferencesUtil.setAppPreferencesString(mContext, PREF_NAME, PREF_KEY_PO, po);

    }

    private void sendJalvaToLogToServer() {
        CMLog.i(LOG_TAG, "PoJalvaTo - sendJalvaToLogToServer()");
        PoGeneralLog.sendJalvaToLog(mJalvaToParams);
    }

}
