/*
 * Server side of the flag provider Binder interface. asInterface turns a binder into an
 * IFlagProvider, and dispatchTransaction decodes each incoming call by its code, invokes the
 * matching abstract method that a subclass implements, and writes the result. Codes 1 to 5 map to
 * init and then to the boolean, int, long and string getters. Every getter request carries a key,
 * a default value and an int source, in that order.
 */
package com.google.android.gms.flags;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.flags.BaseStub;
import com.google.android.gms.internal.flags.FlagsParcelCodec;

public abstract class FlagProviderStub extends BaseStub implements IFlagProvider {
    public FlagProviderStub() {
        super("com.google.android.gms.flags.IFlagProvider");
    }

    /**
     * Returns null for a null binder, the in-process object itself when queryLocalInterface yields
     * an IFlagProvider, and a new FlagProviderProxy otherwise.
     */
    public static IFlagProvider asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        if (localInterface instanceof IFlagProvider) {
            return (IFlagProvider) localInterface;
        }
        return new FlagProviderProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean booleanFlagValue;
        switch (code) {
            case 1:
                init(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                // writeNoException is always written ahead of any result, so the caller finds the
                // status before the value.
                reply.writeNoException();
                return true;
            case 2:
                // Java evaluates arguments left to right, so the key, the default and the source
                // are read from the parcel in the order the caller wrote them.
                booleanFlagValue = getBooleanFlagValue(data.readString(), FlagsParcelCodec.readBoolean(data), data.readInt());
                reply.writeNoException();
                FlagsParcelCodec.writeBoolean(reply, booleanFlagValue);
                return true;
            case 3:
                int intFlagValue = getIntFlagValue(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(intFlagValue);
                return true;
            case 4:
                long longFlagValue = getLongFlagValue(data.readString(), data.readLong(), data.readInt());
                reply.writeNoException();
                reply.writeLong(longFlagValue);
                return true;
            case 5:
                String stringFlagValue = getStringFlagValue(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeString(stringFlagValue);
                return true;
            default:
                // Any code outside 1 to 5 returns false, which leaves the transaction unhandled by
                // this class.
                return false;
        }
    }
}
