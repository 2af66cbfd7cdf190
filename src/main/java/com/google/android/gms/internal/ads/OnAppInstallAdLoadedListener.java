/*
 * Declares a cross-process callback through which a loaded app install ad is handed to a listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnAppInstallAdLoadedListener extends IInterface {
    void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) throws RemoteException;
}
