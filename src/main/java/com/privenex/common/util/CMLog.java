package com.privenex.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Logging helper for the app and the document code: verbose and debug output are off until
 * checkOuterLogEnabler finds its marker file, info, warning and error always go to Logcat.
 */
public class CMLog {
    private static boolean LOG_ENABLE = false;

    public static void checkOuterLogEnabler() {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/polarisoffice_cmlog_enabler");
            if (file.exists()) {
                LOG_ENABLE = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void v(String tag, String msg) {
        if (LOG_ENABLE) Log.v(tag, String.valueOf(msg));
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

    /**
     * Traces the calling method under the tag.
     */
    public static void f(String tag) {
        f(tag, "");
    }

    public static void f(String tag, String msg) {
        if (!LOG_ENABLE) return;
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StackTraceElement caller = stack[stack.length > 1 && stack[1].getMethodName().equals("f") ? 2 : 1];
        Log.d(tag, caller.getClassName() + "." + caller.getMethodName() + "() " + msg);
    }

    /**
     * The first len values of the array, as "[a, b, c]".
     */
    public static String ArraytoString(short[] values, int len) {
        if (values == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < len && i < values.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(values[i]);
        }
        return sb.append(']').toString();
    }
}
