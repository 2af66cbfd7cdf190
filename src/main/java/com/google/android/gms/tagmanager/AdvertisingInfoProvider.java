/*
 * Interface for supplying the advertising ID client's Info object to callers.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public interface AdvertisingInfoProvider {
    AdvertisingIdClient.Info getAdvertisingInfo();
}
