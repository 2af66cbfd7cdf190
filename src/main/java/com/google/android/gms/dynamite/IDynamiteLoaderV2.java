/*
 * Second loader interface, whose two context-creation calls take an extra wrapper after the
 * version. DynamiteLoaderV2Proxy sends them under transaction codes 2 and 3.
 */
package com.google.android.gms.dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IDynamiteLoaderV2 extends IInterface {
    IObjectWrapper createModuleContextV2(IObjectWrapper wrapper, String moduleId, int version, IObjectWrapper otherWrapper) throws RemoteException;

    IObjectWrapper createRemoteModuleContextV2(IObjectWrapper wrapper, String moduleId, int version, IObjectWrapper otherWrapper) throws RemoteException;
}
