/*
 * Plain holder that pairs a POAdvertisementImpFAN with an ad info and has no methods.
 */
package com.privenex.advertisement.adinterface.implement;

import com.privenex.advertisement.info.POAdvertisementInfo;

class POAdvertisementImpFAN$1 {
    POAdvertisementImpFAN fan;
    POAdvertisementInfo advertisementInfo;
}
