package com.fenmevan.biii.aiii.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.fenmevan.biii.aiii.dynamic.IObjectWrapper;

/**
 * Callback that receives a loaded ad manager together with its wrapped view.
 */
public interface OnPublisherAdViewLoadedListener extends IInterface {
    void onPublisherAdViewLoaded(AdManager adManager, IObjectWrapper iObjectWrapper) throws RemoteException;
}
