/*
 * Server-side base for CorrelationIdProvider: a transaction with code 1 calls the subclass's
 * getValue and writes the long to the reply.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class CorrelationIdProviderStub extends RemoteStub implements CorrelationIdProvider {
    public CorrelationIdProviderStub() {
        super("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                long value = getValue();
                // The no-exception marker goes before the long, the order in which a caller reads
                // the reply.
                reply.writeNoException();
                reply.writeLong(value);
                return true;
            default:
                return false;
        }
    }
}
