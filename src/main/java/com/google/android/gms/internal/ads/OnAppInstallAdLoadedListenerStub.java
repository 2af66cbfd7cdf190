/*
 * This is the receiving side of the app install ad callback, and subclasses supply
 * onAppInstallAdLoaded. asInterface turns a raw IBinder into a listener. dispatchTransaction
 * unpacks transaction code 1 into a call to onAppInstallAdLoaded.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnAppInstallAdLoadedListenerStub extends RemoteStub implements OnAppInstallAdLoadedListener {
    public static OnAppInstallAdLoadedListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // If the binder's object lives in this process, queryLocalInterface returns it and calls
        // go to it directly. Otherwise a proxy wraps the binder. This descriptor must match the
        // one given to the constructor and to the proxy.
        IInterface localInterface = obj.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
        return localInterface instanceof OnAppInstallAdLoadedListener ? (OnAppInstallAdLoadedListener) localInterface : new OnAppInstallAdLoadedListenerProxy(obj);
    }

    public OnAppInstallAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code == 1) {
            // A null binder becomes a null ad. A non-null binder becomes either the local ad
            // object or a NativeAppInstallAdProxy, by the same query-then-wrap test asInterface
            // uses.
            IBinder binder = in.readStrongBinder();
            NativeAppInstallAd ad;
            if (binder == null) {
                ad = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                ad = localInterface instanceof NativeAppInstallAd ? (NativeAppInstallAd) localInterface : new NativeAppInstallAdProxy(binder);
            }
            onAppInstallAdLoaded(ad);
            out.writeNoException();
            return true;
        }
        // Any code other than 1 is reported as not handled here.
        return false;
    }
}
