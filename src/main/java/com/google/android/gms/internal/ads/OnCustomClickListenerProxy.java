/*
 * A client-side binder proxy for the custom click callback. It packs the ad binder and the asset
 * name into one parcel and sends both.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnCustomClickListenerProxy extends RemoteProxy implements OnCustomClickListener {
    OnCustomClickListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final void onCustomClick(NativeCustomTemplateAd ad, String assetName) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, ad);
        // The asset name is written after the ad because the stub reads the binder first and the
        // string second. Reordering either side breaks the call.
        data.writeString(assetName);
        transact(1, data);
    }
}
