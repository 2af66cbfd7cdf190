/*
 * Receiving side of SessionCallbacks: transaction code 1 is unpacked by reading one int and
 * passing it to onRemoteDisplayEnded, which subclasses implement.
 */
package com.google.android.gms.internal.cast;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class SessionCallbacksStub extends StubBase implements SessionCallbacks {
    public SessionCallbacksStub() {
        super("com.google.android.gms.cast.remote_display.ICastRemoteDisplaySessionCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int transactionId, Parcel in, Parcel out, int flags) throws RemoteException {
        switch (transactionId) {
            case 1:
                onRemoteDisplayEnded(in.readInt());
                return true;
            default:
                // Returning false for any other code tells the base class the transaction was not
                // handled.
                return false;
        }
    }
}
