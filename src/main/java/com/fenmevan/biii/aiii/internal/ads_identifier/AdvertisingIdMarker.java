package com.fenmevan.biii.aiii.internal.ads_identifier;

/**
 * Declares no methods; it only types the static field in AdvertisingIdBinderBase.
 */
interface AdvertisingIdMarker {
}
