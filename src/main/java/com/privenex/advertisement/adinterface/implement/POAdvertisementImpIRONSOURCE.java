/*
 * Ad vendor adapter for the IRONSOURCE vendor, where only interstitial ads get a registered key,
 * chosen by build flavour. Native, banner and rewarded requests fail at once with
 * NOT_IMPLEMENT_ERROR through whichever matching listener is registered. Interstitial requests and
 * showing do nothing, and isInterstitialAdLoaded reports false. The inner InterstitialListener
 * passes load, show, click and close events on to mInterstitialAdResultListener on the Android
 * main thread through one-millisecond RxJava timers. Vendor error codes are mapped to
 * AdErrorResult values, with INTERNAL_ERROR for anything unlisted.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.util.PoLinkServiceUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class POAdvertisementImpIRONSOURCE extends POAdvertisementInterface {
    public static String TAG = POAdvertisementImpIRONSOURCE.class.getSimpleName();

    public POAdvertisementImpIRONSOURCE(Context oContext) {
        super(oContext);
    }

    @Override
    protected void registerADUnitId() {
        // Only the INTERSTITIAL type gets an entry, with a different key for LGE builds. Every
        // other AdType stays absent from the map.
        if (PoLinkServiceUtil.isFlavourLGE()) {
            mAdUnitIDMap.put(AdType.INTERSTITIAL, "IRONSOURCE_APP_KEY_LGE");

        } else {
            mAdUnitIDMap.put(AdType.INTERSTITIAL, "IRONSOURCE_APP_KEY");
        }
    }


    /**
     * Reports false in every case, since requestInterstitialAd never loads anything.
     */
    @Override
    public boolean isInterstitialAdLoaded() {
        return false;
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo info) {
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo advertiseInfo) {
        // Native ads are not offered here, so the failure goes to the native listener
        // synchronously, inside this call. Without a listener, nothing is reported.
        if (mADViewResultListener != null) {
            mADViewResultListener.onFailLoadNativeAd(this, AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
        return;
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo advertiseInfo) {
        // Same immediate NOT_IMPLEMENT_ERROR reply as for native ads, sent to the banner listener
        // if one is registered.
        if (mBannerAdViewLoadResultListener != null) {
            mBannerAdViewLoadResultListener.onFailLoadAd(this, AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
        return;
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo advertiseInfo) {
        // Rewarded ads are refused the same way, through the rewarded listener only when it is
        // set.
        if (mRewardedAdResultListener != null) {
            mRewardedAdResultListener.onFailLoadRewardedAd(this, AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
        return;
    }

    @Override
    public void showInterstitialAd() {
    }

    @Override
    protected AdErrorResult convertAdResultCode(int adErrorCode) {
        AdErrorResult result;
        // Several codes share a result: 501 and 510 both become SERVER_ERROR, 505 and 506 both
        // become INVALID_REQUEST, and 502, 524 and 526 all become INTERNAL_ERROR. For example, 520
        // yields NETWORK_ERROR and 509 yields NO_FILLED_AD.
        switch (adErrorCode) {

            case 501:
                result = AdErrorResult.SERVER_ERROR;
                break;
            case 502:
                result = AdErrorResult.INTERNAL_ERROR;
                break;
            case 505:
                result = AdErrorResult.INVALID_REQUEST;
                break;
            case 506:
                result = AdErrorResult.INVALID_REQUEST;
                break;
            case 508:
                result = AdErrorResult.SDK_ERROR;
                break;
            case 509:
                result = AdErrorResult.NO_FILLED_AD;
                break;
            case 510:
                result = AdErrorResult.SERVER_ERROR;
                break;

            case 520:
                result = AdErrorResult.NETWORK_ERROR;
                break;

            case 524:
                result = AdErrorResult.INTERNAL_ERROR;
                break;
            case 526:
                result = AdErrorResult.INTERNAL_ERROR;
                break;

            // Unknown codes such as 999 count as INTERNAL_ERROR here, whereas the FAN bidding
            // adapter reports UNKNOWN_ERROR for unlisted codes.
            default:
                result = AdErrorResult.INTERNAL_ERROR;
                break;
        }

        return result;
    }

    @Override
    public AdVendor getAdVendor() {
        return AdVendor.IRONSOURCE;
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

    private void updateGDPRConsent() {
    }

    @Override
    public void onDestroy() {
    }

    // Forwards interstitial callbacks to the registered listener on the main thread.
    private class InterstitialListener {

        //Invoked when the interstitial ad was loaded succesfully.
        public void onInterstitialAdReady() {
            // A one-millisecond timer observed on the Android main thread delivers the callback on
            // the UI thread, whatever thread called this method. The listener field is read when
            // the timer fires, so a listener removed during the delay is skipped.
            Observable.timer(1, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if ( mInterstitialAdResultListener != null ) {
                            mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpIRONSOURCE.this);
                        }
                    });
        }
        /**
         * Invoked when the interstitial ad was opened.
         */
        public void onInterstitialAdOpened() { }

        //Invoked when the ad was opened and is shown on the screen.
        public void onInterstitialAdShowSucceeded() {
            // Uses the same one-millisecond main-thread hop, so onShowInterstitialAd runs on the
            // UI thread. It is skipped if no listener is set when the timer fires.
            Observable.timer(1, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if ( mInterstitialAdResultListener != null ) {
                            mInterstitialAdResultListener.onShowInterstitialAd();
                        }
                    });
        }
        //Invoked when end user clicked on the interstitial ad.
        public void onInterstitialAdClicked() {

            // Click events take the same delayed main-thread path, with the null check made at
            // delivery time.
            Observable.timer(1, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if ( mInterstitialAdResultListener != null ) {
                            mInterstitialAdResultListener.onInterstitialAdClick();
                        }
                    });
        }
        //Invoked when the interstitial ad closed and the user goes back to the application screen.
        public void onInterstitialAdClosed() {
            // Close events are posted the same way, so listener code that updates views after the
            // ad closes runs on the main thread.
            Observable.timer(1, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if ( mInterstitialAdResultListener != null ) {
                            mInterstitialAdResultListener.onInterstitialAdClosed();
                        }
                    });
        }
    }
}
