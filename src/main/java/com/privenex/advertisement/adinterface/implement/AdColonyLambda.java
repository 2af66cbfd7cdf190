/*
 * Holds one POAdvertisementImpAdColony instance, given at construction and kept in a final field.
 */
package com.privenex.advertisement.adinterface.implement;

public final class AdColonyLambda {
    private final POAdvertisementImpAdColony colony;

    public AdColonyLambda(POAdvertisementImpAdColony poAdvertisementImpAdColony) {
        this.colony = poAdvertisementImpAdColony;
    }
}
