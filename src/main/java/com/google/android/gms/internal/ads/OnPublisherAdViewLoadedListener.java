/*
 * Declares a cross-process callback that receives an AdManager and an IObjectWrapper, both passed
 * as binder interfaces.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface OnPublisherAdViewLoadedListener extends IInterface {
    void onPublisherAdViewLoaded(AdManager adManager, IObjectWrapper iObjectWrapper) throws RemoteException;
}
