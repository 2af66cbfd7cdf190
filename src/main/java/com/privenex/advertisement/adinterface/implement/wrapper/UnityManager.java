/*
 * Lazily created singleton that keeps at most one UnityListener per placement id. It forwards
 * ready and start events only to the listener registered under the matching placement. Registering
 * a listener for a placement replaces the previous one.
 */
package com.privenex.advertisement.adinterface.implement.wrapper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UnityManager {

    private static final String TAG     = UnityManager.class.getSimpleName();
    public static UnityManager instance;

    private Map<String, UnityListener> listeners = new HashMap<>();

    public interface UnityListener {
        void onAdsReady(String placementId);
        void onAdsStart(String placementId);
    }

    public static UnityManager getInstance(String appId, Context context) {

        // Only the first call builds the instance; the app id and context of later calls are not
        // applied.
        if (instance == null) {
            instance = new UnityManager(appId, context);
        }
        return instance;
    }

    public UnityManager(String appId, Context context) {

    }

    public boolean isReady(String placementId) {

        return false;
    }

    public void show(Context context, String adUnitID) {

    }

    public void removeListener(String placementId) {
        if (listeners.containsKey(placementId)) {
            listeners.remove(placementId);
        }
    }

    public void addListener(String placementId, UnityListener listener) {
        // Any earlier listener for this placement is replaced, so one placement never notifies two
        // listeners.
        removeListener(placementId);
        listeners.put(placementId, listener);
    }

    public void onUnityAdsReady(String placementId) {
        // Map keys are unique, so at most one listener is called; a placement id with no
        // registered listener is ignored.
        for (String key : listeners.keySet()) {
            if (key.equals(placementId)) {
                listeners.get(placementId).onAdsReady(placementId);
            }
        }
    }

    public void onUnityAdsStart(String placementId) {
        // Dispatches start events the same way, calling only the listener whose key equals
        // placementId.
        for (String key : listeners.keySet()) {
            if (key.equals(placementId)) {
                listeners.get(placementId).onAdsStart(placementId);
            }
        }
    }
}
