/*
 * Runs the file list for cowork shared files. It fills the adapter from PoLinkCoworkManager's
 * shared-file list, opens a tapped file from the local cache when possible and turns
 * mCoworkFileAPI callbacks into operation events. Selection checks name length and file type
 * first, then applies separate rules to the user's own files and to received shares, returning a
 * status code when a file cannot be opened. nextDownload targets the cache or a chosen folder.
 * updateList does nothing while FmFileOperatorStatus reports an async operation, which
 * cancelAction, onInitState and error results clear.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.PoCacheFileInfo;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class FmCoworkShareFileOperator extends FmPOCloudFileOperator {
	public FmCoworkShareFileOperator(Context context) {
		super(context);
		
		mFileListData = new FmFileListData();
		mFileListData.mOperationMode = FmOperationMode.CoworkShare;
	}
	
	@Override
	public void release() {
		super.release();
	}
	
	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.NEW_SHARE;
	}
	
	@Override
	public int makeFileList(String strPath) {
		mFileListData.m_oFileAdapter.clearList();
		return makeShareFileList();
	}
	
	@Override
	public int updateFileList() {
		updateList();
		return 0;
	}
	
	@Override
	public int refresh() {
		mCoworkFileAPI.refresh();
		// Returns 3 right after handing the refresh to mCoworkFileAPI, without waiting for its
		// outcome.
		return 3;
	}
	
	@Override
	public boolean cancelAction() {
		mCoworkFileAPI.cancel();
		
		// Clearing the async-operation state and the pending download item lets updateList rebuild
		// the list again.
		FmFileOperatorStatus.clearAsyncOperation();
		mDownloadFileItem = null;
		return true;
	}
	
	@Override
	public int onSelect(FmFileItem fmFileItem) {
		// Names over 80 characters are refused with -18 before the type check, which returns 8 for
		// unsupported types.
		if (fmFileItem.getFileName().length() > 80)
			return -18;
		
		if (FmFileUtil.isSupportFileType(fmFileItem.m_nExtType) == false)
			return 8;
		
		if (fmFileItem.isMyFile)
			return onSelectMyFile(fmFileItem);
		else
			return onSelectSharedReceivedFile(fmFileItem);
	}
	
	// a null target path downloads into the cache
	@Override
	protected int nextDownload(FmFileItem fileItem, String dstPath) {
		// Marks this item in FmFileOperatorStatus as the one under async operation before the
		// download starts.
		FmFileOperatorStatus.setAsyncOperationFileItem(fileItem);
		String downloadPath = "";
		
		if (dstPath == null) {
			downloadPath = PoLinkFileCacheUtil.getCacheFilePath(fileItem);
		} else {
			downloadPath = FmFileUtil.addPathDelemeter(dstPath) + fileItem.getFullFileName();
		}
		
		return processDownload(fileItem, downloadPath);
	}
	
	private int onSelectMyFile(FmFileItem fileItem) {
		PoCacheFileInfo cacheFileInfo = PoLinkFileCacheUtil.getCacheFileInfo(fileItem);
		
		// Own files open only from the cache. PO-format files go through the shortcut with the
		// cache path, and ext type 51 goes through executePoVMemoShortCutFile. All others run from
		// the absolute cache path.
		if (cacheFileInfo.isFileCached() == true) {
			if (fileItem.isPOFormatFileType())
				return executePoFormatShortCutFile(fileItem, PoLinkFileCacheUtil.getCacheFilePath(fileItem));
			else if (fileItem.m_nExtType == 51)
				return executePoVMemoShortCutFile(fileItem);
			else
				return executeFile(fileItem, cacheFileInfo.getAbsoluteCachePath());
		} else {
			// An uncached own file gives 12 when the network is off and 20 when it is on.
			if (DeviceUtil.isNetworkEnable(m_oContext) == false)
				return 12;
			else
				return 20;
		}
	}
	
	private int onSelectSharedReceivedFile(FmFileItem fileItem) {
		PoCacheFileInfo cacheFileInfo = PoLinkFileCacheUtil.getCacheFileInfo(fileItem);
		// Offline, a received file opens from the cache if present, else 12. Online, it must first
		// be validated (else 28) and then cached (else 20).
		if (DeviceUtil.isNetworkEnable(m_oContext) == false) {
			if (cacheFileInfo.isFileCached() == false) {
				return 12;
			} else {
				if (fileItem.isPOFormatFileType())
					return executePoFormatShortCutFile(fileItem, cacheFileInfo.getAbsoluteCachePath());
				else
					return executeFile(fileItem, cacheFileInfo.getAbsoluteCachePath());
			}
		} else {
			if (fileItem.isValidatedShareFile == true) {
				if (cacheFileInfo.isFileCached() == true) {
					if (fileItem.isPOFormatFileType()) {
						return executePoFormatShortCutFile(fileItem, cacheFileInfo.getAbsoluteCachePath());
					} else {
						int ret = executeFile(fileItem, cacheFileInfo.getAbsoluteCachePath());
						// Only a successful non-PO open (0) unhides the shared document. PO-format
						// files opened through the shortcut skip this step.
						if (ret == 0) {
							setSharedDocumentHide(fileItem, false);
						}
						return ret;
					}
				} else {
					return 20;
				}
			} else {
				return 28;
			}
		}
	}
	
	private int makeShareFileList() {
		ArrayList<FmFileItem> _shareList = PoLinkCoworkManager.getInstance().getSharedFiles(m_oContext);
		
		// A non-empty list replaces the adapter contents. An empty one leaves the adapter as it is
		// and returns 12 only when offline, so an empty result online counts as success. Both
		// callers clear the adapter first.
		if (_shareList.size() > 0) {
			mFileListData.m_oFileAdapter.getFileList().clear();
			mFileListData.m_oFileAdapter.getFileList().addAll(_shareList);
			
			return 0;
		} else {
			return (DeviceUtil.isNetworkEnable(m_oContext) == false) ? 12 : 0;
		}
	}
	
	@Override
	protected void updateList() {
		if (FmFileOperatorStatus.getAsyncOperation() == false) {
			mFileListData.m_oFileAdapter.clearList();
			int result = makeShareFileList();
			
			// Success is reported as event 256, and any other result as its own code.
			sendOperationEvent(result == 0 ? 256 : result, 0, null);
		}
	}
	
	@Override
	public int getShareProperty(FmFileItem _fileItem) {
		if (_fileItem == null)
			return 1;
		
		mCoworkFileAPI.getCoworkProperty(_fileItem);
		return 3;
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
		if (operationAPIType != FmOperationApiType.CoWorkShare)
			return;
		
		// On state 1 with result 0, load events are forwarded with mCoworkFileAPI's load count (8
		// to 9, 9 to 10), and event 55 becomes event 11 with true. Result 1 on event 55 gives
		// event 11 with false.
		if (state == 1) {
			if (resultCode == 0) {
				if (event == 8) {
					sendOperationEvent(9, 0, mCoworkFileAPI.getLoadCount());
				} else if (event == 9) {
					sendOperationEvent(10, 0, mCoworkFileAPI.getLoadCount());
				} else if (event == 55) {
					sendOperationEvent(11, 0, true);
				}
			} else if (resultCode == 1)
			{
				if (event == 55)
					sendOperationEvent(11, 0, false);
			}
		}
		
		// On failure, 203 sends event 5633 at once. The mapped codes go out as the error of event
		// 2097171, but only while a listener is set. Unmapped codes send nothing, and in every
		// case the async state and list iterator are reset.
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
			
			FmFileOperatorStatus.clearAsyncOperation();
			FmFileOperatorStatus.DestroyListIterator();
		}
		
		// Event 7 is checked after both state branches, so the property result is passed on in any
		// state.
		if (event == 7)
			onShareProperty(mCoworkFileAPI.getCoworkFileInfoResult(), resultCode);
	}
	
	private void onShareProperty(PoResultCoworkGet property, int operationResult) {
		if (m_oSharePropertyListener != null) {
			ShareProperty share = new ShareProperty();
			share.operatorAdapterMode = getOperationMode();
			share.coworkShareInfo = property;
			// The property's own resultCode wins over the operation result whenever a property
			// object came back.
			m_oSharePropertyListener.onSharePropertyUpdated((property != null) ? property.resultCode : operationResult, share);
		}
	}
	
	public void setSharedDocumentHide(final FmFileItem fileItem, final boolean isHidden) {
		// Only documents owned by others are sent to the API; the user's own files are left alone.
		if (!fileItem.isMyFile) {
			mCoworkFileAPI.setCoworkDocumentHide(fileItem, isHidden);
		}
	}
	
	@Override
	public void setCoworkReadLink(FmFileItem tappedSharedFileItem) {
		// Only received shares are reported through readLink.
		if (tappedSharedFileItem.isShareReceivedFile())
			mCoworkFileAPI.readLink(tappedSharedFileItem.getFileId());
	}
	
	@Override
	public FmFileItem getFileItemWithFileId(String fileId) {
		return mCoworkFileAPI.getFileItemWithFileId(fileId);
	}
	
	@Override
	public void requestLoadMore() {
		mCoworkFileAPI.loadMore();
	}
	
	@Override
	public void requestShareNeedUpdate() {
		mCoworkFileAPI.requestNeedUpdate();
	}
}
