/*
 * Ends the current remote display session: runOnService asks the client to disconnect and passes
 * an OperationResultCallback. When the remote side later reports a disconnect or an error, that
 * callback sets this operation's result and tells the service the session ended.
 */
package com.google.android.gms.internal.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class DisconnectOperation extends CastOperation {
    DisconnectOperation(CastRemoteDisplayLocalService service, GoogleApiClient apiClient) {
        super(service, apiClient);
    }

    @Override
    public final void runOnService(CastRemoteDisplayClientImpl service) throws RemoteException {
        // A new callback per call ties the reported result to this operation instance.
        service.disconnect(new OperationResultCallback(this));
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        runOnService((CastRemoteDisplayClientImpl) client);
    }
}
