/*
 * Operations of the first module loader interface: two version queries that take a wrapper, a
 * module id and a boolean, two calls that create a module context for a given version, and a
 * no-argument getVersion. DynamiteLoaderProxy carries each of them over Binder.
 */
package com.google.android.gms.dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IDynamiteLoader extends IInterface {
    int getModuleVersion(IObjectWrapper wrapper, String moduleId, boolean flag) throws RemoteException;

    IObjectWrapper createModuleContext(IObjectWrapper wrapper, String moduleId, int version) throws RemoteException;

    int getRemoteModuleVersion(IObjectWrapper wrapper, String moduleId, boolean flag) throws RemoteException;

    IObjectWrapper createRemoteModuleContext(IObjectWrapper wrapper, String moduleId, int version) throws RemoteException;

    int getVersion() throws RemoteException;
}
