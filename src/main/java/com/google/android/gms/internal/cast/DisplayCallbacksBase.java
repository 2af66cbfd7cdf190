/*
 * Default DisplayCallbacks in which every event throws UnsupportedOperationException. A subclass
 * handles only the events it expects, and any other event fails loudly instead of being dropped.
 * OperationResultCallback builds on it and overrides only the disconnect and error events.
 */
package com.google.android.gms.internal.cast;

import android.os.RemoteException;
import android.view.Surface;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
class DisplayCallbacksBase extends RemoteDisplayCallbacksBase {
    DisplayCallbacksBase() {
    }

    @Override
    public void onSurfaceChanged(int width, int height, Surface surface) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onError(int errorCode) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDisconnected() throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPresentationStarted() throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
