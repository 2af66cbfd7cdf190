/* Stand-in for the play-services SDK class that the app's renamed copy (com.fenmevan tree) uses; written from its callers. */
package com.fenmevan.biii.aiii.internal.common;

public final class ParcelCodec extends com.fenmevan.biii.aiii.internal.ads.ParcelUtils {
    private ParcelCodec() {
    }
}
