/*
 * Callback the service uses to report that a remote display session ended, with an int status
 * code.
 */
package com.google.android.gms.internal.cast;

import android.os.IInterface;
import android.os.RemoteException;

public interface SessionCallbacks extends IInterface {
    void onRemoteDisplayEnded(int statusCode) throws RemoteException;
}
