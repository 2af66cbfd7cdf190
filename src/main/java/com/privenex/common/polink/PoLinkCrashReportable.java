/*
 * Asks the server through the shared HTTP interface whether crash reports may be sent, and stores
 * the boolean answer in app preferences for other code to read. Failures are ignored, which leaves
 * any earlier stored value in place.
 */
package com.privenex.common.polink;

import android.util.Log;

import com.privenex.CommonContext;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.crash.PoResultCrashReportable;
import com.privenex.util.PreferencesUtil;

public class PoLinkCrashReportable implements PoLinkHttpInterface.OnHttpCrashReportableListener{
	private static PoLinkCrashReportable m_instance = null;

	/**
	 * Creates the instance on the first call, and later calls return the same one.
	 */
	public static PoLinkCrashReportable getInstance()
	{
		if( m_instance == null )
		{
			m_instance = new PoLinkCrashReportable();
		}
		return m_instance;
	}

	public void requestCrashReportable()
	{
		PoLinkHttpInterface.getInstance().setOnHttpCrashReportableListener( this );
		PoLinkHttpInterface.getInstance().IHttpGetCrashReportable();
	}

	@Override
	public void onHttpCrashReportable(PoResultCrashReportable nResultData) {
		Log.d("CRASH_REPORTABLE", "result " + nResultData.m_isReportable );
		// Uses the activity held by CommonContext as the context for preferences.
		PreferencesUtil.setAppPreferencesBool(CommonContext.getFmActivity(), "CRASH_REPORTABLE_PREF", "CRASH_REPORTABLE", nResultData.m_isReportable);
	}

	@Override
	public void OnHttpFail(PoHttpRequestData nRequestData, int nResultCode) {}
}
