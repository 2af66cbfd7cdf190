/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.cast;

/** A cast receiver device (its id and name). */
public class CastDevice {
    private final String deviceId;
    private final String friendlyName;

    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
