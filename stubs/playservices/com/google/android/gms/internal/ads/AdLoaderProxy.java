/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of IAdLoader: codes 1 to 5 as AdLoaderStub reads them. */
final class AdLoaderProxy extends RemoteProxy implements IAdLoader {
    AdLoaderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public void loadAd(AdRequestParcel request) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, request);
        transactAndReadExceptionReturnVoid(1, data);
    }

    @Override
    public String getMediationAdapterClassName() throws RemoteException {
        Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        String name = reply.readString();
        reply.recycle();
        return name;
    }

    @Override
    public boolean isLoading() throws RemoteException {
        Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
        boolean loading = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return loading;
    }

    @Override
    public String getLoaderInfo() throws RemoteException {
        Parcel reply = transactAndReadException(4, obtainAndWriteInterfaceToken());
        String info = reply.readString();
        reply.recycle();
        return info;
    }

    @Override
    public void loadAdWithOptions(AdRequestParcel request, int options) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, request);
        data.writeInt(options);
        transactAndReadExceptionReturnVoid(5, data);
    }
}
