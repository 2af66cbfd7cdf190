/*
 * Reads and writes single values of the cloud drive's settings in one private preferences file,
 * which prefs opens again on each call, so callers keep no instance or shared state. Every setter
 * saves through apply, which writes to disk in the background while a later read in the same
 * process already sees the new value. When a key is absent, getters return the caller's default,
 * false, or null for strings.
 */
package com.privenex.filemanager.polink.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cloud drive's own settings (drive id, last revision, capacity state ...), kept in one
 * preferences file.
 */
public class POCloudPreferencesUtil {
	private static final String PREF_NAME = "PoLink_CLOUD_pref";

	/**
	 * The same name and mode on every call, so all methods here work on one file.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getAppPreferencesBool(Context context, String key) {
		return getAppPreferencesBool(context, key, false);
	}

	public static boolean getAppPreferencesBool(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void setAppPreferencesBool(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static int getAppPreferencesInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void setAppPreferencesInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static long getAppPreferencesLong(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public static void setAppPreferencesLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).apply();
	}

	public static String getAppPreferencesString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void setAppPreferencesString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	/**
	 * After removal, the getters return their default again for this key.
	 */
	public static void removePreferences(Context context, String key) {
		prefs(context).edit().remove(key).apply();
	}
}
