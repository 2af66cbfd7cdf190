/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;

public class AdvertisingIdProxyBase extends com.google.android.gms.internal.ads.RemoteProxy {
    protected AdvertisingIdProxyBase(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
