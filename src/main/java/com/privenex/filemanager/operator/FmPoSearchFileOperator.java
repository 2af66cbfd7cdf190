/*
 * Opens files from a search result list in PoLink storage; this operator builds no list itself, so
 * makeFileList is a no-op and updateList only sends event 256. onSelect checks support first,
 * returning 8 for an unsupported type. A cached file is opened from its cache path: type 23 is
 * sent as event 2, PO-format files go through executePoFormatShortCutFile, and all others through
 * executeFile. A file that is not cached returns 12 when the network is off, or 20 otherwise, and
 * starts no download here.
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
import com.privenex.util.DeviceUtil;

/**
 * PoLink 검색 결과 파일 오퍼레이터 클래스
 */
public class FmPoSearchFileOperator extends FmPOCloudFileOperator {
	
	public FmPoSearchFileOperator(Context context) {
		super(context);
		mFileListData = new FmFileListData();
		mFileListData.mOperationMode = FmOperationMode.Search;
	}
	
	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.SEARCH;
	}

	@Override
	protected void updateList() {
		sendOperationEvent(256, 0, null);
	}

	@Override
	public int makeFileList(String strPath) {
		return 0;
	}
	
	@Override
	public int onSelect(FmFileItem FmFileItem) {
		if (FmFileUtil.isSupportFileType(FmFileItem.m_nExtType) == false) {
			return 8;
		}
		
		/* 지원하는 타입의 파일을 선택시 */
		int nRet = 0;
		PoCacheFileInfo fileInfo = PoLinkFileCacheUtil.getCacheFileInfo(FmFileItem);
		if(fileInfo.isFileCached()) {
			if(mOperationEventListener != null) {  
				sendOperationEvent(256, 0, null);
			}
			FmFileOperatorStatus.clearAsyncOperation();
			
			// For type 23 the item's path is replaced by the cache path with a slash, and the item
			// is handed to the listener as event 2 rather than executed.
			if(FmFileItem.getFileExtType() == 23) {
				FmFileItem.m_strPath = FmFileUtil.getPathWithSlash(fileInfo.getAbsoluteCachePath());
				sendOperationEvent(2, 0, FmFileItem);
			}
			else if( FmFileItem.isPOFormatFileType() )
			{
				String cacheFilePath = PoLinkFileCacheUtil.getCacheFilePath(FmFileItem);
				nRet = executePoFormatShortCutFile(FmFileItem, cacheFilePath);
			}
			else {
				// 단말 캐쉬에 파일 존재시
				nRet = executeFile(FmFileItem, fileInfo.getAbsoluteCachePath());
			}
			
		} else {
			/* 캐쉬에 파일이 존재하지 않을시 다운로드 요청 */
			if(DeviceUtil.isNetworkEnable(m_oContext) == false) {
				// No download starts here; the caller acts on 12 (offline) or 20 (network
				// available).
				nRet = 12;
			} else {
				nRet = 20;
			}
		}
		
		return nRet;
	}

}
