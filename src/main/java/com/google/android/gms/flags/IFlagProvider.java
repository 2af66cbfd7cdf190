/*
 * Flag lookup interface in which each getter takes a key, a default of its own type and an int
 * source, and init takes a wrapper. FlagProviderStub dispatches these calls under codes 1 to 5.
 */
package com.google.android.gms.flags;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IFlagProvider extends IInterface {
    boolean getBooleanFlagValue(String key, boolean defaultValue, int source) throws RemoteException;

    int getIntFlagValue(String key, int defaultValue, int source) throws RemoteException;

    long getLongFlagValue(String key, long defaultValue, int source) throws RemoteException;

    String getStringFlagValue(String key, String defaultValue, int source) throws RemoteException;

    void init(IObjectWrapper wrapper) throws RemoteException;
}
