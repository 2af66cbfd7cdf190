package com.privenex.office.banner.external;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.service.schedule.PoScheduleListener;

/**
 * Takes the results of the editor's banner ad loader (PoEditorAd) and its refresh schedule, keeps
 * the last ad view, and hands each result to the banner on screen (OnEditorAdvResultListener).
 */
public class EditorAdvertisementListener implements POAdvertisementInterface.NativeAdViewLoadResultListener, PoScheduleListener {

	/** The banner that shows the ad. */
	public interface OnEditorAdvResultListener {
		void onSuccessLoadAd(View view);

		void onFailLoadAd(View view, POAdvertisementDefine.AdErrorResult error);

		void onAdClicked();

		void onAdRefresh();
	}

	private static EditorAdvertisementListener mInstance;
	private OnEditorAdvResultListener mUIListener;
	private View mAdView;

	public static synchronized EditorAdvertisementListener getInstance() {
		if (mInstance == null)
			mInstance = new EditorAdvertisementListener();
		return mInstance;
	}

	public void setUIListener(OnEditorAdvResultListener listener) {
		mUIListener = listener;
	}

	/** Forgets the last ad view. */
	public void resetAdvView() {
		mAdView = null;
	}

	@Override
	public void onSuccessLoadAd(@NonNull POAdvertisementInterface ad, @Nullable View adView) {
		mAdView = adView;
		if (mUIListener != null)
			mUIListener.onSuccessLoadAd(adView);
	}

	@Override
	public void onFailLoadNativeAd(@NonNull POAdvertisementInterface ad, @Nullable POAdvertisementDefine.AdErrorResult error) {
		if (mUIListener != null)
			mUIListener.onFailLoadAd(mAdView, error);
	}

	@Override
	public void onAdClicked() {
		if (mUIListener != null)
			mUIListener.onAdClicked();
	}

	@Override
	public void onAdClosed() {
	}

	/** The schedule asks for a fresh ad. */
	@Override
	public void OnTick() {
		if (mUIListener != null)
			mUIListener.onAdRefresh();
	}
}
