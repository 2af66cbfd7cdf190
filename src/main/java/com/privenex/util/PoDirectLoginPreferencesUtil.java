/*
 * Records the SMS campaign id that led to the app's install or login, taken from either a GA
 * campaign or an A/B tracking parameter. Both sources write to the same preference key and only
 * write while it is empty, so whichever sms-medium value arrives first is kept and later ones are
 * ignored.
 */
package com.privenex.util;

import android.text.TextUtils;
import android.util.Log;

import com.privenex.CommonContext;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.httpmodule.requestdata.generallog.JalvaToParams;

public class PoDirectLoginPreferencesUtil extends PreferencesUtil {
    private static final String DIRECT_LOGIN_SMS_ID_PREF = "DIRECT_LOGIN_SMS_ID_PREF";
    private static final String PREF_KEY_SMS_ID			 = "PREF_KEY_SMS_ID";

    public static void saveGASMSId(PoRequestAccountRegistData.GACampaignParams GAParam) {
        Log.d("PoDirectLogin", "saveGASMSId call!!");
        // The write happens only when the parameter is present, its medium is exactly "sms" and
        // nothing is stored yet. This means an existing id is never overwritten here.
        if(GAParam != null && isSaveSMSIdEmpty() && GAParam.getUtmMedium() != null && GAParam.getUtmMedium().equals("sms")) {
            setAppPreferencesString(CommonContext.getApplicationContext(), DIRECT_LOGIN_SMS_ID_PREF, PREF_KEY_SMS_ID, GAParam.getUtmContent());
        }
    }

    public static void saveAbSMSId(JalvaToParams abParam) {
        Log.d("PoDirectLogin", "saveAbSMSId call!!");
        if(abParam != null && isSaveSMSIdEmpty() && abParam.getMedium() != null && abParam.getMedium().equals("sms")) {
            setAppPreferencesString(CommonContext.getApplicationContext(), DIRECT_LOGIN_SMS_ID_PREF, PREF_KEY_SMS_ID, abParam.getContent());
        }
    }

    public static String getSMSId() {
        return getAppPreferencesString(CommonContext.getApplicationContext(), DIRECT_LOGIN_SMS_ID_PREF, PREF_KEY_SMS_ID);
    }

    /**
     * Counts both null and "" as empty, so a stored empty content string does not block a later
     * save.
     */
    private static boolean isSaveSMSIdEmpty() {
        String getSMSId = getAppPreferencesString(CommonContext.getApplicationContext(), DIRECT_LOGIN_SMS_ID_PREF, PREF_KEY_SMS_ID);
        boolean result = TextUtils.isEmpty(getSMSId);
        Log.d("PoDirectLogin", "isSaveSMSIdEmpty = " + result);
        return result;
    }
}
