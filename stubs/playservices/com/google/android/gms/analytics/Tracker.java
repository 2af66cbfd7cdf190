/* Stand-in for the play-services analytics SDK's Tracker (the SDK's own package): a sent hit is kept in memory with the tracker's fields. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public synchronized void enableAdvertisingIdCollection(boolean enabled) {
        fields.put("&aip", enabled ? "0" : "1");
    }

    public synchronized void enableAutoActivityTracking(boolean enabled) {
    }

    public synchronized void setAppInstallerId(String installerId) {
        put("&aiid", installerId);
    }

    public synchronized void setScreenName(String screenName) {
        put("&cd", screenName);
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        sentHits.add(hit);
    }

    /** The hits sent so far (the stand-in's window for tests). */
    public synchronized List<Map<String, String>> sentHits() {
        return new ArrayList<>(sentHits);
    }

    private void put(String key, String value) {
        if (value == null) fields.remove(key);
        else fields.put(key, value);
    }
}
