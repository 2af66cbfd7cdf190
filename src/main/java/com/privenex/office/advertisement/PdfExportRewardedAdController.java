/*
 * Wraps a rewarded ad loader for one show location and folds the network state, the loader's state
 * and a per-day counter into one status for the caller. While mISRequestingAD is set, further
 * loads are ignored. Each load is guarded by a one-minute timer that reports a network failure.
 * Showing or cancelling stops that timer. The reward flag and the counter live in private
 * preferences, so they outlive this object, and increasePdfExportSuccessCount is what consumes the
 * flag and advances the count.
 */
package com.privenex.office.advertisement;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoADViewLoader;
import com.privenex.advertisement.loader.PoRewardedAdLoader;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.DeviceUtil;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Rewarded-ad controller for REWARDED_PDF_EXPORT. A watched ad earns one PDF export; the earned
 * reward and the number of rewarded exports of the day are kept in SharedPreferences
 * (ad_rewarded_pdf_export_pref). The ad group's count is the daily limit of rewarded exports.
 */
public class PdfExportRewardedAdController {
    static String TAG = PdfExportRewardedAdController.class.getSimpleName();
    /**
     * 60 * 1000 = 60,000 ms, i.e. one minute.
     */
    private final static int AD_LOAD_TIMEOUT_MILLIE_SEC = 60 * 1000;

    public enum PdfExportRewardStatus {
        AVAILABLE_LOAD_REWARD_AD,
        CURRENT_LOADING_REWARD_AD,
        AVAILABLE_SHOW_REWARD_AD,
        AD_NO_FILL_REWARD_ERROR,
        EXCEED_AD_SHOW_COUNT,
        NOT_NETWORK_AVAILABLE
    }

    public interface OnPdfExportRewardedAdListener {
        void OnPdfExportRewardedAvailable();
        void OnPdfExportRewardedLoad();
        void OnPdfExportRewardedSuccess();
        void OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult result);
    }

    final Context mContext;
    OnPdfExportRewardedAdListener mOnPdfExportRewardedAdListener;
    /**
     * Set by loadPdfExportRewardAd. Within this class only the load timeout clears it.
     */
    boolean mISRequestingAD;
    boolean mIsRequestAdCanceled;
    private PoADViewLoader mRewardedAdLoader;
    private PoAdvertisementGroupInfo mAdvertisementGroupInfo;
    /**
     * The pending load timeout, or null when none is running.
     */
    private Subscription mTimeoutSubscription;
    private final SharedPreferences mPref;

    public PdfExportRewardedAdController(Context context, OnPdfExportRewardedAdListener listener) {
        mContext = context;
        mPref = mContext.getSharedPreferences(POAdvertisementDefine.PoADPreferenceName.AD_REWARDED_PDF_EXPORT_PREF, Context.MODE_PRIVATE);
        mOnPdfExportRewardedAdListener = listener;
        mRewardedAdLoader = new PoRewardedAdLoader(mContext, PoAdvertisementGroupInfo.PoAdShowLocation.REWARDED_PDF_EXPORT);
        mRewardedAdLoader.setRewardedAdResultListener(new PdfExportRewardedAdListener(this));
        // Null when no ad group is set up for this location. Then isAvailableRequestRewardedAd is
        // false and no load is started.
        mAdvertisementGroupInfo = mRewardedAdLoader.getADGroupInfo();
        if (mOnPdfExportRewardedAdListener != null && isAvailableRequestRewardedAd()) {
            // Posted so the owner has stored this controller before the callback runs.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(timer -> mOnPdfExportRewardedAdListener.OnPdfExportRewardedAvailable());
        }
    }

    public boolean isAvailableRequestRewardedAd() {
        return mAdvertisementGroupInfo != null;
    }

    public PdfExportRewardStatus getRewardedAdForPdfExportStatus() {
        // The checks run in priority order. No network outranks everything. The daily limit comes
        // next, so a loaded ad is not offered once today's count has reached the limit. A ready ad
        // is reported before a load in progress.
        if (!DeviceUtil.isNetworkEnable(mContext)) {
            return PdfExportRewardStatus.NOT_NETWORK_AVAILABLE;
        }
        if (isExceedDailyCount()) {
            return PdfExportRewardStatus.EXCEED_AD_SHOW_COUNT;
        }
        if (mRewardedAdLoader != null && mRewardedAdLoader.isAvailableAdShow()) {
            return PdfExportRewardStatus.AVAILABLE_SHOW_REWARD_AD;
        }
        if (mISRequestingAD) {
            return PdfExportRewardStatus.CURRENT_LOADING_REWARD_AD;
        }
        return PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD;
    }

    public void loadPdfExportRewardAd() {
        // Without an ad group, or with a request pending, the call does nothing, so repeated taps
        // start no extra requests or timers.
        if (!isAvailableRequestRewardedAd() || mISRequestingAD) {
            return;
        }
        // Clearing the cancel flag lets a new load report again after an earlier cancelRewardedAd.
        mIsRequestAdCanceled = false;
        mISRequestingAD = true;
        mRewardedAdLoader.requestAd();
        setAdLoadTimeout();
    }

    public void showRewardedAd() {
        // The timer stops even when no ad is ready, so a late timeout cannot report a failure
        // after the show was asked for.
        cancelAdLoadTimeout();
        if (mRewardedAdLoader != null && mRewardedAdLoader.isAvailableAdShow()) {
            mRewardedAdLoader.showAd();
        }
    }

    /**
     * A load that finishes after this call does not raise OnPdfExportRewardedLoad.
     */
    public void cancelRewardedAd() {
        Log.d(TAG, "cancelRewardedAd()");
        // Stopping the timer also stops a later NETWORK_ERROR callback. mISRequestingAD is left as
        // it is.
        cancelAdLoadTimeout();
        mIsRequestAdCanceled = true;
    }

    public boolean isObtainAdRewarded() {
        return mPref.getBoolean(POAdvertisementDefine.PoAdPreferenceKey.AD_IS_OBTAIN_REWARDED_PDF_EXPORT, false);
    }

    void setIsObtainADRewarded(boolean rewarded) {
        mPref.edit().putBoolean(POAdvertisementDefine.PoAdPreferenceKey.AD_IS_OBTAIN_REWARDED_PDF_EXPORT, rewarded).apply();
    }

    /**
     * A finished export uses up an earned reward and counts toward the day's limit.
     */
    public void increasePdfExportSuccessCount() {
        // Without an earned reward nothing is counted, so an export not earned by an ad does not
        // use up the daily allowance.
        if (!isObtainAdRewarded()) {
            return;
        }
        setIsObtainADRewarded(false);
        // getTodayCount gives 0 after a day change, so the first rewarded export of a new day
        // stores 1. The new time stamp moves the counting window to today.
        mPref.edit()
                .putInt(POAdvertisementDefine.PoAdPreferenceKey.AD_REWARDED_CURRENT_DAILY_SHOW_COUNT, getTodayCount() + 1)
                .putLong(POAdvertisementDefine.PoAdPreferenceKey.AD_REWARDED_LAST_SHOW_TIME, System.currentTimeMillis())
                .apply();
    }

    private boolean isExceedDailyCount() {
        // No group, or a count of 0 or less, means no limit. A limit of 3 with 3 exports today
        // gives true.
        int limit = mAdvertisementGroupInfo != null ? mAdvertisementGroupInfo.count : 0;
        return limit > 0 && getTodayCount() >= limit;
    }

    private int getTodayCount() {
        // Without a stored time the default 0 is the epoch, whose day never matches today's, so
        // the count reads as 0.
        long last = mPref.getLong(POAdvertisementDefine.PoAdPreferenceKey.AD_REWARDED_LAST_SHOW_TIME, 0);
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTimeInMillis(last);
        Calendar today = Calendar.getInstance();
        // Both year and day of year must match, in the default time zone. Day 45 of two different
        // years counts as a different day.
        if (lastDay.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                || lastDay.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            return 0;
        }
        return mPref.getInt(POAdvertisementDefine.PoAdPreferenceKey.AD_REWARDED_CURRENT_DAILY_SHOW_COUNT, 0);
    }

    private void setAdLoadTimeout() {
        // Any earlier timer is cancelled first, so at most one timeout is pending.
        cancelAdLoadTimeout();
        mTimeoutSubscription = getTimerObservable(AD_LOAD_TIMEOUT_MILLIE_SEC)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timer -> {
                    // The flag is cleared so loadPdfExportRewardAd can try again.
                    mISRequestingAD = false;
                    if (mOnPdfExportRewardedAdListener != null) {
                        mOnPdfExportRewardedAdListener.OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult.NETWORK_ERROR);
                    }
                });
    }

    /**
     * With no timer, or one that already fired, this only clears the field.
     */
    final void cancelAdLoadTimeout() {
        if (mTimeoutSubscription != null && !mTimeoutSubscription.isUnsubscribed()) {
            mTimeoutSubscription.unsubscribe();
        }
        mTimeoutSubscription = null;
    }

    final Observable<Long> getTimerObservable(int timeout) {
        return Observable.timer(timeout, TimeUnit.MILLISECONDS);
    }
}
