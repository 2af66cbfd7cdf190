package com.privenex.crashlytics;

import android.content.Context;

/**
 * 크래쉬 로그( 크래쉬 애널라이틱 분석용 )
 */
public class CrashlyticsWrapper {

    /**
     * Every method here is empty, so calls record and send nothing.
     */
    public static void initCrashlytics(Context mContext) {
    }

    public static void writeLog(int priority, String tag, String msg) {
    }

    public static void setUserId(String userId) {
    }

    public static void sendLog(String tag) {
    }
}
