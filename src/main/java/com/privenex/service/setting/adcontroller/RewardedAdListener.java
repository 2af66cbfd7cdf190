/*
 * Receives the loader's rewarded-ad results for RewardedAdController and relays them to its
 * OnRewardedAdListener, stopping the load timeout on load results and on a reward. A successful
 * load is passed on only when the controller's request was not cancelled; failures always are. A
 * close sends OnRewardedClose after 100 ms and, when no reward has been earned, also
 * OnRewardedAvailable on its own 100 ms timer.
 */
package com.privenex.service.setting.adcontroller;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class RewardedAdListener implements POAdvertisementInterface.RewardedAdResultListener {
    final RewardedAdController controller;

    RewardedAdListener(RewardedAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadRewardedAd(RewardedAdInterface adInterface) {
        // After cancelRewardedAd an ad that still loads is not announced, yet the timeout is
        // cancelled either way.
        if (!controller.mIsRequestAdCanceled && controller.mOnRewardedAdListener != null) {
            controller.mOnRewardedAdListener.OnRewardedLoad();
        }
        controller.cancelAdLoadTimeout();
    }
    @Override
    public void onFailLoadRewardedAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult) {
        // Failures skip the cancel check, so a failure after a user cancel still reaches the
        // listener.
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
        // The reward flag is raised in onRewarded before the ad closes, so a rewarded viewing
        // skips this signal.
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
        // Nothing is persisted here; keeping a record of the reward is up to the listener's
        // OnRewardedSuccess.
        if (controller.mOnRewardedAdListener != null) {
            controller.mOnRewardedAdListener.OnRewardedSuccess();
        }
        controller.mIsRewarded = true;
        controller.cancelAdLoadTimeout();
    }
}
