/*
 * Bundles a banner-type native loader's counterpart, a native loader, with the ad interface it was
 * made for into an object of the bid listener type; since that interface declares no methods, the
 * object only stores both references.
 */
package com.privenex.advertisement.loader;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;

class PoADNativeViewLoader$1 implements PoFBAdBiddingLoader.onBidListener {

    final PoADNativeViewLoader loader;
    final POAdvertisementInterface advertisementInterface;

    PoADNativeViewLoader$1(PoADNativeViewLoader loader, POAdvertisementInterface advertisementInterface) {
        this.loader = loader;
        this.advertisementInterface = advertisementInterface;
    }
}
