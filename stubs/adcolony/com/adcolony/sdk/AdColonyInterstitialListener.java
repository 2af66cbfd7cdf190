/* Stand-in for the AdColony ad SDK (com.adcolony.sdk): a request is filled at once with a plain placeholder ad, delivered on the main thread. */
package com.adcolony.sdk;

/** Told of an interstitial's life: filled or not, opened, closed, expiring. */
public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyInterstitial ad) {
    }

    public void onClosed(AdColonyInterstitial ad) {
    }

    public void onExpiring(AdColonyInterstitial ad) {
    }
}
