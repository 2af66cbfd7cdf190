/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class BaseImplementation {
    private BaseImplementation() {
    }

    /** One call of an API: run on the connected client; its result is set once. */
    public abstract static class ApiMethodImpl {
        private final Api.ClientKey clientKey;
        private final GoogleApiClient apiClient;
        private Result result;

        protected ApiMethodImpl(Api.ClientKey clientKey, GoogleApiClient apiClient) {
            this.clientKey = clientKey;
            this.apiClient = apiClient;
        }

        public final void run(Api.AnyClient client) {
            try {
                doExecute(client);
            } catch (RemoteException e) {
                setResult(createFailedResult(Status.RESULT_INTERNAL_ERROR));
            }
        }

        public abstract void doExecute(Api.AnyClient client) throws RemoteException;

        protected abstract Result createFailedResult(Status status);

        public final synchronized void setResult(Result value) {
            if (result == null) {
                result = value;
            }
        }

        public final synchronized Result getResult() {
            return result;
        }
    }
}
