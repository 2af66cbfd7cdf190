package com.privenex.filemanager.polink.message;

/**
 * One attendee of a chat group.
 */
public class UIAttendeeData {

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
    public boolean isAfterOneDayLastSendInviteTime() {
        return System.currentTimeMillis() / 1000 - mLastSendInviteTime >= 24 * 60 * 60;
    }
}
