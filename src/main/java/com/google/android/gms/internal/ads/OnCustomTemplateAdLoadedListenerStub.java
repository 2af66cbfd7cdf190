/*
 * This is the receiving side of the custom template ad callback, and subclasses implement
 * onCustomTemplateAdLoaded. asInterface turns an IBinder into a listener, either the local one or
 * a proxy. dispatchTransaction reads the ad binder for code 1, resolves it and calls the listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnCustomTemplateAdLoadedListenerStub extends RemoteStub implements OnCustomTemplateAdLoadedListener {
    public static OnCustomTemplateAdLoadedListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // The lookup uses the same descriptor as the constructor and the proxy. A binder from this
        // process resolves to the listener itself, and any other binder is wrapped in a proxy.
        IInterface localInterface = obj.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
        return localInterface instanceof OnCustomTemplateAdLoadedListener ? (OnCustomTemplateAdLoadedListener) localInterface : new OnCustomTemplateAdLoadedListenerProxy(obj);
    }

    public OnCustomTemplateAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code == 1) {
            // A null binder gives a null ad rather than a proxy.
            IBinder binder = in.readStrongBinder();
            NativeCustomTemplateAd ad;
            if (binder == null) {
                ad = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                // The ad is resolved under the same descriptor and with the same
                // NativeCustomTemplateAdProxy that OnCustomClickListenerStub uses.
                ad = localInterface instanceof NativeCustomTemplateAd ? (NativeCustomTemplateAd) localInterface : new NativeCustomTemplateAdProxy(binder);
            }
            onCustomTemplateAdLoaded(ad);
            out.writeNoException();
            return true;
        }
        // Any code other than 1 returns false and is left unhandled.
        return false;
    }
}
