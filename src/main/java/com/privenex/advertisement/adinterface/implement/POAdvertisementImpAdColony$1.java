/*
 * Receives AdColony interstitial callbacks for the outer adapter and forwards each one to the
 * outer object's interstitial result listener, doing nothing when no listener is set. A filled
 * request first hands the interstitial to the outer object through setInterstitial and only then
 * reports the load. No-fill and expiry are both reported as load failures, with NO_FILLED_AD and
 * INTERNAL_ERROR. Close is forwarded, and open runs only the base behaviour.
 */
package com.privenex.advertisement.adinterface.implement;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.privenex.advertisement.info.POAdvertisementDefine;

class POAdvertisementImpAdColony$1 extends AdColonyInterstitialListener {
   /**
    * The adapter whose listener receives every forwarded event and which stores the filled ad.
    */
   final POAdvertisementImpAdColony mOuter;

   POAdvertisementImpAdColony$1(POAdvertisementImpAdColony outer) {
      this.mOuter = outer;
   }

   public void onRequestNotFilled(AdColonyZone zone) {
      super.onRequestNotFilled(zone);
      if(this.mOuter.mInterstitialAdResultListener != null) {
         this.mOuter.mInterstitialAdResultListener.onFailLoadInterstitialAd(this.mOuter, POAdvertisementDefine.AdErrorResult.NO_FILLED_AD);
      }

   }

   public void onOpened(AdColonyInterstitial interstitial) {
      super.onOpened(interstitial);
   }

   public void onClosed(AdColonyInterstitial interstitial) {
      super.onClosed(interstitial);
      if(this.mOuter.mInterstitialAdResultListener != null) {
         this.mOuter.mInterstitialAdResultListener.onInterstitialAdClosed();
      }

   }

   /**
    * Expiry arrives after a successful load, yet it goes to the same load-failure callback, so
    * listeners see it as a failed load.
    */
   public void onExpiring(AdColonyInterstitial interstitial) {
      super.onExpiring(interstitial);
      if(this.mOuter.mInterstitialAdResultListener != null) {
         this.mOuter.mInterstitialAdResultListener.onFailLoadInterstitialAd(this.mOuter, POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR);
      }

   }

   public void onRequestFilled(AdColonyInterstitial interstitial) {
      // The ad is stored before the listener is told, so a listener that shows the ad at once
      // already finds it on the outer object.
      POAdvertisementImpAdColony.setInterstitial(this.mOuter, interstitial);
      if(this.mOuter.mInterstitialAdResultListener != null) {
         this.mOuter.mInterstitialAdResultListener.onLoadInterstitialAd(this.mOuter);
      }

   }
}
