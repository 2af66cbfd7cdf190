/*
 * Vendor implementation for FAN that supplies placement IDs and its own error-code mapping, while
 * its native, interstitial and banner requests return without loading or calling back.
 * registerADUnitId picks one of two placement tables from the isFlavourLGE flag. A rewarded
 * request fails at once with NOT_IMPLEMENT_ERROR, and isInterstitialAdLoaded is always false, so
 * callers that check before showing never show an ad from this vendor.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.util.PoLinkServiceUtil;

public class POAdvertisementImpFAN extends POAdvertisementInterface {
    public static String TAG = POAdvertisementImpFAN.class.getSimpleName();

    private Handler mHandler = new Handler();

    public POAdvertisementImpFAN(Context context) {
        super(context);
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.FAN;
    }

    @Override
    protected void registerADUnitId() {
        // Each branch fills the same eight ad types, and neither registers a rewarded type; in the
        // else table NATIVE_SETTING reuses the NATIVE_HOME_CARD placement, whereas the flavour
        // table gives it a placement of its own.
        if(PoLinkServiceUtil.isFlavourLGE() == true) {
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_HOME_CARD, "YOUR_LGE_FAN_PLACEMENT_ID_1");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, "YOUR_LGE_FAN_PLACEMENT_ID_1");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, "YOUR_LGE_FAN_PLACEMENT_ID_2");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG, "YOUR_LGE_FAN_PLACEMENT_ID_3");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, "YOUR_LGE_FAN_PLACEMENT_ID_4");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.BANNER, "YOUR_LGE_FAN_PLACEMENT_ID_5");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_SETTING, "YOUR_LGE_FAN_PLACEMENT_ID_6");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_DOC_MENU, "YOUR_LGE_FAN_PLACEMENT_ID_7");
        } else {
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_HOME_CARD, "YOUR_FAN_PLACEMENT_ID_1");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, "YOUR_FAN_PLACEMENT_ID_1");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, "YOUR_FAN_PLACEMENT_ID_2");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG, "YOUR_FAN_PLACEMENT_ID_3");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, "YOUR_FAN_PLACEMENT_ID_4");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.BANNER, "YOUR_FAN_PLACEMENT_ID_5");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_SETTING, "YOUR_FAN_PLACEMENT_ID_1");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_DOC_MENU, "YOUR_FAN_PLACEMENT_ID_6");
        }
    }

    /**
     * Overrides the inherited conversion with this vendor's codes; for example, 1001 gives
     * NO_FILLED_AD and 3001 gives MEDIATION_ERROR, while any unlisted code, such as 0 or 3000,
     * falls through to UNKNOWN_ERROR.
     */
    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int errorCode) {

        switch (errorCode) {
            case 1000: return POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
            case 1001: return POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
            case 1002: return POAdvertisementDefine.AdErrorResult.NOT_ALLOWED_MINIMUM_INTERVAL;
            case 2000: return POAdvertisementDefine.AdErrorResult.SERVER_ERROR;
            case 2001: return POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
            case 3001: return POAdvertisementDefine.AdErrorResult.MEDIATION_ERROR;
            default: return POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
        }
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo advertisementInfo) {
    }

    private static void closeServiceContentAdView(POAdvertisementImpFAN object, View view) {
        if(object.mADViewResultListener != null) {
            object.mADViewResultListener.onAdClosed();
        }
    }

    private static void closeAppInstallAdView(POAdvertisementImpFAN object, View view) {
        if(object.mADViewResultListener != null) {
            object.mADViewResultListener.onAdClosed();
        }
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {
    }
    
    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        // The failure is reported synchronously, inside this call, so a caller's listener may run
        // before requestRewardedAd returns; with no listener set, the request ends with no signal
        // at all.
        if(mRewardedAdResultListener != null) {
            mRewardedAdResultListener.onFailLoadRewardedAd(POAdvertisementImpFAN.this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // Constant false, regardless of any earlier requestInterstitialAd call.
        return false;
    }

    @Override
    public void showInterstitialAd() {
    }

    @Override
    public void onDestroy() {
    }

}
