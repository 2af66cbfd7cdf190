/*
 * Forwards UnityManager events to the interstitial result listener of the owning
 * POAdvertisementImpUnity. A ready event is reported as a loaded interstitial, and a start event
 * is reported as a shown one.
 */
package com.privenex.advertisement.adinterface.implement;

import com.privenex.advertisement.adinterface.implement.wrapper.UnityManager;

class POAdvertisementImpUnity$1 implements UnityManager.UnityListener {
    final POAdvertisementImpUnity unity;

    POAdvertisementImpUnity$1(POAdvertisementImpUnity unity) {
        this.unity = unity;
    }

    @Override
    public void onAdsReady(String placementId) {
        // The listener may be unregistered, so events are dropped when it is null; the placement
        // id is not checked.
        if(unity.mInterstitialAdResultListener != null) {
            unity.mInterstitialAdResultListener.onLoadInterstitialAd(unity);
            
        }
    }

    @Override
    public void onAdsStart(String s) {
        if(unity.mInterstitialAdResultListener != null) {
            unity.mInterstitialAdResultListener.onShowInterstitialAd();
        }
    }
}
