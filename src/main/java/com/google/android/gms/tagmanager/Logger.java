/*
 * Logging interface with a settable level and methods for verbose, debug, info, warning and error
 * messages. Two of these methods also take a Throwable.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
@ShowFirstParty
interface Logger {
    void setLogLevel(int level);

    void logError(String message, Throwable throwable);

    void logVerbose(String message);

    void logInfo(String message);

    void logDebug(String message);

    void logWarning(String message);

    void logErrorMessage(String message);

    void logWarningWithThrowable(String message, Throwable throwable);

}
