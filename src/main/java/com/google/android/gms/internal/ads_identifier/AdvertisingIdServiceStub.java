/*
 * Supplies only the static conversion from IBinder to AdvertisingIdService; the interface methods
 * stay abstract for subclasses.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends AdvertisingIdBinderBase implements AdvertisingIdService {
    public static AdvertisingIdService asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A same-process implementation is returned directly, any other binder is wrapped in a new
        // proxy, and null yields null.
        final IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (localInterface instanceof AdvertisingIdService) {
            return (AdvertisingIdService)localInterface;
        }
        return new AdvertisingIdServiceProxy(binder);
    }
}
