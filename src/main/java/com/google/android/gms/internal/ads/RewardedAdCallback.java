/*
 * Declares the four rewarded-ad events a remote side can deliver: opened, closed, reward earned
 * with its item, and failure to show with an error code.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface that describes callbacks fired by Rewarded Ad.
 */
public interface RewardedAdCallback extends IInterface {
  void onRewardedAdOpened() throws RemoteException;

  void onRewardedAdClosed() throws RemoteException;

  void onUserEarnedReward(RewardItemHolder rewardItemHolder) throws RemoteException;

  void onRewardedAdFailedToShow(int errorCode) throws RemoteException;
}
