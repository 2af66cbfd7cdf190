/*
 * Holds one chat message as the screens show it: its kind, id, author, time, delivery status,
 * display text and whether the share it announces was canceled. The static factory picks the
 * concrete subclass from the message type, and the converters in UIConvertUtil then fill the
 * fields through the setters.
 */
package com.privenex.filemanager.polink.message;

public abstract class UIMessageData {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_SYSTEM_MESSAGE = 2;

    public static final int SYSTEM_MESSAGE_TYPE_UNKNOWN = 0;
    public static final int SYSTEM_MESSAGE_TYPE_CREATE_GROUP = 1;
    public static final int SYSTEM_MESSAGE_TYPE_INVITE_ATTENDEE = 2;
    public static final int SYSTEM_MESSAGE_TYPE_CREATE_SHARE = 3;
    public static final int SYSTEM_MESSAGE_TYPE_LEAVE_GROUP = 4;
    public static final int SYSTEM_MESSAGE_TYPE_CANCEL_SHARE = 5;

    /**
     * These repeat the values 1 to 5 of the SYSTEM_MESSAGE_TYPE_ constants. TYPE_CREATE_GROUP and
     * TYPE_INVITE_ATTENDEE also equal TYPE_DEFAULT and TYPE_SYSTEM_MESSAGE, so which field a
     * constant is compared with decides its meaning.
     */
    public static final int TYPE_CREATE_GROUP = 1;
    public static final int TYPE_INVITE_ATTENDEE = 2;
    public static final int TYPE_CREATE_SHARE = 3;
    public static final int TYPE_LEAVE_GROUP = 4;
    public static final int TYPE_CANCEL_SHARE = 5;

    public static final int TYPE_UNUSED_TYPE = 0;

    private int mType;
    private int mId;
    private String mEditorId;
    private String mEditorName;
    private int mSystemMsgType;
    private int mTime;

    /**
     * Starts as NORMAL until a converter copies the status from the transport message.
     */
    private TMessageInfo.MESSAGE_STATUS status = TMessageInfo.MESSAGE_STATUS.NORMAL;

    private String mMsg;

    private boolean mShareCanceled;

    protected UIMessageData(int id, int Type) {
        setId(id);
        setType(Type);
    }

    /**
     * Returns null for TYPE_UNKNOWN or any value other than TYPE_DEFAULT and TYPE_SYSTEM_MESSAGE,
     * so a caller gets no object to fill for those types.
     */
    public static UIMessageData createMessageData(int id, int type) {
        UIMessageData uiData = null;

        switch (type) {
            case TYPE_DEFAULT:
                uiData = new UIDefaultMessageData(id, type);
                break;
            case TYPE_SYSTEM_MESSAGE:
                uiData = new UISystemMessageData(id, type);
                break;
        }

        return uiData;
    }

    public void setShareCanceled(boolean isCanceled) {
        mShareCanceled = isCanceled;
    }

    public boolean getShareCanceled() {
        return mShareCanceled;
    }

    public void setMessage(String message) {
        mMsg = message;
    }

    public String getMessage() {
        return mMsg;
    }

    public int getId() {
        return mId;
    }

    public void setId(int groupId) {
        mId = groupId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getSystemMessageType() {
        return mSystemMsgType;
    }

    public void setSystemMessageType(int type) {
        mSystemMsgType = type;
    }

    public void setEditorId(String editId) {
        mEditorId = editId;
    }

    public String getEditorId() {
        return mEditorId;
    }

    public void setEditorName(String name) {
        mEditorName = name;
    }

    public String getEditorName() {
        return mEditorName;
    }

    public int getTime() {
        return mTime;
    }

    public void setTime(int time) {
        mTime = time;
    }

    public void setMessageStatus(TMessageInfo.MESSAGE_STATUS status) {
        this.status = status;
    }

    public TMessageInfo.MESSAGE_STATUS getMessageStatus() {
        return status;
    }

    /**
     * Compares only id, type, system message type and time. Text, editor, status and the
     * share-canceled flag are ignored, so two messages that differ only in text count as equal. A
     * null argument throws NullPointerException.
     */
    public boolean isEqual(UIMessageData uiData) {
        return (this.mId == uiData.mId) && (this.mType == uiData.mType) && (this.mSystemMsgType == uiData.mSystemMsgType) && (this.mTime == uiData.mTime);
    }
}
