/*
 * Holds one POAdvertisementImpFAN reference, fixed by the constructor, with no other behaviour.
 */
package com.privenex.advertisement.adinterface.implement;

class POAdvertisementImpFAN$3 {
    final POAdvertisementImpFAN fan;

    POAdvertisementImpFAN$3(POAdvertisementImpFAN fan) {
        this.fan = fan;
    }
}
