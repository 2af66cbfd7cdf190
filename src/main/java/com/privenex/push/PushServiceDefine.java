/*
 * Shared vocabulary for the push code: push type names matched against the payload's pushType
 * text, broadcast action strings, payload key names and integer landing codes. Only
 * PushServiceConstants runs code, and PushNotificationManager's context must already be set when
 * that class is first used.
 */
package com.privenex.push;

public class PushServiceDefine {

	/**
	 * Constants are matched by their names, so renaming one changes which payload text it accepts.
	 */
	public static enum PushType {
		SHARE
		,MESSAGE
		,NOTICE
		,SYNC
		,COWORK_CREATE
		,COWORK_DELETE
		,COWORK_ADD_ATTENDEE
		,COWORK_REMOVE_ATTENDEE
		,COWORK_MODIFY_AUTHORITY
		,COWORK_ADD_COMMENT
		,COWORK_DELETE_COMMENT
		,COWORK_ACHIVE_VIEWCOUNT
		,COWORK_REQUEST_RESHARE
		,COWORK_FILE_DELETE
		,COWORK_NOTIFY_SYNC
		,CREATE_TEAMFOLDER
		,VOICEMEMOENDCONVERT
		,ENDPDFCONVERT
	}

	public static class PushServiceConstants {
		
		/**
		 * Each action is computed once, when the class loads, by appending a suffix to the package
		 * name, so a package a.b gives a.b.polink.push. If the context is unset at that moment,
		 * loading fails with ExceptionInInitializerError and the class stays unusable afterwards.
		 */
		public static String PO_LINK_PUSH_RECEIVER = PushNotificationManager.getApplicationContext().getPackageName() + ".polink.push";
		public static String PO_LINK_WAKEN_RECEIVER = PushNotificationManager.getApplicationContext().getPackageName() + ".polink.waken";
	}
	
	/**
	 * Literal key names read from the push payload bundle.
	 */
	public class MessageAttr {
		public static final String MESSAGE_PUSH_TYPE = "pushType";
		public static final String MESSAGE_PUSH_EVENT_ID = "pdId";

		public static final String MESSAGE_ID = "id";
		public static final String MESSAGE_MID = "mid";
		public static final String MESSAGE_SYNC = "sync";
		public static final String MESSAGE_GROUP_NMC = "nmc";
		public static final String MESSAGE_UNREAD_NOTICE_COUNT = "unc";

		public static final String MESSAGE_BADGE_COUNT = "badgeCount";
		public static final String MESSAGE_MSG = "msg";

		public static final String MESSAGE_TITLE = "title";
		public static final String MESSAGE_TYPE = "type";
		public static final String MESSAGE_NOTICE_URL = "url";
		public static final String MESSAGE_NOTICE_LANDING = "land";
		public static final String MESSAGE_NOTICE_P = "p";
		public static final String MEESAGE_PUSH_EXTRA = "pushextra";
		public static final String MESSAGE_FILE_ID = "fid";
		public static final String MESSAGE_UNREAD_COUNT = "unreadNotice";
		public static final String MESSAGE_NEW_MESSAGE_COUNT = "newMessage";
	}
	
	/**
	 * Integer landing codes. The values have gaps, so code that matches them must use these
	 * constants rather than assume a contiguous range.
	 */
	public class Landing {
		public static  final int LANDING_NONE			= 0;
		public static  final int LANDING_SYNCINSTALL	= 1;
		public static  final int LANDING_UPGRADEACCOUNT	= 2;
		public static  final int LANDING_WEB_UPGRADEACCOUNT	= 3;
		
		public static  final int LANDING_SHOW_NOTICE_FOREGROUND= 4; 
		public static  final int LANDING_SHOW_NOTICE	= 5;
		public static  final int LANDING_SHOW_APP_STORE	= 6;
		public static  final int LANDING_SHOW_PRO_PAGE	= 7;
		public static  final int LANDING_SHOW_ACD_GUIDE	= 8;
		public static  final int LANDING_SHOW_PC_INSTALL_PAGE	= 9;
		public static  final int LANDING_SHOW_PAGE_URL	= 10;
		
		public static  final int LANDING_SHOW_PRO_50	= 22;
		public static  final int LANDING_SHOW_SPECIFIC_NOTICE	= 23;
		public static  final int LANDING_SHOW_SMART_PAGE	= 26;
		public static  final int LANDING_PROMOTION_NEW_USER	= 27;
		
		public static  final int LANDING_SHOW_SETTING	= 30;
		public static  final int LANDING_SHOW_SETTING_NOTICE	= 31;
		public static  final int LANDING_SHOW_SETTING_AD_VOLUME	= 32;
		public static  final int LANDING_SHOW_LOGIN	= 33;
		public static  final int LANDING_SILENCE_BADGE_COUNT	= 34;
		public static  final int LANDING_SHOW_PRO_PAGE_BY_BACK_TO_SCHOOL_PROMOTION	= 35;
		public static  final int LANDING_SHOW_AD_FREE = 39;
	}
}
