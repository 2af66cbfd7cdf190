package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface that notifies listener of the SKU details available for purchase.
 */
public interface RewardedAdSkuListener extends IInterface {
  /**
   * The proxy sends the reward item, the SKU id and the type in this order.
   */
  void onSkuDetailsReceived(
      RewardItemHolder rewardItem, String skuId, String skuType) throws RemoteException;
}
