/*
 * Callbacks the remote display service invokes to report display lifecycle events back to the
 * caller; each may throw RemoteException.
 */
package com.google.android.gms.internal.cast;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

public interface DisplayCallbacks extends IInterface {
    void onDisconnected() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onPresentationStarted() throws RemoteException;

    void onSurfaceChanged(int width, int height, Surface surface) throws RemoteException;
}
