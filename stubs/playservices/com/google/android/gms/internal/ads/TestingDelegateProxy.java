/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class TestingDelegateProxy extends RemoteProxy implements TestingDelegate {
    TestingDelegateProxy(IBinder binder) {
        super(binder, TestingDelegate.DESCRIPTOR);
    }
}
