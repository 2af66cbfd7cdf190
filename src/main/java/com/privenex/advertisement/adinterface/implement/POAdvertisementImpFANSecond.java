/*
 * Variant of POAdvertisementImpFAN that keeps the parent's behaviour but reports the FAN_SECOND
 * vendor, fills its own placement table keyed by AdType and refuses every banner request. The
 * placement table depends on the build flavour checked through PoLinkServiceUtil, so the ad types
 * a caller can request differ between LGE and other builds.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;

import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.util.PoLinkServiceUtil;

public class POAdvertisementImpFANSecond extends POAdvertisementImpFAN {

    /**
     * Passes the Context straight to the FAN parent, which holds the rest of the setup.
     */
    public POAdvertisementImpFANSecond(Context oContext) {
        super(oContext);
    }



    @Override
    public AdVendor getAdVendor() {
        return AdVendor.FAN_SECOND;
    }

    @Override
    protected void registerADUnitId() {
       // LGE builds map five ad types. Other builds map seven, adding NATIVE_SETTING and
       // NATIVE_DOC_MENU, so under LGE those two types have no entry in the map. In both branches
       // NATIVE_HOME_CARD and NATIVE_MY_POLARIS_DRIVE share one placement value.
       if (PoLinkServiceUtil.isFlavourLGE()) {
           mAdUnitIDMap.put(AdType.NATIVE_HOME_CARD,               "FAN_PLACEMENT_ID_LGE_NATIVE");
           mAdUnitIDMap.put(AdType.NATIVE_MY_POLARIS_DRIVE,        "FAN_PLACEMENT_ID_LGE_NATIVE");
           mAdUnitIDMap.put(AdType.NATIVE_EDITOR_ALLTIME,          "FAN_PLACEMENT_ID_LGE_EDITOR");
           mAdUnitIDMap.put(AdType.NATIVE_CLOSE_DIALOG,            "FAN_PLACEMENT_ID_LGE_CLOSE_DIALOG");
           mAdUnitIDMap.put(AdType.INTERSTITIAL,                   "FAN_PLACEMENT_ID_LGE_INTERSTITIAL");

        } else {
            mAdUnitIDMap.put(AdType.NATIVE_HOME_CARD,               "FAN_PLACEMENT_ID_NATIVE");
            mAdUnitIDMap.put(AdType.NATIVE_MY_POLARIS_DRIVE,        "FAN_PLACEMENT_ID_NATIVE");
            mAdUnitIDMap.put(AdType.NATIVE_EDITOR_ALLTIME,          "FAN_PLACEMENT_ID_EDITOR");
            mAdUnitIDMap.put(AdType.NATIVE_CLOSE_DIALOG,            "FAN_PLACEMENT_ID_CLOSE_DIALOG");
            mAdUnitIDMap.put(AdType.INTERSTITIAL,                   "FAN_PLACEMENT_ID_INTERSTITIAL");
            mAdUnitIDMap.put(AdType.NATIVE_SETTING,                 "FAN_PLACEMENT_ID_NATIVE");
            mAdUnitIDMap.put(AdType.NATIVE_DOC_MENU,                "FAN_PLACEMENT_ID_DOC_MENU");
        }
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {

        // Banners are not offered by this vendor variant, so a registered banner listener gets
        // NOT_IMPLEMENT_ERROR straight away. With no listener, the call has no effect.
        if ( mBannerAdViewLoadResultListener != null )
            mBannerAdViewLoadResultListener.onFailLoadAd(this, AdErrorResult.NOT_IMPLEMENT_ERROR);

        return;
    }

}
