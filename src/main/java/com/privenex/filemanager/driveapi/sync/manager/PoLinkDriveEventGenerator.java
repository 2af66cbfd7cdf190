/*
 * Turns a local file operation into a PoDriveSyncEvent for drive sync. generate switches on the
 * event type and copies ids, path, name, size, times and revisions from two items. For folder add,
 * move, copy, update and file add, beforeFileItem is the parent folder that supplies parentId and
 * path; for rename it supplies the name. Some cases also change targetFileItem in place. Temporary
 * ids come from the sync manager's generateUnSychronzieFileId, and generateFileIdList hands out a
 * descending run of them to the items that need one.
 */
package com.privenex.filemanager.driveapi.sync.manager;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;

import java.util.List;

public class PoLinkDriveEventGenerator {
	Context mContext;
	
    PoLinkSyncManager mPoLinkSyncManager;

	public PoLinkDriveEventGenerator(Context context, PoLinkSyncManager oPoLinkSyncManager){
		mContext = context;
		mPoLinkSyncManager = oPoLinkSyncManager;
	}
	
	/**
	 * Any event type without a case here returns null.
	 */
	public PoDriveSyncEvent generate(PoHttpEnum.FileEventType eventType, FmFileItem targetFileItem, FmFileItem beforeFileItem){
		PoDriveSyncEvent syncEvent = null;
		switch(eventType){
			case DIRADD:
				syncEvent = new PoDriveSyncEvent();
				syncEvent.eventId = "1";
				syncEvent.eventType = PoHttpEnum.FileEventType.DIRADD;
				syncEvent.fileType = PoHttpEnum.FileType.DIR;
				syncEvent.parentId = beforeFileItem.m_strFileId;
				syncEvent.path = FmFileUtil.addPathDelemeter(beforeFileItem.getAbsolutePath());
				// Times are milliseconds divided down to whole seconds, so 5,999 ms becomes 5. In
				// this case the time is taken from the parent folder, not from the new folder.
				syncEvent.lastModified = (int)(beforeFileItem.m_nUpdateTime/1000);
				syncEvent.name = targetFileItem.m_strName;
				// The new folder has no server id yet, so the same fresh temporary id fills both
				// unSyncFileId and fileId.
				syncEvent.unSyncFileId = mPoLinkSyncManager.generateUnSychronzieFileId();
				syncEvent.fileId = syncEvent.unSyncFileId;
				break;
				
			case RENAME:
				syncEvent = new PoDriveSyncEvent();
				syncEvent.eventId = "1";
				syncEvent.eventType = PoHttpEnum.FileEventType.RENAME;
				syncEvent.fileType = targetFileItem.m_bIsFolder ? PoHttpEnum.FileType.DIR : PoHttpEnum.FileType.FILE;
				syncEvent.parentId = targetFileItem.m_strParentFileId;
				syncEvent.fileId = targetFileItem.m_strFileId;
				syncEvent.path = FmFileUtil.addPathDelemeter(targetFileItem.getPath());
				// The event's name comes from beforeFileItem, while its id, parent and path come
				// from targetFileItem.
				syncEvent.name = beforeFileItem.getFullFileName();
				syncEvent.fileRevision = targetFileItem.lastFileRevision;
				break;
			
			case DELETE:
				syncEvent = new PoDriveSyncEvent();
				syncEvent.eventId = "0";
				// A delete is sent as an UPDATE with hide set rather than as a separate type. The
				// local item is also marked hidden, and its m_strPath is passed through
				// addPathDelemeter.
				syncEvent.eventType = PoHttpEnum.FileEventType.UPDATE;
				syncEvent.fileType = targetFileItem.m_bIsFolder ? PoHttpEnum.FileType.DIR : PoHttpEnum.FileType.FILE;
				syncEvent.fileId = targetFileItem.m_strFileId;
				syncEvent.parentId = targetFileItem.m_strParentFileId;
				syncEvent.size = targetFileItem.m_nSize;
				syncEvent.revision = targetFileItem.lastRevision;
				syncEvent.name = targetFileItem.getFullFileName();
				syncEvent.hide = PoHttpEnum.Hide.SET;
				syncEvent.fileRevision = targetFileItem.lastFileRevision;
				targetFileItem.hide = true;
				targetFileItem.m_strPath = FmFileUtil.addPathDelemeter(targetFileItem.m_strPath);
				break;
				
			case FILEMOVE:
			case DIRMOVE:
				syncEvent = new PoDriveSyncEvent();
				syncEvent.eventId = "0";
				// FILEMOVE and DIRMOVE share this case, and the real type follows the target's
				// folder flag, so a DIRMOVE request for a plain file produces FILEMOVE.
				syncEvent.eventType = targetFileItem.m_bIsFolder ? PoHttpEnum.FileEventType.DIRMOVE : PoHttpEnum.FileEventType.FILEMOVE;
				syncEvent.fileType = targetFileItem.m_bIsFolder ? PoHttpEnum.FileType.DIR : PoHttpEnum.FileType.FILE;
				syncEvent.fileId = targetFileItem.m_strFileId;
				syncEvent.parentId = beforeFileItem.m_strFileId;
				syncEvent.path = FmFileUtil.addPathDelemeter(beforeFileItem.getAbsolutePath());
				syncEvent.revision = targetFileItem.lastRevision;

		        syncEvent.size = targetFileItem.m_nSize;
				syncEvent.name = targetFileItem.m_strName;
				syncEvent.fileRevision = targetFileItem.lastFileRevision;
				break;
				
			case FILECOPY:
				syncEvent = new PoDriveSyncEvent();
				syncEvent.eventId = "0";
				syncEvent.eventType = PoHttpEnum.FileEventType.FILECOPY;
				syncEvent.fileType = PoHttpEnum.FileType.FILE;
				syncEvent.fileId = targetFileItem.m_strFileId;
				syncEvent.parentId = beforeFileItem.m_strFileId;
				syncEvent.path = FmFileUtil.addPathDelemeter(beforeFileItem.getAbsolutePath());
				syncEvent.revision = targetFileItem.lastRevision;
				syncEvent.size = targetFileItem.m_nSize;
				syncEvent.name = targetFileItem.getFullFileName();
				// The copy keeps the source's fileId and also carries a new temporary
				// unSyncFileId.
				syncEvent.unSyncFileId = mPoLinkSyncManager.generateUnSychronzieFileId();
				syncEvent.fileRevision = targetFileItem.lastFileRevision;
				break;
				
			case UPDATE:
				syncEvent = new PoDriveSyncEvent();
				syncEvent.eventType = PoHttpEnum.FileEventType.UPDATE;
				syncEvent.fileType = PoHttpEnum.FileType.FILE;
				syncEvent.modified = "true";
				syncEvent.parentId = beforeFileItem.m_strFileId;
				syncEvent.path = FmFileUtil.addPathDelemeter(beforeFileItem.getAbsolutePath());
				syncEvent.size = targetFileItem.m_nSize;
				syncEvent.name = targetFileItem.getFullFileName();
				syncEvent.lastModified = (int) (targetFileItem.m_nUpdateTime/1000);
				syncEvent.share = PoHttpEnum.Share.NONE;
				syncEvent.hide = PoHttpEnum.Hide.NONE;
				syncEvent.revision = targetFileItem.lastRevision;
				syncEvent.fileId = targetFileItem.m_strFileId;
				// This is the growth against the size stored in the database. For example, a file
				// at 600 that is stored as 1000 gives -400, which marks a shrinking update for the
				// upload order. The lookup result is used directly, so a record for this file id
				// is expected.
				syncEvent.updateSize = targetFileItem.m_nSize - PoLinkDBManager.getInstance(mContext).getPoDriveFile(targetFileItem.m_strFileId).m_nSize;
				syncEvent.needUpdatePush = targetFileItem.needUpdatePush;
				// The target item is pointed at its new parent and drive path here, so the caller
				// sees these changes.
				targetFileItem.m_strParentFileId = beforeFileItem.m_strFileId;
				targetFileItem.m_strPoDrivePath = syncEvent.path;
				syncEvent.fileRevision = targetFileItem.lastFileRevision;
				syncEvent.lastAccessTime = (int)(targetFileItem.lastAccessTime/1000);
				syncEvent.partial = false;
				
				// 자동 복원 경로의 파일은 캐쉬에 저장하고 파일 경로를 캐쉬 경로로 바꾼다
				if(targetFileItem.getAbsolutePath().contains(FmFileDefine.AUTO_RESTORE_PATH)){
					PoLinkFileUtil.storePoLinkFileCacheByAsyncTask(targetFileItem.m_strFileId, targetFileItem.lastFileRevision, targetFileItem.getAbsolutePath(), targetFileItem.getFullFileName());
					targetFileItem.m_strPath = FmFileUtil.getPathWithSlash(PoLinkFileCacheUtil.getCacheFilePath(targetFileItem));
				}
				break;
				
			case FILEADD:
				syncEvent = new PoDriveSyncEvent();
				syncEvent.eventType = PoHttpEnum.FileEventType.FILEADD;
				syncEvent.fileType = PoHttpEnum.FileType.FILE;
				syncEvent.parentId = beforeFileItem.m_strFileId;
				syncEvent.path = FmFileUtil.addPathDelemeter(beforeFileItem.getAbsolutePath());
				syncEvent.size = targetFileItem.m_nSize;
				syncEvent.name = targetFileItem.getFullFileName();
				syncEvent.lastModified = (int)(targetFileItem.m_nUpdateTime/1000);
				syncEvent.share = PoHttpEnum.Share.NONE;
				syncEvent.hide = PoHttpEnum.Hide.NONE;
				// A missing inflowRoute is sent as an empty string.
				syncEvent.inflowRoute = targetFileItem.inflowRoute == null ? "" : targetFileItem.inflowRoute.toString();
				syncEvent.fileId = targetFileItem.m_strFileId;
				targetFileItem.m_strParentFileId = beforeFileItem.m_strFileId;
				syncEvent.lastAccessTime = (int)(targetFileItem.lastAccessTime/1000);
				syncEvent.partial = false;
				break;
		}
		return syncEvent;
	}
	
	
	/**
	 * Only the first item that needs an id calls the manager; each later one takes the previous id
	 * minus one. If the manager returns 100, three such items get 100, 99 and 98. An item that
	 * already has an id and lies outside the engine temp path keeps its id. The same list is
	 * changed in place and returned.
	 */
	public List<FmFileItem> generateFileIdList(List<FmFileItem> fileList){
		long totalTempId = 0;
		
		for(FmFileItem targetFileItem : fileList){
			if(TextUtils.isEmpty(targetFileItem.m_strFileId) 
					|| targetFileItem.getAbsolutePath().contains(FmFileDefine.POLINK_ENGINE_SAVE_TEMP_PATH)){
				if(totalTempId == 0){
					totalTempId = Long.parseLong(mPoLinkSyncManager.generateUnSychronzieFileId());
				}else{
					totalTempId--;
				}

				targetFileItem.m_strFileId = Long.toString(totalTempId);
			}

		}
		
		return fileList;
	}	
}
