/*
 * Logs analytics events and sets user properties through one FirebaseAnalytics instance kept in a
 * static field. Whichever method runs first obtains it from the given Context, and later calls
 * reuse it.
 */
package com.privenex.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsUtil {
    public static FirebaseAnalytics mFirebaseAnalytics;

    public static void addFirebaseAnlyticsEvent(Context context, String key, Bundle bundle) {
        if(mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if(bundle == null) {
            // A null bundle becomes an empty one, so logEvent always receives a parameter bundle.
            bundle = new Bundle();
        }
        mFirebaseAnalytics.logEvent(key, bundle);
    }

    public static void setFirebaseUserProperty(Context context, String key, String value) {
        if(mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserProperty(key, value);
    }
}
