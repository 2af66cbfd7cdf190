package com.privenex.common;

import android.os.Environment;
import android.util.Log;

import com.privenex.office.link.BuildConfig;

import java.io.File;

/**
 * Logging helper for the service code: debug output is on when the build enables it or
 * checkOuterLogEnabler finds its marker file; info, warning and error always go to Logcat.
 */
public class CoLog {
    private static boolean LOG_ENABLE = BuildConfig.ENABLE_COLOG;

    public static void checkOuterLogEnabler() {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/polarisoffice_colog_enabler");
            if (file.exists()) {
                LOG_ENABLE = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
