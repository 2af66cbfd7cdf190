/*
 * Client side of the second loader interface. Both methods send the same four values (a wrapper, a
 * module id, a version and a second wrapper) and differ only in transaction code: 2 for
 * createModuleContextV2 and 3 for createRemoteModuleContextV2. Each one reads a strong binder from
 * the reply, converts it to an IObjectWrapper, recycles the reply and returns the wrapper.
 */
package com.google.android.gms.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.BaseProxy;
import com.google.android.gms.internal.common.ParcelCodec;

public final class DynamiteLoaderV2Proxy extends BaseProxy implements IDynamiteLoaderV2 {
    DynamiteLoaderV2Proxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final IObjectWrapper createModuleContextV2(IObjectWrapper wrapper, String moduleId, int version, IObjectWrapper otherWrapper) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        // The second wrapper goes last, after the version, and the other side reads all four
        // values in this exact order.
        ParcelCodec.writeStrongInterface(data, otherWrapper);
        Parcel reply = transactAndReadException(2, data);
        // The conversion happens before recycle, since the reply may not be read after it is
        // recycled.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final IObjectWrapper createRemoteModuleContextV2(IObjectWrapper wrapper, String moduleId, int version, IObjectWrapper otherWrapper) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        ParcelCodec.writeStrongInterface(data, otherWrapper);
        Parcel reply = transactAndReadException(3, data);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }
}
