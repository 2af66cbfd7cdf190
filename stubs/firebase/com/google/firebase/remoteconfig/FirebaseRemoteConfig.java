/*
 * Stand-in for the Firebase remote-config SDK (the SDK's own package). Defaults come from the
 * app's XML defaults resource (<defaultsMap><entry><key/><value/></entry></defaultsMap>). The
 * remote service is a map of published values in this process: a fetch succeeds, is rate-limited
 * by the cache expiration like the real one, and brings the published values; keys without one
 * answer their defaults.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds three maps under the instance lock: XML defaults, a pending copy of PUBLISHED taken by
 * fetch, and the active values that getString checks first; no network is used, so values change
 * only when PUBLISHED does.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;

    /** The values published on the remote-config service: the rewarded ad-free offer (every ad, for an hour). */
    public static final Map<String, String> PUBLISHED = new ConcurrentHashMap<>();

    static {
        PUBLISHED.put("reward_ad_kind", "all");
        PUBLISHED.put("remove_ad_time", "3600");
    }

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long lastFetchMillis = -1;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            FirebaseApp.getInstance();
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings configSettings) {
        settings = configSettings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    public void setDefaults(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return;
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(values);
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        Task<Void> task = new Task<>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (lastFetchMillis < 0 || now - lastFetchMillis >= cacheExpirationSeconds * 1000) {
                lastFetchMillis = now;
                fetched = new HashMap<>(PUBLISHED);
            }
        }
        // The task is already successful when returned, even when the cache window skipped the
        // copy; the SDK's task completes later and can fail.
        task.setResult(null);
        return task;
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}
