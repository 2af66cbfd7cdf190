package com.privenex.filemanager.driveapi;

/**
 * Result of a cache lookup: whether the file is cached, its absolute path (where it lies, or where
 * to write it on a miss) and whether that path is the revision folder.
 */
public class PoCacheFileInfo {
    private final boolean mFileCached;
    private final String mAbsoluteCachePath;
    private final boolean mRevisionPath;

    public PoCacheFileInfo(boolean fileCached, String absoluteCachePath, boolean revisionPath) {
        mFileCached = fileCached;
        mAbsoluteCachePath = absoluteCachePath;
        mRevisionPath = revisionPath;
    }

    public boolean isFileCached() {
        return mFileCached;
    }

    public String getAbsoluteCachePath() {
        return mAbsoluteCachePath;
    }

    public boolean isRevisionPath() {
        return mRevisionPath;
    }
}
