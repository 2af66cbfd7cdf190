/*
 * Loads and shows standard rewarded video ads through mediation, and the loader acts as its own
 * result listener. requestAd asks mediation for a network, registers this loader and sends the
 * request. A failure with a mediation-eligible error moves on to the next network. The outer
 * rewarded listener, when set, gets load, close and reward events, and gets a failure only when
 * the error is not eligible or no network remains. Unlike the ad-free loader, it touches no volume
 * controller and records no show in the ad log.
 */
package com.privenex.advertisement.loader;

import android.content.Context;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public class PoRewardedAdLoader extends PoADViewLoader implements POAdvertisementInterface.RewardedAdResultListener {
    public  static final String TAG = PoRewardedAdLoader.class.getSimpleName();

    /**
     * Replaced on every load callback. While it is null, showAd does nothing and isAvailableAdShow
     * returns false.
     */
    private RewardedAdInterface mLoadedRewardedAdInterface;

    public PoRewardedAdLoader( Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation ) {
        super( context, showLocation );
    }

    @Override
    public void requestAd() {
        // Without group info nothing is requested, because the private requestAd reads
        // mAdGroupInfo.showLocation for its log lines.
        if ( mAdGroupInfo == null ) {
            return;
        }

        requestAd( null );
    }

    @Override
    public boolean isAvailableAdShow() {
        return mLoadedRewardedAdInterface != null && mLoadedRewardedAdInterface.isRewardedAdLoaded();
    }

    @Override
    public void showAd() {
        // With no ad loaded the call returns without showing anything or telling the listener.
        if ( mLoadedRewardedAdInterface != null && mLoadedRewardedAdInterface.isRewardedAdLoaded() )
            mLoadedRewardedAdInterface.showRewardedAd();
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        return new POAdvertisementInfo.Builder( mContext, getAdType() )
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.REWARDED_VIDEO;
    }

    /**
     * Returns whether a request was sent. A null network from mediation is logged and returns
     * false, which lets onFailLoadRewardedAd report the failure.
     */
    private boolean requestAd(POAdvertisementInterface curAdInterface ) {
        POAdvertisementInterface adNetworkInterface = mPoAdMediation.mediationAdNetwork( curAdInterface, getAdType() );
        if ( adNetworkInterface == null ) {
            PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, mAdGroupInfo.showLocation.toString()+": Rewarded next mediationAdNetwork null !!!");
            return false;
        }
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, mAdGroupInfo.showLocation.toString()+": Rewarded Request. adType : " + adNetworkInterface.getAdVendor() );
        // The listener is registered before the request so that the callbacks reach this loader.
        adNetworkInterface.registerRewardedAdResultListener( this );
        adNetworkInterface.requestRewardedAd( getAdvertiseInfo() );
        return true;
    }

    @Override
    public void onRewardedAdStarted() {
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "onRewardedAdStarted");
    }

    @Override
    public void onLoadRewardedAd(RewardedAdInterface adInterface) {
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "onLoadRewardedAd");
        mLoadedRewardedAdInterface = adInterface;

        if ( mRewardedAdListener != null )
            mRewardedAdListener.onLoadRewardedAd( adInterface );
    }

    @Override
    public void onFailLoadRewardedAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult) {
        PoAdLogUtils.LOGD( TAG, "onFailLoadRewardedAd : " + errorResult );

        // Mediation
        if ( mPoAdMediation.isAvailableErrorForMediation( errorResult ) ) {
            // For example, an eligible error with no network left makes requestAd return false, so
            // the listener still gets the original interface and error. If another network is
            // available, only the new request is sent.
            if ( ! requestAd( adInterface ) ) {
                if ( mRewardedAdListener != null )
                    mRewardedAdListener.onFailLoadRewardedAd( adInterface, errorResult );
            }
        } else {
            if ( mRewardedAdListener != null )
                mRewardedAdListener.onFailLoadRewardedAd( adInterface, errorResult );
        }
    }

    @Override
    public void onRewardedAdClosed() {
        PoAdLogUtils.LOGD( TAG, "onRewardedAdClosed" );
        // A close is only passed on; nothing in this loader is reset.
        if ( mRewardedAdListener != null )
            mRewardedAdListener.onRewardedAdClosed();
    }

    @Override
    public void onRewarded() {
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "onRewarded");
        if ( mRewardedAdListener != null )
            mRewardedAdListener.onRewarded();
    }
}
