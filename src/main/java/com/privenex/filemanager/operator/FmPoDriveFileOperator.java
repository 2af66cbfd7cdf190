package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileTypeMap;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;

import java.io.File;
import java.util.ArrayList;

public class FmPoDriveFileOperator extends FmPOCloudFileOperator implements PoDriveSyncAPI.OnUploadStatusChangeListener {
	public boolean 	m_bFolderOnly = false;
	
	public FmPoDriveFileOperator(Context context, boolean bFolderOnly) {
		super(context);
		
		// The constructor flag picks the operation mode: PoLinkFolder for folder-only, PoLink
		// otherwise.
		mFileListData = new FmFileListData();
		if( bFolderOnly ) {
			mFileListData.mOperationMode = FmOperationMode.PoLinkFolder;
		} else {
			mFileListData.mOperationMode = FmOperationMode.PoLink;
		}
		
		mFileListData.setCurrentPath("PATH://drive/");
		m_bFolderOnly = bFolderOnly;
		
		// Creates the local PoLink folder if it is missing.
		initPoLinkLocalFolder();
	}
	
	@Override
	public void release() {
		if (mDriveSyncApi != null) {
			// Detaches this object before the base release so later upload status changes are not
			// delivered here.
			mDriveSyncApi.setOnUploadStatusChangeListener(null);
		}
		super.release();
		
		mFileListData.clearFolderStack();
		// After this point any method that touches mFileListData throws a NullPointerException.
		mFileListData = null;
	}

	@Override
	public void setUploadStatusListener(FmFileOperator.OnUploadStatusListener listener) {
		mUploadStatusListener = listener;
		// The listener is always stored, but this object is registered with the sync API only if
		// mDriveSyncApi exists at this moment.
		if (mDriveSyncApi != null) {
			mDriveSyncApi.setOnUploadStatusChangeListener(this);
		}
	}
	
	/********************************************************
	 * 	
	 * 	추상메소드 구현 
	 * 
	 *******************************************************/
	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.POLINK;
	}
	
	/********************************************************
	 * 
	 * File Operation
	 * 
	 *******************************************************/
	/**
	 * 경로가 주어지면 현재 경로로 설정하고 리스트를 만든다.
	 */
	@Override
	public int makeFileList(String strPath) {
		// A null path keeps the current path and only rebuilds the list.
		if(strPath != null) {
			mFileListData.setCurrentPath(strPath);
		}
		// Cleared first because makePOLinkFileList only appends to the adapter.
		mFileListData.m_oFileAdapter.clearList();
		return makePOLinkFileList();
	}
	
	/**
	 * 리스트 데이터 업데이트
	 */
	@Override
	public int updateFileList() {
		// updateList does nothing while an async operation is running, yet 0 is returned either
		// way.
		updateList();
		return 0;
	}

	/********************************************************
	 *
	 * Drive File Operation Override
	 * 
	 *******************************************************/
	/**
	 * 파일에 대한 프로퍼티 정보를 가져온다.
	 */
	@Override
	public int getProperty(ArrayList<FmFileItem> fileList) {
		// An empty or null list returns 1 at once; otherwise 3 is returned and the properties
		// arrive later through this object as the callback.
		if (fileList == null || fileList.size() < 1)
			return 1;
		mDriveSyncApi.getProperty(fileList, this);
		return 3;
	}

	/**
	 * 업로드 상태 요청
	 */
	@Override
	public int requestUploadStatus() {
		return mDriveSyncApi.getUploadStatus();
	}
	
	/**
	 * Refresh PoLink
	 */
	@Override
	public int refresh() {
		mDriveSyncApi.refresh();
		return 3;
	}

	@Override
	public int onSelectFolder(FmFileItem FmFileItem) {
		// A null sub-folder path returns 1 before any state changes.
		String strRequestFolderPath = mFileListData.getSubFolderPath(FmFileItem);
		if(strRequestFolderPath == null)
			return 1;
		
		mFileListData.m_oFileAdapter.clearList();
		mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(strRequestFolderPath));
		
		/*폴더의 PATH를 Stack에 저장*/
		if (FmFileItem.m_strName.equals("..")) {
			mFileListData.removeLastFolder();
		} else {
			mFileListData.modifyStorageStack(FmFileItem);
		}
		
		int nRet = makePOLinkFileList();
		// Both 0 and 12 send event 256 before the code is returned.
		if (nRet == 0) {  
			sendOperationEvent(256, 0, null);
		} else if (nRet == 12) {
			sendOperationEvent(256, 0, null);
		}
		return nRet;
	}
	
	/**
	 * 경로를 이용하여 폴더 TREE에서 해당 폴더를 선택하도록 하는 기능 
	 */
	@Override
	public int onSelectFolder(String strFolderPath) {
		// Resolves the path to a folder item first; an unknown path returns 1.
		FmFileItem FmFileItem = getFolderItem(strFolderPath);
		if(FmFileItem == null)
			return 1;
		// 파일 아이템의 절대 Path가 Null인 경우에 대한 예외처리 .
		String strRequestFolderPath = FmFileItem.getAbsolutePath();
		if(strRequestFolderPath == null)
			return 1;
		mFileListData.m_oFileAdapter.clearList();
		mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(strRequestFolderPath));
		clearFileList();
		/*폴더의 PATH를 Stack에 저장*/
		if (FmFileItem.m_strName.compareToIgnoreCase("..") == 0) {
			mFileListData.removeLastFolder();
		} else {
			mFileListData.modifyStorageStack(FmFileItem);
		}
		return makePOLinkFileList();
	}
	
	/**
	 * 현재 파일의 용량및 개수 폴더개수 문서 개수를 리턴한다.
	 */
	@Override
	public PoLinkFileProperty getOperatorProperty() {
		PoLinkFileProperty tempFile = super.getOperatorProperty();
		// The sync API fills its drive-wide totals into the object the base class built.
		mDriveSyncApi.getTotalFileProperty(tempFile);
		return tempFile;
	}
	
	/********************************************************
	 * 	
	 * 	Drive/V2V Common Operation
	 * 
	 *******************************************************/
	/**
	 * 동기화된 파일카운트를 구한다. 
	 */
	@Override
	public int getSynchronizedFileCount() {
		return mDriveSyncApi.getSynchronizeFileCount();
	}
	
	/**
	 * 파일 ID에 해당하는 FmFileItem을 리턴 
	 */
	@Override
	public FmFileItem getFileItemWithFileId(String fileId) {
		return mDriveSyncApi.getFileItemWithFileId(fileId);
	}
	
	/**
	 * PoLink 파일의 읽기 위치를 저장하고 최종접근시간을 갱신
	 */
	@Override
	public void setReadPosition(String strFileId, int nReadPosition) {
		PoLinkDBManager dbManager = PoLinkDBManager.getInstance(m_oContext);
		FmFileItem fileItem = dbManager.getPoDriveFile(strFileId);
		
		// An id with no database row is ignored silently.
		if( fileItem == null )
			return;

		fileItem.docSettingData.setReadPosition(nReadPosition);
		// Marks the update so the view count is not bumped when the read position is saved.
		fileItem.ignoreUpdatingViewCount = true;
		ArrayList<FmFileItem> items = new ArrayList<FmFileItem>();
		items.add(fileItem);
		// The access time is updated before the document settings are pushed to the sync API by
		// file id.
		setLastAccessTime(fileItem);
		mDriveSyncApi.setDocSettingData(strFileId, fileItem.docSettingData);
	}

	/**
	 * Drive 파일에 대한 정보를 업데이트 한다.
	 */
	@Override
	public int requestFileInfoUpdate(FmFileItem fileItem) {
		// Only starts the request; the updated info arrives through later callbacks.
		mDriveSyncApi.getFileInfo(fileItem.m_strFileId);
		return 3;
	}
	
	/********************************************************
	 * 	
	 * 	Local Method
	 * 
	 *******************************************************/
	/**
	 * DB에서 현재 경로의 파일 리스트를 가져와 표시할 항목을 어댑터에 추가한다.<br>
	 * 에러처리 : 없음
	 * @return 항상 0
	 */
	private int makePOLinkFileList() {
		PoLinkDBManager dbManager = PoLinkDBManager.getInstance(m_oContext);
		String path = FmFileUtil.addPathDelemeter(mFileListData.getCurrentPath());
		FmFileItem currentFolder = mFileListData.getCurrentFolder();
		ArrayList<FmFileItem> fileList = dbManager.getWebShownFiles(path);
		
		// 상위폴더 표시여부
		String strCurPath = FmFileUtil.addPathDelemeter(mFileListData.getCurrentPath()).toLowerCase();
		if (strCurPath.equals("PATH://drive/".toLowerCase()) == false && strCurPath.equals(m_strRootPath.toLowerCase()) == false) {
			FmFileItem upperItem;
			upperItem = new FmFileItem();
			upperItem.m_bIsFolder = true;
			upperItem.mStorageType = getStorageFileType();
			upperItem.m_strPath = mFileListData.getCurrentPath();
			upperItem.m_strName = "..";
			upperItem.m_nExtType = FmFileTypeMap.TYPE_UP_FOLDER;
			// Inside a shared folder, ".." points at the folder's own parent path plus its name
			// instead of the current path.
			if (currentFolder != null && currentFolder.isSharedFolder()) {
				upperItem.m_strPath = FmFileUtil.addPathDelemeter(currentFolder.m_strPath) + currentFolder.m_strName;
			}
			mFileListData.m_oFileAdapter.addList(upperItem);	
		}
		
		for (FmFileItem curItem : fileList) {
			// Rows with an empty name are skipped before cloning.
			if (curItem.m_strName.length() == 0) {
				continue;
			}
			// Fields set below go to the clone, and the clone is what gets added to the adapter.
			FmFileItem fileItem = curItem.clone();
			fileItem.mStorageType = getStorageFileType();
			// Every listed item is given the current path, and files get name and extension
			// through setName.
			fileItem.m_strPath = mFileListData.getCurrentPath();
			if (curItem.m_bIsFolder) {
				fileItem.m_nExtType = FmFileTypeMap.TYPE_FOLDER;
			} else {
				fileItem.setName(curItem.m_strName, curItem.m_strExt);
			}
			fileItem.ownerName = "";
			
			/* 숨김 처리된 파일은 표시하지 않는다 */
			if (fileItem.hide || (m_bFolderOnly && fileItem.m_nExtType != FmFileTypeMap.TYPE_FOLDER)) {
				continue;
			}
			
			/* 사용할 수 없는 파일명은 FileList 에 표시하지 않는다 */
			if (!FmFileUtil.isAvailableFilename(fileItem.m_strName)) {
				continue;
			}

			/* 공유문서함에서 다른사람이 공유한 문서는 보여주지 않음 */
			if (fileItem.isShareReceivedFile())
				continue;
			
			/* 파일 아이템의 유형이 폴더이거나 ShowFileType 인 아이템만 표시한다 */
			if ((fileItem.m_nExtType == FmFileTypeMap.TYPE_FOLDER)
				|| FmFileUtil.isShownFileType(fileItem.m_nExtType)) {
				// A shared folder takes its reference path and name from the item found by
				// referenceId; if no such item exists, both are left as cloned.
				if (fileItem.isSharedFolder()) {
					FmFileItem referenceItem = dbManager.getPoDriveFile(fileItem.referenceId);
					if (referenceItem != null) {
						fileItem.referencePath = referenceItem.m_strPath;
						fileItem.referenceName = referenceItem.m_strName;
					}
				}
				else if (currentFolder != null && currentFolder.isSharedFolderChildItem()) {
					fileItem.referencePath = FmFileUtil.addPathDelemeter(currentFolder.referencePath) + currentFolder.referenceName;
					fileItem.m_strPath = FmFileUtil.addPathDelemeter(currentFolder.m_strPath) + currentFolder.m_strName;
					fileItem.referenceName = fileItem.m_strName;
				}
				// 파일 아이템이 "다운로드" 되었는지 여부에 따라 속성 값 업데이트
				if( fileItem.isFolder() == false ) {
					// Only files are checked against the cache to set isDownload.
					fileItem.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(fileItem).isFileCached();
				}
				mFileListData.m_oFileAdapter.addList(fileItem);
			}
		}
		// Sorting runs once after all items, including "..", have been added.
		mFileListData.m_oFileAdapter.sortFileList();
		if (m_oIUpdateListener != null) {
			// 현재 폴더 정보를 리스너에 알림
			if (currentFolder == null) {
				currentFolder = getFolderItem(strCurPath);
			}
			if (currentFolder != null) {
				m_oIUpdateListener.onNotifyCurrentFolder(currentFolder);
			}
		}
		
		return 0;
	}
	
	@Override
	public void setRootItem(FmFileItem rootItem) {
		if(rootItem == null) {
			// A null root falls back to the drive root item.
			rootItem = getFolderItem("PATH://drive/");
		}
		
		// 공유 폴더 하위 항목이면 참조 경로를 루트 경로로 사용
		String absolutePath = rootItem.isSharedFolderChildItem() ? rootItem.getReferencePath() : rootItem.getAbsolutePath();		
		String dirPath = FmFileUtil.addPathDelemeter(absolutePath);
		mFileListData.setCurrentPath(dirPath);
		// Kept with a trailing delimiter because makePOLinkFileList compares against it to hide
		// the ".." entry at this root.
		m_strRootPath = dirPath;
		// The stack is reset so it holds only the new root.
		mFileListData.clearFolderStack();
		mFileListData.modifyStorageStack(rootItem);
	}
	
	/**
	 * 변경된 리스트를 갱신한다.
	 */
	@Override
	protected void updateList() {
		// The list is rebuilt only when no async operation is running. A result of 0 is sent as
		// event 256, and any other code is sent unchanged.
		if (FmFileOperatorStatus.getAsyncOperation() == false) {
			mFileListData.m_oFileAdapter.clearList();
			int nRet = makePOLinkFileList();
			
			int nCode = nRet;
			if (nRet == 0) {
				nCode = 256;
			}
			sendOperationEvent(nCode, 0, null);
		}

	}
	
	@Override
	public void onInitState(FmOperationApiType eType) {
		// The async flag is cleared first, otherwise updateList would skip the rebuild; the state
		// event is sent after the list is refreshed.
		FmFileOperatorStatus.clearAsyncOperation();
		updateList();
		sendOperationEvent(2097174, 0, null);
	}
	
	@Override
	public void onResult(FmOperationApiType eType, int ntype, int task_type, int rCode) {
		// Only PoLink results are handled, and only while an FmActivity exists.
		if( eType != FmOperationApiType.PoLink ) {
			return;
		}
		
		if(CommonContext.getFmActivity() == null) {
			return;
		}
		
		// 폴더 전용 모드에서는 드라이브 동기화 이벤트 무시
		if( m_bFolderOnly ) {
			return;
		}
		
		int nNotifyMsg = -1;
		// For type 1, task 2097172 is forwarded with rCode as its argument, and task 2097173
		// checks that the current folder still exists.
		if (ntype == 1) {
			switch (task_type) {
			// 업로드 상태 처리 
			case 2097172:
				if (mOperationEventListener != null) {
					sendOperationEvent(task_type, rCode, null);
				}
				break;

			case 2097173:
				checkExistCurrentPath();
				break;
				
			}
		} else if (ntype == 2) {
			// For type 2, rCode is mapped to a notify value sent with event 2097171. Example: 1024
			// sends (2097171, 12) and 1281 sends (2097171, -27). Code 203 sends 5633 instead, and
			// unlisted codes send nothing.
			switch (rCode) {
			case 768:
				nNotifyMsg = -25;
				break;
				
			case 1024: 
				nNotifyMsg = 12;
				break;
				
			case 1280:
				nNotifyMsg = -26;
				break;
				
			case 1281:
				nNotifyMsg = -27;
				break;	
				
			case 203:
				sendOperationEvent(5633, 0, null);
				break;
				
			default:
				break;
			}
			
			if (nNotifyMsg != -1) {
				if( mOperationEventListener != null ) {
					sendOperationEvent(2097171, nNotifyMsg, null);
				}
			}

			// For every type 2 result, whatever the code, the async state and the list iterator
			// are cleared.
			FmFileOperatorStatus.clearAsyncOperation();
			FmFileOperatorStatus.DestroyListIterator();
		}
	}

	/**
	 * 작업 중인 File Transcation Thread 캔슬
	 */
	@Override
	public void cancelPropertyThread() {
		super.cancelPropertyThread();
	}

	@Override
	public boolean cancelAction() {
		mDriveSyncApi.cancel();
		return true;
	}
	
	/**
	 * 현재 폴더의 존재여부를 체크해서 없으면 창을 제거한다.
	 */
	private void checkExistCurrentPath() {
		String strCurPath = FmFileUtil.addPathDelemeter(mFileListData.getCurrentPath());
		// All cleanup runs only when an event listener is set; without one, a missing folder is
		// not acted on.
		if(isExist(strCurPath, true) == false) {
			if( mOperationEventListener != null ) {
				sendOperationEvent(2097171, 22, null);
			
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
				// The pending download item is dropped before cancelAction stops the sync API.
				mDownloadFileItem = null;		// 다운로드 중인 파일 아이템 초기화
			
				cancelAction();
			}
		}
	}
	
	/**
	 *  PoLink 로컬 폴더가 없으면 생성
	 */
	private void initPoLinkLocalFolder() {
		File localFolder = new File(FmFileDefine.PO_LINK_LOCAL_PATH);
		// mkdir creates a single level, and its boolean result is not checked.
		if (localFolder.exists() == false)
			localFolder.mkdir();
	}

	@Override
	public boolean isFileDataLoaded() {
		return mDriveSyncApi.isDriveFileLoaded();
	}

	@Override
	public void initializePath() {
		// Resets the path and the stack but does not rebuild the list.
		mFileListData.setCurrentPath("PATH://drive/");
		mFileListData.clearFolderStack();
	}

	@Override
	public void onExceedCapacityStatusChanged(boolean isExceedCapacity) {
		// Uses the same event 5633 that onResult sends for rCode 203, with 1 or 0 for the capacity
		// state.
		sendOperationEvent(5633, isExceedCapacity ? 1 : 0, null);
	}

	@Override
	public void onFolderStatusChanged(FmFolderStatusData statusData, FmFileItem folderItem) {
		switch (statusData) {
		case FOLDER_STATUS_CREATE:
			/*업로드 예약작업이 있을 경우 업로드 진행한다.*/
			if (FmFileOperatorStatus.getUploadFileList().size() > 0) {
				upload(FmFileOperatorStatus.getUploadFileList(), FmFileOperatorStatus.getUploadDestPath());
			}
			if( mOperationEventListener != null ) {
				sendOperationEvent(2162688, 0, null);
			}
			break;
		case FOLDER_STATUS_HIDE:
			// Hide changes go only to the folder status listener; other statuses are ignored.
			if (mFolderStatusListener != null)
				mFolderStatusListener.onFolderStatusChanged(statusData, folderItem);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDriveCapacityChanged() {
		sendOperationEvent(2097153, 0, null);
	}

	@Override
	public void onUploadStatusChanged(FmUploadStatusData statusData) {
		// The event carries the count and the status object, and the same data is then passed to
		// the upload status listener if one is set.
		sendOperationEvent(2097172, statusData.getCount(), statusData.getStatus());
		if (mUploadStatusListener != null)
			mUploadStatusListener.onUploadStatusChanged(statusData);
	}
}
