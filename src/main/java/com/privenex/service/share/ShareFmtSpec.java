/*
 * Carries a share format through a Parcel: a tag, a format type and a Bundle of extra data. The
 * Parcel constructor reads the fields in the same order writeToParcel writes them (string, int,
 * Bundle), and CREATOR rebuilds instances through that constructor.
 */
package com.privenex.service.share;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareFmtSpec implements Parcelable {
    public String tag;
    /** 포멧 종류 */
    public int fmtType;
    public Bundle data;

    public ShareFmtSpec(String tag, int fmtType, Bundle data) {
        this.tag = tag;
        this.fmtType = fmtType;
        this.data = data;
    }

    /**
     * Copies the fields, and the copy holds the same Bundle instance as the source.
     */
    public ShareFmtSpec(ShareFmtSpec spec) {
        this.tag = spec.tag;
        this.fmtType = spec.fmtType;
        this.data = spec.data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor below, or the fields would be read
        // back wrongly.
        dest.writeString(tag);
        dest.writeInt(fmtType);
        dest.writeBundle(data);
    }

    public static final Creator<ShareFmtSpec> CREATOR = new Creator<ShareFmtSpec>() {

        @Override
        public ShareFmtSpec createFromParcel(Parcel source) {
            return new ShareFmtSpec(source);
        }

        @Override
        public ShareFmtSpec[] newArray(int size) {
            return new ShareFmtSpec[size];
        }
    };

    public ShareFmtSpec(Parcel parcel) {
        this.tag = parcel.readString();
        this.fmtType = parcel.readInt();
        this.data = parcel.readBundle();
    }
}
