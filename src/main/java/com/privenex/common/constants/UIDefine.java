/*
 * Holds shared int request codes and string keys as public constants with no behaviour.
 */
package com.privenex.common.constants;

/**
 * These are compile-time constants, so their values are copied into every class that reads them,
 * and a change takes effect there only after those classes are rebuilt.
 */
public class UIDefine
{
	/**
	 * Codes run from 1000 to 14000 in steps of 1000, then 20000 to 22000, so each value is
	 * distinct and a handler can tell every request apart by value alone.
	 */
	static public final int REQ_PO_SETTING					= 1000;
	static public final int REQ_PO_LOCK					= 2000;
	static public final int REQ_PO_SEARCH				= 3000;
	static public final int REQ_PO_NEW_DOC				= 4000;
	static public final int REQ_PO_COWORK_SHARE			= 5000;
	static public final int REQ_PO_POS_INDUCE			= 6000;
	static public final int REQ_PO_EMAIL_ATTACH			= 7000;	
	static public final int REQ_PO_ACCOUNT_CONDITION_AGREE	= 8000;
	static public final int REQ_PO_SETEMAIL_CHINA		= 9000;
	static public final int REQ_PO_PERMISSION_SETTING	= 10000;
	static public final int REQ_PO_ACCESS_STOREAGE_ACCESS_FRAMEWORK	= 11000;
	static public final int REQ_REQ_CODE_STORAGE_ACCESS_FOR_EXTSDCARD = 12000;
	static public final int REQ_PO_SWITCH_LOGIN			= 13000;
	static public final int REQUEST_CODE_PICK_ACCOUNT 	= 14000;
	static public final int REQ_SENDANYWHERE_SEND		= 20000;
	static public final int REQ_SENDANYWHERE_RECEIVE		= 21000;
	/**
	 * A new code should take an unused value, because reusing one would make two requests
	 * indistinguishable to whatever receives them.
	 */
	static public final int REQ_PAYMENT_PRODUCT		= 22000;

	
	/**
	 * Each key string equals its constant's name, so keys are unique within this class and a key
	 * seen at runtime can be traced back to its constant by searching the text.
	 */
	static public final String KEY_FILE_NAME				= "KEY_FILE_NAME";
	static public final String KEY_FILE_TYPE				= "KEY_FILE_TYPE";
	static public final String KEY_FILE_SIZE				= "KEY_FILE_SIZE";
	static public final String KEY_FILE_LAST_UPDATE_TIME	= "KEY_FILE_LAST_UPDATE_TIME";
	static public final String KEY_FILE_PATH 				= "KEY_FILE_PATH";
	static public final String KEY_FILE_INFO				= "KEY_FILE_INFO";
	static public final String KEY_FILE_BROWSER_LIST		= "KEY_FILE_BROWSER_LIST";
	static public final String KEY_ZIP_MODE					= "KEY_ZIP_MODE";
	static public final String KEY_USE_ORANGE_GUEST			= "KEY_USE_ORANGE_GUEST";
	static public final String KEY_OUTER_APP_DATA				= "KEY_OUTER_APP_DATA";
	static public final String KEY_ANNOUNCE_DATA				= "KEY_ANNOUNCE_DATA";
	static public final String KEY_CLOUDLOGIN				= "KEY_CLOUDLOGIN";
	static public final String KEY_REGIST_FROM_APP				= "KEY_REGIST_FROM_APP";
	static public final String KEY_LAUNCH_COMPLETE				= "KEY_LAUNCH_COMPLETE";
	static public final String KEY_RECORDER_NOTIFICATION_CLICK				= "KEY_RECORDER_NOTIFICATION_CLICK";
	static public final String KEY_DEPP_LINK_TYPE				= "KEY_DEPP_LINK_TYPE";
	static public final String KEY_START_ACTIVITY				= "KEY_START_ACTIVITY";
	static public final String KEY_RECREATE_NAVI_TITLE				= "KEY_RECREATE_NAVI_TITLE";
	static public final String KEY_RECREATE_NAVI_BADGE				= "KEY_RECREATE_NAVI_BADGE";
	static public final String KEY_RECREATE								= "KEY_RECREATE";
	static public final String KEY_RECREATE_SETTING_PW					= "KEY_RECREATE_SETTING_PW";
	static public final String KEY_RECREATE_REWARDED_ADFREE			    = "KEY_RECREATE_REWARDED_ADFREE";

	public static final String KEY_KINESIS_LOG_DATA = "KEY_KINESIS_LOG_DATA";
	public static final String KEY_IS_ORANGE_PRO_ACCOUNT = "KEY_IS_ORANGE_PRO_ACCOUNT";
	public static final String KEY_INITIAL_FRAGMENT = "KEY_INITIAL_FRAGMENT";
}
