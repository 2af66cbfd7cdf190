/*
 * Does the same for rewarded ads as the interstitial listener, but reports to the outer object's
 * rewarded result listener. The filled path hands the received ad to setRewardedAd before
 * reporting onLoadRewardedAd. The not-filled path passes null to setRewardedAd before reporting
 * NO_FILLED_AD. Close is forwarded as onRewardedAdClosed, and expiry is reported as a load failure
 * with INTERNAL_ERROR.
 */
package com.privenex.advertisement.adinterface.implement;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.privenex.advertisement.info.POAdvertisementDefine;

class POAdvertisementImpAdColony$2 extends AdColonyInterstitialListener {
   final POAdvertisementImpAdColony mOuter;

   POAdvertisementImpAdColony$2(POAdvertisementImpAdColony outer) {
      this.mOuter = outer;
   }

   public void onRequestNotFilled(AdColonyZone zone) {
      super.onRequestNotFilled(zone);
      // Passing null here means a no-fill leaves no ad from an earlier request with the outer
      // object.
      POAdvertisementImpAdColony.setRewardedAd(this.mOuter, null);
      if(this.mOuter.mRewardedAdResultListener != null) {
         this.mOuter.mRewardedAdResultListener.onFailLoadRewardedAd(this.mOuter, POAdvertisementDefine.AdErrorResult.NO_FILLED_AD);
      }

   }

   public void onRequestFilled(AdColonyInterstitial interstitial) {
      POAdvertisementImpAdColony.setRewardedAd(this.mOuter, interstitial);
      if(this.mOuter.mRewardedAdResultListener != null) {
         this.mOuter.mRewardedAdResultListener.onLoadRewardedAd(this.mOuter);
      }

   }

   public void onClosed(AdColonyInterstitial interstitial) {
      super.onClosed(interstitial);
      if(this.mOuter.mRewardedAdResultListener != null) {
         this.mOuter.mRewardedAdResultListener.onRewardedAdClosed();
      }

   }

   /**
    * Expiry comes after a filled request but is reported as a failed load, which the listener
    * cannot tell apart from other load failures.
    */
   public void onExpiring(AdColonyInterstitial interstitial) {
      super.onExpiring(interstitial);
      if(this.mOuter.mRewardedAdResultListener != null) {
         this.mOuter.mRewardedAdResultListener.onFailLoadRewardedAd(this.mOuter, POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR);
      }

   }
}
