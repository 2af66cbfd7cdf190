/*
 * Builds the drive's recent list from the recent rows in the local database, not from a server
 * call. makeFileList and updateList both clear the adapter and rebuild it through
 * makeRecentFileList. Each kept row is tagged with the RECENT storage type, its recomputed
 * extension type and whether a cached copy exists. updateList also reports the outcome as an
 * operation event. refresh asks the recent API to refresh, and rebuilds at once only while the
 * database has not yet loaded recent data. deleteFile splits local shortcuts, deleted on the
 * device, from drive files, passed to the parent operator.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Operator of the drive's recent list: the files with a last access time in the local database
 * (newest first), which the recent API fills from the server and from each opening.
 */
public class FmRecentFileOperator extends FmPOCloudFileOperator {
	public FmRecentFileOperator(Context context) {
		super(context);

		mFileListData = new FmFileListData();
		mFileListData.mOperationMode = FmOperationMode.Recent;
	}

	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.RECENT;
	}

	@Override
	public int makeFileList(String strPath) {
		mFileListData.m_oFileAdapter.clearList();
		return makeRecentFileList();
	}

	@Override
	public int updateFileList() {
		updateList();
		return 0;
	}

	@Override
	public int refresh() {
		// refresh() returns 3 in every case; the list is rebuilt here only when the database has
		// no recent data yet.
		mRecentFileAPI.refresh();
		if (!isFileDataLoaded())
			updateList();
		return 3;
	}

	private int makeRecentFileList() {
		// A null result returns 1 and leaves the adapter empty; an empty list returns 0 with an
		// empty adapter.
		ArrayList<FmFileItem> fileList = PoLinkDBManager.getInstance(m_oContext).getRecentDataDataList();
		if (fileList == null)
			return 1;
		for (FmFileItem item : fileList) {
			// Hidden rows, unusable names and file types that are not shown are skipped and never
			// reach the adapter.
			if (item.hide || !FmFileUtil.isAvailableFilename(item.m_strName) || !FmFileUtil.isShownFileType(item.m_nExtType))
				continue;
			item.mStorageType = getStorageFileType();
			item.setExtType(item.m_strExt);
			// isDownload is true only when the local cache holds a copy of this item.
			item.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(item).isFileCached();
			mFileListData.m_oFileAdapter.addList(item);
		}
		return 0;
	}

	@Override
	protected void updateList() {
		mFileListData.m_oFileAdapter.clearList();
		int result = makeRecentFileList();
		// Success is sent as event 256; a failure sends the builder's own code, which here can
		// only be 1.
		sendOperationEvent(result == 0 ? 256 : result, 0, null);
	}

	@Override
	public void onInitState(FmOperationApiType operationAPIType) {
		updateList();
	}

	@Override
	public void onResult(FmOperationApiType operationAPIType, int state, int event, int resultCode) {
	}

	@Override
	public boolean cancelAction() {
		mRecentFileAPI.cancel();
		return true;
	}

	/** The list's local files (shortcuts) are deleted on the device, the drive's files on the drive. */
	@Override
	public int deleteFile(List<FmFileItem> fileList) {
		List<FmFileItem> driveFiles = new ArrayList<FmFileItem>();
		int result = 0;
		for (FmFileItem file : fileList) {
			if (!file.mStorageType.isLocalShortCutType())
				driveFiles.add(file);
			else if (!FmFileUtil.deleteFile(file.getAbsolutePath()))
				result = 1;
		}
		// When every file is a local shortcut, the drive delete is not called and the local result
		// is returned.
		int driveResult = driveFiles.isEmpty() ? result : super.deleteFile(driveFiles);
		// A local failure wins even when the drive delete succeeds. Example: one shortcut fails
		// and one drive file is deleted, so the result is 1.
		return result != 0 ? result : driveResult;
	}

	@Override
	public boolean isFileDataLoaded() {
		return PoLinkDBManager.getInstance(m_oContext).isLoadedRecentInDb();
	}

	@Override
	public int onSelectFolder(FmFileItem fileItem) {
		// Folders are not opened in this list; selecting one always returns 37.
		return 37;
	}
}
