/*
 * Turns a binder into a RewardedAdCreator through one shared instance, which the factory passes to
 * the remote module loader.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Converts a binder into a {@link RewardedAdCreator}.
 */
final class RewardedAdCreatorConverter implements ObjectConverter {
  static final ObjectConverter converter = new RewardedAdCreatorConverter();

  @Override
  public final Object apply(Object iBinder) {
    IBinder binder = (IBinder) iBinder;
    // A null binder converts to null.
    if (binder == null) {
      return null;
    }
    IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
    // An in-process implementation is returned as is, while a remote one is wrapped in a proxy.
    if (iface instanceof RewardedAdCreator) {
      return (RewardedAdCreator) iface;
    } else {
      return new RewardedAdCreatorProxy(binder);
    }
  }

  /**
   * Private so the static converter stays the only instance.
   */
  private RewardedAdCreatorConverter() {}
}
