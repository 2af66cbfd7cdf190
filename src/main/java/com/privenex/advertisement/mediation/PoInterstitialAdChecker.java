/*
 * Keeps the show count in a shared-preferences file as a period start time and a count, so the
 * limit survives restarts. The once-per-launch flag is a static field that resets only with the
 * process. isAvailableShowAd checks the group, ad-free time, hours and conditions before the
 * count. onShowInterstitialAd records a show and opens a new period when the count has lapsed to
 * zero. The load time is kept per instance: set on load, cleared on close, and compared by
 * isExpiredAdCacheTime with a limit for each vendor.
 */
package com.privenex.advertisement.mediation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.service.data.RewardedAdData;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.Calendar;

/**
 * Decides when the interstitial ad may show, from its ad group: at most {@code count} shows per
 * period (24 hours, 10 minutes on a non-production server), only inside the exposure hours, once
 * per day or once per launch as the group's condition says, and never during ad-free time. It also
 * tells when a loaded ad has been kept longer than its network allows.
 */
public class PoInterstitialAdChecker
{
    private static final String PREF_NAME = "INTERSTITIAL_AD_PREF";
    private static final String KEY_PERIOD_START = "PREF_SHOW_PERIOD_START";
    private static final String KEY_SHOW_COUNT = "PREF_SHOW_COUNT";

    /**
     * Static, so one show marks the launch for every checker in the process.
     */
    private static boolean sShownThisLaunch = false;

    @NonNull private final Context mContext;
    @Nullable private final PoAdvertisementGroupInfo mAdGroupInfo;
    /**
     * Zero means no ad is held, and then isExpiredAdCacheTime answers false.
     */
    private long mLoadedTime = 0;

    public PoInterstitialAdChecker(@NonNull Context context, @Nullable PoAdvertisementGroupInfo adGroupInfo)
    {
        // Keeps the application context, so the checker holds no activity.
        mContext = context.getApplicationContext();
        mAdGroupInfo = adGroupInfo;
    }

    public boolean isRemainAdFreeTime()
    {
        return RewardedAdData.remainRemoveAdTime(mContext, RewardedAdData.REMOVE_AD_INTER);
    }

    public boolean isAvailableShowAd()
    {
        // Without group info no ad ever shows.
        if (mAdGroupInfo == null || isRemainAdFreeTime())
            return false;

        // Uses the device's local hour of day.
        if (!isInExposeHours(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)))
            return false;

        int showCount = getShowCountInPeriod();
        // Under ONCE_PER_DAY any show within the current count period blocks, so the shorter
        // non-production period shortens this wait too.
        if (mAdGroupInfo.condition == PoAdvertisementGroupInfo.PoAdCondition.ONCE_PER_DAY && showCount > 0)
            return false;
        if (mAdGroupInfo.condition == PoAdvertisementGroupInfo.PoAdCondition.LAUNCH_APP && sShownThisLaunch)
            return false;

        // A count of zero or less means no limit. Example: count 3 with 2 shows gives 2 < 3, so
        // the ad may show; after the third show, 3 < 3 is false until the period lapses.
        return mAdGroupInfo.count <= 0 || showCount < mAdGroupInfo.count;
    }

    public boolean isExpiredAdCacheTime(POAdvertisementDefine.AdVendor vendor)
    {
        // True only once a load time is recorded and its age is strictly greater than the vendor's
        // limit; an age equal to the limit still counts as fresh.
        return mLoadedTime > 0 && System.currentTimeMillis() - mLoadedTime > getMaxCacheTime(vendor);
    }

    public void onLoadedInterstitialAd()
    {
        mLoadedTime = System.currentTimeMillis();
    }

    public void onShowInterstitialAd()
    {
        sShownThisLaunch = true;
        // Reads the count first, so a lapsed period reads 0; this show then starts a new period at
        // now and stores a count of 1.
        int showCount = getShowCountInPeriod();
        if (showCount == 0)
            PreferencesUtil.setAppPreferencesLong(mContext, PREF_NAME, KEY_PERIOD_START, System.currentTimeMillis());
        PreferencesUtil.setAppPreferencesInt(mContext, PREF_NAME, KEY_SHOW_COUNT, showCount + 1);
    }

    public void onCloseInterstitialAd()
    {
        // A shown ad is used up: the next one is loaded fresh.
        mLoadedTime = 0;
    }

    private boolean isInExposeHours(int hour)
    {
        int start = mAdGroupInfo.startExposeHour;
        int end = mAdGroupInfo.endExposeHour;
        // Equal start and end hours mean no window, so every hour passes.
        if (start == end)
            return true;
        // Example: start 9, end 18 allows hours 9 to 17; start 22, end 6 wraps past midnight and
        // allows 22, 23 and 0 to 5.
        return start < end ? (hour >= start && hour < end) : (hour >= start || hour < end);
    }

    private int getShowCountInPeriod()
    {
        long periodStart = PreferencesUtil.getAppPreferencesLong(mContext, PREF_NAME, KEY_PERIOD_START, 0);
        long period = PoLinkServiceUtil.isProductionServer()
                ? POAdvertisementDefine.AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME
                : POAdvertisementDefine.AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME_VERIFY_SERVER;
        // No recorded start, or a start at least one period ago, gives 0 without reading the
        // stored count, so an old count never blocks a new period.
        if (periodStart == 0 || System.currentTimeMillis() - periodStart >= period)
            return 0;
        return PreferencesUtil.getAppPreferencesInt(mContext, PREF_NAME, KEY_SHOW_COUNT, 0);
    }

    private static long getMaxCacheTime(POAdvertisementDefine.AdVendor vendor)
    {
        // FAN and FAN_SECOND share one limit, SMAATO has its own, and every other vendor falls to
        // the default.
        switch (vendor)
        {
            case FAN:
            case FAN_SECOND:
                return POAdvertisementDefine.AD_MAX_CACHE_TIME_30;
            case SMAATO:
                return POAdvertisementDefine.AD_MAX_CACHE_TIME_4;
            default:
                return POAdvertisementDefine.AD_MAX_CACHE_TIME_15;
        }
    }
}
