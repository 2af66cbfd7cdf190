/* Stand-in for the igaworks SSP ad SDK (com.igaworks.ssp): a request for a set placement ends in a plain placeholder ad, delivered on the main thread. */
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.AdMobViewBinder;
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;
import com.igaworks.ssp.part.nativead.binder.MoPubViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

/**
 * The view of a native ad. loadAd fills the views that the network's own binder names with the
 * placeholder ad's texts; the placeholder network mediates to no other network.
 */
public class IgawNativeAd extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private INativeAdEventCallbackListener listener;
    private IgawViewBinder igawViewBinder;
    private AdMobViewBinder adMobViewBinder;
    private MoPubViewBinder moPubViewBinder;

    public IgawNativeAd(Context context) {
        super(context);
    }

    public IgawNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void setIgawViewBinder(IgawViewBinder binder) {
        igawViewBinder = binder;
    }

    public void setAdMobViewBinder(AdMobViewBinder binder) {
        adMobViewBinder = binder;
    }

    public void setMoPubViewBinder(MoPubViewBinder binder) {
        moPubViewBinder = binder;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) listener.onNativeAdLoadFailed(new SSPErrorCode(SSPErrorCode.INVALID_PARAMETER));
                    return;
                }
                // A view given only the AdMob or MoPub binder always fails here with NO_AD.
                if (igawViewBinder == null) {
                    if (listener != null) listener.onNativeAdLoadFailed(new SSPErrorCode(SSPErrorCode.NO_AD));
                    return;
                }
                // Fixed placeholder strings go into the three text views only; the binder's image
                // ids are never filled, and an id of 0 or one naming a non-TextView is skipped.
                setText(igawViewBinder.titleViewId, "Ad");
                setText(igawViewBinder.descViewId, "Placeholder ad");
                setText(igawViewBinder.callToActionId, "Open");
                if (listener != null) {
                    listener.onNativeAdLoadSuccess();
                    listener.onImpression();
                }
            }
        });
    }

    private void setText(int id, String text) {
        View v = id == 0 ? null : findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }
}
