/*
 * Loads and shows rewarded video ads of the ad-free type through mediation. The loader receives
 * the results itself and forwards them to an outer rewarded listener when one is set. Failures
 * with a mediation-eligible error move on to the next network. The listener hears of a failure
 * only when the error is not eligible or no network remains. The volume controller is told when
 * the ad starts, is shown and closes, and each show is recorded in the ad log as a reward ad.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.advolume.AdVolumeController;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public class PoRewardedAdFreeLoader extends PoADViewLoader implements POAdvertisementInterface.RewardedAdResultListener {
    /**
     * The tag is taken from PoRewardedAdLoader, so log lines from both rewarded loaders carry the
     * same tag.
     */
    public  static final String TAG = PoRewardedAdLoader.class.getSimpleName();

    /**
     * Replaced on every load callback, so it always holds the most recently loaded ad.
     */
    private RewardedAdInterface mLoadedRewardedAdInterface;
    @NonNull private AdVolumeController         mAdVolumeController;

    public PoRewardedAdFreeLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation ) {
        super(context, showLocation);
        mAdVolumeController = new AdVolumeController( context );
    }

    @Override
    public void requestAd() {
        // Without group info nothing is requested. The private requestAd would also read
        // mAdGroupInfo.showLocation for its log line.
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
        // Showing, the volume notice and the log record happen together, and only when an ad is
        // loaded.
        if ( mLoadedRewardedAdInterface != null && mLoadedRewardedAdInterface.isRewardedAdLoaded() ) {
            mLoadedRewardedAdInterface.showRewardedAd();
            mAdVolumeController.onShowAd();
            ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.REWARD, ADLogRecorder.AdCategoryDetail.NONE);
        }
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // Only the context and the ad type are set; no layout or view ids are given, unlike the
        // native loader.
        return new POAdvertisementInfo.Builder( mContext, getAdType() )
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.REWARDED_VIDEO_ADFREE;
    }

    /**
     * Returns whether a request was sent. onFailLoadRewardedAd uses this to decide whether to
     * report the failure, and false means mediation had no further network.
     */
    private boolean requestAd(POAdvertisementInterface curAdInterface ) {
        POAdvertisementInterface adNetworkInterface = mPoAdMediation.mediationAdNetwork( curAdInterface, getAdType() );
        if ( adNetworkInterface == null ) {
            return false;
        }
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, mAdGroupInfo.showLocation.toString()+": Rewarded Request. adType : " + adNetworkInterface.getAdVendor());
        // The listener is registered before the request so that every result reaches this loader.
        adNetworkInterface.registerRewardedAdResultListener( this );
        adNetworkInterface.requestRewardedAd( getAdvertiseInfo() );
        return true;
    }

    @Override
    public void onRewardedAdStarted() {
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "onRewardedAdStarted");
        // The volume controller is told again when playback starts, in addition to the notice in
        // showAd.
        mAdVolumeController.onShowAd();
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
            // For example, an eligible error with another network available sends a new request
            // and the listener is not told. An eligible error with no network left makes requestAd
            // return false, so the listener gets the original interface and error.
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
        if ( mRewardedAdListener != null )
            mRewardedAdListener.onRewardedAdClosed();

        // The outer listener is told before the volume controller records the close.
        mAdVolumeController.onCloseAd();
    }

    @Override
    public void onRewarded() {
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "onRewarded");
        if ( mRewardedAdListener != null )
            mRewardedAdListener.onRewarded();

    }
}
