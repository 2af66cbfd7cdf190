/* Stand-in for the play-services ads SDK (the SDK's own package): every request ends in a plain placeholder ad, delivered on the main thread. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;
import java.util.List;

/**
 * Loads native ads for one ad unit. A unified-ad request gets the placeholder native ad (texts
 * only, no images or video); the placeholder network has no content ads, so a content-only
 * request ends in a no-fill.
 */
public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        unifiedListener = builder.unifiedListener;
        adListener = builder.adListener;
    }

    public void loadAd(final AdRequest request) {
        AdDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (adListener != null) adListener.onAdFailedToLoad(1);
                } else if (unifiedListener == null) {
                    if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    unifiedListener.onUnifiedNativeAdLoaded(new PlaceholderAd());
                    if (adListener != null) adListener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        /**
         * The listener is dropped in this stub, so a content ad never arrives; the SDK's builder
         * registers it and can deliver content ads.
         */
        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are kept but never read here; the SDK applies them, such as the video
         * options, to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class PlaceholderAd extends UnifiedNativeAd {
        @Override public String getHeadline() { return "Ad"; }
        @Override public String getBody() { return "Placeholder ad"; }
        @Override public String getCallToAction() { return "Open"; }
        @Override public NativeAd.Image getIcon() { return null; }
        @Override public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
        @Override public String getStore() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public VideoController getVideoController() { return new VideoController(false); }
    }
}
