/*
 * Holds one chat group for display. The id is fixed at construction, while the title, counts, last
 * message and attendee list are set afterwards and start as null or 0.
 */
package com.privenex.filemanager.polink.message;

import java.util.ArrayList;

/**
 * A chat group as the group list and the chat screen show it: its title, counts, last
 * message and, once loaded, its attendees.
 */
public class UIGroupData {

    private final long mGroupId;
    private String mGroupTitle;
    private int mNewMsgCount;
    /**
     * Set on its own and not derived from mAttendeeList, which stays null until setAttendeeList is
     * called, so the two can differ.
     */
    private int mAttendeeCount;
    private UIMessageData mLastMessageData;
    private ArrayList<UIAttendeeData> mAttendeeList;

    public UIGroupData(long groupId) {
        mGroupId = groupId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupTitle(String groupTitle) {
        mGroupTitle = groupTitle;
    }

    public String getGroupTitle() {
        return mGroupTitle;
    }

    public void setNewMsgCount(int newMsgCount) {
        mNewMsgCount = newMsgCount;
    }

    public int getNewMsgCount() {
        return mNewMsgCount;
    }

    public void setAttendeeCount(int attendeeCount) {
        mAttendeeCount = attendeeCount;
    }

    public int getAttendeeCount() {
        return mAttendeeCount;
    }

    public void setLastMessageData(UIMessageData lastMessageData) {
        mLastMessageData = lastMessageData;
    }

    public UIMessageData getLastMessageData() {
        return mLastMessageData;
    }

    public void setAttendeeList(ArrayList<UIAttendeeData> attendeeList) {
        // Stores the list as given; getAttendeeList returns the same list, so later changes to it
        // show here.
        mAttendeeList = attendeeList;
    }

    public ArrayList<UIAttendeeData> getAttendeeList() {
        return mAttendeeList;
    }
}
