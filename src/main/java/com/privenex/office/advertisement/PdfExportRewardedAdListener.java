/*
 * Relays rewarded-ad callbacks from the ad interface into the PDF-export controller's fields and
 * its listener. A load success or failure clears the controller's requesting flag and cancels its
 * load timeout. A successful load is forwarded only if the request was not canceled in the
 * meantime. onRewarded marks the reward as obtained, and onRewardedAdClosed checks that mark one
 * second later, so a reward that arrives just after close still counts.
 */
package com.privenex.office.advertisement;

import android.widget.Toast;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.office.link.R;

import rx.android.schedulers.AndroidSchedulers;

class PdfExportRewardedAdListener implements POAdvertisementInterface.RewardedAdResultListener {
    private final PdfExportRewardedAdController controller;

    PdfExportRewardedAdListener(PdfExportRewardedAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadRewardedAd(RewardedAdInterface rewardedAdInterface) {
        // A load that completes after cancellation is not reported, but the flag and timeout are
        // still reset below.
        if (!controller.mIsRequestAdCanceled) {
            if (controller.mOnPdfExportRewardedAdListener != null) {
                controller.mOnPdfExportRewardedAdListener.OnPdfExportRewardedLoad();
            }
        }
        controller.mISRequestingAD = false;
        controller.cancelAdLoadTimeout();
    }

    @Override
    public void onFailLoadRewardedAd(POAdvertisementInterface type, POAdvertisementDefine.AdErrorResult error) {
        // Failures are forwarded even for a canceled request.
        if (controller.mOnPdfExportRewardedAdListener != null) {
            controller.mOnPdfExportRewardedAdListener.OnPdfExportRewardedLoadFail(error);
        }
        controller.cancelAdLoadTimeout();
        controller.mISRequestingAD = false;
    }

    @Override
    public void onRewardedAdStarted() {
    }

    @Override
    public void onRewardedAdClosed() {
        //1초 후 보상 여부 판단을 다시합니다. 그 후 콜백
        controller.getTimerObservable(1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    try {
                        if (controller.isObtainAdRewarded() && controller.mOnPdfExportRewardedAdListener != null) {
                            controller.mOnPdfExportRewardedAdListener.OnPdfExportRewardedSuccess();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        Toast.makeText(controller.mContext, R.string.string_premium_update_dialog_pdf_export, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRewarded() {
        // 보상이 들어오고나면 이제 더이상 제한시간을 둘 필요가 없다.
        controller.setIsObtainADRewarded(true);
        controller.cancelAdLoadTimeout();
    }
}
