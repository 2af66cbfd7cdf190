/*
 * Runnable in the loader package that declares a field for a PoFBAdBiddingLoader.
 */
package com.privenex.advertisement.loader;

public final class _$$Lambda$PoFBAdBiddingLoader$3FAbnMFX2hhseYhSnATwwlhBYtU implements Runnable {
    private PoFBAdBiddingLoader loader;

    @Override
    public final void run() {
    }
}
