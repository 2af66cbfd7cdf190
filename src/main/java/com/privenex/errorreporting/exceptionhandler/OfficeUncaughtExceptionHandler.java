package com.privenex.errorreporting.exceptionhandler;

import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;

/**
 * Records an uncaught exception as a document exception (with the document open at the time, if
 * any) and then hands it on to the handler that was installed before.
 */
public class OfficeUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static OfficeUncaughtExceptionHandler sInstance;

    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private FmFileItem mDocFileItem;

    public static synchronized OfficeUncaughtExceptionHandler getInstance() {
        if (sInstance == null) {
            sInstance = new OfficeUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        }
        return sInstance;
    }

    private OfficeUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        mDefaultHandler = defaultHandler;
    }

    /**
     * The document shown now; null when it is closed.
     */
    public void setDocFileItem(FmFileItem fileItem) {
        mDocFileItem = fileItem;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            SyncStatusData data = ErrorReportingUtil.makeSyncStatusData(ErrorReportingUtil.getExceptionTrace(throwable), mDocFileItem);
            SyncErrorReportingManager.getInstance().onDocOcurredException(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
