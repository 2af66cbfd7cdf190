/*
 * Declares the drive-sync contract on top of the common file-operation API. In the code shown,
 * PoLinkSyncEventHandler holds an implementation of it and calls getFileInfo when the server
 * refuses an event.
 */
package com.privenex.filemanager.driveapi.sync;

import com.privenex.common.service.DocSettingData;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.IFmFileOperationAPI;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI.OnDriveFileVersionResultListener;
import com.privenex.filemanager.webstorage.thread.PropertyThread;

import java.util.ArrayList;
import java.util.List;

/**
 * The drive's own operations (PoDriveSyncAPI): file operations that are synced with the server,
 * uploads and downloads, file history and the sync state.
 */
public interface IPoDriveSyncAPI extends IFmFileOperationAPI {
    int makeNewFolder(FmFileItem parent, String name, boolean runSync);
    int rename(FmFileItem oTargetItem, String strNewFileName);
    boolean download(FmFileItem oDownloadItem, String strDownloadPath);
    boolean download(String file_id, int revision, String strDownloadPath);
    boolean downloadV2(String file_id, int revision, String strDownloadPath);
    boolean upload(FmFileItem oTargetFile, List<FmFileItem> listUploadItems);
    boolean uploadByConflict(FmFileItem oTargetFile, List<FmFileItem> listUploadItems);
    boolean update(FmFileItem oTargetFile, List<FmFileItem> listUploadItems);
    int copy(FmFileItem oTargetFolder, ArrayList<FmFileItem> listItems);
    int move(FmFileItem oTargetFolder, ArrayList<FmFileItem> listItems);
    /**
     * PoLinkSyncEventHandler calls this with a file id that converts to a positive number when the
     * server refuses a reserved event, or a whole request with 226. The row still shows this
     * device's change, so this asks for the server's state of that file. Before the call, the
     * handler drops the id from its delete list, so events the server reports for the file are
     * applied again.
     */
    void getFileInfo(String file_id);
    boolean getProperty(ArrayList<FmFileItem> listItems, PropertyThread.OnPropertyDataListener listener);
    boolean getTotalFileProperty(PoLinkFileProperty property);
    int getSynchronizeFileCount();
    void setDriveSyncLock(boolean isLock);
    boolean isDriveSyncLock();
    int getUploadStatus();
    FmFileItem getCurrentUploadItem();
    void uploadCancel();
    void cancelDirectUploadEvent();
    boolean isDirectUploadRemind();
    boolean isProcessingDirectUpload();
    boolean isDriveFileLoaded();
    void requestFileHistory(String fileId);
    void requestFileRestoreRevision(String fileId, int restoreRevision, int lastRevision);
    void pauseDirectUploadEvent();
    void resumeDirectUploadEvent();
    boolean isPauseDirectUpload();
    FmFileItem getSameMD5FileInPath(FmFileItem item, String targetId);
    void setIsAllowUploadBigSize(boolean isAllow);
    boolean isAllowUploadBigSize();
    boolean hasUploadBigSizeFile();
    FmFileItem getFileItemWithFileId(String fileId);
    void requestReadPosition(String fileId);
    void requestFileAuthority(String fileId);
    /**
     * The listener type is nested in PoDriveSyncAPI, so this interface imports that class for its
     * own signature.
     */
    void setOnDriveFileVersionResultListener(OnDriveFileVersionResultListener fileVersionListener);
    void setDocSettingData(String fileId, DocSettingData data);
    DocSettingData getDocSettingData(String fileId);
}
