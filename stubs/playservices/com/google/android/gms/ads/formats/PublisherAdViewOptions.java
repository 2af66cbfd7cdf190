/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.ads.formats;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The publisher ad view settings of an ad loader, kept as a bundle. */
public class PublisherAdViewOptions implements Parcelable {
    private final Bundle extras;

    public PublisherAdViewOptions(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(extras);
    }

    public static final Creator<PublisherAdViewOptions> CREATOR = new Creator<PublisherAdViewOptions>() {
        @Override
        public PublisherAdViewOptions createFromParcel(Parcel in) {
            return new PublisherAdViewOptions(in.readBundle(PublisherAdViewOptions.class.getClassLoader()));
        }

        @Override
        public PublisherAdViewOptions[] newArray(int size) {
            return new PublisherAdViewOptions[size];
        }
    };
}
