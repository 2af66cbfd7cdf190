/*
 * Handles the cloud-drive side of a file operator: opening, uploading, downloading, renaming,
 * deleting and creating folders for items recorded in a local drive database. It validates input
 * locally, then hands the work to drive-sync, recent, favorite, co-work share and voice-memo API
 * objects obtained in the constructor. Most operations return an integer status at once, and
 * completion arrives later through callbacks such as onDownload, onUpdate and onCoworkHideResult,
 * which turn results into operation events. Multi-file downloads share state through
 * FmFileOperatorStatus: download seeds its list and iterator, and each successful onDownload pulls
 * the next item until the iterator runs out.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.PoCacheFileInfo;
import com.privenex.filemanager.driveapi.cowork.PoCoworkShareFileOperatorAPI;
import com.privenex.filemanager.driveapi.favorite.PoFavoriteFileOperatorAPI;
import com.privenex.filemanager.driveapi.recent.PoRecentFileOperatorAPI;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.vmemo.PoVMemoDriveAPI;
import com.privenex.filemanager.driveapi.vmemo.PoVMemoFormatData;
import com.privenex.filemanager.driveapi.vmemo.format.PoVMemoStatus;
import com.privenex.filemanager.webstorage.thread.PropertyThread;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkHide;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class FmPOCloudFileOperator extends FmFileOperator
				implements PoVMemoDriveAPI.OnPoVMemoDownloadListener, PoVMemoDriveAPI.OnPoVMemoStatusListener, PropertyThread.OnPropertyDataListener {

	/**
	 * Drive-sync API, registered with this object as event listener in the constructor; it carries
	 * uploads, downloads, copy, move, rename, delete and folder creation.
	 */
	protected PoDriveSyncAPI mDriveSyncApi = null;
	protected PoRecentFileOperatorAPI mRecentFileAPI = null;
	protected PoCoworkShareFileOperatorAPI mCoworkFileAPI = null;
	protected PoFavoriteFileOperatorAPI mFavoriteFileAPI = null;
	/**
	 * Shared voice-memo API singleton; it is also handed to the drive-sync API, so both work on
	 * the same instance.
	 */
	protected PoVMemoDriveAPI mPoVMemoDriveAPI = null;

	protected OnSharePropertyListener m_oSharePropertyListener = null;
	protected OnUploadStatusListener mUploadStatusListener = null;
	protected OnFolderStatusListener mFolderStatusListener = null;

	/**
	 * Received shared files collected by the last deleteFile call; they are hidden instead of
	 * deleted, and onCoworkHideResult reads this list to send the event and remove their cache
	 * files, then sets it to null.
	 */
	protected ArrayList<FmFileItem> mHideShareFileList = null;
	/**
	 * Item whose download is in flight; onDownload and onDownloadProgress ignore callbacks while
	 * it is null, and each terminal result sets it back to null.
	 */
	protected FmFileItem mDownloadFileItem = null;

	/**
	 * The APIs are fetched and listeners registered here, so this runs before any subclass
	 * constructor body.
	 */
	public FmPOCloudFileOperator(Context context) {
		super(context);
		initializePoCloudAPI();
	}

	/**
	 * After release every API field is null, so no other operation of this object should be
	 * called.
	 */
	@Override
	public void release() {
		mDriveSyncApi.removeEventListener(this);
		mDriveSyncApi = null;

		mRecentFileAPI.removeEventListener(this);
		mRecentFileAPI = null;

		mCoworkFileAPI.removeEventListener(this);
		mCoworkFileAPI = null;

		mFavoriteFileAPI.removeEventListener(this);
		mFavoriteFileAPI = null;

		mPoVMemoDriveAPI = null;
	}

	/**
	 * Each API comes from the factory by type and is cast to its concrete class; a null result
	 * skips listener registration. The voice-memo API is attached to the drive-sync API last,
	 * which needs the drive-sync lookup to have returned an object.
	 */
	private void initializePoCloudAPI() {
		mDriveSyncApi = (PoDriveSyncAPI) FmOperationAPIFactory.getOperationAPI(m_oContext, FmOperationApiType.PoLink);
		if (mDriveSyncApi != null) mDriveSyncApi.addEventListener(this);

		mRecentFileAPI = (PoRecentFileOperatorAPI) FmOperationAPIFactory.getOperationAPI(m_oContext, FmOperationApiType.Recent);
		if (mRecentFileAPI != null) mRecentFileAPI.addEventListener(this);

		mCoworkFileAPI = (PoCoworkShareFileOperatorAPI) FmOperationAPIFactory.getOperationAPI(m_oContext, FmOperationApiType.CoWorkShare);
		if (mCoworkFileAPI != null) mCoworkFileAPI.addEventListener(this);

		mFavoriteFileAPI = (PoFavoriteFileOperatorAPI) FmOperationAPIFactory.getOperationAPI(m_oContext, FmOperationApiType.Favorite);
		if (mFavoriteFileAPI != null) mFavoriteFileAPI.addEventListener(this);

		mPoVMemoDriveAPI = PoVMemoDriveAPI.getInstance();
		mDriveSyncApi.setVMemoDriveAPI(mPoVMemoDriveAPI);
	}

	@Override
	public void setSharePropertyListener(OnSharePropertyListener listener) {
		m_oSharePropertyListener = listener;
	}
	@Override
	public void setFolderStatusListener(OnFolderStatusListener listener) {
		mFolderStatusListener = listener;
	}

	/**
	 * Decides how to open an item, checking in order: folders go to onSelectFolder; a file that is
	 * the current upload and of the older-format document type returns 14; names over 80
	 * characters return -18; unsupported types return 8; a shared file that is neither the user's
	 * own nor validated returns 28. Otherwise the cache decides: a cached file opens from its
	 * cache, and an uncached one gets a status from executeNotCachedFile.
	 */
	@Override
	public int onSelect(FmFileItem file) {
		if(file.m_bIsFolder) {
			return onSelectFolder(file);
		}

		if(mDriveSyncApi.getCurrentUploadItem()!= null && mDriveSyncApi.getCurrentUploadItem().getFileId().equals(file.getFileId())
			&& FmFileUtil.is2003FormatDocumentsType(file.getFileExtType())) {
			return 14;
		}

		if (file.getFileName().length() > 80) {
			return -18;
		}

		if (!FmFileUtil.isSupportFileType(file.m_nExtType)) {
			/** check supported type */
			return 8;
		}

		// check shared file
		if(file.shared && !file.isMyFile && !file.isValidatedShareFile) {
			return 28;
		}

		// The cache lookup also supplies the absolute cache path used to open the file.
		PoCacheFileInfo cacheFileInfo = PoLinkFileCacheUtil.getCacheFileInfo(file);
		if(cacheFileInfo.isFileCached()) {
			return executeCacheFile(file, cacheFileInfo);
		} else {
			return executeNotCachedFile(file);
		}
	}

	/**
	 * Opens a cached file. It first sends event 256 and clears any pending async operation, then
	 * branches by type: extension type 23 is reported with event 2, drive-format shortcut files
	 * open through their cache file path, extension type 51 goes through the voice-memo path, and
	 * the rest open from the absolute cache path via executeFile.
	 */
	private int executeCacheFile(FmFileItem file, PoCacheFileInfo cacheFileInfo) {
		sendOperationEvent(256, 0, null);
		FmFileOperatorStatus.clearAsyncOperation();

		if( file.getFileExtType() == 23 ) {
			// For type 23 the item itself is changed: its m_strPath is overwritten with the
			// slash-terminated cache path before event 2 carries it.
			file.m_strPath = FmFileUtil.getPathWithSlash(cacheFileInfo.getAbsoluteCachePath());
			sendOperationEvent(2, 0, file);
			return 0;
		} else if(file.isPOFormatFileType()) {
			return executePoFormatShortCutFile(file, PoLinkFileCacheUtil.getCacheFilePath(file));
		}  else if(file.m_nExtType == 51) {
			return executePoVMemoShortCutFile(file);
		} else {
			return executeFile(file, cacheFileInfo.getAbsoluteCachePath());
		}
	}

	/**
	 * Returns a status without downloading: 12 when the network is off, 20 for a synchronized
	 * item, 23 when the file id is a non-negative number, and 14 otherwise, including an empty id.
	 * A non-numeric id makes Long.parseLong throw NumberFormatException.
	 */
	private int executeNotCachedFile(FmFileItem file) {
		if(!DeviceUtil.isNetworkEnable(m_oContext)) {
			return 12;
		}

		if(file.isSynchronized) {
			return 20;
		}

		if(!TextUtils.isEmpty(file.m_strFileId) && Long.parseLong(file.m_strFileId) >= 0) {
			return 23;
		}

		return 14;
	}

	/**
	 * An empty, null or bare root target returns 1; a source missing on disk returns 10 and one
	 * with a name over 80 characters returns 6, stopping at the first such item so nothing is
	 * uploaded. If the target folder must be created first, the clones and target are saved in
	 * FmFileOperatorStatus and 3 is returned; otherwise the drive-sync result maps to 16 on
	 * success or 1 on failure.
	 */
	@Override
	public int upload(ArrayList<FmFileItem> fileList, String toPath) {
		if(toPath == null || toPath.length() == 0 || toPath.equals("PATH://")) {
			return 1;
		}

		ArrayList<FmFileItem> cloneList = new ArrayList<FmFileItem>();
		for(FmFileItem file : fileList) {
			if(!FmFileUtil.isExist(file.getAbsolutePath())) {
				return 10;
			}

			if (file.getFileName().length()  > 80) {
				return 6;
			}

			cloneList.add(file.clone());
		}

		// Target folder is being created asynchronously; upload continues once it exists
		if(makeFolderIfNotExist(FmFileUtil.getRidOfLastPathSeperator(toPath)) && !isExist(FmFileUtil.getRidOfLastPathSeperator(toPath), true)) {
			FmFileOperatorStatus.setUploadInfo(cloneList, toPath);
			return 3;
		}
		// Reaching here means the folder exists or could not be requested, so any upload saved by
		// an earlier call is discarded.
		FmFileOperatorStatus.clearUploadInfo();

		FmFileItem folderItem = getFolderItem(FmFileUtil.addPathDelemeter(toPath));
		if(mDriveSyncApi.upload(folderItem, cloneList)) {
			return 16;
		}
		return 1;
	}

	/**
	 * Hands a shallow copy of the list to the drive-sync update for the folder at toPath and
	 * returns 3 without checking the result; no name or existence checks happen here, unlike
	 * upload.
	 */
	@Override
	public int update(ArrayList<FmFileItem> filelist, String toPath) {

		FmFileItem folderItem = getFolderItem(FmFileUtil.addPathDelemeter(toPath));
		ArrayList<FmFileItem> cloneList = new ArrayList<FmFileItem>();
		cloneList.addAll(filelist);
		mDriveSyncApi.update(folderItem, cloneList);

		return 3;
	}

	/**
	 * Checks the name before any drive request: a slash after the first character returns 1, a
	 * leading dot or a name FmFileUtil rejects returns 26, and a visible folder of that name
	 * returns 9. For example '.cache' returns 26. Once the parent exists, the drive-sync result is
	 * returned as is.
	 */
	@Override
	public int makeNewFolder(String folderPath, String newFolderName) {

		if(newFolderName.indexOf("/") > 0) {
			return 1;
		}

		if(newFolderName.indexOf(".") == 0) {
			return 26;
		}

		if(!FmFileUtil.isAvailableFilename(newFolderName)) {
			return 26;
		}

		if(isExist(FmFileUtil.addPathDelemeter(folderPath) + newFolderName, true)) {
			return 9;
		}

		// When the target folder had to be requested first, the new folder is not created in this
		// call.
		if(makeFolderIfNotExist(FmFileUtil.getRidOfLastPathSeperator(folderPath))) {
			return 1;
		}

		// A null item here means the database has no record of the parent folder, giving 10.
		FmFileItem folderItem = getFolderItem(FmFileUtil.addPathDelemeter(folderPath));
		if(folderItem == null) {
			return 10;
		}

		return mDriveSyncApi.makeNewFolder(folderItem, newFolderName, true);
	}

	/**
	 * Validates both names, then requests the rename and returns 3 before it completes. Files keep
	 * their extension: renaming 'report.docx' to 'final' sends 'final.docx', while folders use the
	 * new name unchanged. The clash check uses that full name in the item's own folder, returning
	 * 9, and a shared folder may not be renamed to 'Inbox' in any letter case, which returns 25.
	 */
	@Override
	public int rename(FmFileItem file, String newName) {

		if(file.getFullFileName().indexOf("/") > 0) {
			return 1;
		}

		if(newName.indexOf("/") > 0) {
			return 1;
		}

		if(newName.indexOf(".") == 0) {
			return 26;
		}

		if(!FmFileUtil.isAvailableFilename(newName)) {
			return 26;
		}

		// The 80-character limit applies to the name before the extension is added below.
		if (newName.length()  > 80) {
			return -18;
		}

		String newFileName = newName;
		if(!file.m_bIsFolder && file.getFileExtName() != null) {
			newFileName += "." + file.getFileExtName();
		}

		if(isExist(FmFileUtil.addPathDelemeter(file.m_strPath) + newFileName, file.m_bIsFolder)) {
			return 9;
		}

		if(file.isSharedFolder() && newName.toLowerCase().equals("Inbox".toLowerCase())) {
			return 25;
		}

		mDriveSyncApi.rename(file, newFileName);
		return 3;
	}

	/**
	 * No validation happens here; the target path is resolved to a folder item and the drive-sync
	 * status is returned unchanged.
	 */
	@Override
	public int copy(final ArrayList<FmFileItem> fileList, String toPath) {
		FmFileItem folderItem = getFolderItem(FmFileUtil.addPathDelemeter(toPath));
		return mDriveSyncApi.copy(folderItem, fileList);
	}

	/**
	 * Same resolution as copy, delegating to the drive-sync move.
	 */
	@Override
	public int move(ArrayList<FmFileItem> fileList, String toPath) {
		FmFileItem folderItem = getFolderItem(FmFileUtil.addPathDelemeter(toPath));
		return mDriveSyncApi.move(folderItem, fileList);
	}

	/**
	 * Files received through sharing are hidden for this user via the co-work API rather than
	 * deleted, and the others are deleted through drive sync. Both requests may go out in one
	 * call, and 3 is returned without waiting for either.
	 */
	@Override
	public int deleteFile(List<FmFileItem> fileList) {
		// A new list replaces any earlier one, so the hide callback handles only the items of the
		// latest call.
		mHideShareFileList = new ArrayList<FmFileItem>();
		List<FmFileItem> deleteList = new ArrayList<FmFileItem>();
		for(FmFileItem file : fileList) {
			if(file.isShareReceivedFile()) {
				mHideShareFileList.add(file);
			} else {
				deleteList.add(file);
			}
		}

		if(deleteList.size() > 0) {
			mDriveSyncApi.delete(deleteList);
		}
		if(mHideShareFileList.size() > 0) {
			mCoworkFileAPI.setCoworkDocumentHide(mHideShareFileList, true);
		}
		return 3;
	}

	/**
	 * Handles one item like the list version, but returns the drive-sync delete status for a
	 * normal file, and 3 after requesting the hide for a received shared file.
	 */
	@Override
	public int deleteFile(FmFileItem file) {
		List<FmFileItem> deleteList = new ArrayList<FmFileItem>();
		mHideShareFileList = new ArrayList<FmFileItem>();

		if(file.isShareReceivedFile()) {
			mHideShareFileList.add(file);
		} else {
			deleteList.add(file);
		}

		if(deleteList.size() > 0) {
			return mDriveSyncApi.delete(deleteList);
		} else if(mHideShareFileList.size() > 0) {
			mCoworkFileAPI.setCoworkDocumentHide(mHideShareFileList, true);
			return 3;
		}
		return 1;
	}

	/**
	 * Starts a sequential download of a list. It returns 12 with no network and -18 if any name is
	 * over 80 characters, checked before anything starts. Only the first item is requested here;
	 * onDownload requests each following one from the shared iterator after a success. An empty
	 * list returns 1.
	 */
	@Override
	public int download(ArrayList<FmFileItem> fileList, String toPath) {
		if(!DeviceUtil.isNetworkEnable(m_oContext)) {
			return 12;
		}

		for (FmFileItem fmFileItem : fileList) {
			if (FmFileUtil.getFileName(fmFileItem.getFileName())
					.length() > 80) {
				return -18;
			}
		}

		// ArrayList.clone is shallow, so the stored list holds the same FmFileItem objects.
		ArrayList<FmFileItem> cloneList = (ArrayList<FmFileItem>)fileList.clone();
		FmFileOperatorStatus.setAsyncOperation(this, null, UiEnum.EUnitCommand.eUC_FileDownload, null, cloneList);
		FmFileOperatorStatus.setTargetPathName(toPath);

		Iterator<FmFileItem> iter = FmFileOperatorStatus.CreateListIterator();
		if(iter != null && iter.hasNext()) {
			return nextDownload(iter.next(), toPath);
		} else {
			return 1;
		}
	}

	/**
	 * Wraps the single item in a list because the recent-file API takes a list.
	 */
	@Override
	public void setLastAccessTime(FmFileItem file) {
		List<FmFileItem> fileList = new ArrayList<FmFileItem>();
		fileList.add(file);
		mRecentFileAPI.setLastAccessTime(fileList);
	}

	/**
	 * Returns the favorite API's status for the one-item list.
	 */
	@Override
	public int setFavoriteUpdateTime(FmFileItem file){
		List<FmFileItem> fileList = new ArrayList<FmFileItem>();
		fileList.add(file);
		return mFavoriteFileAPI.setFavoriteUpdateTime(fileList);
	}

	/**
	 * Returns 1 without re-sorting when both field and direction are unchanged; otherwise it
	 * updates the adapter and re-sorts, returning 0. For example sort(f, false) after an ascending
	 * sort on f switches to descending and re-sorts.
	 */
	@Override
	public int sort(int field, boolean ascending) {
		if(mFileListData.m_oFileAdapter.getSortField() == field && mFileListData.m_oFileAdapter.getIsAscending() == ascending) {
			return 1;
		}

		mFileListData.m_oFileAdapter.setSortField(field);
		if(ascending) {
			mFileListData.m_oFileAdapter.setAscending();
		} else {
			mFileListData.m_oFileAdapter.setDescending();
		}

		// call again file list sorting
		mFileListData.m_oFileAdapter.sortFileList();
		return 0;
	}

	/**
	 * Forwards to the property listener with the last argument fixed to true; nothing happens when
	 * no listener is set.
	 */
	@Override
	public void setData(int nCommand, int nKey, long data) {
		if(m_oPropertyListener != null)
			m_oPropertyListener.setData(nCommand, nKey, data, true);
	}

	/**
	 * A hidden database item counts the same as a missing one.
	 */
	@Override
	public boolean isExist(String path) {
		FmFileItem file = getFileItem(path);
		if(file == null || file.hide) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * With isFolder the path is looked up as a folder; otherwise a file lookup that finds a folder
	 * counts as not existing, so file and folder checks on one path can differ.
	 */
	@Override
	public boolean isExist(String path, boolean isFolder) {
		FmFileItem file = null;
		if(isFolder) {
			file = getFolderItem(FmFileUtil.addPathDelemeter(path));
		} else {
			file = getFileItem(path);
			if(file != null && file.isFolder()) {
				return false;
			}
		}

		if(file == null || file.hide) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Builds an executor carrying the item's drive path, ids, sharing and time metadata and opens
	 * the local file at strFullPath. The current path falls back to the item's own path when the
	 * list has none. On RESULT_OK the read position is reset to -1, view counting is enabled again
	 * and the access time is recorded; other results skip these steps.
	 */
	@Override
	protected int executeFile(FmFileItem oItem, String strFullPath) {
		FmFileExecutor.Builder builder = new FmFileExecutor.Builder(m_oContext, strFullPath, oItem.m_nExtType)
													.setPoDrivePath(PoLinkConvertUtils.convertToPoLinkPath(m_oContext, oItem.getAbsolutePath()))
													.setTaskID(oItem.taskId)
													.setFileId(oItem.m_strFileId)
													.setisMyFile(oItem.isMyFile)
													.setShareId(oItem.shareId)
													.setShared(oItem.shared)
													.setOwnerName(oItem.ownerName)
													.setUpdateTime(oItem.m_nUpdateTime)
													.setStarredTime(oItem.starredTime)
													.setCurrentPath(!TextUtils.isEmpty(mFileListData.getCurrentPath()) ? mFileListData.getCurrentPath() : oItem.getPath())
													.setOpenCategoryType(getStorageFileType())
													.setisSharedFolderChildItem(oItem.isSharedFolderChildItem())
													.setIsFileCached(oItem.isDownload);
		if(oItem.isPOFormatFileType()) {
			builder.setPoFormatShortcutFilePath(PoLinkFileCacheUtil.getCacheFilePath(oItem));
		}
		FmFileExecutor executor = builder.create();
		int result = executor.excute();
		if (result == FmFileExecutor.RESULT_OK) {
			oItem.docSettingData.setReadPosition(-1);
			oItem.ignoreUpdatingViewCount = false;
			setLastAccessTime(oItem);
		}
		return result;
	}

	@Override
	public FmFileItem getFileItem(String path) {
		PoLinkDBManager db = PoLinkDBManager.getInstance(m_oContext);

		String parentPath = FmFileUtil.getPath(path);
		if(parentPath == null || parentPath.length() == 0) {
			parentPath = "PATH://";
		}
		String title = FmFileUtil.getFileNameFromPath(path);
		String ext = FmFileUtil.getFileExtString(path);

		FmFileItem item = db.getPoDriveFilesbyExt(FmFileUtil.addPathDelemeter(parentPath), title, ext);
		return item;
	}

	@Override
	public int executePoFormatShortCutFile(FmFileItem item) {
		return executePoFormatShortCutFile(item, PoLinkFileCacheUtil.getCacheFilePath(item));
	}

	@Override
	public FmFileItem getFolderItem(String path) {
		PoLinkDBManager db = PoLinkDBManager.getInstance(m_oContext);

		String folderPath = FmFileUtil.getPath(path);
		String parentPath = "";
		String title = "";

		if(folderPath != null && folderPath.length() != 0) {
			parentPath = FmFileUtil.getPathWithSlash(folderPath);
			if(parentPath == null || parentPath.length() == 0) {
				parentPath = "PATH://";
			}

			title = FmFileUtil.getFileNameWithPathFromPath(folderPath);
		} else {
			parentPath = "PATH://";
			title = "";
		}

		FmFileItem itemFolder = db.getPoDriveFolder(FmFileUtil.addPathDelemeter(parentPath), title);
		if(itemFolder == null) {
			return null;
		}

		if(itemFolder.isSharedFolder()) {
			FmFileItem itemFile = db.getPoDriveFile(itemFolder.referenceId);
			if(itemFile != null) {
				itemFolder.referencePath = itemFile.m_strPath;
				itemFolder.referenceName = itemFile.m_strName;
			}
		}

		if("PATH://drive/".equals(FmFileUtil.addPathDelemeter(itemFolder.getAbsolutePath()))) {
			itemFolder.m_bisRoot = true;
		}
		return itemFolder;
	}

	/**
	 * Called from onUpdate when the shown list has to be reloaded.
	 */
	abstract protected void updateList();

	/**
	 * Records the item as the current async item, then downloads it to toPath plus the file's full
	 * name, or to its cache path when toPath is null.
	 */
	protected int nextDownload(FmFileItem file, String toPath) {

		FmFileOperatorStatus.setAsyncOperationFileItem(file);
		return processDownload(file,
								toPath == null ? PoLinkFileCacheUtil.getCacheFilePath(file) : FmFileUtil.addPathDelemeter(toPath) + file.getFullFileName());
	}

	protected int processDownload(FmFileItem file, String path) {
		if(file == null) {
			onResult(FmOperationApiType.PoLink, 2, 12, 0);
			return 1;
		}

		if(path.contains("PATH://")) {
			path = PoLinkFileCacheUtil.getCacheFilePath(file);
		}
		mDownloadFileItem = file;
		if(mDownloadFileItem.isShareReceivedFile()) {
			mCoworkFileAPI.downloadShareFile(mDownloadFileItem, path);
		} else {
			mDriveSyncApi.download(file, path);
		}

		return 13;
	}

	protected boolean makeFolderIfNotExist(String folderPath) {
		if(folderPath.equals("PATH://") || folderPath.equals("/")) {
			return false;
		}

		FmFileItem folderItem = this.getFolderItem(FmFileUtil.addPathDelemeter(folderPath));
		if(folderItem != null && !folderItem.hide) {
			return false;
		}

		String parentPath = FmFileUtil.getPathWithSlash(folderPath);
		String folderName = FmFileUtil.getFileName(folderPath);

		FmFileItem parentFolderItem = this.getFolderItem(FmFileUtil.addPathDelemeter(parentPath));
		if(parentFolderItem == null || parentFolderItem.hide) {
			makeFolderIfNotExist(FmFileUtil.getRidOfLastPathSeperator(parentPath));
			parentFolderItem = this.getFolderItem(FmFileUtil.addPathDelemeter(parentPath));
		}
		if(parentFolderItem != null) {
			mDriveSyncApi.makeNewFolder(parentFolderItem, folderName, false);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Opens a voice memo from its cached parts or returns what to fetch: 1 with no memo data, 35
	 * or 12 (no network) when the voice file is not cached, 36 when text is missing, the status is
	 * unchecked and the network is up, and 34 when conversion is complete but the text is not
	 * cached. Otherwise the voice file opens, with the text flag set only when a text path exists.
	 */
	protected int executePoVMemoShortCutFile(FmFileItem oItem){
		PoVMemoFormatData vMemoData = mPoVMemoDriveAPI.getPoVMemoData(oItem);
		if(vMemoData == null) {
			return 1;
		}

		if(vMemoData.voiceCacheFilePath == null) {
			return DeviceUtil.isNetworkEnable(m_oContext) ? 35
														  : 12;
		}else if(vMemoData.textCacheFilePath == null && oItem.poVMemoStatus == PoVMemoStatus.UnChecked
				&& DeviceUtil.isNetworkEnable(m_oContext)) {
			return 36;
		}else if(oItem.poVMemoStatus == PoVMemoStatus.Complete && vMemoData.textCacheFilePath == null) {
			return 34;
		} else {
			FmFileExecutor.Builder builder = new FmFileExecutor.Builder(m_oContext, vMemoData.voiceCacheFilePath, oItem.m_nExtType)
														.setPoDrivePath(PoLinkConvertUtils.convertToPoLinkPath(m_oContext, oItem.getAbsolutePath()))
														.setTaskID(oItem.taskId)
														.setFileId(oItem.m_strFileId)
														.setisMyFile(oItem.isMyFile)
														.setShareId(oItem.shareId)
														.setShared(oItem.shared)
														.setOwnerName(oItem.ownerName)
														.setUpdateTime(oItem.m_nUpdateTime)
														.setStarredTime(oItem.starredTime)
														.setCurrentPath(mFileListData.getCurrentPath())
														.setOpenCategoryType(FmStorageType.POLINK)
														.setisSharedFolderChildItem(oItem.isSharedFolderChildItem())
														.setIsFileCached(oItem.isDownload)
														.setIsVMemoConvertText(!TextUtils.isEmpty(vMemoData.textCacheFilePath))
														.setVMemoConvertTextFilePath(vMemoData.textCacheFilePath);

			FmFileExecutor executor = builder.create();
			int result = executor.excute();
			if (result == FmFileExecutor.RESULT_OK) {
				setLastAccessTime(oItem);
			}
			return result;
		}
	}

	/**
	 * Registers for download callbacks, then requests the text or the voice part. A refused
	 * request returns 1; an accepted one becomes a one-item async download and mDownloadFileItem,
	 * returning 13, with the result arriving through onVMemoDownloadResult and onDownload.
	 */
	@Override
	public int downloadPoVMemoSeedFile(FmFileItem fileItem, boolean hasText) {

		mPoVMemoDriveAPI.setOnPoVMemoDownloadListener(this);

		boolean ret = false;
		if(hasText) {
			ret = mPoVMemoDriveAPI.requestVMemoTextDownload(fileItem);
		} else {
			ret = mPoVMemoDriveAPI.requestVMemoVoiceDownload(fileItem);
		}

		if(!ret) {
			return 1;
		} else {
			ArrayList<FmFileItem> fileArray = new ArrayList<FmFileItem>();
			fileArray.add(fileItem);
			FmFileOperatorStatus.setAsyncOperation(this, null, UiEnum.EUnitCommand.eUC_FileDownload, null, fileArray);
			mDownloadFileItem = fileItem;
			return 13;
		}
	}

	/**
	 * The answer comes back in onVMemoStatusResult; 3 is returned at once.
	 */
	@Override
	public int checkVMemoConvertText(FmFileItem fileItem) {

		mPoVMemoDriveAPI.setOnPoVMemoStatusListener(this);
		mPoVMemoDriveAPI.requestGetVMemoStatus(fileItem);

		return 3;
	}

	/**
	 * Drive, favorite and share changes reload the list; recent changes do so only in recent mode;
	 * other types are ignored.
	 */
	@Override
	public void onUpdate(FmOperationApiType operationType) {

		switch (operationType) {
			case PoLink:{
				updateList();
			}
			break;
			case Recent:{
				if(getOperationMode() == FmOperationMode.Recent ) {
					updateList();
				}
			}
			break;
			case Favorite : {
				updateList();
			}
			break;
			case NewShare:
			case CoWorkShare: {
				updateList();
			}
			break;
		}
	}

	/**
	 * Codes other than 0, 200 and 116 are failures: 768 sends -25 and ends the batch, 500 or 209
	 * send 17 without ending it, and others send -32 and end it. 116 sends 27 and 200 sends 10. A
	 * null result or code 0 counts a success, starts the next item or ends the batch, then sends
	 * 256 and 2228224 with a clone of the finished item.
	 */
	@Override
	public void onDownload(FmOperationApiType operationType, String filePath, IPoResultData result) {
		if(mDownloadFileItem == null) {
			return;
		}

		if(result != null && (result.resultCode != 0 && result.resultCode != 200 && result.resultCode != 116)) {
			if(result.resultCode == 768) {
				sendOperationEvent(-25, 0, null);
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
			} else if(result.resultCode == 500 || result.resultCode == 209) {
				sendOperationEvent(17, 0, null);
			} else {
				sendOperationEvent(-32, 0, null);
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
			}
			mDownloadFileItem = null;
		} else if( result != null && result.resultCode == 116 ){
			sendOperationEvent(27, 0, null);
			mDownloadFileItem = null;
		} else if( result !=null && (result.resultCode == 200 ) ){
			sendOperationEvent(10, 0, null);
			mDownloadFileItem = null;
		} else {
			// The item is cloned and cleared before nextDownload runs, because nextDownload sets
			// mDownloadFileItem to the next item.
			FmFileItem item = mDownloadFileItem.clone();
			mDownloadFileItem = null;

			Iterator<FmFileItem> iter = FmFileOperatorStatus.getListIterator();
			FmFileOperatorStatus.increaseSuccessCount();

			if(iter != null && iter.hasNext()) {
				nextDownload(iter.next(), FmFileOperatorStatus.getTargetPathName());
			} else {
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
			}

			sendOperationEvent(256, 0, null);
			sendOperationEvent(2228224, 0, item);
		}
	}

	/**
	 * Progress goes out as event 2097186 only while a download is in flight, with the size cast to
	 * int.
	 */
	@Override
	public void onDownloadProgress(FmOperationApiType operationType, String filePath, long progressSize) {
		if(mDownloadFileItem != null) {
			sendOperationEvent(2097186, (int) progressSize, filePath);
		}
	}

	@Override
	public int makeFileList(String path) {
		return 0;
	}

	/**
	 * On code 0 with a pending list, sends event 8 with the hidden items and deletes each one's
	 * share cache file, trying the path built from lastFileRevision first and lastRevision when
	 * that file is absent, then clears the list and refreshes both the co-work API and this
	 * operator. Other codes leave the list in place.
	 */
	@Override
	public void onCoworkHideResult(PoResultCoworkHide result) {
		if(result.resultCode == 0) {
			if(mHideShareFileList != null && mHideShareFileList.size() > 0) {
				if(mOperationEventListener != null) mOperationEventListener.onEvent(getOperationMode(), 8, 0, mHideShareFileList);
				for(FmFileItem item : mHideShareFileList) {
					String path = PoLinkFileCacheUtil.getShareCacheFilePath(item.m_strFileId, item.lastFileRevision, item.getAbsolutePath());
					if(!FmFileUtil.isExist(path)) {
						path = PoLinkFileCacheUtil.getShareCacheFilePath(item.m_strFileId, item.lastRevision, item.getAbsolutePath());
					}

					FmFileUtil.deleteFile(path);
				}
				mHideShareFileList = null;

				mCoworkFileAPI.refresh();
				refresh();
			}
		}
	}

	@Override
	public void onContentUsageChanged() {

	}

	@Override
	public void onContentUsageExceedStatusChanged(boolean isExceed) {

	}

	/**
	 * A null item returns 1; otherwise the property request is sent and 3 returned, with the
	 * answer arriving by callback.
	 */
	@Override
	public int getShareProperty(FmFileItem fileItem) {
		if(fileItem == null) return 1;

		mCoworkFileAPI.getCoworkProperty(fileItem);
		return 3;

	}

	/**
	 * A status of -1 is passed on at once, even with a null item; other values index
	 * PoVMemoStatus.values() to set the item's status before the same event, so a value outside
	 * that range throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public void onVMemoStatusResult(int status, FmFileItem fileItem) {
		if(status == -1) {
			sendOperationEvent(2097193, status, fileItem);
			return;
		}
		if(fileItem == null) {
			return;
		}

		fileItem.poVMemoStatus = PoVMemoStatus.values()[status];
		sendOperationEvent(2097193, status, fileItem);
	}

	/**
	 * Voice-memo downloads reuse onDownload with a null operation type, so they share its result
	 * codes and batch handling.
	 */
	@Override
	public void onVMemoDownloadResult(String poDrivePath, boolean isVoiceRecord, IPoResultData result) {
		onDownload(null, poDrivePath, result);
	}

	/**
	 * Reuses onDownloadProgress, so progress is dropped when no download is in flight.
	 */
	@Override
	public void onVMemoDownloadProgress(String poDrivePath, int progressSize) {
		onDownloadProgress(null, poDrivePath, progressSize);
	}
}
