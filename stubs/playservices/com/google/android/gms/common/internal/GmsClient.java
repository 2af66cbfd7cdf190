/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * A client bound to a play-services service: connect binds the service named by the start action;
 * when nothing answers (no play services on this device) the failure listener hears SERVICE_MISSING.
 */
public abstract class GmsClient implements Api.AnyClient {
    private final Context context;
    private final int serviceId;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private final GoogleApiClient.OnConnectionFailedListener failedListener;
    private IInterface service;

    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.serviceId = serviceId;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    public abstract IInterface createServiceInterface(IBinder service);

    public abstract int getMinApkVersion();

    public void connect() {
        Intent intent = new Intent(getStartServiceAction());
        boolean bound = context.getPackageManager().resolveService(intent, 0) != null
                && context.bindService(intent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        service = createServiceInterface(binder);
                        if (callbacks != null) callbacks.onConnected(null);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        service = null;
                        if (callbacks != null) callbacks.onConnectionSuspended(1);
                    }
                }, Context.BIND_AUTO_CREATE);
        if (!bound && failedListener != null) {
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }
    }

    public IInterface getService() {
        return service;
    }
}
