/*
 * Declares a cross-process callback through which a loaded content ad is handed to a listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnContentAdLoadedListener extends IInterface {
    void onContentAdLoaded(INativeContentAd nativeContentAd) throws RemoteException;
}
