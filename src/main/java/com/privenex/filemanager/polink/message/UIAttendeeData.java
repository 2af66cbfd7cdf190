/*
 * Holds one chat-group attendee and can be written to and rebuilt from a Parcel.
 * isAfterOneDayLastSendInviteTime compares the stored invite time with the current clock, so its
 * answer changes over time without any setter being called.
 */
package com.privenex.filemanager.polink.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attendee of a chat group.
 */
public class UIAttendeeData implements Parcelable {

    private long mId;
    private long mGroupId;
    private String mAttendeeName;
    private int mLastSendInviteTime;
    private String mEmail;

    public void setId(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setAttendeeName(String attendeeName) {
        mAttendeeName = attendeeName;
    }

    public String getAttendeeName() {
        return mAttendeeName;
    }

    public void setLastSendInviteTime(int lastSendInviteTime) {
        mLastSendInviteTime = lastSendInviteTime;
    }

    public int getLastSendInviteTime() {
        return mLastSendInviteTime;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * The resend-invite button is enabled once a day has passed since the last invite mail (the
     * time is in seconds, as the server sends it; 0 means none was sent).
     */
    public UIAttendeeData() {
    }

    // Parcelable: attendee lists travel in the scenes' argument bundles ("KEY_GROUP_ATTENDEE").
    protected UIAttendeeData(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them: long, long, String, int,
        // String. Reordering either side alone would shift every later value.
        mId = in.readLong();
        mGroupId = in.readLong();
        mAttendeeName = in.readString();
        mLastSendInviteTime = in.readInt();
        mEmail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeLong(mGroupId);
        dest.writeString(mAttendeeName);
        dest.writeInt(mLastSendInviteTime);
        dest.writeString(mEmail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable for rebuilding instances; it delegates to the Parcel constructor.
     */
    public static final Creator<UIAttendeeData> CREATOR = new Creator<UIAttendeeData>() {
        @Override
        public UIAttendeeData createFromParcel(Parcel in) {
            return new UIAttendeeData(in);
        }

        @Override
        public UIAttendeeData[] newArray(int size) {
            return new UIAttendeeData[size];
        }
    };

    public boolean isAfterOneDayLastSendInviteTime() {
        // Turns the current time into seconds, then compares its gap to the last invite with
        // 86,400 seconds. For example, now 1,000,000 and last invite 913,600 gives 86,400, so
        // true; a last invite of 950,000 gives 50,000, so false.
        return System.currentTimeMillis() / 1000 - mLastSendInviteTime >= 24 * 60 * 60;
    }
}
