package com.privenex.service.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Messaging settings kept in a preference file: whether leaving a group still asks for
 * confirmation.
 */
public class MessagingPref {
    private static final String PREF_NAME_MESSAGING        = "Pref_messaging";

    private static final String KEY_NOT_SHOW_GROUP_LEAVE   = "not_show_group_leave";

    /**
     * @return true when the user ticked "do not show again" on the leave-group confirmation.
     */
    public static boolean isGroupLeaveNotShowAgain(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_MESSAGING, Context.MODE_PRIVATE);
        return pref.getBoolean(KEY_NOT_SHOW_GROUP_LEAVE, false);
    }

    public static void setNotShowGroupLeave(Context context, boolean notShow) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_MESSAGING, Context.MODE_PRIVATE);
        pref.edit().putBoolean(KEY_NOT_SHOW_GROUP_LEAVE, notShow).commit();
    }
}
