/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.cast;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Api;

/** The local side of a remote-display session: the device it casts to, and the end of the session. */
public class CastRemoteDisplayLocalService {
    static final CastLogger logger = new CastLogger("CastRemoteDisplayLocalService");

    final Api.ClientKey clientKey = new Api.ClientKey();
    final CastDevice castDevice;
    private boolean sessionActive = true;

    public CastRemoteDisplayLocalService(CastDevice castDevice) {
        this.castDevice = castDevice;
    }

    synchronized void onSessionEnded() {
        sessionActive = false;
    }

    public synchronized boolean isSessionActive() {
        return sessionActive;
    }
}
