/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

final class SettingsStub {
    private SettingsStub() {
    }

    /** The options object behind a binder of this process; a binder from elsewhere carries none that can be read. */
    static AdRequestOptionsParcel readOptionsParcel(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(AdRequestOptionsParcel.DESCRIPTOR);
        return local instanceof AdRequestOptionsParcel ? (AdRequestOptionsParcel) local : null;
    }
}
