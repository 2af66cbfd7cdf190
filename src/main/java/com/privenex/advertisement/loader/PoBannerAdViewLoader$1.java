/*
 * Bundles a banner loader with the ad interface it was made for into an object of the bid listener
 * type; since that interface declares no methods, the object only stores both references.
 */
package com.privenex.advertisement.loader;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;

class PoBannerAdViewLoader$1 implements PoFBAdBiddingLoader.onBidListener {

    final PoBannerAdViewLoader loader;
    final POAdvertisementInterface advertisementInterface;

    PoBannerAdViewLoader$1(PoBannerAdViewLoader loader, POAdvertisementInterface advertisementInterface) {
        this.loader = loader;
        this.advertisementInterface = advertisementInterface;
    }
}
