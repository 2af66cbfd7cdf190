/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class VideoDelegateStub {
    private VideoDelegateStub() {
    }

    public static VideoDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(VideoDelegate.DESCRIPTOR);
        return local instanceof VideoDelegate ? (VideoDelegate) local : new VideoDelegateProxy(binder);
    }
}
