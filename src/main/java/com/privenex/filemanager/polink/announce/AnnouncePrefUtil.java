package com.privenex.filemanager.polink.announce;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the announcements (such as "do not show again"), kept in their own preference file.
 */
public class AnnouncePrefUtil {

	private static final String PREFERENCE_NAME = "POLink_ANNOUNCE_pref";

	/**
	 * False until the flag was set.
	 */
	public static boolean getAppPreferencesBool(Context context, String key) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setAppPreferencesBool(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
