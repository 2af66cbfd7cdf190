/*
 * Keeps one lazily built PODrive per EStorageType and acts as the listener those drives report to,
 * forwarding their events to a PODriveHelperCallback. The drive map is static, so every helper
 * instance sees the same drives. getDrive builds a drive through PODrive.createDrive on first
 * request, caches it, and points its listener at the calling helper; onResumed resumes and rebinds
 * every cached drive. clearDrive drops the map, and the next constructor or getDrive call starts a
 * fresh one. Most listener methods pass straight through; sendCurrentFolder filters by the storage
 * type the UI is showing, and sendProgress is forwarded as sendDownloadProgress.
 */
package com.privenex.service.drive;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.operator.FmUploadStatusData;
import com.privenex.filemanager.operator.ShareProperty;
import com.privenex.service.inf.UIHomeControllerChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PODriveHelper implements PODrive.PODriveListener
{
    /**
     * Overrides Object.finalize with an empty body, so collecting a helper leaves the static drive
     * map and its drives untouched.
     */
    @Override
    public void finalize()
    {
    }
    
    /**
     * Receiver for everything the drives report; it mirrors PODriveListener except that
     * sendCurrentFolder gains an isChooseMode flag and progress arrives as sendDownloadProgress.
     */
    public interface PODriveHelperCallback
    {
        public void sendDriveMsg(PODrive drive, int id, Object data);
        public void sendFileList(PODrive poDrive, ArrayList<FmFileItem> data);
        public void sendFolderList(PODrive poDrive, ArrayList<FmFileItem> data);
        public void sendWebSearchList(PODrive poDrive, ArrayList<FmFileItem> data);
        public void sendShareCanceled(PODrive poDrive, ArrayList<FmFileItem> data);
        public void sendShareLoadComplete(PODrive poDrive, int totalCount);
        public void sendShareLoadMore(PODrive poDrive, int totalCount);
        public void sendNeedUpdate(PODrive poDrive, boolean isUpdate);
        public void sendShareDownload(PODrive poDrive);
        public void sendCurrentFolder(PODrive poDrive, FmFileItem item, boolean isChooseMode);
        public void sendFileProperty(int rowIndex, int columnIndex, long keyValue, boolean isExecute);
        public void sendShareProperty(int rowIndex, ShareProperty sharePropertyList);
        public void onChooserFolderCreated(String strPath);

        public void sendSeedFileDownloaded(PODrive poDrive, FmFileItem item, String strPath);
        
        public void sendDownloadProgress(PODrive driver, String path, long offset);
        
        public void onPoDriveUploadStatusChanged(FmUploadStatusData uploadStatusData);
    }
    
    /**
     * Read only by sendCurrentFolder to learn which storage type the UI is showing; when it is
     * null, current-folder updates are dropped.
     */
    private final UIHomeControllerChannel mUIController;
    private final PODriveHelperCallback mCallback;
    
    /**
     * Static, so it is shared by all helpers; it is null before the first constructor or getDrive
     * call, and again after clearDrive.
     */
    private static HashMap<EStorageType, PODrive> mDrives;

    
    public PODriveHelper(UIHomeControllerChannel uiController, PODriveHelperCallback callback)
    {
        mUIController = uiController;
        mCallback = callback;

        // Created only when absent, so a second helper reuses the drives an earlier helper already
        // built.
        if (mDrives == null)
        {
            mDrives = new HashMap<EStorageType, PODrive>();
        }
    }
    
    /**
     * Empties and discards the shared map; the null check lets this run before any helper exists.
     */
    public static void clearDrive()
    {
        if (mDrives != null)
        {
            mDrives.clear();
        }
        mDrives = null;
    }
    
    public PODrive getDrive(EStorageType storageType)
    {
        // Rebuilt here as well, so a lookup after clearDrive works without constructing a new
        // helper.
        if (mDrives == null)
            mDrives = new HashMap<EStorageType, PODrive>();
        
        if (mDrives.containsKey(storageType))
        {
            PODrive drive = mDrives.get(storageType);
            // A drive cached by another helper is pointed at this one, so its later events go to
            // this helper's callback.
            drive.setPODriveListener(this);
            return drive;
        }
        
        // When makeNewDrive returns null, nothing is cached and the caller gets null, so the next
        // request for that type tries to create it again.
        PODrive drive = makeNewDrive(storageType);
        if (drive == null)
        {
            return null;
        }
        
        mDrives.put(storageType, drive);
        drive.setPODriveListener(this);
        return drive;
    }
    
    /**
     * Calls onResumed on every cached drive and rebinds each to this helper; entries whose value
     * is null are skipped.
     */
    public void onResumed()
    {
        if (mDrives == null)
        {
            return;
        }
        
        Set<EStorageType> keySet = mDrives.keySet();
        Iterator<EStorageType> iterator = keySet.iterator();
        while (iterator.hasNext())
        {
            EStorageType nextDrivrType = iterator.next();
            PODrive drive = mDrives.get(nextDrivrType);
            if (drive != null)
            {
                drive.onResumed();
                drive.setPODriveListener(this);
            }
        }
    }

    public void removeDrive(PODrive drive)
    {
        if (mDrives == null)
        {
            return;
        }
        
        // Removes whatever is stored under the drive's storage type, even a different instance of
        // that type; the drive itself must be non-null because getStorageType is called on it.
        mDrives.remove(drive.getStorageType());
    }
    
    private PODrive makeNewDrive(EStorageType storageType)
    {
        return PODrive.createDrive(storageType);
    }

    @Override
    public void sendDriveMsg(PODrive drive, int msg, Object object)
    {
        mCallback.sendDriveMsg(drive, msg, object);
    }

    @Override
    public void sendFileList(PODrive drive, ArrayList<FmFileItem> fileList)
    {
        mCallback.sendFileList(drive, fileList);
    }

    @Override
    public void sendFolderList(PODrive drive, ArrayList<FmFileItem> fileList)
    {
        mCallback.sendFolderList(drive, fileList);
    }

    @Override
    public void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> fileList)
    {
        mCallback.sendWebSearchList(drive, fileList);
    }

    @Override
    public void sendShareCanceled(PODrive drive, ArrayList<FmFileItem> fileList)
    {
        mCallback.sendShareCanceled(drive, fileList);
    }

    @Override
    public void sendShareLoadMore(PODrive drive, int totalCount)
    {
        mCallback.sendShareLoadMore(drive, totalCount);
    }

    @Override
    public void sendShareLoadComplete(PODrive drive, int totalCount)
    {
        mCallback.sendShareLoadComplete(drive, totalCount);
    }

    @Override
    public void sendNeedUpdate(PODrive drive, boolean isUpdate)
    {
        mCallback.sendNeedUpdate(drive, isUpdate);
    }

    @Override
    public void sendShareDownload(PODrive drive)
    {
        mCallback.sendShareDownload(drive);
    }

    /**
     * Chooser-type drives always pass and are flagged isChooseMode=true. Any other drive passes
     * only when its type equals the UI status storage type. For example, an SDCard drive reporting
     * while the UI shows Search is dropped.
     */
    @Override
    public void sendCurrentFolder(PODrive drive, FmFileItem currentFolder)
    {
        if (mUIController == null)
        {
            return;
        }        
        
        /**
         * 보여지는 List에 대한 currentFolder만 업데이트 한다. 
         * 특히 Search Drive의 경우 PoLink, LocalDrive 에 대 NotifyCurrentFolder가 불리기 때문에
         * 구별해 줘야 한다.
         */
        if (drive.getStorageType().isFolderChooserType() || drive.getStorageType().equals(mUIController.getUIStatus().getStorageType()) )
        {
            mCallback.sendCurrentFolder(drive, currentFolder, drive.getStorageType().isFolderChooserType());
        }
    }

    @Override
    public void sendFileProperty(int rowIndex, int columnIndex, long keyValue, boolean isExecute)
    {
        mCallback.sendFileProperty(rowIndex, columnIndex, keyValue, isExecute);
    }

    @Override
    public void sendShareProperty(int fileID, ShareProperty sharePropertyList)
    {
        mCallback.sendShareProperty(fileID, sharePropertyList);
    }

    @Override
    public void onChooserFolderCreated(String strPath)
    {
        mCallback.onChooserFolderCreated(strPath);
    }


    @Override
    public void sendSeedFileDownloaded(PODrive poDrive, FmFileItem item, String strPath)
    {
        mCallback.sendSeedFileDownloaded(poDrive, item, strPath);
    }
    
    /**
     * Only the method name changes here; the path and offset are forwarded unchanged as
     * sendDownloadProgress.
     */
    @Override
    public void sendProgress(PODrive driver, String path, long offset)
    {
        mCallback.sendDownloadProgress(driver, path, offset);
    }

    @Override
    public void onPoDriveUploadStatusChanged(FmUploadStatusData uploadStatusData)
    {
        mCallback.onPoDriveUploadStatusChanged(uploadStatusData);
    }
}
