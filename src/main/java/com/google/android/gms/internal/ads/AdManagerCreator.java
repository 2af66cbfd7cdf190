/*
 * Binder interface with one call that sends a wrapper, ad size, unit id, options and two ints and
 * gets back an IBinder.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdManagerCreator extends IInterface
{
    IBinder newAdManager(IObjectWrapper wrapper, AdSizeParcel adSize, String adUnitId, AdRequestOptionsParcel options, int versionCode, int managerType) throws RemoteException;
}
