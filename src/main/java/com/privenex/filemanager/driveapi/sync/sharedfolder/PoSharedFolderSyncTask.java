/*
 * Keeps a map from each visible shared folder's file id to its stored revision, built from the
 * local database. It asks the server either for events newer than those revisions or for full
 * recursive file lists. Before each request it registers itself as the receiver of the result. An
 * event result passes each event to the event handler, saves each folder's new revision, rebuilds
 * the map and notifies observers. A file list result stores the reference folder, the shared
 * folder and its files. As an Observable, setChanged is called only when something changed, so
 * observers are only reached then. Event list failures go to the optional error callback.
 */
package com.privenex.filemanager.driveapi.sync.sharedfolder;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.sync.IPoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.drive.sharedfolder.PoRequestSharedFolderEventList;
import com.privenex.httpmodule.requestdata.drive.sharedfolder.PoRequestSharedFolderFileList;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData;
import com.privenex.httpmodule.resultdata.drive.sharedfolder.PoSharedFolderEventResult;
import com.privenex.httpmodule.resultdata.drive.sharedfolder.PoSharedFolderListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public class PoSharedFolderSyncTask extends Observable implements PoLinkHttpInterface.OnHttpDriveSharedFolderResultListener {

    /**
     * Receives the nonzero result code of a failed shared folder event list request; a failed file
     * list result does not use it.
     */
    public interface OnSharedFolderSyncErrorCallBack {
        void onSharedFolderSyncError(int resultCode);
    }
    private OnSharedFolderSyncErrorCallBack mOnSharedFolderSyncError;

    private PoSharedFolderEventHandler mEventHandler;

    private HashMap<String, PoSharedFolderObject> mFolderObjectMap;

    private PoLinkDBManager mPolinkDBManager;

    public PoSharedFolderSyncTask(Context context, IPoDriveSyncAPI syncListener) {
        mEventHandler = new PoSharedFolderEventHandler(context, syncListener);
        mEventHandler.setSharedFolderManager(this);

        mPolinkDBManager = PoLinkDBManager.getInstance(context);
        // Built at construction so requestSharedFolderSync has revisions to send.
        makeSharedFolderMap();
    }

    public void setOnSharedFolderSyncError(OnSharedFolderSyncErrorCallBack onSharedFolderSyncError) {
        mOnSharedFolderSyncError = onSharedFolderSyncError;
    }

    /**
     * Sends one request covering every folder in the map, and nothing when the map is empty.
     */
    public void requestSharedFolderSync() {
        Iterator<String> iterator = mFolderObjectMap.keySet().iterator();

        List<String> sharedFolderList = new ArrayList<>();
        while (iterator.hasNext()) {
            sharedFolderList.add(iterator.next());
        }

        if (sharedFolderList.size() > 0) {
            requestShareFolderEventList(sharedFolderList);
        }
    }

    public void requestShareFolderEventList(List<String> sharedFolderList) {
        PoLinkHttpInterface.getInstance().setOnDriveSharedFolderResultListner(this);

        PoRequestSharedFolderEventList request = new PoRequestSharedFolderEventList();

        for (String folderId : sharedFolderList) {
            PoRequestSharedFolderEventList.SharedFolderEventListRequestItem item = new PoRequestSharedFolderEventList.SharedFolderEventListRequestItem();

            item.folderId = folderId;
            // Each id must be a key of the map; otherwise get returns null and getRevision throws.
            item.revision = mFolderObjectMap.get(folderId).getRevision();
            request.folderList.add(item);
        }

        PoLinkHttpInterface.getInstance().IHttpDriveShareFolderEventList(request);
    }

    public void requestShareFolderFileList(List<FmFileItem> sharedFolderList) {
        PoLinkHttpInterface.getInstance().setOnDriveSharedFolderResultListner(this);

        PoRequestSharedFolderFileList request = new PoRequestSharedFolderFileList();

        for (FmFileItem sharedFolder : sharedFolderList) {
            PoRequestSharedFolderFileList.SharedFolderListRequestItem item = new PoRequestSharedFolderFileList.SharedFolderListRequestItem();

            item.folderId = sharedFolder.m_strFileId;
            request.folderList.add(item);
        }

        // Asks for every file status and type, recursively, so each folder's full tree comes back.
        request.fileStatus = PoHttpEnum.FileStatus.ALL;
        request.fileType = PoHttpEnum.FileType.ALL;
        request.recursive = true;
        PoLinkHttpInterface.getInstance().IHttpDriveShareFolderFileList(request);
    }

    public void requestShareFolderFileList(FmFileItem sharedFolder) {
        PoLinkHttpInterface.getInstance().setOnDriveSharedFolderResultListner(this);

        PoRequestSharedFolderFileList request = new PoRequestSharedFolderFileList();

        PoRequestSharedFolderFileList.SharedFolderListRequestItem item = new PoRequestSharedFolderFileList.SharedFolderListRequestItem();

        item.folderId = sharedFolder.m_strFileId;
        request.folderList.add(item);

        request.fileStatus = PoHttpEnum.FileStatus.ALL;
        request.fileType = PoHttpEnum.FileType.ALL;
        request.recursive = true;
        PoLinkHttpInterface.getInstance().IHttpDriveShareFolderFileList(request);
    }

    /**
     * Only folders that are not hidden and whose reference folder is already stored get an entry.
     * A shared folder that is listed but has not yet been fetched is left out until a file list
     * result stores its reference.
     */
    public void makeSharedFolderMap() {
        if (mFolderObjectMap != null) {
            mFolderObjectMap.clear();
        }
        mFolderObjectMap = new HashMap<>();

        List<FmFileItem> sharedFolderList = mPolinkDBManager.getSharedFolderList();

        for (FmFileItem fileItem : sharedFolderList) {

            if (!fileItem.hide) {

                FmFileItem folderReference = mPolinkDBManager.getPoDriveFile(fileItem.referenceId);
                if (folderReference == null) {
                    continue;
                }

                PoSharedFolderObject sharedFolder = new PoSharedFolderObject(fileItem.m_strFileId, fileItem.sharedFolderDriveResion);
                mFolderObjectMap.put(fileItem.m_strFileId, sharedFolder);
            }
        }
    }

    /**
     * Writes the server revision onto the stored folder by re-inserting it. A folder not found
     * locally is skipped.
     */
    private void updateSyncFolderRevision(String folderId, int revision) {
        FmFileItem syncFolder = mPolinkDBManager.getPoDriveFile(folderId);
        if (syncFolder == null) {
            return;
        }
        syncFolder.sharedFolderDriveResion = revision;
        mPolinkDBManager.insertPoDriveFile(syncFolder);
    }

    /**
     * Removes the reference folder and every stored file whose path contains its path, then
     * rebuilds the map. The shared folder record passed in is not deleted here.
     */
    public void deleteSharedFolderData(FmFileItem mCurrentFileItem) {
        FmFileItem folderReference = mPolinkDBManager.getPoDriveFile(mCurrentFileItem.referenceId);
        if (folderReference == null) {
            return;
        }

        ArrayList<FmFileItem> childList = mPolinkDBManager.getPoDriveFilesByContainPath(folderReference.getAbsolutePath());
        for (FmFileItem file : childList) {
            mPolinkDBManager.deleteFile(file);
        }

        mPolinkDBManager.deleteFile(folderReference);
        makeSharedFolderMap();
    }

    /**
     * True when every visible shared folder has its reference folder stored. It is also true when
     * there are no shared folders.
     */
    public boolean isSyncronizedSharedFolderList() {
        List<FmFileItem> sharedFolderList = mPolinkDBManager.getSharedFolderList();

        for (FmFileItem fileItem : sharedFolderList) {
            if (!fileItem.hide) {
                FmFileItem folderReference = mPolinkDBManager.getPoDriveFile(fileItem.referenceId);
                if (folderReference == null) {
                    return false;
                }
            }
        }
        return true;
    }

    public void requestSharedFolderFileList() {
        ArrayList<FmFileItem> sharedFolderList = mPolinkDBManager.getSharedFolderList();
        ArrayList<FmFileItem> requestSyncFileList = new ArrayList<>();
        for (FmFileItem fileItem : sharedFolderList) {
            if (!fileItem.hide) {
                requestSyncFileList.add(fileItem);
            }
        }
        // With no visible shared folders nothing is requested, and the map is only rebuilt.
        if (requestSyncFileList.size() > 0) {
            requestShareFolderFileList(requestSyncFileList);
        } else {
            makeSharedFolderMap();
        }
    }

    /*****************************************************************************
     * Network Listener
     *****************************************************************************/
    @Override
    public void OnDriveSharedFolderEventListResult(PoSharedFolderEventResult result) {

        if (result.resultCode == 0) {
            //update data info
            for (PoSharedFolderEventResult.SharedFolderEventObject sharedFolderEventObj : result.list) {

                for (PoSharedFolderEventResult.SharedFolderEventObject.SharedFolderEventResult syncEvent : sharedFolderEventObj.eventList) {
                    if (mEventHandler.handleSharedFolderSyncEvent(syncEvent)) {
                        setChanged();
                    }
                }

                // Saved after the folder's events are handled, so the next event list request asks
                // only for newer events.
                updateSyncFolderRevision(sharedFolderEventObj.folderId, sharedFolderEventObj.revision);
            }

            // Rebuilt from the database so the map picks up the revisions just saved.
            makeSharedFolderMap();

            // Without an earlier setChanged, notifyObservers reaches no observer.
            notifyObservers();
        }else if (mOnSharedFolderSyncError != null) {
            mOnSharedFolderSyncError.onSharedFolderSyncError(result.resultCode);
        }
    }

    /**
     * A nonzero result code is ignored here; no error callback is made.
     */
    @Override
    public void OnDriveSharedFolderFileListResult(PoSharedFolderListResult result) {

        if (result.resultCode == 0) {
            ArrayList<FmFileItem> syncFileList = new ArrayList<>();

            for (PoSharedFolderListResult.SharedFolderItem shardFolder : result.list) {
                FmFileItem referenceFolder = PoLinkConvertUtils.convertFileDataObjectToFmFileItem(shardFolder.referenceFolderInfo);
                // Records the shared folder's file id on the reference folder entry.
                referenceFolder.originalId = shardFolder.sharedFolderInfo.fileId;

                syncFileList.add(referenceFolder);

                FmFileItem folderItem = PoLinkConvertUtils.convertFileDataObjectToFmFileItem(shardFolder.sharedFolderInfo);
                // A revision of 0 throws out of the listener. The revision is what later event
                // list requests send for this folder.
                if(shardFolder.revision == 0)
                {
                    throw new IllegalStateException("sharedFolderData.revision is 0");
                }

                folderItem.sharedFolderDriveResion = shardFolder.revision;
                syncFileList.add(folderItem);

                for (PoDriveResultFileListData.FileDataObject fileItem : shardFolder.fileList) {
                    FmFileItem syncFile = PoLinkConvertUtils.convertFileDataObjectToFmFileItem(fileItem);
                    syncFileList.add(syncFile);
                }

                if (syncFileList.size() > 0) {
                    mPolinkDBManager.insertPoDriveFiles(syncFileList);
                    setChanged();
                }
            }
            // Rebuilt after storing so newly fetched reference folders let their shared folders
            // into the map.
            makeSharedFolderMap();
            notifyObservers();
        }
    }
}
