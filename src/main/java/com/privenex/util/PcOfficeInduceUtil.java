package com.privenex.util;

import android.content.Context;

/**
 * Records each time the PC office install invitation is shown to a user who has not installed it
 * yet: the time of the last showing and how often it was shown.
 */
public class PcOfficeInduceUtil {

    public static void updateInduceShowTime(Context context) {
        PreferencesUtil.setAppPreferencesLong(context, PreferencesUtil.PREF_NAME.PC_INSTALL_PREF,
                PreferencesUtil.PREF_KEY_PC_INSTALL.PREF_KEY_HOME_PC_INSTALL_SHOW_TIME, System.currentTimeMillis());
        int count = PreferencesUtil.getAppPreferencesInt(context, PreferencesUtil.PREF_NAME.PC_INSTALL_PREF,
                PreferencesUtil.PREF_KEY_PC_INSTALL.PREF_KEY_HOME_PC_INSTALL_COUNT, 0);
        PreferencesUtil.setAppPreferencesInt(context, PreferencesUtil.PREF_NAME.PC_INSTALL_PREF,
                PreferencesUtil.PREF_KEY_PC_INSTALL.PREF_KEY_HOME_PC_INSTALL_COUNT, count + 1);
    }
}
