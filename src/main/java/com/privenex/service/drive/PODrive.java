/*
 * Subclasses set mFmFileOperator in their constructors and register themselves with it. Requests
 * flow down to the operator, mostly returning its int result unchanged. Results flow back up
 * through the operator callbacks below, which forward to mListener only after a null check, so
 * callbacks that arrive before setPODriveListener are dropped.
 */
package com.privenex.service.drive;

import android.app.Activity;

import android.support.v7.app.AppCompatActivity;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmUploadStatusData;
import com.privenex.filemanager.operator.ShareProperty;

import java.util.ArrayList;

/**
 * A storage the home screen browses (local storage, the cloud drive and its views, web storages,
 * zip archives, search, folder choosers). Each drive holds the file operator of its storage, turns
 * the operator's events into PODriveListener calls, and by default hands each request to its
 * operator. createDrive makes the drive of a storage type.
 */
public abstract class PODrive implements FmFileOperator.IEventListener, FmFileOperator.IUpdateFolderListListener,
		FmFileOperator.OnPropertyListener, FmFileOperator.OnPoFormatResultListener, FmFileOperator.OnSharePropertyListener {

	/**
	 * Set by the subclass constructor, as POCloudNewShareDrive does. onResumed is the only method
	 * here that checks it for null.
	 */
	protected FmFileOperator mFmFileOperator;
	/**
	 * Null until setPODriveListener is called; the base callbacks skip forwarding while it is
	 * null.
	 */
	protected PODriveListener mListener;

	/** What a drive reports to the screen that shows it. */
	public interface PODriveListener {
		/**
		 * msg is an int code chosen by the drive, and object is its payload. As
		 * POCloudNewShareDrive and onPoFormatValidateResult show, the payload may be null, an
		 * FmFileItem or an Integer depending on the code.
		 */
		void sendDriveMsg(PODrive drive, int msg, Object object);
		void sendFileList(PODrive drive, ArrayList<FmFileItem> fileList);
		void sendFolderList(PODrive drive, ArrayList<FmFileItem> fileList);
		void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> fileList);
		void sendShareCanceled(PODrive drive, ArrayList<FmFileItem> fileList);
		void sendShareLoadMore(PODrive drive, int totalCount);
		void sendShareLoadComplete(PODrive drive, int totalCount);
		void sendNeedUpdate(PODrive drive, boolean isUpdate);
		void sendShareDownload(PODrive drive);
		void sendCurrentFolder(PODrive drive, FmFileItem currentFolder);
		void sendFileProperty(int rowIndex, int columnIndex, long keyValue, boolean isExecute);
		void sendShareProperty(int fileID, ShareProperty sharePropertyList);
		void onChooserFolderCreated(String strPath);
		void sendSeedFileDownloaded(PODrive poDrive, FmFileItem item, String strPath);
		void sendProgress(PODrive driver, String path, long offset);
		void onPoDriveUploadStatusChanged(FmUploadStatusData uploadStatusData);
	}

	/** The drive of a storage type, or null for a type no drive serves. */
	public static PODrive createDrive(EStorageType type) {
		// Home and Recent get the same drive class. All five chooser types share one class, which
		// is handed the type it serves. Any other type gets a POCommonDrive only when
		// isCloudDriveType is true; otherwise the result is null, which callers must handle.
		switch (type) {
			// the home screen lists the recent files (its recent card)
			case Home: case Recent: return new POCloudRecentDrive();
			case FileBrowser: return new POCloudFileListDrive();
			case NewShare: return new POCloudNewShareDrive();
			case CoworkShare: return new POCloudCoworkShareDrive();
			case Favorite: return new POCloudFavoriteDrive();
			case SDCard: return new POSDCardDrive();
			case Zip: return new POZipDrive();
			case Search: return new POSearchDrive();
			case LinkFolderChooser: case SdcardFolderChooser: case ExtSdcardFolderChooser: case USBFolderChooser:
			case WebFolderChooser:
				return new POClodFolderListDrive(type);
			default:
				return type.isCloudDriveType() ? new POCommonDrive(type) : null;
		}
	}

	public abstract EStorageType getStorageType();

	public void setPODriveListener(PODriveListener listener) {
		mListener = listener;
	}

	/** Attaches the drive to its operator again (another screen may have taken the operator's events). */
	public void onResumed() {
		// Only the event listener is set again; the other listener registrations are not renewed
		// here.
		if (mFmFileOperator != null)
			mFmFileOperator.setEventListener(this);
	}

	/**
	 * Does nothing in the base class; subclasses may override it.
	 */
	public void updateOperatorStatus() {
	}

	// ------------------------------------------------------------ requests

	/** Lists a folder (null: the operator's current folder again). */
	public int requestFileList(FmFileItem folder) {
		// Both branches return the operator's result code unchanged.
		if (folder == null)
			return mFmFileOperator.refresh();
		return mFmFileOperator.onSelectFolder(folder);
	}

	/**
	 * The activity is not used here; selecting the item is left to the operator's onSelect.
	 */
	public int requestExcute(Activity activity, FmFileItem item) {
		return mFmFileOperator.onSelect(item);
	}

	/**
	 * The activity is unused as well, so this makes the same call as requestFileList(null).
	 */
	public int requestRefresh(AppCompatActivity activity) {
		return mFmFileOperator.refresh();
	}

	public void requestInitPath() {
		mFmFileOperator.initializePath();
	}

	public void setRootItem(FmFileItem rootItem) {
		mFmFileOperator.setRootItem(rootItem);
	}

	public boolean isFileDataLoaded() {
		return mFmFileOperator.isFileDataLoaded();
	}

	public PoLinkFileProperty getDriveProperty() {
		return mFmFileOperator.getOperatorProperty();
	}

	public FmFileItem requestGetFileItem(String fileName) {
		return mFmFileOperator.getFileItem(fileName);
	}

	public FmFileItem requestGetFolderItem(String folderPath) {
		return mFmFileOperator.getFolderItem(folderPath);
	}

	public FmFileItem requestFileItemWithFileId(String fileId) {
		return mFmFileOperator.getFileItemWithFileId(fileId);
	}

	public int requestCreateFolder(String path, String name) {
		return mFmFileOperator.makeNewFolder(path, name);
	}

	public int requestFileRename(FmFileItem item, String newName) {
		return mFmFileOperator.rename(item, newName);
	}

	public int requestFileRemove(ArrayList<FmFileItem> items) {
		return mFmFileOperator.deleteFile(items);
	}

	/**
	 * The target storage is ignored here, so every copy is an operator copy. POCloudNewShareDrive
	 * overrides this to download into the local and web choosers.
	 */
	public int requestCopyFile(EStorageType to, ArrayList<FmFileItem> items, String toPath) {
		return mFmFileOperator.copy(items, toPath);
	}

	public int requestMoveFile(ArrayList<FmFileItem> items, String toPath) {
		return mFmFileOperator.move(items, toPath);
	}

	public int requestDownload(ArrayList<FmFileItem> items, String toPath) {
		return mFmFileOperator.download(items, toPath);
	}

	public int requestUpload(ArrayList<FmFileItem> items, String toPath) {
		return mFmFileOperator.upload(items, toPath);
	}

	public int requestSetFavorite(FmFileItem item) {
		return mFmFileOperator.setFavoriteUpdateTime(item);
	}

	public int requestFileInfoUpdate(FmFileItem item) {
		return mFmFileOperator.requestFileInfoUpdate(item);
	}

	public boolean isPoFormatSeedFileCached(FmFileItem item) {
		return mFmFileOperator.isPoFormatSeedFileCached(item);
	}

	public int requestShareCancel(ArrayList<FmFileItem> items, boolean shareUrlType) {
		return mFmFileOperator.cancelShare(items, shareUrlType);
	}

	public int requestShareInfoProperty(FmFileItem item) {
		return mFmFileOperator.getShareProperty(item);
	}

	public int requestExecutePoFormatSeedFile(FmFileItem item) {
		return mFmFileOperator.executePoFormatSeedFile(item);
	}

	public int requestExcutePoFormatShortcutFile(FmFileItem item) {
		return mFmFileOperator.executePoFormatShortCutFile(item);
	}

	public int requestDownloadPoFormatSeedFile(FmFileItem item) {
		return mFmFileOperator.downloadPoFormatSeedFile(item);
	}

	/**
	 * Shares one operator call with the voice variant; true selects the text part.
	 */
	public int requestDownloadPoVMemoTextFile(FmFileItem item) {
		return mFmFileOperator.downloadPoVMemoSeedFile(item, true);
	}

	/**
	 * false selects the voice part of the same operator call.
	 */
	public int requestDownloadPoVMemoVoiceFile(FmFileItem item) {
		return mFmFileOperator.downloadPoVMemoSeedFile(item, false);
	}

	public int requestCheckVMemoConvertText(FmFileItem item) {
		return mFmFileOperator.checkVMemoConvertText(item);
	}

	public void requestCoworkReadLink(FmFileItem item) {
		mFmFileOperator.setCoworkReadLink(item);
	}

	public int requestFileInfoProperty(ArrayList<FmFileItem> items) {
		return mFmFileOperator.getProperty(items);
	}

	public void requestLoadMore() {
		mFmFileOperator.requestLoadMore();
	}

	public void requestShareNeedUpdate() {
		mFmFileOperator.requestShareNeedUpdate();
	}

	public int requestZipPreviewMode(String zipPath) {
		return mFmFileOperator.excuteZipPreview(zipPath);
	}

	public int requestZipFileByPassword(String password) {
		return mFmFileOperator.excuteZipFilePassword(password);
	}

	public boolean changeZipEncodingType(int type) {
		return mFmFileOperator.excuteZipEncodingChange(type);
	}

	/**
	 * The storage type is ignored; only targetPath reaches the operator.
	 */
	public int requestZipExtract(EStorageType type, String targetPath) {
		return mFmFileOperator.excuteZipExtract(targetPath);
	}

	public boolean requestCancelAction() {
		return mFmFileOperator.cancelAction();
	}

	public String getCurrentPath() {
		return mFmFileOperator.getCurrentPath();
	}

	public ArrayList<FmFileItem> getFileList() {
		return mFmFileOperator.getFileList();
	}

	// ------------------------------------------------------------ operator callbacks

	@Override
	public boolean onNotifyCurrentFolder(FmFileItem folder) {
		// Returns true whether or not a listener is set.
		if (mListener != null)
			mListener.sendCurrentFolder(this, folder);
		return true;
	}

	/**
	 * Ignored in the base class.
	 */
	@Override
	public void onComplete() {
	}

	@Override
	public void setData(int nFileCount, int nFolderCount, long nFileSize, boolean bResult) {
		// Forwards the file count, folder count, total size and result to sendFileProperty in that
		// order.
		if (mListener != null)
			mListener.sendFileProperty(nFileCount, nFolderCount, nFileSize, bResult);
	}

	/** -39: the document checked, its seed is downloaded (1018); 30: no authority (1020); other codes are errors (-1). */
	@Override
	public void onPoFormatValidateResult(int nResultCode, FmFileItem oFileItem) {
		// Nothing is sent while no listener is set. For any other code, the int code itself
		// becomes the message object in place of the item.
		if (mListener == null)
			return;
		if (nResultCode == -39)
			mListener.sendDriveMsg(this, 1018, oFileItem);
		else if (nResultCode == 30)
			mListener.sendDriveMsg(this, 1020, oFileItem);
		else
			mListener.sendDriveMsg(this, -1, nResultCode);
	}

	@Override
	public void onPoFormatSeedDownloadResult(int nResultCode, FmFileItem oFileItem, String strSeedFilePath) {
		// nResultCode is not forwarded; the listener receives only the item and the seed file
		// path.
		if (mListener != null)
			mListener.sendSeedFileDownloaded(this, oFileItem, strSeedFilePath);
	}

	@Override
	public void onPoFormatSeedDownloadProgress(FmFileItem oFileItem, String strSeedFilePath, long nDownloadSize) {
		// The downloaded size goes out as the offset argument of sendProgress.
		if (mListener != null)
			mListener.sendProgress(this, strSeedFilePath, nDownloadSize);
	}

	@Override
	public void onSharePropertyUpdated(int nResult, ShareProperty oProperty) {
		// nResult is passed as the first, fileID, argument of sendShareProperty.
		if (mListener != null)
			mListener.sendShareProperty(nResult, oProperty);
	}
}
