/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.cast;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;

/** A connected remote-display client: starts and ends sessions on the remote-display service. */
public class CastRemoteDisplayClientImpl implements Api.AnyClient {
    static final CastLogger logger = new CastLogger("CastRemoteDisplayClientImpl");

    public interface RemoteDisplayListener {
        void onRemoteDisplayEnded(Status status);
    }

    private final CastRemoteDisplayService service;
    RemoteDisplayListener remoteDisplayListener;

    public CastRemoteDisplayClientImpl(CastRemoteDisplayService service, RemoteDisplayListener listener) {
        this.service = service;
        this.remoteDisplayListener = listener;
    }

    void startSession(DisplayCallbacks callbacks, CastDevice device, String sessionId) throws RemoteException {
        logger.d("startRemoteDisplay");
        service.startRemoteDisplay(callbacks, new SessionEndListener(this, null), device.getDeviceId(), sessionId, new Bundle());
    }

    void disconnect(DisplayCallbacks callbacks) throws RemoteException {
        logger.d("stopRemoteDisplay");
        service.disconnect();
        callbacks.onDisconnected();
    }
}
