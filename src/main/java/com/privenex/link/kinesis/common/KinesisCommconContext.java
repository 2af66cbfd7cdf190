/*
 * Keeps one Context in a static field for code that has no Context of its own. setContext must run
 * before any read, including PoKinesisDefine's static folder path, which calls
 * getApplicationContext when that class loads.
 */
package com.privenex.link.kinesis.common;

import android.content.Context;

/**
 * Context 를 설정, Return
 *
 */
public class KinesisCommconContext {

    private static Context mContext = null;
    public static void setContext(Context context) {
        // Stored before the null check, so passing null clears an earlier context and then throws.
        mContext = context;
        if(mContext == null){
            throw new NullPointerException("KinesisCommconContext ApplicationContext is NULL !!!!! ");
        }
    }

    public static Context getApplicationContext(){
        if(mContext == null){
            throw new NullPointerException("KinesisCommconContext ApplicationContext is NULL !!!!! ");
        }
        return mContext;
    }
}
