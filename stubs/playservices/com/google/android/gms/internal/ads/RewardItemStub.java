/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

/** Binder side of RewardItemHolder: code 1 answers the type, code 2 the amount. */
public abstract class RewardItemStub extends RemoteStub implements RewardItemHolder {
    public RewardItemStub() {
        super(DESCRIPTOR);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                String type = getType();
                reply.writeNoException();
                reply.writeString(type);
                return true;
            }
            case 2: {
                int amount = getAmount();
                reply.writeNoException();
                reply.writeInt(amount);
                return true;
            }
            default:
                return false;
        }
    }
}
