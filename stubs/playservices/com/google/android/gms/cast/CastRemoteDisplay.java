/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.cast;

import android.view.Display;

import com.google.android.gms.common.api.Result;

public final class CastRemoteDisplay {
    private CastRemoteDisplay() {
    }

    public interface CastRemoteDisplaySessionResult extends Result {
        Display getPresentationDisplay();
    }
}
