/*
 * Binder interface with one remote call that returns a single long.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface CorrelationIdProvider extends IInterface {
    long getValue() throws RemoteException;
}
