/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.cast;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

/** Binder side of DisplayCallbacks: codes 1 to 4 call its methods. */
abstract class RemoteDisplayCallbacksBase extends StubBase implements DisplayCallbacks {
    RemoteDisplayCallbacksBase() {
        super("com.google.android.gms.cast.remote_display.ICastRemoteDisplayCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        switch (code) {
            case 1:
                onDisconnected();
                return true;
            case 2:
                onError(in.readInt());
                return true;
            case 3:
                onPresentationStarted();
                return true;
            case 4:
                int width = in.readInt();
                int height = in.readInt();
                onSurfaceChanged(width, height, in.readInt() == 0 ? null : Surface.CREATOR.createFromParcel(in));
                return true;
            default:
                return false;
        }
    }
}
