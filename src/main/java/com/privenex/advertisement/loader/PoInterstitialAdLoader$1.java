/*
 * Bid listener that always goes on to a plain interstitial request for the loader and network it
 * was built with. This happens whether bidding returns an id or fails. The returned id is not
 * passed on, and a failure is only logged before the request is sent.
 */
package com.privenex.advertisement.loader;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;

class PoInterstitialAdLoader$1 implements PoFBAdBiddingLoader.onBidListener {

    final PoInterstitialAdLoader loader;
    final POAdvertisementInterface adNetworkInterface;

    PoInterstitialAdLoader$1(PoInterstitialAdLoader loader, POAdvertisementInterface adNetworkInterface) {
        this.loader = loader;
        this.adNetworkInterface = adNetworkInterface;
    }

    public void onBidding(String fbId) {
        PoInterstitialAdLoader.requestInterstitialAd(loader, adNetworkInterface);
    }

    public void onFail(String result) {
        // A bid failure never stops the load; it only adds a log line before the same request.
        PoAdLogUtils.LOGE("FACEBOOK", "Fail To Get bidData - " + result);
        PoInterstitialAdLoader.requestInterstitialAd(loader, adNetworkInterface);
    }
}
