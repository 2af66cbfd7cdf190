/*
 * Sends SKU details to a remote listener as transaction 2, writing the reward item as a binder
 * followed by the SKU ID and SKU type strings.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client proxy for {@link RewardedAdSkuListener}.
 */
public final class RewardedAdSkuListenerProxy extends RemoteProxy
    implements RewardedAdSkuListener {
  RewardedAdSkuListenerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
  }

  @Override
  public final void onSkuDetailsReceived(
      RewardItemHolder rewardItem, String skuId, String skuType) throws RemoteException {
    Parcel data = obtainAndWriteInterfaceToken();
    ParcelUtils.writeStrongInterface(data, rewardItem);
    data.writeString(skuId);
    data.writeString(skuType);
    // Uses code 2, so the receiving side has to map code 2 to this callback.
    transactAndReadExceptionReturnVoid(2, data);
  }
}
