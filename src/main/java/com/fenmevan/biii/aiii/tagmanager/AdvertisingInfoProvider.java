package com.fenmevan.biii.aiii.tagmanager;

import com.fenmevan.biii.aiii.ads.identifier.AdvertisingIdClient;

/**
 * Supplies the advertising id info; each implementation decides how it is obtained.
 */
public interface AdvertisingInfoProvider {
    AdvertisingIdClient.Info getAdvertisingInfo();
}
