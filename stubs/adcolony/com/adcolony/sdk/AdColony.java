/* Stand-in for the AdColony ad SDK (com.adcolony.sdk): a request is filled at once with a plain placeholder ad, delivered on the main thread. */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AdColony {
    private AdColony() {
    }

    /** Requests an ad for a zone; an empty zone id is not filled. */
    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (zoneId == null || zoneId.isEmpty()) {
                    listener.onRequestNotFilled(new AdColonyZone(zoneId));
                } else {
                    listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
                }
            }
        });
        return true;
    }
}
