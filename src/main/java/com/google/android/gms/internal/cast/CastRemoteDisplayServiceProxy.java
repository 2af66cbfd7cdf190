/*
 * Client-side marshaller for CastRemoteDisplayService: each method takes a parcel from
 * obtainParcel, writes its arguments in a fixed order and passes it to transact with a numeric
 * code. The receiving side reads fields in that same order, so codes and argument order must match
 * the service interface exactly. Reordering any write would make the receiver misread every later
 * field.
 */
package com.google.android.gms.internal.cast;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CastRemoteDisplayServiceProxy extends BinderProxy implements CastRemoteDisplayService {
    CastRemoteDisplayServiceProxy(IBinder binder) {
        // This descriptor must equal the one used in CastRemoteDisplayClient.
        super(binder, "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService");
    }

    @Override
    public final void disconnect() throws RemoteException {
        // Disconnect writes no arguments of its own.
        transact(3, obtainParcel());
    }

    @Override
    public final void startRemoteDisplay(DisplayCallbacks callbacks, SessionCallbacks sessionCallbacks, String deviceId, String deviceIdOld, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        // Callback objects are written as interface references so the remote side can call back
        // into this process.
        ParcelUtils.writeStrongInterface(data, callbacks);
        ParcelUtils.writeStrongInterface(data, sessionCallbacks);
        data.writeString(deviceId);
        data.writeString(deviceIdOld);
        // The bundle goes last, after both device id strings. startRemoteDisplayWithIntent uses
        // the same layout, except that a PendingIntent takes the second slot in place of the
        // session callbacks.
        ParcelUtils.writeParcelable(data, bundle);
        transact(7, data);
    }

    @Override
    public final void startRemoteDisplayWithIntent(DisplayCallbacks callbacks, PendingIntent pendingIntent, String deviceId, String deviceIdOld, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeStrongInterface(data, callbacks);
        ParcelUtils.writeParcelable(data, pendingIntent);
        data.writeString(deviceId);
        data.writeString(deviceIdOld);
        ParcelUtils.writeParcelable(data, bundle);
        transact(8, data);
    }

    @Override
    public final void setCallbackFlags(DisplayCallbacks callbacks, int flags) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeStrongInterface(data, callbacks);
        data.writeInt(flags);
        transact(5, data);
    }

    @Override
    public final void unregisterCallbacks(DisplayCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeStrongInterface(data, callbacks);
        transact(6, data);
    }
}
