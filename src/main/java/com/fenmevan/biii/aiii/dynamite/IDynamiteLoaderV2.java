package com.fenmevan.biii.aiii.dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import com.fenmevan.biii.aiii.dynamic.IObjectWrapper;

/**
 * This mirrors the two create calls of IDynamiteLoader, with one extra wrapper placed after the
 * version.
 */
public interface IDynamiteLoaderV2 extends IInterface {
    IObjectWrapper createModuleContextV2(IObjectWrapper wrapper, String moduleId, int version, IObjectWrapper otherWrapper) throws RemoteException;

    IObjectWrapper createRemoteModuleContextV2(IObjectWrapper wrapper, String moduleId, int version, IObjectWrapper otherWrapper) throws RemoteException;
}
