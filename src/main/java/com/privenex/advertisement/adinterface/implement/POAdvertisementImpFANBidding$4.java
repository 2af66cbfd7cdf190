/*
 * Keeps one final reference to the bidding adapter, set only through its constructor.
 */
package com.privenex.advertisement.adinterface.implement;

class POAdvertisementImpFANBidding$4 {
    final POAdvertisementImpFANBidding bidding;

    POAdvertisementImpFANBidding$4(POAdvertisementImpFANBidding bidding) {
        this.bidding = bidding;
    }
}
