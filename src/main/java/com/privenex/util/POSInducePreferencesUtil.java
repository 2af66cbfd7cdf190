package com.privenex.util;

import android.content.Context;

/**
 * Records each showing of the screen that invites the user to install the PC office app: when it
 * was last shown and how often (kept with the other PC install flags, cleared at login).
 */
public class POSInducePreferencesUtil extends PreferencesUtil {

    public static void updatePOSInducePreference(Context context) {
        setAppPreferencesLong(context, PREF_NAME.PC_INSTALL_PREF, PREF_KEY_POS_INDUCE.POS_INDUCE_SHOW_TIME, System.currentTimeMillis());
        int count = getAppPreferencesInt(context, PREF_NAME.PC_INSTALL_PREF, PREF_KEY_POS_INDUCE.POS_INDUCE_SHOW_COUNT, 0);
        setAppPreferencesInt(context, PREF_NAME.PC_INSTALL_PREF, PREF_KEY_POS_INDUCE.POS_INDUCE_SHOW_COUNT, count + 1);
    }
}
