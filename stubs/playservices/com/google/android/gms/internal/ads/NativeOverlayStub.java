/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class NativeOverlayStub {
    private NativeOverlayStub() {
    }

    public static NativeAdViewDelegate2 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(NativeAdViewDelegate2.DESCRIPTOR);
        return local instanceof NativeAdViewDelegate2 ? (NativeAdViewDelegate2) local : new NativeAdViewDelegate2Proxy(binder);
    }
}
