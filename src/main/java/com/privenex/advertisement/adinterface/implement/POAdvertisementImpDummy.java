/*
 * Registers no unit ids. Each native, banner, interstitial and rewarded request fails with
 * NO_FILLED_AD through its listener when one is set, before the request call returns. The
 * interstitial never counts as loaded, so showing does nothing.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

/**
 * The network for vendors that have no implementation (and for devices that must show no ads):
 * every request ends in a no-fill, so the mediation moves on and nothing is shown.
 */
public class POAdvertisementImpDummy extends POAdvertisementInterface {

    public static String TAG = POAdvertisementImpDummy.class.getSimpleName();

    public POAdvertisementImpDummy(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void registerADUnitId() {
    }

    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int errorCode) {
        // Any code maps to NO_FILLED_AD, matching what the request methods report.
        return POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo adInfo) {
        // With no listener set, the request ends silently and nothing is reported.
        if(mADViewResultListener != null) {
            mADViewResultListener.onFailLoadNativeAd(this, POAdvertisementDefine.AdErrorResult.NO_FILLED_AD);
        }
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
        if(mBannerAdViewLoadResultListener != null) {
            mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NO_FILLED_AD);
        }
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {
        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onFailLoadInterstitialAd(this, POAdvertisementDefine.AdErrorResult.NO_FILLED_AD);
        }
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // Always false because no request here ever stores an ad.
        return false;
    }

    @Override
    public void showInterstitialAd() {
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        if(mRewardedAdResultListener != null) {
            // Same synchronous no-fill path as the other request kinds, reported through the
            // rewarded listener.
            mRewardedAdResultListener.onFailLoadRewardedAd(this, POAdvertisementDefine.AdErrorResult.NO_FILLED_AD);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        // Reported as DUMMY so results from this network are kept apart from the real vendors.
        return POAdvertisementDefine.AdVendor.DUMMY;
    }
}
