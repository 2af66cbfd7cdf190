/*
 * Builds log tags that carry a fixed prefix and wraps Android Log calls so that each message also
 * starts with that prefix. Debug output stays off until checkOuterLogEnabler finds a marker file
 * in external storage, which turns it on for the rest of the process. The verbose calls do
 * nothing, while the info, warning and error calls always log.
 */
package com.privenex.usage;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class PoUsageLogUtils {

    private static final String LOG_PREFIX = "[usage]";
    /**
     * Cap on the whole tag, prefix included; Android's Log has long limited tags to 23 characters.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    /**
     * Not final: checkOuterLogEnabler can flip it to true, and nothing here sets it back to false.
     */
    private static boolean LOG_ENABLE = false;

    private PoUsageLogUtils(){}

    public static String makeLogTag(String str) {
        // The prefix is 7 characters, which leaves 16 for the name. A longer name is cut to 15, so
        // "PoUsageUploadTask" (17 characters) becomes "[usage]PoUsageUploadTa" (22 characters),
        // while a name of exactly 16 characters is kept whole and gives 23.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    /**
     * Don't use this when obfuscating class names!
     */
    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGV(String tag, String msg) {
    }

    public static void LOGV(String tag, String msg, Throwable t) {
    }

    public static void LOGD(String tag, String msg) {
        if(LOG_ENABLE)
            Log.d(tag, LOG_PREFIX + msg);
    }

    public static void LOGD(String tag, String msg, Throwable t) {
        if(LOG_ENABLE)
            Log.d(tag, LOG_PREFIX + msg, t);
    }

    public static void LOGI(String tag, String msg) {
        Log.i(tag, LOG_PREFIX + msg);
    }

    public static void LOGI(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void LOGW(String tag, String msg) {
        Log.w(tag, LOG_PREFIX + msg);
    }

    public static void LOGW(String tag, String msg, Throwable t) {
        Log.w(tag, LOG_PREFIX + msg, t);
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, LOG_PREFIX + msg);
    }

    public static void LOGE(String tag, String msg, Throwable t) {
        Log.e(tag, LOG_PREFIX + msg, t);
    }

    public static void checkOuterLogEnabler(){
        try {
            // Only whether the marker file exists is checked. Any exception is printed and leaves
            // logging as it was.
            String externalDir = Environment.getExternalStorageDirectory()+"/polarisoffice_synclog_enabler";
            File file = new File(externalDir);
            if(file.exists()){
                LOG_ENABLE=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
