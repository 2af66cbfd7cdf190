/*
 * Declares a cross-process callback through which a loaded unified native ad is handed to a
 * listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnUnifiedNativeAdLoadedListener extends IInterface {
    void onUnifiedNativeAdLoaded(IUnifiedNativeAd unifiedNativeAd) throws RemoteException;
}
