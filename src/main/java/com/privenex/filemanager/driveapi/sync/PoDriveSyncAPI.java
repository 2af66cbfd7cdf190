/*
 * Turns file-manager actions on the remote drive into sync events, queues them through
 * PoLinkSyncManager and sends them when the network allows, then applies the server's answers when
 * the HTTP layer calls back into this same object. Creating folders, renaming, deleting, copying,
 * moving, updating and uploading all build a PoRequestDriveSyncData stamped with the static drive
 * id and last revision, which are loaded from and written back to app preferences and shared by
 * every instance. Most request methods register this object as the HTTP drive-result listener
 * before calling out, so its own result and failure callbacks receive the replies. Results update
 * the local database, revision, usage figures and cache, and are passed on to the
 * IOperationEventListener list, always iterated over a copy, and to single-slot status, version,
 * read-position and authority listeners.
 */
package com.privenex.filemanager.driveapi.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.common.service.DocSettingData;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory.IOperationEventListener;
import com.privenex.filemanager.driveapi.IFmFileOperationAPI;
import com.privenex.filemanager.driveapi.PoCacheFileInfo;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.filemanager.driveapi.recent.PoRecentFileOperatorAPI;
import com.privenex.filemanager.driveapi.sync.asynctask.PoSyncDriveAsyncTask;
import com.privenex.filemanager.driveapi.sync.asynctask.insertFileListRunnable;
import com.privenex.filemanager.driveapi.sync.asynctask.onUploadResultRunnable;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger;
import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;
import com.privenex.filemanager.driveapi.sync.manager.PoLinkDriveEventGenerator;
import com.privenex.filemanager.driveapi.sync.manager.PoLinkReservedSyncItem;
import com.privenex.filemanager.driveapi.sync.manager.PoLinkSyncManager;
import com.privenex.filemanager.driveapi.sync.sharedfolder.PoSharedFolderSyncTask;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.driveapi.vmemo.PoVMemoDriveAPI;
import com.privenex.filemanager.operator.FmFolderStatusData;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.filemanager.operator.FmOperationUploadStatus;
import com.privenex.filemanager.operator.FmUploadStatusData;
import com.privenex.filemanager.polink.pref.POCloudPreferencesUtil;
import com.privenex.filemanager.webstorage.thread.PropertyThread;
import com.privenex.httpmodule.common.PoHttpUtils;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;
import com.privenex.httpmodule.requestdata.drive.PoRequestDriveListData;
import com.privenex.httpmodule.requestdata.drive.PoRequestDriveRestoreRevisionData;
import com.privenex.httpmodule.requestdata.drive.PoRequestDriveSyncData;
import com.privenex.httpmodule.resultdata.drive.PoDriveFileAuthorityResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultDownloadData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileHistoryData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultPartialUploadData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultRestoreRevision;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * One instance is both the operation API that callers use and the callback target for the sync
 * manager, shared-folder sync, the HTTP layer and any Observable it is added to, so the replies to
 * its own requests come back to its own methods.
 */
public class PoDriveSyncAPI implements IFmFileOperationAPI, IPoDriveSyncAPI, PoLinkSyncManager.OnFolderStatusListener, PoLinkSyncManager.OnUploadStatusListener,
        PoLinkSyncManager.OnVMemoUploadStatusListener, PoSharedFolderSyncTask.OnSharedFolderSyncErrorCallBack,
        PoLinkHttpInterface.OnHttpDriveDownloadResultListener, PoLinkHttpInterface.OnHttpDriveResultListener, Observer {

    private final static String TAG = PoSyncLogUtils.makeLogTag(PoDriveSyncAPI.class);
    /**
     * Static, so the getters and every instance share one value; each constructor call reloads it
     * from the PO_LINK_DRIVE_ID preference, and it is replaced when a file-list result's first
     * entry is the drive root.
     */
    private static String m_DriveId;

    /**
     * Static last drive revision known to the client, -1 when none is stored or after
     * clearDriveLastRevision. It is only raised, through setDriveLastRevision, and each sync
     * request copies its value when the request is built.
     */
    private static int m_DriveLastRevision;
    private Context m_oContext = null;

    /**
     * Single-slot listeners: each setter replaces the previous one, and every callback checks for
     * null, so an unset slot silently drops its result.
     */
    private OnDriveFileVersionResultListener mFileVersionListener;
    private OnReadPositionResultListener mReadPositionListener;
    private OnDriveFileAuthorityListener mFileAuthorityListener;
    private OnUploadStatusChangeListener mOnPoDriveUploadStatusListener;

    /**
     * Holds the queued sync events, the upload queue and the local file records; the operations
     * here store events and read local state through it.
     */
    private final PoLinkSyncManager mPoLinkSyncManager;
    /**
     * Builds the PoDriveSyncEvent for each action from the subject item and its target; it is
     * created after the sync manager because it is given that manager.
     */
    private final PoLinkDriveEventGenerator mEventGenerator;
    /**
     * Created by initProgressHandler with the no-argument Handler constructor, so its messages run
     * on the thread that built this object; it is handed to every download call and to the sync
     * manager for upload progress.
     */
    private Handler mProgressHandler;

    /**
     * Also bound to the constructing thread's Looper, so sync-manager callbacks posted through it
     * reach the upload status listener on that thread. The constructor therefore has to run on a
     * thread with a Looper, since Handler() throws otherwise.
     */
    private Handler mUIHandler = new Handler();

    /**
     * Plain ArrayList with no locking; every notification copies it first, so a listener that adds
     * or removes itself during a callback does not disturb the loop in progress.
     */
    private final ArrayList<IOperationEventListener> mEventListeners = new ArrayList<IOperationEventListener>();

    /**
     * Order matters: the progress handler is built before the sync manager is given it, and the
     * static revision and drive id are reloaded from preferences before anything can stamp a
     * request with them. The revision defaults to -1 when the preference is absent.
     */
    public PoDriveSyncAPI(Context context) {
        super();
        m_oContext = context;

        if (m_oContext == null) {
            m_oContext = CommonContext.getApplicationContext();
        }

        initProgressHandler();
        m_DriveLastRevision = POCloudPreferencesUtil.getAppPreferencesInt(m_oContext, "PO_LINK_LAST_REVISION", -1);
        m_DriveId = POCloudPreferencesUtil.getAppPreferencesString(m_oContext, "PO_LINK_DRIVE_ID");

        mPoLinkSyncManager = new PoLinkSyncManager(m_oContext, this, this);
        mPoLinkSyncManager.setOnFolderStatusListener(this);
        mPoLinkSyncManager.setOnUploadStatusListener(this);
        mPoLinkSyncManager.setUploadProgressHandler(mProgressHandler);
        mPoLinkSyncManager.setOnSharedFolderSyncError(this);
        mEventGenerator = new PoLinkDriveEventGenerator(m_oContext, mPoLinkSyncManager);
    }

    /**
     * Dispatches by msg.what: 18 carries a download progress value in arg1 and the file path in
     * obj and goes to every event listener; 120 carries an upload progress value in arg1 and is
     * reported with the current upload's file and direct-upload flag. Any other what is ignored.
     */
    private void initProgressHandler() {
        mProgressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 18:
                        int downloadProgress = msg.arg1;
                        String filePath = (String) msg.obj;

                        ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
                        for (IOperationEventListener listener : listeners) {
                            listener.onDownloadProgress(getOperationAPIType(), filePath, downloadProgress);
                        }
                        break;
                    case 120:
                        int uploadProgress = msg.arg1;
                        PoLinkReservedSyncItem uploadItem = mPoLinkSyncManager.getCurrentUploadEvent();
                        // Upload progress that arrives after the upload ended finds no current
                        // event and is dropped.
                        if (uploadItem != null) {
                            FmUploadStatusData uploadStatusData = new FmUploadStatusData(FmOperationUploadStatus.UPLOAD_STATUS_UPLOAD_PROGRESS);
                            uploadStatusData.setProgressSize(uploadProgress);
                            uploadStatusData.setUploadItem(uploadItem.eventTargetFile);
                            uploadStatusData.setDirectUpload(uploadItem.isDirectUpload());
                            if (null != mOnPoDriveUploadStatusListener) {
                                mOnPoDriveUploadStatusListener.onUploadStatusChanged(uploadStatusData);
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Holds null after clearDriveId; otherwise whatever the preference load or the latest root
     * detection in OnDriveFileListResult stored.
     */
    public static String getDriveId() {
        return m_DriveId;
    }

    /**
     * Clears both the in-memory id and the stored preference, so a later constructor call does not
     * reload the old id.
     */
    public static void clearDriveId(Context context) {
        m_DriveId = null;
        POCloudPreferencesUtil.removePreferences(context, "PO_LINK_DRIVE_ID");
    }

    public static int getDriveLastRevision() {
        return m_DriveLastRevision;
    }

    /**
     * Resetting to -1 lets the next reply pass the strictly-greater check in setDriveLastRevision;
     * for example a server revision of 0 becomes the new value because 0 > -1.
     */
    public static void clearDriveLastRevision(Context context) {
        m_DriveLastRevision = -1;
        POCloudPreferencesUtil.removePreferences(context, "PO_LINK_LAST_REVISION");
    }

    /**
     * Asks the server for the children of parentId, recursively when fullSync is true; the reply
     * comes back through this object's drive-result callbacks. Returns true once the request is
     * issued, whatever the server later answers.
     */
    @Override
    public boolean getFileList(String parentId, boolean fullSync) {

        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);

        PoRequestDriveListData oData = new PoRequestDriveListData();
        oData.fileType = PoHttpEnum.FileType.ALL;
        oData.fileStatus = PoHttpEnum.FileStatus.ALL;
        oData.recursive = fullSync;
        oData.parentId = parentId;

        PoLinkHttpInterface.getInstance().IHttpDriveFileList(oData);
        return true;
    }

    /**
     * Starts a sync only when the network is up, the HTTP layer is not in its management state and
     * sync is not locked, returning what sync() returns. Otherwise nothing is sent, listeners are
     * told to redraw from local data, and the result is false.
     */
    @Override
    public boolean refresh() {

        boolean bResult = false;
        if (DeviceUtil.isNetworkEnable(m_oContext) && !PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement() && !isDriveSyncLock()) {
            PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
            bResult = mPoLinkSyncManager.sync();
        } else {
            ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
            for (IOperationEventListener listener : listeners) {
                listener.onUpdate(getOperationAPIType());
            }
        }

        return bResult;
    }

    /**
     * The caller's parent item is renamed in place to the new folder name after a clone is taken,
     * so the DIRADD event gets the renamed item as subject and the untouched clone as target, and
     * the renamed item goes into the reserved list. With runSync false the event is only stored
     * and waits for a later sync. Returns 0, or 3 when restoreSyncEvent reports false.
     */
    @Override
    public int makeNewFolder(FmFileItem parent, String name, boolean runSync) {
        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);

        PoRequestDriveSyncData oSyncData = getReqeustDriveSyncObject();
        // The clone has to be taken before the next line overwrites the name, or both items would
        // carry the new name.
        FmFileItem uploadTarget = parent.clone();
        parent.m_strName = name;

        PoDriveSyncEvent oSyncEvent = mEventGenerator.generate(PoHttpEnum.FileEventType.DIRADD, parent, uploadTarget);
        oSyncData.eventList.add(oSyncEvent);
        List<FmFileItem> reservedList = new ArrayList<FmFileItem>();
        reservedList.add(parent);
        return processSyncEvent(oSyncData, reservedList, runSync);
    }

    /**
     * Builds one RENAME event from the original item and a renamed clone and syncs at once; the
     * original item keeps its old name and is the one put in the reserved list.
     */
    @Override
    public int rename(FmFileItem oTargetItem, String strNewFileName) {

        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);

        PoRequestDriveSyncData oSyncData = getReqeustDriveSyncObject();
        FmFileItem uploadTarget = oTargetItem.clone();

        // 이름에 확장자명이 붙어 있을 경우 떼준다.
        uploadTarget.m_strName = uploadTarget.m_bIsFolder == true ? strNewFileName :  FmFileUtil.getFilenameWithoutExt(strNewFileName);

        PoDriveSyncEvent oSyncEvent = mEventGenerator.generate(PoHttpEnum.FileEventType.RENAME, oTargetItem, uploadTarget);
        oSyncData.eventList.add(oSyncEvent);

        List<FmFileItem> reservedList = new ArrayList<FmFileItem>();
        reservedList.add(oTargetItem);
        return processSyncEvent(oSyncData, reservedList, true);
    }

    /**
     * Items not yet synchronized are first removed locally, with a listener refresh for each such
     * item. Unsynchronized items with a negative file id stop there; all others get a DELETE event
     * and their id is added to the sync manager's delete list. The whole input list, skipped items
     * included, is passed on as the reserved list and the sync runs at once.
     */
    @Override
    public int delete(List<FmFileItem> listItem) {

        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);

        PoRequestDriveSyncData oSyncData = getReqeustDriveSyncObject();

        for (FmFileItem item : listItem) {
            if (item.isSynchronized == false) {
                mPoLinkSyncManager.deleteUnSychronizeFile(item);
                ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
                for (IOperationEventListener listener : listeners) {
                    listener.onUpdate(getOperationAPIType());
                }
                // 업로드 취소는 전처리만 하고 넘어가줌.
                if (Long.valueOf(item.m_strFileId) < 0) {
                    continue;
                }
            }

            PoDriveSyncEvent oSyncEvent = mEventGenerator.generate(PoHttpEnum.FileEventType.DELETE, item, null);
            oSyncData.eventList.add(oSyncEvent);
            mPoLinkSyncManager.addDeleteList(item.m_strFileId);
        }

        return processSyncEvent(oSyncData, listItem, true);
    }

    /**
     * Unsynchronized items are refused with false. A positive lastFileRevision selects the V2
     * download with that value; otherwise the older call is made with lastRevision. Progress
     * arrives through mProgressHandler and the outcome through OnDriveDownloadResult, so true only
     * means the request was issued.
     */
    @Override
    public boolean download(FmFileItem oDownloadItem, String strDownloadPath) {
        if (oDownloadItem.isUnSyncFileItem()) {
            return false;
        }

        PoLinkHttpInterface.getInstance().setOnDriveDownloadResultListener(this);

        if (oDownloadItem.lastFileRevision > 0)
            PoLinkHttpInterface.getInstance().IHttpDriveFileDownLoadV2(oDownloadItem.m_strFileId, oDownloadItem.lastFileRevision, strDownloadPath, mProgressHandler);
        else
            PoLinkHttpInterface.getInstance().IHttpDriveFileDownLoad(oDownloadItem.m_strFileId, oDownloadItem.lastRevision, strDownloadPath, mProgressHandler);
        return true;
    }

    /**
     * Always uses the older download call with the caller's revision; no synchronized-state check
     * is made on this path.
     */
    @Override
    public boolean download(String file_id, int revision, String strDownloadPath) {

        PoLinkHttpInterface.getInstance().setOnDriveDownloadResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpDriveFileDownLoad(file_id, revision, strDownloadPath, mProgressHandler);
        return true;
    }

    /**
     * Always uses the V2 download call with the given revision; progress and outcome arrive as for
     * the other download methods.
     */
    @Override
    public boolean downloadV2(String file_id, int revision, String strDownloadPath) {

        PoLinkHttpInterface.getInstance().setOnDriveDownloadResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpDriveFileDownLoadV2(file_id, revision, strDownloadPath, mProgressHandler);
        return true;
    }

    /**
     * Returns true before any event exists: the insertion runs in a PoSyncDriveAsyncTask, and only
     * its completion refreshes usage from the cached user data and sends listeners onResult with 1
     * and 2097172 followed by onUpdate. A null target gives false; the upload list must be
     * non-null.
     */
    @Override
    public boolean upload(FmFileItem oTargetFile, List<FmFileItem> listUploadItems) {
        if (oTargetFile == null) {
            return false;
        }

        // Files under the auto-restore path are first copied into the .save_temp cache and the
        // item's path is pointed at that copy, so the events built later read the copy rather than
        // the original location.
        for (FmFileItem item : listUploadItems) {
            if (item.getAbsolutePath().contains(FmFileDefine.AUTO_RESTORE_PATH)) {
                PoLinkFileUtil.storePoLinkCacheFile(".save_temp", item.getAbsolutePath(), item.getFullFileName(), true);
                item.m_strPath = FmFileUtil.getPathWithSlash(PoLinkFileUtil.makePoLinkTempPath(".save_temp", item.getFullFileName()));
            }
        }

        insertUploadEventRunnable runnable = new insertUploadEventRunnable(oTargetFile, listUploadItems);

        // execute() uses AsyncTask's default serial executor, so successive upload calls insert
        // their events one after another; the runnable also holds a class-wide lock.
        new PoSyncDriveAsyncTask(runnable) {
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                PoLinkUserInfoData userInfoData = PoLinkUserInfo.getInstance().getUserData();
                updateDriveUsage(userInfoData.driveUsage, userInfoData.scannerUsage, userInfoData.userCapacity, userInfoData.trashcanUsage, userInfoData.teamUsage);

                ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
                for (IOperationEventListener listener : listeners) {
                    listener.onResult(getOperationAPIType(), 1, 2097172, 0);
                    listener.onUpdate(getOperationAPIType());
                }
            }
        }.execute();

        return true;
    }

    /**
     * Inserts the events on the calling thread with the conflict flag set, then refreshes usage
     * and calls onUpdate; unlike upload there is no background task and no onResult, and any
     * non-null target returns true.
     */
    @Override
    public boolean uploadByConflict(FmFileItem oTargetFile, List<FmFileItem> listUploadItems) {
        if (oTargetFile == null) {
            return false;
        }

        insertUploadEvent(oTargetFile, listUploadItems, true);

        PoLinkUserInfoData userInfoData = PoLinkUserInfo.getInstance().getUserData();
        updateDriveUsage(userInfoData.driveUsage, userInfoData.scannerUsage, userInfoData.userCapacity, userInfoData.trashcanUsage, userInfoData.teamUsage);

        ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
        for (IOperationEventListener listener : listeners) {
            listener.onUpdate(getOperationAPIType());
        }

        return true;
    }

    /**
     * Each item gets an UPDATE event against oTargetFile and is stored as unsynchronized after its
     * MD5 is recomputed from the local file, which reads the whole file on the calling thread. An
     * item larger than 104857600 switches big uploads off and files a report. Events are stored
     * through restoreSyncEvent, but no sync() is started here.
     */
    @Override
    public boolean update(FmFileItem oTargetFile, List<FmFileItem> listUploadItems) {
        if (oTargetFile == null) {
            return false;
        }

        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
        PoRequestDriveSyncData oSyncData = getReqeustDriveSyncObject();
        for (FmFileItem item : listUploadItems) {
            PoDriveSyncEvent oSyncEvent = mEventGenerator.generate(PoHttpEnum.FileEventType.UPDATE, item, oTargetFile);
            oSyncData.eventList.add(oSyncEvent);
            long nowTime = System.currentTimeMillis();
            item.md5 = PoEncoder.fileToMD5Hash(item.getAbsolutePath());
            PoSyncLogUtils.LOGD(TAG, "update md5  - " + item.md5 + " time - " + (System.currentTimeMillis() - nowTime));
            mPoLinkSyncManager.insertUnSychronizeFile(item);

            // The flag lives in the sync manager, not on the item, so it stays false until
            // something calls setIsAllowUploadBigSize(true).
            if (item.m_nSize > 104857600L) {
                mPoLinkSyncManager.setIsAllowUploadBigSize(false);
                SyncStatusData data = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_BIG_SIZE_UPLOAD_PAUSE, null);
                data.reason = "file id : " + item.m_strFileId + " file name : " + item.getAbsolutePath();
                SyncErrorReportingManager.getInstance().onCallSyncDrive(data);
            }

        }

        // Runs after all events are built, so an upload already in flight that matches one of them
        // is cancelled before the new events are stored.
        cancelDuplicationUploadFile(oSyncData.eventList);

        PoLinkUserInfoData userInfoData = PoLinkUserInfo.getInstance().getUserData();
        updateDriveUsage(userInfoData.driveUsage, userInfoData.scannerUsage, userInfoData.userCapacity, userInfoData.trashcanUsage, userInfoData.teamUsage);
        mPoLinkSyncManager.restoreSyncEvent(oSyncData, listUploadItems);

        ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
        for (IOperationEventListener listener : listeners) {
            listener.onUpdate(getOperationAPIType());
        }
        return true;
    }

    /**
     * Each item gets a FILECOPY event, and a clone placed at the event's parent, path and unsynced
     * id is stored as unsynchronized with access and starred times cleared and file revision 1, so
     * the copy can show locally before the server confirms it. When the source file is cached,
     * that cache is also stored under the new id at revision 1. Usage is refreshed from cached
     * user data before the events are synced.
     */
    @Override
    public int copy(FmFileItem oTargetFolder, ArrayList<FmFileItem> listItems) {

        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);

        PoRequestDriveSyncData oSyncData = getReqeustDriveSyncObject();
        for (FmFileItem item : listItems) {
            PoDriveSyncEvent oSyncEvent = mEventGenerator.generate(PoHttpEnum.FileEventType.FILECOPY, item, oTargetFolder);
            oSyncData.eventList.add(oSyncEvent);
            FmFileItem unSyncItem = item.clone();
            unSyncItem.m_strParentFileId = oSyncEvent.parentId;
            unSyncItem.m_strPath = oSyncEvent.path;
            unSyncItem.m_strFileId = oSyncEvent.unSyncFileId;
            unSyncItem.lastAccessTime = 0;
            unSyncItem.starredTime = 0;
            unSyncItem.shouldSyncStarredTime = false;
            // Matches the revision 1 used for the cache entry stored below, so the placeholder and
            // its cached file agree.
            unSyncItem.lastFileRevision = 1;

            mPoLinkSyncManager.insertUnSychronizeFile(unSyncItem);
            PoCacheFileInfo cacheFileInfo = PoLinkFileCacheUtil.getCacheFileInfo(item);
            if (cacheFileInfo.isFileCached()) {
                PoLinkFileUtil.storePoLinkFileCacheByAsyncTask(unSyncItem.m_strFileId, 1, cacheFileInfo.getAbsoluteCachePath(), cacheFileInfo.getAbsoluteCachePath());
            }
        }

        PoLinkUserInfoData userInfoData = PoLinkUserInfo.getInstance().getUserData();
        updateDriveUsage(userInfoData.driveUsage, userInfoData.scannerUsage, userInfoData.userCapacity, userInfoData.trashcanUsage, userInfoData.teamUsage);
        return processSyncEvent(oSyncData, listItems, true);
    }

    /**
     * Folders get DIRMOVE and files FILEMOVE. Items already in the target folder are left out of
     * the request but stay in the reserved list given to processSyncEvent; if every item is left
     * out, an empty event list is still handed on.
     */
    @Override
    public int move(FmFileItem oTargetFolder, ArrayList<FmFileItem> listItems) {

        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);

        PoRequestDriveSyncData oSyncData = getReqeustDriveSyncObject();
        for (FmFileItem item : listItems) {
            PoDriveSyncEvent oSyncEvent = mEventGenerator.generate((item.m_bIsFolder == true ? PoHttpEnum.FileEventType.DIRMOVE : PoHttpEnum.FileEventType.FILEMOVE), item, oTargetFolder);
            if (item.m_strParentFileId.equals(oTargetFolder.m_strFileId)) {
                // 부모 폴더 아이디가 이동할 곳의 폴더 아이디가 같으면 서버에 싱크를 보내지 않는다.
                continue;
            }
            oSyncData.eventList.add(oSyncEvent);
        }
        return processSyncEvent(oSyncData, listItems, true);
    }

    /**
     * Fire-and-forget; the reply reaches this object's drive-result callback.
     */
    @Override
    public void getFileInfo(String file_id) {

        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpDriveFileInfo(file_id);

    }

    /**
     * Works from local data only: the sync manager fills a PoLinkFileProperty and the listener
     * gets the folder count, file count and total size before this returns true.
     */
    @Override
    public boolean getProperty(ArrayList<FmFileItem> listItems, PropertyThread.OnPropertyDataListener listener) {

        PoLinkFileProperty oProperty = new PoLinkFileProperty();
        mPoLinkSyncManager.getProperty(listItems, oProperty);
        listener.setData(oProperty.foldercount, oProperty.filecount, oProperty.totalsize);
        return true;
    }

    @Override
    public boolean getTotalFileProperty(PoLinkFileProperty property) {
        mPoLinkSyncManager.getTotalFileProperty(property);
        return true;
    }

    @Override
    public int getSynchronizeFileCount() {
        int remind = mPoLinkSyncManager.getSynchronizeFileCount();
        return remind;
    }
    
    /**
     * The lock only gates refresh; processSyncEvent and insertUploadEvent start syncs without
     * checking it.
     */
    @Override
    public void setDriveSyncLock(boolean isLock) {
        mPoLinkSyncManager.setDriveSyncLock(isLock);
    }

    @Override
    public boolean isDriveSyncLock() {
        return mPoLinkSyncManager.isDriveSyncLock();
    }

    /**
     * Pushes the current upload status to the status listener, with the remaining count when the
     * status is not NONE and 0 otherwise; the return value is the constant 3 whatever the status.
     */
    @Override
    public int getUploadStatus() {
        int uploadRemind = 0;
        FmOperationUploadStatus status = mPoLinkSyncManager.getUploadStatus();

        if(status != FmOperationUploadStatus.UPLOAD_STATUS_NONE) {
            uploadRemind = mPoLinkSyncManager.getUploadFileRemindCount();
        }

        FmUploadStatusData uploadData = new FmUploadStatusData(status);
        uploadData.setCount(uploadRemind);

        if(null != mOnPoDriveUploadStatusListener) {
            mOnPoDriveUploadStatusListener.onUploadStatusChanged(uploadData);
        }

        return 3;
    }

    @Override
    public FmFileItem getCurrentUploadItem() {
        PoLinkReservedSyncItem uploadItem = mPoLinkSyncManager.getCurrentUploadEvent();
        if(uploadItem != null) {
            return uploadItem.eventTargetFile;
        }

        return null;
    }

    @Override
    public void cancel() {
        PoLinkHttpInterface.getInstance().IHttpCancel();
    }

    @Override
    public void uploadCancel() {
        PoLinkHttpInterface.getInstance().IHttpUploadCancel();
    }

    /**
     * Clears queued direct uploads first, then cancels the HTTP upload only when the one in
     * progress is itself direct; a non-direct upload in flight keeps running.
     */
    @Override
    public void cancelDirectUploadEvent() {
        mPoLinkSyncManager.cancelDirectUploadEvent();
        PoLinkReservedSyncItem syncItem = mPoLinkSyncManager.getCurrentUploadEvent();
        if(syncItem != null && syncItem.isDirectUpload()) {
            PoLinkHttpInterface.getInstance().IHttpUploadCancel();
        }
    }

    @Override
    public boolean isDirectUploadRemind() {
        return mPoLinkSyncManager.getDirectUploadRemindCount() > 0;
    }

    @Override
    public boolean isProcessingDirectUpload() {
        PoLinkReservedSyncItem syncItem = mPoLinkSyncManager.getCurrentUploadEvent();
        if(syncItem != null && syncItem.isDirectUpload()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isDriveFileLoaded() {
        return mPoLinkSyncManager.isLoadedPOLinkInDb();
    }

    @Override
    public void requestFileHistory(String fileId) {
        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpDriveFileHistory(fileId);
    }

    /**
     * The reply goes to the version listener through OnDriveFileRestoreRevisionResult, with
     * success derived from its result code.
     */
    @Override
    public void requestFileRestoreRevision(String fileId, int restoreRevision, int lastRevision) {
        PoRequestDriveRestoreRevisionData requestData = new PoRequestDriveRestoreRevisionData();
        requestData.fileId = fileId;
        requestData.revision = restoreRevision;
        requestData.clientKnownFileLastRevision = lastRevision;
        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpDriveFileRestoreRevision(requestData);
    }

    @Override
    public void pauseDirectUploadEvent() {
        mPoLinkSyncManager.pauseDirectUpload();
    }

    @Override
    public void resumeDirectUploadEvent() {
        mPoLinkSyncManager.resumeDirectUpload();
    }

    @Override
    public boolean isPauseDirectUpload() {
        return mPoLinkSyncManager.isPauseDirectUpload();
    }

    /**
     * Hashes the local file once, then scans the drive entries getPoDriveFiles returns for
     * targetId, skipping hidden ones and ones with no stored MD5, and returns the first whose MD5
     * matches, or null. The hash reads the whole file on the calling thread.
     */
    @Override
    public FmFileItem getSameMD5FileInPath(FmFileItem item, String targetId) {
        String itemMD5 = PoEncoder.fileToMD5Hash(item.getAbsolutePath());
        for(FmFileItem targetItem : PoLinkDBManager.getInstance(m_oContext).getPoDriveFiles(targetId)) {
            if(targetItem.hide) {
                continue;
            }

            if(!TextUtils.isEmpty(targetItem.md5) && itemMD5.equals(targetItem.md5)) {
                return targetItem;
            }
        }

        return null;
    }

    @Override
    public void setIsAllowUploadBigSize(boolean isAllow) {
        mPoLinkSyncManager.setIsAllowUploadBigSize(isAllow);
    }

    @Override
    public boolean isAllowUploadBigSize() {
        return mPoLinkSyncManager.isAllowUploadBigSize();
    }

    @Override
    public boolean hasUploadBigSizeFile() {
        return mPoLinkSyncManager.hasUploadBigSizeFile();
    }

    /**
     * A null id returns null without touching the database.
     */
    @Override
    public FmFileItem getFileItemWithFileId(String fileId) {
        if(fileId == null) {
            return null;
        }
        return PoLinkDBManager.getInstance(m_oContext).getPoDriveFile(fileId);
    }

    @Override
    public void requestReadPosition(String fileId) {
        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpDriveReadPosition(fileId);
    }

    @Override
    public void requestFileAuthority(String fileId) {
        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpDriveFileAuthority(fileId);
    }

    @Override
    public FmOperationApiType getOperationAPIType() {
        return FmOperationApiType.PoLink;
    }

    /**
     * No duplicate check: a listener added twice gets every notification twice, and one
     * removeEventListener call removes only its first occurrence.
     */
    @Override
    public void addEventListener(IOperationEventListener listener) {
        mEventListeners.add(listener);
    }

    @Override
    public void removeEventListener(IOperationEventListener listener) {
        mEventListeners.remove(listener);
    }

    public void setOnReadPositionResultListener(OnReadPositionResultListener readPositionFileVersionListener) {
        mReadPositionListener = readPositionFileVersionListener;
    }

    @Override
    public void setOnDriveFileVersionResultListener(OnDriveFileVersionResultListener fileVersionListener) {
        mFileVersionListener = fileVersionListener;
    }

    public void setOnUploadStatusChangeListener(OnUploadStatusChangeListener listener) {
        mOnPoDriveUploadStatusListener = listener;
    }

    public void setVMemoDriveAPI(PoVMemoDriveAPI vMemoDriveAPI) {
        mPoLinkSyncManager.registerVMemoDriveAPI(vMemoDriveAPI, this);
    }

    @Override
    public void setDocSettingData(String fileId, DocSettingData data) {
        PoLinkDBManager.getInstance(m_oContext).insertDocSettingData(fileId, data);
    }

    @Override
    public DocSettingData getDocSettingData(String fileId) {
        return PoLinkDBManager.getInstance(m_oContext).getDocSettingData(fileId);
    }

    public void setOnDriveFileAuthorityListener(OnDriveFileAuthorityListener listener) {
        mFileAuthorityListener = listener;
    }

    /**
     * Dispatches on the request's subCategoryCode. For 1, a successful reply with a newer revision
     * wipes and fully reloads local data when it was never loaded, and otherwise just records the
     * revision. 3 and 26 go to onDriveUpload; 11 records the revision; 17 refreshes one file's
     * local record; 22 feeds the read-position listener; 36 refreshes listeners only when
     * handleUploadFileCheckSum accepts the reply. Every reply, of any code, then goes to the
     * response error handler.
     */
    @Override
    public void OnDriveResult(PoDriveResultData oResultData) {

        switch (oResultData.requestData.subCategoryCode) {
            case 1: {
                // Example: stored revision -1 and a reply with revision 42 and resultCode 0 pass;
                // a reply of 42 when 42 is already stored does not, because the test is strictly
                // greater.
                if (oResultData.resultCode == 0 && oResultData.lastRevision > m_DriveLastRevision) {
                    if (!mPoLinkSyncManager.isLoadedPOLinkInDb()) {
                        requestIntialSync();
                    } else {
                        setDriveLastRevision(oResultData.lastRevision);
                    }
                }
                break;
            }
            case 3:
                onDriveUpload(oResultData);
                break;
            case 26:
                onDriveUpload(oResultData);
                break;
            case 11:
                if (oResultData.resultCode == 0) {
                    setDriveLastRevision(oResultData.lastRevision);
                }
                break;
            case 17:
                if (oResultData.resultCode == 0) {
                    FmFileItem targetItem = PoLinkConvertUtils.convertFileDataObjectToFmFileItem(oResultData.file);
                    mPoLinkSyncManager.updateFileInfo(targetItem);
                    ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
                    for (IOperationEventListener listener : listeners) {
                        listener.onUpdate(getOperationAPIType());
                    }
                }
                break;
            case 22:
                if (oResultData.resultCode == 0 && mReadPositionListener != null) {
                    mReadPositionListener.OnReadPosition(oResultData.fileId, oResultData.readPosition);
                }
                break;
            case 36:
                if (oResultData.resultCode == 0 && mPoLinkSyncManager.handleUploadFileCheckSum(oResultData)) {
                    ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
                    for (IOperationEventListener listener : listeners) {
                        listener.onUpdate(getOperationAPIType());
                    }
                }
            default:
                break;
        }

        PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), oResultData.resultCode);
    }

    /**
     * On success the list is written to the local database on AsyncTask's thread pool, so it can
     * overlap other tasks, and onPostExecute then reports the initial state, detects the drive
     * root, raises the revision and refreshes both usage figures. On failure only the error
     * handler runs and listeners hear nothing.
     */
    @Override
    public void OnDriveFileListResult(PoDriveResultFileListData oDriveResultData) {
        if (oDriveResultData.resultCode == 0) {
            insertFileListRunnable runnable = new insertFileListRunnable(mPoLinkSyncManager, oDriveResultData.list, oDriveResultData.directoryInfo, oDriveResultData.isDriveAll);
            new PoSyncDriveAsyncTask(runnable) {
                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
                    for (IOperationEventListener listener : listeners) {
                        listener.onInitState(getOperationAPIType());
                    }

                    if (oDriveResultData.list.size() > 0) {
                        FmFileItem item = PoLinkConvertUtils.convertFileDataObjectToFmFileItem(oDriveResultData.list.get(0));
                        if (FmFileUtil.addPathDelemeter(item.getAbsolutePath()).equals("PATH://drive/")) {
                            m_DriveId = item.m_strFileId;
                            POCloudPreferencesUtil.setAppPreferencesString(m_oContext, "PO_LINK_DRIVE_ID", m_DriveId);
                            PoLinkDriveUtil.syncronizeRecent(m_oContext);
                        }
                    }

                    setDriveLastRevision(oDriveResultData.revision);
                    updateDriveUsage(oDriveResultData.driveUsage, oDriveResultData.scannerUsage, oDriveResultData.userCapacity, oDriveResultData.trashcanUsage, oDriveResultData.teamUsage);
                    updateContentUsage(oDriveResultData.currentUsage, oDriveResultData.limitUsage, oDriveResultData.nextResetTIme, oDriveResultData.viewCount, oDriveResultData.daysLeft);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), oDriveResultData.resultCode);
        }
    }

    /**
     * Success stores the server MD5 for the file when both id and MD5 are non-empty, then gives
     * the download path to every listener and the version listener; failure gives them null with
     * the same result object. Both cases then go through the error handler and a download report
     * carrying the current revision, result code and path.
     */
    @Override
    public void OnDriveDownloadResult(PoDriveResultDownloadData resultData) {
        if (resultData.resultCode == 0) {
            if(!TextUtils.isEmpty(resultData.fileId) && !TextUtils.isEmpty(resultData.md5)) {
                mPoLinkSyncManager.updateFileMD5(resultData.fileId, resultData.md5);
            }

            ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
            for (IOperationEventListener listener : listeners) {
                listener.onDownload(getOperationAPIType(), resultData.downloadPath, resultData);
            }

            if (mFileVersionListener != null) {
                mFileVersionListener.OnDriveFileHistoryDownloadResult(resultData.downloadPath, resultData);
            }
        } else {
            ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
            for (IOperationEventListener listener : listeners) {
                listener.onDownload(getOperationAPIType(), null, resultData);
            }
            if (mFileVersionListener != null) {
                mFileVersionListener.OnDriveFileHistoryDownloadResult(null, resultData);
            }

        }
        PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), resultData.resultCode);

        SyncStatusData data = ErrorReportingUtil.makeSyncStatusData(getDriveLastRevision(), resultData.resultCode, null);
        data.reason = "downloadPath : " + resultData.downloadPath;
        SyncErrorReportingManager.getInstance().onCallDownload(data);
    }

    /**
     * On success the revision is raised, the server's events applied, then the results of the
     * client's own events, then usage; queued events are cleared and listeners get onResult with 1
     * and 2097173. A follow-up is then chosen: another sync when a folder was added, a
     * shared-folder sync while uploading, otherwise a full reload when due, falling back to a
     * shared-folder sync. Codes 226 and 218 clear queued events after their own handling; every
     * code ends with onUpdate, a sync report and the error handler.
     */
    @Override
    public void OnDriveSyncResult(PoDriveResultSyncData oResultData) {
        if (oResultData.resultCode == 0) {
            setDriveLastRevision(oResultData.revision);
            for (PoDriveSyncEvent oSyncEvent : oResultData.eventList) {
                mPoLinkSyncManager.handleSyncEvent(oSyncEvent);
            }
            for (PoDriveResultSyncData.EventHandleResultResponse oResultEvent : oResultData.resultList) {
                mPoLinkSyncManager.handleSyncResultEvent(oResultEvent);
            }

            // updateDriveUsage returns whether the account is over capacity now, not whether that
            // changed, so 203 goes to the error handler after every successful sync while over
            // capacity.
            if (updateDriveUsage(oResultData.driveUsage, oResultData.scannerUsage, oResultData.userCapacity, oResultData.trashcanUsage, oResultData.teamUsage)) {
                PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), 203);
            }

            updateContentUsage(oResultData.currentUsage, oResultData.limitUsage, oResultData.nextResetTIme, oResultData.viewCount, oResultData.daysLeft);

            mPoLinkSyncManager.clearSyncEvent();
            ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
            for (IOperationEventListener listener : listeners) {
                listener.onResult(getOperationAPIType(), 1, 2097173, 0);
            }

            // 결과에 폴더 생성 작업이 있으면 파일 동기화 요청
            if (mPoLinkSyncManager.isContainAddFolderEvent(oResultData.resultList)) {
                mPoLinkSyncManager.sync();
            } else {
                // While an upload is running the follow-up is only a shared-folder sync; the
                // full-sync check waits until no upload is running.
                if (mPoLinkSyncManager.isUploading()) {
                    mPoLinkSyncManager.requestSharedFolderSync();
                } else {
                    boolean isFullSynced = false;
                    // A full reload is only considered once no sync events remain queued; with
                    // events left, the shared-folder sync runs instead.
                    if (!mPoLinkSyncManager.isSyncEventReminded()) {
                        isFullSynced = checkFullSync();
                    }

                    if (!isFullSynced) {
                        mPoLinkSyncManager.requestSharedFolderSync();
                    }
                }
            }

        } else if (oResultData.resultCode == 226) {
            // After handleViolationSyncEvent the queued events are cleared and no follow-up sync
            // is requested.
            mPoLinkSyncManager.handleViolationSyncEvent();
            mPoLinkSyncManager.clearSyncEvent();
        } else if (oResultData.resultCode == 218) {
            // Requests a full recursive list of the drive, then drops the queued events and the
            // upload status; onSharedFolderSyncError issues the same full list request for this
            // code.
            requestFullSyncFile();
            mPoLinkSyncManager.clearSyncEvent();
            mPoLinkSyncManager.clearUploadEventStatus();
        }

        ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
        for (IOperationEventListener listener : listeners) {
            listener.onUpdate(getOperationAPIType());
        }

        SyncStatusData data = ErrorReportingUtil.makeSyncStatusData(getDriveLastRevision(), oResultData.resultCode, null);
        SyncErrorReportingManager.getInstance().onCallSyncDrive(data);
        PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), oResultData.resultCode);
    }

    /**
     * Failed partial uploads are not handled here; only a zero result code reaches the sync
     * manager.
     */
    @Override
    public void OnDrivePartialUploadResult(PoDriveResultPartialUploadData oResultData) {
        if (oResultData.resultCode == 0) {
            mPoLinkSyncManager.handlePartialUpload(oResultData);
        }
    }

    @Override
    public void OnDriveFileHistoryResult(PoDriveResultFileHistoryData oResultData) {
        if (oResultData.resultCode == 0) {
            if (mFileVersionListener != null) {
                mFileVersionListener.OnDriveFileHistoryResult(oResultData, true);
            }
        } else {
            if (mFileVersionListener != null) {
                mFileVersionListener.OnDriveFileHistoryResult(null, false);
            }
        }
    }

    /**
     * The result object is passed either way; success is derived from resultCode 0.
     */
    @Override
    public void OnDriveFileRestoreRevisionResult(PoDriveResultRestoreRevision resultData) {
        if (mFileVersionListener != null) {
            mFileVersionListener.OnDriveFileVersionRestoreResult(resultData, resultData.resultCode == 0 ? true : false);
        }
    }

    @Override
    public void OnDriveFileAuthorityResult(PoDriveFileAuthorityResultData resultData) {
        if (mFileAuthorityListener != null) {
            mFileAuthorityListener.OnDriveFileAuthorityResult(resultData, resultData.resultCode == 0 ? true : false);
        }
    }

    /**
     * Handles transport failures by request code. 19 requests a shared-folder sync; 2 clears
     * queued events, marks the upload failed when the request JSON held an upload event, and
     * refreshes listeners; 5 gives listeners a null path; 36 marks the upload failed; 3 and 24
     * start a checksum query and report a network failure for the current upload. Any other code
     * only reaches the final onResult.
     */
    @Override
    public void OnHttpFail(PoHttpRequestData oRequestData, int nErrorCode, String strResultData) {


        switch (oRequestData.subCategoryCode) {
            case 19:
                mPoLinkSyncManager.requestSharedFolderSync();
                break;
            case 2:
                {
                mPoLinkSyncManager.clearSyncEvent();
                if (PoHttpUtils.isContainUploadEvent(oRequestData.JsonParam)) {
                    mPoLinkSyncManager.onSyncUploadFail();
                }
                ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
                for (IOperationEventListener listener : listeners) {
                    listener.onUpdate(getOperationAPIType());
                }
            }
            break;
            case 5:
                {
                // A fresh result object carries only the error code, so listeners see the same
                // onDownload shape as a server-side failure with a null path.
                PoDriveResultDownloadData resultData = new PoDriveResultDownloadData();
                resultData.resultCode = nErrorCode;
                ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
                for (IOperationEventListener listener : listeners) {
                    listener.onDownload(getOperationAPIType(), null, resultData);
                }
            }
            break;
            case 36:
                mPoLinkSyncManager.onSyncUploadFail();
                break;
            case 3:
            case 24:
                PoSyncLogUtils.LOGD(TAG, "upload OnHttpFail() : " + nErrorCode);
                PoLinkReservedSyncItem reservedItem = mPoLinkSyncManager.getCurrentUploadEvent();
                // Both the checksum query and the network-fail notice need a current upload and
                // are skipped for error 768; the query asks about the file id of that upload's
                // event.
                if (reservedItem != null && nErrorCode != 768) {
                    PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
                    PoLinkHttpInterface.getInstance().IHttpDriveFileInfoForCheckSum(reservedItem.oSyncEvent.fileId);
                }

                if (reservedItem != null && nErrorCode != 768) {
                    FmUploadStatusData uploadData = new FmUploadStatusData(FmOperationUploadStatus.UPLOAD_STATUS_NETWORK_FAIL);
                    uploadData.setDirectUpload(reservedItem.isDirectUpload());
                    if (null != mOnPoDriveUploadStatusListener) {
                        mOnPoDriveUploadStatusListener.onUploadStatusChanged(uploadData);
                    }
                }
                break;
        }


        // Every failure except codes 3 and 5 also sends onResult with 2 and the error code; 24 is
        // included, so it gets both the upload-status notice and this result.
        if ((oRequestData.subCategoryCode != 3) && (oRequestData.subCategoryCode != 5)) {
            ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
            for (IOperationEventListener listener : listeners) {
                listener.onResult(getOperationAPIType(), 2, 0, nErrorCode);
            }
        }
    }

    /**
     * Handles the replies for both upload request codes. Results 116 and 253 invalidate the
     * current upload, passing true for 253, before the upload is marked failed; any other failure,
     * including a success code while no upload is current, only marks it failed. A report is filed
     * for every reply.
     */
    private void onDriveUpload(PoDriveResultData resultData) {
        PoLinkReservedSyncItem reservedItem = mPoLinkSyncManager.getCurrentUploadEvent();
        // Success needs a current upload and both the outer response code and the inner upload
        // result code to be 0.
        if (reservedItem != null && resultData.resultCode == 0 && resultData.result.resultCode == 0) {
            // The revision comes from the inner upload result, and the event size is added to the
            // cached drive usage at once, before the background runnable records the upload;
            // listeners are refreshed when that runnable completes.
            setDriveLastRevision(resultData.result.revision);
            PoLinkUserInfoData userInfoData = PoLinkUserInfo.getInstance().getUserData();
            // Example: cached usage 5000 and an event size of 300 store 5300 immediately; the
            // other figures are written back unchanged.
            PoLinkUserInfo.getInstance().updateDriveUsageInfo(userInfoData.driveUsage + reservedItem.oSyncEvent.size, userInfoData.localDriveUsage, userInfoData.scannerUsage, userInfoData.trashcanUsage, userInfoData.userCapacity, userInfoData.teamUsage);

            onUploadResultRunnable runnable = new onUploadResultRunnable(mPoLinkSyncManager, resultData.result, reservedItem);
            new PoSyncDriveAsyncTask(runnable) {
                @Override
                protected void onPostExecute(Boolean result) {
                    long nowTime = System.currentTimeMillis();
                    ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
                    for (IOperationEventListener listener : listeners) {
                        listener.onUpdate(getOperationAPIType());

                        PoSyncLogUtils.LOGD(TAG, "onDriveUpload onUpdate() time : " + (System.currentTimeMillis() - nowTime));
                    }
                    PoSyncLogUtils.LOGD(TAG, "onDriveUpload thread end");
                }
            }.execute();

        } else {
            if (resultData.resultCode == 116 || resultData.resultCode == 253) {

                PoLinkReservedSyncItem uploadEvent = mPoLinkSyncManager.getCurrentUploadEvent();
                if (uploadEvent != null) {
                    mPoLinkSyncManager.handleInvalidateUploadEvent(uploadEvent, resultData.resultCode == 253 ? true : false);
                }
                mPoLinkSyncManager.onSyncUploadFail();

            } else {
                mPoLinkSyncManager.onSyncUploadFail();
            }
        }

        // The report gets a file item rebuilt from the current upload's path and file id, or null
        // when no upload was current.
        FmFileItem fileItem = reservedItem == null ? null : FmFileUtil.makeFileItem(new File(reservedItem.eventTargetFile.getAbsolutePath()), reservedItem.oSyncEvent.fileId, null);
        SyncStatusData status = ErrorReportingUtil.makeSyncStatusData(getDriveLastRevision(), resultData.resultCode, fileItem);
        SyncErrorReportingManager.getInstance().onCallUpload(status);
    }

    @Override
    public void OnFolderCreated(FmFileItem folderItem) {
        ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
        for (IOperationEventListener listener : listeners) {
            listener.onFolderStatusChanged(FmFolderStatusData.FOLDER_STATUS_CREATE, folderItem);
        }
    }

    @Override
    public void OnFolderHided(FmFileItem folderItem) {
        ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
        for (IOperationEventListener listener : listeners) {
            listener.onFolderStatusChanged(FmFolderStatusData.FOLDER_STATUS_HIDE, folderItem);
        }
    }

    /**
     * Any Observable this object observes triggers a plain listener refresh; the argument is
     * ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
        for (IOperationEventListener listener : listeners) {
            listener.onUpdate(getOperationAPIType());
        }
    }

    /**
     * Posted through mUIHandler so the status listener runs on the constructing thread; the notice
     * is always flagged as a direct upload.
     */
    @Override
    public void OnStorageNotEnough() {
        mUIHandler.post(() -> {
            FmUploadStatusData uploadData = new FmUploadStatusData(FmOperationUploadStatus.UPLOAD_STATUS_STORAGE_NOT_ENOUGH);
            uploadData.setDirectUpload(true);
            if (null != mOnPoDriveUploadStatusListener) {
                mOnPoDriveUploadStatusListener.onUploadStatusChanged(uploadData);
            }
        });
    }

    /**
     * Unlike the storage, conflict and success notices this is not posted, so the listener runs on
     * whichever thread the sync manager calls from.
     */
    @Override
    public void OnUploadStarted(PoLinkReservedSyncItem reservedItem) {
        FmUploadStatusData uploadData = new FmUploadStatusData(FmOperationUploadStatus.UPLOAD_STATUS_UPLOAD_START);
        uploadData.setDirectUpload(reservedItem.isDirectUpload());
        uploadData.setUploadItem(reservedItem.eventTargetFile);
        uploadData.setIsVMemoVoiceUpload(reservedItem.isVMemoVoiceUploadEvent());
        if (null != mOnPoDriveUploadStatusListener) {
            mOnPoDriveUploadStatusListener.onUploadStatusChanged(uploadData);
        }
    }

    @Override
    public void OnUploadConflict(FmFileItem conflictItem) {

        mUIHandler.post(() -> {
            FmUploadStatusData uploadData = new FmUploadStatusData(FmOperationUploadStatus.UPLOAD_STATUS_CONFLICK);
            uploadData.setUploadItem(conflictItem);
            if (null != mOnPoDriveUploadStatusListener) {
                mOnPoDriveUploadStatusListener.onUploadStatusChanged(uploadData);
            }
        });
    }

    /**
     * Posted to the constructing thread. When the uploaded drive item carries an access time it is
     * passed to the recent-files API with view counting suppressed, a step skipped when that API
     * is absent. The listener receives clones of the target file, so changes it makes do not reach
     * the queued item, and the all-finish notice is sent only when a status listener is set.
     */
    @Override
    public void OnUploadSuccess(PoLinkReservedSyncItem reservedItem, FmFileItem driveItem) {
        mUIHandler.post(() -> {
            if (driveItem.lastAccessTime > 0) {    // 즉시해서 열람 상태를 가지고 있어야한다.
                ArrayList<FmFileItem> listUpdateItems = new ArrayList<FmFileItem>();
                driveItem.ignoreUpdatingViewCount = true;
                listUpdateItems.add(driveItem);
                PoRecentFileOperatorAPI recentAPI = (PoRecentFileOperatorAPI) FmOperationAPIFactory.getOperationAPI(m_oContext, FmOperationApiType.Recent);
                if (recentAPI != null) {
                    recentAPI.setLastAccessTime(listUpdateItems);
                }
            }

            // Every upload reports its finish; a direct upload that leaves no direct uploads behind
            // then also reports the end of the batch.
            FmUploadStatusData uploadData = new FmUploadStatusData(FmOperationUploadStatus.UPLOAD_STATUS_UPLOAD_FINISH);
            uploadData.setDirectUpload(reservedItem.oSyncEvent.isDirectUpload);
            uploadData.setUploadItem(reservedItem.eventTargetFile.clone());

            if (null != mOnPoDriveUploadStatusListener) {
                mOnPoDriveUploadStatusListener.onUploadStatusChanged(uploadData);
                if (reservedItem.oSyncEvent.isDirectUpload && mPoLinkSyncManager.getDirectUploadRemindCount() == 0) {
                    FmUploadStatusData allFinishData = new FmUploadStatusData(FmOperationUploadStatus.UPLOAD_STATUS_DIRECT_UPLOAD_ALL_FINISH);
                    allFinishData.setDirectUpload(true);
                    allFinishData.setUploadItem(reservedItem.eventTargetFile.clone());
                    mOnPoDriveUploadStatusListener.onUploadStatusChanged(allFinishData);
                }
            }
        });
    }

    /**
     * Unlike OnUploadStarted, the direct-upload flag is not set on this notice.
     */
    @Override
    public void OnVMemoVoiceUploadStarted(PoLinkReservedSyncItem reservedItem) {
        FmUploadStatusData uploadData = new FmUploadStatusData(FmOperationUploadStatus.UPLOAD_STATUS_UPLOAD_START);
        uploadData.setUploadItem(reservedItem.eventTargetFile);
        uploadData.setIsVMemoVoiceUpload(reservedItem.isVMemoVoiceUploadEvent());
        if (null != mOnPoDriveUploadStatusListener) {
            mOnPoDriveUploadStatusListener.onUploadStatusChanged(uploadData);
        }
    }

    /**
     * Success maps to UPLOAD_FINISH and failure to NETWORK_FAIL; no other status comes from here.
     */
    @Override
    public void onVMemoVoiceUploadResult(boolean isSuccess, PoLinkReservedSyncItem reservedItem) {
        FmOperationUploadStatus status = isSuccess
                ? FmOperationUploadStatus.UPLOAD_STATUS_UPLOAD_FINISH : FmOperationUploadStatus.UPLOAD_STATUS_NETWORK_FAIL;
        FmUploadStatusData uploadData = new FmUploadStatusData(status);
        uploadData.setDirectUpload(reservedItem.isDirectUpload());
        uploadData.setUploadItem(reservedItem.eventTargetFile);
        uploadData.setIsVMemoVoiceUpload(reservedItem.isVMemoVoiceUploadEvent());
        if (null != mOnPoDriveUploadStatusListener) {
            mOnPoDriveUploadStatusListener.onUploadStatusChanged(uploadData);
        }
    }

    /**
     * Only error 218 is acted on, by requesting a full recursive file list; unlike the 218 branch
     * of OnDriveSyncResult, queued sync events and upload status are left in place.
     */
    @Override
    public void onSharedFolderSyncError(int errorCode) {
        if (errorCode != 218) {
            return;
        }

        requestFullSyncFile();
    }

    /**
     * Keeps the revision monotonic and writes the preference only when it changes. Example: with
     * 10 stored, 9 or 10 change nothing, while 11 is stored and persisted.
     */
    private void setDriveLastRevision(int lastRevision) {
        if (lastRevision > m_DriveLastRevision) {
            m_DriveLastRevision = lastRevision;
            POCloudPreferencesUtil.setAppPreferencesInt(m_oContext, "PO_LINK_LAST_REVISION", m_DriveLastRevision);
        }
    }

    /**
     * Both local tables are emptied before the full list is requested, so the reload starts from
     * nothing rather than merging with stale rows.
     */
    private void requestIntialSync() {
        PoLinkDBManager.getInstance(m_oContext).deleteAll();
        PoLinkSyncEventDBManger.getInstance(m_oContext).deleteAll();
        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
        requestFullSyncFile();
    }

    /**
     * Events are built for the list generateFileIdList returns, not the caller's list, and that
     * list is what gets stored. A non-direct item is copied into the cache at revision 0; when
     * that returns 0 its revisions are reset, its path moved to the copy, its MD5 taken from the
     * copy and set on the event, and an oversized item pauses big uploads. Direct items skip
     * caching and only flag the event. Returns 0 in every case.
     */
    private int insertUploadEvent(FmFileItem oTargetFile, List<FmFileItem> listUploadItems, boolean isConflict) {
        long nowTime = System.currentTimeMillis();
        PoRequestDriveSyncData oSyncData = getReqeustDriveSyncObject();
        List<FmFileItem> uploadItems = mEventGenerator.generateFileIdList(listUploadItems);
        for (FmFileItem item : uploadItems) {
            PoDriveSyncEvent oSyncEvent = mEventGenerator.generate(PoHttpEnum.FileEventType.FILEADD, item, oTargetFile);
            if (item.isDirectUploadFile == false) {
                // A nonzero return leaves the item's path and revisions untouched and the event
                // without an MD5, but the event is still added.
                if (mPoLinkSyncManager.storeCacheFile(item.m_strFileId, 0, item.getAbsolutePath(), item.getAbsolutePath(), true) == 0) {
                    item.lastRevision = 0;
                    item.lastFileRevision = 0;
                    // The path must change before the MD5 below, so the hash is taken from the
                    // cached copy rather than the source file.
                    item.m_strPath = FmFileUtil.getPathWithSlash(PoLinkFileCacheUtil.getCacheFilePath(item));

                    item.md5 = PoEncoder.fileToMD5Hash(item.getAbsolutePath());
                    PoSyncLogUtils.LOGD(TAG, "insertUploadEvent md5  - " + item.md5);
                    oSyncEvent.md5 = item.md5;

                    if (item.m_nSize > 104857600L) {
                        mPoLinkSyncManager.setIsAllowUploadBigSize(false);
                        SyncStatusData data = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_BIG_SIZE_UPLOAD_PAUSE, null);
                        data.reason = "file id : " + item.m_strFileId + " file name : " + item.getAbsolutePath();
                        SyncErrorReportingManager.getInstance().onCallSyncDrive(data);
                    }
                }
            } else {
                oSyncEvent.isDirectUpload = true;
            }
            oSyncEvent.isConflictUpload = isConflict;

            oSyncData.eventList.add(oSyncEvent);
        }
        cancelDuplicationUploadFile(oSyncData.eventList);
        mPoLinkSyncManager.restoreSyncEvent(oSyncData, uploadItems);

        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
        // While an upload is running no new sync is started here; the events stay stored in the
        // sync manager.
        if (!mPoLinkSyncManager.isUploading() && DeviceUtil.isNetworkEnable(m_oContext) && !PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            mPoLinkSyncManager.sync();
        }
        PoSyncLogUtils.LOGD(TAG, "uploadTask file count - " + uploadItems.size() + " time - " + (System.currentTimeMillis() - nowTime));
        return 0;
    }

    /**
     * Stops at the first event checkUploadDuplication flags and cancels the HTTP upload in
     * progress, so at most one cancel is issued per call; with no match nothing happens.
     */
    private void cancelDuplicationUploadFile(ArrayList<PoDriveSyncEvent> eventList) {
        for (PoDriveSyncEvent event : eventList) {
            if (mPoLinkSyncManager.checkUploadDuplication(event)) {
                PoSyncLogUtils.LOGD(TAG, "upload cancel : " + event.name);
                PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
                PoLinkHttpInterface.getInstance().IHttpUploadCancel();
                return;
            }
        }

    }

    /**
     * Stores the events first; restoreSyncEvent's result decides both the listener refresh and the
     * return value, 0 when it reports true and 3 otherwise. When runSync is set, sync() starts if
     * the network is usable and the HTTP layer is not in its management state; unlike refresh, the
     * sync lock is not checked.
     */
    private int processSyncEvent(PoRequestDriveSyncData oSyncData, List<FmFileItem> listItems, boolean runSync) {
        boolean isNormal = mPoLinkSyncManager.restoreSyncEvent(oSyncData, listItems);
        if (runSync) {
            if (DeviceUtil.isNetworkEnable(m_oContext) && !PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                mPoLinkSyncManager.sync();
            }
        }

        if (isNormal) {
            ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
            for (IOperationEventListener listener : listeners) {
                listener.onUpdate(getOperationAPIType());
            }
        }

        return isNormal ? 0 : 3;
    }

    /**
     * Negative drive usage or capacity changes nothing and returns false. Otherwise
     * getFileTotalSize's value, held in localFileCount, plus team usage is compared with capacity,
     * cached figures are updated, onExceedCapacityStatusChanged fires only when the result differs
     * from the stored preference, and onDriveCapacityChanged when the local total moved. Example:
     * capacity 1000, local 700, team 200 gives 900, not exceeded; team 400 gives 1100, exceeded.
     * The server's driveUsage is stored but not compared.
     */
    private boolean updateDriveUsage(long driveUsage, long scannerUsage, long userCapacity, long trashcanUsage, long teamUsage) {

        if (driveUsage < 0 || userCapacity < 0) {
            return false;  // driveUsage 갱신 안됨.
        }

        long localDriveUsage = PoLinkUserInfo.getInstance().getUserData().localDriveUsage;
        long localFileCount = mPoLinkSyncManager.getFileTotalSize();

        boolean isExceed = userCapacity < (localFileCount+teamUsage);
        boolean isPrefExceedCapacity = POCloudPreferencesUtil.getAppPreferencesBool(m_oContext, "PO_LINK_EXCEED_CAPACITY");

        PoLinkUserInfo.getInstance().updateDriveUsageInfo(driveUsage, localFileCount, scannerUsage, trashcanUsage, userCapacity, teamUsage);

        // Preferences와 값의 차이가 있을때만 처리.
        if (isPrefExceedCapacity != isExceed) {
            POCloudPreferencesUtil.setAppPreferencesBool(m_oContext, "PO_LINK_EXCEED_CAPACITY", isExceed);

            ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
            for (IOperationEventListener listener : listeners) {
                listener.onExceedCapacityStatusChanged(isExceed);
            }
        }

        if (localDriveUsage != localFileCount) {
            ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
            for (IOperationEventListener listener : listeners) {
                listener.onDriveCapacityChanged();
            }
        }

        return isExceed;
    }

    /**
     * Negative current usage is ignored. Exceeding is strictly greater than the limit: 50 of 50 is
     * not exceeded, 51 is. The exceed notice fires only when the result differs from the stored
     * preference, and the usage-changed notice when the cached current usage differs.
     */
    private void updateContentUsage(long currentUsage, long limitUsage, int nextResetTime, int viewCount, int daysLeft) {
        if (currentUsage < 0) {
            return;
        }

        long localContentUsage = PoLinkUserInfo.getInstance().getUsageData().currentUsage;
        boolean isExceed = currentUsage > limitUsage;
        boolean isExceedPrefCapacity = POCloudPreferencesUtil.getAppPreferencesBool(m_oContext, "PO_LINK_EXCEED_CONTENT_CAPACITY");

        PoLinkUserInfo.getInstance().updateUsageInfo(PoLinkUserInfo.getInstance().getUserData().userId, currentUsage, limitUsage, nextResetTime, viewCount, daysLeft);

        if (isExceedPrefCapacity != isExceed) {
            POCloudPreferencesUtil.setAppPreferencesBool(m_oContext, "PO_LINK_EXCEED_CONTENT_CAPACITY", isExceed);

            ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
            for (IOperationEventListener listener : listeners) {
                listener.onContentUsageExceedStatusChanged(isExceed);
            }
        }

        if (localContentUsage != currentUsage) {

            ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
            for (IOperationEventListener listener : listeners) {
                listener.onContentUsageChanged();
            }
        }
    }

    /**
     * Never starts a reload while the revision is -1. Otherwise a reload starts when local data
     * was never loaded or more than TIME_1_DAYS has passed since the stored full-sync time, whose
     * default of 0 makes that test pass. The engine's temp save path is deleted and the
     * initial-sync flag set first; true tells the caller a reload is under way.
     */
    private boolean checkFullSync() {

        if (m_DriveLastRevision == -1) {
            return false;
        } else {
            long lastestFullSyncTime = POCloudPreferencesUtil.getAppPreferencesLong(m_oContext, "PO_LASTEST_DRIVE_FULL_SYNC_TIME", 0L);
            long currentTime = System.currentTimeMillis();
            if (mPoLinkSyncManager.isLoadedPOLinkInDb() == false || (currentTime - lastestFullSyncTime) > PoLinkServiceUtil.TIME_1_DAYS) {
                PoLinkFileUtil.deleteEngineSaveTempPath();
                mPoLinkSyncManager.setInitialSyncFlag();
                requestFullSyncFile();
                return true;
            }

            return false;
        }
    }

    /**
     * The same request getFileList builds for an empty parent id with fullSync true, covering the
     * whole drive.
     */
    private void requestFullSyncFile() {
        PoRequestDriveListData oData = new PoRequestDriveListData();
        oData.fileType = PoHttpEnum.FileType.ALL;
        oData.fileStatus = PoHttpEnum.FileStatus.ALL;
        oData.recursive = true;
        oData.parentId = "";
        PoLinkHttpInterface.getInstance().setOnDriveResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpDriveFileList(oData);
    }

    /**
     * Copies the static drive id and revision as they are at build time; a revision raised later
     * does not reach requests already built.
     */
    private PoRequestDriveSyncData getReqeustDriveSyncObject() {
        PoRequestDriveSyncData oSyncData = new PoRequestDriveSyncData();
        oSyncData.driveId = PoDriveSyncAPI.getDriveId();
        oSyncData.revision = PoDriveSyncAPI.getDriveLastRevision();

        return oSyncData;
    }

    /**
     * Receives file history, restore and history-download results; each has a success flag or a
     * null path for failure.
     */
    public interface OnDriveFileVersionResultListener {
        public void OnDriveFileHistoryResult(PoDriveResultFileHistoryData oResultData, boolean isSuccess);

        public void OnDriveFileVersionRestoreResult(PoDriveResultRestoreRevision resultData, boolean isSuccess);

        public void OnDriveFileHistoryDownloadResult(String downloadPath, PoDriveResultDownloadData resultData);
    }

    public interface OnReadPositionResultListener {
        public void OnReadPosition(String fileId, int readPosition);
    }

    public interface OnDriveFileAuthorityListener {
        public void OnDriveFileAuthorityResult(PoDriveFileAuthorityResultData resultData, boolean isSuccess);
    }

    /**
     * Receives every upload status this class produces: start, progress, finish, all-finish,
     * network failure, conflict, storage shortage and the snapshot from getUploadStatus.
     */
    public interface OnUploadStatusChangeListener {
        public void onUploadStatusChanged(FmUploadStatusData uploadStatusData);
    }

    /**
     * Runs insertUploadEvent off the main thread for upload(), holding the PoDriveSyncAPI class
     * lock so two such insertions never interleave; uploadByConflict calls insertUploadEvent
     * directly without this lock.
     */
    private class insertUploadEventRunnable implements Runnable {
        FmFileItem parentItem;
        List<FmFileItem> uploadList;

        insertUploadEventRunnable(FmFileItem parentItem, List<FmFileItem> uploadList) {
            this.parentItem = parentItem;
            this.uploadList = uploadList;
        }

        @Override
        public void run() {
            synchronized (PoDriveSyncAPI.class) {
                insertUploadEvent(parentItem, uploadList, false);
            }
        }
    }
}
