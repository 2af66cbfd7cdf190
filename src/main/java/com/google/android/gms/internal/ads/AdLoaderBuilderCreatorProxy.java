/*
 * Sends createAdLoaderBuilder across Binder as transaction 1 of the IAdLoaderBuilderCreator
 * interface and hands back the binder found in the reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdLoaderBuilderCreatorProxy
  extends RemoteProxy
  implements AdLoaderBuilderCreator
{
  AdLoaderBuilderCreatorProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
  }
  
  @Override
  public final IBinder createAdLoaderBuilder(IObjectWrapper wrapper, String adUnitId, AdRequestOptionsParcel options, int version)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    // Arguments are written in the order wrapper, ad unit ID, options, version, and the receiving
    // side must read them in exactly this order.
    ParcelUtils.writeStrongInterface(data, wrapper);
    data.writeString(adUnitId);
    ParcelUtils.writeParcelable(data, options);
    data.writeInt(version);
    Parcel reply = transactAndReadException(1, data);
    // The binder is read before the reply is recycled, because a recycled Parcel must not be read
    // again.
    IBinder binder = reply.readStrongBinder();
    reply.recycle();
    return binder;
  }
}
