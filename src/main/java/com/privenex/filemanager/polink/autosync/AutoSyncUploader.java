/*
 * Wraps a PoLink-mode file operator taken from FmFileDomain and passes its events on to outside
 * listeners. The constructor creates the operator and registers this object for both upload-status
 * and folder-status callbacks. requestUpload and requestSync hand work straight to that operator.
 * Each callback is forwarded to whichever outside listener is currently set, and is dropped if
 * none is set.
 */
package com.privenex.filemanager.polink.autosync;

import android.content.Context;

import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmFolderStatusData;
import com.privenex.filemanager.operator.FmUploadStatusData;

import java.util.ArrayList;

public class AutoSyncUploader implements FmFileOperator.OnFolderStatusListener, FmFileOperator.OnUploadStatusListener {

    Context mContext;

    FmFileOperator mFmFileOperator;

    /**
     * Stays null until setOnUploadStatusChangeListener is called. While it is null, upload events
     * are discarded rather than queued.
     */
    onUploadStatusChangeListener mOnUploadStatusChangeListener;

    OnFolderStatusListener mOnFolderStatusListener;

    public AutoSyncUploader(Context mContext) {
        this.mContext = mContext;
        mFmFileOperator = FmFileDomain.instance().createOperator(mContext, FmOperationMode.PoLink);
        // Registration happens in the constructor, before any outside listener can be set. Events
        // arriving that early are dropped by the null checks in the callbacks below.
        mFmFileOperator.setUploadStatusListener(this);
        mFmFileOperator.setFolderStatusListener(this);
    }

    public void requestUpload(ArrayList<FmFileItem> arrUploadItems, String targetFolderID) {
        // The item list and target folder ID go to the operator unchanged. Upload progress comes
        // back through onUploadStatusChanged.
        mFmFileOperator.upload(arrUploadItems, targetFolderID);
    }

    public void requestSync() {
        mFmFileOperator.refresh();
    }

    public void setOnUploadStatusChangeListener(onUploadStatusChangeListener listener) {
        mOnUploadStatusChangeListener = listener;
    }

    public void setOnFolderStatusListener(OnFolderStatusListener listener) {
        mOnFolderStatusListener = listener;
    }

    public interface onUploadStatusChangeListener {
        void onUploadStatusChanged(FmUploadStatusData data);
    }

    public interface OnFolderStatusListener {
        void onFolderStatusChanged(FmFolderStatusData data, FmFileItem object);
    }

    /**
     * Forwards the operator's data object as is. Replacing the listener takes effect for the next
     * event.
     */
    @Override
    public void onUploadStatusChanged(FmUploadStatusData data) {
        if (mOnUploadStatusChangeListener != null) {
            mOnUploadStatusChangeListener.onUploadStatusChanged(data);
        }
    }

    /**
     * Both arguments are passed through untouched, including any nulls the operator sends.
     */
    @Override
    public void onFolderStatusChanged(FmFolderStatusData status, FmFileItem object) {
        if (mOnFolderStatusListener != null) {
            mOnFolderStatusListener.onFolderStatusChanged(status, object);
        }
    }
}
