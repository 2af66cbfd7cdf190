/*
 * Keeps the log-collection settings for the Kinesis and Cognito path in memory and mirrors them
 * into one private SharedPreferences file, so they survive restarts. The constructor opens that
 * file and loads every value at once. Each update or reset method changes the public fields first,
 * then writes back only its own group of keys with a synchronous commit. The time group holds
 * second and millisecond copies of the server time and of its offset from the device clock. The
 * exist checks let callers decide whether credentials or configuration must be fetched again.
 */
package com.privenex.common.kinesis.data;

import static com.privenex.common.kinesis.define.PoKinesisSettingDefine.PO_KINESIS_DATA_PREF;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.privenex.common.kinesis.define.PoKinesisSettingDefine.PoKineisCofingPrefKey;
import com.privenex.common.kinesis.define.PoKinesisSettingDefine.PoKinesisDeveloperPrefKey;
import com.privenex.common.kinesis.define.PoKinesisSettingDefine.PoKinesisLogDataOverPrefKey;
import com.privenex.common.kinesis.define.PoKinesisSettingDefine.PoKinesisTimePrefKey;
import com.privenex.httpmodule.resultdata.logcollect.PoLogCollectGetConfigResultData;

public class PoKinesisSettingData
{
 	private Context mContext;
 	/**
 	 * Opened once in the constructor; every save method builds its own editor on this instance.
 	 */
 	private SharedPreferences m_pref;

 //  개발자 인증용 
 	public String mIdenityId;           // cognito id 	
 	public String mToken;               // cognito token
	public String mDevProviderId;       // 개발자 provide ID
 	
 // 같은 계정 사용하는 게스트 데이터
 	public String mKinesisGuestRegion;         //kinesis guest region
 	public String mKinesisGuestStreamName;     //kinesis guest steram name
 	
 // 개발자 데이터  
 	public String mKinesisDeveloperAuthRegion;          //kinesis developer region
 	public String mKinesisDeveloperAuthStreamName;      //kinesis devloper stream name 	
 	
 	public String mCognitoRegion;      
 	public String mCognitoPoolID;
 	public String mCognitoGuestAID;
 	
 	/**
 	 * Computed as server minus device time, so it is positive when the server clock is ahead; see
 	 * updateServerTime for a worked value.
 	 */
 	public long   mCorrectionTime;          // 로컬기준 시간과 서버 시간간의 차이 seconds(초단위)
 	public long   mServerTime;              // 서버기준 시간 seconds (초 단위)
 	public long   mMilliCorrectionTime;     // 로컬기준 시간과 서버 시간간의 차이 (millisec)
 	public long   mMilliSecondTime;         // 서버기준 시간 ( millisecond 단위)
 	
 	public String mMaxSaveSize;             // max over data 
 		
	/**
	 * Loading runs here, so every public field is populated before any other method or external
	 * read can see it.
	 */
	public PoKinesisSettingData ( Context a_context )
	{
		mContext = a_context;
		m_pref = mContext.getSharedPreferences( PO_KINESIS_DATA_PREF, Activity.MODE_PRIVATE ); 
		
		loadData();		
	}
	
	private void loadData()
	{
		SharedPreferences.Editor editor = m_pref.edit();		

		// Absent string keys fall back to "", which the exist checks treat as missing.
		mIdenityId  = m_pref.getString(PoKinesisDeveloperPrefKey.KEY_KINESIS_IDENITY_ID, "" ); 
		mToken      = m_pref.getString(PoKinesisDeveloperPrefKey.KEY_KINESIS_TOKEN, "" ); 
		mDevProviderId = m_pref.getString(PoKinesisDeveloperPrefKey.KEY_KINESIS_DEV_PROVIDER_NAME, "" ); 
		
		
		mKinesisGuestRegion           = m_pref.getString(PoKineisCofingPrefKey.KEY_KINESIS_GUEST_REGION, "" ); 
		mKinesisGuestStreamName       = m_pref.getString(PoKineisCofingPrefKey.KEY_KINESIS_GUEST_STREAM_NAME, "" ); 
		mKinesisDeveloperAuthRegion   = m_pref.getString(PoKineisCofingPrefKey.KEY_KINESIS_DEVELOPER_AUTH_REGION, "" ); 
		mKinesisDeveloperAuthStreamName  = m_pref.getString(PoKineisCofingPrefKey.KEY_KINESIS_DEVELOPER_AUTH_STREAM_NAME, "" ); 
		
		mCognitoRegion       = m_pref.getString(PoKineisCofingPrefKey.KEY_KINESIS_COGNITO_REGION, "" ); 
		mCognitoPoolID       = m_pref.getString(PoKineisCofingPrefKey.KEY_KINESIS_COGNITO_POOL_ID, "" ); 
		mCognitoGuestAID     = m_pref.getString(PoKineisCofingPrefKey.KEY_KINESIS_COGNITO_GUEST_AID, "" ); 
		

		mServerTime       = m_pref.getLong(PoKinesisTimePrefKey.KEY_KINESIS_SERTVER_TIME, 0L );
		mCorrectionTime   = m_pref.getLong(PoKinesisTimePrefKey.KEY_KINESIS_CORRECTION_TIME, 0L );

		mMilliSecondTime       = m_pref.getLong(PoKinesisTimePrefKey.KEY_KINESIS_MILLI_SERVER_TIME, 0L );		
		mMilliCorrectionTime   = m_pref.getLong(PoKinesisTimePrefKey.KEY_KINESIS_MILLI_CORRECTION_TIME, 0L );
		
		// derive millisecond values from the stored second values when missing
		if ( mMilliSecondTime == 0  || mMilliCorrectionTime == 0 )
		{
			mMilliSecondTime = mServerTime*1000;
			mMilliCorrectionTime = mCorrectionTime*1000;
		}
		
		// Kept as a String; it stays "" until updateLogOverData stores a value.
		mMaxSaveSize     = m_pref.getString(PoKinesisLogDataOverPrefKey.KEY_KINESIS_LOG_DATA_OVER,"" );
		
	}		
	
	/**
	 * Only the three developer keys are committed; configuration and time entries stay untouched.
	 */
	public void updateDeveloperData( String a_sIdenityId, String a_sToken, String a_sDevProviderId )
	{
		mIdenityId = a_sIdenityId; 
		mToken = a_sToken;
		mDevProviderId = a_sDevProviderId; 
		saveCognitoData();		
	}
	
	/**
	 * a_configData must be non-null, otherwise the first field read throws NullPointerException
	 * before anything is saved.
	 */
	public void updateConfigData( PoLogCollectGetConfigResultData a_configData )
	{
		mKinesisGuestRegion          =  a_configData.kinesisGuestRegion;
		mKinesisGuestStreamName      =  a_configData.kinesisGuestStreamName;
		mKinesisDeveloperAuthRegion   = a_configData.kinesisDeveloperAuthRegion;
		mKinesisDeveloperAuthStreamName =  a_configData.kinesisDeveloperAuthStreamName;
		mCognitoRegion       =  a_configData.cognitoRegion;
		mCognitoPoolID       =  a_configData.cognitoPoolID;
		mCognitoGuestAID     =  a_configData.cognitoGuestAID;
		
		saveConfigData();
	}
	
	public void updateLogOverData( String a_sMaxSave )
	{
		mMaxSaveSize = a_sMaxSave;
		saveLogDataOver();
	}
	
	/**
	 * a_updateTime is server time in ms. For example, with 1,000,005,500 from the server and
	 * 1,000,000,000 on the device, the seconds values are 1,000,005 and 1,000,005 - 1,000,000 = 5.
	 * The millisecond offset is 5,500. Integer division truncates, and the two clock reads may
	 * differ by a few ms.
	 */
	public void updateServerTime(long a_updateTime )
	{		
		mServerTime   = a_updateTime/1000;
		mCorrectionTime = mServerTime - (System.currentTimeMillis()/1000 );
		
		mMilliSecondTime    = a_updateTime;
		mMilliCorrectionTime = mMilliSecondTime - System.currentTimeMillis();
		
		Log.d( "PoKinesisSettingData", "mCorrectionTime  = " + mCorrectionTime);
		Log.d( "PoKinesisSettingData", "mMilliCorrectionTime  = " + mMilliCorrectionTime);

		saveServerTimeData();
	}
	
	/**
	 * After this, loadData finds zero millisecond values and derives them from the seconds, which
	 * are also zero.
	 */
	public void resetServerTime()
	{
		Log.d( "PoKinesisSettingData", "resetServerTime"); 
		
		mServerTime   = 0;
		mCorrectionTime =0;
		mMilliSecondTime = 0;
		mMilliCorrectionTime = 0;
		
		saveServerTimeData();
	}
	
	private void saveCognitoData()
	{
		// commit writes synchronously and returns a success flag, which is not checked here.
		SharedPreferences.Editor editor = m_pref.edit();
		
		editor.putString(PoKinesisDeveloperPrefKey.KEY_KINESIS_IDENITY_ID, mIdenityId );		
		editor.putString(PoKinesisDeveloperPrefKey.KEY_KINESIS_TOKEN, mToken );		
		editor.putString(PoKinesisDeveloperPrefKey.KEY_KINESIS_DEV_PROVIDER_NAME, mDevProviderId ); 	
		editor.commit();		
	}
	
	private void saveConfigData()
	{
		SharedPreferences.Editor editor = m_pref.edit();	

		editor.putString(PoKineisCofingPrefKey.KEY_KINESIS_GUEST_REGION, mKinesisGuestRegion );		
		editor.putString(PoKineisCofingPrefKey.KEY_KINESIS_GUEST_STREAM_NAME, mKinesisGuestStreamName ); 		
		editor.putString(PoKineisCofingPrefKey.KEY_KINESIS_DEVELOPER_AUTH_REGION, mKinesisDeveloperAuthRegion );		
		editor.putString(PoKineisCofingPrefKey.KEY_KINESIS_DEVELOPER_AUTH_STREAM_NAME, mKinesisDeveloperAuthStreamName ); 		
		editor.putString(PoKineisCofingPrefKey.KEY_KINESIS_COGNITO_REGION, mCognitoRegion );		
		editor.putString(PoKineisCofingPrefKey.KEY_KINESIS_COGNITO_POOL_ID, mCognitoPoolID ); 		
		editor.putString(PoKineisCofingPrefKey.KEY_KINESIS_COGNITO_GUEST_AID, mCognitoGuestAID ); 
		editor.commit();		
	}
	
	private void saveServerTimeData()
	{
		SharedPreferences.Editor editor = m_pref.edit();		
		
		editor.putLong(PoKinesisTimePrefKey.KEY_KINESIS_SERTVER_TIME, mServerTime );
		editor.putLong(PoKinesisTimePrefKey.KEY_KINESIS_CORRECTION_TIME, mCorrectionTime );

		editor.putLong(PoKinesisTimePrefKey.KEY_KINESIS_MILLI_SERVER_TIME, mMilliSecondTime );
		editor.putLong(PoKinesisTimePrefKey.KEY_KINESIS_MILLI_CORRECTION_TIME, mMilliCorrectionTime );
		editor.commit();		
	}
	
	private void saveLogDataOver()
	{
		SharedPreferences.Editor editor = m_pref.edit();		
		editor.putString(PoKinesisLogDataOverPrefKey.KEY_KINESIS_LOG_DATA_OVER, mMaxSaveSize );
		editor.commit();
	}
		
	
	/**
	 * Only the seconds offset is exposed here; callers needing millisecond precision read
	 * mMilliCorrectionTime directly.
	 */
	public long getCorrectionTime()
	{
		return mCorrectionTime;
	}
	
	/**
	 * Only identity and token are required; the provider id may be empty.
	 */
	public boolean existDeveloperData() 
	{		
		if ( TextUtils.isEmpty( mIdenityId ) || TextUtils.isEmpty( mToken)   )
		{
			return false;
		}
		return true;
	}
	
	/**
	 * All seven configuration strings must be non-empty, so one missing value makes the whole set
	 * count as absent.
	 */
	public boolean existConfigData() 
	{		
		if ( TextUtils.isEmpty( mKinesisGuestRegion ) ||  TextUtils.isEmpty( mKinesisGuestStreamName ) ||
				TextUtils.isEmpty( mKinesisDeveloperAuthRegion ) ||  TextUtils.isEmpty( mKinesisDeveloperAuthStreamName )||
				TextUtils.isEmpty(mCognitoRegion) ||  TextUtils.isEmpty( mCognitoPoolID )||
				TextUtils.isEmpty(mCognitoGuestAID) )
		{
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * Clears credentials, configuration and time, and commits each group separately. mMaxSaveSize
	 * is left as it is.
	 */
	public void resetKinesisData()
	{
		mIdenityId  ="" ; 
		mToken      = ""; 	
		
		mKinesisGuestRegion =""; 
		mKinesisGuestStreamName =""; 
		mKinesisDeveloperAuthRegion ="" ;
		mKinesisDeveloperAuthStreamName ="" ; 		
		
		mCognitoRegion ="" ;
		mCognitoPoolID ="";
		mCognitoGuestAID ="";
		
		mServerTime = 0;
		mCorrectionTime = 0;
		mMilliSecondTime = 0; 
		mMilliCorrectionTime = 0;
		
		saveConfigData();
		saveCognitoData();
		saveServerTimeData();
	}
	
	/**
	 * Unlike resetKinesisData, this also empties the provider id, and it leaves configuration and
	 * time data alone.
	 */
	public void resetDeveloperData()
	{		
		mIdenityId ="";
		mToken = "";
		mDevProviderId = "";
		
		saveCognitoData();
	}
	
	/**
	 * Stores "" so a later load reads back the same empty value.
	 */
	public void resetLogDataOver()
	{
		mMaxSaveSize=""; 
		saveLogDataOver();
	}
	
}
