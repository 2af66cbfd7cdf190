/*
 * Binder callback interface delivering a named app event with an accompanying string.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AppEventListener extends IInterface
{
    void onAppEvent(String eventName, String info) throws RemoteException;
}
