package com.privenex.filemanager.driveapi.sync.sharedfolder;

/**
 * A shared folder that the shared-folder sync follows, with the drive revision its events are
 * asked from.
 */
public class PoSharedFolderObject {
    private final String mFolderId;
    private final int mRevision;

    public PoSharedFolderObject(String folderId, int revision) {
        mFolderId = folderId;
        mRevision = revision;
    }

    public int getRevision() {
        return mRevision;
    }
}
