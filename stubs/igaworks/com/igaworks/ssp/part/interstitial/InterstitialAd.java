/* Stand-in for the igaworks SSP ad SDK (com.igaworks.ssp): a request for a set placement ends in a plain placeholder ad, delivered on the main thread. */
package com.igaworks.ssp.part.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;

/** A full-screen ad: showAd opens the loaded placeholder and, as the user would, closes it. */
public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private String placementId;
    private IInterstitialEventCallbackListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) listener.OnInterstitialReceiveFailed(new SSPErrorCode(SSPErrorCode.INVALID_PARAMETER));
                    return;
                }
                loaded = true;
                if (listener != null) listener.OnInterstitialLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            if (listener != null) listener.OnInterstitialOpenFailed(new SSPErrorCode(SSPErrorCode.NO_AD));
            return;
        }
        loaded = false;
        if (listener != null) listener.OnInterstitialOpened();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.OnInterstitialClosed(0);
            }
        });
    }
}
