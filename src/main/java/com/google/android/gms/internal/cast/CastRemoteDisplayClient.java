/*
 * Connection client that binds to the remote display service. It supplies the descriptor and start
 * action used to find and bind the service, a minimum APK version, and a factory that turns the
 * returned binder into a CastRemoteDisplayService. The same descriptor string appears in
 * createServiceInterface and in the proxy, so every copy must change together.
 */
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class CastRemoteDisplayClient extends GmsClient {
    public CastRemoteDisplayClient(Context context, Looper looper, ClientSettings clientSettings, GoogleApiClient.ConnectionCallbacks callback, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 83, clientSettings, callback, connectionFailedListener);
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.cast.remote_display.service.START";
    }

    @Override
    public final IInterface createServiceInterface(IBinder service) {
        // A null binder gives a null interface rather than a proxy.
        if (service == null) {
            return null;
        }
        // A service in the same process returns its local object here, and calls skip parceling;
        // otherwise a proxy is wrapped around the binder to marshal each call.
        IInterface iInterface = service.queryLocalInterface("com.google.android.gms.cast.remote_display.ICastRemoteDisplayService");
        if (iInterface instanceof CastRemoteDisplayService) {
            return (CastRemoteDisplayService) iInterface;
        }
        return new CastRemoteDisplayServiceProxy(service);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }
}
