/*
 * Holds the preload level, type, coupon flag and preload flag. It loads them from private
 * preferences on construction and writes all four back synchronously whenever they are updated
 * from a server result or reset.
 */
package com.privenex.common.polink;

import android.content.SharedPreferences;

import com.privenex.CommonContext;
import com.privenex.httpmodule.resultdata.payment.PoPaymentPreloadInfoData;

public class PoLinkPreloadInfoData {

	private static final String PREF_KEY_PRELOAD_INFO = "PREF_KEY_PRELOAD_INFO";

	private static final String KEY_PRELOAD_LEVEL = "KEY_PRELOAD_LEVEL";
	private static final String KEY_PRELOAD_IS_COUPON = "KEY_PRELOAD_IS_COUPON";
	private static final String KEY_PRELOAD_IS_PRELOAD = "KEY_PRELOAD_IS_PRELOAD";
	private static final String KEY_PRELOAD_TYPE = "KEY_PRELOAD_TYPE";

	public String preloadLevel;
	public boolean isCoupon;
	public boolean isPreload;
	public String preloadType;

	SharedPreferences m_pref;

	public PoLinkPreloadInfoData() {

		m_pref = CommonContext.getApplicationContext().getSharedPreferences(PREF_KEY_PRELOAD_INFO, 0);

		loadPreloadInfo();
	}

	private void loadPreloadInfo() {

		// With nothing stored, level defaults to FREE's name, type defaults to NONE's name, and
		// both flags default to false.
		preloadLevel = m_pref.getString(KEY_PRELOAD_LEVEL, PoPaymentPreloadInfoData.PoPreloadLevel.FREE.toString());
		isCoupon = m_pref.getBoolean(KEY_PRELOAD_IS_COUPON, false);
		isPreload = m_pref.getBoolean(KEY_PRELOAD_IS_PRELOAD, false);
		preloadType = m_pref.getString(KEY_PRELOAD_TYPE, PoPaymentPreloadInfoData.PoPreloadType.NONE.toString());
	}

	private void savePreloadInfo() {
		SharedPreferences.Editor editor = m_pref.edit();
		editor.putString(KEY_PRELOAD_LEVEL, preloadLevel);
		editor.putBoolean(KEY_PRELOAD_IS_COUPON, isCoupon);
		editor.putBoolean(KEY_PRELOAD_IS_PRELOAD, isPreload);
		editor.putString(KEY_PRELOAD_TYPE, preloadType);
		// commit writes synchronously on the calling thread before it returns.
		editor.commit();
	}

	public void resetPreloadInfo() {

		// Reset stores empty strings, not the FREE and NONE defaults used on load, so a later load
		// reads back the empty strings.
		preloadLevel = "";
		isCoupon = false;
		isPreload = false;
		preloadType = "";

		savePreloadInfo();
	}

	public void updatePreloadInfo(PoPaymentPreloadInfoData preloadInfoData) {
		// Copies the server values without checking them and saves them immediately.
		preloadLevel = preloadInfoData.preloadLevel;
		isCoupon = preloadInfoData.isCoupon;
		isPreload = preloadInfoData.isPreload;
		preloadType = preloadInfoData.preloadType;

		savePreloadInfo();
	}
}
