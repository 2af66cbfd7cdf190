/*
 * Static helpers for sync error reporting: they read the network type and operator, format
 * exception traces, count crashes in preferences, and build, filter and convert error records.
 * Records pass through filteringErrorReportData, which keeps uploadable ones whose reason matches
 * no ignore pattern, and then through convertSyncErrorDataToRequestErrorData, which copies each
 * into the HTTP request type. Crash counts live in two integer keys of one preference file.
 */
package com.privenex.errorreporting.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.privenex.errorreporting.data.SyncErrorReportingData;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.httpmodule.requestdata.errorreport.PoRequestErrorReportData;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ErrorReportingUtil {
	/**
	 * Only a connected mobile or Wi-Fi network gives something other than NO_CONECTION. A
	 * connected mobile network whose subtype is not one of the three listed, for example HSPA,
	 * leaves the switch and also returns NO_CONECTION, as does having no active network.
	 */
	public static FmFileDefine.NetworkType getNetworkType(Context mContext) {

		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null) {
        	if(info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected()) {
        		switch (info.getSubtype()) {
	                case TelephonyManager.NETWORK_TYPE_EVDO_A:
	                	return FmFileDefine.NetworkType.CDMA;
	                case TelephonyManager.NETWORK_TYPE_LTE :
	            		return FmFileDefine.NetworkType.LTE;
	                case TelephonyManager.NETWORK_TYPE_EHRPD:
	                	return FmFileDefine.NetworkType.eHRPD;
                }
        	} else if(info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()){
            	return FmFileDefine.NetworkType.WIFI;
            }
        }
        return FmFileDefine.NetworkType.NO_CONECTION;
	}
	
	/**
	 * The text is the throwable's toString, a blank line, then each frame on its own line indented
	 * four spaces, followed by the direct cause's line and frames in the same form. Only one level
	 * of cause is followed, so a cause of the cause is left out.
	 */
	public static String getExceptionTrace(Throwable t) {
		String result = "";
		StackTraceElement[] stackTraceElements = t.getStackTrace();
		
		result += t.toString() + "\n\n";
		int i = 0;
		for(i = 0; i < stackTraceElements.length; i++) {
			result += "    " + stackTraceElements[i].toString() + "\n";
		}

		Throwable causeThrowable = t.getCause();
		if(causeThrowable != null) {
			result += causeThrowable.toString() + "\n";
			stackTraceElements = causeThrowable.getStackTrace();
			
			for(i = 0; i < stackTraceElements.length; i++) {
				result += "    " + stackTraceElements[i].toString() + "\n";
			}
		}
		
		return result;
	}
	
	public static String getNetworkOperatorName(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		return tm.getNetworkOperatorName();
	}
	
	public static int getCurrentLocalTime() {
		// Milliseconds are divided by 1000 with the remainder dropped, so 1,999 ms gives 1, then
		// the result is cast to int.
		return (int) (System.currentTimeMillis() / 1000L);
	}
	
	/**
	 * Each factory sets only the fields it is given; the rest keep SyncStatusData's defaults.
	 */
	public static SyncStatusData makeSyncStatusDataInEditor(String editorId, int errorCode, FmFileItem item) {
		SyncStatusData result = new SyncStatusData();
		result.editorId = editorId;
		result.fileItem = item;
		result.errorCode = errorCode;
		
		return result;
	}

	public static SyncStatusData makeSyncStatusDataInEditor(String editorId, FmFileItem item) {
		SyncStatusData result = new SyncStatusData();
		result.editorId = editorId;
		result.fileItem = item;
		
		return result;
	}

	public static SyncStatusData makeSyncStatusData(String reason, FmFileItem item) {
		SyncStatusData result = new SyncStatusData();
		result.fileItem = item;
		result.reason = reason;
		
		return result;
	}
	
	public static SyncStatusData makeSyncStatusData(String reason, int errorCode) {
		SyncStatusData result = new SyncStatusData();
		result.errorCode = errorCode;
		result.reason = reason;
		
		return result;
	}
	
	public static SyncStatusData makeSyncStatusData(int revision, int errorCode, FmFileItem item) {
		SyncStatusData result = new SyncStatusData();
		result.fileItem = item;
		result.errorCode = errorCode;
		result.revision = revision;
		
		return result;
	}
	
	public static SyncStatusData makeSyncStatusData(int errorcode, FmFileItem item) {
		SyncStatusData result = new SyncStatusData();
		result.fileItem = item;
		result.errorCode = errorcode;
		
		return result;		
	}  
	
	public static PoRequestErrorReportData convertSyncErrorDataToRequestErrorData(SyncErrorReportingData syncErrorData) {
		PoRequestErrorReportData result = new PoRequestErrorReportData();
		result.position = syncErrorData.position;
		result.time = syncErrorData.time;
		result.revision = syncErrorData.revision;
		result.fileId = syncErrorData.fileId;
		result.fileRevision = syncErrorData.fileRevision;
		result.ext = syncErrorData.ext;
		result.size = syncErrorData.size;
		result.reason = syncErrorData.reason;
		result.response = syncErrorData.response;
		result.crashed = syncErrorData.crashed;
		// The type's string form and the operator name are joined by a slash, so the LTE type
		// gives "LTE/" followed by the operator name.
		result.networkInfo = syncErrorData.networkType.toString() + "/" + syncErrorData.networkOperator;
		result.detail = syncErrorData.detailReason;
		result.userConfirmed = syncErrorData.userConfirmed;
		result.modified = syncErrorData.isModified;
		
		return result;
	}
	
	/**
	 * Records keep their input order. If an ArrayIndexOutOfBoundsException is raised while
	 * scanning, the partial result is cleared and the caller gets an empty list, not the records
	 * matched so far.
	 */
	public static List<SyncErrorReportingData> filteringErrorReportData(List<SyncErrorReportingData> reportData) {
		List<SyncErrorReportingData> result = new ArrayList<SyncErrorReportingData>();
		
		try {
			for(SyncErrorReportingData data : reportData) {
				if(isContainIgnoreReason(data) == false && canUpload(data) == true) {
					result.add(data);
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException e) {
			result.clear();
		}
		
		return result;
	}
	
	/**
	 * A reason matches if any IGNORE_ERROR_REASON entry occurs anywhere inside it, not only as an
	 * exact match. The record needs a non-null reason, since contains is called on it.
	 */
	public static boolean isContainIgnoreReason(SyncErrorReportingData data) {
		for(String reason : ErrorReportingDefine.IGNORE_ERROR_REASON) {
			if(data.reason.contains(reason) == true) {
				return true;
			}
		}
		
		return false;
	}
	
	private static boolean canUpload(SyncErrorReportingData data) {
		return data.shouldUpload;
	}
	
	/**
	 * Only shouldUpload is checked here, not the reason. A record with an ignored reason and
	 * shouldUpload set to true appears neither here nor in the filtered list.
	 */
	public static List<SyncErrorReportingData> generateUploadPreventedReportData(List<SyncErrorReportingData> list) {
		List<SyncErrorReportingData> result = new ArrayList<SyncErrorReportingData>();
		
		for(SyncErrorReportingData data : list) {
			if(canUpload(data) == false) {
				result.add(data);
			}
		}
		
		return result;
	}
	
	/**
	 * The stored count, defaulting to 0, is read, incremented and written back under the same key,
	 * so a first native crash stores 1.
	 */
	public static void addCrashCount(Context context, boolean isNative) {
		int count = 0;
		
		if (isNative){
			count = PreferencesUtil.getAppPreferencesInt(context,"CRASH_COUNT_pref", "CRASH_PREF_KEY_NATIVE_CRASH_COUNT", 0);
		}else{
			count = PreferencesUtil.getAppPreferencesInt(context,"CRASH_COUNT_pref", "CRASH_PREF_KEY_UI_CRASH_COUNT", 0);
		}
		
		++count;

		if (isNative){
			PreferencesUtil.setAppPreferencesInt(context,"CRASH_COUNT_pref", "CRASH_PREF_KEY_NATIVE_CRASH_COUNT", count);
		}else{
			PreferencesUtil.setAppPreferencesInt(context,"CRASH_COUNT_pref", "CRASH_PREF_KEY_UI_CRASH_COUNT", count);
		}
	}
	
	public static int getCrashCount(Context context, int crashTarget) {
		int uiCount = 0;
		int nativeCount = 0;
		
		// Both counters are read whatever the target. With 3 UI and 2 native crashes, target 1
		// gives 3, target 2 gives 2, and any other value, such as 0, gives 5.
		uiCount = PreferencesUtil.getAppPreferencesInt(context,"CRASH_COUNT_pref", "CRASH_PREF_KEY_UI_CRASH_COUNT", 0);

		nativeCount = PreferencesUtil.getAppPreferencesInt(context,"CRASH_COUNT_pref", "CRASH_PREF_KEY_NATIVE_CRASH_COUNT", 0);

		// 1: UI crashes only, 2: native crashes only, otherwise both
		switch(crashTarget){
		case 1:
			return uiCount;
		case 2:
			return nativeCount;
		default:
			return uiCount + nativeCount;
		}
	}
}
