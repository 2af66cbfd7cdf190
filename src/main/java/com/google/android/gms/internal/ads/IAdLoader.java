/*
 * Binder interface of an ad loader: it loads an ad from a request parcel, with or without an
 * options int, reports whether loading is under way, and describes itself; every call can throw
 * RemoteException.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IAdLoader
  extends IInterface
{
  public abstract String getLoaderInfo()
    throws RemoteException;
  
  public abstract String getMediationAdapterClassName()
    throws RemoteException;
  
  public abstract boolean isLoading()
    throws RemoteException;
  
  public abstract void loadAd(AdRequestParcel request)
    throws RemoteException;
  
  public abstract void loadAdWithOptions(AdRequestParcel request, int options)
    throws RemoteException;
}
