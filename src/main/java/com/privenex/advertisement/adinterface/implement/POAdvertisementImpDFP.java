/*
 * Loads and shows Google Mobile Ads publisher ads (native, interstitial, banner and rewarded
 * video) and forwards SDK events to result listeners inherited from the base class. Each request
 * method looks up a unit ID in mAdUnitIDMap, which registerADUnitId fills, then builds a request
 * and starts an asynchronous load. The interstitial, banner and rewarded objects are kept in
 * fields, so the loaded checks, the show methods and onDestroy act on the object from the latest
 * request. Callbacks forward only when their listener is non-null, and SDK error codes pass
 * through convertAdResultCode. Show calls made before any request do nothing.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.PoLinkServiceUtil;

public class POAdvertisementImpDFP extends POAdvertisementImpADMOB {

	public static String TAG = POAdvertisementImpDFP.class.getSimpleName();
	
	/**
	 * Null until requestRewardedAd runs, and stays null if the SDK returns no instance;
	 * isRewardedAdLoaded then reports false and showRewardedAd does nothing.
	 */
	private RewardedVideoAd mRewardedVideoAd;
	/**
	 * Replaced on each requestInterstitialAd call, so isInterstitialAdLoaded and
	 * showInterstitialAd refer to the most recent request only.
	 */
	@Nullable
	private PublisherInterstitialAd mInterstitial;
	@Nullable
	private PublisherAdView mBannerAdView;

	public POAdvertisementImpDFP(Context context) {
		super(context);
	}

	@Override
	public POAdvertisementDefine.AdVendor getAdVendor() {
		return POAdvertisementDefine.AdVendor.DFP;
	}

	/**
	 * Several ad types share a unit: three native types, including NATIVE_HOME_CARD and
	 * NATIVE_SETTING, use one top-banner unit, and both rewarded types use one rewarded unit, so a
	 * lookup by either rewarded type gives the same ID.
	 */
	@Override	
	protected void registerADUnitId() {
		mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_HOME_CARD, 	"/YOUR_NETWORK_CODE/DFPAn_MyPolarisDrive_TopBanner");
		mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, 	"/YOUR_NETWORK_CODE/DFPAn_MyPolarisDrive_TopBanner");
		mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, 	"/YOUR_NETWORK_CODE/EditBanner_Style2");
		mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG, 	"/YOUR_NETWORK_CODE/DFPAn_Exit_PolarisOffice_Dialog");
		mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, 	"/YOUR_NETWORK_CODE/DFPAn_Interstitial");
		mAdUnitIDMap.put(POAdvertisementDefine.AdType.BANNER, 			"/YOUR_NETWORK_CODE/DFPAn_Banner");
		mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_SETTING,			"/YOUR_NETWORK_CODE/DFPAn_MyPolarisDrive_TopBanner");
		mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_DOC_MENU,			"/YOUR_NETWORK_CODE/DFPAn_Docmenu");
		mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO,			"/YOUR_NETWORK_CODE/DFPAn_Rewarded");
		mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO_ADFREE,	"/YOUR_NETWORK_CODE/DFPAn_Rewarded");
	}

	@Override
	public void requestNativeAD(POAdvertisementInfo adInfo) {
		// adInfo is dereferenced without a check, so it must be non-null here, unlike in
		// requestRewardedAd.
		String adUnitID = mAdUnitIDMap.get(adInfo.getAdType());
		// Only the editor native unit consults the EDITOR placement group; a null group, or a
		// design outside the two test cases, keeps the unit as looked up.
		if(("/YOUR_NETWORK_CODE/EditBanner_Style2").equals(adUnitID) == true) {
			PoAdvertisementGroupInfo groupInfo = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
			if(groupInfo != null) {
				switch (groupInfo.typeDesign) {
					case EDITOR_BANNER_STYLE_A_TEST:
						adUnitID = "/YOUR_NETWORK_CODE/EditBanner_Style2";
						break;
					case EDITOR_BANNER_STYLE_B_TEST:
						adUnitID = "/YOUR_NETWORK_CODE/EditBanner_Style2";
						break;
					default:
						break;
				}
			}
		}
		PoAdLogUtils.LOGD(TAG, " requestNativeAD unit ID : " + adUnitID);
		// The loader comes from the inherited getAdLoaderType; loading is asynchronous, so the ad
		// arrives through that loader's own callbacks after this method returns.
		AdLoader adLoader = getAdLoaderType(adInfo, adUnitID);
		PublisherAdRequest request = new PublisherAdRequest.Builder()
				.build();
		adLoader.loadAd(request);
	}

	@Override
	public void requestInterstitialAd(POAdvertisementInfo adInfo) {
		// adInfo is not read: the unit is always the INTERSTITIAL entry, whatever type the caller
		// passes.
		final String adUnitID = mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL);
		PoAdLogUtils.LOGD(TAG, " requestInterstitialAd unit ID : " + adUnitID);
		mInterstitial = new PublisherInterstitialAd(mContext);
		mInterstitial.setAdUnitId(adUnitID);

		PublisherAdRequest request = new PublisherAdRequest.Builder().build();
		mInterstitial.loadAd(request);

		// Maps the loaded, failed, opened and closed events to the interstitial listener; the
		// field is read when each event fires, so a listener set after this call still receives
		// them.
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if(mInterstitialAdResultListener != null) {
					mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpDFP.this);
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if(mInterstitialAdResultListener != null) {
					mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpDFP.this, convertAdResultCode(errorCode));
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if(mInterstitialAdResultListener != null) {
					mInterstitialAdResultListener.onInterstitialAdClosed();
				}
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				if(mInterstitialAdResultListener != null) {
					mInterstitialAdResultListener.onShowInterstitialAd();
				}
			}
		});
	}
	
	@Override
	public void requestRewardedAd(POAdvertisementInfo adInfo) {

		// Falls back to the REWARDED_VIDEO unit when adInfo or its type is null; since both
		// rewarded types share one ID, either path requests the same unit.
		String unit_id = null;
		if ( (adInfo != null) && (adInfo.getAdType() != null)) {
			unit_id = mAdUnitIDMap.get(adInfo.getAdType());
		} else {
			unit_id = mAdUnitIDMap.get(POAdvertisementDefine.AdType.REWARDED_VIDEO);
		}

		PoAdLogUtils.LOGD(TAG, " requestRewardedAd unit ID : " + unit_id);
		// The SDK hands out a shared rewarded-video object, so the listener set on it last
		// receives its events; this method and showRewardedAd both attach a fresh one from
		// getRewardVideoAdListener.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
		// Returning here sends no failure callback, so mRewardedAdResultListener hears nothing for
		// this request.
		if(mRewardedVideoAd == null) {
			return;
		}
		mRewardedVideoAd.setRewardedVideoAdListener(getRewardVideoAdListener());

		AdRequest.Builder request = new AdRequest.Builder();

		// Extras are added only when GDPR applies and consent is missing; otherwise the request
		// carries no network extras.
		if (PoLinkServiceUtil.isGDPRApplies()) {
			if (PoLinkServiceUtil.IsAgreeGDPR(mContext) == false) {
				// GDPR에서 미동의면 비개인화 광고
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
			}
		}
		AdRequest adRequest  = request.build();

		// The outcome arrives later through onRewardedVideoAdLoaded or
		// onRewardedVideoAdFailedToLoad of the attached listener.
		mRewardedVideoAd.loadAd(unit_id, adRequest);
	}
	
	@Override
	public boolean isRewardedAdLoaded() {
		return mRewardedVideoAd != null && mRewardedVideoAd.isLoaded();
	}

	@Override
	public void showRewardedAd() {
		if(mRewardedVideoAd != null) {
			// Re-attaching before show routes playback events such as onRewarded to this object,
			// even if the shared instance's listener was replaced after loading.
			mRewardedVideoAd.setRewardedVideoAdListener(getRewardVideoAdListener());
			mRewardedVideoAd.show();
		}
	}

	@Override
	public void requestBannerAD(POAdvertisementInfo adInfo) {
		// adInfo is not read; every call uses the BANNER unit at the fixed standard banner size
		// and creates a new view.
		String adUnitID = mAdUnitIDMap.get(POAdvertisementDefine.AdType.BANNER);
		mBannerAdView = new PublisherAdView(mContext);
		mBannerAdView.setAdSizes(AdSize.BANNER);
		mBannerAdView.setAdUnitId(adUnitID);
		PoAdLogUtils.LOGD(TAG, " requestBannerAD unit ID : " + adUnitID);
		
		PublisherAdRequest request = new PublisherAdRequest.Builder().build();
		mBannerAdView.loadAd(request);
		// The final copy lets the callback refer to this request's view even after a later
		// requestBannerAD replaces the field.
		final PublisherAdView bannerAdView = mBannerAdView;
		mBannerAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				if(mBannerAdViewLoadResultListener != null) {
					mBannerAdViewLoadResultListener.onAdClicked(POAdvertisementImpDFP.this);
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (mBannerAdViewLoadResultListener != null) {
					mBannerAdViewLoadResultListener.onFailLoadAd(POAdvertisementImpDFP.this, convertAdResultCode(errorCode));
				}
			}

			@Override
			public void onAdLoaded() {
				if (mBannerAdViewLoadResultListener != null) {
					// This passes the view that started this load, kept when the listener was set.
					mBannerAdViewLoadResultListener.onSuccessLoadAd(POAdvertisementImpDFP.this, bannerAdView);
				}
			}

			@Override
			public void onAdClicked() {
			}
		});
	}
	
	@Override
	public boolean isInterstitialAdLoaded() {
		if(mInterstitial != null) {
			return mInterstitial.isLoaded();
		}
		return false;
	}
	
	@Override
	public void showInterstitialAd() {
		if(mInterstitial != null) {
			mInterstitial.show();
		}
	}

	/**
	 * Only the banner view is destroyed here; the interstitial and rewarded objects are left as
	 * they are.
	 */
	@Override
	public void onDestroy() {
		if(mBannerAdView != null) {
			mBannerAdView.destroy();
		}
	}
	
	/**
	 * Each call builds a new listener that forwards the loaded, started, closed, rewarded and
	 * failed events, with converted error codes, and ignores the opened, left-application and
	 * completed events; onRewarded drops the RewardItem, so no amount or type is passed on.
	 */
	private RewardedVideoAdListener getRewardVideoAdListener() {
		return new RewardedVideoAdListener() {

			@Override
			public void onRewardedVideoAdLoaded() {
				if(mRewardedAdResultListener != null) {
					mRewardedAdResultListener.onLoadRewardedAd(POAdvertisementImpDFP.this);
				}
			}

			@Override
			public void onRewardedVideoAdOpened() {
			}

			@Override
			public void onRewardedVideoStarted() {
				if(mRewardedAdResultListener != null) {
					mRewardedAdResultListener.onRewardedAdStarted();
				}
			}

			@Override
			public void onRewardedVideoAdClosed() {
				if(mRewardedAdResultListener != null) {
					mRewardedAdResultListener.onRewardedAdClosed();
				}
			}

			@Override
			public void onRewarded(RewardItem item) {
				if(mRewardedAdResultListener != null) {
					mRewardedAdResultListener.onRewarded();
				}
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				if(mRewardedAdResultListener != null) {
					mRewardedAdResultListener.onFailLoadRewardedAd(POAdvertisementImpDFP.this, convertAdResultCode(errorCode));
				}
			}
			@Override
			public void onRewardedVideoCompleted() {
			}
		};
	}

}
