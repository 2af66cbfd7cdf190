/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Looks up the device's advertising id once and keeps it; null when the lookup fails. */
final class AdvertiserIdProvider {
    private final Context context;
    private boolean looked;
    private String advertiserId;

    private AdvertiserIdProvider(Context context) {
        this.context = context;
    }

    static AdvertiserIdProvider getProvider(Context context) {
        return new AdvertiserIdProvider(context);
    }

    synchronized String getAdvertiserId() {
        if (!looked) {
            looked = true;
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                advertiserId = info.isLimitAdTrackingEnabled() ? null : info.getId();
            } catch (Exception e) {
                advertiserId = null;
            }
        }
        return advertiserId;
    }
}
