/*
 * A settings-screen Preference that hosts a native ad. Creating its view starts a new ad loader
 * for the settings location and returns an empty inflated container. When an ad loads, the ad view
 * replaces the container's children, the loader's refresh starts, and a show event is logged once
 * per instance. Closing the ad stops refresh and swaps in a replacement layout, and cancelRefresh
 * lets the owner stop refresh from outside.
 */
package com.privenex.service.setting.advertisement;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoSettingNativeADViewLoader;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.office.link.R;

public class PreferenceAdvertisement extends Preference implements POAdvertisementInterface.NativeAdViewLoadResultListener {

    /**
     * The container that onCreateView returns. The ad or the replacement content is put inside it,
     * and it stays null until the first onCreateView, so onSuccessLoadAd checks it.
     */
    private RelativeLayout mContentLayout;
    private PoSettingNativeADViewLoader mADLoader;
    /**
     * Refresh can deliver more successful loads, and this flag makes sure the show event is
     * recorded only for the first one.
     */
    private boolean mIsRecordedADLOG;

    /**
     * Looked up in onBindView. It is hidden when an ad arrives, or at bind time for users flagged
     * as not shown ads.
     */
    private RelativeLayout mAdShadow;

    public PreferenceAdvertisement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreferenceAdvertisement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceAdvertisement(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        // onCreateView can run more than once, so the previous loader's refresh is cancelled
        // before that loader is replaced and dropped.
        if (mADLoader != null) {
            mADLoader.cancelRefresh();
        }
        mADLoader = new PoSettingNativeADViewLoader(getContext(), PoAdvertisementGroupInfo.PoAdShowLocation.SETTING);
        mADLoader.setAdViewLoadListener(this);
        mADLoader.requestAd();
        // The parent is passed only for layout params (attach is false), because the Preference
        // framework attaches the returned view itself.
        mContentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.pref_advertisement, parent, false);

        return mContentLayout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        mAdShadow = (RelativeLayout) view.findViewById(R.id.ad_shadow);
        // mAdShadow is null if the bound view has no view with this id.
        if (PoLinkUserInfo.getInstance().isAdDoNotShowUser() && mAdShadow != null) {
            mAdShadow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adViewLoader, View view) {
        if (mAdShadow != null) {
            mAdShadow.setVisibility(View.GONE);
        }

        if (mContentLayout != null) {
            mContentLayout.removeAllViews();
            mContentLayout.addView(view);
        }

        if (mADLoader != null) {
            // Refresh only starts once a first ad has arrived.
            mADLoader.startRefresh(true);
        }

        if (!mIsRecordedADLOG) {
            ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.SETTING, ADLogRecorder.AdCategoryDetail.NONE);
            mIsRecordedADLOG = true;
        }
    }

    /**
     * A failed load leaves the current content and shadow as they are.
     */
    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface adViewLoader, POAdvertisementDefine.AdErrorResult error) {
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {
        if (mADLoader != null) {
            mADLoader.cancelRefresh();
        }

        showAdFreeContent();
    }

    private void showAdFreeContent() {
        // With a null parent, the root's XML layout params are not applied, so the view takes the
        // container's default params when added.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.advertisement_setting_remove, null);
        mContentLayout.removeAllViews();
        mContentLayout.addView(layout);
    }

    public void cancelRefresh() {
        if (mADLoader != null) {
            mADLoader.cancelRefresh();
        }
    }
}
