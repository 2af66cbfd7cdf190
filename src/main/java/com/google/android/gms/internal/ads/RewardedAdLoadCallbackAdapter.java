package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Adapter for {@link RewardedAdLoadCallback}.
 * It wraps an instance of {@link RewardedAdLoadCallback} and forwards the callbacks to it.
 */
@KeepAnnotation
public final class RewardedAdLoadCallbackAdapter extends RewardedAdLoadCallbackBase {
  private final RewardedAdLoadCallback listener;

  /**
   * A null listener is allowed. Both callbacks then do nothing.
   */
  public RewardedAdLoadCallbackAdapter(RewardedAdLoadCallback listener) {
    this.listener = listener;
  }

  @Override
  public final void onRewardedAdLoaded() {
    if (listener != null) {
      listener.onRewardedAdLoaded();
    }
  }

  @Override
  public final void onRewardedAdFailedToLoad(int errorCode) {
    // The error code is forwarded unchanged to the wrapped callback.
    if (listener != null) {
      listener.onRewardedAdFailedToLoad(errorCode);
    }
  }
}
