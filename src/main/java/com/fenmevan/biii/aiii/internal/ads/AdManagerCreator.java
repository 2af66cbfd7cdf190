package com.fenmevan.biii.aiii.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.fenmevan.biii.aiii.dynamic.IObjectWrapper;

public interface AdManagerCreator extends IInterface
{
    /**
     * Returns a raw binder rather than a typed interface; callers must wrap it themselves.
     */
    IBinder newAdManager(IObjectWrapper wrapper, AdRequestParcel2 adRequestParcel, String adUnitId, AdRequestOptionsParcel options, int versionCode, int managerType) throws RemoteException;
}
