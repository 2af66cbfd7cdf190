/*
 * Builds a dialog shown at close time that hosts a native ad loaded through
 * PoCloseNativeADViewLoader and reports a confirm tap to a DialogListener. The constructor builds
 * the dialog once and registers for load results. show() either displays the dialog or, when a
 * cached ad from certain vendors is too old, refreshes the ad and lets onSuccessLoadAd call show()
 * again. Each load puts the ad view into the dialog and stamps the load time used by the expiry
 * check. A dismissal without confirming requests a fresh ad for the next showing.
 */
package com.privenex.service.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoCloseNativeADViewLoader;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;

public class DlgNativeADClose implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
        POAdvertisementInterface.NativeAdViewLoadResultListener {

    private static final String TAG =  "DlgNativeADClose";
    private PoCloseNativeADViewLoader mADLoader;
    private Activity mContext;
    private Dialog mNativeDialog;
    private ViewGroup mDialogContentLayout;
    private DialogListener mListener;
    private DialogInterface.OnDismissListener mDismissListener;
    private ViewGroup mButtonArea;
    /**
     * Set when the confirm button is tapped; while it is true, a dismiss does not request another
     * ad.
     */
    private boolean mIsClickPositiveBtn;
    /**
     * Set when show() defers to an ad refresh; onSuccessLoadAd then shows the dialog and clears
     * the flag.
     */
    private boolean mWillShowAdAfterLoadAd;
    /**
     * Start of a deferred refresh, used only to report how long the reload took.
     */
    private long mReLoadAdTime;

    /**
     * Zero until the first successful load, so the first expiry check always reports expired.
     */
    private long mLastAdLoadedTime;

    public DlgNativeADClose(Activity context) {
        mContext = context;
        mADLoader = new PoCloseNativeADViewLoader(context, PoAdvertisementGroupInfo.PoAdShowLocation.EXIT);
        mADLoader.setAdViewLoadListener(this);
        mNativeDialog = build();
    }

    public void setDialogListener(DialogListener dialogListener) {
        mListener = dialogListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void requestADView() {
        mADLoader.requestAd();
    }

    /**
     * 가져온 AD Cache가 만료되었는지 확인
     */
    private boolean isExpiredAdCacheTime() {
        // SMAATO ads expire after 4 minutes on production (240000 ms) and after 30 seconds
        // elsewhere; ads from any other vendor expire after 30 minutes. For example, a SMAATO ad
        // loaded 5 minutes ago on production gives 300000 > 240000, so it is expired.
        if (mADLoader.getAdVendor() == POAdvertisementDefine.AdVendor.SMAATO) {
            if (PoLinkServiceUtil.isProductionServer()) {
                return System.currentTimeMillis() - mLastAdLoadedTime > 1000 * 60 * 4;
            }
            return System.currentTimeMillis() - mLastAdLoadedTime > 1000 * 30; // for Test
        }
        return System.currentTimeMillis() - mLastAdLoadedTime > 1000 * 60 * 30;
    }

    private Dialog build() {
        mDialogContentLayout = (RelativeLayout)((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.advertisement_close_context_parent, null);

        Dialog dialog = DlgFactory.createAdCloseDlg(mContext,
                null, 0, null, null, null, null, mDialogContentLayout, false, mListener);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = EditorUtil.dipToPixel(mContext, 312);
            // The dialog is 312 dp wide. A dim amount of 0 leaves the screen behind undimmed, and
            // the transparent background set below lets the inflated layout draw its own frame.
            layoutParams.dimAmount = 0f;
            dialog.getWindow().setAttributes(layoutParams);
        }
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);

        /* 확인, 취소 이벤트 재정의 */
        if (mDialogContentLayout != null) {
            Button btnPositive = (Button) mDialogContentLayout.findViewById(R.id.positiveButton);
            Button btnNegative = (Button) mDialogContentLayout.findViewById(R.id.negativeButton);

            final DlgNativeADClose _this = this;
            // The listener is read from the field at tap time, so a listener set after
            // construction with setDialogListener is used.
            btnPositive.setOnClickListener(view -> {
                dialog.dismiss();
                _this.mListener.onClickDialogItem(true, false, false, 0);
                _this.mIsClickPositiveBtn = true;
            });
            btnNegative.setOnClickListener(view -> dialog.dismiss());

            // isFANAdvertisement always returns true, so the close button is always wired and made
            // visible.
            if (isFANAdvertisement()) {
                Button closeBtn = (Button)(mDialogContentLayout.findViewById(R.id.closeButton));
                closeBtn.setOnClickListener(view -> {
                    dialog.dismiss();
                });
                closeBtn.setVisibility(View.VISIBLE);
            }
        }

        mButtonArea = (ViewGroup)mDialogContentLayout.findViewById(R.id.buttonArea);
        adjustViewBounds();
        return dialog;
    }

    private void adjustViewBounds() {
        // Tablets get a fixed 510 x 517 dp panel with the ad image capped at 490 x 275 dp; phones
        // only cap the image height at 187 dp.
        if (DeviceUtil.isTablet(mContext)) {
            RelativeLayout contentLayout = (RelativeLayout)mDialogContentLayout.findViewById(R.id.dialog_background);
            if (contentLayout != null) {
                ViewGroup.LayoutParams param = contentLayout.getLayoutParams();
                param.width = (int)DeviceUtil.convertDpToPixel(510); // only tablet
                param.height = (int)DeviceUtil.convertDpToPixel(517);
            }

            ImageView adImageView = (ImageView)mDialogContentLayout.findViewById(R.id.ad_image);
            if (adImageView != null) {
                adImageView.setMaxHeight((int)DeviceUtil.convertDpToPixel(275));
                adImageView.setMaxWidth((int)DeviceUtil.convertDpToPixel(490));
            }
        } else {
            ImageView adImageView = (ImageView)mDialogContentLayout.findViewById(R.id.ad_image);
            if (adImageView != null) {
                adImageView.setMaxHeight((int)DeviceUtil.convertDpToPixel(187));
            }
        }
    }

    /**
     * Returns true when the dialog was shown or when a refresh was started whose successful load
     * will show it. Returns false when the activity is destroyed or an expired ad cannot be
     * refreshed offline.
     */
    public boolean show() {
        // 마지막 ad 가져온 시간 체크 후 상태 변경
        if (isExpiredAdCacheTime()) {
            // Only these vendors are refreshed on expiry; an expired ad from another vendor is
            // still shown. For example, the first call for a FAN ad, with mLastAdLoadedTime at 0,
            // starts a refresh and returns true without showing anything yet.
            if (mADLoader.getAdVendor() == POAdvertisementDefine.AdVendor.FAN
                    || mADLoader.getAdVendor() == POAdvertisementDefine.AdVendor.FAN_SECOND
                    || mADLoader.getAdVendor() == POAdvertisementDefine.AdVendor.SMAATO) {
                PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "Expired FAN Ad Close CacheTime");
                if (DeviceUtil.isNetworkEnable(mContext)) {
                    mWillShowAdAfterLoadAd = true;
                    mADLoader.refreshExpiedAd();
                    mReLoadAdTime = System.currentTimeMillis();
                } else {
                    return false;
                }
                return true;
            }
        }

        // Starts a load if none was requested, so the ad may arrive after the dialog is already
        // visible.
        if (!mADLoader.isRequestedAd()) {
            requestADView();
        }

        if (DeviceUtil.isPhone(mContext) && !DeviceUtil.isPortrait(mContext)) {
            View dummyTitle = mDialogContentLayout.findViewById(R.id.dummy_title);
            if (dummyTitle != null) {
                dummyTitle.setVisibility(View.GONE);
            }
        }

        // A destroyed activity cannot host the dialog window, so false is returned and no show is
        // logged.
        if (mContext.isDestroyed()) {
            return false;
        } else {
            mNativeDialog.show();
            ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.CLOSE, ADLogRecorder.AdCategoryDetail.NONE);
            return true;
        }
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adapterInterface, View view) {
        if (mContext.isFinishing()) return;

        RelativeLayout container = (RelativeLayout)mDialogContentLayout.findViewById(R.id.ad_content_area);
        // Earlier ad views are removed so only the latest ad is shown.
        container.removeAllViews();
        container.addView(view);
        // Stamped before the deferred show() below, so that call sees a fresh ad and does not
        // start another refresh.
        mLastAdLoadedTime = System.currentTimeMillis();

        if(mWillShowAdAfterLoadAd) {
            show();
            // Cleared after show(), so a later load does not show the dialog again by itself.
            mWillShowAdAfterLoadAd = false;
            PoAdLogUtils.makeToast(mContext.getApplicationContext(), TAG, "FAN ad reload time - " + (System.currentTimeMillis() - mReLoadAdTime));
        }

        // In phone landscape the media and image views are hidden; on tablets the media container
        // is fixed at 275 dp high, matching the image cap in adjustViewBounds.
        if ( DeviceUtil.isPhone(mContext) && !DeviceUtil.isPortrait(mContext) ) {
            View adMediaContainer = mDialogContentLayout.findViewById(R.id.ad_mediaview_container);
            if ( adMediaContainer != null ) {
                adMediaContainer.setVisibility(View.GONE);
            }
            View adImageView = mDialogContentLayout.findViewById(R.id.ad_image);
            if ( adImageView != null ) {
                adImageView.setVisibility(View.GONE);
            }
        } else if(DeviceUtil.isTablet(mContext)) {
            ViewGroup adMediaContainer = (ViewGroup) mDialogContentLayout.findViewById(R.id.ad_mediaview_container);
            if (adMediaContainer != null) {
                ViewGroup.LayoutParams param = adMediaContainer.getLayoutParams();
                param.height = (int)DeviceUtil.convertDpToPixel(275);
            }
        }
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface adapterInterface, POAdvertisementDefine.AdErrorResult adErrorResult) {

    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener runs first. Then, unless confirm was tapped, a new ad is requested
        // so the next show() has fresh content.
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }

        if (!mIsClickPositiveBtn) {
            requestADView();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The buttons are revealed only once the dialog is on screen.
        mButtonArea.setVisibility(View.VISIBLE);
    }

    private boolean isFANAdvertisement() {
        return true;
    }
}
