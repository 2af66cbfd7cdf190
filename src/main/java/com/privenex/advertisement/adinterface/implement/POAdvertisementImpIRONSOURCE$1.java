package com.privenex.advertisement.adinterface.implement;

/**
 * Holds the IronSource implementation that the IronSource lambdas belong to; the field defaults to null.
 */
class POAdvertisementImpIRONSOURCE$1 {
    POAdvertisementImpIRONSOURCE ironSource;
}
