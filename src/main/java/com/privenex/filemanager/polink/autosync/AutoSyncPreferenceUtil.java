/*
 * Thin static wrappers over the app's default SharedPreferences for auto-sync settings and
 * counters, with the key names gathered in AUTOSYNC_KEY. Each setter commits synchronously, and
 * each method does nothing or returns a default when the context is null. The string and boolean
 * getters choose defaults per key, while the int and long getters take the caller's default. The
 * store is the shared default one, so removeAllPreferences also clears keys outside AUTOSYNC_KEY,
 * such as the passcode interval read by POAppPassManager.
 */
package com.privenex.filemanager.polink.autosync;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AutoSyncPreferenceUtil
{
    /**
     * Holds only constant key names; callers read them as static fields and never need an
     * instance.
     */
    public class AUTOSYNC_KEY
	{
		public static final String AUTO_SYNC_USE_AUTO_LOCAL 				= "KeyUseAutoLocalSynchronize";
		public static final String AUTO_SYNC_WIFI_MODE 						= "KeyDocLocalUploadWifiOnly";
		public static final String AUTO_SYNC_NETWORK_STATUS 				= "KeyWarningNetwork";
		public static final String AUTO_SYNC_BATTERY_WARING_STATUS			= "KeyBatteryStatus";
		public static final String AUTO_SYNC_BATTERY_NOT_ENOUGH_STATUS		= "KeyNotEnoughBattery";
		public static final String AUTO_SYNC_STORAGE_NOT_ENOUGH_STATUS		= "KeyNotEnoughStorage";
		public static final String AUTO_SYNC_USE_AUTO_LOCAL_FIRST			= "KeyFirstUseAutoUpload";
		public static final String AUTO_SYNC_SET_SYNC_PATH			   		= "KeyAutoLocalUploadPath";
		public static final String AUTO_SYNC_FIRST_ALLSYNC_PATH				= "KeyFirstAllSyncPath";
		public static final String AUTO_SYNC_FIRST_ALLSYNC_DATE				= "KeyFirstAllSyncDate";
		public static final String AUTO_SYNC_All_FILE_COUNT					= "KeySyncAllCount";
		public static final String AUTO_SYNC_COMPLETED_FILE_COUNT			= "KeySyncCompleteCount";
		public static final String AUTO_SYNC_COMPLETED_PATH					= "KeySyncCompletePath";
		public static final String AUTO_SYNC_COMPLETED_DATE					= "KeySyncCompleteDate";
		public static final String AUTO_SYNC_UPLOAD_COMPLTED_FILE_SIZE		= "KeyUploadCompletedAllFileSize";
		public static final String AUTO_SYNC_UPLOAD_FIRST_PROGRESS	    	= "KeySyncFirstProgresss";
		public static final String AUTO_SYNC_IS_SHOWN_STOP_UPLOAD_NOTIFICATION = "KeySyncStopUploadNotificationNotShow";
		public static final String AUTO_SYNC_CHECK_WEEK_SHOW_POPUP			= "KeySyncPopUpCheckWeek";
		public static final String AUTO_SYNC_POPUP_SHOW_COUNT				= "KeySyncPopUpCount";
		public static final String AUTO_SYNC_UPLOAD_COMPLTED_SHOW_DLG_COUNT	= "KeyUploadCompletedDlgCount";
	}

	/**
	 * Every setter follows one pattern: ignore a null context, write one key, then commit so the
	 * value is stored before the method returns.
	 */
	public static void setAppPreferencesInt (Context context, String key, int value)
	{
		if (context == null)
			return;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = pref.edit();

	    editor.putInt	(key, value);
	    editor.commit();
	}

	public static  void setAppPreferencesLong (Context context, String key, long value)
	{
		if (context == null)
			return;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = pref.edit();

	    editor.putLong (key, value);
	    editor.commit();
	}

	public static  void setAppPreferencesString (Context context, String key, String value)
	{
		if (context == null)
			return;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = pref.edit();

	    editor.putString (key, value);
	    editor.commit();
	}

	public static void setAppPreferencesBool (Context context, String key, boolean value)
	{
		if (context == null)
			return;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = pref.edit();

	    editor.putBoolean (key, value);
	    editor.commit();
	}

	/**
	 * Returns the caller's default both for a missing key and for a null context.
	 */
	public static int getAppPreferencesInt (Context context, String key, int defValue)
	{
		if (context == null)
			return defValue;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

		return pref.getInt (key, defValue);
	}

	public static long getAppPreferencesLong (Context context, String key, long defValue)
	{
		if (context == null)
			return defValue;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

		return pref.getLong (key, defValue);
	}

	public static String getAppPreferencesString (Context context, String key)
	{
		String result = "";
		if (context == null)
			return result;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String strDefValue = "";

		// key must be non-null, since equals is called on it.
		if (key.equals(AUTOSYNC_KEY.AUTO_SYNC_SET_SYNC_PATH))
			strDefValue = "PATH://drive/Inbox/";

		return pref.getString (key, strDefValue);
	}

	/**
	 * A null context gives false, even for the Wi-Fi-only key that otherwise defaults to true.
	 */
	public static boolean getAppPreferencesBool (Context context, String key)
	{
		boolean result = false;
		if (context == null)
			return result;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean bDefValue = false;

		// Wi-Fi-only mode reads as on until false is explicitly stored or the key is removed.
		if (key.equals (AUTOSYNC_KEY.AUTO_SYNC_WIFI_MODE))
			bDefValue = true;

		return pref.getBoolean (key, bDefValue);
	}

	/**
	 * After removal, the getter falls back to its per-key default, for example true for the
	 * Wi-Fi-only key.
	 */
	public static void removePreferences (Context context, String key)
	{
		if (context == null)
			return;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = pref.edit();

	    editor.remove (key);
	    editor.commit();
	}

	public static void removeAllPreferences (Context context)
	{
		if (context == null)
			return;

		// Clears every key in the default store, not only the auto-sync ones.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = pref.edit();

	    editor.clear();
	    editor.commit();
	}
}
