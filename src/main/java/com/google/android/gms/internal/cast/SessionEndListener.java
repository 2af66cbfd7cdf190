/*
 * Passes a session-end event on to two optional receivers. The wrapped SessionCallbacks gets the
 * raw status code first, then the owner's remoteDisplayListener, if set, gets it wrapped in a
 * Status. A null receiver is skipped.
 */
package com.google.android.gms.internal.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class SessionEndListener extends SessionCallbacksStub {
    private final SessionCallbacks callback;
    private final CastRemoteDisplayClientImpl owner;

    SessionEndListener(CastRemoteDisplayClientImpl owner, SessionCallbacks callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onRemoteDisplayEnded(int statusCode) throws RemoteException {
        CastRemoteDisplayClientImpl.logger.d("onRemoteDisplayEnded");
        if (this.callback != null) {
            this.callback.onRemoteDisplayEnded(statusCode);
        }
        // The listener is read when the event arrives, so one set after construction still
        // receives it.
        if (this.owner.remoteDisplayListener != null) {
            this.owner.remoteDisplayListener.onRemoteDisplayEnded(new Status(statusCode));
        }
    }
}
