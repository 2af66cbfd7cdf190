/*
 * Server side of IAdLoader. dispatchTransaction decodes codes 1 to 5, calls the matching abstract
 * method on the subclass, and writes any return value after writeNoException; it returns false for
 * any other code.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdLoaderStub
  extends RemoteStub
  implements IAdLoader
{
  public AdLoaderStub()
  {
    super("com.google.android.gms.ads.internal.client.IAdLoader");
  }
  
  // Maps an incoming transaction code to the matching IAdLoader call
  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default: 
      return false;
    case 1: 
      // Code 1 carries only the request, while code 5 carries an extra int after it.
      loadAd(ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR));
      reply.writeNoException();
      return true;
    case 2: 
      String className = getMediationAdapterClassName();
      reply.writeNoException();
      reply.writeString(className);
      return true;
    case 3: 
      boolean loading = isLoading();
      reply.writeNoException();
      ParcelUtils.writeBoolean(reply, loading);
      return true;
    case 4: 
      String loaderInfo = getLoaderInfo();
      reply.writeNoException();
      reply.writeString(loaderInfo);
      return true;
    case 5: 
      // The request parcel is read before the int, so the sender must write them in that order.
      loadAdWithOptions(ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR), data.readInt());
      reply.writeNoException();
      return true;
    }
  }
}
