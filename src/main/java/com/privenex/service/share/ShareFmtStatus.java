package com.privenex.service.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The share dialog's page stack (last entry on top), saved with the dialog's state so that
 * FmtPOShare can rebuild the same pages after recreation.
 */
public class ShareFmtStatus implements Parcelable {

    public ArrayList<ShareFmtSpec> mFragmentList = new ArrayList<>();

    public ShareFmtStatus() {
    }

    public int getFragmentSize() {
        return mFragmentList.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mFragmentList);
    }

    public ShareFmtStatus(Parcel parcel) {
        parcel.readTypedList(mFragmentList, ShareFmtSpec.CREATOR);
    }

    public static final Creator<ShareFmtStatus> CREATOR = new Creator<ShareFmtStatus>() {
        @Override
        public ShareFmtStatus createFromParcel(Parcel source) {
            return new ShareFmtStatus(source);
        }

        @Override
        public ShareFmtStatus[] newArray(int size) {
            return new ShareFmtStatus[size];
        }
    };
}
