/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.flags;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.ParcelUtils;
import com.google.android.gms.internal.ads.RemoteProxy;

/** Client side of IFlagProvider: codes 1 to 5 as FlagProviderStub reads them. */
final class FlagProviderProxy extends RemoteProxy implements IFlagProvider {
    FlagProviderProxy(IBinder remote) {
        super(remote, "com.google.android.gms.flags.IFlagProvider");
    }

    @Override
    public void init(IObjectWrapper wrapper) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, wrapper);
        transactAndReadExceptionReturnVoid(1, data);
    }

    @Override
    public boolean getBooleanFlagValue(String key, boolean defaultValue, int source) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(key);
        ParcelUtils.writeBoolean(data, defaultValue);
        data.writeInt(source);
        Parcel reply = transactAndReadException(2, data);
        boolean value = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return value;
    }

    @Override
    public int getIntFlagValue(String key, int defaultValue, int source) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(key);
        data.writeInt(defaultValue);
        data.writeInt(source);
        Parcel reply = transactAndReadException(3, data);
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public long getLongFlagValue(String key, long defaultValue, int source) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(key);
        data.writeLong(defaultValue);
        data.writeInt(source);
        Parcel reply = transactAndReadException(4, data);
        long value = reply.readLong();
        reply.recycle();
        return value;
    }

    @Override
    public String getStringFlagValue(String key, String defaultValue, int source) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(key);
        data.writeString(defaultValue);
        data.writeInt(source);
        Parcel reply = transactAndReadException(5, data);
        String value = reply.readString();
        reply.recycle();
        return value;
    }
}
