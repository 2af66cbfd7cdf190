/*
 * Finishes an upload on a worker thread by handing the server response to
 * PoLinkSyncManager.handleUploadSuccess while holding the PoDriveSyncAPI class lock. If
 * FmFileOperatorStatus has a handler, it then posts a message carrying the file id from before and
 * after the upload, and logs how long the work took. Because the message is sent only after
 * handleUploadSuccess returns, a receiver sees it once that call has finished.
 */
package com.privenex.filemanager.driveapi.sync.asynctask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;
import com.privenex.filemanager.driveapi.sync.manager.PoLinkReservedSyncItem;
import com.privenex.filemanager.driveapi.sync.manager.PoLinkSyncManager;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;

public class onUploadResultRunnable implements Runnable  {
    private final static String TAG = PoSyncLogUtils.makeLogTag( onUploadResultRunnable.class );

    PoLinkReservedSyncItem syncItem;
    PoDriveResultSyncData.EventHandleResultResponse syncResult;
    PoLinkSyncManager mPoLinkSyncManager;

    public onUploadResultRunnable(PoLinkSyncManager linkSyncManager, PoDriveResultSyncData.EventHandleResultResponse result, PoLinkReservedSyncItem sync ) {
        syncResult = result;
        syncItem = sync;
        mPoLinkSyncManager = linkSyncManager;
    }

    @Override
    public void run() {
        synchronized( PoDriveSyncAPI.class ){
            PoSyncLogUtils.LOGD(TAG, "onDriveUpload thread start");

            long start = System.currentTimeMillis();
            mPoLinkSyncManager.handleUploadSuccess(syncResult);

            // With no handler the result is still stored, but nobody is notified.
            Handler mHandler = FmFileOperatorStatus.getHandler();
            if(mHandler != null) {
                Message msg = mHandler.obtainMessage();
                // upload success message carrying the old and new file ids
                msg.what = 45;
                Bundle bundle = new Bundle();
                // The old id comes from the queued item's target file and the new one from the
                // response, so a receiver can map the former to the latter.
                bundle.putString("preFileId",syncItem.eventTargetFile.m_strFileId);
                bundle.putString("fileId",syncResult.fileId);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            long end = System.currentTimeMillis();
            PoSyncLogUtils.LOGD(TAG, "onupload complete next sync time - " + (end - start));
        }
    }
}
