/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.util.Log;

final class LogUtil {
    private LogUtil() {
    }

    static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
