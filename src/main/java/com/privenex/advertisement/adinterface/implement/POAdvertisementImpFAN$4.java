/*
 * Wraps a single POAdvertisementImpFAN, set once at construction and never reassigned.
 */
package com.privenex.advertisement.adinterface.implement;

class POAdvertisementImpFAN$4 {
    final POAdvertisementImpFAN fan;

    POAdvertisementImpFAN$4(POAdvertisementImpFAN fan) {
        this.fan = fan;
    }
}
