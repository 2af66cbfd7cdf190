/* Stand-in for the play-services ads SDK (the SDK's own package): every request ends in a plain placeholder ad, delivered on the main thread. */
package com.google.android.gms.ads;

/** Told of an ad's life: loaded or failed, opened, clicked, left the app, closed. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
