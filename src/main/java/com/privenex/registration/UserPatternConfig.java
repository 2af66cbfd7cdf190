package com.privenex.registration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the user's usage pattern counters (documents created, opened, saved per type), each
 * under a number key, in the "UserPatternConfig" preferences.
 */
public class UserPatternConfig {
    private static final String PREF_NAME = "UserPatternConfig";
    private static UserPatternConfig sInstance;

    public static synchronized UserPatternConfig getInstance() {
        if (sInstance == null)
            sInstance = new UserPatternConfig();
        return sInstance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getIntPreference(Context context, int key, int defaultValue) {
        return prefs(context).getInt(String.valueOf(key), defaultValue);
    }

    public void setIntPreference(Context context, int key, int value) {
        prefs(context).edit().putInt(String.valueOf(key), value).apply();
    }
}
