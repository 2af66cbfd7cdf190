/*
 * Static accessors over one private SharedPreferences file that stores the group update request
 * time, the last group update time, the initial-listing flag and the new message count. Each
 * setter opens an editor and calls commit(), which writes before returning. When a key is unset,
 * the time and count getters return 0 and the listing flag returns true.
 */
package com.privenex.filemanager.polink.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.CommonContext;

public class PoLinkMessagePref {
	
	/**
	 * Key strings that name the entries in the preference file.
	 */
	public class KEY {
		public static final String LAST_GROUP_UPDATE_REQUEST_TIME	= "LAST_GROUP_UPDATE_REQ_TIME";
		public static final String LAST_GROUP_UPDATED_TIME				= "LAST_GROUP_UPDATED_TIME";
		public static final String GROUP_INITIAL_LISTING				= "GROUP_INITIAL_LISTING";
		public static final String KEY_NEW_MSG_COUNT					= " KEY_NEW_MSG_COUNT"; 
	}
	
	private static final String	PREFERENCE_NAME	= "POLink_MESSAGE_pref";
	
	private static Context getContext() {
		return CommonContext.getApplicationContext();
	}
	
	private static SharedPreferences getPreference() {
		// The file is looked up again on every call through the application context from
		// CommonContext.
		return getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	
	public static void setRequestGroupUpdateTime(int unixTime) {
		// commit() runs on the caller's thread and finishes the write before the method returns.
		SharedPreferences.Editor editor = getPreference().edit();
		editor.putInt(KEY.LAST_GROUP_UPDATE_REQUEST_TIME, unixTime);
		editor.commit();
	}
	
	public static int getRequestGroupUpdateTime() {
		return getPreference().getInt(KEY.LAST_GROUP_UPDATE_REQUEST_TIME, 0);
	}

	public static void setLastGroupUpdatedTime(int unixTime) {
		SharedPreferences.Editor editor = getPreference().edit();
		editor.putInt(KEY.LAST_GROUP_UPDATED_TIME, unixTime);
		editor.commit();
	}
	
	public static int getLastGroupUpdatedTime() {
		return getPreference().getInt(KEY.LAST_GROUP_UPDATED_TIME, 0);
	}
	
	public static boolean isGroupInitialListing() {
		// The default of true means a file without this key reports that an initial listing is
		// needed.
		return getPreference().getBoolean(KEY.GROUP_INITIAL_LISTING, true);
	}
	
	public static void setGroupInitialListing(boolean isNeedInitialListing) {
		SharedPreferences.Editor editor = getPreference().edit();
		editor.putBoolean(KEY.GROUP_INITIAL_LISTING, isNeedInitialListing);
		editor.commit();
	}

	public static void setNewMsgCount(int iNewMsgCount) {
		SharedPreferences.Editor editor = getPreference().edit();
		editor.putInt(KEY.KEY_NEW_MSG_COUNT, iNewMsgCount);
		editor.commit();
	}

	public static int getNewMsgCount() {
		return getPreference().getInt(KEY.KEY_NEW_MSG_COUNT, 0);
	}
}
