/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RewardItemHolderProxy extends RemoteProxy implements RewardItemHolder {
    RewardItemHolderProxy(IBinder binder) {
        super(binder, DESCRIPTOR);
    }

    @Override
    public String getType() throws RemoteException {
        Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        String type = reply.readString();
        reply.recycle();
        return type;
    }

    @Override
    public int getAmount() throws RemoteException {
        Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        int amount = reply.readInt();
        reply.recycle();
        return amount;
    }
}
