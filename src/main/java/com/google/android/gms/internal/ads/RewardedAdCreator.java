package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * An interface responsible for creating instance of {@link com.google.android.gms.ads.rewarded.RewardedAd}.
 */
public interface RewardedAdCreator extends IInterface {
  /**
   * Creates an instance of {@link com.google.android.gms.ads.rewarded.RewardedAd}.
   * @param context the wrapped application context.
   * @param adUnitId the adUnitId under which the {@link com.google.android.gms.ads.rewarded.RewardedAd} should be created.
   * @param adRequestOptionsParcel interface passed on to the remote creator.
   * @param minimumClientVersion the client version passed to the remote module.
   * @return the binder of the created rewarded ad.
   */
  IBinder createRewardedAd(IObjectWrapper context, String adUnitId,
      AdRequestOptionsParcel adRequestOptionsParcel, int minimumClientVersion)
      throws RemoteException;
}
