/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/** Callbacks of a starting session: ends the start operation with its result. */
final class StartCallback extends DisplayCallbacksBase {
    private final StartSessionOperation operation;
    private final CastRemoteDisplayClientImpl client;

    StartCallback(StartSessionOperation operation, CastRemoteDisplayClientImpl client) {
        this.operation = operation;
        this.client = client;
    }

    @Override
    public void onPresentationStarted() throws RemoteException {
        CastRemoteDisplayClientImpl.logger.d("onPresentationStarted");
        operation.setResult(new SessionResult(Status.RESULT_SUCCESS));
    }

    @Override
    public void onError(int statusCode) throws RemoteException {
        CastRemoteDisplayClientImpl.logger.d("onError: %d", statusCode);
        ((CastOperation) operation).service.onSessionEnded();
        operation.setResult(new SessionResult(new Status(statusCode)));
    }

    @Override
    public void onDisconnected() throws RemoteException {
        ((CastOperation) operation).service.onSessionEnded();
    }
}
