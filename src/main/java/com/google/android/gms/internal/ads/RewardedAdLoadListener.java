package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface to listen to load callbacks from {@link com.google.android.gms.ads.rewarded.RewardedAd}
 */
public interface RewardedAdLoadListener extends IInterface {
  /**
   * The proxy sends loaded as transaction code 1 and failed-to-load as code 2.
   */
  void onRewardedAdLoaded() throws RemoteException;

  void onRewardedAdFailedToLoad(int errorCode) throws RemoteException;
}
