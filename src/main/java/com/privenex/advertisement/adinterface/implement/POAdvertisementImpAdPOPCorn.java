/*
 * Adapts the SSP SDK to the common POAdvertisementInterface. A native request inflates an
 * IgawNativeAd view, nests the caller's layout in it, binds the caller's view IDs, attaches a
 * result listener and then loads. Each interstitial request builds a fresh InterstitialAd.
 * Placement IDs come from mAdUnitIDMap, which registerADUnitId fills, and SDK error codes go
 * through convertAdResultCode before they reach the base class's result listeners. Banner and
 * rewarded requests fail at once with NOT_IMPLEMENT_ERROR. The AdMob and MoPub helpers build the
 * matching wrapper layouts and binders on the same IgawNativeAd.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.InterstitialAd;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;
import com.igaworks.ssp.part.nativead.IgawNativeAd;
import com.igaworks.ssp.part.nativead.binder.AdMobViewBinder;
import com.igaworks.ssp.part.nativead.binder.AdMobViewBinder.Builder;
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;
import com.igaworks.ssp.part.nativead.binder.MoPubViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.office.link.R;

public class POAdvertisementImpAdPOPCorn extends POAdvertisementInterface {
   /**
    * Replaced by every native request, so it holds only the view from the latest request; it stays
    * null if inflation yields nothing.
    */
   private IgawNativeAd mNativeAd;
   /**
    * Null until the first interstitial request and replaced by each later one;
    * isInterstitialAdLoaded and showInterstitialAd read only the latest.
    */
   private InterstitialAd mInterstitialAd;
   private static final String TAG = "POAdvertisementImpAdPOPCorn";

   public POAdvertisementImpAdPOPCorn(@NonNull Context context) {
      super(context);
   }

   /**
    * Keys are ad types and values are placement IDs. NATIVE_MY_POLARIS_DRIVE, NATIVE_HOME_CARD and
    * NATIVE_SETTING share one ID and so request the same placement. A type not put here gets null
    * from the map lookups below.
    */
   protected void registerADUnitId() {
      this.mAdUnitIDMap.put(AdType.NATIVE_MY_POLARIS_DRIVE, "YOUR_NATIVE_PLACEMENT_ID");
      this.mAdUnitIDMap.put(AdType.NATIVE_HOME_CARD, "YOUR_NATIVE_PLACEMENT_ID");
      this.mAdUnitIDMap.put(AdType.NATIVE_EDITOR_ALLTIME, "YOUR_EDITOR_NATIVE_PLACEMENT_ID");
      this.mAdUnitIDMap.put(AdType.NATIVE_CLOSE_DIALOG, "YOUR_CLOSE_DIALOG_NATIVE_PLACEMENT_ID");
      this.mAdUnitIDMap.put(AdType.NATIVE_SETTING, "YOUR_NATIVE_PLACEMENT_ID");
      this.mAdUnitIDMap.put(AdType.NATIVE_DOC_MENU, "YOUR_DOC_MENU_NATIVE_PLACEMENT_ID");
      this.mAdUnitIDMap.put(AdType.INTERSTITIAL, "YOUR_INTERSTITIAL_PLACEMENT_ID");
   }

   // Maps an SSP SDK error code to the common ad error result.
   protected AdErrorResult convertAdResultCode(int errorCode) {
      // The nested checks form a lookup: 200 gives SDK_ERROR, 1000 gives INVALID_REQUEST, 2000 and
      // 2030 give APP_CODE_INVAILID, 2100 gives NO_FILLED_AD, 2200 gives INTERNAL_ERROR, 3200
      // gives SDK_ERROR and 9999 gives SERVER_ERROR. Any other code falls to the switch.
      if(errorCode != 200) {
         if(errorCode != 1000) {
            if(errorCode != 2000) {
               if(errorCode != 2030) {
                  if(errorCode == 2100) {
                     return AdErrorResult.NO_FILLED_AD;
                  }

                  if(errorCode == 2200) {
                     return AdErrorResult.INTERNAL_ERROR;
                  }

                  if(errorCode != 3200) {
                     if(errorCode == 9999) {
                        return AdErrorResult.SERVER_ERROR;
                     }

                     // 5000 gives TIMEOUT_ERROR and 5002 gives NO_FILLED_AD. 5001 breaks out of
                     // the switch and reaches INTERNAL_ERROR below. Any other code, such as 1234,
                     // returns UNKNOWN_ERROR from the default case.
                     switch(errorCode) {
                     case 5000:
                        return AdErrorResult.TIMEOUT_ERROR;
                     case 5001:
                        break;
                     case 5002:
                        return AdErrorResult.NO_FILLED_AD;
                     default:
                        return AdErrorResult.UNKNOWN_ERROR;
                     }

                     return AdErrorResult.INTERNAL_ERROR;
                  }

                  return AdErrorResult.SDK_ERROR;
               }

               return AdErrorResult.APP_CODE_INVAILID;
            }

            return AdErrorResult.APP_CODE_INVAILID;
         }

         return AdErrorResult.INVALID_REQUEST;
      }

      return AdErrorResult.SDK_ERROR;
   }

   public void requestNativeAD(POAdvertisementInfo advertisementInfo) {
      // The placement is chosen by the request's own ad type, so it is null when registerADUnitId
      // did not register that type.
      String unitId = this.mAdUnitIDMap.get(advertisementInfo.getAdType());
      // This must run first because it replaces mNativeAd with a newly inflated view; the listener
      // and loadAd below act on that new view.
      this.bindNativeAdView(advertisementInfo, unitId);
      // The anonymous listener can capture only a final local, so the field is copied here.
      final IgawNativeAd nativeAd = this.mNativeAd;
      // The listener is set before loadAd at the end, so load results reach it.
      this.mNativeAd.setNativeAdEventCallbackListener(new INativeAdEventCallbackListener() {
         public void onNativeAdLoadSuccess() {
            if(POAdvertisementImpAdPOPCorn.this.mADViewResultListener != null) {
               // This reports the view that this request inflated, kept when the listener was set.
               POAdvertisementImpAdPOPCorn.this.mADViewResultListener.onSuccessLoadAd(POAdvertisementImpAdPOPCorn.this, nativeAd);
            }

            PoAdLogUtils.LOGD(POAdvertisementImpAdPOPCorn.TAG, advertisementInfo.getAdType().toString() + ": Ad loaded.");
         }

         // The SDK error object is reduced to its integer code and mapped. For example, code 5002
         // is reported as NO_FILLED_AD.
         public void onNativeAdLoadFailed(SSPErrorCode errorCode) {
            if(POAdvertisementImpAdPOPCorn.this.mADViewResultListener != null) {
               POAdvertisementImpAdPOPCorn.this.mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpAdPOPCorn.this, POAdvertisementImpAdPOPCorn.this.convertAdResultCode(errorCode.getErrorCode()));
            }

            PoAdLogUtils.LOGD(POAdvertisementImpAdPOPCorn.TAG, advertisementInfo.getAdType().toString() + " => onAdFailedToLoad :" + errorCode);
         }

         // Clicks and impressions are not reported to any listener.
         public void onClicked() {
         }

         public void onImpression() {
         }
      });
      this.mNativeAd.loadAd();
      PoAdLogUtils.LOGD(TAG, " requestNativeAD unit ID : " + unitId);
   }

   private void bindNativeAdView(POAdvertisementInfo info, String unitId) {
      // Inflates with no parent, so the returned root view is detached; it is cast to IgawNativeAd
      // and becomes the view that is loaded and reported.
      this.mNativeAd = (IgawNativeAd)((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adpopcorn_native_ad_layout, (ViewGroup)null);
      // On this early return, setPlacementId and view binding are skipped and mNativeAd stays
      // null.
      if(this.mNativeAd == null) {
         return;
      }

      this.mNativeAd.setPlacementId(unitId);
      // Only the SSP SDK's own binder is configured here.
      this.bindIgwaView(info);
   }

   /**
    * Builds the AdMob variant. It inflates the caller's layout, puts it inside the AdMob unit
    * layout, and registers an AdMobViewBinder rooted at that unit's view ID. The binder maps the
    * caller's icon, title, subtitle and call-to-action IDs. Close-dialog and doc-menu ads also get
    * a media view and, for doc-menu, a close button.
    */
   private void bindAdMobView(POAdvertisementInfo info) {
      LayoutInflater inflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      RelativeLayout adLayout = (RelativeLayout)inflater.inflate(info.getLayoutID(), (ViewGroup)null);
      // addView throws IllegalStateException for a child that already has a parent, so any
      // existing parent is detached first; the same guard is used for each inflated child below.
      ViewGroup parent = (ViewGroup)adLayout.getParent();
      if(parent != null) {
         parent.removeView(adLayout);
      }

      ((LinearLayout)inflater.inflate(this.mContext.getResources().getLayout(R.layout.admob_native_ad_unit_layout), (ViewGroup)null)).addView(adLayout);
      // Only these two types show large media; for them the media container named by the layout is
      // made visible and filled with a freshly inflated MediaView.
      if(info.getAdType() == AdType.NATIVE_CLOSE_DIALOG || info.getAdType() == AdType.NATIVE_DOC_MENU) {
         ViewGroup mediaContainer = (ViewGroup)adLayout.findViewById(info.getMediaViewContainerID());
         mediaContainer.setVisibility(View.VISIBLE);
         MediaView mediaView = (MediaView)inflater.inflate(this.mContext.getResources().getLayout(R.layout.admob_ad_media_layout), (ViewGroup)null);
         parent = (ViewGroup)mediaView.getParent();
         if(parent != null) {
            parent.removeView(mediaView);
         }

         mediaContainer.addView(mediaView);
         // The close button is wired only for doc-menu ads. Pressing it reports onAdClosed to the
         // view listener if one is set at click time.
         if(info.getAdType() == AdType.NATIVE_DOC_MENU) {
            ImageButton closeButton = (ImageButton)adLayout.findViewById(info.getADCloseID());
            // findViewById returns null when the layout has no view with that ID; then no close
            // handler is set.
            if(closeButton != null) {
               closeButton.setOnClickListener((v) -> {
                  if(this.mADViewResultListener != null) {
                     this.mADViewResultListener.onAdClosed();
                  }
               });
            }
         }

         // Same as the binder in the else branch, plus mediaViewId, so only media-bearing types
         // bind the MediaView added above.
         AdMobViewBinder mediaBinder = (new Builder(R.id.admob_unified_native_ad_view, R.layout.admob_native_ad_unit_layout)).iconViewId(info.getIconImageID()).mediaViewId(R.id.admob_ad_media).headlineViewId(info.getTitleID()).bodyViewId(info.getSubtitleID()).callToActionId(info.getCallToActionBtnID()).build();
         this.mNativeAd.setAdMobViewBinder(mediaBinder);
      } else {
         AdMobViewBinder binder = (new Builder(R.id.admob_unified_native_ad_view, R.layout.admob_native_ad_unit_layout)).iconViewId(info.getIconImageID()).headlineViewId(info.getTitleID()).bodyViewId(info.getSubtitleID()).callToActionId(info.getCallToActionBtnID()).build();
         this.mNativeAd.setAdMobViewBinder(binder);
      }

   }

   /**
    * Builds the MoPub variant. It puts the caller's layout inside the MoPub unit layout and adds a
    * privacy icon to the layout's right-side badge container. It registers a MoPubViewBinder that
    * also maps the privacy icon ID. Close-dialog and doc-menu ads also bind a main image, and
    * doc-menu also wires its close button.
    */
   private void bindMobpubView(POAdvertisementInfo info) {
      LayoutInflater inflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      RelativeLayout adLayout = (RelativeLayout)inflater.inflate(info.getLayoutID(), (ViewGroup)null);
      ViewGroup parent = (ViewGroup)adLayout.getParent();
      if(parent != null) {
         parent.removeView(adLayout);
      }

      ((RelativeLayout)inflater.inflate(this.mContext.getResources().getLayout(R.layout.mopub_native_ad_unit_layout), (ViewGroup)null)).addView(adLayout);
      LinearLayout badgeLayout = (LinearLayout)adLayout.findViewById(info.getRightPlaceAdBadgeID());
      ImageView privacyIcon = (ImageView)inflater.inflate(this.mContext.getResources().getLayout(R.layout.mopub_native_privacy_information), (ViewGroup)null);
      ViewGroup iconParent = (ViewGroup)privacyIcon.getParent();
      if(iconParent != null) {
         iconParent.removeView(privacyIcon);
      }

      // The badge container must exist in the caller's layout; its ID comes from
      // getRightPlaceAdBadgeID.
      badgeLayout.addView(privacyIcon);
      // Types other than close-dialog and doc-menu bind title, icon, body text, privacy icon and
      // call-to-action but no main image.
      if(info.getAdType() != AdType.NATIVE_CLOSE_DIALOG && info.getAdType() != AdType.NATIVE_DOC_MENU) {
         MoPubViewBinder binder = (new com.igaworks.ssp.part.nativead.binder.MoPubViewBinder.Builder(R.id.mopub_native_ad_view, R.layout.mopub_native_ad_unit_layout)).titleViewId(info.getTitleID()).iconImageViewId(info.getIconImageID()).textViewId(info.getBodyTextID()).privacyInformationIconImageViewId(R.id.mopub_native_privacy_information_icon_image).callToActionViewId(info.getCallToActionBtnID()).build();
         this.mNativeAd.setMoPubViewBinder(binder);
      } else {
         MoPubViewBinder mainImageBinder = (new com.igaworks.ssp.part.nativead.binder.MoPubViewBinder.Builder(R.id.mopub_native_ad_view, R.layout.mopub_native_ad_unit_layout)).titleViewId(info.getTitleID()).iconImageViewId(info.getIconImageID()).mainImageViewId(info.getMainImageID()).textViewId(info.getBodyTextID()).privacyInformationIconImageViewId(R.id.mopub_native_privacy_information_icon_image).callToActionViewId(info.getCallToActionBtnID()).build();
         this.mNativeAd.setMoPubViewBinder(mainImageBinder);
         // As in the AdMob variant, only doc-menu wires the close button to onAdClosed.
         if(info.getAdType() == AdType.NATIVE_DOC_MENU) {
            ImageButton closeButton = (ImageButton)adLayout.findViewById(info.getADCloseID());
            if(closeButton != null) {
               closeButton.setOnClickListener((v) -> {
                  if(this.mADViewResultListener != null) {
                     this.mADViewResultListener.onAdClosed();
                  }
               });
            }
         }
      }

   }

   /**
    * The active native binding: nests the caller's layout inside the igaw_native_ad_view container
    * of mNativeAd and registers an IgawViewBinder rooted at that container. It does nothing when
    * mNativeAd is null.
    */
   private void bindIgwaView(POAdvertisementInfo info) {
      if(this.mNativeAd != null) {
         RelativeLayout adLayout = (RelativeLayout)((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(info.getLayoutID(), (ViewGroup)null);
         ViewGroup parent = (ViewGroup)adLayout.getParent();
         if(parent != null) {
            parent.removeView(adLayout);
         }

         ((LinearLayout)this.mNativeAd.findViewById(R.id.igaw_native_ad_view)).addView(adLayout);
         // For ordinary types, the description view is bound to the subtitle ID and no main image
         // is bound.
         if(info.getAdType() != AdType.NATIVE_CLOSE_DIALOG && info.getAdType() != AdType.NATIVE_DOC_MENU) {
            IgawViewBinder binder = (new IgawViewBinder.Builder(R.id.igaw_native_ad_view)).iconImageViewId(info.getIconImageID()).titleViewId(info.getTitleID()).descViewId(info.getSubtitleID()).callToActionId(info.getCallToActionBtnID()).build();
            this.mNativeAd.setIgawViewBinder(binder);
         } else {
            // For close-dialog and doc-menu, a main image is added, and the description is bound
            // to the body-text ID instead of the subtitle ID.
            IgawViewBinder mainImageBinder = (new IgawViewBinder.Builder(R.id.igaw_native_ad_view)).iconImageViewId(info.getIconImageID()).titleViewId(info.getTitleID()).mainImageViewId(info.getMainImageID()).descViewId(info.getBodyTextID()).callToActionId(info.getCallToActionBtnID()).build();
            this.mNativeAd.setIgawViewBinder(mainImageBinder);
            // Only doc-menu gets a close button; its click reports onAdClosed through the view
            // listener.
            if(info.getAdType() == AdType.NATIVE_DOC_MENU) {
               ImageButton closeButton = (ImageButton)adLayout.findViewById(info.getADCloseID());
               if(closeButton != null) {
                  closeButton.setOnClickListener((v) -> {
                     if(this.mADViewResultListener != null) {
                        this.mADViewResultListener.onAdClosed();
                     }
                  });
               }
            }
         }
      }

   }

   private void bindFANView(POAdvertisementInfo info) {
   }

   /**
    * The info argument is not read: the placement always comes from the INTERSTITIAL entry. Each
    * call creates a new InterstitialAd, and any previous one is no longer referenced here.
    */
   public void requestInterstitialAd(POAdvertisementInfo info) {
      String unitId = this.mAdUnitIDMap.get(AdType.INTERSTITIAL);
      PoAdLogUtils.LOGD(TAG, " requestInterstitialAd unit ID : " + unitId);
      this.mInterstitialAd = new InterstitialAd(this.mContext);
      this.mInterstitialAd.setPlacementId(unitId);
      // The callbacks are registered before loadAd, so the load outcome reaches the interstitial
      // result listener.
      this.mInterstitialAd.setInterstitialEventCallbackListener(new IInterstitialEventCallbackListener() {
         public void OnInterstitialLoaded() {
            if(POAdvertisementImpAdPOPCorn.this.mInterstitialAdResultListener != null) {
               POAdvertisementImpAdPOPCorn.this.mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpAdPOPCorn.this);
            }

         }

         public void OnInterstitialReceiveFailed(SSPErrorCode errorCode) {
            if(POAdvertisementImpAdPOPCorn.this.mInterstitialAdResultListener != null) {
               POAdvertisementImpAdPOPCorn.this.mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpAdPOPCorn.this, POAdvertisementImpAdPOPCorn.this.convertAdResultCode(errorCode.getErrorCode()));
            }

         }

         // A failure to open is reported through the same load-failure callback as a failed load,
         // with its code mapped the same way.
         public void OnInterstitialOpenFailed(SSPErrorCode errorCode) {
            if(POAdvertisementImpAdPOPCorn.this.mInterstitialAdResultListener != null) {
               POAdvertisementImpAdPOPCorn.this.mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpAdPOPCorn.this, POAdvertisementImpAdPOPCorn.this.convertAdResultCode(errorCode.getErrorCode()));
            }

         }

         public void OnInterstitialOpened() {
         }

         // The close type is not read; every close is forwarded the same way.
         public void OnInterstitialClosed(int closeType) {
            if(POAdvertisementImpAdPOPCorn.this.mInterstitialAdResultListener != null) {
               POAdvertisementImpAdPOPCorn.this.mInterstitialAdResultListener.onInterstitialAdClosed();
            }

         }
      });
      this.mInterstitialAd.loadAd();
   }

   /**
    * No banner support: the failure is reported at once, inside this call, not through a later
    * callback.
    */
   public void requestBannerAD(POAdvertisementInfo info) {
      if(this.mBannerAdViewLoadResultListener != null) {
         this.mBannerAdViewLoadResultListener.onFailLoadAd(this, AdErrorResult.NOT_IMPLEMENT_ERROR);
      }

   }

   /**
    * Rewarded ads also fail at once with NOT_IMPLEMENT_ERROR.
    */
   public void requestRewardedAd(POAdvertisementInfo info) {
      if(this.mRewardedAdResultListener != null) {
         this.mRewardedAdResultListener.onFailLoadRewardedAd(this, AdErrorResult.NOT_IMPLEMENT_ERROR);
      }

   }

   /**
    * Gives false before any interstitial request, because mInterstitialAd is then null.
    */
   public boolean isInterstitialAdLoaded() {
      return this.mInterstitialAd != null && this.mInterstitialAd.isLoaded();
   }

   /**
    * mInterstitialAd is dereferenced directly, so requestInterstitialAd must have run first;
    * isInterstitialAdLoaded tells whether an ad is ready to show.
    */
   public void showInterstitialAd() {
      this.mInterstitialAd.showAd();
   }

   /**
    * Identifies this adapter as ADPOP to code that works with several vendors.
    */
   public AdVendor getAdVendor() {
      return AdVendor.ADPOP;
   }

   public void onDestroy() {
   }
}
