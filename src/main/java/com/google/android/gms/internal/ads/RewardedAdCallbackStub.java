/*
 * Receives binder transactions and turns each code into a call on the abstract callback methods
 * that a subclass implements. Codes 1 to 4 map to opened, closed, reward earned and failed to
 * show, and any other code returns false without writing a reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server stub for {@link RewardedAdCallback}.
 */
public abstract class RewardedAdCallbackStub extends RemoteStub
    implements RewardedAdCallback {
  public RewardedAdCallbackStub() {
    super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
  }

  @Override
  protected final boolean dispatchTransaction(
      int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case 1:
        onRewardedAdOpened();
        break;
      case 2:
        onRewardedAdClosed();
        break;
      case 3: {
        IBinder binder = data.readStrongBinder();
        RewardItemHolder rewardItemHolder;
        // A null binder reaches onUserEarnedReward as a null holder instead of being rejected.
        if (binder == null) {
          rewardItemHolder = null;
        } else {
          IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
          // A same-process binder yields its local holder directly; otherwise calls go through a
          // proxy over the binder.
          rewardItemHolder = iface instanceof RewardItemHolder
              ? (RewardItemHolder) iface
              : new RewardItemHolderProxy(binder);
        }
        onUserEarnedReward(rewardItemHolder);
        break;
      }
      case 4:
        onRewardedAdFailedToShow(data.readInt());
        break;
      default:
        return false;
    }
    // Written only for handled codes and only after the callback returns, since a thrown
    // RemoteException leaves the method first.
    reply.writeNoException();
    return true;
  }
}
