/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

/** Binder side of RewardedAdLoadListener: codes 1 and 2 as RewardedAdLoadCallbackProxy sends them. */
public abstract class RewardedAdLoadCallbackBase extends RemoteStub implements RewardedAdLoadListener {
    public RewardedAdLoadCallbackBase() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                onRewardedAdLoaded();
                break;
            case 2:
                onRewardedAdFailedToLoad(data.readInt());
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
