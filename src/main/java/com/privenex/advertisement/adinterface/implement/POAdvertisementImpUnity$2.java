/*
 * Passes UnityManager ready and start events to the rewarded result listener of the owning
 * POAdvertisementImpUnity. A ready event is reported as a loaded rewarded ad, and a start event as
 * a started one.
 */
package com.privenex.advertisement.adinterface.implement;

import com.privenex.advertisement.adinterface.implement.wrapper.UnityManager;

class POAdvertisementImpUnity$2 implements UnityManager.UnityListener {
    final POAdvertisementImpUnity unity;

    POAdvertisementImpUnity$2(POAdvertisementImpUnity unity) {
        this.unity = unity;
    }

    @Override
    public void onAdsReady(String placementId) {
        // The event is dropped when no rewarded listener is registered; the placement id argument
        // is ignored.
        if(unity.mRewardedAdResultListener != null) {
            unity.mRewardedAdResultListener.onLoadRewardedAd(unity);
        }
    }

    @Override
    public void onAdsStart(String s) {
        if(unity.mRewardedAdResultListener != null) {
            unity.mRewardedAdResultListener.onRewardedAdStarted();
        }
    }
}
