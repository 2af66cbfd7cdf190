/*
 * Runnable in the loader package that declares a field for a PoFBAdBiddingLoader.
 */
package com.privenex.advertisement.loader;

public final class _$$Lambda$PoFBAdBiddingLoader$e7ZT20_h0TUt154V7uN0MOvYvR4 implements Runnable {
    private PoFBAdBiddingLoader loader;

    @Override
    public final void run() {
    }
}
