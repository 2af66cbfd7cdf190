/* Stand-in for the play-services SDK class that the app's renamed copy (com.fenmevan tree) uses; written from its callers. */
package com.fenmevan.biii.aiii.common.api;

import android.os.Bundle;

import com.fenmevan.biii.aiii.common.ConnectionResult;

/** A client of play-services APIs. */
public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
