/*
 * Base for remote display calls queued through a client connection: the framework calls doExecute
 * with the connected client, which casts it and hands it to runOnService, the hook each subclass
 * overrides to make the real service call. If the call fails, the framework turns its Status into
 * a SessionResult that holds no display.
 */
package com.google.android.gms.internal.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
class CastOperation extends BaseImplementation.ApiMethodImpl {
    /**
     * Shared with the result callbacks, which reach through this field to tell the owning service
     * that a session ended.
     */
    final CastRemoteDisplayLocalService service;

    public CastOperation(CastRemoteDisplayLocalService service, GoogleApiClient apiClient) {
        // The API key comes from the service, so the service's clientKey must be set before any
        // operation is built.
        super(service.clientKey, apiClient);
        this.service = service;
    }

    @VisibleForTesting
    public void runOnService(CastRemoteDisplayClientImpl castRemoteDisplayClientImpl) throws RemoteException {
    }

    @Override
    @VisibleForTesting
    public void doExecute(Api.AnyClient client) throws RemoteException {
        // Assumes the connected client is a CastRemoteDisplayClientImpl; any other client type
        // raises ClassCastException.
        runOnService((CastRemoteDisplayClientImpl) client);
    }

    @Override
    protected Result createFailedResult(Status status) {
        return new SessionResult(status);
    }
}
