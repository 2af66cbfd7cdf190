/*
 * Holds the sync flags and the upload in progress. Each field is read and written through its own
 * synchronized accessor on the instance, so a value set on one thread is seen by the next call on
 * another. No method ties two fields together, so reading the current upload event and then its
 * start time gives no joint snapshot.
 */
package com.privenex.filemanager.driveapi.sync.manager;

/**
 * The sync state of PoLinkSyncManager: the lock, the first sync after sign-in, the upload in
 * progress and when it started, and whether direct uploads are paused.
 */
public class PoLinkSyncStatus {
    private boolean mDriveSyncLock;
    private boolean mIsInitialSync;
    private boolean mPauseDirectUpload;
    private PoLinkReservedSyncItem mCurrentUploadEvent;
    /**
     * Stays 0 until setBeforeUploadTime is called; no unit or range is checked here.
     */
    private long mBeforeUploadTime;

    public synchronized void setDriveSyncLock(boolean isLock) {
        mDriveSyncLock = isLock;
    }

    public synchronized boolean isDriveSyncLock() {
        return mDriveSyncLock;
    }

    public synchronized void setIsInitialSync(boolean isInitialSync) {
        mIsInitialSync = isInitialSync;
    }

    public synchronized boolean isIsInitialSync() {
        return mIsInitialSync;
    }

    public synchronized void setPauseDirectUpload(boolean pause) {
        mPauseDirectUpload = pause;
    }

    public synchronized boolean isPauseDirectUpload() {
        return mPauseDirectUpload;
    }

    public synchronized void setCurrentUploadEvent(PoLinkReservedSyncItem item) {
        mCurrentUploadEvent = item;
    }

    public synchronized PoLinkReservedSyncItem getCurrentUploadEvent() {
        return mCurrentUploadEvent;
    }

    public synchronized void setBeforeUploadTime(long time) {
        mBeforeUploadTime = time;
    }

    public synchronized long getBeforeUploadTime() {
        return mBeforeUploadTime;
    }
}
