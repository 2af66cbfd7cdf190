/*
 * This is the receiving side of the custom click callback, and subclasses implement onCustomClick.
 * asInterface maps an IBinder to a local listener or a proxy. dispatchTransaction decodes the ad
 * and the asset name for transaction code 1 and invokes the listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnCustomClickListenerStub extends RemoteStub implements OnCustomClickListener {
    public static OnCustomClickListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // queryLocalInterface succeeds only when the binder's object is in this process and
        // registered under this descriptor. Any other binder gets wrapped in
        // OnCustomClickListenerProxy.
        IInterface localInterface = obj.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        return localInterface instanceof OnCustomClickListener ? (OnCustomClickListener) localInterface : new OnCustomClickListenerProxy(obj);
    }

    public OnCustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code == 1) {
            // A null binder leaves the ad null. A non-null binder is resolved to the local
            // NativeCustomTemplateAd, or to a NativeCustomTemplateAdProxy.
            IBinder binder = in.readStrongBinder();
            NativeCustomTemplateAd ad;
            if (binder == null) {
                ad = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                ad = localInterface instanceof NativeCustomTemplateAd ? (NativeCustomTemplateAd) localInterface : new NativeCustomTemplateAdProxy(binder);
            }
            // readString runs only after the binder has been read, which mirrors the proxy's write
            // order. A null name written by the proxy comes back as null.
            onCustomClick(ad, in.readString());
            out.writeNoException();
            return true;
        }
        return false;
    }
}
