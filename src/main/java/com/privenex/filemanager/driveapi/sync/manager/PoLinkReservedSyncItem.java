/*
 * Pairs a pending drive sync event with its local target file and any chunks of a partial upload,
 * and classifies it for the priority queue. A content upload means FILEADD, or an UPDATE whose
 * modified text is "true". The direct, partial, shrinking and memo checks all build on that test.
 * isParentNotSync combines the parent id with a flag that the caller sets.
 */
package com.privenex.filemanager.driveapi.sync.manager;

import android.text.TextUtils;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;

import java.util.ArrayList;

public class PoLinkReservedSyncItem {
	
	public enum UploadType{
		NONE,
		UPLOAD,
		DIRECT_UPLOAD,
		PARTIAL_UPLOAD,
	}
	
    public PoDriveSyncEvent oSyncEvent;
    public FmFileItem eventTargetFile;		// Sync Event 대상 파일 (SyncEvent.path + SyncEvent.name)
    public ArrayList<PoChunkData> chunkDataList = new ArrayList<PoChunkData>();
    
    /**
     * Defaults to true. Setting it to false makes isParentNotSync report true even when the parent
     * id is not negative.
     */
    private boolean isParentSynchronized = true;
    
    public PoLinkReservedSyncItem(){
    	
    }
    
    public PoLinkReservedSyncItem(PoDriveSyncEvent driveSyncEvent, FmFileItem targetFile){
    	oSyncEvent = driveSyncEvent;
    	eventTargetFile = targetFile;
    }

    public boolean isFileUploadEvent(){
    	boolean isFileUploadEvent = false;
		if(oSyncEvent.eventType == PoHttpEnum.FileEventType.FILEADD 
				|| (oSyncEvent.eventType == PoHttpEnum.FileEventType.UPDATE && oSyncEvent.modified.equals("true"))){
			isFileUploadEvent = true;
		}
    	return isFileUploadEvent;
    }
    
    public boolean isFileUpdateToSmallerSizeEvent(){
    	boolean isFileUpdateToSmallerSizeEvent = false;
		if(oSyncEvent.eventType == PoHttpEnum.FileEventType.UPDATE && oSyncEvent.modified.equals("true")
				&& oSyncEvent.updateSize < 0){
			isFileUpdateToSmallerSizeEvent = true;
		}
    	return isFileUpdateToSmallerSizeEvent;
    }
    
    public boolean isParentNotSync(){
    	boolean isParentNotSync = false;
    	// A negative numeric parent id such as "-3" counts as not yet synced. Long.valueOf throws
    	// on a parent id that is not numeric.
    	if(!TextUtils.isEmpty(oSyncEvent.parentId) && Long.valueOf(oSyncEvent.parentId) < 0){
    		isParentNotSync = true;
    	}else if(!isParentSynchronized){
    		isParentNotSync = true;
    	}
    	return isParentNotSync;
    }
    
    public void setParentSynchronized(boolean isParentSynchronized){
    	this.isParentSynchronized = isParentSynchronized;
    }
    
    public boolean isNormalUpload(){
    	// Anything that is neither direct nor partial counts as normal, including events that
    	// upload nothing.
    	return !isDirectUpload() && !isPartialUploadEvent();
    }
    public boolean isDirectUpload(){
    	return isFileUploadEvent() && oSyncEvent.isDirectUpload();
    }
    
    public boolean isPartialUploadEvent(){
    	// A partial upload is a content upload that already carries an upload id.
    	return isFileUploadEvent() && !TextUtils.isEmpty(oSyncEvent.uploadId);
    }
    
    public boolean isVMemoVoiceUploadEvent(){
    	boolean isVMemoVoiceEvent = false;
    	if(!isFileUploadEvent()){
    		return false;
    	}
    	String ext = FmFileUtil.getFileExtFromPath(oSyncEvent.name); 
		// The extension is compared exactly with "spx", so its case must match.
		if (ext != null && ext.equals("spx")) {
			isVMemoVoiceEvent = true;
		}
    	return isVMemoVoiceEvent;
    }
    
    public boolean isVMemoTextUploadEvent(){
    	boolean isVMemoTextEvent = false;
    	if(!isFileUploadEvent()){
    		return false;
    	}
    	String ext = FmFileUtil.getFileExtFromPath(oSyncEvent.name); 
		if (ext != null && ext.equals("vmemo")) {
			isVMemoTextEvent = true;
		}
    	return isVMemoTextEvent;
    }
    
    public boolean isConflictUploadEvent(){
    	return oSyncEvent.isConflictUpload();
    }
}
