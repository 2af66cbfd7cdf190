/*
 * Sends voice memo requests through the shared PoLinkHttpInterface and turns its listener
 * callbacks into calls on the single OnPoVMemoHttpCallBack. Each request method registers this
 * object as the interface's voice memo listener before sending, since every result comes back
 * through that listener. An upload gets a random id that is stored until its result or failure,
 * reported with it, then cleared. Download progress arrives as Handler messages rather than
 * listener calls and is forwarded the same way.
 */
package com.privenex.filemanager.driveapi.vmemo.http;

import android.os.Handler;
import android.os.Message;

import java.util.UUID;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.common.PoCommonMultiPartUploadData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoStatusData;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoTextDownloadData;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoVoiceDownloadData;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoVoiceUploadData;

public class PoVMemoHttpAPI implements PoLinkHttpInterface.OnHttpVMemoListener
{
    /**
     * Holds the id of the upload in flight; a second upload before the first result replaces it,
     * so the first result would be reported with the newer id.
     */
    private String mCurrentUniqueId;
    private OnPoVMemoHttpCallBack mOnPoVMemoHttpCallBack;

    public void setOnPoVMemoHttpCallBack(OnPoVMemoHttpCallBack onPoVMemoHttpCallBack) {
        this.mOnPoVMemoHttpCallBack = onPoVMemoHttpCallBack;
    }

    public String getCurrntUploadId() {
        return this.mCurrentUniqueId;
    }

    /**
     * Passed along with each download request; it forwards only messages whose what is 18, reading
     * the progress from arg1 and the download's string parameter from obj.
     */
    Handler mProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 18: voice memo download progress event
            case 18:
                int progress = msg.arg1;
                String param = (String) msg.obj;
                if(mOnPoVMemoHttpCallBack != null) {
                    mOnPoVMemoHttpCallBack.onVMemoDownloadProgress(param, progress);
                }
                break;
            }
        }
    };

    public PoVMemoHttpAPI() {
        this.mCurrentUniqueId = null;
    }
    
    public void reqeustVMemoVoiceDownload(String fileId, String downloadVoiceCachePath) {
        PoLinkHttpInterface.getInstance().setOnHttpVMemoListener(this);
        PoLinkHttpInterface.getInstance().IHttpVMemoVoiceDownload(downloadVoiceCachePath, fileId, mProgressHandler);
    }
    
    public void requestVMemoTextDownload(String fileId, int lastRevision, String downloadTextCachePath) {
        PoLinkHttpInterface.getInstance().setOnHttpVMemoListener(this);
        PoLinkHttpInterface.getInstance().IHttpVMemoTextDownload(downloadTextCachePath, fileId, lastRevision, mProgressHandler);
    }

    public void requestVMemoStatus(String fileId) {
        PoLinkHttpInterface.getInstance().setOnHttpVMemoListener(this);
        PoLinkHttpInterface.getInstance().IHttpVMemoStatus(fileId);
    }
    
    /**
     * Converts the modification time from milliseconds to whole seconds (12345678 becomes 12345)
     * and adds the path delimiter to the drive parent path. Always returns true; a failure is
     * reported later through OnHttpFail.
     */
    public boolean requestVoiceUpload(FmFileItem orgPoFileItem){
        
        PoCommonMultiPartUploadData uploadData = new PoCommonMultiPartUploadData.Builder(orgPoFileItem.getAbsolutePath())
                                                    .setFileName(orgPoFileItem.getFileName())
                                                    .setLastModified((int)(orgPoFileItem.m_nUpdateTime/1000L))
                                                    .setParentPath(FmFileUtil.addPathDelemeter(orgPoFileItem.getPoDrivePath()))
                                                    .create();

        // The id is set before the request goes out, so it is already in place when the result
        // callback reads it.
        this.mCurrentUniqueId = UUID.randomUUID().toString();
        PoLinkHttpInterface.getInstance().setOnHttpVMemoListener(this);
        PoLinkHttpInterface.getInstance().IHttpVMemoVoiceUpload(uploadData, null);

        return true;
    }

    @Override
    public void OnHttpFail(PoHttpRequestData request, int errorType) {
        
        switch (request.subCategoryCode) {
            // 1: voice memo upload request
            case 1:
                {
                    if (mOnPoVMemoHttpCallBack != null) {
                        mOnPoVMemoHttpCallBack.onVMemoUploadResult(false, null, this.mCurrentUniqueId);
                    }
                    this.mCurrentUniqueId = null;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void OnHttpVMemoStatus(final PoVMemoStatusData resultData) {
        if(mOnPoVMemoHttpCallBack != null) {
            mOnPoVMemoHttpCallBack.onVMemoStatusResult(resultData.status);
        }
    }
    
    @Override
    public void OnHttpVMemoVoiceDownload(final PoVMemoVoiceDownloadData resultData) {
        if(mOnPoVMemoHttpCallBack != null) {
            // The download path serves as the parameter that identifies the download, and isText
            // false marks it as a voice download, unlike the text case below.
            mOnPoVMemoHttpCallBack.onVMemoDownloadResult(resultData.downloadPath, false, resultData);
        }
    }
    
    @Override
    public void OnHttpVMemoTextDownload(final PoVMemoTextDownloadData resultData) {
        if(mOnPoVMemoHttpCallBack != null) {
            mOnPoVMemoHttpCallBack.onVMemoDownloadResult(resultData.downloadPath, true, resultData);
        }
    }

    @Override
    public void OnHttpVMemoVoiceUpload(final PoVMemoVoiceUploadData resultData) {

        if (mOnPoVMemoHttpCallBack != null) {
            // The upload counts as successful only when resultCode is 0; any other code reports
            // false along with the server's result object.
            mOnPoVMemoHttpCallBack.onVMemoUploadResult(resultData.resultCode == 0, resultData.result, this.mCurrentUniqueId);
        }
        this.mCurrentUniqueId = null;
    }

    public interface OnPoVMemoHttpCallBack {
        void onVMemoStatusResult(final int status);
        void onVMemoDownloadResult(final String param, final boolean isText, final IPoResultData resltData);
        void onVMemoDownloadProgress(final String param, final int progress);
        void onVMemoUploadResult(boolean result, PoDriveResultSyncData.EventHandleResultResponse resultData, String uniqueId);
    }
}
