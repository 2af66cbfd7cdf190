/*
 * Adapts the Unity ad vendor to the shared advertisement interface for interstitial and rewarded
 * video ads. Native and banner requests fail at once with NOT_IMPLEMENT_ERROR. registerADUnitId
 * maps each ad type to a game id key chosen by build flavour. The show and readiness methods look
 * that key up and pass it to the UnityManager singleton. They also pass a fixed placement name:
 * "video" for interstitials and "rewardedVideo" for rewarded ads. The request methods for both ad
 * types have empty bodies.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.adinterface.implement.wrapper.UnityManager;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.util.PoLinkServiceUtil;

public class POAdvertisementImpUnity extends POAdvertisementInterface implements RewardedAdInterface {

    public static String TAG = POAdvertisementImpUnity.class.getSimpleName();

    // region Constructor
    public POAdvertisementImpUnity(@NonNull Context context) {
        super(context);
    }
    // endregion

    @Override
    protected void registerADUnitId() {
        // All three ad types share one key, and the LGE flavour swaps in its own key for all of
        // them.
        if(PoLinkServiceUtil.isFlavourLGE()) {
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL,		    "UNITY_GAME_ID_LGE");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO,	    "UNITY_GAME_ID_LGE");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO_ADFREE,"UNITY_GAME_ID_LGE");
        } else {
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL,		    "UNITY_GAME_ID");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO,	    "UNITY_GAME_ID");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO_ADFREE,"UNITY_GAME_ID");
        }
    }

    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int errorCode) {

        // maps the SDK's numeric error codes to ad error results
        switch (errorCode){
            case 0:
            case 1:
            case 2:
            case 3: {
                return POAdvertisementDefine.AdErrorResult.SDK_ERROR;
            }
            case 10: {
                return POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
            }
        }

        // Codes with no case above, such as 4 or -1, fall through to UNKNOWN_ERROR; for example, 2
        // gives SDK_ERROR and 10 gives INTERNAL_ERROR.
        return POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo adInfo) {
        // This vendor offers no native ads, so the request fails immediately when a listener is
        // registered and is otherwise dropped without notice.
        if(mADViewResultListener != null) {
            mADViewResultListener.onFailLoadNativeAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
        // Banner requests fail the same way, reported only if a banner listener is registered.
        if(mBannerAdViewLoadResultListener != null) {
            mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    // region Interstitial AD

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {
    }

    @Override
    public void showInterstitialAd() {
        // The placement "video" must match the one isInterstitialAdLoaded checks. UnityManager
        // keeps the app id and context from its first creation, so the key passed here has no
        // effect once an instance exists.
        UnityManager.getInstance(mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL),mContext).show(mContext, "video");
    }

    /**
     * Tells the given instance's interstitial listener, if one is registered, that an interstitial
     * has loaded.
     */
    private static void notifyInterstitialLoaded(POAdvertisementImpUnity unity, Long value) {
        if(unity.mInterstitialAdResultListener != null) {
            unity.mInterstitialAdResultListener.onLoadInterstitialAd(unity);
        }
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // Readiness is asked for the same "video" placement that showInterstitialAd uses.
        return UnityManager.getInstance(mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL),mContext).isReady("video");
    }

    // endregion

    @Override
    public void onDestroy() {
    }

    // region Rewarded AD
    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
    }

    @Override
    public boolean isRewardedAdLoaded() {
        // Uses the REWARDED_VIDEO key with the "rewardedVideo" placement; the
        // REWARDED_VIDEO_ADFREE key is not looked up here.
        boolean isLoad = UnityManager.getInstance(mAdUnitIDMap.get(POAdvertisementDefine.AdType.REWARDED_VIDEO),mContext).isReady("rewardedVideo");
        return isLoad;
    }

    @Override
    public void showRewardedAd() {
        // Shows the same "rewardedVideo" placement whose readiness isRewardedAdLoaded reports.
        UnityManager.getInstance(mAdUnitIDMap.get(POAdvertisementDefine.AdType.REWARDED_VIDEO),mContext).show(mContext, "rewardedVideo");
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.UNITY;
    }

    @Override
    public void registerRewardedAdResultListener(RewardedAdResultListener rewardedAdResultListener) {

        super.registerRewardedAdResultListener(rewardedAdResultListener);
    }
    // endregion
}
