package com.privenex.filemanager.driveapi.sync.manager;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.sync.IPoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger;
import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;
import com.privenex.filemanager.driveapi.sync.sharedfolder.PoSharedFolderSyncTask;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Applies sync events to the drive's file table: the events made here (reserved events, applied
 * at once and confirmed by the server's results) and the events the server reports from other
 * devices. The reserved events sent with the running sync request wait in a queue until their
 * results come back.
 */
public class PoLinkSyncEventHandler {
    private static final String TAG = PoSyncLogUtils.makeLogTag(PoLinkSyncEventHandler.class);

    /** The file was changed on another device while this one uploaded it. */
    private static final int RESULT_REVISION_CONFLICT = 210;

    protected final Context mContext;
    protected final IPoDriveSyncAPI mSyncListener;
    protected final PoLinkDBManager mPoLinkDBManager;
    protected final PoLinkSyncEventDBManger mSyncEventDBManger;

    private PoSharedFolderSyncTask mSharedFolderManager;
    private PoLinkSyncManager.PoDriveSyncTrigger mUploadTrigger;
    private PoLinkSyncManager.OnFolderStatusListener mOnFolderStatusListener;

    private final ArrayList<PoLinkReservedSyncItem> mReservedSyncQueue = new ArrayList<PoLinkReservedSyncItem>();
    /** Files deleted here whose delete the server has not confirmed yet. */
    private final HashSet<String> mDeleteList = new HashSet<String>();

    public PoLinkSyncEventHandler(Context context, IPoDriveSyncAPI syncListener) {
        mContext = context;
        mSyncListener = syncListener;
        mPoLinkDBManager = PoLinkDBManager.getInstance(context);
        mSyncEventDBManger = PoLinkSyncEventDBManger.getInstance(context);
    }

    public void setSharedFolderManager(PoSharedFolderSyncTask sharedFolderManager) {
        mSharedFolderManager = sharedFolderManager;
    }

    void setUploadTrigger(PoLinkSyncManager.PoDriveSyncTrigger trigger) {
        mUploadTrigger = trigger;
    }

    public void setOnFolderStatusListener(PoLinkSyncManager.OnFolderStatusListener listener) {
        mOnFolderStatusListener = listener;
    }

    /******************************************************
     * Reserved event queue
     ******************************************************/
    public synchronized boolean isEmptyReservedSyncQueue() {
        return mReservedSyncQueue.isEmpty();
    }

    public synchronized void addQueueReservedSyncItem(PoLinkReservedSyncItem item) {
        mReservedSyncQueue.add(item);
    }

    public synchronized void clearReservedSyncQueue() {
        mReservedSyncQueue.clear();
    }

    public synchronized void addDeleteList(String fileId) {
        mDeleteList.add(fileId);
    }

    /******************************************************
     * Events made on this device
     ******************************************************/

    /**
     * Shows a reserved event in the file table before the server has it.
     *
     * @return whether the file table changed
     */
    public boolean handleReservedEvent(PoLinkReservedSyncItem item) {
        PoDriveSyncEvent event = item.oSyncEvent;
        switch (event.eventType) {
            case DIRADD: {
                FmFileItem folder = new FmFileItem();
                folder.m_bIsFolder = true;
                folder.m_strFileId = event.fileId;
                folder.m_strParentFileId = event.parentId;
                folder.m_strPath = event.path;
                folder.m_strName = event.name;
                folder.m_strExt = "";
                folder.m_nUpdateTime = System.currentTimeMillis();
                folder.isSynchronized = false;
                mPoLinkDBManager.insertPoDriveFile(folder);
                return true;
            }
            case FILEADD: {
                // the row shows the file at its drive place; the event keeps where it is read from
                FmFileItem file = item.eventTargetFile.clone();
                file.m_strFileId = event.fileId;
                file.m_strParentFileId = event.parentId;
                file.m_strPath = event.path;
                file.isSynchronized = false;
                file.hide = false;
                mPoLinkDBManager.insertPoDriveFile(file);
                return true;
            }
            case UPDATE: {
                if (event.hide == PoHttpEnum.Hide.SET) {
                    FmFileItem row = mPoLinkDBManager.getPoDriveFile(event.fileId);
                    if (row == null) {
                        return false;
                    }
                    row.hide = true;
                    mPoLinkDBManager.insertPoDriveFile(row);
                }
                // a modified file's row was written by the caller (insertUnSychronizeFile)
                return true;
            }
            case RENAME: {
                FmFileItem row = mPoLinkDBManager.getPoDriveFile(event.fileId);
                if (row == null) {
                    return false;
                }
                String oldPath = row.getAbsolutePath();
                setRowName(row, event.name);
                mPoLinkDBManager.insertPoDriveFile(row);
                relocateChildren(row, oldPath);
                return true;
            }
            case FILEMOVE:
            case DIRMOVE: {
                FmFileItem row = mPoLinkDBManager.getPoDriveFile(event.fileId);
                if (row == null) {
                    return false;
                }
                String oldPath = row.getAbsolutePath();
                row.m_strParentFileId = event.parentId;
                row.m_strPath = event.path;
                mPoLinkDBManager.insertPoDriveFile(row);
                relocateChildren(row, oldPath);
                return true;
            }
            case FILECOPY:
                // the copy's row was written by the caller under the temporary id
                return true;
            default:
                return false;
        }
    }

    /**
     * The server's answer to one event of the sync request. A queued event is confirmed (or
     * dropped when the server refused it); otherwise the answer is for the running upload, whose
     * content is sent now.
     *
     * @return whether the file table changed
     */
    public boolean handleSyncResultEvent(PoDriveResultSyncData.EventHandleResultResponse result) {
        PoLinkReservedSyncItem item = takeQueuedItem(result);
        if (item == null) {
            return handleUploadResult(result);
        }

        PoDriveSyncEvent event = item.oSyncEvent;
        mSyncEventDBManger.deleteReserveSyncEvent(event);

        if (result.resultCode != 0) {
            PoSyncLogUtils.LOGD(TAG, "sync event refused : " + result.resultCode + " type : " + event.eventType + " fileId : " + event.fileId);
            if (event.eventType == PoHttpEnum.FileEventType.DIRADD) {
                mPoLinkDBManager.deleteFile(event.fileId);
            } else if (event.eventType == PoHttpEnum.FileEventType.FILECOPY) {
                mPoLinkDBManager.deleteFile(event.unSyncFileId);
            } else if (PoLinkConvertUtils.convertStringToLong(event.fileId) > 0 && mSyncListener != null) {
                // the row shows what this device did: ask for the server's state of the file
                synchronized (this) {
                    mDeleteList.remove(event.fileId);
                }
                mSyncListener.getFileInfo(event.fileId);
            }
            return true;
        }

        switch (event.eventType) {
            case DIRADD: {
                FmFileItem folder = confirmedItem(result, event.path);
                mPoLinkDBManager.deleteFile(event.fileId);
                mPoLinkDBManager.insertPoDriveFile(folder);
                // events and rows that name the temporary id now name the server's id
                mSyncEventDBManger.updateFileIdRef(event.fileId, folder.m_strFileId);
                mPoLinkDBManager.updateParentIdRef(event.fileId, folder.m_strFileId);
                if (mOnFolderStatusListener != null) {
                    mOnFolderStatusListener.OnFolderCreated(folder);
                }
                return true;
            }
            case FILECOPY: {
                FmFileItem copy = confirmedItem(result, event.path);
                mPoLinkDBManager.deleteFile(event.unSyncFileId);
                mPoLinkDBManager.insertPoDriveFile(copy);
                mSyncEventDBManger.updateFileIdRef(event.unSyncFileId, copy.m_strFileId);
                return true;
            }
            case UPDATE: {
                if (event.hide == PoHttpEnum.Hide.SET) {
                    deleteRowAndChildren(event.fileId);
                    synchronized (this) {
                        mDeleteList.remove(event.fileId);
                    }
                    if (mOnFolderStatusListener != null && event.fileType == PoHttpEnum.FileType.DIR) {
                        FmFileItem folder = new FmFileItem();
                        folder.m_bIsFolder = true;
                        folder.m_strFileId = event.fileId;
                        folder.m_strName = event.name;
                        mOnFolderStatusListener.OnFolderHided(folder);
                    }
                    return true;
                }
                return confirmRow(event.fileId, result);
            }
            default:
                return confirmRow(event.fileId, result);
        }
    }

    private boolean handleUploadResult(PoDriveResultSyncData.EventHandleResultResponse result) {
        if (mUploadTrigger == null) {
            return false;
        }
        if (result.eventType != PoHttpEnum.FileEventType.FILEADD && result.eventType != PoHttpEnum.FileEventType.UPDATE) {
            return false;
        }

        if (result.resultCode == 0) {
            // the server names the upload: a big file comes with an upload id and goes up in chunks
            boolean partial = !TextUtils.isEmpty(result.uploadId);
            mUploadTrigger.performUpload(partial ? result.uploadId : result.eventType.toString(), result.fileId, result.revision, partial);
            return false;
        }

        if (result.resultCode == RESULT_REVISION_CONFLICT) {
            FmFileItem row = mPoLinkDBManager.getPoDriveFile(result.fileId);
            if (row != null && row.isPOFormatFileType()) {
                // a PO-format file goes up as a new file beside the changed one
                mUploadTrigger.performPoFormatReplaceConflict(mSyncEventDBManger.getSyncEventsByFileId(result.fileId));
            } else {
                String name = TextUtils.isEmpty(result.targetName) ? (row == null ? "" : row.getFullFileName()) : result.targetName;
                mUploadTrigger.performRevisionConflictUpload(makeConflictFileName(name));
            }
            return true;
        }
        return false;
    }

    /** "report.docx" becomes "report (conflict).docx". */
    static String makeConflictFileName(String fileName) {
        String ext = FmFileUtil.getFileExtString(fileName);
        String name = FmFileUtil.getFilenameWithoutExt(fileName) + " (conflict)";
        return TextUtils.isEmpty(ext) ? name : name + "." + ext;
    }

    private synchronized PoLinkReservedSyncItem takeQueuedItem(PoDriveResultSyncData.EventHandleResultResponse result) {
        for (int i = 0; i < mReservedSyncQueue.size(); i++) {
            PoDriveSyncEvent event = mReservedSyncQueue.get(i).oSyncEvent;
            if (event.eventType != result.eventType) {
                continue;
            }
            boolean matched;
            if (event.eventType == PoHttpEnum.FileEventType.DIRADD) {
                // a new folder has no server id yet: it is known by its place and name
                matched = TextUtils.equals(event.parentId, result.parentId) && TextUtils.equals(event.name, result.targetName);
            } else {
                matched = TextUtils.equals(event.fileId, result.fileId);
            }
            if (matched) {
                return mReservedSyncQueue.remove(i);
            }
        }
        return null;
    }

    private FmFileItem confirmedItem(PoDriveResultSyncData.EventHandleResultResponse result, String fallbackPath) {
        FmFileItem item = PoLinkConvertUtils.convertSyncDataObjectToFmFileItem(result);
        FmFileItem parent = mPoLinkDBManager.getPoDriveFile(item.m_strParentFileId);
        item.m_strPath = parent != null ? FmFileUtil.addPathDelemeter(parent.getAbsolutePath()) : fallbackPath;
        item.isSynchronized = true;
        return item;
    }

    /**
     * A rename, move or change went through: the row takes the server's name, place and revisions.
     */
    private boolean confirmRow(String fileId, PoDriveResultSyncData.EventHandleResultResponse result) {
        FmFileItem row = mPoLinkDBManager.getPoDriveFile(fileId);
        if (row == null) {
            return false;
        }
        FmFileItem confirmed = confirmedItem(result, row.m_strPath);
        String oldPath = row.getAbsolutePath();
        row.m_strName = confirmed.m_strName;
        row.m_strExt = confirmed.m_strExt;
        row.m_strParentFileId = confirmed.m_strParentFileId;
        row.m_strPath = confirmed.m_strPath;
        row.lastRevision = confirmed.lastRevision;
        row.lastModifiedRevision = confirmed.lastModifiedRevision;
        if (confirmed.lastFileRevision > 0) {
            row.lastFileRevision = confirmed.lastFileRevision;
        }
        row.isSynchronized = true;
        mPoLinkDBManager.insertPoDriveFile(row);
        relocateChildren(row, oldPath);
        return true;
    }

    /**
     * The server refused the events sent with the request (226): they are dropped, and the
     * server's state of their files is asked for.
     */
    public void handleViolationSyncEvent() {
        ArrayList<PoLinkReservedSyncItem> refused;
        synchronized (this) {
            refused = new ArrayList<PoLinkReservedSyncItem>(mReservedSyncQueue);
            mReservedSyncQueue.clear();
        }
        for (PoLinkReservedSyncItem item : refused) {
            PoDriveSyncEvent event = item.oSyncEvent;
            mSyncEventDBManger.deleteReserveSyncEvent(event);
            if (event.eventType == PoHttpEnum.FileEventType.DIRADD) {
                mPoLinkDBManager.deleteFile(event.fileId);
            } else if (event.eventType == PoHttpEnum.FileEventType.FILECOPY) {
                mPoLinkDBManager.deleteFile(event.unSyncFileId);
            } else if (PoLinkConvertUtils.convertStringToLong(event.fileId) > 0 && mSyncListener != null) {
                synchronized (this) {
                    mDeleteList.remove(event.fileId);
                }
                mSyncListener.getFileInfo(event.fileId);
            }
        }
    }

    /******************************************************
     * Events from the server
     ******************************************************/

    /**
     * A change made elsewhere (another device, the web): the file table follows it. A file that
     * changed gets the new revision, so its next open downloads the new content.
     *
     * @return whether the file table changed
     */
    public boolean handleSyncEvent(PoDriveSyncEvent event) {
        synchronized (this) {
            // a file deleted here stays deleted, whatever the server still reports of it
            if (event.fileId != null && mDeleteList.contains(event.fileId)) {
                return false;
            }
        }

        FmFileItem item = PoLinkConvertUtils.convertPoDriveSyncEventToFmFileItem(event);
        item.isSynchronized = true;

        switch (event.eventType) {
            case DELETE:
                deleteRowAndChildren(item.m_strFileId);
                return true;
            case FILEADD:
            case DIRADD:
            case FILECOPY: {
                if (item.hide) {
                    deleteRowAndChildren(item.m_strFileId);
                    return true;
                }
                setServerPath(item, event.path);
                mPoLinkDBManager.insertPoDriveFile(item);
                return true;
            }
            default: {
                FmFileItem row = mPoLinkDBManager.getPoDriveFile(item.m_strFileId);
                if (item.hide) {
                    if (row == null) {
                        return false;
                    }
                    deleteRowAndChildren(item.m_strFileId);
                    return true;
                }
                if (row != null && !row.isSynchronized) {
                    // this device changed the file too: its own event decides
                    return false;
                }
                setServerPath(item, event.path);
                if (row != null) {
                    // what only this device knows stays
                    item.starredTime = row.starredTime;
                    item.shouldSyncStarredTime = row.shouldSyncStarredTime;
                    if (item.lastAccessTime == 0) {
                        item.lastAccessTime = row.lastAccessTime;
                    }
                    if (item.lastFileRevision <= 0) {
                        item.lastFileRevision = row.lastFileRevision;
                    }
                }
                mPoLinkDBManager.insertPoDriveFile(item);
                if (row != null) {
                    relocateChildren(item, row.getAbsolutePath());
                }
                return true;
            }
        }
    }

    private void setServerPath(FmFileItem item, String eventPath) {
        FmFileItem parent = TextUtils.isEmpty(item.m_strParentFileId) ? null : mPoLinkDBManager.getPoDriveFile(item.m_strParentFileId);
        if (parent != null) {
            item.m_strPath = FmFileUtil.addPathDelemeter(parent.getAbsolutePath());
        } else if (!TextUtils.isEmpty(eventPath)) {
            item.m_strPath = FmFileUtil.addPathDelemeter(eventPath);
        }
    }

    private void setRowName(FmFileItem row, String fullName) {
        if (row.m_bIsFolder) {
            row.m_strName = fullName;
        } else {
            row.m_strName = FmFileUtil.getFilenameWithoutExt(fullName);
            row.m_strExt = FmFileUtil.getFileExtString(fullName);
        }
    }

    /**
     * A folder that was renamed or moved takes its content along.
     */
    private void relocateChildren(FmFileItem folder, String oldFolderPath) {
        if (!folder.m_bIsFolder) {
            return;
        }
        String oldPath = FmFileUtil.addPathDelemeter(oldFolderPath);
        String newPath = FmFileUtil.addPathDelemeter(folder.getAbsolutePath());
        if (oldPath.equals(newPath)) {
            return;
        }
        for (FmFileItem child : mPoLinkDBManager.getPoDriveFilesByContainPath(oldPath)) {
            child.m_strPath = newPath + FmFileUtil.addPathDelemeter(child.m_strPath).substring(oldPath.length());
            mPoLinkDBManager.insertPoDriveFile(child);
        }
    }

    private void deleteRowAndChildren(String fileId) {
        FmFileItem row = mPoLinkDBManager.getPoDriveFile(fileId);
        if (row == null) {
            return;
        }
        if (row.m_bIsFolder) {
            for (FmFileItem child : mPoLinkDBManager.getPoDriveFilesByContainPath(row.getAbsolutePath())) {
                mPoLinkDBManager.deleteFile(child.m_strFileId);
            }
        }
        mPoLinkDBManager.deleteFile(fileId);
    }
}
