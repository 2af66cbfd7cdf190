/*
 * Loads and shows interstitial ads through mediation, and the loader acts as its own result
 * listener. requestAd asks the mediation for a network, registers this loader with it and sends
 * the request. A load failure with a mediation-eligible error moves on to the next network; other
 * errors go to the outer listener. The loaded interface is kept, and showAd checks user status,
 * ad-free time, cache expiry and the checker before it shows anything. The checker and the volume
 * controller are told of loads, shows and closes, and the outer listener, when set, receives each
 * event.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.advolume.AdVolumeController;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.advertisement.mediation.PoInterstitialAdChecker;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.util.DeviceUtil;

public class PoInterstitialAdLoader extends PoADViewLoader implements POAdvertisementInterface.InterstitialAdResultListener {
    /**
     * Set by onLoadInterstitialAd and null until the first successful load. While it is null,
     * showAd does nothing and isAvailableAdShow returns false.
     */
    @Nullable private InterstitialAdInterface       mLoadedInterstitialAdInterface;
    @NonNull private PoInterstitialAdChecker        mInterstitialAdCheck;
    @NonNull private AdVolumeController             mAdVolumeController;
    private PoFBAdBiddingLoader mFBAdBiddingLoader;
    // Start time of a reload after cache expiry, used to log how long the reload took.
    private long mReLoadIntersitialTime;
    /**
     * Set only by the expired-cache reload in showAd. onLoadInterstitialAd then shows the new ad
     * at once and clears this flag.
     */
    private boolean mWillShowAdAfterLoadAd;

    public PoInterstitialAdLoader( Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation ) {
        super( context, showLocation );
        mInterstitialAdCheck = new PoInterstitialAdChecker( context, mAdGroupInfo );
        mAdVolumeController = new AdVolumeController( context );
        mFBAdBiddingLoader = new PoFBAdBiddingLoader(context);
    }

    @Override
    public void requestAd() {
        // Starts from the top of the mediation priority.
        requestAd( null );
    }

    @Override
    public boolean isAvailableAdShow() {
        // All three must hold: an ad was loaded, the interface still reports it as loaded, and the
        // checker allows a show now.
        return mLoadedInterstitialAdInterface != null
                && mLoadedInterstitialAdInterface.isInterstitialAdLoaded()
                && mInterstitialAdCheck.isAvailableShowAd();
    }

    @Override
    public void showAd() {
        // Users flagged not to see ads, or time still left in the ad-free period, end the call
        // before any cache or reload check.
        if ( PoLinkUserInfo.getInstance().isAdDoNotShowUser()
                || mInterstitialAdCheck.isRemainAdFreeTime() )
            return;



        if( mLoadedInterstitialAdInterface != null ) {
            POAdvertisementDefine.AdVendor vendor = mLoadedInterstitialAdInterface.getAdVendor();

            // A reload needs all three: an expired cache, a vendor that is one of the two FAN
            // values, and a working network. With no network the code falls through to the normal
            // checks and may show the cached ad.
            if ( mInterstitialAdCheck.isExpiredAdCacheTime(vendor) && ( vendor.equals(POAdvertisementDefine.AdVendor.FAN) || vendor.equals(POAdvertisementDefine.AdVendor.FAN_SECOND) ) && DeviceUtil.isNetworkEnable(mContext) ) {
                // Cache has expired: load a fresh ad and show it once it has loaded
                PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "Expired FAN Ad Interstial CacheTime");
                // The request goes to the same interface that loaded before, not through
                // mediation. This loader was registered as its listener when it was first
                // requested, so the result arrives in onLoadInterstitialAd.
                mLoadedInterstitialAdInterface.requestInterstitialAd(getAdvertiseInfo());
                mWillShowAdAfterLoadAd = true;
                mReLoadIntersitialTime = System.currentTimeMillis();
                return;
            } else if ( mInterstitialAdCheck.isExpiredAdCacheTime(vendor) && vendor.equals(POAdvertisementDefine.AdVendor.SMAATO) && DeviceUtil.isNetworkEnable(mContext) ) {
                // Cache has expired: load a fresh ad and show it once it has loaded
                PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "Expired SMAATO Ad Interstial CacheTime");
                // Same reload path for the SMAATO vendor value. The show is deferred through the
                // flag, and the start time is kept for the reload log.
                mLoadedInterstitialAdInterface.requestInterstitialAd(getAdvertiseInfo());
                mWillShowAdAfterLoadAd = true;
                mReLoadIntersitialTime = System.currentTimeMillis();
                return;
            }

            // The checker can still block a show even when the cache has not expired or no reload
            // applied.
            if( ! mInterstitialAdCheck.isAvailableShowAd() ) {
                return;
            }

            // The ad is shown only if the interface still reports it as loaded; otherwise the call
            // ends with nothing shown.
            if ( mLoadedInterstitialAdInterface.isInterstitialAdLoaded() ) {
                mLoadedInterstitialAdInterface.showInterstitialAd();
                mAdVolumeController.onShowAd();
            }
        }
    }

    private void requestInterstitialAd(POAdvertisementInterface adNetworkInterface) {
        // The listener is registered before the request so that the load, fail and show callbacks
        // reach this loader.
        adNetworkInterface.registerInterstitialAdResultListener( this );
        adNetworkInterface.requestInterstitialAd( getAdvertiseInfo() );
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, mAdGroupInfo.showLocation.toString()+": InterstitialAd Ad Request. adType : " + adNetworkInterface.getAdVendor());
    }

    // Used by the bid listener to start the interstitial request.
    static void requestInterstitialAd(PoInterstitialAdLoader loader, POAdvertisementInterface adNetworkInterface) {
        loader.requestInterstitialAd( adNetworkInterface );
    }

    private void requestAd(POAdvertisementInterface curAdInterface) {
        // Passing the interface that just failed lets mediation choose the network after it. A
        // null result means none is left, and then nothing is requested and no failure is
        // reported.
        POAdvertisementInterface adNetworkInterface = mPoAdMediation.mediationAdNetwork( curAdInterface, getAdType() );
        if ( adNetworkInterface == null ) {
            return;
        }

        // checkBiddingRequest returns false, so the request goes straight to
        // requestInterstitialAd.
        if ( ! checkBiddingRequest( adNetworkInterface ) )
            requestInterstitialAd( adNetworkInterface );
    }

    private boolean checkBiddingRequest(POAdvertisementInterface adNetworkInterface) {
        return false;
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        return null;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.INTERSTITIAL;
    }

    @Override
    public void onShowInterstitialAd() {
        PoAdLogUtils.LOGD( TAG, "onShowAd" );
        // The checker is updated first, then the volume controller, and only then the outer
        // listener is told.
        mInterstitialAdCheck.onShowInterstitialAd();
        mAdVolumeController.onShowAd();

        if ( mInterstitialAdResultListener != null )
            mInterstitialAdResultListener.onShowInterstitialAd();
    }

    @Override
    public void onLoadInterstitialAd( InterstitialAdInterface adInterface ) {
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "onLoadInterstitialAd ");
        // The checker records the load before the interface is stored and before the outer
        // listener receives it.
        mInterstitialAdCheck.onLoadedInterstitialAd();
        mLoadedInterstitialAdInterface = adInterface;

        if ( mInterstitialAdResultListener != null )
            mInterstitialAdResultListener.onLoadInterstitialAd( mLoadedInterstitialAdInterface );

        // This branch runs only after the expired-cache reload in showAd. The new ad is shown at
        // once, and the flag is cleared so later loads are not shown automatically. The elapsed
        // time is then logged; for example, a reload started at 1000 ms and loaded at 1800 ms logs
        // 800.
        if(mWillShowAdAfterLoadAd) {
            if (mLoadedInterstitialAdInterface != null)
                mLoadedInterstitialAdInterface.showInterstitialAd();

            mWillShowAdAfterLoadAd = false;

            PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "FAN ad reload time - " + (System.currentTimeMillis() - mReLoadIntersitialTime));
        }
    }

    @Override
    public void onFailLoadInterstitialAd( POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult) {
        PoAdLogUtils.LOGD( TAG, "onFailLoadInterstitialAd : " + errorResult );

        // Mediation
        if ( mPoAdMediation.isAvailableErrorForMediation( errorResult ) )
            requestAd( adInterface );
        else if ( mInterstitialAdResultListener != null )
            mInterstitialAdResultListener.onFailLoadInterstitialAd( adInterface, errorResult );
    }

    @Override
    public void onInterstitialAdClosed() {
        PoAdLogUtils.LOGD( TAG, "onInterstitialAdClosed " );

        // The outer listener is told before the volume controller and the checker record the
        // close.
        if ( mInterstitialAdResultListener != null )
            mInterstitialAdResultListener.onInterstitialAdClosed();

        mAdVolumeController.onCloseAd();
        mInterstitialAdCheck.onCloseInterstitialAd();
    }

    @Override
    public void onInterstitialAdClick() {
        // Clicks change no state here; they are only passed on to the outer listener when one is
        // set.
        if ( mInterstitialAdResultListener != null )
            mInterstitialAdResultListener.onInterstitialAdClick();
    }
}
