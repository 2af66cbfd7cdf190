/* Stand-in for the play-services ads SDK (the SDK's own package): every request ends in a plain placeholder ad, delivered on the main thread. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdDelivery;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/** A banner of the ad manager network: a loaded placeholder shows the word "Ad" in its size. */
public final class PublisherAdView extends FrameLayout {
    private AdSize[] adSizes;
    private String adUnitId;
    private AdListener listener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) {
        adSizes = sizes;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this stub asks no ad server and does not read the request; only the first
     * size given to setAdSizes sets the placeholder's size.
     */
    public void loadAd(PublisherAdRequest request) {
        AdDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty() || adSizes == null || adSizes.length == 0) {
                    if (listener != null) listener.onAdFailedToLoad(1);
                    return;
                }
                removeAllViews();
                float density = getResources().getDisplayMetrics().density;
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.BLACK);
                placeholder.setBackgroundColor(Color.LTGRAY);
                addView(placeholder, new FrameLayout.LayoutParams((int) (adSizes[0].getWidth() * density),
                        (int) (adSizes[0].getHeight() * density), Gravity.CENTER));
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
