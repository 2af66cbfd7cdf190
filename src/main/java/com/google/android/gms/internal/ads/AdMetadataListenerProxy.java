/*
 * Proxy that forwards onAdMetadataChanged across the binder as transaction code 1, sending a
 * parcel with no arguments and reading no reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

public final class AdMetadataListenerProxy extends RemoteProxy implements AdMetadataListener {
    AdMetadataListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }

    @Override
    public final void onAdMetadataChanged() throws RemoteException {
        transact(1, obtainAndWriteInterfaceToken());
    }
}
