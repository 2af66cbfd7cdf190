/*
 * Registers no unit ids. It reports the failure through the listener for each of the four request
 * kinds when one is set, before the request call returns. isInterstitialAdLoaded is always false,
 * and showInterstitialAd and onDestroy do nothing, because nothing is ever held.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

/**
 * The INMOBI network: this build carries none of its SDK, so each request answers
 * NOT_IMPLEMENT_ERROR at once and the mediation moves on to the next network.
 */
public class POAdvertisementImpInmobi extends POAdvertisementInterface {

    public static String TAG = POAdvertisementImpInmobi.class.getSimpleName();

    public POAdvertisementImpInmobi(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void registerADUnitId() {
    }

    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int errorCode) {
        // Maps any code to UNKNOWN_ERROR; the request methods shown here do not call it.
        return POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo adInfo) {
        // With no listener set, the failure is delivered nowhere and the caller gets no result.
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
        if (mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onFailLoadInterstitialAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // No request stores an ad, so this is always false.
        return false;
    }

    @Override
    public void showInterstitialAd() {
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        if (mRewardedAdResultListener != null) {
            // The rewarded request fails the same way, through the rewarded listener.
            mRewardedAdResultListener.onFailLoadRewardedAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        // Reports INMOBI so failures from this network are attributed to that vendor.
        return POAdvertisementDefine.AdVendor.INMOBI;
    }

    @Override
    public void onDestroy() {
    }
}
