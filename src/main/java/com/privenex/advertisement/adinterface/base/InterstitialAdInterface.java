package com.privenex.advertisement.adinterface.base;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

/**
 * An ad network's interstitial ad as the loaders hold it once loaded.
 */
public interface InterstitialAdInterface
{
    POAdvertisementDefine.AdVendor getAdVendor();

    void requestInterstitialAd(final POAdvertisementInfo adinfo);

    boolean isInterstitialAdLoaded();

    void showInterstitialAd();
}
