/*
 * Client-side proxy that marshals newAdManager into a Parcel, sends it over the wrapped binder as
 * transaction code 2 and returns the binder read from the reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdManagerCreatorProxy extends RemoteProxy implements AdManagerCreator {
    AdManagerCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
    }

    @Override
    public final IBinder newAdManager(IObjectWrapper wrapper, AdSizeParcel adSize, String adUnitId, AdRequestOptionsParcel optionsParcel, int versionCode, int managerType) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(parcel, wrapper);
        ParcelUtils.writeParcelable(parcel, adSize);
        parcel.writeString(adUnitId);
        ParcelUtils.writeInterface(parcel, optionsParcel);
        parcel.writeInt(versionCode);
        parcel.writeInt(managerType);
        // Parcel fields are read back in the order they were written, so the six writes above must
        // keep this order to match the receiver.
        Parcel reply = transactAndReadException(2, parcel);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }
}
