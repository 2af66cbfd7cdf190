/*
 * Wraps a PoRewardedAdFreeLoader for the remove-ad location and relays its results to an
 * OnRewardedAdListener through RewardedAdListener. loadRewardAd requests an ad only when group
 * info exists and PoLinkServiceUtil reports no remaining ad-free time. It then starts a 30-second
 * timer that reports NETWORK_ERROR unless a load result, a reward, a show or a cancel stops it.
 * mIsRequestAdCanceled keeps a load that arrives after a user cancel from reaching the listener,
 * and showNetworkErrorDlg lets callers trigger a NETWORK_ERROR failure directly.
 */
package com.privenex.service.setting.adcontroller;

import android.content.Context;
import android.util.Log;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoADViewLoader;
import com.privenex.advertisement.loader.PoRewardedAdFreeLoader;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.PoLinkServiceUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RewardedAdController {
    /**
     * Private, unlike the listener fields, because RewardedAdListener does not log.
     */
    private static String TAG = RewardedAdController.class.getSimpleName();
    /**
     * 30 * 1000 = 30000 ms before a load with no result is reported as NETWORK_ERROR.
     */
    private final static int AD_LOAD_TIMEOUT_MILLIE_SEC = 30 *1000;
    private Context mContext;
    private PoADViewLoader mRewardedAdLoader;
    /**
     * Read directly by RewardedAdListener, which checks it for null before each call.
     */
    OnRewardedAdListener mOnRewardedAdListener;
    private PoAdvertisementGroupInfo mAdvertisementGroupInfo;
    private Subscription mTimeoutSubscription;
    /**
     * Set by onRewarded and cleared only by cancelRewardedAd; while true, closing an ad sends no
     * OnRewardedAvailable.
     */
    boolean mIsRewarded;
    /**
     * Set by cancelRewardedAd and cleared by the next request, so it hides only load successes,
     * not failures, that arrive after a cancel.
     */
    boolean mIsRequestAdCanceled;

    public RewardedAdController(Context context, OnRewardedAdListener listener) {
        mContext = context;

        mOnRewardedAdListener = listener;
        instanceRewardedAdLoader();
        // Null group info makes every loadRewardAd call a silent no-op.
        mAdvertisementGroupInfo = mRewardedAdLoader.getADGroupInfo();
        if (mOnRewardedAdListener != null) {
            // The 100 ms timer delivers OnRewardedAvailable on the main thread after the
            // constructor has returned.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( timer -> {
                            mOnRewardedAdListener.OnRewardedAvailable();
                    });
        }
    }

    public boolean isAvailableRequestRewardedAd() {
        return mAdvertisementGroupInfo != null;
    }

    private void instanceRewardedAdLoader() {
        mRewardedAdLoader = new PoRewardedAdFreeLoader(mContext, PoAdvertisementGroupInfo.PoAdShowLocation.REWARDED_REMOVE_AD);
        mRewardedAdLoader.setRewardedAdResultListener(new RewardedAdListener(this));
    }

    public void loadRewardAd() {
        // If either check fails, nothing is requested and no timer starts, so the listener gets no
        // callback at all. For example, while ad-free time remains, a call here is ignored.
        if (isAvailableRequestRewardedAd() && !PoLinkServiceUtil.isRemainAdFreeTime(mContext)) {
            mRewardedAdLoader.requestAd();
            setAdLoadTimeout();
            // The flag is cleared only after the request is sent, so a cancel made before this
            // call no longer hides results of the new request.
            mIsRequestAdCanceled = false;
        }
    }

    public void showRewardedAd() {
        // Stopping the timeout first keeps it from reporting NETWORK_ERROR while the ad is
        // displayed.
        cancelAdLoadTimeout();
        if (mRewardedAdLoader != null && mRewardedAdLoader.isAvailableAdShow()) {
            mRewardedAdLoader.showAd();
        }
    }

    public boolean isAvailableAdShow() {
        return mRewardedAdLoader != null && mRewardedAdLoader.isAvailableAdShow();
    }

    public void cancelRewardedAd() {
        cancelAdLoadTimeout();
        // RewardedAdListener checks this flag, so an ad that loads after the cancel does not
        // trigger OnRewardedLoad.
        mIsRequestAdCanceled = true;
        mIsRewarded = false;
    }

    public void showNetworkErrorDlg() {
        // The 1 ms timer delivers the failure on the main thread, separately from the caller's own
        // call stack.
        Observable.timer(1, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mOnRewardedAdListener != null) {
                        mOnRewardedAdListener.OnRewardedLoadFail(POAdvertisementDefine.AdErrorResult.NETWORK_ERROR);
                    }
                });
    }

    public interface OnRewardedAdListener {
        void OnRewardedAvailable();
        void OnRewardedLoad();
        void OnRewardedSuccess();
        void OnRewardedLoadFail(POAdvertisementDefine.AdErrorResult result);
        void OnRewardedClose();
    }

    private void setAdLoadTimeout() {
        mTimeoutSubscription = getTimerObservable(AD_LOAD_TIMEOUT_MILLIE_SEC)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( timer -> {
                    // Reports failure only while this timeout is still the stored, active
                    // subscription; cancelAdLoadTimeout nulls the field.
                    if (mOnRewardedAdListener != null && mTimeoutSubscription != null && !mTimeoutSubscription.isUnsubscribed()) {
                        mOnRewardedAdListener.OnRewardedLoadFail(POAdvertisementDefine.AdErrorResult.NETWORK_ERROR);
                    }
                    Log.d(TAG, "OnRewardedLoadFail(POAdvertisementDefine.AdErrorResult.NETWORK_ERROR)");
                });
    }

    /**
     * Package-visible for RewardedAdListener. Nulling the field after unsubscribing makes repeated
     * calls harmless.
     */
    final void cancelAdLoadTimeout() {
        Log.d(TAG, "cancelAdLoadTimeout() : mTimeoutSubscription " + mTimeoutSubscription);
        if (mTimeoutSubscription != null && !mTimeoutSubscription.isUnsubscribed()) {
            mTimeoutSubscription.unsubscribe();
            mTimeoutSubscription = null;
            Log.d(TAG, "cancelAdLoadTimeout - unsubscribe()");
        }
    }

    /**
     * Also used by RewardedAdListener for its 100 ms close delay.
     */
    final Observable<Long> getTimerObservable(int timeout) {
        return Observable.timer(timeout, TimeUnit.MILLISECONDS);
    }
}
