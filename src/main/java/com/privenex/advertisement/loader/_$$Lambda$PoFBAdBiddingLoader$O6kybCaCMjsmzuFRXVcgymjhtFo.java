/*
 * Holds the PoFBAdBiddingLoader passed to its constructor in a final field, set once at
 * construction.
 */
package com.privenex.advertisement.loader;

public final class _$$Lambda$PoFBAdBiddingLoader$O6kybCaCMjsmzuFRXVcgymjhtFo {
    private final PoFBAdBiddingLoader loader;

    public _$$Lambda$PoFBAdBiddingLoader$O6kybCaCMjsmzuFRXVcgymjhtFo(PoFBAdBiddingLoader loader) {
        this.loader = loader;
    }
}
