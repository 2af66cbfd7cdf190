/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class AdPublisherInfoProxy extends RemoteProxy implements AdPublisherInfo {
    AdPublisherInfoProxy(IBinder binder) {
        super(binder, AdPublisherInfo.DESCRIPTOR);
    }

    public static AdPublisherInfo asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(AdPublisherInfo.DESCRIPTOR);
        return local instanceof AdPublisherInfo ? (AdPublisherInfo) local : new AdPublisherInfoProxy(binder);
    }
}
