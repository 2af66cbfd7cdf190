/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.cast;

import android.util.Log;

/** Debug log of the remote-display code, with format arguments. */
final class CastLogger {
    private final String tag;

    CastLogger(String tag) {
        this.tag = tag;
    }

    void d(String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }
}
