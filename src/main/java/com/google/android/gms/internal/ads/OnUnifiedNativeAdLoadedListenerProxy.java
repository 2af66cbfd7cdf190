/*
 * A client-side binder proxy. It forwards onUnifiedNativeAdLoaded to the remote listener by
 * writing the ad into a parcel as a binder.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnUnifiedNativeAdLoadedListenerProxy extends RemoteProxy implements OnUnifiedNativeAdLoadedListener {
    OnUnifiedNativeAdLoadedListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override
    public final void onUnifiedNativeAdLoaded(IUnifiedNativeAd ad) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, ad);
        // Code 1 pairs with the single case in
        // OnUnifiedNativeAdLoadedListenerStub.dispatchTransaction. Both sides must change
        // together.
        transact(1, data);
    }
}
