/*
 * Parcelable holder for a cast document's name, id, type and team-folder flag, so it can be passed
 * in Intents or Bundles.
 */
package com.privenex.googleservice.chromecast;

import android.os.Parcel;
import android.os.Parcelable;

public class PoChromeCastData implements Parcelable {
    public String fileName;
    public String fileId;
    public int doctype;
    public boolean isInTeamFolderDocument;


    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * corrupts every field after the change.
     */
    public PoChromeCastData(Parcel in) {
        fileName = in.readString();
        fileId = in.readString();
        doctype = in.readInt();
        // The boolean travels as an int: 1 means true and any other value means false.
        isInTeamFolderDocument = in.readInt()==1;
    }

    public PoChromeCastData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileId);
        dest.writeInt(doctype);
        dest.writeInt(isInTeamFolderDocument?1:0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PoChromeCastData> CREATOR = new Parcelable.Creator<PoChromeCastData>(){

        @Override
        public PoChromeCastData createFromParcel(Parcel source) {
            return new PoChromeCastData(source);
        }

        @Override
        public PoChromeCastData[] newArray(int size) {
            return new PoChromeCastData[size];
        }
    };
}
