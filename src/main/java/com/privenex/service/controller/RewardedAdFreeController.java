/*
 * Runs the offer to remove ads for a time in exchange for watching a rewarded video.
 * showRewardAdRemoveDialog filters out cases where the offer should not appear and then builds a
 * dialog whose title depends on the stored removal kind. Confirming either shows an already loaded
 * ad after a 100 ms delay, or requests a load and marks a pending show so that OnRewardedLoad
 * plays the ad when it arrives. A progress dialog covers the wait. The RewardedAdController
 * reports back through the On* callbacks, which share three flags with the dialog callback:
 * misLoadRewaredAd (ad loaded), misRequestingRewared (load in flight) and misReversedShow (show
 * pending). On success the removal time is stored and RewardedAdFreeListener is notified.
 */
package com.privenex.service.controller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.office.link.R;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.dialog.DlgRewardAdFree;
import com.privenex.service.setting.adcontroller.RewardedAdController;
import com.privenex.service.setting.newpayment.ActPoNewPaymentAdFree;
import com.privenex.util.DeviceUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RewardedAdFreeController implements RewardedAdController.OnRewardedAdListener {

    private final String TAG = RewardedAdFreeController.class.getSimpleName();

    /**
     * Used for resource strings and dialogs; showRewardedAdError casts it to Activity, so it must
     * be an Activity whenever an error dialog can be shown.
     */
    private final Context mContext;

    /** 비디오광고 다이얼로그 */
    private DlgRewardAdFree mDlgRewardAdFree;
    /** 비디오광고 프로그레스 */
    private ProgressDialog mRewardedAdLoadingDlg;
    /** 비디오광고 처리 모듈 */
    private RewardedAdController mRewardedAdController;
    /** 비드오광고 로드 상태 */
    private boolean misLoadRewaredAd;
    /**
     * Set true only by OnRewardedAvailable while its load is in flight; confirming checks it so it
     * does not issue a second loadRewardAd.
     */
    private boolean misRequestingRewared;
    /**
     * Marks that the user confirmed before an ad was ready; OnRewardedLoad consumes it to show the
     * ad, and OnRewardedLoadFail uses it to decide whether to show an error.
     */
    private boolean misReversedShow;

    /** 동영상 광고 제거시 이벤트 전달 리스너 */
    private RewardedAdFreeListener mRewardedAdFreeListener;

    /**
     * Registers this object as the controller's listener, so every On* callback below is driven by
     * this controller.
     */
    public RewardedAdFreeController(Context context) {
        mContext = context;
        mRewardedAdController = new RewardedAdController(mContext, this);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public RewardedAdFreeController setRewardedAdFreeListener(RewardedAdFreeListener listener) {
        mRewardedAdFreeListener = listener;
        return this;
    }

    /**
     * Uses the same check that gates mDlgRewardAdFree.show() further down.
     */
    public boolean isShowRewardAdDialog()
    {
        return mRewardedAdController.isAvailableRequestRewardedAd();
    }

    public boolean isShowing()
    {
        return mDlgRewardAdFree != null && mDlgRewardAdFree.isShowing();
    }

    /**
     *  @brief  동영상 광고 제거 요청
     *  @param  _bIsCheckDoNotShowAgain 다시 보지 않기 설정 확인 여부
     */
    public void showRewardAdRemoveDialog(Activity activity, boolean _bIsCheckDoNotShowAgain ) {
        // The do-not-show setting is checked only when the caller asks for it. In that case a
        // matching "do not show again" checkbox text is also passed to the dialog.
        if(_bIsCheckDoNotShowAgain && RewardedAdData.isDoNotShowAgain(activity))
        {
            return;
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        int nRemoveAdKind = RewardedAdData.getRemoveAdKind(activity);
        int nRemoveMinute = 0;

        // The stored time is divided by 60 with integer division, and only when it is at least 60,
        // e.g. 150 gives 2 and 59 leaves 0.
        if(RewardedAdData.getRemoveAdTime(activity) >= 60)
        {
            nRemoveMinute = RewardedAdData.getRemoveAdTime(activity)/60;
        }

        //남아있는 광고제거 시간이 있는 경우 무료체험 다이얼로그 표시하지 않음.
        if (RewardedAdData.remainRemoveAdTime(activity, nRemoveAdKind)) {
            return;
        }

        String strTitle = "";
        String strDesc = activity.getString(R.string.rewarded_ads_free_experience);
        String strPremium = activity.getString(R.string.purchase_ad_free);
        String strCloseButton = activity.getString(R.string.close);
        // Passed as null when the caller did not ask for the do-not-show option.
        String strDoNot = (_bIsCheckDoNotShowAgain == true) ? activity.getString(R.string.doNotShowAgain) : null;

        // Kinds 100, 200 and 300 select the interstitial, native and all-ads title strings. Any
        // other kind returns without a dialog.
        if(nRemoveAdKind == 100)
        {
            strTitle =  String.format(activity.getString(R.string.rewarded_ads_title_inter), nRemoveMinute);
        }
        else if(nRemoveAdKind == 200)
        {
            strTitle =  String.format(activity.getString(R.string.rewarded_ads_title_native), nRemoveMinute);
        }
        else if(nRemoveAdKind == 300)
        {
            strTitle =  String.format(activity.getString(R.string.rewarded_ads_title_all), nRemoveMinute);
        }
        else
        {
            return;
        }


        // A new dialog is built only when none is visible, so repeated calls while it is open do
        // nothing, not even the analytics event.
        if(mDlgRewardAdFree == null || mDlgRewardAdFree.isShowing() == false) {
            mDlgRewardAdFree = new DlgRewardAdFree(activity).createDialog(strTitle, strDesc, strPremium, strCloseButton, strDoNot,
                    (isConfirm, isPremium, isClose, isDoNotShowCheckbox) -> {
                        // The callback reports which button was used: confirm, premium purchase or
                        // close.
                        if (isConfirm) {
                            // 광고 로딩 되어 있을때!!!!
                            if (misLoadRewaredAd == true) {
                                // If the ad is loaded and can be shown, it is shown after 100 ms
                                // on the main thread. By then the progress dialog created
                                // synchronously at the end of this branch already exists, so that
                                // is the one dismissed.
                                if (mRewardedAdController.isAvailableAdShow()   == true) {
                                    Observable.timer(100, TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(aLong -> {
                                                if (mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing()) {
                                                    mRewardedAdLoadingDlg.dismiss();
                                                }
                                                mRewardedAdController.showRewardedAd();
                                            });

                                } else {
                                    // The ad is loaded but cannot be shown now, so a fresh load is
                                    // requested and the show is left pending for OnRewardedLoad.
                                    misReversedShow = true;
                                    mRewardedAdController.loadRewardAd();
                                }
                            } else {
                                // 광고 로딩 요청 해야 할때
                                if (DeviceUtil.isNetworkEnable(activity) == false) {
                                    // With no network the request is cancelled and an error shown.
                                    // The return skips the progress dialog and the analytics
                                    // event.
                                    mRewardedAdController.cancelRewardedAd();
                                    mRewardedAdController.showNetworkErrorDlg();
                                    return;
                                }

                                if (mRewardedAdController.isAvailableAdShow() == true) {


                                    // The ad is showable even though it was not flagged as loaded.
                                    // All flags are reset before showing, so later callbacks start
                                    // from a clean state.
                                    misLoadRewaredAd = false;
                                    misRequestingRewared = false;
                                    misReversedShow = false;

                                    // 100 millisecond 후 로딩창을 닫고 광고 표시
                                    Observable.timer(100, TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(aLong -> {
                                                if (mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing()) {
                                                    mRewardedAdLoadingDlg.dismiss();
                                                }
                                                mRewardedAdController.showRewardedAd();
                                            });
                                } else {
                                    // The show is marked pending either way. If
                                    // OnRewardedAvailable already has a load in flight, its
                                    // OnRewardedLoad will play the ad, so no second request is
                                    // made.
                                    misReversedShow = true;
                                    if(misRequestingRewared)
                                    {
                                        // Pass - 이미 로딩요청중하지 요청하지 않음
                                    } else {
                                        mRewardedAdController.loadRewardAd();
                                    }
                                }
                            }

                            // Reached on every confirm path except the no-network return.
                            showRewordedAdLoadingProgress();
                            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(activity, "Click_remove_ads", null);
                        } else if(isPremium) {
                            Intent intent = new Intent(activity, ActPoNewPaymentAdFree.class);
                            // Tells the payment screen the user came from the ad-free offer.
                            intent.putExtra("KEY_FROM", "Adfree");
                            activity.startActivity(intent);
                        }  else if(isClose) {
                            // A ticked checkbox is persisted before logging; both close variants
                            // then cancel any pending ad request.
                            if (isDoNotShowCheckbox) {
                                RewardedAdData.setDoNotShowAgain(activity);
                                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(activity, "Click_close_dont_show_again", null);
                            } else {
                                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(activity, "Click_close_only", null);
                            }

                            mRewardedAdController.cancelRewardedAd();
                        }
                    });

            // The dialog is always created and kept in mDlgRewardAdFree, but it is shown only when
            // the controller allows a request, so isShowing stays false otherwise.
            if(mRewardedAdController.isAvailableRequestRewardedAd() == true) {
                mDlgRewardAdFree.show();
            }
            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(activity, "Show_rewarded_ads_dialog", null);
        }
    }

    @Override
    public void OnRewardedLoad() {
        // Worked case: the user confirms before the ad is ready, which sets misReversedShow. When
        // the load arrives here, the progress is dismissed, the flag is consumed and the ad is
        // shown immediately.
        if(mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing()) {
            mRewardedAdLoadingDlg.dismiss();
        }

        // 광고 로딩 되어 있을때!!!!
        misLoadRewaredAd = true;
        misRequestingRewared = false;
        if(misReversedShow == true) {
            misReversedShow = false;
            mRewardedAdController.showRewardedAd();
        }
    }

    @Override
    public void OnRewardedSuccess() {
        // The removal time is stored for the current kind before the listener hears of the
        // success.
        int nRemoveAdKind = RewardedAdData.getRemoveAdKind(mContext);
        RewardedAdData.setRemoveAdTime(mContext, nRemoveAdKind);

        if(mRewardedAdFreeListener != null) {
            mRewardedAdFreeListener.onRewardedSuccess();
        }
    }

    @Override
    public void OnRewardedLoadFail(POAdvertisementDefine.AdErrorResult result) {
        // A failure is ignored when an ad is already loaded and no show is pending, so the loaded
        // state survives.
        if(misLoadRewaredAd == true && misReversedShow == false) {
            return;
        }

        if(misReversedShow == true)
        {
            // The error dialog appears only if the user is waiting. BadTokenException is caught
            // because the window may already be gone when the callback arrives.
            try {
                showRewardedAdError(result);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
        misLoadRewaredAd = false;
        misRequestingRewared = false;
        misReversedShow = false;
    }

    @Override
    public void OnRewardedClose() {
        if(mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing()) {
            mRewardedAdLoadingDlg.dismiss();
        }

        // After the ad closes, all flags are cleared so the next confirm starts from the unloaded
        // state.
        misLoadRewaredAd = false;
        misRequestingRewared = false;
        misReversedShow = false;
    }

    @Override
    public void OnRewardedAvailable()
    {
        // The flag is set before loading so a confirm that arrives meanwhile only marks a pending
        // show.
        misRequestingRewared = true;
        mRewardedAdController.loadRewardAd();
    }


    /**
     *  @brief  동영상광고 로딩중 표시
     */
    private void showRewordedAdLoadingProgress() {
        // Each call replaces the reference with a new dialog. The dialog ignores back presses and
        // outside touches, so its Cancel button, which cancels the ad request, is the only way
        // out.
        mRewardedAdLoadingDlg = new ProgressDialog(mContext);
        mRewardedAdLoadingDlg.setMessage(mContext.getString(R.string.pdf_export_rewarded_loading));
        mRewardedAdLoadingDlg.setCanceledOnTouchOutside(false);
        mRewardedAdLoadingDlg.setCancelable(false);
        mRewardedAdLoadingDlg.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.cancel), (dialog, which) -> {
            if(mRewardedAdController != null) {
                mRewardedAdController.cancelRewardedAd();
            }
        });
        mRewardedAdLoadingDlg.show();
    }

    /**
     * @brief 동영상 광고 오류 다이얼로그 표시
     */
    protected void showRewardedAdError(POAdvertisementDefine.AdErrorResult result) {
        String msgTitle = null ;
        String msgBody = null ;
        String msgClose = null;
        int resIconID = R.drawable.popup_ico_warning;

        // NO_FILLED_AD gets a star icon and a no-fill message. USER_CANCEL shows only a toast, and
        // NOT_IMPLEMENT_ERROR shows nothing; both return early. Every other result gets the
        // network message.
        switch(result)
        {
            case NO_FILLED_AD:
                msgTitle = mContext.getString(R.string.pdf_export_rewarded_no_fill_title);
                msgBody = mContext.getString(R.string.pdf_export_rewarded_no_fill_content);
                msgClose =  mContext.getString(R.string.close);
                resIconID = R.drawable.pop_special_ico_star;
                break;
            case USER_CANCEL:
                Toast.makeText(mContext, R.string.cancel, Toast.LENGTH_SHORT).show();
                return;
            case NOT_IMPLEMENT_ERROR:
                return;
            default:
                msgTitle = mContext.getString(R.string.pdf_export_rewarded_not_network_title);
                msgBody =  mContext.getString(R.string.passcode_rewarded_not_network_content);
                msgClose =  mContext.getString(R.string.close);
                resIconID = R.drawable.popup_ico_warning;
                break;
        }

        // No dialog is attached to a finishing activity.
        if(((Activity)mContext).isFinishing()) {
            return;
        }

        Dialog dlgPdfErr = DlgFactory.createCustomDialog(mContext,
                msgTitle,
                resIconID,
                msgBody,
                null,
                msgClose,
                null,
                true,
                null);

        dlgPdfErr.show();
        // The progress dialog is dismissed only after the error dialog is on screen.
        if(mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing())
            mRewardedAdLoadingDlg.dismiss();
    }

    /**
     * Forwards configuration changes to the offer dialog once it exists.
     */
    public void onConfigurationChanged() {
        if(mDlgRewardAdFree != null) {
            mDlgRewardAdFree.onConfigurationChanged();
        }
    }

    public interface RewardedAdFreeListener
    {
        void onRewardedSuccess();
    }
}
