/*
 * Ties display callbacks to one CastOperation. On disconnection or error it first ends the session
 * on the operation's service, then completes the operation with success or an internal error.
 */
package com.google.android.gms.internal.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class OperationResultCallback extends DisplayCallbacksBase {
    private final CastOperation operation;

    protected OperationResultCallback(CastOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void onDisconnected() throws RemoteException {
        CastRemoteDisplayLocalService.logger.d("onDisconnected");
        // On both paths onSessionEnded runs before setResult.
        this.operation.service.onSessionEnded();
        this.operation.setResult(new SessionResult(Status.RESULT_SUCCESS));
    }

    @Override
    public final void onError(int statusCode) throws RemoteException {
        CastRemoteDisplayLocalService.logger.d("onError: %d", Integer.valueOf(statusCode));
        this.operation.service.onSessionEnded();
        // The remote error code is only logged; the result carries RESULT_INTERNAL_ERROR whatever
        // code arrives.
        this.operation.setResult(new SessionResult(Status.RESULT_INTERNAL_ERROR));
    }
}
