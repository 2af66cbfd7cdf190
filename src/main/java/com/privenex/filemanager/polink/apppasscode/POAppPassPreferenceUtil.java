/*
 * Static helpers over the private "LOCK_PREFERENCE" store, which keeps the saved passcode under
 * KEY_PASSCODE and the lock flag under KEY_APPPASSCODE_SETTING. Every write uses commit, so it
 * finishes before the call returns. Turning the lock off wipes the whole store, passcode included.
 * By contrast, resetPasscodeSetting and checkUserLevel only switch the flag off and keep the
 * passcode.
 */
package com.privenex.filemanager.polink.apppasscode;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.common.polink.PoLinkUserInfo;

public class POAppPassPreferenceUtil
{
	public static void setPasscodePreferences (Context context, String str)
	{
		SharedPreferences pref = context.getSharedPreferences("LOCK_PREFERENCE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("KEY_PASSCODE", str);
		editor.commit();
	}

	public static boolean getAppPasscodeSetting (Context context)
	{
		boolean result = true;
		SharedPreferences pref = context.getSharedPreferences("LOCK_PREFERENCE", Context.MODE_PRIVATE);

		// The flag defaults to false, so the lock is off until setAppPasscodeSetting(true) has
		// run.
		result = pref.getBoolean("KEY_APPPASSCODE_SETTING", false);

		return result;
	}

	/**
	 * Switches the lock off unless at least one of the two PoLinkUserInfo level checks accepts
	 * nUserLevel.
	 */
	public static void checkUserLevel (Context context, int nUserLevel)
	{
		if (PoLinkUserInfo.getInstance ().isPremiumServiceUser (nUserLevel) == false &&
				PoLinkUserInfo.getInstance ().isLgPlanServiceUser (nUserLevel) == false)
		{
			resetPasscodeSetting (context);
		}
	}

	public static String getPasscodePreferences (Context context)
	{
		// "-1" comes back when no passcode is stored, including after removeAllPreference.
		String result = "-1";
		SharedPreferences pref = context.getSharedPreferences("LOCK_PREFERENCE", Context.MODE_PRIVATE);

		result = pref.getString("KEY_PASSCODE", result);

		return result;
	}

	public static void setAppPasscodeSetting (Context context, boolean bCheck)
	{
		SharedPreferences pref = context.getSharedPreferences("LOCK_PREFERENCE", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = pref.edit();

	    // Enabling writes only the flag. Disabling clears every key in the store, so
	    // getPasscodePreferences then returns "-1".
	    if (bCheck)
	    {
			editor.putBoolean("KEY_APPPASSCODE_SETTING", bCheck);
			editor.commit();
	    } else {
	    	removeAllPreference (context);
	    }
	}

	public static void removeAllPreference (Context context)
	{
		// A null context is ignored rather than thrown on.
		if (context == null)
			return;

		SharedPreferences pref = context.getSharedPreferences("LOCK_PREFERENCE", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = pref.edit();

	    editor.clear();
	    editor.commit();
	}

	/**
	 * Unlike removeAllPreference, this keeps KEY_PASSCODE, so re-enabling can reuse the old
	 * passcode.
	 */
	public static void resetPasscodeSetting (Context context)
	{
		if (context == null)
			return;

		SharedPreferences pref = context.getSharedPreferences("LOCK_PREFERENCE", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = pref.edit();

	    editor.putBoolean("KEY_APPPASSCODE_SETTING", false);
        editor.commit();
	}
}
