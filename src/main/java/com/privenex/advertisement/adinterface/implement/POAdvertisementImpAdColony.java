/*
 * Holds at most one interstitial and one rewarded AdColonyInterstitial, which the callbacks store
 * through the static setters. Both kinds are fetched with AdColony.requestInterstitial, using the
 * zone registered for the ad type in registerADUnitId. A stored ad counts as loaded only while it
 * has not expired. Native and banner requests fail with NOT_IMPLEMENT_ERROR inside the call, and
 * onDestroy drops both references.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

/**
 * AdColony: interstitial and rewarded ads from its zones; it has no native or banner ads.
 * Results come through POAdvertisementImpAdColony$1 (interstitial) and $2 (rewarded).
 */
public class POAdvertisementImpAdColony extends POAdvertisementInterface implements RewardedAdInterface {

    public static String TAG = POAdvertisementImpAdColony.class.getSimpleName();

    @Nullable private AdColonyInterstitial mInterstitial;
    @Nullable private AdColonyInterstitial mRewardedAd;

    public POAdvertisementImpAdColony(@NonNull Context context) {
        super(context);
    }

    /** Sets the loaded interstitial (called by POAdvertisementImpAdColony$1). */
    static AdColonyInterstitial setInterstitial(POAdvertisementImpAdColony adColony, AdColonyInterstitial interstitial) {
        // Returns its argument so the caller can use the assignment as an expression; a later load
        // replaces the earlier interstitial.
        adColony.mInterstitial = interstitial;
        return interstitial;
    }

    /** Sets the loaded rewarded ad (called by POAdvertisementImpAdColony$2). */
    static AdColonyInterstitial setRewardedAd(POAdvertisementImpAdColony adColony, AdColonyInterstitial rewardedAd) {
        adColony.mRewardedAd = rewardedAd;
        return rewardedAd;
    }

    @Override
    protected void registerADUnitId() {
        // The interstitial key takes the zone-ids constant, while both rewarded types share one
        // zone, so an ad-free reward and a plain rewarded video load from the same zone.
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, POAdvertisementDefine.ADCOLONY_INTERSTITIAL_ZONE_IDS);
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO, POAdvertisementDefine.ADCOLONY_REWARDED_ZONE_ID);
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO_ADFREE, POAdvertisementDefine.ADCOLONY_REWARDED_ZONE_ID);
    }

    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int errorCode) {
        // Every network code maps to UNKNOWN_ERROR, so AdColony's own error codes are not told
        // apart.
        return POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo adInfo) {
        if (mADViewResultListener != null) {
            mADViewResultListener.onFailLoadNativeAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
        if (mBannerAdViewLoadResultListener != null) {
            mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {
        // Each request builds a new callback, and whatever that callback stores overwrites
        // mInterstitial.
        AdColony.requestInterstitial(mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL), new POAdvertisementImpAdColony$1(this));
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // An expired ad counts as not loaded, so the mediation can ask for a new one.
        return mInterstitial != null && !mInterstitial.isExpired();
    }

    @Override
    public void showInterstitialAd() {
        // Showing when nothing is loaded, or when the ad has expired, does nothing and fires no
        // listener.
        if (isInterstitialAdLoaded()) {
            mInterstitial.show();
            if (mInterstitialAdResultListener != null) {
                mInterstitialAdResultListener.onShowInterstitialAd();
            }
        }
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        // Falls back to REWARDED_VIDEO when adInfo or its type is null; an info carrying
        // REWARDED_VIDEO_ADFREE looks up that key, which maps to the same zone.
        POAdvertisementDefine.AdType type = adInfo != null && adInfo.getAdType() != null ? adInfo.getAdType() : POAdvertisementDefine.AdType.REWARDED_VIDEO;
        AdColony.requestInterstitial(mAdUnitIDMap.get(type), new POAdvertisementImpAdColony$2(this));
    }

    @Override
    public boolean isRewardedAdLoaded() {
        return mRewardedAd != null && !mRewardedAd.isExpired();
    }

    @Override
    public void showRewardedAd() {
        if (isRewardedAdLoaded()) {
            if (mRewardedAdResultListener != null) {
                // The started callback fires before show, so the listener hears of the start
                // before the ad takes the screen.
                mRewardedAdResultListener.onRewardedAdStarted();
            }
            mRewardedAd.show();
        }
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.ADCOL;
    }

    @Override
    public void onDestroy() {
        // Only the two ad references are cleared here.
        mInterstitial = null;
        mRewardedAd = null;
    }
}
