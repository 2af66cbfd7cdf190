/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** The options of an ad request: written as a parcel or handed over as a local binder. */
public class AdRequestOptionsParcel extends Binder implements IInterface, Parcelable {
    static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IAdRequestOptions";

    private final Bundle options;

    public AdRequestOptionsParcel(Bundle options) {
        this.options = options == null ? new Bundle() : options;
        attachInterface(this, DESCRIPTOR);
    }

    public Bundle getOptions() {
        return options;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(options);
    }
}
