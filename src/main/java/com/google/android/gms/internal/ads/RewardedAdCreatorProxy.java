/*
 * Sends createRewardedAd across a binder as transaction 1 and returns the binder read from the
 * reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Client proxy for {@link RewardedAdCreator}.
 */
public final class RewardedAdCreatorProxy extends RemoteProxy
    implements RewardedAdCreator {
  RewardedAdCreatorProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
  }

  @Override
  public final IBinder createRewardedAd(IObjectWrapper context, String adUnitId,
      AdRequestOptionsParcel adRequestOptionsParcel, int minimumClientVersion)
      throws RemoteException {
    // The write order must match the order the receiving side reads: context, ad unit ID, options,
    // then client version.
    Parcel data = obtainAndWriteInterfaceToken();
    ParcelUtils.writeStrongInterface(data, context);
    data.writeString(adUnitId);
    ParcelUtils.writeStrongInterface(data, adRequestOptionsParcel);
    data.writeInt(minimumClientVersion);
    Parcel reply = transactAndReadException(1, data);
    IBinder binder = reply.readStrongBinder();
    // The binder is read before recycling, because a recycled parcel can be reused and its
    // contents are no longer reliable.
    reply.recycle();
    return binder;
  }
}
