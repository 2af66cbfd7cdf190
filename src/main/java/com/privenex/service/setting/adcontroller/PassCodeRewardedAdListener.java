/*
 * Receives the ad loader's rewarded-ad results for PassCodeRewardedAdController and relays them to
 * that controller's OnRewardedAdListener. Load results and rewards also stop the controller's load
 * timeout. A close triggers OnRewardedClose on a 100 ms timer and, when no reward has been earned,
 * also OnRewardedAvailable on a separate 100 ms timer.
 */
package com.privenex.service.setting.adcontroller;

import android.util.Log;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class PassCodeRewardedAdListener implements POAdvertisementInterface.RewardedAdResultListener {
    final PassCodeRewardedAdController controller;

    PassCodeRewardedAdListener(PassCodeRewardedAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadRewardedAd(RewardedAdInterface adInterface) {
        Log.d(PassCodeRewardedAdController.TAG, "onLoadRewardedAd()");
        // The listener runs before the timeout is cancelled. PassCodeMainController may call
        // showRewardedAd here, which cancels it already, so the later cancel then does nothing.
        if (controller.mOnRewardedAdListener != null) {
            controller.mOnRewardedAdListener.OnRewardedLoad();
        }
        controller.cancelAdLoadTimeout();
    }
    @Override
    public void onFailLoadRewardedAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult) {
        Log.d(PassCodeRewardedAdController.TAG, "onFailLoadRewardedAd()");
        if (controller.mOnRewardedAdListener != null) {
            controller.mOnRewardedAdListener.OnRewardedLoadFail(errorResult);
        }
        controller.cancelAdLoadTimeout();
    }
    @Override
    public void onRewardedAdStarted() {
    }
    @Override
    public void onRewardedAdClosed() {
        controller.getTimerObservable(100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (controller.mOnRewardedAdListener != null) {
                        controller.mOnRewardedAdListener.OnRewardedClose();
                    }
                });
        // mIsRewarded stays true after a first reward until cancelRewardedAd, so later closes in
        // the same controller skip this availability signal.
        if (!controller.mIsRewarded && controller.mOnRewardedAdListener != null) {
            // 광고 닫기 클릭에서 다음 광고 가능여부를 0.1 초 뒤에 보내줌.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( timer -> {
                        controller.mOnRewardedAdListener.OnRewardedAvailable();
                    });
        }
    }
    @Override
    public void onRewarded() {
        // The reward is stored before the listener runs, so isRewardedAdSuccess already returns
        // true inside OnRewardedSuccess.
        controller.setRewardedAdSuccess(true);
        if (controller.mOnRewardedAdListener != null) {
            controller.mOnRewardedAdListener.OnRewardedSuccess();
        }
        // The flag is raised after the listener call and before the ad closes, which makes
        // onRewardedAdClosed skip OnRewardedAvailable.
        controller.mIsRewarded = true;
        controller.cancelAdLoadTimeout();
    }
}
