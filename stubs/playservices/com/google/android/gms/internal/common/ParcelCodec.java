/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.common;

public final class ParcelCodec extends com.google.android.gms.internal.ads.ParcelUtils {
    private ParcelCodec() {
    }
}
