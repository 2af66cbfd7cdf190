/*
 * Holds the PoFBAdBiddingLoader passed to its constructor in a final field, set once at
 * construction.
 */
package com.privenex.advertisement.loader;

public final class _$$Lambda$PoFBAdBiddingLoader$C9NGsAhhlINKrtYlErGJUW9CZK0 {
    private final PoFBAdBiddingLoader loader;

    public _$$Lambda$PoFBAdBiddingLoader$C9NGsAhhlINKrtYlErGJUW9CZK0(PoFBAdBiddingLoader loader) {
        this.loader = loader;
    }
}
