/*
 * Abstract base for one ad vendor's adapter. Subclasses supply unit IDs, conversion of error
 * codes, and request methods for native, interstitial, rewarded and banner ads. Each format has
 * its own listener field, which callers set through the register methods. The constructor calls
 * registerADUnitId, so a subclass override runs before that subclass's own field initializers and
 * constructor body.
 */
package com.privenex.advertisement.adinterface.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public abstract class POAdvertisementInterface implements InterstitialAdInterface
{
    /**
     * Holds one unit ID string per ad type; registerADUnitId fills it during construction.
     */
    @NonNull
    protected HashMap<POAdvertisementDefine.AdType, String> mAdUnitIDMap =  new HashMap<>();

    @Nullable
    protected NativeAdViewLoadResultListener mADViewResultListener;

    @Nullable
    public InterstitialAdResultListener mInterstitialAdResultListener;

    @Nullable
    public RewardedAdResultListener mRewardedAdResultListener;

    @Nullable
    protected BannerAdViewLoadResultListener mBannerAdViewLoadResultListener;

    @NonNull
    public Context mContext;

    /**
     * mContext is assigned first, so a registerADUnitId override can use it. Fields declared in
     * the subclass are still at their default values at that point.
     */
    public POAdvertisementInterface(@NonNull final Context context)
    {
        mContext = context;
        registerADUnitId();
    }

    /**
     * Each register method replaces the single listener kept for its format, and passing null
     * clears it.
     */
    public void registerAdViewLoadResultListener(final NativeAdViewLoadResultListener adViewResultListener)
    {
        mADViewResultListener = adViewResultListener;
    }

    public void registerInterstitialAdResultListener(final InterstitialAdResultListener interstitialAdResultListener)
    {
        mInterstitialAdResultListener = interstitialAdResultListener;
    }

    public void registerRewardedAdResultListener(final RewardedAdResultListener rewardedAdResultListener)
    {
        mRewardedAdResultListener = rewardedAdResultListener;
    }

    public void registerBannerAdResultListener(final BannerAdViewLoadResultListener bannerListener)
    {
        mBannerAdViewLoadResultListener = bannerListener;
    }

    ///
    /// abstract
    ///
    protected abstract void registerADUnitId();

    /**
     * Converts a vendor-specific integer error code into the AdErrorResult type that the failure
     * callbacks accept.
     */
    protected abstract POAdvertisementDefine.AdErrorResult convertAdResultCode(final int errorcode);

    abstract public void requestNativeAD(final POAdvertisementInfo adinfo);

    @Override
    abstract public POAdvertisementDefine.AdVendor getAdVendor();

    @Override
    abstract public void requestInterstitialAd(final POAdvertisementInfo adinfo);

    abstract public void requestRewardedAd(final POAdvertisementInfo adinfo);

    abstract public void requestBannerAD(final POAdvertisementInfo adinfo);

    abstract public void onDestroy();

    /**
     * Returns an Observable that emits one value after 1 ms. In RxJava 1, timer uses the
     * computation scheduler unless one is given.
     */
    protected Observable<Long>  getTimerObserable()
    {
        return Observable.timer(1, TimeUnit.MILLISECONDS);
    }

    public interface NativeAdViewLoadResultListener
    {
        void onSuccessLoadAd(@NonNull final POAdvertisementInterface ad, @Nullable final View adView);
        void onFailLoadNativeAd(@NonNull final POAdvertisementInterface ad, @Nullable POAdvertisementDefine.AdErrorResult error);
        void onAdClicked();
        void onAdClosed();
    }

    /**
     * Unlike the native listener, this click callback receives the adapter, and there is no close
     * callback.
     */
    public interface BannerAdViewLoadResultListener
    {
        void onSuccessLoadAd(@NonNull final POAdvertisementInterface ad, @Nullable final View adView);
        void onFailLoadAd(@NonNull final POAdvertisementInterface ad, @Nullable POAdvertisementDefine.AdErrorResult error);
        void onAdClicked(@NonNull final POAdvertisementInterface ad);
    }

    public interface InterstitialAdResultListener
    {
        /**
         * This class implements InterstitialAdInterface, so an adapter can pass itself here. The
         * parameter is nullable.
         */
        void onLoadInterstitialAd(@Nullable final InterstitialAdInterface interstitialAd);
        void onFailLoadInterstitialAd(@NonNull final POAdvertisementInterface ad, @Nullable POAdvertisementDefine.AdErrorResult error);
        void onShowInterstitialAd();
        void onInterstitialAdClosed();
        void onInterstitialAdClick();
    }

    public interface RewardedAdResultListener
    {
        void onLoadRewardedAd(@Nullable final RewardedAdInterface rewardedAd);
        void onFailLoadRewardedAd(@NonNull final POAdvertisementInterface ad, @Nullable POAdvertisementDefine.AdErrorResult error);
        void onRewardedAdStarted();
        void onRewarded();
        void onRewardedAdClosed();
    }
}
