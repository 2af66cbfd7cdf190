/*
 * Fetches the device advertising id from Google Play services on a background thread, stores it in
 * the common app preferences and returns it as the task result.
 */
package com.privenex.util;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.privenex.CommonContext;

import java.io.IOException;

public class GoogleAppIdTask extends AsyncTask< Void, Void, String >
{
	private final static String TAG = "GoogleAppIdTask";
	
	@Override
	protected String doInBackground( Void... params )
	{
		AdvertisingIdClient.Info adInfo = null;
		String advertisingId = null;
		
		// If any of the four caught exceptions occurs, nothing is written to the preference and
		// the task returns null.
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(CommonContext.getApplicationContext());
			advertisingId = adInfo.getId();
			
			// 획득한 advertisterId를 저장합니다.
	        PreferencesUtil.setAppPreferencesString(CommonContext.getApplicationContext(), "PoLink_COMMON_pref", "COMMON_DEVICE_ADVERTISEMENT_ID", advertisingId);
			
			// Logged at verbose level, and only after the id has been stored.
			Log.v(TAG, "ADID : " + advertisingId);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e(TAG, "IllegalStateException");
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
			Log.e(TAG, "GooglePlayServicesRepairableException");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "IOException");
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
			Log.e(TAG, "GooglePlayServicesNotAvailableException");
		}
		
		return advertisingId;
	}

}
