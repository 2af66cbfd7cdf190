/*
 * Holds a bidding adapter reference and an ad info object as two plain mutable fields.
 */
package com.privenex.advertisement.adinterface.implement;

import com.privenex.advertisement.info.POAdvertisementInfo;

class POAdvertisementImpFANBidding$2 {
    POAdvertisementImpFANBidding bidding;
    POAdvertisementInfo advertisementInfo;
}
