/* Stand-in for the play-services SDK class that the app's renamed copy (com.fenmevan tree) uses; written from its callers. */
package com.fenmevan.biii.aiii.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.fenmevan.biii.aiii.dynamic.IObjectWrapper";

    abstract class Stub extends com.fenmevan.biii.aiii.internal.ads.RemoteStub implements IObjectWrapper {
        public Stub() {
            super(DESCRIPTOR);
        }

        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IObjectWrapper ? (IObjectWrapper) local : new Proxy(binder);
        }

        private static final class Proxy extends com.fenmevan.biii.aiii.internal.ads.RemoteProxy implements IObjectWrapper {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }
        }
    }
}
