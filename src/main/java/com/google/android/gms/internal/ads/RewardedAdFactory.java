package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * This is a factory class used to create instances of {@link com.google.android.gms.ads.rewarded.RewardedAd}.
 */
@KeepAnnotation
public final class RewardedAdFactory {
  /**
   * Creates an instance of {@link com.google.android.gms.ads.rewarded.RewardedAd}.
   * @param context the current application context.
   * @param adUnitId the adUnitId under which the {@link com.google.android.gms.ads.rewarded.RewardedAd} should be created.
   * @param adRequestOptionsParcel interface passed on to the remote creator.
   * @return the created rewarded ad, or null if it could not be created.
   */
  public static InAppPurchaseManager createRewardedAd(
      Context context, String adUnitId, AdRequestOptionsParcel adRequestOptionsParcel) {
    // The context is wrapped so it can cross into the remote module as an interface.
    IObjectWrapper wrappedContext = ObjectWrapper.wrap(context);
    try {
      // A module load failure throws ModuleException, which is caught below and becomes a null
      // result.
      RewardedAdCreator creator =
          (RewardedAdCreator)
              RemoteModuleLoader.newRemoteInstance(
                  context,
                  "com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl",
                  RewardedAdCreatorConverter.converter);
      // 15000000 is passed unchanged as the minimum client version.
      IBinder rewardedAdBinder =
          creator.createRewardedAd(
              wrappedContext,
              adUnitId,
              adRequestOptionsParcel,
              15000000);
      if (rewardedAdBinder == null) {
        return null;
      }
      // A same-process implementation is returned directly. Otherwise the binder is wrapped in a
      // proxy.
      IInterface iface = rewardedAdBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
      if (iface instanceof InAppPurchaseManager) {
        return (InAppPurchaseManager) iface;
      } else {
        return new RewardedAdProxy(rewardedAdBinder);
      }
    } catch (ModuleException | RemoteException e) {
      // Any load or remote call failure is logged and returned as null, so callers must check for
      // null.
      LogUtil.error("#007 Could not call remote method.", e);
      return null;
    }
  }
}
