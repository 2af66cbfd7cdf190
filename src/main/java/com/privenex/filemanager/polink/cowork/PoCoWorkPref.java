package com.privenex.filemanager.polink.cowork;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.CommonContext;

/**
 * Static accessors over the cowork preference file. Setters use commit(), so the value is stored
 * when the setter returns.
 */
public class PoCoWorkPref {

	private static final String PREFERENCE_NAME = "POLink_COWORK_pref";
	private static final String KEY_NOTICE_LAST_READ_ID = "KEY_NOTICE_LAST_READ_ID";

	private static SharedPreferences getPreference() {
		return CommonContext.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The id of the newest notice of the first notice-list page; null until one was stored.
	 */
	public static String getNoticeLastReadId() {
		return getPreference().getString(KEY_NOTICE_LAST_READ_ID, null);
	}

	public static void setNoticeLastReadId(String idNotice) {
		SharedPreferences.Editor editor = getPreference().edit();
		editor.putString(KEY_NOTICE_LAST_READ_ID, idNotice);
		editor.commit();
	}
}
