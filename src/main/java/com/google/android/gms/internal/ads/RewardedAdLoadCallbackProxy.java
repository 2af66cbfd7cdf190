/*
 * Forwards load results to a remote load callback. Success goes as transaction 1 with only the
 * interface token, and failure as transaction 2 carrying the error code.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client proxy for IRewardedAdLoadCallback.
 */
public final class RewardedAdLoadCallbackProxy extends RemoteProxy
    implements RewardedAdLoadListener {
  RewardedAdLoadCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
  }

  @Override
  public final void onRewardedAdLoaded() throws RemoteException {
    // Nothing follows the interface token, so the other side learns only that the load succeeded.
    transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken());
  }

  @Override
  public final void onRewardedAdFailedToLoad(int errorCode) throws RemoteException {
    Parcel data = obtainAndWriteInterfaceToken();
    data.writeInt(errorCode);
    transactAndReadExceptionReturnVoid(2, data);
  }
}
