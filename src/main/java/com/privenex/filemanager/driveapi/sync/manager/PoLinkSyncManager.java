/*
 * Runs drive synchronisation by turning reserved events from the sync-event database into sync
 * requests, then applying server results to the local file database and cache. Each sync call
 * checks login, lock and revision state, sorts up to twenty pending events by priority, adds at
 * most one upload, and adds the other events only when the event handler's queue is empty. The
 * current upload event in mPoLinkSyncStatus is the single upload slot that these methods share.
 * Success paths clear the slot and call sync again, so uploads run one after another. The inner
 * trigger class is given to the event handler and starts plain, partial and conflict uploads for
 * whatever item currently fills that slot. Full file-list refreshes replace the file database but
 * keep unsynchronised entries.
 */
package com.privenex.filemanager.driveapi.sync.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileTypeMap;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.filemanager.driveapi.sync.IPoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger;
import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;
import com.privenex.filemanager.driveapi.sync.sharedfolder.PoSharedFolderSyncTask;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.driveapi.vmemo.PoVMemoDriveAPI;
import com.privenex.filemanager.driveapi.vmemo.PoVMemoFormatData;
import com.privenex.filemanager.operator.FmOperationUploadStatus;
import com.privenex.filemanager.polink.pref.POCloudPreferencesUtil;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;
import com.privenex.httpmodule.requestdata.drive.PoRequestDriveSyncData;
import com.privenex.httpmodule.requestdata.drive.PoRequestDriveUploadData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultPartialUploadData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * isUploading reads the current upload event in mPoLinkSyncStatus. The success, checksum, failure,
 * VMemo-failure and conflict paths set it back to null, and getUploadSyncEvent is the place in the
 * code below that fills it.
 */
public class PoLinkSyncManager {

    private static final String TAG = PoSyncLogUtils.makeLogTag(PoLinkSyncManager.class);

    /**
     * Caps how many reserved events are read per sync. With 35 pending events, only the 20
     * returned by getLatestSyncEvents are sorted and considered in one request.
     */
    private static final int SYNC_EVENT_REQUEST_MAX_COUNT = 20;

    /**
     * The same API instance is given to the shared-folder task and the event handler in the
     * constructor. This class uses it to refetch file info and to start conflict re-uploads.
     */
    private final IPoDriveSyncAPI moPoLinkAPI;
    private final Context mContext;
    /**
     * Passed to IHttpDriveFileUpload for non-partial uploads. It stays null until
     * setUploadProgressHandler is called.
     */
    private Handler mUploadHandler;

    private final PoLinkSyncEventHandler mSyncEventHandler;
    private final PoSharedFolderSyncTask mSharedFolderSyncTask;
    private final PoPartialUploadTask mPartialUploadTask;
    /**
     * Filled by sortPriority in sync. After that call it supplies the next upload event, its size,
     * its direct-upload flag and the list of events to send.
     */
    private final PoLinkSyncEventPriority mSyncEventPriority;

    private PoLinkDBManager mPoLinkDBManager;
    private PoLinkSyncEventDBManger mSyncEventDBManger;
    private PoVMemoDriveAPI mPoVMemoDriveAPI;
    private final PoGarbageCacheDisposer mCarbaseCacheDispoer;

    /** Sync Status 전용 데이터 핸들링 객체 선언 */
    private PoLinkSyncStatus mPoLinkSyncStatus;

    /**
     * Optional. Every call site checks for null, so uploads still proceed when no listener is set.
     */
    private OnUploadStatusListener mOnUploadStatusListener;
    /**
     * Set only through registerVMemoDriveAPI, together with mPoVMemoDriveAPI.
     */
    private OnVMemoUploadStatusListener mOnVMemoUploadStatusListener;

    /**
     * Voice-upload start is reported from getUploadSyncEvent, and the result is reported from the
     * listener installed in registerVMemoDriveAPI.
     */
    public interface OnVMemoUploadStatusListener {
        void OnVMemoVoiceUploadStarted(PoLinkReservedSyncItem reservedSyncItem);
        void onVMemoVoiceUploadResult(boolean result, PoLinkReservedSyncItem reservedSyncItem);
    }

    /**
     * OnStorageNotEnough fires from checkStorageUsageForDirectUpload. OnUploadStarted fires from
     * the trigger's performUpload, and OnUploadSuccess and OnUploadConflict fire from
     * handleUploadSuccess.
     */
    public interface OnUploadStatusListener {
        void OnStorageNotEnough();
        void OnUploadStarted(PoLinkReservedSyncItem reservedSyncItem);
        void OnUploadSuccess(PoLinkReservedSyncItem reservedSyncItem, FmFileItem uploadedFile);
        void OnUploadConflict(FmFileItem uploadedFile);
    }

    /**
     * Only forwarded to the sync event handler; this class never calls it directly.
     */
    public interface OnFolderStatusListener {
        void OnFolderCreated(FmFileItem folder);
        void OnFolderHided(FmFileItem folder);
    }

    /**
     * Construction order matters. The event DB manager must exist before the partial upload task
     * that receives it, and the shared-folder task must exist before it is handed to the event
     * handler. The file database is shrunk once, each time a manager is built.
     */
    public PoLinkSyncManager(Context context, IPoDriveSyncAPI poLinkAPI, Observer sharedFolderTaskObserver){
        mContext = context;
        mPoLinkDBManager = PoLinkDBManager.getInstance(mContext);
        mPoLinkDBManager.shrinkDataBase();
        mSyncEventDBManger = PoLinkSyncEventDBManger.getInstance(mContext);

        moPoLinkAPI = poLinkAPI;

        mSyncEventPriority = new PoLinkSyncEventPriority(mContext);

        mSharedFolderSyncTask = new PoSharedFolderSyncTask(context, moPoLinkAPI);
        mSharedFolderSyncTask.addObserver(sharedFolderTaskObserver);

        mPartialUploadTask = new PoPartialUploadTask(mContext, mSyncEventDBManger);

        mSyncEventHandler = new PoLinkSyncEventHandler(context, moPoLinkAPI);
        mSyncEventHandler.setSharedFolderManager(mSharedFolderSyncTask);
        // The trigger is an inner class, so the event handler's upload requests act on this
        // manager's current upload event and listeners.
        mSyncEventHandler.setUploadTrigger(new PoDriveSyncTrigger());

        /* drive sync status 데이터 생성 */
        mPoLinkSyncStatus = new PoLinkSyncStatus();

        mCarbaseCacheDispoer = new PoGarbageCacheDisposer(mContext, mPoLinkDBManager);
    }

    public void setOnFolderStatusListener(OnFolderStatusListener onfolderstatuslistener){
        mSyncEventHandler.setOnFolderStatusListener(onfolderstatuslistener);
    }

    public void setOnUploadStatusListener(OnUploadStatusListener onuploadstatuslistener){
        mOnUploadStatusListener = onuploadstatuslistener;
    }

    public void setUploadProgressHandler(Handler handler){
        mUploadHandler = handler;
    }

    /**
     * Forwarded unchanged to the shared-folder task; this class does not call it.
     */
    public void setOnSharedFolderSyncError(PoSharedFolderSyncTask.OnSharedFolderSyncErrorCallBack sharedfoldersyncerrorcall){
        mSharedFolderSyncTask.setOnSharedFolderSyncError(sharedfoldersyncerrorcall);
    }

    /******************************************************
     * Sync Event Handling
     ******************************************************/
    public void setDriveSyncLock(boolean isLock) {
        // While locked, isAvailableSyncStatus returns false, so sync sends nothing until the lock
        // is released.
        mPoLinkSyncStatus.setDriveSyncLock(isLock);
    }

    public boolean isDriveSyncLock() {
        return mPoLinkSyncStatus.isDriveSyncLock();
    }

    public void setInitialSyncFlag() {
        // insertFullPoLinkFile reads this flag once and resets it to false after wiping both
        // databases.
        mPoLinkSyncStatus.setIsInitialSync(true);
    }

    /**
     * Must be called before any VMemo event is processed, because getUploadSyncEvent,
     * restoreSyncEvent and cacheUploadSuccessFile use mPoVMemoDriveAPI without a null check.
     */
    public void registerVMemoDriveAPI(PoVMemoDriveAPI driveAPI, PoLinkSyncManager.OnVMemoUploadStatusListener onVMemoUploadStatusListener) {
        mPoVMemoDriveAPI = driveAPI;
        mOnVMemoUploadStatusListener = onVMemoUploadStatusListener;

        // On success, handleUploadSuccess updates the database and cache, clears the slot and
        // calls sync again. On failure, only the slot is cleared and no new sync is started here.
        mPoVMemoDriveAPI.setOnPoVMemoUploadListener(new PoVMemoDriveAPI.OnPoVMemoUploadListener() {
            @Override
            public void onVMemoUploadResult(boolean isSuccess, PoDriveResultSyncData.EventHandleResultResponse resultResponse, String filePath) {
                if(mOnVMemoUploadStatusListener != null){
                    // The listener receives the current upload event before either branch below
                    // clears it, so it still sees the item that finished.
                    mOnVMemoUploadStatusListener.onVMemoVoiceUploadResult(isSuccess,mPoLinkSyncStatus.getCurrentUploadEvent());
                }

                if(isSuccess){
                    handleUploadSuccess(resultResponse);
                }else{
                    mPoLinkSyncStatus.setCurrentUploadEvent(null);
                }
            }
        });
    }

    /**
     * Returns false without sending when the status checks fail or the event DB returns null.
     * Otherwise it sends a request and returns true, even when the request carries no events and
     * only the drive id and revision.
     */
    public boolean sync(){
        if(!isAvailableSyncStatus()){
            return false;
        }

        PoRequestDriveSyncData requesSyncData = new PoRequestDriveSyncData();
        requesSyncData.driveId = PoDriveSyncAPI.getDriveId();
        requesSyncData.revision = PoDriveSyncAPI.getDriveLastRevision();

        // A null list aborts the sync. An empty list skips the event steps but still sends the
        // revision-only request.
        ArrayList<PoLinkReservedSyncItem> eventlist = mSyncEventDBManger.getLatestSyncEvents(SYNC_EVENT_REQUEST_MAX_COUNT);
        if(eventlist == null){
            return false;
        }else if(eventlist.size() > 0){
            // The sort must come first: checkStorageUsageForDirectUpload, isPossibleUploadStatus,
            // getUploadSyncEvent and getSyncEventList all read the state that sortPriority leaves
            // in mSyncEventPriority.
            mSyncEventPriority.sortPriority(eventlist);

            // Only warns the listener. Whether an upload is actually added is decided separately
            // on the next line.
            checkStorageUsageForDirectUpload();
            // At most one upload event is added per request. The one-slot rule in
            // isPossibleUploadStatus rejects a second upload while one is in progress.
            if(isPossibleUploadStatus()){
                requesSyncData = getUploadSyncEvent(requesSyncData);
            }

            ArrayList<PoLinkReservedSyncItem> sendEventlist = mSyncEventPriority.getSyncEventList();
            if(sendEventlist != null){
                // Ordinary events are sent only when the handler's reserved queue is empty. If
                // earlier events still await results, this request carries only the upload event,
                // if any, and the revision. Each sent item is queued so the handler can match
                // later results.
                if(mSyncEventHandler.isEmptyReservedSyncQueue()){
                    for(PoLinkReservedSyncItem item : sendEventlist){
                        PoSyncLogUtils.LOGD(TAG, "request sync event type : " + item.oSyncEvent.eventType + " path : " + item.oSyncEvent.path + "/" + item.oSyncEvent.name + " fileId : " + item.oSyncEvent.fileId);
                        requesSyncData.eventList.add(item.oSyncEvent);
                        mSyncEventHandler.addQueueReservedSyncItem(item);
                    }
                }
            }
        }

        PoLinkHttpInterface.getInstance().IHttpDriveSync(requesSyncData);
        return true;
    }

    /**
     * Takes the next prioritised upload and sends it the way its kind requires. Voice uploads go
     * through the VMemo API, and partial uploads resume through the partial task; neither is added
     * to the request. VMemo text uploads are added with modifyingOriginContent set, and every
     * other kind is added as is. In every case the item then becomes the current upload event.
     */
    private PoRequestDriveSyncData getUploadSyncEvent(PoRequestDriveSyncData requesSyncData){
        PoLinkReservedSyncItem item = mSyncEventPriority.getNextUploadEvent();
        if(item == null){
            return requesSyncData;
        }

        // handleUploadSuccess subtracts this start time from the finish time to log the total
        // upload duration.
        mPoLinkSyncStatus.setBeforeUploadTime(System.currentTimeMillis());

        if(item.isVMemoVoiceUploadEvent()){
            // The voice file's drive path comes from the database row of its parent text file, so
            // that row must exist.
            FmFileItem textfile = mPoLinkDBManager.getPoDriveFile(item.eventTargetFile.m_strParentFileId);
            item.eventTargetFile.m_strPoDrivePath = textfile.getAbsolutePath();
            boolean success = mPoVMemoDriveAPI.requestVoiceUpload(item.eventTargetFile);
            if(success && mOnVMemoUploadStatusListener != null){
                mOnVMemoUploadStatusListener.OnVMemoVoiceUploadStarted(item);
            }
        }else if(item.isVMemoTextUploadEvent()){
            // performUpload later copies this flag from the event into the upload request data.
            item.oSyncEvent.modifyingOriginContent = true;
            requesSyncData.eventList.add(item.oSyncEvent);
        }else if(item.isPartialUploadEvent()){
            // Resumes with the upload id saved on the event rather than starting over.
            mPartialUploadTask.resumePartialUpload(item, item.oSyncEvent.uploadId);
        }else{
            requesSyncData.eventList.add(item.oSyncEvent);
        }
        mPoLinkSyncStatus.setCurrentUploadEvent(item);
        PoSyncLogUtils.LOGD(TAG, "request sync event type : " + item.oSyncEvent.eventType + " path : " + item.oSyncEvent.path + "/" + item.oSyncEvent.name + " fileId : " + item.oSyncEvent.fileId);

        return requesSyncData;
    }

    /**
     * Checks run in this order: logged in, not locked, no sync API call already in progress, last
     * revision known, and drive id present.
     */
    private boolean isAvailableSyncStatus(){
        if(!PoLinkHttpInterface.getInstance().IHttpAccountIsLogin()) {
            return false;
        }else if(isDriveSyncLock()) {
            return false;
        }else if(PoLinkHttpInterface.getInstance().IHttpisSyncAPIProgress()) {
            return false;
        }else if(PoDriveSyncAPI.getDriveLastRevision() == -1){
            // An unknown revision of -1 triggers a fetch of the last revision and still returns
            // false. A later sync proceeds once the revision is known.
            PoLinkHttpInterface.getInstance().IHttpDriveGetLastRevision();
            return false;
        }else if(TextUtils.isEmpty(PoDriveSyncAPI.getDriveId())){
            return false;
        }
        return true;
    }

    /**
     * Pairs event i with file i, so sendFilelist must be at least as long as eventList. All
     * collected items are stored in the event DB before each one is handed to the handler. The
     * method returns true if any of those handler calls returned true, and every item is still
     * handled.
     */
    public boolean restoreSyncEvent(PoRequestDriveSyncData requestSyncData, List<FmFileItem> sendFilelist) {
        boolean ret = false;
        ArrayList<PoLinkReservedSyncItem> syncItems = new ArrayList<PoLinkReservedSyncItem>();

        for(int i = 0; i < requestSyncData.eventList.size(); i++){
            PoDriveSyncEvent event = requestSyncData.eventList.get(i);
            FmFileItem sendFileitem = sendFilelist.get(i);

            // For an update event on a file whose extension type is 51, the path is replaced with
            // the VMemo text cache path. The upload then reads that cached text file.
            if(event.isFileUpdateEvent() && sendFileitem.m_nExtType == 51){
                PoVMemoFormatData vmdata = mPoVMemoDriveAPI.getPoVMemoData(sendFilelist.get(i));
                if(vmdata.textCacheFilePath == null){
                    // Stops the whole loop, not just this event. For example, with three events
                    // where the second lacks a text cache, only the first is stored and handled.
                    break;
                }else{
                    sendFileitem.setAbsolutePath(vmdata.textCacheFilePath);
                }
            }else{
                if(event.partial){
                    // Cancels any partial upload already reserved for the same event before the
                    // new reservation is stored.
                    PoLinkReservedSyncItem duplicateitem = mSyncEventDBManger.getDuplicateSyncEvent(event);
                    if(duplicateitem != null){
                        mPartialUploadTask.requestCancelPartialUpload(duplicateitem);
                    }
                }
            }

            PoLinkReservedSyncItem item = new PoLinkReservedSyncItem(event, sendFileitem);
            syncItems.add(item);
            PoSyncLogUtils.LOGD(TAG, "insert sync event type : " + event.eventType + " path : " + event.path + "/" + event.name + " fileId : " + event.fileId);
        }

        mSyncEventDBManger.insertSyncEvents(syncItems);

        for(PoLinkReservedSyncItem item : syncItems){
            if(handleReservedEvent(item)){
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns true at the first DIRADD result and false for an empty list.
     */
    public boolean isContainAddFolderEvent(List<PoDriveResultSyncData.EventHandleResultResponse> eventHandleResultList){
        for(PoDriveResultSyncData.EventHandleResultResponse response : eventHandleResultList){
            if(response.eventType == PoHttpEnum.FileEventType.DIRADD){
                return true;
            }
        }
        return false;
    }

    public boolean isSyncEventReminded(){
        // Any non-zero count of remaining events, of any type, counts as reminded.
        if(mSyncEventDBManger.getSyncEventRemindCount() != 0){
            return true;
        }
        return false;
    }

    public boolean isLoadedPOLinkInDb(){
        return mPoLinkDBManager.isLoadedPOLinkInDb();
    }

    /**
     * Rejects the upload when content usage is exceeded, an upload is in progress, there is no
     * item, or the parent is not synced. Direct uploads are then blocked by the pause flag or the
     * Wi-Fi-only setting, while auto-sync uploads follow their own Wi-Fi rule and size rule. The
     * final storage check uses the size of the prioritised next upload.
     */
    private boolean isPossibleUploadStatus(PoLinkReservedSyncItem item){
        if(PoLinkUserInfo.getInstance().isContentUsageExceed()){
            return false;
        }else if(isUploading()){
            return false;
        }else if(item == null){
            return false;
        }else if(item.isParentNotSync()){
            return false;
        }

        // direct upload
        if(item.isDirectUpload()){
            if(mPoLinkSyncStatus.isPauseDirectUpload()){
                return false;
            }else if(PoLinkDriveUtil.isDirectUploadWiFiOnly(mContext) && !EditorUtil.isWiFiConnected(mContext)){
                return false;
            }
        }else{
            // auto sync
            if (PoLinkDriveUtil.isAutoSynchronizeWiFiOnly(mContext) && !EditorUtil.isWiFiConnected(mContext)) {
                return false;
            }else if(item.eventTargetFile.m_nSize > 100 * 1024 * 1024){
                if(isAllowUploadBigSize() || EditorUtil.isWiFiConnected(mContext)){

                }else {
                    return false;
                }
            }
        }

        return checkStorageUsageByUploadEvent();
    }

    /**
     * Relies on the state left by the last sortPriority call. A null next event yields false.
     */
    private boolean isPossibleUploadStatus(){
        PoLinkReservedSyncItem item = mSyncEventPriority.getNextUploadEvent();
        return isPossibleUploadStatus(item);
    }

    private boolean checkStorageUsageByUploadEvent(){
        boolean ret = true;
        PoLinkUserInfoData data = PoLinkUserInfo.getInstance().getUserData();
        // Worked example: capacity 10,000 and usage 9,000 leave 1,000 free. A 1,500-byte next
        // upload fails the check, while exactly 1,000 passes because the comparison is strictly
        // greater-than.
        long freeSpace = data.userCapacity - data.driveUsage;
        long uploadEventSize = mSyncEventPriority.getNextUploadSize();

        if(uploadEventSize > freeSpace){
            ret = false;
        }

        return ret;
    }

    private void checkStorageUsageForDirectUpload(){
        // Only a direct upload as the next event is checked, and the listener is only notified.
        // Blocking the upload is left to isPossibleUploadStatus.
        if(mSyncEventPriority.isNextUploadDirectUpload()){
            if(!checkStorageUsageByUploadEvent()){
                if(mOnUploadStatusListener != null){
                    mOnUploadStatusListener.OnStorageNotEnough();
                }
            }
        }
    }

    public void insertFullPoLinkFile(List<PoDriveResultFileListData.FileDataObject> filenamelist) {
        ArrayList<FmFileItem> insertList = new ArrayList<FmFileItem>();

        for(PoDriveResultFileListData.FileDataObject filename : filenamelist){
            FmFileItem file = PoLinkConvertUtils.convertFileDataObjectToFmFileItem(filename);
            if(!file.m_strPath.contains("PATH://team/")) {
                insertList.add(file);
            }
        }

        if(mPoLinkSyncStatus.isIsInitialSync()){
            // 첫 싱크시 ( DB삭제전 ) DB에서 임시 Id 가져오기
            ArrayList<FmFileItem> listsUnSychronizeFiles = mPoLinkDBManager.getUnSynchronizeFile();
            ArrayList<FmFileItem> listsRealId = new ArrayList<>();
            for(FmFileItem unSyncItem : listsUnSychronizeFiles){
                // Entries with an empty id are dropped. An id such as "1234" parses as positive
                // and is kept. A non-positive id such as "-2" is kept only if its cache file
                // exists.
                if(TextUtils.isEmpty(unSyncItem.m_strFileId) ) {
                  continue;
                } else if(PoLinkConvertUtils.convertStringToLong(unSyncItem.m_strFileId) > 0){
                    listsRealId.add(unSyncItem);
                }else{
                    // 캐시 파일이 있는 임시 Id 파일은 유지
                    if(PoLinkFileCacheUtil.getCacheFileInfo(unSyncItem).isFileCached()){
                        listsRealId.add(unSyncItem);
                    }
                }
            }

            mPoLinkDBManager.deleteAll();
            // Reserved sync events are also cleared on initial sync, whereas the non-initial
            // branch below leaves them in place.
            mSyncEventDBManger.deleteAll();
            mPoLinkSyncStatus.setIsInitialSync(false);
            mPoLinkDBManager.insertPoDriveFiles(insertList);

            // add file count not match callback.
            if(insertList.size() != mPoLinkDBManager.getTotalFileCount() - 1 ){
                SyncStatusData syncData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_FULL_SYNC_FILE_COUNT_NOT_MATCHED, null);
                syncData.reason = "server file list count : " + insertList.size() + " client file db count : "+ (mPoLinkDBManager.getTotalFileCount() - 1);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(syncData);
            }

            mPoLinkDBManager.insertPoDriveFiles(listsRealId);
        } else {
            // Every unsynchronised row is kept here without filtering, and it is reinserted after
            // the server list.
            ArrayList<FmFileItem> listsUnSychronizeFiles = mPoLinkDBManager.getUnSynchronizeFile();
            mPoLinkDBManager.deleteAll();
            mPoLinkDBManager.insertPoDriveFiles(insertList);
            mPoLinkDBManager.insertPoDriveFiles(listsUnSychronizeFiles);
        }
        POCloudPreferencesUtil.setAppPreferencesLong(mContext,"PO_LASTEST_DRIVE_FULL_SYNC_TIME",System.currentTimeMillis());
        mPoLinkDBManager.loadedPOLinkInDb(true);

        // request shared folder all file
        mSharedFolderSyncTask.requestSharedFolderFileList();
    }

    /**
     * Adds rows without clearing the database. When a file is given, it is placed before the
     * folder entries in the inserted list.
     */
    public void insertPoLinkFile(List<PoDriveResultFileListData.FileDataObject> foldernamelist, PoDriveResultFileListData.FileDataObject filename){
        ArrayList<FmFileItem> fileitems = new ArrayList<FmFileItem>();

        if(foldernamelist.size() > 0) {
            FmFileUtil.addPathDelemeter(PoLinkConvertUtils.convertFileDataObjectToFmFileItem(foldernamelist.get(0)).getAbsolutePath());
        }

        if(filename != null) {
            FmFileItem insertitem = PoLinkConvertUtils.convertFileDataObjectToFmFileItem(filename);
            fileitems.add(insertitem);
        }

        for(PoDriveResultFileListData.FileDataObject fileitem : foldernamelist){
            FmFileItem file = PoLinkConvertUtils.convertFileDataObjectToFmFileItem(fileitem);
            fileitems.add(file);
        }

        mPoLinkDBManager.insertPoDriveFiles(fileitems);
    }

    /**
     * Marks the clone unsynchronised and visible. Its path comes from m_strPoDrivePath when set;
     * otherwise it comes from the parent row's absolute path plus a delimiter, which requires the
     * parent row to exist. A plain insert is attempted when insert-or-replace reports false.
     */
    public void insertUnSychronizeFile(FmFileItem fileitem) {
        FmFileItem copyitem = fileitem.clone();

        copyitem.isSynchronized = false;
        copyitem.hide = false;
        if(TextUtils.isEmpty(copyitem.m_strPoDrivePath)){
            copyitem.m_strPath = FmFileUtil.addPathDelemeter(mPoLinkDBManager.getPoDriveFile(copyitem.m_strParentFileId).getAbsolutePath());
        }else{
            copyitem.m_strPath = copyitem.m_strPoDrivePath;
        }

        if(!mPoLinkDBManager.insertOrReplacePoDriveFile(copyitem)) {
            mPoLinkDBManager.insertPoDriveFile(copyitem);
        }
    }

    /**
     * Returns the value from storePoLinkCacheFile unchanged.
     */
    public int storeCacheFile(String fileId, int lastFileRevision, String srcPath, String fileName, boolean isDirectUploadFile) {
        return PoLinkFileUtil.storePoLinkCacheFile(fileId, lastFileRevision,srcPath, fileName, isDirectUploadFile);
    }

    /**
     * Requires a current upload event, since its event and target file are read without a null
     * check. The new row is built from the server response and keeps metadata from the original
     * row when one exists. The result is cached and reported, the slot is cleared, and sync runs
     * again to start the next queued upload.
     */
    public void handleUploadSuccess(PoDriveResultSyncData.EventHandleResultResponse resultResponse){
        // file info
        FmFileItem uploadFileInfo = PoLinkConvertUtils.convertSyncDataObjectToFmFileItem(resultResponse);
        PoLinkReservedSyncItem uploadItem = mPoLinkSyncStatus.getCurrentUploadEvent();

        mSyncEventDBManger.deleteReserveSyncEvent(uploadItem.oSyncEvent);

        // request the original file info again when the uploaded file got a different file id
        if(uploadItem.oSyncEvent.isFileUpdateEvent()){
            // Example: updating file id "100" returns a response with id "205". Info for "100" is
            // then requested again so the original entry can be refreshed.
            if(!uploadFileInfo.m_strFileId.equals(uploadItem.oSyncEvent.fileId)){
                moPoLinkAPI.getFileInfo(uploadItem.oSyncEvent.fileId);
            }
        }

        //org file info
        FmFileItem orgFileinfo = mPoLinkDBManager.getPoDriveFile(uploadItem.eventTargetFile.m_strFileId);
        // Direct uploads, or uploads with no original row, take their path from the new parent.
        // Otherwise the original row is removed and its access time, sharing, path and starred
        // fields carry over to the new row.
        if(uploadItem.isDirectUpload() || orgFileinfo == null){
            uploadFileInfo.m_strPath = FmFileUtil.addPathDelemeter(mPoLinkDBManager.getPoDriveFile(uploadFileInfo.m_strParentFileId).getAbsolutePath());
        }else{
            mPoLinkDBManager.deleteFile(uploadItem.eventTargetFile.m_strFileId);
            uploadFileInfo.lastAccessTime = orgFileinfo.lastAccessTime;
            uploadFileInfo.shared = orgFileinfo.shared;
            uploadFileInfo.m_strPath = orgFileinfo.m_strPath;
            uploadFileInfo.shouldSyncStarredTime = orgFileinfo.shouldSyncStarredTime;
            uploadFileInfo.starredTime = orgFileinfo.starredTime;
        }

        if(!mPoLinkDBManager.insertOrReplacePoDriveFile(uploadFileInfo)){
            mPoLinkDBManager.insertPoDriveFile(uploadFileInfo);
        }

        long totaluploadtime = System.currentTimeMillis() - mPoLinkSyncStatus.getBeforeUploadTime();
        PoSyncLogUtils.LOGD(TAG, "upload total time : "+ totaluploadtime);

        // cache data
        cacheUploadSuccessFile(uploadItem, resultResponse);

        // set to upload status
        if(mOnUploadStatusListener != null){
            mOnUploadStatusListener.OnUploadSuccess(uploadItem, uploadFileInfo);
            if(uploadItem.isConflictUploadEvent()){
                mOnUploadStatusListener.OnUploadConflict(uploadFileInfo);
            }
        }

        PoSyncLogUtils.LOGD(TAG, "success upload type : " + uploadItem.oSyncEvent.eventType + " path : " + uploadItem.oSyncEvent.path + "/" + uploadItem.oSyncEvent.name + " fileId : " + uploadItem.oSyncEvent.fileId);
        // Cleared before sync, because isPossibleUploadStatus refuses to add an upload while this
        // slot is set.
        mPoLinkSyncStatus.setCurrentUploadEvent(null);
        sync();
    }

    /**
     * Stores a document-body cache whenever the response includes one. Then exactly one storage
     * path runs for the upload kind: partial, voice, VMemo text, or ordinary file.
     */
    private void cacheUploadSuccessFile(PoLinkReservedSyncItem uploadItem, PoDriveResultSyncData.EventHandleResultResponse resultResponse){
        FmFileItem fileItem = PoLinkConvertUtils.convertSyncDataObjectToFmFileItem(resultResponse);
        // store Po Format file
        if(!TextUtils.isEmpty(resultResponse.polarisDocumentBody)){
            PoLinkFileUtil.storePoFormatCacheFile(fileItem.m_strFileId, fileItem.lastFileRevision, fileItem.getFullFileName(), resultResponse.polarisDocumentBody);
        }

        boolean isDirectUploadFile = uploadItem.isDirectUpload();
        FmFileItem uploadTargetFile = uploadItem.eventTargetFile;

        if(uploadItem.isPartialUploadEvent()){
            mPartialUploadTask.handleFinalizePartialUploadResult(fileItem);
        }else{
            // store archive file
            if(uploadItem.isVMemoVoiceUploadEvent()){
                PoLinkFileUtil.storeVMemoVoiceFile(mPoVMemoDriveAPI, resultResponse.voiceId, uploadTargetFile.getAbsolutePath());
            }else if(uploadItem.isVMemoTextUploadEvent()){
                // VMemo text uploads copy the cache of the previous revision. For example, a
                // response at lastFileRevision 5 copies from the revision-4 cache path to a
                // revision-5 entry.
                PoLinkFileUtil.storePoLinkCacheFile(fileItem.m_strFileId,fileItem.lastFileRevision, PoLinkFileCacheUtil.getCacheFilePath(fileItem.m_strFileId, fileItem.lastFileRevision - 1, fileItem.getFullFileName()),
                        fileItem.getFullFileName(), isDirectUploadFile);
            }else{
                PoLinkFileUtil.storePoLinkCacheFile(fileItem.m_strFileId,fileItem.lastFileRevision, uploadTargetFile.getAbsolutePath(),
                        fileItem.getFullFileName(), isDirectUploadFile);
            }
        }
    }

    /**
     * Updates the existing row, or the passed item itself when no row exists. It repoints the path
     * under the parent when the parent row is found, copies server fields across, and marks the
     * row synchronised.
     */
    public void updateFileInfo(FmFileItem fileitem){
        String strFileId = fileitem.m_strFileId;
        FmFileItem updateitem = mPoLinkDBManager.getPoDriveFile(strFileId);

        if(updateitem == null){
            updateitem = fileitem;
        }
        FmFileItem parent = mPoLinkDBManager.getPoDriveFile(fileitem.m_strParentFileId);
        if(parent != null){
            updateitem.m_strPath = FmFileUtil.addPathDelemeter(parent.getAbsolutePath());
        }
        updateitem.isSynchronized = true;
        updateitem.lastRevision = fileitem.lastRevision;
        updateitem.lastFileRevision = fileitem.lastFileRevision;
        updateitem.m_strParentFileId = fileitem.m_strParentFileId;
        updateitem.m_nUpdateTime = fileitem.m_nUpdateTime;
        updateitem.m_nSize = fileitem.m_nSize;
        updateitem.m_strName = fileitem.m_strName;
        updateitem.lastAccessTime = fileitem.lastAccessTime;
        updateitem.taskId = fileitem.taskId;
        updateitem.lastModifiedRevision = fileitem.lastModifiedRevision;
        updateitem.shared = fileitem.shared;
        updateitem.isSynchronized = true;
        updateitem.lastFileRevision = fileitem.lastFileRevision;
        updateitem.md5 = fileitem.md5;
        mPoLinkDBManager.insertPoDriveFile(updateitem);
    }

    public void updateFileMD5(String fileId, String checkSum){
        FmFileItem updateitem = mPoLinkDBManager.getPoDriveFile(fileId);
        // Does nothing for a file id that is not in the database.
        if(updateitem == null){
            return;
        }
        updateitem.md5 = checkSum;
        mPoLinkDBManager.insertPoDriveFile(updateitem);
    }

    /**
     * Clears the slot whether or not an upload was current. A server cancel is sent only for ids
     * that parse as positive: "88" sends a cancel with the event's revision, while "-3" sends
     * none.
     */
    public void onSyncUploadFail() {
        PoLinkReservedSyncItem currentUploadEvent = mPoLinkSyncStatus.getCurrentUploadEvent();

        if (currentUploadEvent != null) {
            PoSyncLogUtils.LOGD(TAG, "onSyncUploadFail() current event type : " + currentUploadEvent.oSyncEvent.eventType + " path : " + currentUploadEvent.oSyncEvent.path + "/" + currentUploadEvent.oSyncEvent.name + " fileId : " + currentUploadEvent.oSyncEvent.fileId);
            PoRequestDriveUploadData uploadData = new PoRequestDriveUploadData();
            uploadData.fileId = currentUploadEvent.oSyncEvent.fileId;
            uploadData.revision = currentUploadEvent.oSyncEvent.revision;

            if(PoLinkConvertUtils.convertStringToLong(uploadData.fileId) > 0) {
                PoLinkHttpInterface.getInstance().IHttpDriveFileUploadCancel(uploadData);
            }
        }

        mPoLinkSyncStatus.setCurrentUploadEvent(null);
    }

    /******************************************************
     * Client Common Methods
     ******************************************************/

    public void clearSyncEvent() {
        // Emptying the handler's queue lets the next sync add ordinary events again, since sync
        // adds them only to an empty queue.
        mSyncEventHandler.clearReservedSyncQueue();
    }

    public boolean isUploading(){
        return mPoLinkSyncStatus.getCurrentUploadEvent() != null;
    }

    /**
     * Returns false when nothing is uploading and for any event type other than FILEADD or UPDATE.
     * FILEADD matches on parent id, name and size, while UPDATE matches on parent id and name
     * only. The incoming event's parentId must be non-null.
     */
    public boolean checkUploadDuplication(PoDriveSyncEvent event){
        if(!isUploading()){
            return false;
        }

        boolean ret = false;
        PoLinkReservedSyncItem current = mPoLinkSyncStatus.getCurrentUploadEvent();

        if(event.eventType == PoHttpEnum.FileEventType.FILEADD){
            if(event.parentId.equals(current.oSyncEvent.parentId) && event.name.equals(current.oSyncEvent.name)
                    && event.size == current.oSyncEvent.size){
                ret = true;
            }
        }else if(event.eventType == PoHttpEnum.FileEventType.UPDATE){
            if(event.parentId.equals(current.oSyncEvent.parentId) && event.name.equals(current.oSyncEvent.name)){
                ret = true;
            }
        }

        return ret;
    }

    /**
     * With no pending uploads the status is NONE. Otherwise it is UPLOADING while the slot is set,
     * or WAITING when the next prioritised upload is blocked. It returns NONE when an upload is
     * pending but allowed.
     */
    public FmOperationUploadStatus getUploadStatus() {
        if(getUploadFileRemindCount() == 0){
            return FmOperationUploadStatus.UPLOAD_STATUS_NONE;
        }else if(isUploading()){
            return FmOperationUploadStatus.UPLOAD_STATUS_UPLOADING;
        }else if(!isPossibleUploadStatus()){
            return FmOperationUploadStatus.UPLOAD_STATUS_UPLOAD_WATING;
        }else{
            return FmOperationUploadStatus.UPLOAD_STATUS_NONE;
        }
    }

    public int getUploadFileRemindCount() {
        return mSyncEventDBManger.getUploadSyncEventRemindCount();
    }

    public int getDirectUploadRemindCount(){
        return mSyncEventDBManger.getDirectUploadSyncEventRemindCount();
    }

    public void pauseDirectUpload(){
        mPoLinkSyncStatus.setPauseDirectUpload(true);
    }

    public void resumeDirectUpload(){
        mPoLinkSyncStatus.setPauseDirectUpload(false);
    }

    public boolean isPauseDirectUpload(){
        return mPoLinkSyncStatus.isPauseDirectUpload();
    }

    public void addDeleteList(String fileId){
        mSyncEventHandler.addDeleteList(fileId);
    }

    public long getFileTotalSize(){
        return mPoLinkDBManager.getPoLinkFileTotalSize();
    }

    public String generateUnSychronzieFileId(){
        // Temporary ids count downward from the last unsynchronised row. A last id of "-4" yields
        // "-5", and no such row yields "-1".
        FmFileItem item = mPoLinkDBManager.getLastUnSynchronizeFile();
        if(item == null){
            return Long.toString(-1);
        }else{
            return Long.toString(Long.valueOf(item.m_strFileId).longValue() - 1);
        }
    }

    public void deleteUnSychronizeFile(FmFileItem file){
        // Partial-upload events are read before deleteSyncEvent removes them, so their partial
        // uploads can be cancelled first.
        mPoLinkDBManager.deleteFile(file.m_strFileId);
        ArrayList<PoLinkReservedSyncItem> syncitems = mSyncEventDBManger.getSyncEventsByFileId(file.m_strFileId);

        for(PoLinkReservedSyncItem item : syncitems){
          if(item.isPartialUploadEvent()){
            mPartialUploadTask.requestCancelPartialUpload(item);
          }
        }

        mSyncEventDBManger.deleteSyncEvent(file.m_strFileId);

        PoLinkReservedSyncItem currentEvent = mPoLinkSyncStatus.getCurrentUploadEvent();
        if(currentEvent == null){
          return;
        }

        if(currentEvent.oSyncEvent.fileId.equals(file.m_strFileId)){
            // cancelUpload only sends an HTTP cancel and leaves the upload slot as it is.
            cancelUpload();
        }
    }

    /**
     * The file row is removed only when isDeleteUploadFile is false. The reserved event is removed
     * in both cases.
     */
    public void handleInvalidateUploadEvent(PoLinkReservedSyncItem item, boolean isDeleteUploadFile){
        mSyncEventDBManger.deleteReserveSyncEvent(item.oSyncEvent);

        if(!isDeleteUploadFile){
            mPoLinkDBManager.deleteFile(item.eventTargetFile.m_strFileId);
        }
    }

    /**
     * Compares the server md5 with the local target file's md5, so the local md5 must be non-null.
     * A mismatch, or no current upload, goes through onSyncUploadFail and returns false. A match
     * removes the event and old row, clears the slot, and stores the server's file info.
     */
    public boolean handleUploadFileCheckSum(PoDriveResultData data) {
        String checkSum = data.file.md5;
        PoLinkReservedSyncItem uploadItem =  mPoLinkSyncStatus.getCurrentUploadEvent();

        if(uploadItem == null || !uploadItem.eventTargetFile.md5.equals(checkSum)){
            onSyncUploadFail();
            return false;
        }else{
            mSyncEventDBManger.deleteReserveSyncEvent(uploadItem.oSyncEvent);
            mPoLinkDBManager.deleteFile(uploadItem.eventTargetFile.m_strFileId);
            mPoLinkSyncStatus.setCurrentUploadEvent(null);
            updateFileInfo(PoLinkConvertUtils.convertFileDataObjectToFmFileItem(data.file));
            return true;
        }
    }

    public void cancelUpload(){
        // Sends a cancel only when the slot is set. Clearing the slot is left to the failure path.
        if(isUploading()){
            PoLinkHttpInterface.getInstance().IHttpUploadCancel();
        }
    }

    public PoLinkReservedSyncItem getCurrentUploadEvent(){
        return mPoLinkSyncStatus.getCurrentUploadEvent();
    }

    /**
     * The handler's return value is passed through unchanged. The result code is also reported to
     * the error handler, but only when the app is in the foreground.
     */
    public boolean handleSyncResultEvent(PoDriveResultSyncData.EventHandleResultResponse resultevent){
        boolean isResponseAdd = mSyncEventHandler.handleSyncResultEvent(resultevent);
        if(PoLinkLifecycleListener.IsAppForeground) {
            Activity foregroundActivity = CommonContext.getLifecycleListener().getCurrentActivity();
            PoLinkResponseErrorHandler.getInstance().handleResponseError(foregroundActivity, resultevent.resultCode);
        }
        return isResponseAdd;
    }

    public boolean handleSyncEvent(PoDriveSyncEvent event){
        return mSyncEventHandler.handleSyncEvent(event);
    }

    private boolean handleReservedEvent(PoLinkReservedSyncItem item){
        return mSyncEventHandler.handleReservedEvent(item);
    }

    public void handleViolationSyncEvent(){
        mSyncEventHandler.handleViolationSyncEvent();
    }

    public void requestSharedFolderSync(){
        // Fetches the full shared-folder list until it has been synchronised once, and does
        // incremental shared-folder syncs after that.
        if(!mSharedFolderSyncTask.isSyncronizedSharedFolderList()){
            mSharedFolderSyncTask.requestSharedFolderFileList();
        }else{
            mSharedFolderSyncTask.requestSharedFolderSync();
        }
    }

    /**
     * Adds into property recursively, so the caller should start with zeroed counts. Hidden items
     * are skipped. Example: a folder holding two shown files of 10 and 20 bytes plus one hidden
     * file adds 1 folder, 2 files and 30 bytes.
     */
    public void getProperty(ArrayList<FmFileItem> fileList, PoLinkFileProperty property) {
        PoLinkDBManager manager = PoLinkDBManager.getInstance(mContext);

        for(FmFileItem file : fileList){
          if(file.hide){
            continue;
          }

            if(file.m_bIsFolder) {
                ArrayList<FmFileItem> childItems = null;

            // Shared folders list the children of the folder named by referenceId. Children of
            // shared folders are looked up by parent path plus name, and ordinary folders by their
            // own path.
            if(file.isSharedFolder()){
                FmFileItem folderItem = manager.getPoDriveFile(file.referenceId);
                childItems = manager.getPoDriveFiles(folderItem.getAbsolutePath());
            }else if(file.isSharedFolderChildItem()){
                FmFileItem parentItem = manager.getPoDriveFile(file.m_strParentFileId);
                childItems = manager.getPoDriveFiles(FmFileUtil.addPathDelemeter(parentItem.getAbsolutePath()) + file.m_strName);
            }else{
                childItems = manager.getPoDriveFiles(file.getAbsolutePath());
            }
                property.foldercount += 1;
                getProperty(childItems, property);
            }
            else {
                if(FmFileUtil.isShownFileType(FmFileTypeMap.getFileType(file.m_strExt))){
                    property.filecount += 1;
                    property.totalsize += file.m_nSize;
                }
            }
        }
    }

    public void getTotalFileProperty(PoLinkFileProperty property){
        // The boolean selects files (false) or folders (true).
        property.filecount = mPoLinkDBManager.getTotalFileCount(false);
        property.foldercount = mPoLinkDBManager.getTotalFileCount(true);
    }

    public int getSynchronizeFileCount(){
        return mPoLinkDBManager.getSyncFileCount();
    }

    public void cancelDirectUploadEvent(){
        mSyncEventDBManger.deleteDirectUploadSyncEvent();
    }

    /******************************************************
     * Partial Upload
     ******************************************************/
    public void handlePartialUpload(PoDriveResultPartialUploadData data) {
    	// Hands the partial upload task the current upload event along with the server's partial
    	// result.
    	mPartialUploadTask.handlePartialUploadResult(mPoLinkSyncStatus.getCurrentUploadEvent(), data);
    }

    // big size upload
    public void setIsAllowUploadBigSize(boolean enable){
        // Read by isPossibleUploadStatus for auto-sync files over 100 MB; it defaults to false.
        POCloudPreferencesUtil.setAppPreferencesBool(mContext, "PO_LINK_IS_ALLOW_UPLOAD_BIG_SIZE", enable);
    }

    public boolean isAllowUploadBigSize(){
        return POCloudPreferencesUtil.getAppPreferencesBool(mContext, "PO_LINK_IS_ALLOW_UPLOAD_BIG_SIZE", false);
    }

    public boolean hasUploadBigSizeFile(){
        return mPoLinkDBManager.hasUnSyncBigSizeFile();
    }

    public void clearUploadEventStatus(){
        // Clears the slot without sending a server cancel, unlike onSyncUploadFail.
        mPoLinkSyncStatus.setCurrentUploadEvent(null);
    }


    /******************************************************
     * Sync Event Triggers
     ******************************************************/
    class PoDriveSyncTrigger {
        /**
         * Acts on the current upload event, which must be set. A non-partial upload writes the
         * server file id and revision into the event, so onSyncUploadFail later cancels with those
         * values, and then sends the file with the progress handler. A partial upload goes to the
         * partial task instead. Both paths notify OnUploadStarted.
         */
        void performUpload(String eventType, String fileId, int revision, boolean partial) {
            PoLinkReservedSyncItem uploadItem = mPoLinkSyncStatus.getCurrentUploadEvent();

            if (!partial) {
                PoRequestDriveUploadData uploaddata = new PoRequestDriveUploadData();
                uploadItem.oSyncEvent.fileId = fileId;
                uploadItem.oSyncEvent.revision = revision;
                uploaddata.eventId = "1";
                uploaddata.fileId = fileId;
                uploaddata.revision = revision;
                uploaddata.filePath = uploadItem.eventTargetFile.getAbsolutePath();
                uploaddata.needUpdatePush = uploadItem.oSyncEvent.needUpdatePush;
                uploaddata.inflowRoute = uploadItem.oSyncEvent.inflowRoute;
                // A missing md5 is sent as an empty string.
                uploaddata.md5 = TextUtils.isEmpty(uploadItem.eventTargetFile.md5) ? "" : uploadItem.eventTargetFile.md5;
                uploaddata.modifyingOriginContent = uploadItem.oSyncEvent.modifyingOriginContent;
                PoLinkHttpInterface.getInstance().IHttpDriveFileUpload(uploaddata, mUploadHandler);
            } else {
                uploadItem = mPoLinkSyncStatus.getCurrentUploadEvent();
                mPartialUploadTask.performPartialUpload(uploadItem, eventType, fileId, revision);
            }

            if (mOnUploadStatusListener != null) {
                mOnUploadStatusListener.OnUploadStarted(uploadItem);
            }
        }

        /**
         * Uploads the local file as a new copy under a different name. If the rename fails,
         * nothing else changes and the slot stays set. On success, the original row is marked
         * synchronised and refreshed, its reserved event is dropped, and the renamed copy is
         * uploaded by conflict under the same parent.
         */
        void performRevisionConflictUpload(String inputfilename) {
            PoLinkReservedSyncItem uploadItem = mPoLinkSyncStatus.getCurrentUploadEvent();
            FmFileItem originItem = uploadItem.eventTargetFile.clone();

            String newValidname = FmFileUtil.getFilenameWithoutExt(inputfilename);
            int maxlength = 76;
            // Example: an 80-character base name keeps its first 76 characters, then "." and the
            // original extension.
            if (newValidname.length() > maxlength) {
                newValidname = newValidname.substring(0, maxlength);
            }

            if (FmFileUtil.rename(mContext, originItem.getPath(), originItem.getFullFileName(), newValidname + "." + originItem.getFileExtName())) {
                FmFileItem parentfileitem = mPoLinkDBManager.getPoDriveFile(originItem.m_strParentFileId);
                FmFileItem resultfolder = mPoLinkDBManager.getPoDriveFile(originItem.m_strFileId);
                resultfolder.m_strPath = FmFileUtil.addPathDelemeter(parentfileitem.getAbsolutePath());
                resultfolder.isSynchronized = true;
                mPoLinkDBManager.insertPoDriveFile(resultfolder);

                if(moPoLinkAPI != null) {
                    moPoLinkAPI.getFileInfo(originItem.m_strFileId);
                }

                mSyncEventDBManger.deleteReserveSyncEvent(uploadItem.oSyncEvent);

                // The copy carries the new name with an empty id and zero revisions, and takes its
                // access time from the original row.
                originItem.m_strName = newValidname;
                originItem.m_strFileId = "";
                originItem.lastFileRevision = 0;
                originItem.lastRevision = 0;
                originItem.lastAccessTime = resultfolder.lastAccessTime;
                mPoLinkSyncStatus.setCurrentUploadEvent(null);

                ArrayList<FmFileItem> addlist = new ArrayList<FmFileItem> ();
                addlist.add(originItem);

                if(moPoLinkAPI != null) {
                    moPoLinkAPI.uploadByConflict(parentfileitem, addlist);
                }
            }
        }

        /**
         * Handles at most one item: the first file-upload event in the list. If that file is the
         * one currently uploading, it returns without changes. Otherwise its event is dropped and
         * a copy with a cleared id is uploaded by conflict; the loop then stops.
         */
        void performPoFormatReplaceConflict(ArrayList<PoLinkReservedSyncItem> samefileitems) {
            for(PoLinkReservedSyncItem item : samefileitems){
                if(!item.isFileUploadEvent()){
                    continue;
                }else if(mPoLinkSyncStatus.getCurrentUploadEvent() != null
                        && mPoLinkSyncStatus.getCurrentUploadEvent().oSyncEvent.fileId.equals(item.oSyncEvent.fileId)){
                    return;
                }

                mSyncEventDBManger.deleteReserveSyncEvent(item.oSyncEvent);
                FmFileItem originItem = item.eventTargetFile.clone();

                FmFileItem parentfileitem = mPoLinkDBManager.getPoDriveFile(originItem.m_strParentFileId);
                FmFileItem orgfolder = mPoLinkDBManager.getPoDriveFile(originItem.m_strFileId);
                originItem.m_strFileId = "";
                originItem.lastFileRevision = 0;
                originItem.lastRevision = 0;
                originItem.lastAccessTime = orgfolder.lastAccessTime;

                ArrayList<FmFileItem> addlist = new ArrayList<FmFileItem> ();
                addlist.add(originItem);

                if(moPoLinkAPI != null) {
                    moPoLinkAPI.uploadByConflict(parentfileitem, addlist);
                }
                break;
            }
        }
    }
}
