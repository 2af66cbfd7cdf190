/*
 * A client-side binder proxy. It sends the AdManager and the view wrapper, both as binders in one
 * parcel, to the remote listener under code 1.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class OnPublisherAdViewLoadedListenerProxy extends RemoteProxy implements OnPublisherAdViewLoadedListener {
    OnPublisherAdViewLoadedListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    @Override
    public final void onPublisherAdViewLoaded(AdManager adManager, IObjectWrapper view) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, adManager);
        // The manager is written before the view wrapper, and the stub reads two binders in that
        // same order. Swapping these lines would hand each parameter the wrong object.
        ParcelUtils.writeStrongInterface(data, view);
        transact(1, data);
    }
}
