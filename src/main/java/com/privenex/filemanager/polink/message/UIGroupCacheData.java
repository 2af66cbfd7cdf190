package com.privenex.filemanager.polink.message;

/**
 * The text a user typed into a group's input box and has not sent yet.
 */
public class UIGroupCacheData {

    private long mGroupId;
    private String mLastInputText;

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setLastInputText(String lastInputText) {
        mLastInputText = lastInputText;
    }

    public String getLastInputText() {
        return mLastInputText;
    }
}
