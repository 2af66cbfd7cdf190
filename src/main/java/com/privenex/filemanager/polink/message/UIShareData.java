/*
 * Holds one file shared into a chat group, with the same fields as a TShareInfo row: the share
 * itself, its owner and the shared file. Each setter stores its value without checks, so fields
 * that are never set read back as null or 0.
 */
package com.privenex.filemanager.polink.message;

/**
 * A file shared into a chat group.
 */
public class UIShareData {

    /**
     * Identifies the share, not the file; the shared file's own id is mFileId.
     */
    private long mShareId;
    private String mOwnerId;
    private String mOwnerEmail;
    private String mOwnerName;
    /**
     * The group the file was shared into, a long like the group id of UIGroupData.
     */
    private long mGroupId;
    /**
     * An int like mFileLastModifiedTime; the class does not convert either value.
     */
    private int mShareCreateTime;
    private String mFileId;
    private String mFileName;
    private int mFileLastRevision;
    private int mFileLastModifiedTime;
    /**
     * A long while the revision and time fields are int, so sizes past the int range are kept.
     */
    private long mFileSize;

    public void setShareId(long shareId) {
        mShareId = shareId;
    }

    public long getShareId() {
        return mShareId;
    }

    public void setOwnerId(String ownerId) {
        mOwnerId = ownerId;
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerEmail(String ownerEmail) {
        mOwnerEmail = ownerEmail;
    }

    public String getOwnerEmail() {
        return mOwnerEmail;
    }

    public void setOwnerName(String ownerName) {
        mOwnerName = ownerName;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setShareCreateTime(int shareCreateTime) {
        mShareCreateTime = shareCreateTime;
    }

    public int getShareCreateTime() {
        return mShareCreateTime;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileLastRevision(int fileLastRevision) {
        mFileLastRevision = fileLastRevision;
    }

    public int getFileLastRevision() {
        return mFileLastRevision;
    }

    public void setFileLastModifiedTime(int fileLastModifiedTime) {
        mFileLastModifiedTime = fileLastModifiedTime;
    }

    public int getFileLastModifiedTime() {
        return mFileLastModifiedTime;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public long getFileSize() {
        return mFileSize;
    }
}
