/*
 * Receiving side of the app event listener: asInterface picks a local listener or a proxy for a
 * binder, and dispatchTransaction unpacks code 1 into onAppEvent.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppEventListenerStub extends RemoteStub implements AppEventListener {
    public AppEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    public static AppEventListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A same-process binder returns the object itself; any other result, including null, falls
        // through to a new proxy.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
        return localInterface instanceof AppEventListener ? (AppEventListener) localInterface : new AppEventListenerProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Java evaluates arguments left to right, so the first string read becomes
                // eventName and the second becomes info, matching the proxy's write order.
                onAppEvent(parcel.readString(), parcel.readString());
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
