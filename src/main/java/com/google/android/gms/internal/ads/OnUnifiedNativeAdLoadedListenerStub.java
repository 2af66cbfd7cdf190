/*
 * This is the receiving side of the unified native ad callback, and subclasses implement
 * onUnifiedNativeAdLoaded. asInterface maps an IBinder to a local listener or an
 * OnUnifiedNativeAdLoadedListenerProxy. dispatchTransaction decodes the ad for code 1 and delivers
 * it.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnUnifiedNativeAdLoadedListenerStub extends RemoteStub implements OnUnifiedNativeAdLoadedListener {
    public static OnUnifiedNativeAdLoadedListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // queryLocalInterface finds the listener only when it is in this process and registered
        // under this exact descriptor. Any other binder is wrapped in a proxy.
        IInterface localInterface = obj.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
        return localInterface instanceof OnUnifiedNativeAdLoadedListener ? (OnUnifiedNativeAdLoadedListener) localInterface : new OnUnifiedNativeAdLoadedListenerProxy(obj);
    }

    public OnUnifiedNativeAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code == 1) {
            // A null binder becomes a null ad. Otherwise the binder resolves to the local
            // IUnifiedNativeAd or to a UnifiedNativeAdProxy.
            IBinder binder = in.readStrongBinder();
            IUnifiedNativeAd ad;
            if (binder == null) {
                ad = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
                ad = localInterface instanceof IUnifiedNativeAd ? (IUnifiedNativeAd) localInterface : new UnifiedNativeAdProxy(binder);
            }
            onUnifiedNativeAdLoaded(ad);
            out.writeNoException();
            return true;
        }
        // Any other transaction code returns false, so it is not handled here.
        return false;
    }
}
