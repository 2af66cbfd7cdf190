/*
 * Ad vendor adapter for the FANBIDDING vendor that registers no unit IDs and starts no ad loads.
 * It maps vendor error codes to AdErrorResult values and passes listener registration straight to
 * the base class. Rewarded-ad requests fail at once with NOT_IMPLEMENT_ERROR. Banner, interstitial
 * and native requests return without calling any listener, and isInterstitialAdLoaded reports
 * false in every case.
 */
package com.privenex.advertisement.adinterface.implement;

import android.os.Handler;
import android.view.View;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.advertisement.info.POAdvertisementInfo;

import rx.Observable;

public class POAdvertisementImpFANBidding extends POAdvertisementInterface {

    public static String TAG = POAdvertisementImpFANBidding.class.getSimpleName();

    private Handler mHandler;

    /**
     * Protected, so only this package or subclasses can create the adapter, and the base class is
     * given null where other adapters pass a Context.
     */
    protected POAdvertisementImpFANBidding() {
        super(null);
    }

    @Override
    protected void registerADUnitId() {
    }


    @Override
    public AdVendor getAdVendor() {
        return AdVendor.FANBIDDING;
    }

    @Override
    protected Observable<Long> getTimerObserable() {
        return super.getTimerObserable();
    }

    @Override
    protected AdErrorResult convertAdResultCode(int adErrorCode) {
        AdErrorResult result;
        // Six vendor codes have their own result. For example, 1001 becomes NO_FILLED_AD and 3001
        // becomes MEDIATION_ERROR, while any other value, including 0 or a negative code, falls
        // through to UNKNOWN_ERROR.
        switch (adErrorCode) {
            case 1000:
                result = AdErrorResult.NETWORK_ERROR;
                break;
            case 1001:
                result = AdErrorResult.NO_FILLED_AD;
                break;
            case 1002:
                result = AdErrorResult.NOT_ALLOWED_MINIMUM_INTERVAL;
                break;
            case 2000:
                result = AdErrorResult.SERVER_ERROR;
                break;
            case 2001:
                result = AdErrorResult.INTERNAL_ERROR;
                break;
            case 3001:
                result = AdErrorResult.MEDIATION_ERROR;
                break;
            default:
                result = AdErrorResult.UNKNOWN_ERROR;
                break;
        }
        return result;
    }

    @Override
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener listener) {
        super.registerAdViewLoadResultListener(listener);
    }

    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener listener) {
        super.registerInterstitialAdResultListener(listener);
    }

	@Override
    public void registerRewardedAdResultListener(RewardedAdResultListener listener) {
        super.registerRewardedAdResultListener(listener);
    }

    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener listener) {
        super.registerBannerAdResultListener(listener);
    }


    @Override
    public void onDestroy() {
    }

    // Close-button handler of the service content ad view.
    private static void closeServiceContentAdView(POAdvertisementImpFANBidding _this, View view) {
        // Reports the close only when a native ad view listener is registered. Without one, the
        // click is ignored.
        if (_this.mADViewResultListener != null) {
            _this.mADViewResultListener.onAdClosed();
        }
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        return false;
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo info) {
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo advertiseInfo) {
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo advertiseInfo) {

        // This vendor does not serve rewarded ads, so the request is answered as a failure at
        // once. With no rewarded listener registered, the request is dropped and nobody is told.
        if (mRewardedAdResultListener != null) {
            mRewardedAdResultListener.onFailLoadRewardedAd(this, AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public void showInterstitialAd() {
    }
}
