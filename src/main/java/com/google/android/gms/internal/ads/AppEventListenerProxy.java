/*
 * Proxy that writes the event name, then its data string, and sends them as transaction code 1
 * without reading a reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppEventListenerProxy extends RemoteProxy implements AppEventListener {
    AppEventListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override
    public final void onAppEvent(String eventName, String data) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        // Order matters: the stub reads the name first.
        parcel.writeString(eventName);
        parcel.writeString(data);
        transact(1, parcel);
    }
}
