package com.privenex.errorreporting.nativecrashhandler;

import android.content.Context;

import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.utils.ErrorReportingUtil;

/**
 * Hooks the native crash signals of the office engine: the engine's native library calls
 * onNativeCrash with the trace before the process dies, and the crash is stored as a native
 * document exception.
 */
public class NativeCrashHandler {

    public void registerForNativeCrash(Context context) {
        try {
            nRegisterForNativeCrash();
        } catch (UnsatisfiedLinkError e) {
            // the engine's native library is not loaded in this process: nothing to hook
        }
    }

    private native boolean nRegisterForNativeCrash();

    /**
     * Called from the native library.
     */
    protected void onNativeCrash(String trace) {
        SyncStatusData data = ErrorReportingUtil.makeSyncStatusData(trace, null);
        data.isNativeCrash = true;
        SyncErrorReportingManager.getInstance().onDocOcurredException(data);
    }
}
