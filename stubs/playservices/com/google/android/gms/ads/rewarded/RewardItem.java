/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.ads.rewarded;

/** The reward that a rewarded ad grants. */
public interface RewardItem {
    String getType();

    int getAmount();
}
