/*
 * Holds the shared preference file names and key strings, plus typed read, write and remove
 * helpers for Android SharedPreferences. A caller picks a storage file by passing a name from
 * PREF_NAME and passes a key string, such as those in the nested classes. Each helper looks the
 * file up on every call, and the class itself keeps no state. Getters return a fixed or
 * caller-given default when the Context is null or the key is absent. Setters and removers do
 * nothing for a null Context and write synchronously with commit. The two URI helpers differ: they
 * use the app's default preference file, store the URI as its string form, and write
 * asynchronously with apply.
 */
package com.privenex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

/**
 * Every member is static and no instance is ever needed; the only state is what the Android
 * preference files keep between calls.
 */
public class PreferencesUtil {
	/**
	 * Each value here is the on-disk name of a separate private preference file. Changing a value
	 * points every helper at a new, empty file, so data stored under the old name is no longer
	 * found and getters fall back to their defaults.
	 */
	public static class PREF_NAME {
		public static final String APP_PREF = "POLink_AppConfig_pref";
		public static final String DOCSAVE_PREF = "POLink_DOCSAVE_pref";
		public static final String USE_LOGIN = "POLink_USELOGIN_pref";
		public static final String NO_REVIEW_PREF = "POLink_NOREVIEW_pref";
		public static final String DATA_COM_NETWORK_PREF = "DATA_COM_NETWORK_PREF";
		public static final String CRASH_REPORTABLE_PREF = "CRASH_REPORTABLE_PREF";

		public static final String PO_USER_CONDITION_PREF = "POlink_user_conditions_pref";
		public static final String PO_TUTORIAL_PREF = "PO_LINK_TUTORIAL";			// 메인 Tutorial 플래그
		public static final String PO_TOOLTIP_PREF = "PO_TOOLTIP_PREF"; 			// 툴팁의 '다시보지않기' 옵션관련 플래그
		public static final String PO_HOME_CARD_REMOVE_PREF = "PO_HOME_CARD_REMOVE_PREF";
		public static final String PO_COUPON_EXPIRED_DATE_PREF = "PO_COUPON_EXPIRED_DATE_pref";
		public static final String PO_SYNC_AUTO_SEND_MAIL_PREF = "PO_SYNC_AUTO_SEND_MAIL_PREF";
		public static final String PO_NEW_NOTICE_PREF = "POLink_NEW_NOTICE_PREF";
		public static final String PO_RSS_NOTICE_PREF = "POLink_ADMINCENTER_NOTICE_NOTICE_pref";
		public static final String PO_AMAZON_CLOUD_PREF = "PO_Amazon_Cloud_Pref";
		public static final String PO_DOWNLOAD_PORTRAIT_TIME = "PO_Download_Portrait_Pref";
		public static final String PO_OTG_PREF = "PO_OTG_PREF";
		public static final String PO_EXT_SDCARD_PREF = "PO_EXT_SDCARD_PREF";
		public static final String FINGERPRINT_ENABLE_PREF = "FINGERPRINT_ENABLE_PREF";
		public static final String GUIDE_ANIMATION_PREF = "POLink_Guide_Animation_pref";
		public static final String PC_INSTALL_PREF = "PC_INSTALL_PREF";
		public static final String NEWDOC_POSITION_PREF = "NEWDOC_POSITION_pref";
		public static final String AD_FREE_GUIDE_PREF = "AD_FREE_GUIDE_PREF";

		public static final String MESSAGE_BUTTON_POS = "POLink_MESSAGE_BUTTON_POS_pref";
		public static final String COMMON_PREF = "PoLink_COMMON_pref";
		public static final String EDIT_OSS_BANNER_PREF = "_edit_oss_banner";
		public static final String EDITOR_BANNER_PREF = "EDITOR_BANNER_PREF";

		public static final String UCLOUD_NOTI1_PREF = "POLink_UCLOID_NOTI1_pref";		//유클라우드 문의 안내1
		public static final String UCLOUD_NOTI2_PREF = "POLink_UCLOID_NOTI2_pref";		//유클라우드 문의 안내2
		public static final String NEW_DOC_GUIDE_PREF = "POLink_NEWDOC_pref";
		public static final String EMAIL_SAVE_PREF = "POLink_EMAILSAVE_pref";
		public static final String EDITOR_ADVERTISEMENT_PREF = "EDITOR_ADVERTISEMENT_PREF";
		public static final String AIR_BRIDGE_PREF = "AIR_BRIDGE_PREF";
		public static final String LOGIN_USER_AGREE_PREF = "LOGIN_USER_AGREE_PREF";
		public static final String GUEST_LOGIN_PREF = "GUEST_LOGIN_PREF";
		public static final String DIRECT_LOGIN_SMS_ID_PREF = "DIRECT_LOGIN_SMS_ID_PREF";

		public static final String TEAM_PROPERTIES = "TEAM_PROPERTIES";
		public static final String AD_FREE_EDITOR_PREF = "AD_FREE_EDITOR_PREF";
		public static final String VOICE_MEMO_PREF = "VOICE_MEMO_PREF";
		public static final String VOICE_MEMO_PERMISSION_PREF = "VOICE_MEMO_PERMISSION_PREF";
		public static final String PDF_TO_OFFICE_PREF = "PDF_TO_OFFICE_PREF";

		public static final String CRASH_COUNT_PREF = "CRASH_COUNT_pref";

		public static final String NOTICE_ANNOUNCE_PREF = "POLink_NOTICE_ANNOUNCE_pref";
		public static final String REWARDED_AD_FREE_PREF = "REWARDED_AD_FREE_PREF";

        public static final String ANNOUNCE_PREF = "POLink_ANNOUNCE_pref";

        public static final String NOTICE_FINE_KEYBOARD_PREF = "NOTICE_FINE_KEYBOARD_PREF";

		public static final String GDPR_AGREE_PREF = "GDPR_AGREE_PREF";
	}

	/**
	 * From here on, each nested class only groups key strings. A key has meaning only together
	 * with the file name passed next to it, so the same key string can live in several files
	 * without clashing.
	 */
	public static class PREF_KEY_DATA_COM_NETWORK {
		public static final String DATA_COM_NETWORK = "DATA_COM_NETWORK";
	}
	public static class PREF_KEY_CRASH_REPORTABLE {
		public static final String CRASH_REPORTABLE = "CRASH_REPORTABLE";
	}
	public static class PREF_KEY_PDF_TO_OFFICE {
		public static final String EXP_COUNT = "EXP_COUNT";
	}
	public static class PREF_KEY_AD_FREE_EDITOR {
		public static final String VIEW_COUNT = "VIEW_COUNT";
		public static final String SHOW_TIME = "SHOW_TIME";
	}
	public static class PREF_KEY_VOICE_MEMO_PERMISSION {
		public static final String REQUEST_VOICE_MEMO_PERMISSION = "REQUEST_VOICE_MEMO_PERMISSION";
	}
	public static class PREF_KEY_VOICE_MEMO {
		public static final String TOOLTIP_VIEW_COUNT = "TOOLTIP_VIEW_COUNT";
		public static final String DIALOG_VIEW_COUNT = "DIALOG_VIEW_COUNT";
	}
	/**
	 * This class shares its simple name with the constant PREF_NAME.AD_FREE_GUIDE_PREF, as several
	 * classes below do with other PREF_NAME constants. The constant is a file name while the class
	 * holds keys, so code must qualify which one it means.
	 */
	public static class AD_FREE_GUIDE_PREF {
		public static final String PREF_KEY_CLOSE_COUNT = "PREF_KEY_CAN_SHOW";
	    public static final String PREF_KEY_CLOSED_AFTER_DAY = "PREF_KEY_CLOSED_AFTER_DAY";
	}
	public static class PREF_KEY_TEAM_PROPERTYIES {
		public static final String PREF_KEY_EXTERNAL_SHARE_PERMISSION = "PREF_KEY_EXTERNAL_SHARE_PERMISSION";
		public static final String PREF_KEY_EXTERNAL_FILE_PERMISSION = "PREF_KEY_EXTERNAL_FILE_PERMISSION";
	}
	public static class GUEST_LOGIN_PREF {
		public static final String PREF_KEY_IS_GUEST_LAST_USER = "PREF_KEY_IS_LAST_LOGIN_USER_GUEST";
		public static final String PREF_KEY_GUEST_REGIST_TIME = "PREF_KEY_GUEST_REGIST_TIME";
	}
	public static class DIRECT_LOGIN_SMS_ID_PREF {
		public static final String PREF_KEY_SMS_ID = "PREF_KEY_SMS_ID";
	}
	public static class USE_LOGIN_PREF {
		public static final String PREF_KEY_USE_LOGIN = "PREF_KEY_USE_LOGIN";
	}
	public static class AIR_BRIDGE_PREF {
		public static final String PREF_KEY_CAMPAIGN = "PREF_KEY_CAMPAIGN";
		public static final String PREF_KEY_CONTENT = "PREF_KEY_CONTENT";
		public static final String PREF_KEY_LABEL = "PREF_KEY_LABEL";
		public static final String PREF_KEY_MEDIUM = "PREF_KEY_MEDIUM";
		public static final String PREF_KEY_PO = "PREF_KEY_PO";
		public static final String PREF_KEY_TERM = "PREF_KEY_TERM";
	}
	public static class LOGIN_USER_AGREE_PREF {
		public static final String DIRECT_LOGIN_AGREE = "DIRECT_LOGIN_AGREE";
	}
	public static class EDITOR_BANNER_PREF {
		public static final String PREF_KEY_SHOW_COUNT = "PREF_KEY_SHOW_COUNT";
	}
	public static class EDITOR_ADVERTISEMENT_PREF {
		public static final String PREF_KEY_CAN_SHOW = "PREF_KEY_CAN_SHOW";
		public static final String PREF_KEY_REQUEST_AD_GROUP_INFO_TIME = "PREF_KEY_REQUEST_AD_GROUP_INFO_TIME";
	}

	// 최신 공지사항
	public static class PREF_NEW_NOTICE {
		public static final String PREF_NEW_ENABLE_NOTICE = "PREF_NEW_ENABLE_NOTICE";
        public static final String PREF_NEW_NOTICE_COUNT = "PREF_NEW_NOTICE_COUNT";
        public static final String PREF_LAST_NOTICE_TIME = "PREF_LAST_NOTICE_TIME";
        /**
         * Here the stored key string differs from the constant's name. The string is what goes to
         * disk, so the constant can be renamed without touching stored data, but changing its
         * value hides entries saved earlier.
         */
        public static final String PREF_LAST_SHOWN_NOTICE_TIME = "PREF_NEW_NOTICE_TIME";
	}
	public static class PREF_KEY_USB_URI {
		public static final String PREF_INTERNAL_URI_USB = "PREF_INTERNAL_URI_USB";
	}
	public static class PREF_KEY_EXTSDCARD_URI {
		public static final String PREF_INTERNAL_URI_EXTSDCARD = "PREF_INTERNAL_URI_EXTSDCARD";
	}
	public static class PREF_KEY_PC_INSTALL {
		public static final String PREF_KEY_POS_START = "PREF_KEY_POS_START";
		public static final String PREF_KEY_HOME_PC_INSTALL_SHOW_TIME = "PREF_KEY_HOME_PC_INSTALL_SHOW_TIME";
		public static final String PREF_KEY_HOME_PC_INSTALL_COUNT = "PREF_KEY_HOME_PC_INSTALL_COUNT";
	}
	public static class PREF_KEY_WARMING_USAGE_EXCEED {
		public static final String PREF_KEY_WARMING_USAGE_EXCEED_POPUP_SHOW_TIME =  "KEY_WARMING_USAGE_EXCEED_POPUP_SHOW_TIME";
	}
	public static class PREF_KEY_HOME_INAPP_MEDIA {
		public static final String PREF_KEY_LAST_SHOW_CARD_INDEX = "KEY_LAST_SHOW_CARD_INDEX";
	}

	public static class PREF_KEY_OTF {
		public static final String PREF_KEY_SHOW_OTG = "KEY_SHOW_OTG";
	}

	public static class PREF_KEY_AMAZONCLOUD {
		public static final String PREF_KEY_ACD_FIRST_COMPLETE_LOGIN = "KEY_ACD_FIRST_COMPLETE_LOGIN";
		public static final String PREF_KEY_ACD_TIME = "KEY_ACD_TIME";
	}

	public static class PREF_KEY_DOWNLOAD_PORTRAIT_TIME {
		public static final String KEY_DOWNLOAD_PORTRAIT_TIME = "KEY_DOWNLOAD_PORTRAIT_TIME";
	}

	public static class PREF_KEY_FAVORITE_GUIDE {
		public static final String KEY_FAVORITE_GUIDE_SHOW = "KEY_FAVORITE_GUIDE_SHOW";
	}

	public static class PREMIUM_PREF_KEY_TIP_CARD {
		public static final String KEY_TIP_CARD_SHOW = "KEY_PREMIUM_TIP_CARD_SHOW";
	}

    public static class PREF_KEY_NEW_DOC_POSITION {

        public static final String NEWDOC_VERTICAL_SCALED = "NEWDOC_VERTICAL_SCALED";
        public static final String NEWDOC_VERTICAL_RIGHT_MARGIN = "NEWDOC_VERTICAL_RIGHT_MARGIN";
        public static final String NEWDOC_VERTICAL_BOTTOM_MARGIN = "NEWDOC_VERTICAL_BOTTOM_MARGIN";
        public static final String NEWDOC_HORIZONTAL_RIGHT_MARGIN = "NEWDOC_HORIZONTAL_RIGHT_MARGIN";
        public static final String NEWDOC_HORIZONTAL_BOTTOM_MARGIN = "NEWDOC_HORIZONTAL_BOTTOM_MARGIN";

        public static final String NEWDOC_TOOLTIP_VERTICAL_RIGHT_MARGIN = "NEWDOC_TOOLTIP_VERTICAL_RIGHT_MARGIN";
        public static final String NEWDOC_TOOLTIP_VERTICAL_BOTTOM_MARGIN = "NEWDOC_TOOLTIP_VERTICAL_BOTTOM_MARGIN";
        public static final String NEWDOC_TOOLTIP_HORIZONTAL_RIGHT_MARGIN = "NEWDOC_TOOLTIP_HORIZONTAL_RIGHT_MARGIN";
        public static final String NEWDOC_TOOLTIP_HORIZONTAL_BOTTOM_MARGIN = "NEWDOC_TOOLTIP_HORIZONTAL_BOTTOM_MARGIN";
    }

    public static class PREF_KEY_POS_INDUCE {
        public static final String POS_INDUCE_SHOW_TIME = "POS_INDUCE_SHOW_TIME";
        public static final String POS_INDUCE_SHOW_COUNT = "POS_INDUCE_SHOW_COUNT";
	}
    public static class PREF_KEY_CRASH {
	    public static final String CRASH_PREF_KEY_NATIVE_CRASH_COUNT = "CRASH_PREF_KEY_NATIVE_CRASH_COUNT";
	    public static final String CRASH_PREF_KEY_UI_CRASH_COUNT = "CRASH_PREF_KEY_UI_CRASH_COUNT";
	}

	public static class PREF_KEY_EXPIRE_COUPON {
        public static final String EXPIRE_COUPON_PREF_DDAY = "EXPIRE_COUPON_PREF_DDAY";
        public static final String EXPIRE_COUPON_PREF_DDAY_IS_SHOW = "_EXPIRE_COUPON_PREF_DDAY_IS_SHOW";
    }

	public static class PREF_KEY_REVIEW {
		public static final String REVIEW_PREF_KEY_DEFAULT = "KEY_REVIEW";
		public static final String REVIEW_PREF_KEY_NO_CRASH_WITHIN_MONTH = "KEY_NO_CRASH_WITHIN_MONTH";
		public static final String REVIEW_PREF_KEY_NO_CRASH_WITHIN_MONTH_STARTTIME = "KEY_NO_CRASH_WITHIN_MONTH_STARTTIME";
	}

	public static class PREF_KEY_COMMON {
		public static final String COOMMON_PO_OFFICE_INSTALL_SEND_MAIL = "COOMMON_PO_OFFICE_INSTALL_SEND_MAIL";
		public static final String COMMON_PREF_KEY_AUTOSYNC_OPTION_SENDED = "COMMON_PREF_KEY_AUTOSYNC_OPTION_SENDED";
		public static final String COMMON_PREF_KEY_MTP_COUNT_SENDED_TO_GA = "COMMON_PREF_KEY_MTP_COUNT_SENDED_TO_GA";
		public static final String COMMON_SHARE_LINK_TOOLTIP_SHOWN = "COMMON_SHARE_LINK_TOOLTIP_SHOWN";
		public static final String COMMON_SHARE_LINK_PC_TOOLTIP_SHOWN = "COMMON_SHARE_LINK_PC_TOOLTIP_SHOWN";
		public static final String COMMON_SHARE_LINK_PC_TOOLTIP_NEED_SHOW = "COMMON_SHARE_LINK_PC_TOOLTIP_NEED_SHOW";
		public static final String COMMON_SHARE_LINK_PC_TOOLTIP_TIME = "COMMON_SHARE_LINK_PC_TOOLTIP_TIME";
		public static final String CONTENT_SEARCH_OPERATION_GUIDE_SHOW = "CONTENT_SEARCH_OPERATION_GUIDE_SHOW";
		public static final String COMMON_DEVICE_UUID = "COMMON_DEVICE_UUID";
		public static final String COMMON_DEVICE_ADVERTISEMENT_ID = "COMMON_DEVICE_ADVERTISEMENT_ID";
		public static final String COMMON_SEARCH_NETWORK_POPUP_SHOW = "SEARCH_NETWORK_POPUP_SHOW";
		public static final String COMMON_NEED_REQUEST_ANNOUNCEMENT = "COMMON_NEED_REQUEST_ANNOUNCEMENT";
		public static final String COMMON_NEED_REQUEST_ANNOUNCEMENT_ANNOUNCE_ID = "COMMON_NEED_REQUEST_ANNOUNCEMENT_ID";
		public static final String COMMON_NEED_REQUEST_ANNOUNCEMENT_LANDING = "COMMON_NEED_REQUEST_ANNOUNCEMENT_LANDING";
		public static final String COMMON_NEED_REQEUST_ANNOUNCEMENT_TIME = "COMMON_NEED_REQEUST_ANNOUNCEMENT_TIME";
        public static final String COMMON_HOME_USED = "COMMON_HOME_USED";
		public static final String COMMON_SAVE_AS_PREMIUM_BANNER_SHOW = "SAVE_AS_PREMIUM_BANNER_SHOW";
		public static final String COMMON_DOC_IMPORT_CARD_SHOW_TIME = "COMMON_DOC_IMPORT_CARD_SHOW_TIME";
		public static final String COMMON_CHINA_CTA_DATA_USAGE_CONFIRM = "COMMON_CHINA_CTA_DATA_USAGE_CONFIRM";
		public static final String COMMON_LOCAL_UPLOAD_OPEN_NUMBER = "COMMON_LOCAL_UPLOAD_OPEN_NUMBER";
		public static final String PO_SYNC_AUTO_SEND_MAIL_KEY_SEND_SUCESS = "PO_SYNC_AUTO_SEND_MAIL_KEY_SEND_SUCESS";
	}

    /**
     * Returns the string stored under key in the private file prefName, or the empty string when
     * the Context is null or the key is absent; a stored empty string looks the same as no value.
     */
    public static String getAppPreferencesString(Context c, String prefName, String key)
    {
        if ( c == null )
        {
            return "";
        }
        // MODE_PRIVATE: only this app can read the file.
        SharedPreferences pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // getString throws ClassCastException if this key was written with a non-string setter, so
        // each key must keep one type across all its reads and writes.
        return pref.getString(key, "");
    }
    /**
     * A null Context returns without writing and without error, so the caller cannot tell a
     * skipped write from a stored one.
     */
    public static void setAppPreferencesString(Context c, String prefName, String key, String value)
    {
        if ( c == null )
        {
            return;
        }
        SharedPreferences pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // A null value is allowed; SharedPreferences treats putString with null as removing the
        // key, so a later read returns the empty string.
        edit.putString(key, value);
        // commit writes to disk on the calling thread before returning; its boolean success result
        // is dropped, so a failed write goes unreported.
        edit.commit();
    }

    /**
     * An int written here can only be read back with getAppPreferencesInt; SharedPreferences keeps
     * int and long apart, so reading the key with getAppPreferencesLong throws ClassCastException.
     */
    public static void setAppPreferencesInt(Context c, String prefName, String key, int value)
    {
        if ( c == null )
        {
            return;
        }
        SharedPreferences pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Pairs with getAppPreferencesLong, the only long reader here, which always takes an explicit
     * default.
     */
    public static void setAppPreferencesLong(Context c, String prefName, String key, long value)
    {
        if ( c == null )
        {
            return;
        }
        SharedPreferences pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(key, value);
        edit.commit();
    }
    /**
     * Pairs with either getAppPreferencesBool overload; as with the other setters, a null Context
     * skips the write.
     */
    public static void setAppPreferencesBool(Context c, String prefName, String key, boolean value)
    {
        if ( c == null )
        {
            return;
        }
        SharedPreferences pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Same as the overload below with defaultValue 0, so a null Context, an absent key and a
     * stored 0 all give 0.
     */
    public static int getAppPreferencesInt(Context c, String prefName, String key)
    {
        if ( c == null )
        {
            return 0;
        }
        SharedPreferences pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }

    /**
     * The default covers both a null Context and an absent key; for example, reading a
     * never-written key with defaultValue 5 returns 5, while after setAppPreferencesInt(..., 2) it
     * returns 2.
     */
    public static int getAppPreferencesInt(Context c, String prefName, String key, int defaultValue)
    {
        if ( c == null )
        {
            return defaultValue;
        }
        SharedPreferences pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

	/**
	 * Follows the int overload: defaultValue is returned for a null Context or a missing key, and
	 * a key stored as an int throws ClassCastException here.
	 */
	public static long getAppPreferencesLong(Context c, String prefName, String key, long defaultValue)
	{
		if ( c == null )
		{
			return defaultValue;
		}
		SharedPreferences pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return pref.getLong(key, defaultValue);
	}

    /**
     * Returns false both for a null Context and for an absent key, so false cannot tell an unset
     * flag from one set to false; the overload below with default true separates them.
     */
    public static boolean getAppPreferencesBool(Context c, String prefName, String key)
    {
        if ( c == null )
        {
            return false;
        }
        SharedPreferences pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }
    /**
     * Lets a flag default to true when its key has never been written or the Context is null.
     */
    public static boolean getAppPreferencesBool(Context c, String prefName, String key, boolean defaultValue)
    {
        if ( c == null )
        {
            return defaultValue;
        }
        SharedPreferences pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    /**
     * Deletes one key from the named file; afterwards every getter returns its default for that
     * key, and removing an absent key changes nothing.
     */
    public static void removePreferences(Context c, String prefName, String key)
    {
    	if ( c == null )
    			return;
    	
		SharedPreferences app_pref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = app_pref.edit();
		edit.remove(key);
		edit.commit();
    }

	/**
	 * clear empties every key in this one named file only; other named files and the default
	 * preference file used by the URI helpers keep their data.
	 */
	public static void removeAllPreferences(Context c, String prefName) {
		if ( c == null)
			return;

		SharedPreferences appPref = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = appPref.edit();
		edit.clear();
		edit.commit();
	}

	/**
	 * Reads the app's default preference file, not a named one, so values here are separate from
	 * those of the helpers above even under the same key. Unlike them, context is used without a
	 * null check and must be non-null.
	 */
	public static Uri getSharedPreferenceUri(Context context, String key) {
		String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
		// A null value means the key was never set or was cleared by setSharedPreferenceUri with a
		// null uri.
		if (value == null) {
			return null;
		} else {
			// Uri.parse rebuilds the Uri from the string written by uri.toString() in the setter;
			// it does not validate, so any stored string yields a Uri.
			return Uri.parse(value);
		}
	}

	/**
	 * Writes to the same default file that getSharedPreferenceUri reads; context must be non-null.
	 */
	public static void setSharedPreferenceUri(Context context, String key, @Nullable Uri uri) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		if (uri == null) {
			// A null string removes the key, so the next getSharedPreferenceUri returns null.
			editor.putString(key, null);
		} else {
			editor.putString(key, uri.toString());
		}
		// apply updates the in-memory values at once, so an immediate getSharedPreferenceUri sees
		// the new Uri, then writes to disk in the background without reporting failure.
		editor.apply();
	}

	/**
	 * Declared after the methods but used like the key classes above; placement in the file has no
	 * effect.
	 */
	public static class PREF_KEY_REWARDED_AD_FREE {
		public static final String PREF_AD_FREE_TIME = "PREF_AD_FREE_TIME";
		public static final String PREF_AD_FREE_KIND = "PREF_AD_FREE_KIND";
		public static final String PREF_AD_FREE_END_TIME = "PREF_AD_FREE_END_TIME";
		public static final String PREF_AD_FREE_DO_NOT_SHOW_TODAY = "PREF_AD_FREE_DO_NOT_SHOW_TODAY";
		public static final String PREF_AD_FREE_DO_NOT_SHOW_AGAIN = "PREF_AD_FREE_DO_NOT_SHOW_AGAIN";
	}

    public static class PREF_NOTICE_ANNOUNCE {
        public static final String KEY_NOTICE_ANNOUNCE = "CHECK_NOTICE_ANNOUNCE";
        public static final String KEY_DO_NOT_SHOW_ONE_WEEK = "KEY_DO_NOT_SHOW_ONE_WEEK";
    }

    public static class PREF_GDPR_AGREE {
        public static final String PREF_KEY_GDPR_AGREE = "PREF_KEY_GDPR_AGREE";
    }

    public static class PREF_NOTICE_FINE_KEYBOARD {
        public static final String PREF_KEY_NOTICE_INSERT_TIME = "PREF_KEY_NOTICE_INSERT_TIME";
        public static final String PREF_KEY_NOTICE_READ_TIME = "PREF_KEY_NOTICE_READ_TIME";
    }
}
