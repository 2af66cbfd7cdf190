/*
 * Client proxy for IAdvertisingIdService: each call writes the interface token and sends code 1, 6
 * or 2 through the AdvertisingIdProxyBase helpers. It then reads one value from the reply and
 * recycles it.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends AdvertisingIdProxyBase implements AdvertisingIdService {
    AdvertisingIdServiceProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        // getId sends no arguments; the token-only Parcel goes straight into code 1, and the
        // reply's first value is read as a string.
        final Parcel reply = this.transactAndReadException(1, this.obtainAndWriteInterfaceToken());
        final String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        final Parcel reply = this.transactAndReadException(6, this.obtainAndWriteInterfaceToken());
        // Booleans pass through ParcelBooleans on both write and read, so the encoding must match
        // what the service uses.
        final boolean result = ParcelBooleans.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean setLimitAdTracking(final boolean limitAdTracking) throws RemoteException {
        final Parcel data = this.obtainAndWriteInterfaceToken();
        // The argument is sent as given.
        ParcelBooleans.writeBoolean(data, limitAdTracking);
        final Parcel reply = this.transactAndReadException(2, data);
        final boolean result = ParcelBooleans.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
