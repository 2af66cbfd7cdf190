/*
 * Runnable in the loader package that declares a field for a PoFBAdBiddingLoader.
 */
package com.privenex.advertisement.loader;

public final class _$$Lambda$PoFBAdBiddingLoader$lDyhBeS4N6F8S7MUxagbTIrMxc4 implements Runnable {
    private PoFBAdBiddingLoader loader;

    @Override
    public final void run() {
    }
}
