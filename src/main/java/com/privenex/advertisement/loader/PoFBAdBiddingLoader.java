/*
 * Maps ad types to placement key strings and holds one bid listener. The constructor fills the map
 * for six ad types, and both the native and banner loaders create one instance in their
 * constructors.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

import java.util.HashMap;

public class PoFBAdBiddingLoader
{
    public static String TAG = "PoFBAdBiddingLoader";
    Context mContext;
    onBidListener mBidListener;

    /**
     * NATIVE_HOME_CARD and NATIVE_MY_POLARIS_DRIVE share one key; a type without an entry, such as
     * NATIVE_DOC_MENU, gives null from get.
     */
    @NonNull
    protected HashMap<POAdvertisementDefine.AdType, String> mAdUnitIDMap = new HashMap<>();

    public PoFBAdBiddingLoader(Context context)
    {
        this.mContext = context;
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_HOME_CARD, "FAN_PLACEMENT_ID_NATIVE_HOME");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, "FAN_PLACEMENT_ID_NATIVE_HOME");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, "FAN_PLACEMENT_ID_NATIVE_EDITOR");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG, "FAN_PLACEMENT_ID_NATIVE_CLOSE");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, "FAN_PLACEMENT_ID_INTERSTITIAL");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.BANNER, "FAN_PLACEMENT_ID_BANNER");
    }

    public void setBidListener(onBidListener bidListener)
    {
        // Replaces any earlier listener; only one is held at a time.
        this.mBidListener = bidListener;
    }

    public PoFBAdBiddingLoader requestNativeAd(POAdvertisementInfo advertisementInfo)
    {
        return null;
    }

    public PoFBAdBiddingLoader requestInterstitialAd(final POAdvertisementInfo interstitialAdInfo)
    {
        return null;
    }

    public PoFBAdBiddingLoader requestBannerAd(final POAdvertisementInfo bannerAdInfo)
    {
        return null;
    }

    /**
     * Declares no methods, so an implementer, such as the loaders' bid listener objects, needs no
     * callbacks.
     */
    public interface onBidListener
    {
    }
}
