/*
 * Splits a local file into 5 MB chunks recorded in the sync event database, sends chunk uploads
 * with no more in flight than the partial upload pool size, and sends a finalize request once
 * every stored chunk is marked uploaded. performPartialUpload stores the upload id, creates the
 * chunk rows and sends the first batch. Each successful chunk result marks its row uploaded with
 * the returned eTag and calls resumePartialUpload, which either sends more pending chunks or
 * finalizes. mRequestedChunkDataList holds the chunks sent but not yet acknowledged. It is shared
 * by these calls and emptied by the finalize result or a cancel.
 */
package com.privenex.filemanager.driveapi.sync.manager;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger;
import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.httpmodule.define.PoHTTPDefine;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;
import com.privenex.httpmodule.requestdata.drive.PoRequestDrivePartialUploadData;
import com.privenex.httpmodule.requestdata.drive.PoRequestDriveUploadData;
import com.privenex.httpmodule.requestdata.drive.PoRequestFinalizePartialUploadData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultPartialUploadData;

import java.io.File;
import java.util.ArrayList;

/**
 * @class PoPartialUploadTask
 * @brief Drive 부분 업로드 기능을 제공하기 위한 클래스.
 */
public class PoPartialUploadTask {

    private static final String TAG = PoSyncLogUtils.makeLogTag(PoPartialUploadTask.class);

    Context m_context;

    /**
     * Chunks sent but not yet confirmed; it caps new requests and skips chunks already in flight.
     * The contains and remove calls use PoChunkData equality.
     */
    private ArrayList<PoChunkData> mRequestedChunkDataList = new ArrayList<>();

    PoLinkSyncEventDBManger mEventDBManger;

    public PoPartialUploadTask(Context context, PoLinkSyncEventDBManger eventDBManger) {
        m_context = context;
        mEventDBManger = eventDBManger;
    }

    public void performPartialUpload(PoLinkReservedSyncItem reserveItem, String uploadId, String fileId, int revision) {
        //1. update PoDriveSyncEvent uploadId
        String filePath = reserveItem.eventTargetFile.getAbsolutePath();
        PoDriveSyncEvent syncEvent = reserveItem.oSyncEvent;
        syncEvent.uploadId = uploadId;
        // The upload id is written to the stored event before any chunk row exists for it.
        mEventDBManger.updateSyncEvent(syncEvent);

        //2. insert ChunkData
        ArrayList<PoChunkData> chunkDataList = insertChunkData(filePath, uploadId, fileId, revision);

        //3. request partial upload
        requestPartialUpload(chunkDataList);
    }

    /**
     * Sends the pending chunks if any remain. Otherwise it finalizes with every stored chunk so
     * the request carries all the eTags. If no chunk rows exist for the upload id, for example
     * after a cancel, nothing is sent.
     */
    public void resumePartialUpload(PoLinkReservedSyncItem reserveItem, String uploadId) {
        ArrayList<PoChunkData> chunkDataList = getShouldUploadChunkData(uploadId);
        PoSyncLogUtils.LOGD(TAG, "resumePartialUpload uploadId : " + uploadId + " shouldUploadChunk count : " + chunkDataList.size());

        if (chunkDataList.size() == 0) {
            ArrayList<PoChunkData> allChunkDataList = mEventDBManger.getPartialUploadChunkData(uploadId);
            if (allChunkDataList.size() > 0) {
                //request finalize partial upload
                requestFinalizePartialUpload(reserveItem, allChunkDataList);
            }
        } else {
            requestPartialUpload(chunkDataList);
        }
    }

    public void handlePartialUploadResult(PoLinkReservedSyncItem reserveItem, PoDriveResultPartialUploadData resultData) {
        // A nonzero result returns without touching the database or the in-flight list, and no
        // further chunk is sent from here.
        if (resultData.resultCode != 0) {
            return;
        }

        ArrayList<PoChunkData> chunkDataList = mEventDBManger.getPartialUploadChunkData(resultData.uploadId);

        // Rows are re-read from the database, so the matching chunk is found by its 1-based
        // chunkIndex rather than by object.
        for (PoChunkData chunkData : chunkDataList) {
            if (chunkData.chunkIndex == resultData.chunkIndex) {
                chunkData.eTag = resultData.eTag;
                chunkData.isChunkUploaded = true;
                mEventDBManger.updateChunkInfo(chunkData);
                mRequestedChunkDataList.remove(chunkData);
            }
        }

        // Called after every chunk result. Finalize only happens when the last outstanding row in
        // the database is marked uploaded, even with several chunks in flight.
        resumePartialUpload(reserveItem, resultData.uploadId);
    }

    /**
     * The file argument is not read; only the in-flight list is emptied, so a later upload starts
     * with full request capacity.
     */
    public void handleFinalizePartialUploadResult(FmFileItem syncTragetFile) {
        mRequestedChunkDataList.clear();
    }

    private ArrayList<PoChunkData> insertChunkData(String filePath, String uploadId, String fileId, int revision) {
        File pendingUploadFile = new File(filePath);
        long syncTragetFileSize = pendingUploadFile.length();
        // 5 MB per chunk, rounded up
        int chunkCount = (int)(syncTragetFileSize / 5242880L) + (syncTragetFileSize % 5242880L == 0 ? 0 : 1);
        ArrayList<PoChunkData> chunkDataList = new ArrayList<>();

        for (int i = 0; i < chunkCount; ++i) {
            PoChunkData chunkData = new PoChunkData();
            chunkData.uploadId = uploadId;
            chunkData.fileId = fileId;
            chunkData.revision = revision;
            chunkData.chunkIndex = i + 1;
            // Every chunk stores the whole file's path; which part to send is implied by
            // chunkIndex.
            chunkData.chunkPath = pendingUploadFile.getAbsolutePath();
            chunkData.isChunkUploaded = false;
            chunkData.eTag = "";
            PoSyncLogUtils.LOGD(TAG, "insertChunkInfo uploadId : " + uploadId + " chunkIndex : " + chunkData.chunkIndex + " chunkData.chunkPath : " + chunkData.chunkPath);
            chunkDataList.add(chunkData);
        }

        mEventDBManger.insertChunkInfo(chunkDataList);
        return chunkDataList;
    }

    private ArrayList<PoChunkData> getShouldUploadChunkData(String uploadId) {
        ArrayList<PoChunkData> chunkDataList = mEventDBManger.getPartialUploadChunkData(uploadId);

        ArrayList<PoChunkData> shouldUploadChunkData = new ArrayList<>();
        for (PoChunkData chunkData : chunkDataList) {
            if (chunkData.isChunkUploaded == false) {
                shouldUploadChunkData.add(chunkData);
            }
        }
        return shouldUploadChunkData;
    }

    private void requestPartialUpload(ArrayList<PoChunkData> uploadChunkList) {

        int availableRequestCount = 0;
        if (uploadChunkList.size() > PoHTTPDefine.PO_PARTIAL_UPLOAD_THREAD_POOL_SIZE) {
            availableRequestCount = PoHTTPDefine.PO_PARTIAL_UPLOAD_THREAD_POOL_SIZE;
        } else {
            availableRequestCount = uploadChunkList.size();
        }
        PoSyncLogUtils.LOGD(TAG, "requestPartialUpload availableRequestCount : " + availableRequestCount);

        // Free slots are the cap minus chunks already in flight. With a pool size of 3, 5 pending
        // chunks and 1 in flight, 2 new requests go out. A result of zero or less sends nothing.
        int requestUploadCount = availableRequestCount - mRequestedChunkDataList.size();
        for (PoChunkData chunkData : uploadChunkList) {
            if (requestUploadCount <= 0) {
                // Returns as soon as the slots are used, so the closing log lines only run when
                // the list runs out first.
                return;
            }
            if (mRequestedChunkDataList.contains(chunkData)) {
                continue;
            }
            PoRequestDrivePartialUploadData uploadData = PoLinkConvertUtils.convertChunkDataToPartialUploadData(chunkData);
            PoLinkHttpInterface.getInstance().IHttpDriveFilePartialUpload(uploadData);
            mRequestedChunkDataList.add(chunkData);
            --requestUploadCount;
        }
        PoSyncLogUtils.LOGD(TAG, "requestPartialUpload requestUploadCount : " + mRequestedChunkDataList.size());
        PoSyncLogUtils.LOGD(TAG, "requestPartialUpload remind chunk count : " + uploadChunkList);
    }

    private void requestFinalizePartialUpload(PoLinkReservedSyncItem reserveItem, ArrayList<PoChunkData> chunkdataList) {
        PoSyncLogUtils.LOGD(TAG,"requestFinalizePartialUpload");

        PoRequestFinalizePartialUploadData requestData = PoLinkConvertUtils.convertTOPoRequestFinalizePartialUploadData(reserveItem, chunkdataList);
        PoLinkHttpInterface.getInstance().IHttpDriveFinalizePartialUpload(requestData);
    }

    /**
     * Ignores null items, items that are not partial upload events, and items with no chunk list.
     */
    public void requestCancelPartialUpload(PoLinkReservedSyncItem syncItem) {
        if (syncItem == null || !syncItem.isPartialUploadEvent()) {
            return;
        }

        if (syncItem.chunkDataList.size() == 0) {
            return;
        }
        PoRequestDriveUploadData requestData = new PoRequestDriveUploadData();
        // All chunks of one upload share fileId and revision from insertChunkData, so the first
        // chunk stands for the file.
        requestData.fileId = syncItem.chunkDataList.get(0).fileId;
        requestData.revision = syncItem.chunkDataList.get(0).revision;

        PoLinkHttpInterface.getInstance().IHttpDriveFileUploadCancel(requestData);
        // Chunk rows are removed by the event's upload id, so a later resumePartialUpload for it
        // finds nothing and sends nothing.
        mEventDBManger.deleteChunkInfo(syncItem.oSyncEvent.uploadId);
        mRequestedChunkDataList.clear();
    }
}
