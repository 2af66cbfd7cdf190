/*
 * Binder callback interface with one argument-less notification that ad metadata changed.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdMetadataListener extends IInterface
{
    void onAdMetadataChanged() throws RemoteException;
}
