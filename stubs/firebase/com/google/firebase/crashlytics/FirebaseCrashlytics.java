/*
 * Stand-in for the Firebase crash-report SDK (the SDK's own package): log lines are kept in
 * memory; a recorded exception becomes a report that holds the lines logged before it and the
 * user id. Nothing is sent anywhere.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics sInstance;

    private final List<String> logs = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private boolean collectionEnabled;
    private String userId = "";

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void log(String message) {
        if (collectionEnabled) {
            logs.add(message);
        }
    }

    public synchronized void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    public synchronized void recordException(Throwable t) {
        if (!collectionEnabled) {
            return;
        }
        reports.add("user=" + userId + " " + t + " log=" + logs);
        logs.clear();
    }

    /** The reports made so far (the stand-in's window for tests). */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }
}
