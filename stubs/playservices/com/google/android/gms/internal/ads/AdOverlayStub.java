/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class AdOverlayStub {
    private AdOverlayStub() {
    }

    public static AdOverlay2 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(AdOverlay2.DESCRIPTOR);
        return local instanceof AdOverlay2 ? (AdOverlay2) local : new AdOverlay2Proxy(binder);
    }
}
