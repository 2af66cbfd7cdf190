/*
 * Holds the PoFBAdBiddingLoader passed to its constructor in a final field, set once at
 * construction.
 */
package com.privenex.advertisement.loader;

public final class _$$Lambda$PoFBAdBiddingLoader$nqiIbF2Wid2250a7AVbuU8ZfexA {
    private final PoFBAdBiddingLoader loader;

    public _$$Lambda$PoFBAdBiddingLoader$nqiIbF2Wid2250a7AVbuU8ZfexA(PoFBAdBiddingLoader loader) {
        this.loader = loader;
    }
}
