/*
 * Extends the message model with the actor and shared-file details that share-related system
 * messages carry. UIConvertUtil fills these fields through updateSystemMessageFromShareData for
 * share create, cancel and type 6 messages; for other system messages they keep their defaults of
 * null or zero.
 */
package com.privenex.filemanager.polink.message;

public class UISystemMessageData extends UIMessageData {

    private String mActorId;
    private String mActorName;
    private String mActorEmail;

    /**
     * convertGroupMessageList pairs a share with its cancel message by equal file id.
     */
    private String mFileId;
    private String mFileName;
    /**
     * Revision and modified time arrive as strings and are parsed to int; the file size is parsed
     * to long.
     */
    private int mLastRevision;
    private int mLastModifiedTime;
    private long mFileSize;

    private String mShareId;

    public UISystemMessageData(int id, int Type) {
        super(id, Type);
    }

    public String getActorId() {
        return mActorId;
    }

    public void setActorId(String actorId) {
        mActorId = actorId;
    }

    public String getActorName() {
        return mActorName;
    }

    public void setActorName(String actorName) {
        mActorName = actorName;
    }

    public String getActorEmail() {
        return mActorEmail;
    }

    public void setActorEmail(String actorEmail) {
        mActorEmail = actorEmail;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public int getLastRevision() {
        return mLastRevision;
    }

    public void setLastRevision(int lastRevision) {
        mLastRevision = lastRevision;
    }

    public int getLastModifiedTime() {
        return mLastModifiedTime;
    }

    public void setLastModifiedTime(int modifiedTime) {
        mLastModifiedTime = modifiedTime;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public String getShareId() {
        return mShareId;
    }

    public void setShareId(String shareId) {
        mShareId = shareId;
    }
}
