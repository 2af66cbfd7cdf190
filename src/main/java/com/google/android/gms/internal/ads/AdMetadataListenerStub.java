/*
 * Receiving side of the metadata listener: asInterface turns a binder into a listener, and
 * dispatchTransaction maps incoming code 1 onto onAdMetadataChanged.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdMetadataListenerStub extends RemoteStub implements AdMetadataListener {
    public AdMetadataListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }

    public static AdMetadataListener asInterface(IBinder binder) {
        // A null binder yields a null listener rather than a proxy.
        if (binder == null) {
            return null;
        }
        // If the binder lives in this process, queryLocalInterface returns the implementing object
        // and calls skip marshalling; otherwise a proxy wraps the remote binder.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdMetadataListener");
        return localInterface instanceof AdMetadataListener ? (AdMetadataListener) localInterface : new AdMetadataListenerProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                onAdMetadataChanged();
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
