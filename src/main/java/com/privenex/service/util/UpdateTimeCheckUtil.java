package com.privenex.service.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the launcher last ran its update check; a new check is due once a day has passed.
 */
public class UpdateTimeCheckUtil {
	private static final String PREF_NAME = "update_time_check";
	private static final String KEY_LAST_CHECK = "last_check_time";
	private static final long CHECK_INTERVAL = 24L * 60 * 60 * 1000;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isUpdateTime(Context context) {
		long last = prefs(context).getLong(KEY_LAST_CHECK, 0);
		long now = System.currentTimeMillis();
		return now < last || now - last >= CHECK_INTERVAL;
	}

	public static void setUpdateCheckTime(Context context, long time) {
		prefs(context).edit().putLong(KEY_LAST_CHECK, time).apply();
	}
}
