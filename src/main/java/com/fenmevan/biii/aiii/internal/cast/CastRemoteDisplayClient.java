package com.fenmevan.biii.aiii.internal.cast;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.fenmevan.biii.aiii.common.api.GoogleApiClient;
import com.fenmevan.biii.aiii.common.internal.ClientSettings;
import com.fenmevan.biii.aiii.common.internal.GmsClient;

/**
 * Binds to the cast remote display service; the action and descriptor strings must match what that
 * service declares.
 */
public final class CastRemoteDisplayClient extends GmsClient {
    public CastRemoteDisplayClient(Context context, Looper looper, ClientSettings clientSettings, GoogleApiClient.ConnectionCallbacks callback, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 83, clientSettings, callback, connectionFailedListener);
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.fenmevan.biii.aiii.cast.remote_display.ICastRemoteDisplayService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.fenmevan.biii.aiii.cast.remote_display.service.START";
    }

    @Override
    public final IInterface createServiceInterface(IBinder service) {
        // A null binder gives a null interface rather than a proxy.
        if (service == null) {
            return null;
        }
        // When the service is in the same process, its local interface is used directly; otherwise
        // calls go through a binder proxy.
        IInterface iInterface = service.queryLocalInterface("com.fenmevan.biii.aiii.cast.remote_display.ICastRemoteDisplayService");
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
