/*
 * Calls the client can make on the remote display service; each can throw RemoteException when the
 * binder call fails. The DisplayCallbacks and SessionCallbacks passed in are how the service
 * reports results and session ends back.
 */
package com.google.android.gms.internal.cast;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface CastRemoteDisplayService extends IInterface {
    void disconnect() throws RemoteException;

    void setCallbackFlags(DisplayCallbacks displayCallbacks, int flags) throws RemoteException;

    void startRemoteDisplay(DisplayCallbacks displayCallbacks, SessionCallbacks sessionCallbacks, String deviceId, String deviceIdOld, Bundle bundle) throws RemoteException;

    void startRemoteDisplayWithIntent(DisplayCallbacks displayCallbacks, PendingIntent pendingIntent, String deviceId, String deviceIdOld, Bundle bundle) throws RemoteException;

    void unregisterCallbacks(DisplayCallbacks displayCallbacks) throws RemoteException;
}
