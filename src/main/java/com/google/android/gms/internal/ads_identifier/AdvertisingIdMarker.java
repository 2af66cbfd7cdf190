package com.google.android.gms.internal.ads_identifier;

/**
 * Member-less interface, visible only inside the ads_identifier package.
 */
interface AdvertisingIdMarker {
}
