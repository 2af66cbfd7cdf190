/*
 * A client-side binder proxy. A call to onAppInstallAdLoaded is packed into a parcel and sent to a
 * listener object that may live in another process.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnAppInstallAdLoadedListenerProxy extends RemoteProxy implements OnAppInstallAdLoadedListener {
    OnAppInstallAdLoadedListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }

    @Override
    public final void onAppInstallAdLoaded(NativeAppInstallAd ad) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The ad goes into the parcel as a binder. It is sent under transaction code 1, the only
        // code OnAppInstallAdLoadedListenerStub's dispatchTransaction handles.
        ParcelUtils.writeStrongInterface(data, ad);
        transact(1, data);
    }
}
