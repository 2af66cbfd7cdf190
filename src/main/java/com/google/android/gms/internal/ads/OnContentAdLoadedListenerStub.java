/*
 * This is the receiving side of the content ad callback, and subclasses implement
 * onContentAdLoaded. asInterface resolves an IBinder to a local listener, or to a proxy when the
 * object is remote. dispatchTransaction rebuilds the ad argument from the parcel and calls the
 * listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnContentAdLoadedListenerStub extends RemoteStub implements OnContentAdLoadedListener {
    public static OnContentAdLoadedListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // The descriptor string here, in the constructor and in the proxy must all be the same. If
        // they differ, a local listener is never found and a proxy is always built.
        IInterface localInterface = obj.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        return localInterface instanceof OnContentAdLoadedListener ? (OnContentAdLoadedListener) localInterface : new OnContentAdLoadedListenerProxy(obj);
    }

    public OnContentAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code == 1) {
            // A null binder yields a null ad. Otherwise the ad is the in-process INativeContentAd
            // if one answers the descriptor, or a NativeContentAdProxy around the binder.
            IBinder binder = in.readStrongBinder();
            INativeContentAd ad;
            if (binder == null) {
                ad = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                ad = localInterface instanceof INativeContentAd ? (INativeContentAd) localInterface : new NativeContentAdProxy(binder);
            }
            onContentAdLoaded(ad);
            out.writeNoException();
            return true;
        }
        // Transaction codes other than 1 return false, so this class handles none of them.
        return false;
    }
}
