package com.privenex.errorreporting;

import android.content.Context;

/**
 * Common base of the error reporting managers: the context and the process-wide manager.
 */
public abstract class BaseErrorReportingManager {
    protected static BaseErrorReportingManager mManager;

    protected Context mContext;

    protected BaseErrorReportingManager(Context context) {
        mContext = context;
    }
}
