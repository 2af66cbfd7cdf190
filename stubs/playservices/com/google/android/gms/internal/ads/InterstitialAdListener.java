/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public interface InterstitialAdListener extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IInterstitialAdListener";

    static InterstitialAdListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof InterstitialAdListener ? (InterstitialAdListener) local : new InterstitialAdListenerProxy(binder);
    }
}
