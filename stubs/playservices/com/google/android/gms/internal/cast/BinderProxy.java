/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.Parcel;

public class BinderProxy extends com.google.android.gms.internal.ads.RemoteProxy {
    protected BinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    protected final Parcel obtainParcel() {
        return obtainAndWriteInterfaceToken();
    }
}
