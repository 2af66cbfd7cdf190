/*
 * Base for storage-specific file operators: it holds the shared list state (FmFileListData),
 * forwards operation events to one registered listener, and runs the PoFormat flow through its own
 * PoFormatExecutor, whose results come back to OnPoFormatResult. Seed-file downloads are recorded
 * in the static FmFileOperatorStatus so the completion, cancel and failure results can clear that
 * shared state. Most IFmFileOperation and listener members here do nothing and return fixed codes,
 * and every path that opens a file ends in executeFile, which in this class does nothing and
 * returns 0. Methods that read mFileListData need it assigned first, since it starts null and
 * nothing here sets it.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.filemanager.driveapi.poforamt.PoFormatExecutor;
import com.privenex.filemanager.driveapi.poforamt.PoFormatResult;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkHide;
import com.privenex.office.uxcontrol.uiunit.UiEnum;

import java.util.ArrayList;
import java.util.List;

public abstract class FmFileOperator implements FmOperationAPIFactory.IOperationEventListener, IFmFileOperation, PoFormatExecutor.PoFormatEventListener
{
	/**
	 * Starts null; getOperationMode, getCurrentPath, sort, copyFolderPath and the list accessors
	 * dereference it, so it must be set before any of them runs.
	 */
	protected FmFileListData mFileListData = null;
	protected IEventListener mOperationEventListener = null;
	protected IUpdateFolderListListener m_oIUpdateListener = null;
	protected OnPropertyListener m_oPropertyListener = null;
	protected OnPoFormatResultListener mPoFormatResultListener = null;
	protected Context m_oContext = null;
	protected String m_strRootPath = "/";
	/**
	 * Created once in the constructor with this operator as its event listener, so every PoFormat
	 * result for this operator arrives at OnPoFormatResult.
	 */
	protected PoFormatExecutor mPoFormatExecutor = null;

	public FmFileOperator(Context context) {
		m_oContext = context;
		// A null context is replaced by the application context before the executor is built from
		// it.
		if(m_oContext == null) {
			m_oContext = CommonContext.getApplicationContext();
		}

		mPoFormatExecutor = new PoFormatExecutor(m_oContext);
		mPoFormatExecutor.setPoFormatEventListner(this);
	}

	public FmOperationMode getOperationMode() {
		 return mFileListData.mOperationMode;
	}

	//////////////////////////////////////
	// IOperationEventListener
	//////////////////////////////////////
	public void onEvent(FmOperationMode eOpMode, int eDetail, int nParam, Object param) {
		// Events are dropped when no listener is registered; the mode passed in is forwarded
		// unchanged, unlike sendOperationEvent, which fills in this operator's own mode.
		if(mOperationEventListener == null)
			return;

		mOperationEventListener.onEvent(eOpMode, eDetail, nParam, param);
	}

	public String getCurrentPath() {
		return mFileListData.getCurrentPath();
	}

	public String getCurrentFileId(){
		return mFileListData.m_strFildID;
	}

	public PoLinkFileProperty getOperatorProperty() {
		// Returns a fresh property with zero files, zero folders and size 0 rather than counting
		// anything.
		PoLinkFileProperty oProp = new PoLinkFileProperty();
		oProp.filecount 	= 0;
		oProp.foldercount 	= 0;
		oProp.totalsize 	= 0L;

		return oProp;
	}

	public int getRefreshedFileCount(){
		return mFileListData.getCount();
	}

	public void setEventListener(IEventListener operationListener) {
		mOperationEventListener = operationListener;
	}

	public void setNotifyUpdateListener(IUpdateFolderListListener listener) {
		m_oIUpdateListener = listener;
	}

	public void setPropertyListener(OnPropertyListener listener) {
		m_oPropertyListener = listener;
	}

	public void setPoFormatResultListener(OnPoFormatResultListener listener) {
		mPoFormatResultListener = listener;
	}

	public FmFileListData getFileListData() {
		return mFileListData;
	}

	public ArrayList<FmFileItem> getFileList() {
		return mFileListData.m_oFileAdapter.getFileList();
	}

	public void clearFileList() {
		mFileListData.m_oFileAdapter.clearList();
	}

	protected abstract FmStorageType getStorageFileType();

	public String getRootPath() {
		return m_strRootPath;
	}

	/**
	 * Both root setters do nothing here, so m_strRootPath keeps its initial "/" unless it is
	 * assigned elsewhere.
	 */
	public void setRootItem(FmFileItem rootItem) {
		;
	}

	public void setRootPath( String strRootPath ) {
	}

	/**
	 * Copies navigation state from another operator and returns true only for three mode pairs:
	 * PoLinkFolder from PoLink, LocalStorageFolder from LocalStorage, WebStorageFolder from
	 * WebStorage; any other pair returns false and changes nothing. For example, a
	 * LocalStorageFolder operator accepts a LocalStorage source, but a LocalStorage operator given
	 * a LocalStorageFolder source gets false.
	 */
	public boolean copyFolderPath( FmFileOperator fromOperator )
	{
		FmOperationMode toMode  = this.getOperationMode();
		FmOperationMode fromMode= fromOperator.getOperationMode();

		if(toMode == FmOperationMode.PoLinkFolder && fromMode == FmOperationMode.PoLink)
		{
		}
		else if( toMode==FmOperationMode.LocalStorageFolder && fromMode==FmOperationMode.LocalStorage )
		{
		}
		else if( toMode==FmOperationMode.WebStorageFolder && fromMode==FmOperationMode.WebStorage )
		{
		}
		else
			return false;

		String strPath = fromOperator.getCurrentPath();
		this.mFileListData.setCurrentPath( strPath );

		this.mFileListData.m_strFildID = fromOperator.getCurrentFileId();

		// The folder stack is replaced, not merged: it is cleared and then refilled with clone()
		// of each source item in the same order.
		ArrayList<FmFileItem> 	folderStack = fromOperator.getFileListData().getFolderStack();
		this.mFileListData.clearFolderStack();

		for(int i=0; i<folderStack.size(); i++)
		{
			FmFileItem oItem = folderStack.get(i).clone();
			this.mFileListData.getFolderStack().add( oItem );
		}
		return true;
	}

	/**
	 * Returns 1 and does nothing when the requested field and direction already match the adapter;
	 * otherwise it sets both, re-sorts and returns 0. For example, with field 2 ascending, sort(2,
	 * true) returns 1, while sort(2, false) re-applies field 2, switches to descending, sorts and
	 * returns 0.
	 */
	@Override
	public int sort(int nType, boolean bAscending) {

		if( mFileListData.m_oFileAdapter.getSortField() == nType && mFileListData.m_oFileAdapter.getIsAscending() == bAscending )
		{
			return 1;
		}
		else
			mFileListData.m_oFileAdapter.setSortField( nType );

		if (bAscending)
			mFileListData.m_oFileAdapter.setAscending();
		else
			mFileListData.m_oFileAdapter.setDescending();

		mFileListData.m_oFileAdapter.sortFileList();

		return 0;
	}

	/**
	 * True only when the adapter list holds at least one item, so a folder that loaded with no
	 * entries reports false.
	 */
	public boolean isFileDataLoaded() {
		return getFileList().size() > 0;
	}

	/**
	 * Only drops the property listener reference; no thread is stopped here.
	 */
	@Override
	public void cancelPropertyThread() {
		m_oPropertyListener = null;
	}

	protected void sendOperationEvent(int nEventCode, int nResult, Object oMsg) {
		if(mOperationEventListener != null)
			mOperationEventListener.onEvent(getOperationMode(), nEventCode, nResult, oMsg);
	}

	/**
	 * Folders are always shown; files are shown only when FmFileUtil.isAvailableFilename accepts
	 * their name.
	 */
	public boolean isVisibleFile(FmFileItem oItem) {
		if (oItem.m_bIsFolder) {
			return true;
		} else if (FmFileUtil.isAvailableFilename(oItem.getFileName())) {
			return true;
		} else {
			return false;
		}
	}

	//======================================================================================================================
	//  PoFormat
	//======================================================================================================================

	public int executePoFormatSeedFile(final FmFileItem oFileItem){
		// Opens the item through executeFile with the executor's seed file path rather than a path
		// of the item itself.
		return executeFile(oFileItem, mPoFormatExecutor.getSeedFilePath());
	}

	/**
	 * Maps the executor's verification of a shortcut to a result code: validating gives 31, wrong
	 * format type 29, no authority 30, network unavailable 12, and any other outcome, or a null
	 * executor, gives 1. Only a cached seed file leads to opening, using the last cached seed
	 * path.
	 */
	protected int executePoFormatShortCutFile(FmFileItem oShortCutItem, String strShortCutPath) {
		if(mPoFormatExecutor == null)
			return 1;

		PoFormatResult oResult = mPoFormatExecutor.verify(oShortCutItem, strShortCutPath);
		if(oResult == PoFormatResult.PO_FORMAT_VALIDATING)
			return 31;
		else if(oResult == PoFormatResult.PO_FORMAT_SEEDFILE_CACHED) {
				return executeFile(oShortCutItem, mPoFormatExecutor.getLastSeedCachedFilePath());
		} else if(oResult == PoFormatResult.PO_FORMAT_WRONG_PO_FORMAT_TYPE)
			return 29;
		else if(oResult == PoFormatResult.PO_FORMAT_NOT_AUTHORITY)
			return 30;
		else if(oResult == PoFormatResult.PO_FORMAT_NETWORK_NOT_AVAILABLE)
			return 12;

		return 1;
	}

	/**
	 * The public overload returns 1 without verifying anything.
	 */
	public int executePoFormatShortCutFile(final FmFileItem oShortCutItem) {
		return 1;
	}

	public int downloadPoFormatSeedFile(final FmFileItem validationItem) {
		// When the seed file is already cached, the listener gets -41 at once with the seed path,
		// the same code sent after a finished download, and the method returns 19 without
		// downloading.
		if(mPoFormatExecutor.isCachedPoFormatSeedFile()){
			if(mPoFormatResultListener != null) {
				mPoFormatResultListener.onPoFormatSeedDownloadResult(-41,
						validationItem,
						mPoFormatExecutor.getSeedFilePath());
			}
			return 19;
		}

		PoFormatResult oResult = mPoFormatExecutor.downloadSeedFile(validationItem);

		// Only a started download is recorded in FmFileOperatorStatus, as an eUC_FileDownload
		// operation over this single item with this operator's current path as target; the
		// download complete, cancel, network-fail and unknown-error results clear that record.
		if(oResult == PoFormatResult.PO_FORMAT_DOWNLOAD_START) {
			//데이터 저장
			List<FmFileItem> oTargetList = new ArrayList<FmFileItem>();
			oTargetList.add(validationItem);
			FmFileOperatorStatus.setAsyncOperation(
					this,
					null,
					UiEnum.EUnitCommand.eUC_FileDownload,
					null,
					oTargetList);

			//target path 세팅.
			FmFileOperatorStatus.setTargetPathName(this.getCurrentPath());

			FmFileOperatorStatus.setAsyncOperationFileItem(validationItem);

			return 13;
		}else if(oResult == PoFormatResult.PO_FORMAT_NEED_TO_VALIDATION) {
			return 31;
		}

		return 1;
	}

	/**
	 * Translates executor results into listener codes: validation complete -39, validation fail
	 * -38, no authority 30, network fail -9, unknown error -44, download complete -41, download
	 * cancel -25. Success opens the file using params[0] as its path, and progress passes
	 * params[0] as the downloaded size, so both expect the executor to supply that first argument.
	 */
	@Override
	public void OnPoFormatResult(PoFormatResult result, FmFileItem oFileItem, Object... params) {

		switch (result) {
			case PO_FORMAT_SUCCESS:
				executeFile(oFileItem, (String)params[0]);
				break;
			case PO_FORMAT_VALIDATION_COMPLETE:
				if(mPoFormatResultListener != null) {
					mPoFormatResultListener.onPoFormatValidateResult(-39, oFileItem);
				}
				break;
			case PO_FORMAT_VALIDATION_FAIL:
				if(mPoFormatResultListener != null) {
					mPoFormatResultListener.onPoFormatValidateResult(-38, oFileItem);
				}
				break;
			case PO_FORMAT_DOWNLOAD_COMPLETE:
				// Finished, cancelled and failed downloads release the shared async record and
				// iterator before notifying, so the listener already sees no async operation
				// active.
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
				if(mPoFormatResultListener != null) {
					mPoFormatResultListener.onPoFormatSeedDownloadResult(-41,
																		oFileItem,
																		mPoFormatExecutor.getSeedFilePath());
				}
				break;
			case PO_FORMAT_DOWNLOAD_PROGRESS:
				if(mPoFormatResultListener != null) {
					mPoFormatResultListener.onPoFormatSeedDownloadProgress(oFileItem, mPoFormatExecutor.getSeedFilePath(), (Long)params[0]);
				}
				break;
			case PO_FORMAT_DOWNLOAD_CANCEL:
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
				if(mPoFormatResultListener != null) {
					mPoFormatResultListener.onPoFormatSeedDownloadResult(-25,
																		oFileItem,
																		mPoFormatExecutor.getSeedFilePath());
				}
				break;
			case PO_FORMAT_NOT_AUTHORITY:
				if(mPoFormatResultListener != null) {
					mPoFormatResultListener.onPoFormatValidateResult(30, oFileItem);
				}
				break;
			case PO_FORMAT_NETWORK_FAIL:
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
				if(mPoFormatResultListener != null) {
					mPoFormatResultListener.onPoFormatValidateResult(-9, oFileItem);
				}
				break;
			case PO_FORMAT_UNKNOWN_ERROR:
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
				if(mPoFormatResultListener != null) {
					mPoFormatResultListener.onPoFormatValidateResult(-44, oFileItem);
				}
				break;
			default:
				break;
		}

	}
	
	public int downloadPoVMemoSeedFile(FmFileItem oItem, boolean hasText) {
		return 1;
	}
	
	public boolean isPoFormatSeedFileCached(final FmFileItem poFormatFileItem) {
		// The lookup goes from the item to its cache file path, then to a document id the executor
		// reads from that path, and that id is what the last-seed cache check uses.
		String strCacheFilePath = PoLinkFileCacheUtil.getCacheFilePath(poFormatFileItem);
		return PoLinkFileCacheUtil.isPoFormatLastSeedCached(mPoFormatExecutor.getPoFormatDocumentId(strCacheFilePath));
	}

	//======================================================================================================================
	//  M : interface 및 abstract method
	//======================================================================================================================
	public FmFileItem 	getFileItem(String fileName) {		return null;	}
	/**
	 * Item lookups return null in this class.
	 */
	public FmFileItem 	getFolderItem(String folderName) {	return null;	}
	public FmFileItem  getFileItemWithFileId(String fileName)	{	return null;	}


	// IFmFileOperation을 구현한다 =========================================================
	public void initFileOperatorThreadEvent() { ; }
	/**
	 * These IFmFileOperation and listener members do nothing here; the int-returning ones report
	 * fixed codes (mostly 1, several 8, getProperty 0) without touching any state.
	 */
	@Override 	public void initializePath(){;}
	public abstract void release();
	public int onSelectFolder(FmFileItem oItem) { return 1; }
	@Override	public int onSelectFolder(String strPath) { return 1; }
	@Override	public int refresh() { return	1; }
	@Override	public boolean isExist(String path) { return false; 	}
	public boolean isExist(String oriPath, boolean newPath){	return false;	}
	@Override	public void requestLoadMore(){ }
	@Override	public boolean cancelAction() { return true; }
    @Override	public void onContentUsageChanged(){;};
    @Override	public void onContentUsageExceedStatusChanged(boolean bExceed){;}
    @Override	public void onDriveCapacityChanged() {;}
    @Override	public void onExceedCapacityStatusChanged(boolean bExceed) {;}
	@Override 	public void requestShareNeedUpdate(){;}
	public void setLastAccessTime(FmFileItem item){;}
	public void setFolderStatusListener(OnFolderStatusListener listner) { ; }
	public void setSharePropertyListener(OnSharePropertyListener oPropListener) { ; }
	public void setUploadStatusListener(OnUploadStatusListener onUploadStatusListener){;}

	public int setFavoriteUpdateTime(FmFileItem oFileItem) {return 8;}
	@Override	public void onDownload(FmOperationApiType eType, String path, IPoResultData result){}
	@Override	public void onInitState(FmOperationApiType eType){ }
	@Override	public void onUpdate(FmOperationApiType eType){}
	@Override	public void onResult(FmOperationApiType eType, int nErrorCode, int nParam1, int nParam2){}
	@Override	public void onFolderStatusChanged(FmFolderStatusData folderStatusData, FmFileItem fileItem) {}
	@Override	public int getProperty(ArrayList<FmFileItem> propFileArray) {return 0;}
	@Override	public int getShareProperty(FmFileItem fileItem) {return 8;}
	public int setShareInfoUpdate(FmFileItem oFileItem, boolean bUrl){
		return 8;
	}
	@Override	public int cancelShare(ArrayList<FmFileItem> targetFileList, boolean shareUrlType){return 8;}

	@Override	public int updateFileList(){return 1; }
	public int checkVMemoConvertText(FmFileItem oItem){return 1; }
	public int requestFileInfoUpdate(FmFileItem oFileItem) { return 8;}
	@Override	public int requestUploadStatus(){return 1; }	/// Upload 진행상황 갱신요청
	@Override 	public int move(ArrayList<FmFileItem> targetFiles, String destPath) { return 1; }
	@Override 	public int copy(ArrayList<FmFileItem> targetFiles, String destPath) { return 1; }
	@Override	public int rename(FmFileItem oFileItem, String newFileName) { return 1; }
	@Override	public int makeNewFolder(String strPath, String strFolderName) { return 1;  }
	public int setStarredTime(FmFileItem oItem) { return 1;  }
	@Override	public int deleteFile(FmFileItem targetItem) { return 1; }
	@Override	public int deleteFile(List<FmFileItem> targetItemList) { return 1; }
	@Override	public int upload(ArrayList<FmFileItem> filelist, String path) { return 1; }
	@Override	public int download(ArrayList<FmFileItem> filelist, String path) { return 1;}
	@Override	public int update(ArrayList<FmFileItem> targetList, String destPath) { return 1; }

	/**
	 * Every PoFormat path above that opens a file ends here; in this class it does nothing and
	 * returns 0.
	 */
	protected int executeFile(FmFileItem oItem, final String filepath) { return 0; }
	public boolean excuteZipEncodingChange(int nEncoding) { return false; }
	public int excuteZipFilePassword(String strPassword) { return 1; }
	public int excuteZipExtract(String strPassword) { return 1; }
	public int excuteZipPreview(String strPassword) { return 1; }
	@Override	public void onCoworkHideResult(PoResultCoworkHide poResult) {}
	@Override	public void onCoworkDeleteResult(PoResultCoworkDelete poResult) {}
	/**
	 * -1 is returned here instead of a count.
	 */
	public int getSynchronizedFileCount() {return -1;}
	public void setReadPosition(String strFilePath, int nPosition){;}
	public void setCoworkReadLink(FmFileItem oFileItem){;}

	/**
	 * sendOperationEvent fills these arguments with this operator's mode, the event code, the
	 * result and the message.
	 */
	public interface IEventListener
	{
		public abstract void onEvent(FmOperationMode eOpMode, int eDetail, int nParam, Object param);
	}

	public interface IUpdateFolderListListener
	{
		public abstract boolean onNotifyCurrentFolder(FmFileItem targetFolderItem);
	}

	public interface OnPropertyListener
	{
		public void onComplete();
		public void setData(int nFileCount, int nFolderCount, long nFileSize, boolean bResult);
	}

	/**
	 * Codes arrive as mapped in OnPoFormatResult and downloadPoFormatSeedFile; validation
	 * outcomes, including no authority and network or unknown failure, go to
	 * onPoFormatValidateResult.
	 */
	public interface OnPoFormatResultListener {
		public void onPoFormatValidateResult(int nResultCode, final FmFileItem oFileItem);
		public void onPoFormatSeedDownloadResult(int nResultCode, final FmFileItem oFileItem, final String strSeedFilePath);
		public void onPoFormatSeedDownloadProgress(final FmFileItem oFileItem, final String strSeedFilePath, long nDownloadSize);
	}

	public interface OnFolderStatusListener {
		public void onFolderStatusChanged(FmFolderStatusData updateFolderStatus, FmFileItem oCurrentItem);
	}

	public interface OnUploadStatusListener{
		public void onUploadStatusChanged(FmUploadStatusData uploadStatusData);
	}

	public interface OnSharePropertyListener {
		public void onSharePropertyUpdated(int nResult, ShareProperty oProperty);
	}
}
