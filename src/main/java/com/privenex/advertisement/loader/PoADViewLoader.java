/*
 * Holds the state that every ad loader shares for one show location: the group info looked up for
 * that location, a mediation object that picks networks in priority order, the last loaded view
 * and one nullable listener per ad format. Subclasses implement requestAd, showAd,
 * isAvailableAdShow, getAdType and getAdvertiseInfo. startRefresh schedules on a scheduler whose
 * listener is this loader, and subclasses re-request ads from OnTick.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.advertisement.mediation.PoAdMediation;
import com.privenex.advertisement.mediation.PoAdNoFillDataChecker;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.service.schedule.PoRXScheduler;
import com.privenex.service.schedule.PoScheduleListener;

public abstract class PoADViewLoader implements PoScheduleListener
{
    public static final String TAG = "PoADViewLoader";
    @NonNull
    protected Context mContext;
    @NonNull
    private PoRXScheduler mScheduler;

    @Nullable
    POAdvertisementInterface.NativeAdViewLoadResultListener mAdViewLoadListener;
    @Nullable
    PoScheduleListener mAdScheduleListener;
    @Nullable
    POAdvertisementInterface.RewardedAdResultListener mRewardedAdListener;
    @Nullable
    POAdvertisementInterface.InterstitialAdResultListener mInterstitialAdResultListener;
    @Nullable
    POAdvertisementInterface.BannerAdViewLoadResultListener mBannerAdViewLoadListener;
    /**
     * May be null when no group matches the location; startRefresh checks for that.
     */
    @Nullable
    PoAdvertisementGroupInfo mAdGroupInfo;

    @NonNull
    PoAdMediation mPoAdMediation;
    @Nullable
    View mLoadAdView;
    /**
     * Shared with mPoAdMediation, which receives it in the constructor.
     */
    @NonNull
    PoAdNoFillDataChecker mAdNoFillDataChecker;

    PoADViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation location)
    {
        this.mContext = context;
        mScheduler = new PoRXScheduler();
        // Built before the mediation object because that object takes it as an argument.
        mAdNoFillDataChecker = new PoAdNoFillDataChecker();
        mAdGroupInfo = POAdvertisementGroupUtil.getADGroupByLocaltion(location);
        mPoAdMediation = new PoAdMediation(mContext, mAdNoFillDataChecker);
        // Priorities come from the group info and are set before createADInterface builds the
        // network interfaces.
        mPoAdMediation.initAdMediationPriority(mAdGroupInfo);
        mPoAdMediation.createADInterface();
        // Runs last, so the scheduler gets this loader as its listener only once mediation is
        // ready.
        initScheduler();
    }

    public abstract void requestAd();
    public abstract void showAd();

    public abstract boolean isAvailableAdShow();

    protected abstract POAdvertisementDefine.AdType getAdType();
    protected abstract POAdvertisementInfo getAdvertiseInfo();

    public void setAdViewLoadListener(POAdvertisementInterface.NativeAdViewLoadResultListener adViewLoadListener)
    {
        this.mAdViewLoadListener = adViewLoadListener;
    }

    public void setBannerAdViewLoadListener(POAdvertisementInterface.BannerAdViewLoadResultListener bannerAdViewLoadListener)
    {
        this.mBannerAdViewLoadListener = bannerAdViewLoadListener;
    }

    public void setInterstitialAdResultListener(POAdvertisementInterface.InterstitialAdResultListener interstitialAdResultListener)
    {
        this.mInterstitialAdResultListener = interstitialAdResultListener;
    }

    public void setRewardedAdResultListener(POAdvertisementInterface.RewardedAdResultListener rewardedAdListener)
    {
        this.mRewardedAdListener = rewardedAdListener;
    }

    public void setAdScheduleListener(PoScheduleListener scheduleListener)
    {
        this.mAdScheduleListener = scheduleListener;
    }

    public PoAdvertisementGroupInfo getADGroupInfo()
    {
        return mAdGroupInfo;
    }

    public View getAdView()
    {
        return mLoadAdView;
    }

    public void onDestroy()
    {
    }

    /**
     * Sets this loader as the scheduler's tick listener; the constructor calls it once.
     */
    public void initScheduler()
    {
        mScheduler.setListener(this);
    }

    public boolean isRunningRefresh()
    {
        return mScheduler.isRunning();
    }

    public void cancelRefresh()
    {
        PoAdLogUtils.LOGD(TAG, "CancelRefresh");
        // Stopping the schedule and removing the listener means later ticks do not reach this
        // loader until initScheduler is called again.
        mScheduler.cancel();
        mScheduler.removeListener();
    }

    public void startRefresh(boolean isSuccess)
    {
        if (mAdGroupInfo != null)
        {
            // Example: an autoRefresh of 30 gives 30000 for a successful load and 15000 after a
            // failure, halved with integer division.
            int refreshTime = mAdGroupInfo.autoRefresh * 1000;
            if (!isSuccess)
                refreshTime = refreshTime / 2;

            // An autoRefresh of zero or less yields no schedule, so refresh stays off for that
            // group.
            if (refreshTime > 0)
            {
                PoAdLogUtils.LOGD(TAG, "RefreshTime:"+refreshTime);
                mScheduler.startSchedule(refreshTime, false);
            }
        }
    }

    /**
     * Does nothing here; loaders that refresh override it.
     */
    @Override
    public void OnTick()
    {
    }

}
