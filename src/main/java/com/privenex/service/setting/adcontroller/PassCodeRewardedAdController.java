/*
 * Wraps a PoRewardedAdLoader for the passcode setting location and turns its results into
 * OnRewardedAdListener calls. loadRewardAd requests an ad and starts a 60-second timer that
 * reports NETWORK_ERROR unless a load result, a reward, a show or a cancel stops it first.
 * PassCodeRewardedAdListener sends the loader's callbacks back through package-visible members.
 * Whether a reward was earned is kept in a private SharedPreferences file, so it survives this
 * object.
 */
package com.privenex.service.setting.adcontroller;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoADViewLoader;
import com.privenex.advertisement.loader.PoRewardedAdLoader;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PassCodeRewardedAdController {
    /**
     * Package-visible so PassCodeRewardedAdListener logs under the same tag.
     */
    static String TAG = PassCodeRewardedAdController.class.getSimpleName();
    /**
     * 60 * 1000 = 60000 ms, which is one minute before a load with no result is reported as
     * NETWORK_ERROR.
     */
    private final static int AD_LOAD_TIMEOUT_MILLIE_SEC = 60 *1000;
    private PoADViewLoader mRewardedAdLoader;
    /**
     * Read directly by PassCodeRewardedAdListener; a null listener makes every relayed result a
     * no-op.
     */
    OnRewardedAdListener mOnRewardedAdListener;
    private PoAdvertisementGroupInfo mAdvertisementGroupInfo;
    private Subscription mTimeoutSubscription;
    /**
     * Set true by onRewarded and cleared only by cancelRewardedAd. While true, closing an ad does
     * not send OnRewardedAvailable again.
     */
    boolean mIsRewarded;
    private Context mContext;
    private SharedPreferences mPref;

    public PassCodeRewardedAdController(Context context, OnRewardedAdListener listener) {
        mContext = context;
        // The key ad_rewarded_passcode in this file holds the reward flag; when it has never been
        // written, reads return false.
        mPref = mContext.getSharedPreferences("ad_rewarded_passcode_pref", Context.MODE_PRIVATE);

        mOnRewardedAdListener = listener;
        instanceRewardedAdLoader();
        // Null group info means loadRewardAd never requests an ad and only shows its notice toast.
        mAdvertisementGroupInfo = mRewardedAdLoader.getADGroupInfo();
        if (mOnRewardedAdListener != null) {
            // The 100 ms timer delivers OnRewardedAvailable on the main thread after construction,
            // once the caller has stored its reference to this controller.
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
        mRewardedAdLoader = new PoRewardedAdLoader(mContext, PoAdvertisementGroupInfo.PoAdShowLocation.REWARDED_PASSWORD_SETTING);
        mRewardedAdLoader.setRewardedAdResultListener(new PassCodeRewardedAdListener(this));
    }

    public void showRewardedAd() {
        // The timeout is stopped before showing so it cannot report a load failure while an ad is
        // on screen.
        cancelAdLoadTimeout();
        if (mRewardedAdLoader != null && mRewardedAdLoader.isAvailableAdShow()) {
            mRewardedAdLoader.showAd();
        }
    }

    public boolean isAvailableAdShow() {
        return mRewardedAdLoader != null && mRewardedAdLoader.isAvailableAdShow();
    }

    /**
     * Every successful request starts a new timeout subscription and stores it in
     * mTimeoutSubscription.
     */
    public void loadRewardAd() {
        if (isAvailableRequestRewardedAd()) {
            mRewardedAdLoader.requestAd();
            setAdLoadTimeout();
        } else {
            PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "광고 정보 없음.");
        }
    }

    public void cancelRewardedAd() {
        Log.d(TAG, "cancelRewardedAd()");
        cancelAdLoadTimeout();
        // Resetting the flag lets a later close without a reward send OnRewardedAvailable again.
        mIsRewarded = false;
    }

    public void setRewardedAdSuccess(boolean state) {
        // apply() writes asynchronously, but a read through the same preferences object sees the
        // new value at once.
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean("ad_rewarded_passcode", state);
        editor.apply();
    }

    public boolean isRewardedAdSuccess() {
        return mPref.getBoolean("ad_rewarded_passcode", false);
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
                    // The subscription checks stop a timeout that has been cancelled and nulled by
                    // cancelAdLoadTimeout from reporting a failure.
                    if (mOnRewardedAdListener != null && mTimeoutSubscription != null && !mTimeoutSubscription.isUnsubscribed()) {
                        mOnRewardedAdListener.OnRewardedLoadFail(POAdvertisementDefine.AdErrorResult.NETWORK_ERROR);
                    }
                    Log.d(TAG, "OnRewardedLoadFail(POAdvertisementDefine.AdErrorResult.NETWORK_ERROR)");
                });
    }

    /**
     * Package-visible for PassCodeRewardedAdListener. Nulling the field makes repeated calls do
     * nothing.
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
     * Shared with PassCodeRewardedAdListener for its 100 ms close delay.
     */
    final Observable<Long> getTimerObservable(int timeout) {
        return Observable.timer(timeout, TimeUnit.MILLISECONDS);
    }
}
