/*
 * Ties local reading of a cached voice memo file to the voice memo HTTP requests, and passes each
 * HTTP result on to whichever listener is registered for it. Download requests first parse the
 * cached copy through PoVMemoFormatExecutor to get a voice id, which picks the cache folder the
 * download is written into. A status check remembers the file it was asked about, so the status
 * result, which carries only a code, can be handed back with that file. Results flow from
 * PoVMemoHttpAPI into this singleton's callback methods, then out to the listeners.
 */
package com.privenex.filemanager.driveapi.vmemo;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.vmemo.format.PoVMemoFormatExecutor;
import com.privenex.filemanager.driveapi.vmemo.http.PoVMemoHttpAPI;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;

public class PoVMemoDriveAPI implements PoVMemoHttpAPI.OnPoVMemoHttpCallBack {
    
    /**
     * Holds the item from the latest requestGetVMemoStatus so onVMemoStatusResult can pair the
     * bare status code with a file; a second request before the result arrives replaces it, and it
     * is set back to null after each status result.
     */
    private FmFileItem mCurrentStatusCheckFile;
    
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static volatile PoVMemoDriveAPI mPoVMemoDriveAPI;

    private PoVMemoFormatExecutor mPoVMemoFormatExecutor;
    private PoVMemoHttpAPI mPoVMemoHttpAPI;
    
    /**
     * Each listener field is one slot: setting a new listener replaces the previous one, and while
     * a slot is null the matching events are dropped.
     */
    private OnPoVMemoStatusListener mOnPoVMemoListener;
    private OnPoVMemoDownloadListener mOnPoVMemoDownloadListener;
    private OnPoVMemoUploadListener mOnPoVMemoUploadListener;
    
    public static PoVMemoDriveAPI getInstance() {
        if (mPoVMemoDriveAPI == null) {
            mPoVMemoDriveAPI = new PoVMemoDriveAPI();
        }
        return mPoVMemoDriveAPI;
    }

    /**
     * Registering this object as the HTTP callback is what routes every HTTP result through the
     * forwarding methods below.
     */
    private PoVMemoDriveAPI() {
        mPoVMemoFormatExecutor = new PoVMemoFormatExecutor();
        mPoVMemoHttpAPI = new PoVMemoHttpAPI();
        mPoVMemoHttpAPI.setOnPoVMemoHttpCallBack(this);
    }
    
    public void setOnPoVMemoStatusListener(OnPoVMemoStatusListener OnPoVMemoListener) {
        this.mOnPoVMemoListener = OnPoVMemoListener;
    }
    
    public void setOnPoVMemoDownloadListener(OnPoVMemoDownloadListener OnPoVMemoDownloadListener) {
        this.mOnPoVMemoDownloadListener = OnPoVMemoDownloadListener;
    }
    
    public void setOnPoVMemoUploadListener(OnPoVMemoUploadListener OnPoVMemoUploadListener) {
        this.mOnPoVMemoUploadListener = OnPoVMemoUploadListener;
    }
    
    /**
     * Goes straight to the HTTP layer with no format check; the returned true only means the
     * request was issued, and the outcome arrives later through onVMemoUploadResult.
     */
    public boolean requestVoiceUpload(FmFileItem poFileItem){
        return this.mPoVMemoHttpAPI.requestVoiceUpload(poFileItem);
    }
    
    /**
     * Returns false without any network request when the cached memo cannot be read (wrong type,
     * no cache file, bad JSON or empty voice id); otherwise starts the download and returns true,
     * and the outcome arrives through onVMemoDownloadResult with isText false.
     */
    public boolean requestVMemoVoiceDownload(FmFileItem fileItem) {
        PoVMemoFormatData poVMemoFormatData = new PoVMemoFormatData();
        if (mPoVMemoFormatExecutor.getVMemoFormatData(fileItem, poVMemoFormatData) != PoVMemoResult.SUCCESS)
            return false;

        // Builds the same path as getVMemoTextVoicePath, so a caller holding only the voice id can
        // find the downloaded file.
        final String voiceCacheFilePath = PoLinkFileCacheUtil.getVMemoVoiceCachePath(poVMemoFormatData.voiceId) + "voice_seed.spx";
        
        this.mPoVMemoHttpAPI.reqeustVMemoVoiceDownload(fileItem.m_strFileId, voiceCacheFilePath);
        return true;
    }
    
    /**
     * Applies the same checks as the voice download and also sends the item's lastFileRevision;
     * the outcome arrives with isText true.
     */
    public boolean requestVMemoTextDownload(FmFileItem fileItem) {
        PoVMemoFormatData poVMemoFormatData = new PoVMemoFormatData();
        if (mPoVMemoFormatExecutor.getVMemoFormatData(fileItem, poVMemoFormatData) != PoVMemoResult.SUCCESS)
            return false;

        final String textCacheFilePath = PoLinkFileCacheUtil.getVMemoTextCachePath(poVMemoFormatData.voiceId) + "text_seed.txt";
        
        this.mPoVMemoHttpAPI.requestVMemoTextDownload(fileItem.m_strFileId, fileItem.lastFileRevision, textCacheFilePath);
        return true;
    }
    
    public void requestGetVMemoStatus(final FmFileItem fileItem) {
        this.mCurrentStatusCheckFile = fileItem;
        this.mPoVMemoHttpAPI.requestVMemoStatus(fileItem.m_strFileId);
    }

    /**
     * Any result other than SUCCESS becomes null, so the caller cannot tell which check failed.
     */
    public PoVMemoFormatData getPoVMemoData(FmFileItem fileItem) {
        final PoVMemoFormatData poVMemoFormatData = new PoVMemoFormatData();
        if (mPoVMemoFormatExecutor.getVMemoFormatData(fileItem, poVMemoFormatData) != PoVMemoResult.SUCCESS)
            return null;
        
        return poVMemoFormatData;
    }
    
    public String getVMemoTextVoicePath(String voiceId) {
        return PoLinkFileCacheUtil.getVMemoVoiceCachePath(voiceId) + "voice_seed.spx";
    }

    /**
     * Matches the path requestVMemoTextDownload writes to.
     */
    public String getVMemoTextCachePath(String voiceId) {
        return PoLinkFileCacheUtil.getVMemoTextCachePath(voiceId) + "text_seed.txt";
    }
    
    @Override
    public void onVMemoDownloadResult(final String param, final boolean isText, final IPoResultData data) {
        
        if(mOnPoVMemoDownloadListener != null) {
            mOnPoVMemoDownloadListener.onVMemoDownloadResult(param, isText, data);
        }
    }

    @Override
    public void onVMemoDownloadProgress(final String param, final int progress ) {
        
        if(mOnPoVMemoDownloadListener != null) {
            mOnPoVMemoDownloadListener.onVMemoDownloadProgress(param, progress);
        }
    }

    @Override
    public void onVMemoUploadResult(final boolean success, final PoDriveResultSyncData.EventHandleResultResponse data, final String uniqueId) {
        if(mOnPoVMemoUploadListener != null) {
            mOnPoVMemoUploadListener.onVMemoUploadResult(success, data, uniqueId);
        }
    }
    
    /**
     * Reports the file stored by requestGetVMemoStatus and then clears it, so a status result with
     * no new request before it reports a null file.
     */
    @Override
    public void onVMemoStatusResult(final int status ) {

        if(mOnPoVMemoListener != null) {
            mOnPoVMemoListener.onVMemoStatusResult(status, this.mCurrentStatusCheckFile);
        }
        this.mCurrentStatusCheckFile = null;
    }
    
    public interface OnPoVMemoStatusListener {
        void onVMemoStatusResult(final int status, final FmFileItem fileItem);
    }

    public interface OnPoVMemoDownloadListener {
        void onVMemoDownloadResult(final String param, final boolean isText, final IPoResultData data);
        void onVMemoDownloadProgress(final String param, final int progress);
    }

    public interface OnPoVMemoUploadListener {
        void onVMemoUploadResult(boolean success, PoDriveResultSyncData.EventHandleResultResponse data, String uniqueId);
    }
}
