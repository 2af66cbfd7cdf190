/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class InAppPurchaseManagerStub {
    private InAppPurchaseManagerStub() {
    }

    public static InAppPurchaseManager asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(InAppPurchaseManager.DESCRIPTOR);
        return local instanceof InAppPurchaseManager ? (InAppPurchaseManager) local : new RewardedAdProxy(binder);
    }
}
