/*
 * Declares the drive-side state of the open document that the service layer reads and updates,
 * such as ids, revision, sharing flags, paths, starred time and the save target. The paired
 * getters and setters (upload path, my-file and shared flags, starred time, target storage) mean
 * an implementation keeps that state between calls.
 */
package com.privenex.common.service;

import com.privenex.filemanager.FmStorageType;
import com.privenex.usage.data.PoUsageInputParam;

/**
 * The drive-side data of the open document: its ids, sharing state, paths and where it will be
 * saved.
 */
public interface IPoServiceData {
    String getFileId();

    int getFileRevision();

    String getTaskId();

    String getFilePath(String fileId);

    String getPoFormatPath();

    String getUploadPath();

    void setUploadPath(String path);

    boolean isMyFile();

    void setMyFile(boolean isMyFile);

    boolean isShared();

    void setShared(boolean shared);

    boolean isSharedMyFile();

    boolean isSharedFolderChildItem();

    boolean isPoFormatFile();

    boolean isVersionPreviewFile();

    boolean IsFileCached();

    boolean IsCloudUploadFail();

    long getStarredDataTime();

    void setStarredDataTime(long starredTime);

    void setIsAvailableRewardedAd(boolean available);

    PoServiceInterface.PoServiceStorageData getTargetStorageData();

    void setTargetStorageData(PoServiceInterface.PoServiceStorageData storage);

    FmStorageType getOpenStorageType();

    /**
     * Maps the service-side storage enum onto the file manager's FmStorageType, the form that
     * getOpenStorageType returns.
     */
    FmStorageType convertServiceStorageToFmStorageType(PoServiceStorageType serviceType);

    PoUsageInputParam makeUsageParam(String filePath);
}
