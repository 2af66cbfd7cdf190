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
    // Arguments are written in the order the remote creator reads them: context, ad unit id,
    // options, then client version. Reordering them breaks unmarshalling.
    Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
    ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, context);
    obtainAndWriteInterfaceToken.writeString(adUnitId);
    ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, adRequestOptionsParcel);
    obtainAndWriteInterfaceToken.writeInt(minimumClientVersion);
    // Transaction code 1 selects createRewardedAd. The binder must be read before recycle, because
    // the parcel may be reused afterwards.
    Parcel transactAndReadException = transactAndReadException(1, obtainAndWriteInterfaceToken);
    IBinder readStrongBinder = transactAndReadException.readStrongBinder();
    transactAndReadException.recycle();
    return readStrongBinder;
  }
}
