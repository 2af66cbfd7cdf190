/*
 * Wraps an ArrayList of UIAnnounceData so a whole set of announcements can travel as one
 * Parcelable.
 */
package com.privenex.filemanager.polink.announce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UIAnnounceList implements Parcelable {
    ArrayList<UIAnnounceData> mList;

    public UIAnnounceList() {
        mList = new ArrayList<UIAnnounceData>();
    }

    public UIAnnounceList(Parcel src) {
        mList = new ArrayList<UIAnnounceData>();
        // readList needs UIAnnounceData's class loader to find its CREATOR and rebuild each
        // element. Elements come back in the order writeList wrote them.
        src.readList(mList, UIAnnounceData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mList);
    }

    public static final Creator<UIAnnounceList> CREATOR = new Creator<UIAnnounceList>() {

        @Override
        public UIAnnounceList[] newArray(int size) {
            return new UIAnnounceList[size];
        }

        @Override
        public UIAnnounceList createFromParcel(Parcel in) {
            return new UIAnnounceList(in);
        }
    };

    /**
     * Returns the live list rather than a copy, so a caller's changes affect this object.
     */
    public ArrayList<UIAnnounceData> getList() {
        return mList;
    }

    public void addAnnounce(UIAnnounceData data) {
        mList.add(data);
    }
}
