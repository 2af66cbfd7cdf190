package com.privenex.advertisement.adinterface.base;

/**
 * An ad network's rewarded ad as the loaders hold it once loaded.
 */
public interface RewardedAdInterface
{
    boolean isRewardedAdLoaded();

    void showRewardedAd();
}
