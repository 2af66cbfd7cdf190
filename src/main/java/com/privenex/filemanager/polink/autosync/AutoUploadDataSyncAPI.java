/*
 * Sends the three auto-sync file requests for the current user through the shared
 * PoLinkHttpInterface and relays replies to the listener given at construction. Each request first
 * sets this object as the interface's local upload result listener and then issues the call.
 * Register and receive pass the path of userId.json under the dataset directory. Delete passes no
 * path.
 */
package com.privenex.filemanager.polink.autosync;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.autosync.PoResultAutoSyncData;

public class AutoUploadDataSyncAPI implements PoLinkHttpInterface.OnHttpLocalUploadResultListener {

    /**
     * Must be non-null, because both callbacks call it without a check.
     */
    private final PoLinkHttpInterface.OnHttpLocalUploadResultListener mListener;

    public AutoUploadDataSyncAPI(PoLinkHttpInterface.OnHttpLocalUploadResultListener mListener) {
        this.mListener = mListener;
    }

    public void requestAutoSyncFileRegist() {
        // The listener is set again before every request, so the reply to this call is delivered
        // to this object.
        PoLinkHttpInterface.getInstance().setOnLocalUploadResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountAutoSyncFileRegist(FmFileDefine.AUTO_UPLOAD_DATASET_FILE_PATH + getFilePath());
    }

    public void requestAutoSyncFileDelete() {
        PoLinkHttpInterface.getInstance().setOnLocalUploadResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountAutoSyncFileDelete();
    }

    public void requestAutoSyncFileReceive() {
        PoLinkHttpInterface.getInstance().setOnLocalUploadResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountAutoSyncFileReceive(FmFileDefine.AUTO_UPLOAD_DATASET_FILE_PATH + getFilePath());
    }

    private String getFilePath() {
        return PoLinkUserInfo.getInstance().getUserData().userId + ".json";
    }

    @Override
    public void OnLocalUploadResult(PoHttpRequestData httpData, PoResultAutoSyncData result) {
        mListener.OnLocalUploadResult(httpData, result);
    }

    @Override
    public void OnHttpFail(PoHttpRequestData httpData, int error) {
        mListener.OnHttpFail(httpData, error);
    }
}
