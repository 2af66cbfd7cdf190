package com.privenex.advertisement;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * Debug logging of the ad code: off until checkOuterLogEnabler finds its marker file. Toasts show
 * only while logging is on.
 */
public class PoAdLogUtils {
	private static boolean LOG_ENABLE = false;

	private PoAdLogUtils() {
	}

	public static void checkOuterLogEnabler() {
		try {
			File file = new File(Environment.getExternalStorageDirectory() + "/adlog_enabler");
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

	public static void LOGE(String tag, String message) {
		if (LOG_ENABLE)
			Log.e(tag, String.valueOf(message));
	}

	public static void makeToast(Context context, String tag, String message) {
		LOGD(tag, message);
		if (LOG_ENABLE)
			Toast.makeText(context, tag + " : " + message, Toast.LENGTH_SHORT).show();
	}
}
