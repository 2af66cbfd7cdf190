/*
 * Builds the favorites list by merging starred entries from the PoLinkDBManager database with
 * cowork starred files from PoLinkCoworkManager. Each entry is filtered, then given its owner,
 * storage type, cache and shared-folder reference fields before being added to the adapter.
 * makeFileList, updateList and onInitState rebuild the list from scratch after clearing the
 * adapter. refresh also rebuilds it while favorite data is not yet loaded. API callbacks are
 * handled only for the Favorite type and only for failures, which become operation events.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileTypeMap;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.webstorage.thread.PropertyThread;

import java.util.ArrayList;

public class FmFavoriteFileOperator extends FmPOCloudFileOperator implements PropertyThread.OnPropertyDataListener {
	public FmFavoriteFileOperator(Context context) {
		super(context);
		
		mFileListData = new FmFileListData();
		mFileListData.mOperationMode = FmOperationMode.Favorite;
	}
	
	@Override
	public void release() {
		super.release();
	}
	
	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.FAVORITE;
	}
	
	@Override
	public int makeFileList(String strPath) {
		mFileListData.m_oFileAdapter.clearList();
		return makeFavoriteFileList();
	}
	
	@Override
	public int updateFileList() {
		updateList();
		return 0;
	}
	
	@Override
	public int refresh() {
		mFavoriteFileAPI.refresh();
		
		// Until the favorite API reports its data loaded, the list is rebuilt at once from what is
		// stored locally.
		if (!isFileDataLoaded())
			updateList();
		return 3;
	}
	
	@Override
	public int setStarredTime(FmFileItem fileItem) {
		// A null item returns 10. Otherwise the item goes to setFavoriteUpdateTime and 0 is
		// returned without waiting for a result.
		if (fileItem == null)
			return 10;
		
		ArrayList<FmFileItem> items = new ArrayList<>();
		items.add(fileItem);
		
		setFavoriteUpdateTime(fileItem);
		return 0;
	}
	
	// favorite List Output
	private int makeFavoriteFileList() {
		PoLinkDBManager sampleDBManager = PoLinkDBManager.getInstance(m_oContext);
		PoLinkCoworkManager coworkManager = PoLinkCoworkManager.getInstance();
		
		ArrayList<FmFileItem> fileList = sampleDBManager.getStarredDataList();
		ArrayList<FmFileItem> shareList = coworkManager.getCoworkStarredFiles(m_oContext);
		
		// A null database list fails with 1. Cowork starred files are appended to the database
		// list before filtering, so both go through the same checks.
		if (fileList == null)
			return 1;
		
		fileList.addAll(shareList);
		
		for (FmFileItem _fileItem : fileList) {
			// An item is kept only when it is starred, not hidden, has an accepted name, and has
			// ext type TYPE_FOLDER or a shown file type.
			if (_fileItem.starredTime > 0 && !_fileItem.hide && FmFileUtil.isAvailableFilename(_fileItem.m_strName) && (_fileItem.m_nExtType == FmFileTypeMap.TYPE_FOLDER || FmFileUtil.isShownFileType(_fileItem.m_nExtType))) {
				// An empty owner name is filled with the full name from PoLinkUserInfo's user
				// data.
				if (TextUtils.isEmpty(_fileItem.ownerName)) {
					_fileItem.ownerName = PoLinkUserInfo.getInstance().getUserData().fullName;
				}
				
				_fileItem.mStorageType = getStorageFileType();
				// The ext type is recomputed from the stored extension, and isDownload records
				// whether a cached copy exists.
				_fileItem.setExtType(_fileItem.m_strExt);
				_fileItem.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(_fileItem).isFileCached();
				
				// A shared folder takes its reference path and name from the database record that
				// its referenceId points to, if one exists.
				if (_fileItem.isSharedFolder()) {
					FmFileItem referenceFileInfo = PoLinkDBManager.getInstance(m_oContext).getPoDriveFile(_fileItem.referenceId);
					if (referenceFileInfo != null) {
						_fileItem.referencePath = referenceFileInfo.m_strPath;
						_fileItem.referenceName = referenceFileInfo.m_strName;
					}
				} else if (_fileItem.isSharedFolderChildItem()) {
					// A shared-folder child keeps its current path as referencePath before
					// m_strPath is replaced. This order matters because the conversion reads
					// referencePath.
					_fileItem.referencePath = _fileItem.m_strPath;
					_fileItem.m_strPath = PoLinkConvertUtils.convertTeamFolderPathToOrignalPath(m_oContext, _fileItem.referencePath);
					_fileItem.referenceName = _fileItem.m_strName;
				}
				
				mFileListData.m_oFileAdapter.addList(_fileItem);
			}
		}
		
		return 0;
	}
	
	// Refresh Output
	@Override
	protected void updateList() {
		mFileListData.m_oFileAdapter.clearList();
		int result = makeFavoriteFileList();
		
		// Success is sent as event 256, and a failure as the returned code (1).
		sendOperationEvent(result == 0 ? 256 : result, 0, null);
	}
	
	///////////////////////////////////////////////////////////////////////
	//  Api Couter Callback
	///////////////////////////////////////////////////////////////////////
	
	@Override
	public void onInitState(FmOperationApiType operationAPIType) {
		FmFileOperatorStatus.clearAsyncOperation();
		FmFileOperatorStatus.DestroyListIterator();
		
		updateList();
	}
	
	@Override
	public void onResult(FmOperationApiType operationAPIType, int state, int event, int resultCode) {
		if (operationAPIType != FmOperationApiType.Favorite)
			return;
		
		// Only failures (state 2) are handled. Unlike the cowork operator, the async state and
		// list iterator are not reset here.
		if (state == 2) {
			// map server error codes to operator errors
			int error = -1;
			
			switch (resultCode) {
			case 203:
				sendOperationEvent(5633, 0, null);
				break;
			case 768:
				error = -25;
				break;
			case 1024:
				error = 12;
				break;
			
			case 1280:
				error = -26;
				break;
			case 1281:
				error = -27;
				break;
			
			}
			
			if (error != -1) {
				if (mOperationEventListener != null) {
					sendOperationEvent(2097171, error, null);
				}
			}
		}
	}
	
	@Override
	public boolean cancelAction() {
		mFavoriteFileAPI.cancel();
		return true;
	}
	
	@Override
	public boolean isExist(String strFullPath) {
		FmFileItem oFileItem = getFileItem(strFullPath);
		// Hidden items count as absent, the same as items that are not found.
		if(oFileItem != null && oFileItem.hide )
			return false;
		return (oFileItem != null);
	}
	
	@Override
	public boolean isFileDataLoaded() {
		return mFavoriteFileAPI.isFavoriteLoaded();
	}
	
	@Override
	public int onSelectFolder(FmFileItem fileItem) {
		// Folders are not opened by this operator; 37 is returned for every folder.
		return 37;
	}
}
