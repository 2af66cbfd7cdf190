/*
 * Writes a batch of drive file records into the local store on a worker thread through
 * PoLinkSyncManager. The constructor captures the list, its parent directory and a flag. run then
 * holds the PoDriveSyncAPI class lock, so it never overlaps other code that locks that class, such
 * as the upload-result runnable.
 */
package com.privenex.filemanager.driveapi.sync.asynctask;

import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;
import com.privenex.filemanager.driveapi.sync.manager.PoLinkSyncManager;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData;

import java.util.List;

public class insertFileListRunnable implements Runnable {
    private final static String TAG = PoSyncLogUtils.makeLogTag( insertFileListRunnable.class );

    private final PoLinkSyncManager mPoLinkSyncManager;
    List<PoDriveResultFileListData.FileDataObject> fileListData;
    PoDriveResultFileListData.FileDataObject directoryInfo;
    boolean isDriveAll = false;

    public insertFileListRunnable(PoLinkSyncManager linkSyncManager, List<PoDriveResultFileListData.FileDataObject> data, PoDriveResultFileListData.FileDataObject parent, boolean all) {
        fileListData = data;
        directoryInfo = parent;
        mPoLinkSyncManager = linkSyncManager;
        isDriveAll = all;
    }

    @Override
    public void run() {
        synchronized( PoDriveSyncAPI.class ){
            // When true, the whole list goes to insertFullPoLinkFile and directoryInfo is not
            // passed; otherwise the records are inserted under directoryInfo.
            if(isDriveAll)
                mPoLinkSyncManager.insertFullPoLinkFile(fileListData);
            else
                mPoLinkSyncManager.insertPoLinkFile(fileListData, directoryInfo);
        }
    }
}
