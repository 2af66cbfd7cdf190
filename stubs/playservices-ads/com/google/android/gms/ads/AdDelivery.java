/* Stand-in for the play-services ads SDK (the SDK's own package): every request ends in a plain placeholder ad, delivered on the main thread. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Hands a result to the main thread, as the SDK delivers its callbacks. */
public final class AdDelivery {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdDelivery() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
