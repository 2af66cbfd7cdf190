/* Stand-in for the play-services ads SDK (the SDK's own package): every request ends in a plain placeholder ad, delivered on the main thread. */
package com.google.ads.mediation.admob;

/** The network adapter whose class keys the extras bundle of an ad request. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
