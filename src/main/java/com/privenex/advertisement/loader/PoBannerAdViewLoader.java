/*
 * Loads banner ads for one show location and keeps replacing them. requestAd destroys the current
 * network interface, asks mediation for the next one and requests a banner from it with this
 * loader as result listener. Errors that mediation accepts retry with the next network, and others
 * go to mBannerAdViewLoadListener. Each success stores the view and starts the refresh timer, and
 * OnTick, the scheduler callback, calls requestAd again from the top of the priority.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.service.data.RewardedAdData;

public class PoBannerAdViewLoader extends PoADViewLoader implements POAdvertisementInterface.BannerAdViewLoadResultListener
{
    /**
     * The network interface that the latest request went to; it is destroyed before the next
     * request and in onDestroy.
     */
    @Nullable
    private POAdvertisementInterface mCurrentADInterface;
    private PoFBAdBiddingLoader mFBAdBiddingLoader;

    public PoBannerAdViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation location)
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
        // Checks only 300, whereas the native loaders also check 200.
        return RewardedAdData.remainRemoveAdTime(mContext, 300);
    }

    private void requestAd(POAdvertisementInterface poAdvertisementInterface)
    {
        if (mCurrentADInterface != null)
        {
            // The previous interface is torn down first, including the one that just failed when
            // mediation falls back to the next network.
            mCurrentADInterface.onDestroy();
        }
        //중간 광고 컨트롤 하는 부분에서 네트워크 우선으로 출력하는 부분 처리
        POAdvertisementInterface newADInterface = mPoAdMediation.mediationAdNetwork(poAdvertisementInterface, getAdType());
        if (newADInterface == null)
        {
            // With no network left, nothing is requested and no failure is forwarded.
            return;
        }
        mCurrentADInterface = newADInterface;
        if (!checkBiddingRequest(mCurrentADInterface))
        {
            requestBannerAd(mCurrentADInterface);
        }
    }

    private boolean checkBiddingRequest(final POAdvertisementInterface poAdvertisementInterface)
    {
        return false;
    }

    private void requestBannerAd(POAdvertisementInterface poAdvertisementInterface)
    {
        // Registered before requestBannerAD so that results from this request come back to this
        // loader.
        poAdvertisementInterface.registerBannerAdResultListener(this);
        poAdvertisementInterface.requestBannerAD(getAdvertiseInfo());
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG,mAdGroupInfo.showLocation.toString() +  ": Banner Ad Request. adType : " + poAdvertisementInterface.getAdVendor());
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType()
    {
        return POAdvertisementDefine.AdType.BANNER;
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo()
    {
        return null;
    }

    @Override
    public void onFailLoadAd(POAdvertisementInterface poAdvertisementInterface, POAdvertisementDefine.AdErrorResult adErrorResult)
    {
        // The failed interface is passed back so that mediation can choose the network after it;
        // requestAd then destroys it before the next request.
        PoAdLogUtils.LOGD(TAG, "onFailLoadAd : " + adErrorResult);
        // Mediation
        if (mPoAdMediation.isAvailableErrorForMediation(adErrorResult))
            requestAd(poAdvertisementInterface);
        else if (mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onFailLoadAd(poAdvertisementInterface, adErrorResult);
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface poAdvertisementInterface, View adview)
    {
        PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "onSuccessLoadBannerAd ");
        mLoadAdView = adview;
        // Refresh is scheduled before the listener is told; with an autoRefresh of 60, the next
        // OnTick is scheduled at 60000.
        startRefresh(true);
        if (mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onSuccessLoadAd(poAdvertisementInterface, adview);
    }

    @Override
    public void onAdClicked(POAdvertisementInterface poAdvertisementInterface)
    {
        if (mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onAdClicked(poAdvertisementInterface);
    }

    @Override
    public void onDestroy()
    {
        if (mCurrentADInterface != null)
        {
            mCurrentADInterface.onDestroy();
        }
    }

    @Override
    public void OnTick()
    {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Starts again from the top of the mediation priority rather than from the network that
        // served the last banner.
        requestAd();
    }
}
