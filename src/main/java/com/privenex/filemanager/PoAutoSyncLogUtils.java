package com.privenex.filemanager;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Debug logging of the auto-sync code: off until checkOuterLogEnabler finds its marker file.
 */
public class PoAutoSyncLogUtils {
	private static boolean LOG_ENABLE = false;

	private PoAutoSyncLogUtils() {
	}

	public static void checkOuterLogEnabler() {
		try {
			File file = new File(Environment.getExternalStorageDirectory() + "/autosynclog_enabler");
			if (file.exists())
				LOG_ENABLE = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void LOGD(String tag, String message) {
		if (LOG_ENABLE)
			Log.d(tag, String.valueOf(message));
	}
}
