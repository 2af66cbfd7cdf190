/*
 * Builds logcat tags that carry a fixed prefix and are trimmed to the 23-character tag limit, then
 * forwards messages to android.util.Log with the same prefix added to the text. Debug output is
 * written only after checkOuterLogEnabler finds a marker file in the external storage root.
 * Verbose calls do nothing, and info, warning and error messages are always logged. The enable
 * flag is shared static state that is only ever set to true.
 */
package com.privenex.filemanager.driveapi.sync.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class PoSyncLogUtils {

	 /**
     * Don't use this when obfuscating class names!
     */
    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * LogUtils.LOG_PREFIX + tag 조합으로 최대 23글자 (LogCat에서 출력 제한함)
     * @param str    문자열
     */
    public static String makeLogTag(String str) {
        // The room left for the name is 23 minus the 6-character prefix, which is 17. A longer
        // name keeps only its first 16 characters, so "PoLinkSyncEventPriority" becomes
        // "[sync]PoLinkSyncEventP", which is 22 characters long.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    /**
     * 23 chars are the max length for a log tag
     */
    private static final String LOG_PREFIX = "[sync]";
    private static final int MAX_LOG_TAG_LENGTH = 23;
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    
	/**
	 * Once this is set, nothing here clears it, so debug logging stays on for the life of the
	 * process.
	 */
	private static boolean LOG_ENABLE = false;
	
    private PoSyncLogUtils() {
       
    }

    public static void LOGD(final String tag, String message) {
        if (LOG_ENABLE)  Log.d(tag, LOG_PREFIX + message);
    }

    public static void LOGD(final String tag, String message, Throwable params) {
        if (LOG_ENABLE)  Log.d(tag, LOG_PREFIX + message, params);
    }

    public static void LOGV(final String tag, String message) {
    }

    public static void LOGV(final String tag, String message, Throwable params) {
    }

    public static void LOGI(final String tag, String message) {
         Log.i(tag, LOG_PREFIX + message);
    }

    public static void LOGI(final String tag, String message, Throwable params) {
         Log.i(tag, LOG_PREFIX + message, params);
    }

    public static void LOGW(final String tag, String message) {
         Log.w(tag, LOG_PREFIX + message);
    }

    public static void LOGW(final String tag, String message, Throwable params) {
         Log.w(tag, LOG_PREFIX + message, params);
    }

     public static void LOGE(final String tag, String message) {
         Log.e(tag, LOG_PREFIX + message);
    }

     public static void LOGE(final String tag, String message, Throwable params) {
         Log.e(tag, LOG_PREFIX + message, params);
    }

     public static void checkOuterLogEnabler() {
 		try {
 			// Only the marker file's existence matters, and an exception leaves the flag
 			// unchanged.
 			String path = Environment.getExternalStorageDirectory() + "/polarisoffice_synclog_enabler";
 			File file = new File(path);
 			if (file.exists()) {
 				LOG_ENABLE = true;
 			}
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 	}
}
