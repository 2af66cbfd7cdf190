/*
 * Runs the rewarded-ad flow for the passcode setting. The constructor starts loading an ad,
 * createPassCodeRewardDialog asks the user to watch one, and the OnRewarded callbacks from
 * PassCodeRewardedAdController carry the flow on. If the user confirms before an ad is ready,
 * misReversedShow records a deferred show and a non-cancelable wait dialog appears; OnRewardedLoad
 * then dismisses it and shows the ad, while OnRewardedLoadFail shows an error and drops the
 * request. A reward is stored through the ad controller and reported to RewardedPassCodeListener,
 * and closing an ad starts loading the next one.
 */
package com.privenex.service.setting.adcontroller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.link.R;

public class PassCodeMainController implements PassCodeRewardedAdController.OnRewardedAdListener {
    private final String TAG = PassCodeMainController.class.getSimpleName();
    private final Context mContext;
    private PassCodeRewardedAdController mRewardedAdController;
    private ProgressDialog mRewardedAdLoadingDlg;
    /**
     * True while a confirmed watch request waits for a load. The dialog sets it; a load, a load
     * failure or the wait dialog's cancel button clears it.
     */
    private boolean misReversedShow;
    /**
     * Set only in OnRewardedClose and cleared by any load result. While it is true, confirming the
     * dialog waits for that pending load instead of requesting another.
     */
    private boolean misRequestingRewared;
    private RewardedPassCodeListener mRewardedPassCodeListener;



    /**
     * mContext has to be an Activity: showRewardedAdError casts it to Activity before it can show
     * an error dialog.
     */
    public PassCodeMainController(Context context) {
        mContext = context;
        mRewardedAdController = new PassCodeRewardedAdController(mContext, this);
        mRewardedAdController.loadRewardAd();
    }

    public void setRewardedPassCodeListener(RewardedPassCodeListener listener) {
        mRewardedPassCodeListener = listener;
    }

    /**
     * The dialog is returned unshown. Its listener acts only on the positive choice, so cancelling
     * just closes it.
     */
    public Dialog createPassCodeRewardDialog() {
        Dialog rewardDialog = DlgFactory.createCustomDialog(mContext, null, R.drawable.pop_special_ico_bell, mContext.getString(R.string.passcode_rewarded_ad_watch_description),
                mContext.getString(R.string.passcode_rewarded_ad_watch), mContext.getString(R.string.cancel), null, false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean isChecked, boolean buttonId, int dialogId) {
                        if (bPositive) {
                            // A ready ad is shown at once; otherwise the show is deferred to
                            // OnRewardedLoad and the wait dialog covers the delay.
                            if (mRewardedAdController.isAvailableAdShow()) {
                                mRewardedAdController.showRewardedAd();
                            } else {
                                misReversedShow = true;
                                showRewordedAdLoadingProgress();
                                // The constructor's first load leaves the flag false, so
                                // confirming during that load sends a second request, which also
                                // re-arms the controller's timeout.
                                if (!misRequestingRewared) {
                                    mRewardedAdController.loadRewardAd();
                                }
                            }
                        }
                    }
                });

        return rewardDialog;
    }

    @Override
    public void OnRewardedAvailable() {

    }

    @Override
    public void OnRewardedLoad() {
        // The wait dialog goes away first, so the ad is never shown underneath it.
        if (mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing()) {
            mRewardedAdLoadingDlg.dismiss();
        }
        misRequestingRewared = false;
        // Without a pending confirmation the loaded ad is kept, and the next confirmation finds
        // isAvailableAdShow true and shows it directly.
        if (misReversedShow) {
            misReversedShow = false;
            mRewardedAdController.showRewardedAd();
        }
    }

    @Override
    public void OnRewardedSuccess() {
        // PassCodeRewardedAdListener has already stored true before calling here, so the write
        // below repeats the same value after the listener runs.
        if (mRewardedPassCodeListener != null) {
            mRewardedPassCodeListener.onPassCodeRewardedSuccess();
        }
        setRewardedAdSuccess(true);
    }

    @Override
    public void OnRewardedLoadFail(POAdvertisementDefine.AdErrorResult result) {
        // A failure is shown to the user only when they are waiting on it; a failed load in the
        // background changes only misRequestingRewared.
        if (misReversedShow) {
            // A window whose token is no longer valid makes showing the error dialog throw
            // BadTokenException, which is caught so the cleanup below still runs.
            try {
                showRewardedAdError(result);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            if (mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing()) {
                mRewardedAdLoadingDlg.dismiss();
            }
            misReversedShow = false;
        }
        misRequestingRewared = false;
    }

    @Override
    public void OnRewardedClose() {
        if (mRewardedPassCodeListener != null) {
            mRewardedPassCodeListener.onPassCodeRewardedClose();
        }
        // The flag is raised before the reload, so a confirmation made while it is in flight does
        // not start a second request.
        misRequestingRewared = true;
        mRewardedAdController.loadRewardAd();
    }

    /**
     * A new dialog is built on each call. Its cancel button stops the load timeout and drops the
     * deferred show, so a load that still completes dismisses nothing visible and does not open
     * the ad.
     */
    private void showRewordedAdLoadingProgress() {
        mRewardedAdLoadingDlg = new ProgressDialog(mContext);
        mRewardedAdLoadingDlg.setMessage(mContext.getString(R.string.pdf_export_rewarded_loading));
        mRewardedAdLoadingDlg.setCanceledOnTouchOutside(false);
        mRewardedAdLoadingDlg.setCancelable(false);
        mRewardedAdLoadingDlg.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.cancel), (dialog, which) -> {
                if (mRewardedAdController != null) {
                    mRewardedAdController.cancelRewardedAd();
                }
                misReversedShow = false;
            });
        mRewardedAdLoadingDlg.show();
    }

    /**
     * USER_CANCEL only shows a toast and NOT_IMPLEMENT_ERROR shows nothing. Both return before the
     * wait dialog is dismissed, which OnRewardedLoadFail then does.
     */
    private void showRewardedAdError(POAdvertisementDefine.AdErrorResult result) {
        String title;
        String description;
        String ok;
        int icon;

        switch (result) {
            case NO_FILLED_AD:
                title = mContext.getString(R.string.pdf_export_rewarded_no_fill_title);
                description = mContext.getString(R.string.pdf_export_rewarded_no_fill_content);
                ok = mContext.getString(R.string.close);
                icon = R.drawable.pop_special_ico_star;
                break;
            case USER_CANCEL:
                Toast.makeText(mContext, R.string.cancel, Toast.LENGTH_SHORT).show();
                return;
            case NOT_IMPLEMENT_ERROR:
                return;
            default:
                title = mContext.getString(R.string.pdf_export_rewarded_not_network_title);
                description = mContext.getString(R.string.passcode_rewarded_not_network_content);
                ok = mContext.getString(R.string.close);
                icon = R.drawable.popup_ico_warning;
                break;
        }
        // For a finishing Activity no error dialog is shown and the wait dialog stays open here;
        // OnRewardedLoadFail dismisses it afterwards.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        Dialog dialog = DlgFactory.createCustomDialog(mContext, title, icon, description, null, ok, null, true, null);
        dialog.show();

        // The wait dialog is dismissed only after the error dialog is on screen, so there is no
        // moment with neither dialog visible.
        if (mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing()) {
            mRewardedAdLoadingDlg.dismiss();
        }
    }

    /**
     * Persists through the ad controller's SharedPreferences, so the value outlives this object.
     */
    public void setRewardedAdSuccess(boolean state) {
        mRewardedAdController.setRewardedAdSuccess(state);
    }

    public boolean isRewardedAdSuccess() {
        return mRewardedAdController.isRewardedAdSuccess();
    }

    /**
     * Implemented by the screen that uses this controller; both calls are optional because the
     * listener may be null.
     */
    public interface RewardedPassCodeListener {
        void onPassCodeRewardedSuccess();

        void onPassCodeRewardedClose();
    }
}
