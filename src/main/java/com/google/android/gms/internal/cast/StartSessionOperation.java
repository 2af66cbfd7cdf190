/*
 * Starts a remote display session: runOnService passes the client a new StartCallback bound to
 * this operation and that client, together with the service's castDevice and the stored session
 * id. The session id is fixed at construction, while castDevice is read from the service only when
 * the operation runs.
 */
package com.google.android.gms.internal.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class StartSessionOperation extends CastOperation {
    /**
     * Keeps its own reference to the service, the same object the superclass field holds.
     */
    private final CastRemoteDisplayLocalService service;
    private final String sessionId;

    StartSessionOperation(CastRemoteDisplayLocalService service, GoogleApiClient apiClient, String sessionId) {
        super(service, apiClient);
        this.service = service;
        this.sessionId = sessionId;
    }

    @Override
    public final void runOnService(CastRemoteDisplayClientImpl service) throws RemoteException {
        service.startSession(new StartCallback(this, service), this.service.castDevice, this.sessionId);
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        runOnService((CastRemoteDisplayClientImpl) client);
    }
}
