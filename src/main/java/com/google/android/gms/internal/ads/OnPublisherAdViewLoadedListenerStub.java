/*
 * This is the receiving side of the publisher ad view callback, and subclasses implement
 * onPublisherAdViewLoaded. asInterface resolves an IBinder to a local listener or a proxy.
 * dispatchTransaction reads two binders for code 1, converts them with their own asInterface
 * helpers and calls the listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class OnPublisherAdViewLoadedListenerStub extends RemoteStub implements OnPublisherAdViewLoadedListener {
    public static OnPublisherAdViewLoadedListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // The descriptor must match the constructor and the proxy. A match means the listener is
        // in this process, and it is returned without wrapping.
        IInterface localInterface = obj.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        return localInterface instanceof OnPublisherAdViewLoadedListener ? (OnPublisherAdViewLoadedListener) localInterface : new OnPublisherAdViewLoadedListenerProxy(obj);
    }

    public OnPublisherAdViewLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code == 1) {
            // Java evaluates arguments left to right, so the first binder read becomes the
            // AdManager and the second becomes the IObjectWrapper. This matches the proxy's write
            // order.
            onPublisherAdViewLoaded(AdManagerStub.asInterface(in.readStrongBinder()), IObjectWrapper.Stub.asInterface(in.readStrongBinder()));
            out.writeNoException();
            return true;
        }
        // Codes other than 1 are reported as not handled.
        return false;
    }
}
