/*
 * Holds a reward type and amount and returns them through the remote reward-item getters. Both
 * nullable-source constructors delegate to the two-argument one, so a null source gives an empty
 * type and an amount of 1.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.rewarded.RewardItem;

import javax.annotation.Nullable;

/**
 * A remote reward item holding a reward type and amount.
 */
public final class RewardItemImpl extends RewardItemStub {
  private final String type;
  private final int amount;

  /**
   * A null data object falls back to the same defaults as the RewardItem constructor below, so
   * both sources behave alike.
   */
  public RewardItemImpl(@Nullable RewardItemData rewardItemData) {
    this(
        rewardItemData != null ? rewardItemData.type : "",
        rewardItemData != null ? rewardItemData.amount : 1);
  }

  public RewardItemImpl(@Nullable RewardItem rewardItem) {
    this(
        rewardItem != null ? rewardItem.getType() : "",
        rewardItem != null ? rewardItem.getAmount() : 1);
  }

  public RewardItemImpl(String type, int amount) {
    this.type = type;
    this.amount = amount;
  }

  @Override
  public final String getType() throws RemoteException {
    return this.type;
  }

  @Override
  public final int getAmount() throws RemoteException {
    return this.amount;
  }
}
