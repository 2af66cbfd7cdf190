/*
 * Loads native ads for the close dialog with its own layout and view IDs, and remembers the
 * network interface that delivered the last success. refreshExpiedAd reuses that interface to
 * request a new ad directly, skipping mediation, and getAdVendor reports its vendor.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.office.link.R;

public class PoCloseNativeADViewLoader extends PoADNativeViewLoader
{
    /**
     * Null until the first successful load; it is set after the base class has stored the view and
     * notified the listener.
     */
    private POAdvertisementInterface mAdvertisementInterface;

    public PoCloseNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation location)
    {
        super(context, location);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo()
    {
        // Maps each native asset, such as the icon, title, media and call-to-action, to a view ID
        // in the close-dialog layout.
        return new POAdvertisementInfo.Builder(mContext, getAdType()).setLayoutID(R.layout.advertisement_close_context)
                .seticonImageID(R.id.adIcon)
                .settitleID(R.id.adTitle)
                .setmainImageID(R.id.ad_image)
                .setMediaViewID(R.id.mediaViewContainer)
                .setcallToActionBtnID(R.id.ad_call_to_action)
                .setinstallStarsID(R.id.ad_stars)
                .setbodyTextID(R.id.ad_bodytext)
                .setStoreID(R.id.ad_store)
                .setMultiImageHolderID(R.id.scroll_image_holder)
                .setMediaID(R.id.ad_mediaview_container)
                .setRightPlaceAdBadgeID(R.id.ivFANAdBadge)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType()
    {
        return POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface poAdvertisementInterface, View adview)
    {
        super.onSuccessLoadAd(poAdvertisementInterface, adview);
        mAdvertisementInterface = poAdvertisementInterface;
    }

    public void refreshExpiedAd()
    {
        // Before any success there is no interface to reuse, so the call does nothing.
        if (mAdvertisementInterface != null)
        {
            // Cleared so that isAvailableAdShow is false until the new ad arrives through
            // onSuccessLoadAd.
            mLoadAdView = null;
            mAdvertisementInterface.registerAdViewLoadResultListener(this);
            mAdvertisementInterface.requestNativeAD(getAdvertiseInfo());
            PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, mAdGroupInfo.showLocation.toString() + ": Native Ad Request. adType : " + mAdvertisementInterface.getAdVendor());
        }
    }

    public POAdvertisementDefine.AdVendor getAdVendor()
    {
        if (mAdvertisementInterface != null)
        {
            return mAdvertisementInterface.getAdVendor();
        }
        // Null when no ad has loaded yet.
        return null;
    }
}
