/*
 * Client side of a Binder interface for a module loader. Each method writes its arguments into a
 * request parcel, sends it under a fixed transaction code, reads one value from the reply,
 * recycles the reply and returns the value. createModuleContext and createRemoteModuleContext use
 * codes 2 and 4 and return a wrapped binder. getModuleVersion and getRemoteModuleVersion use codes
 * 3 and 5, getVersion uses code 6, and these three return an int.
 */
package com.google.android.gms.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.BaseProxy;
import com.google.android.gms.internal.common.ParcelCodec;

public final class DynamiteLoaderProxy extends BaseProxy implements IDynamiteLoader {
    DynamiteLoaderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final IObjectWrapper createModuleContext(IObjectWrapper wrapper, String moduleId, int version) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Arguments go in a fixed order: wrapper, module id, then version. The receiving side
        // reads them in the same order, so reordering these writes would make it decode the wrong
        // values.
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        Parcel reply = transactAndReadException(2, data);
        // The binder is read and converted before recycle, because the reply parcel must not be
        // read once it has been recycled.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final int getModuleVersion(IObjectWrapper wrapper, String moduleId, boolean flag) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        // The boolean is written through ParcelCodec rather than as a raw int, so the reading side
        // must decode it the same way.
        ParcelCodec.writeBoolean(data, flag);
        Parcel reply = transactAndReadException(3, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final IObjectWrapper createRemoteModuleContext(IObjectWrapper wrapper, String moduleId, int version) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        Parcel reply = transactAndReadException(4, data);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final int getRemoteModuleVersion(IObjectWrapper wrapper, String moduleId, boolean flag) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        ParcelCodec.writeBoolean(data, flag);
        Parcel reply = transactAndReadException(5, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final int getVersion() throws RemoteException {
        // getVersion sends only the request parcel with no arguments and reads a single int back.
        Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
