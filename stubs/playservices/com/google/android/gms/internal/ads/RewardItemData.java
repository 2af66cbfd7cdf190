/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

/** A reward as the ads service describes it. */
public final class RewardItemData {
    public final String type;
    public final int amount;

    public RewardItemData(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
