/*
 * Relays drive file-version operations, namely listing a file's revision history, restoring a
 * revision, downloading a revision and opening a downloaded one, between the UI and the PoLink
 * drive sync API obtained from FmOperationAPIFactory. Requests are forwarded straight to that API,
 * and its results come back through the OnDriveFile* listener methods, which pass them to a single
 * registered FileVersionCallBack. registerFileVersionCallBack must run before results can arrive,
 * because it is what installs this object as the API's listener. Downloaded revisions live in a
 * local cache keyed by file id, revision and name; history entries are flagged as downloaded from
 * that cache, and only cached revisions can be opened.
 */
package com.privenex.filemanager.polink.fileversion;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileTypeMap;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.PoCacheFileInfo;
import com.privenex.filemanager.driveapi.sync.IPoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.filemanager.polink.fileversion.PoFileHistoryData.HistoryData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultDownloadData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileHistoryData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultRestoreRevision;

public class PoDriveFileVersionMgr implements PoDriveSyncAPI.OnDriveFileVersionResultListener{
    private Context mContext;
    /**
     * Lazily created singleton that keeps the Context from the first getInstance call.
     */
    private static PoDriveFileVersionMgr mFileSearchMgr;
    private IPoDriveSyncAPI mDriveSyncApi = null;
    private FileVersionCallBack mFileVersionCallBack = null;

    private PoDriveFileVersionMgr(Context context) {
        mContext = context;
        // The cast assumes the PoLink operation API implements IPoDriveSyncAPI, since every
        // request and listener call goes through it.
        mDriveSyncApi = (IPoDriveSyncAPI) FmOperationAPIFactory.getOperationAPI(mContext, FmOperationApiType.PoLink);
    }

    public static PoDriveFileVersionMgr getInstance(Context context) {
        if (null == mFileSearchMgr) {
            mFileSearchMgr = new PoDriveFileVersionMgr(context);
        }
        return mFileSearchMgr;
    }

    /**
     * Only one callback is held; registering again replaces the earlier one.
     */
    public void registerFileVersionCallBack(FileVersionCallBack cb){
        mFileVersionCallBack = cb;
        mDriveSyncApi.setOnDriveFileVersionResultListener(this);
    }

    /**
     * The API listener is cleared before the callback so result events stop reaching this object.
     */
    public void unregisterFileVersionCallBack(){
        mDriveSyncApi.setOnDriveFileVersionResultListener(null);
        mFileVersionCallBack = null;
    }

    public void requestFileHistory(String fileId_or_polink_path){
        mDriveSyncApi.requestFileHistory(fileId_or_polink_path);
    }

    public void requestFileRestoreRevision(String fileId_or_path_polink, int revisionNo, int route){
        mDriveSyncApi.requestFileRestoreRevision(fileId_or_path_polink, revisionNo, route);
    }

    /**
     * The download target is the cache path built from the id, revision, name and size, so later
     * cache lookups by the same id, revision and name can find it.
     */
    public void requestFileDownload(String fileID_or_polink_path, HistoryData historyData){
        PoCacheFileInfo cacheFileInfo = PoLinkFileCacheUtil.getCacheFileInfo(fileID_or_polink_path, historyData.fileRevision, historyData.fullName, historyData.size);
        mDriveSyncApi.downloadV2(fileID_or_polink_path, historyData.fileRevision, cacheFileInfo.getAbsoluteCachePath());
    }

    public void requestFileDownloadCancel(){
        mDriveSyncApi.cancel();
    }

    /**
     * Returns 0 in every case; when the revision is not cached nothing is opened.
     */
    public int requestFileExcute(FmFileItem item, HistoryData historyData){
        PoCacheFileInfo cacheFileInfo = PoLinkFileCacheUtil.getCacheFileInfo(item.getFileId(), historyData.fileRevision, historyData.fullName, 0L);

        if(!cacheFileInfo.isFileCached()){
            return 0;
        }

        final String path = cacheFileInfo.getAbsoluteCachePath();

        int type = FmFileTypeMap.getFileType(FmFileUtil.getFileExtString(path));
        // Opens the cached copy as a version preview, tagged with the item's PoLink path and the
        // POLINK storage category.
        FmFileExecutor fe = new FmFileExecutor.Builder(mContext, path, type)
                .setPoDrivePath( PoLinkConvertUtils.convertToPoLinkPath(mContext, item.getAbsolutePath()))
                .setOpenCategoryType(FmStorageType.POLINK)
                .setIsVersionPreviewFile(true)
                .create();

        fe.excute();
        return 0;
    }

    private PoFileHistoryData manufactFileHistoryData(PoDriveResultFileHistoryData result){
        PoFileHistoryData historyData = PoLinkConvertUtils.convertResultFileHistoryToPoFileHistoryData(result);
        checkCachedHistoryData(historyData);

        return historyData;
    }

    /**
     * Sets each entry's isDownload flag from whether a cached file exists for that file id,
     * revision and name, with size passed as 0.
     */
    public void checkCachedHistoryData(PoFileHistoryData fileHistoryData){
        String fileId_or_polink_path = fileHistoryData.fileId;
        for(HistoryData historyData : fileHistoryData.historyList){
            PoCacheFileInfo cacheFileInfo = PoLinkFileCacheUtil.getCacheFileInfo(fileId_or_polink_path, historyData.fileRevision, historyData.fullName, 0L);
            historyData.isDownload = cacheFileInfo.isFileCached();
        }
    }

    @Override
    public void OnDriveFileHistoryResult(PoDriveResultFileHistoryData result, boolean nOK) {
        if(nOK){
            PoFileHistoryData historyData = manufactFileHistoryData(result);
            if(mFileVersionCallBack != null)
                mFileVersionCallBack.OnFileVersionListUpdate(historyData);
        }else{
            if(mFileVersionCallBack != null)
                mFileVersionCallBack.onFileVersionHistoryFail();
        }
    }

    @Override
    public void OnDriveFileHistoryDownloadResult(String strLocalFilePath, PoDriveResultDownloadData result) {
        // A null result or a non-zero result code is reported to OnDownload with false.
        if (result == null || result.resultCode != 0) {
            if(mFileVersionCallBack != null)
                mFileVersionCallBack.OnDownload(false, strLocalFilePath);
            return;
        }

        // Reached only when resultCode is 0, so this always reports success.
        if(result.resultCode == 0){
            if(mFileVersionCallBack != null)
                mFileVersionCallBack.OnDownload(true, strLocalFilePath);
        }
    }

    @Override
    public void OnDriveFileVersionRestoreResult(PoDriveResultRestoreRevision result, boolean nOK) {
        if(nOK){
            if(mFileVersionCallBack != null)
                mFileVersionCallBack.onFileRevisionRestoreSuccess(PoLinkConvertUtils.convertFileDataObjectToFmFileItem(result.file));
        }else{
            if(mFileVersionCallBack != null)
                mFileVersionCallBack.onFileRevisionRestoreFail();
        }
    }

    /**
     * Receives results for one registered listener; history success, history failure, restore
     * success and restore failure each have their own method, while downloads report success or
     * failure through one boolean.
     */
    public interface FileVersionCallBack{
        public void OnFileVersionListUpdate(PoFileHistoryData data);
        public void onFileVersionHistoryFail();
        public void onFileRevisionRestoreSuccess(FmFileItem file);
        public void onFileRevisionRestoreFail();
        public void OnDownload(boolean result, String path);
    }
}
