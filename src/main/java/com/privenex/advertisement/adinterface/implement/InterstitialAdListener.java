package com.privenex.advertisement.adinterface.implement;

import com.google.android.gms.ads.AdListener;
import com.privenex.advertisement.PoAdLogUtils;

/**
 * - AdMob 전면 광고의 로드, 실패, 오픈, 닫힘 이벤트를 전면 광고 리스너로 전달합니다.
 */
class InterstitialAdListener extends AdListener {
    /**
     * The owning implementation's listener and context are read at callback time, so replacing the
     * listener later still takes effect.
     */
    final POAdvertisementImpADMOB admob;

    InterstitialAdListener(POAdvertisementImpADMOB admob) {
        this.admob = admob;
    }

    //  전면 광고가 로드되었을때 호출 됩니다.
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The implementation, not this listener, is passed so the receiver knows the vendor.
        if(admob.mInterstitialAdResultListener != null) admob.mInterstitialAdResultListener.onLoadInterstitialAd(admob);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if(admob.mInterstitialAdResultListener != null) admob.mInterstitialAdResultListener.onFailLoadInterstitialAd(admob, admob.convertAdResultCode(errorCode));
    }

    /**
     * 	전면 광고가 닫혔을때 호출 됩니다. <br/>
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if(admob.mInterstitialAdResultListener != null) admob.mInterstitialAdResultListener.onInterstitialAdClosed();
    }


    /**
     * 전면 광고가 열렸을때 호출됩니다. <br/>
     */
    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if(admob.mInterstitialAdResultListener != null) admob.mInterstitialAdResultListener.onShowInterstitialAd();
        // The toast uses the application context so it does not depend on an activity that may be
        // closing.
        PoAdLogUtils.makeToast(admob.mContext.getApplicationContext(), POAdvertisementImpADMOB.TAG, "전면 광고 오픈 되었음!!");
    }

}
