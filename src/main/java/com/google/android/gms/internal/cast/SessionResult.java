/*
 * Immutable result of a remote display session call. The Status constructor serves outcomes
 * without a display, failures included, and leaves the display null. The Display constructor
 * always reports RESULT_SUCCESS.
 */
package com.google.android.gms.internal.cast;

import android.view.Display;

import com.google.android.gms.cast.CastRemoteDisplay;
import com.google.android.gms.common.api.Status;

final class SessionResult implements CastRemoteDisplay.CastRemoteDisplaySessionResult {
    private final Display display;
    private final Status status;

    public SessionResult(Status status) {
        this.status = status;
        this.display = null;
    }

    public SessionResult(Display display) {
        this.status = Status.RESULT_SUCCESS;
        this.display = display;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final Display getPresentationDisplay() {
        // Null unless the result was built with a display.
        return this.display;
    }
}
