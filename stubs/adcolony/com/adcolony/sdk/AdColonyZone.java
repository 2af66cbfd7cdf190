/* Stand-in for the AdColony ad SDK (com.adcolony.sdk): a request is filled at once with a plain placeholder ad, delivered on the main thread. */
package com.adcolony.sdk;

/** An ad zone (placement) of the app. */
public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
