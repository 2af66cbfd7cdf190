/*
 * Binder base whose asBinder and onTransact both throw NoSuchMethodError on every call, so no
 * transaction is dispatched through this class itself.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdBinderBase extends Binder implements IInterface {
    private static AdvertisingIdMarker mInterfaceMarker;

    @Override
    public IBinder asBinder() {
        throw new NoSuchMethodError();
    }

    @Override
    public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        throw new NoSuchMethodError();
    }
}
