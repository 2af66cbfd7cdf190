/*
 * Orders reserved sync items for processing, and sortPriority must run first. It clears and
 * rebuilds two queues: validated content uploads go into one, sorted by uploadComparator, and
 * every other event goes into the other in input order. Uploads that fail validation are reported
 * and deleted from the event database. The upload getters only look at the head of the queue and
 * never remove it. getSyncEventList returns the non-upload events whose parent is synced, and
 * leaves out copies while the over-capacity preference is set.
 */
package com.privenex.filemanager.driveapi.sync.manager;

import android.content.Context;

import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger;
import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;
import com.privenex.filemanager.polink.pref.POCloudPreferencesUtil;
import com.privenex.httpmodule.define.PoHttpEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.LinkedBlockingDeque;

public class PoLinkSyncEventPriority {
    /**
     * This becomes "[sync]PoLinkSyncEventP" because the 23-character class name is cut to 16.
     */
    private static final String TAG = PoSyncLogUtils.makeLogTag(PoLinkSyncEventPriority.class);
    
    Context m_oContext;
    
    /**
     * Upload 이벤트 정렬기준
     * 1.item1만 directUpload가 아닌 경우 item1을 앞에 둔다.
     * 2.directUpload간에는 늦게 업데이트된것을 우선시 한다.
     * 3.그외의 케이스는 크기가 줄어드는 업데이트와 업로드 파일 사이즈가 작은것을 우선시 한다.
     */
    Comparator<PoLinkReservedSyncItem> uploadComparator = new Comparator<PoLinkReservedSyncItem>() {

        // Only upload items reach this comparator, and it reads the event's isDirectUpload field
        // rather than the item's isDirectUpload() method. For example, a non-direct update that
        // shrinks a file to 600 sorts before a non-direct add of size 100, because the shrinking
        // test is decided before size is compared.
        public int compare(PoLinkReservedSyncItem item1, PoLinkReservedSyncItem item2) {
            // When only item2 is direct, item1 goes first. When only item1 is direct, item2 goes
            // first.
            if(item1.oSyncEvent.isDirectUpload != item2.oSyncEvent.isDirectUpload){
                if(!item1.oSyncEvent.isDirectUpload){
                    return -1;
                }
                return 1;
            }
            
            // Between two direct uploads the newer update time goes first. Equal times return 0.
            if(item1.oSyncEvent.isDirectUpload && item2.oSyncEvent.isDirectUpload){
                if(item1.eventTargetFile.m_nUpdateTime > item2.eventTargetFile.m_nUpdateTime){
                    return -1;
                }else if(item1.eventTargetFile.m_nUpdateTime == item2.eventTargetFile.m_nUpdateTime){
                    return 0;
                }else{
                    return 1; 
                }
            }
            
            // A shrinking update goes first, otherwise the smaller file goes first. Equal sizes
            // return 0.
            if(item1.isFileUpdateToSmallerSizeEvent() != item2.isFileUpdateToSmallerSizeEvent()){
            	return item1.isFileUpdateToSmallerSizeEvent() ? -1 : 1;
            }else if(item1.eventTargetFile.m_nSize == item2.eventTargetFile.m_nSize){
            	return 0;
            }else if(item1.eventTargetFile.m_nSize - item2.eventTargetFile.m_nSize < 0){
            	return -1;    
            }else{
            	return 1;
            }
        }
    };
    
    /**
     * Only sortPriority fills these queues, and nothing here takes items out of them.
     */
    private final LinkedBlockingDeque<PoLinkReservedSyncItem> m_oUploadPriorityQueue = new LinkedBlockingDeque<PoLinkReservedSyncItem>();
    private final LinkedBlockingDeque<PoLinkReservedSyncItem> m_oSyncPriorityQueue = new LinkedBlockingDeque<PoLinkReservedSyncItem>();
    
    public PoLinkSyncEventPriority(Context context){
        m_oContext = context;
    }
    
    public void sortPriority(ArrayList<PoLinkReservedSyncItem> reservedSyncItemArrayList){
        // Each call is a full rebuild from the given list, and the previous order is discarded.
        m_oUploadPriorityQueue.clear();
        m_oSyncPriorityQueue.clear();
        
        ArrayList<PoLinkReservedSyncItem> fileUploadQueue = new ArrayList<>();
        
        for(PoLinkReservedSyncItem syncItem : reservedSyncItemArrayList){
            if(syncItem.isFileUploadEvent()){
                //비정상 업로드 이벤트는 실패 처리 시키고 큐에 넣지 않음 
                if(validateUploadEvent(syncItem) == true){
                    fileUploadQueue.add(syncItem);
                }
            }else{
            	
                // Non-upload events keep their input order.
                m_oSyncPriorityQueue.add(syncItem);
            }
        }
        Collections.sort(fileUploadQueue, uploadComparator);
        for(PoLinkReservedSyncItem uploadSyncItem : fileUploadQueue){
            m_oUploadPriorityQueue.add(uploadSyncItem);
        }
    }
    
    public PoLinkReservedSyncItem getNextUploadEvent(){
        if(m_oUploadPriorityQueue.isEmpty()){
            return null;
        }
        
        // Peeks at the head without removing it, so repeated calls return the same item until the
        // next sort.
        return m_oUploadPriorityQueue.iterator().next();
    }
    
    public long getNextUploadSize(){
        if(m_oUploadPriorityQueue.isEmpty()){
            return 0;
        }
        
        // Only the head is examined. A shrinking update gives -1 whatever its amount, any other
        // update gives its size growth (600 to 1000 gives 400), and an add gives its full size.
        for(PoLinkReservedSyncItem syncItem : m_oUploadPriorityQueue){
        	if(syncItem.isFileUpdateToSmallerSizeEvent()){
        		return -1;
        	}else if(syncItem.oSyncEvent.eventType == PoHttpEnum.FileEventType.UPDATE){
        		return syncItem.oSyncEvent.updateSize;
        	}else{
        		return syncItem.oSyncEvent.size;
        	}
        }
        
        return 0;
    }
    
    public boolean isNextUploadDirectUpload(){
        if(m_oUploadPriorityQueue.isEmpty()){
            return false;
        }
        
        for(PoLinkReservedSyncItem syncItem : m_oUploadPriorityQueue){
            // Uses the item's isDirectUpload(), which also requires a content upload.
            return syncItem.isDirectUpload();
        }
        
        return false;
    }
    
    public ArrayList<PoLinkReservedSyncItem> getSyncEventList(){
        // An empty queue gives null, but a queue whose items are all filtered out gives an empty
        // list, so callers must handle both.
        if(m_oSyncPriorityQueue.isEmpty()){
            return null;
        }
        ArrayList<PoLinkReservedSyncItem> eventList = new ArrayList<PoLinkReservedSyncItem>();
        
        // The capacity flag is read from app preferences once per call.
        boolean bIsOverCapacity = POCloudPreferencesUtil.getAppPreferencesBool(m_oContext, "PO_LINK_EXCEED_CAPACITY");
    			
		for (PoLinkReservedSyncItem syncItem : m_oSyncPriorityQueue) {
			// Skipped items stay in the queue; only the returned list leaves them out.
			if (syncItem.isParentNotSync()) {
				continue;
			}

			// 카피는 용량이 초과되었을때 실행하지 않는다.

			if (bIsOverCapacity && (syncItem.oSyncEvent.eventType == PoHttpEnum.FileEventType.FILECOPY)) {
				continue;
			}
            eventList.add(syncItem);
        }
        
        return eventList;
    }
    
    private boolean validateUploadEvent(PoLinkReservedSyncItem uploadTargetSyncEvent){
        // First check: the parent folder must have a drive record. Direct uploads that fail this
        // check are not reported, but every failure is deleted.
        if(PoLinkDBManager.getInstance(m_oContext).getPoDriveFile(uploadTargetSyncEvent.oSyncEvent.parentId) == null){
        	if(!uploadTargetSyncEvent.isDirectUpload()){
        		SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_SHOULD_CHECK_FILE, uploadTargetSyncEvent.eventTargetFile);
                syncStatusData.reason = "parent is not exist  parentId -  " + uploadTargetSyncEvent.oSyncEvent.parentId;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(syncStatusData);
        	}
        	
        	PoSyncLogUtils.LOGD(TAG, "isAvailableUploadEvent() isExistUploadParentPath() false path -  " + uploadTargetSyncEvent.oSyncEvent.path);
        	deleteSyncEvent(uploadTargetSyncEvent);
        	return false;
        }
        
        // Second check: the target item exists, has a path, and its file is on disk. For a
        // non-direct upload, the report uses the deleted-file reason for files under the auto
        // restore path and the should-check reason otherwise.
        if(uploadTargetSyncEvent.eventTargetFile == null || uploadTargetSyncEvent.eventTargetFile.m_strPath == null || !FmFileUtil.isExist(uploadTargetSyncEvent.eventTargetFile.getAbsolutePath())){
            PoSyncLogUtils.LOGD(TAG, uploadTargetSyncEvent.eventTargetFile == null ? "isAvailableUploadEvent()  SyncEvent.eventTargetFile is null " : "isAvailableUploadEvent() SyncEvent.eventTargetFile not exist  path -  " + uploadTargetSyncEvent.eventTargetFile.m_strPath + uploadTargetSyncEvent.eventTargetFile.m_strName);
            
            if(!uploadTargetSyncEvent.isDirectUpload()){
            	if(uploadTargetSyncEvent.eventTargetFile != null && uploadTargetSyncEvent.eventTargetFile.getAbsolutePath().contains(FmFileDefine.AUTO_RESTORE_PATH)){
            		SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DELETED_FILE_DB, null);
            		syncStatusData.reason = uploadTargetSyncEvent.eventTargetFile == null ? "SyncEvent.eventTargetFile is null " : " SyncEvent.eventTargetFile not exist  path -  " + uploadTargetSyncEvent.eventTargetFile.getAbsolutePath();
            		SyncErrorReportingManager.getInstance().onCallSyncDrive(syncStatusData);
            	}else{
	                SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_SHOULD_CHECK_FILE, null);
	                syncStatusData.reason = uploadTargetSyncEvent.eventTargetFile == null ? "SyncEvent.eventTargetFile is null " : " SyncEvent.eventTargetFile not exist  path -  " + uploadTargetSyncEvent.eventTargetFile.getAbsolutePath();
	                SyncErrorReportingManager.getInstance().onCallSyncDrive(syncStatusData);
            	}
            }
            deleteSyncEvent(uploadTargetSyncEvent);
            return false;
        }

        return true;
    }
    
	/**
	 * Removes the event's record from the reserved sync event store.
	 */
	private void deleteSyncEvent(PoLinkReservedSyncItem syncItem) {
		PoLinkSyncEventDBManger eventDBhelper = PoLinkSyncEventDBManger.getInstance(m_oContext);
		eventDBhelper.deleteReserveSyncEvent(syncItem.oSyncEvent);
	}


}
