/*
 * Drives native ad loading for one show location. requestAd asks mediation for a network, clears
 * the previous view and registers this loader as that network's load listener. Results come back
 * through the listener callbacks: a failure whose error mediation accepts loops back into
 * requestAd with the failed network, and any other failure goes to mAdViewLoadListener. A success
 * stores the view that isAvailableAdShow and getAdView report, while subclasses supply the ad type
 * and layout info.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.service.data.RewardedAdData;

abstract class PoADNativeViewLoader extends PoADViewLoader implements POAdvertisementInterface.NativeAdViewLoadResultListener
{
    /**
     * Set to true once a request has gone straight to a network; nothing in these loaders sets it
     * back to false.
     */
    protected boolean mIsRequestAd;
    private PoFBAdBiddingLoader mFBAdBiddingLoader;

    PoADNativeViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation location)
    {
        super(context, location);
        mFBAdBiddingLoader = new PoFBAdBiddingLoader(context);
    }

    @Override
    public boolean isAvailableAdShow()
    {
        return mLoadAdView != null;
    }

    @Override
    public void showAd()
    {

    }

    @Override
    public void requestAd()
    {
        // Starts from the top of the mediation priority.
        requestAd(null);
    }

    public boolean isRemainAdFreeTime()
    {
        // True when RewardedAdData reports ad-removal time left for 200 or for 300.
        return RewardedAdData.remainRemoveAdTime(mContext, 200) || RewardedAdData.remainRemoveAdTime(mContext, 300);
    }

    private void requestAd(POAdvertisementInterface poAdvertisementInterface)
    {
        //중간 광고 컨트롤 하는 부분에서 네트워크 우선으로 출력하는 부분 처리
        POAdvertisementInterface newADInterface = mPoAdMediation.mediationAdNetwork(poAdvertisementInterface, getAdType());
        // Mediation had nothing to offer, so the chain ends here without telling
        // mAdViewLoadListener of any failure.
        if (newADInterface == null)
        {
            return;
        }
        // Cleared before the new request so isAvailableAdShow stays false until onSuccessLoadAd
        // stores the next view.
        mLoadAdView = null;
        if (!checkBiddingRequest(newADInterface))
        {
            requestNativeAd(newADInterface);
            mIsRequestAd = true;
        }
    }

    private boolean checkBiddingRequest(final POAdvertisementInterface poAdvertisementInterface)
    {
        return false;
    }

    private void requestNativeAd(POAdvertisementInterface poAdvertisementInterface)
    {
        // The listener is registered before the request so that a result delivered at once still
        // reaches this loader.
        poAdvertisementInterface.registerAdViewLoadResultListener(this);
        poAdvertisementInterface.requestNativeAD(getAdvertiseInfo());
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface poAdvertisementInterface, POAdvertisementDefine.AdErrorResult adErrorResult)
    {
        // An error that mediation accepts moves on to the next network by handing the failed
        // interface back to requestAd; any other error goes straight to mAdViewLoadListener.
        PoAdLogUtils.LOGD(TAG, "onFailLoadNativeAd : " + adErrorResult);
        // Mediation
        if (mPoAdMediation.isAvailableErrorForMediation(adErrorResult))
            requestAd(poAdvertisementInterface);
        else if (mAdViewLoadListener != null)
            mAdViewLoadListener.onFailLoadNativeAd(poAdvertisementInterface, adErrorResult);
    }

    @Override
    public void onAdClicked()
    {
        PoAdLogUtils.LOGD(TAG,"onAdClicked");
        if (mAdViewLoadListener != null)
            mAdViewLoadListener.onAdClicked();
    }

    @Override
    public void onAdClosed()
    {
        PoAdLogUtils.LOGD(TAG,"onAdClosed");

        if (mAdViewLoadListener != null)
            mAdViewLoadListener.onAdClosed();
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface poAdvertisementInterface, View adview)
    {
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "onSuccessLoadAd " + mAdGroupInfo.showLocation.toString());
        // Stored before the listener is told, so a listener that calls getAdView or
        // isAvailableAdShow already sees the new view.
        mLoadAdView = adview;

        if (mAdViewLoadListener != null)
            mAdViewLoadListener.onSuccessLoadAd(poAdvertisementInterface, mLoadAdView);

        // After a successful load from the FANBIDDING vendor, that vendor type is dropped from the
        // group's priority map.
        if (poAdvertisementInterface.getAdVendor() == POAdvertisementDefine.AdVendor.FANBIDDING)
        {
            if(mAdGroupInfo.mapVendorPriorityList.containsKey(PoAdvertisementGroupInfo.PoAdVendorType.FANBIDDING))
            {
                mAdGroupInfo.mapVendorPriorityList.remove(PoAdvertisementGroupInfo.PoAdVendorType.FANBIDDING);
            }
        }
    }

    public boolean isRequestedAd()
    {
        return mIsRequestAd;
    }
}
