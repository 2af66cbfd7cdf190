/*
 * Shows a progress dialog while an interstitial ad loads, then closes it after a fixed delay and
 * notifies the supplied callback. showADLoading schedules that timeout on a Handler it creates on
 * first use, then shows the dialog with the stored message and sets its width.
 * removeInterfaceCallback cancels anything still pending and drops the callback.
 */
package com.privenex.advertisement;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.util.DeviceUtil;

public class InterstitialProgress extends AppCompatProgressDialog
{
    @Nullable
    private Handler mADHandler;

    private static int DIALOG_WIDTH_DP = 230;
    private static int POST_DELAY_TIME_500 = 500;
    private static int POST_DELAY_TIME_800 = 800;

    @NonNull
    private String mMessage;

    @NonNull
    private InterstitialProgressInterface mProgressInterface;

    private boolean mIsBecomeBackground = false;

    public InterstitialProgress(final Context context, final int theme, @NonNull final String message
            , @NonNull final InterstitialProgressInterface progressInterface, final boolean isBecomeBackground)
    {
        super(context, theme);

        mProgressInterface = progressInterface;
        mMessage = message;
        mIsBecomeBackground = isBecomeBackground;
    }

    public void showADLoading()
    {
        if(mADHandler == null) mADHandler = new Handler();

        // The delay is 800 ms when the dialog was built with isBecomeBackground true, otherwise
        // 500 ms. The dialog is dismissed before doneADLoading runs.
        mADHandler.postDelayed(() -> {

            hideADLoading();
            mProgressInterface.doneADLoading();

        }, mIsBecomeBackground ? POST_DELAY_TIME_800 : POST_DELAY_TIME_500);

        setMessage(mMessage);
        setCanceledOnTouchOutside(false);
        show();
        // The width is set after show(). It is 230 dp converted to pixels through DeviceUtil.
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) DeviceUtil.convertDpToPixel(DIALOG_WIDTH_DP);
        getWindow().setAttributes(layoutParams);
    }

    public void hideADLoading()
    {
        if(isShowing()) dismiss();
    }

    public void removeInterfaceCallback()
    {
        // This acts only if showADLoading has created the Handler; otherwise the callback
        // reference is kept.
        if(mADHandler != null)
        {
            mADHandler.removeCallbacksAndMessages(null);
            mProgressInterface = null;
        }
    }


    public interface InterstitialProgressInterface
    {
        void doneADLoading();
    }


}
