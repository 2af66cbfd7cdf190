/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.flags;

import android.content.Context;

/** Holds the flag provider once initialized; this device has no flags module, so none is bound. */
public final class FlagValueProvider {
    private boolean initialized;

    public synchronized void initialize(Context context) {
        initialized = true;
    }
}
