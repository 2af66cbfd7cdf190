/*
 * Thin static wrapper over the FirebaseCrashlytics singleton that enables collection, appends log
 * lines, sets the user id and records non-fatal exceptions.
 */
package com.privenex.crashlytics;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * 크래쉬 로그( 크래쉬 애널라이틱 분석용 )
 */
public class CrashlyticsWrapper {

    public static void initCrashlytics(Context mContext) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    public static void writeLog(int priority, String tag, String msg) {
        // For example, priority 6, tag "Sync" and msg "failed" give "6/Sync: failed".
        FirebaseCrashlytics.getInstance().log(priority + "/" + tag + ": " + msg);
    }

    public static void setUserId(String userId) {
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    public static void sendLog(String tag) {
        // Records a non-fatal report whose exception message is the tag.
        FirebaseCrashlytics.getInstance().recordException(new Exception(tag));
    }
}
