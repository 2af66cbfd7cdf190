/*
 * Names of the preference file and keys that PoKinesisSettingData reads and writes. Each nested
 * class matches one save method, which writes its keys together.
 */
package com.privenex.common.kinesis.define;

public class PoKinesisSettingDefine {

	/**
	 * Passed to getSharedPreferences. Changing it, or any key below, leaves values stored under
	 * the old name unread.
	 */
	public static final String PO_KINESIS_DATA_PREF = "PO_KINESIS_DATA_PREF";
	
	public class PoKinesisDeveloperPrefKey
	{
		public static final String KEY_KINESIS_IDENITY_ID = "\tKEY_KINESIS_IDENITY_ID";
		public static final String KEY_KINESIS_TOKEN = "KEY_KINESIS_TOKEN";
		public static final String KEY_KINESIS_DEV_PROVIDER_NAME = "KEY_KINESIS_DEV_PROVIDER_NAME";
	}
	public class PoKineisCofingPrefKey
	{
		public static final String KEY_KINESIS_GUEST_REGION          = "KEY_KINESIS_GUEST_REGION";
		public static final String KEY_KINESIS_GUEST_STREAM_NAME     = "KEY_KINESIS_GUEST_STREAM_NAME";
		public static final String KEY_KINESIS_DEVELOPER_AUTH_REGION         = "KEY_KINESIS_DEVELOPER_AUTH_REGION";
		public static final String KEY_KINESIS_DEVELOPER_AUTH_STREAM_NAME    = "KEY_KINESIS_DEVELOPER_AUTH_STREAM_NAME";
		
		public static final String KEY_KINESIS_COGNITO_REGION = "KEY_KINESIS_COGNITO_REGION";
		public static final String KEY_KINESIS_COGNITO_POOL_ID = "KEY_KINESIS_COGNITO_POOL_ID";
		public static final String KEY_KINESIS_COGNITO_GUEST_AID = "KEY_KINESIS_COGNITO_GUEST_AID";
	}

	/**
	 * Seconds and milliseconds are separate entries. loadData rebuilds the millisecond pair from
	 * the seconds pair when either is zero or absent.
	 */
	public class PoKinesisTimePrefKey
	{
		public static final String KEY_KINESIS_CORRECTION_TIME = "KEY_KINESIS_CORRECTION_TIME";
		public static final String KEY_KINESIS_SERTVER_TIME = "KEY_KINESIS_SERTVER_TIME";
		
		public static final String KEY_KINESIS_MILLI_CORRECTION_TIME = "KEY_KINESIS_MILLI_CORRECTION_TIME";
		public static final String KEY_KINESIS_MILLI_SERVER_TIME = "KEY_KINESIS_MILLI_SERVER_TIME";
	}
	
	/**
	 * Its value is stored as a string, not a number.
	 */
	public class PoKinesisLogDataOverPrefKey
	{
		public static final String KEY_KINESIS_LOG_DATA_OVER = "KEY_KINESIS_LOG_DATA_OVER";
	}

}
