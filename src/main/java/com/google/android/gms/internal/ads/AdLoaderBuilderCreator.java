/*
 * Declares one Binder call that builds an ad loader builder and returns it as a raw IBinder rather
 * than a typed interface.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract interface AdLoaderBuilderCreator
  extends IInterface
{
  public abstract IBinder createAdLoaderBuilder(IObjectWrapper wrapper, String adUnitId, AdRequestOptionsParcel options, int version)
    throws RemoteException;
}
