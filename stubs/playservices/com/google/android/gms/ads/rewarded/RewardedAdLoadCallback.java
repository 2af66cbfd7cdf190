/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.ads.rewarded;

/** Told when a rewarded ad has loaded or failed to. */
public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
