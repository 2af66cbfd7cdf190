/*
 * Backs the cowork-share view with a share-mode operator. The constructor registers this drive as
 * the operator's event, share-property, update and format-result listener, then sorts by value 0.
 * Copy, move and download requests go straight to the operator, and the copy target decides
 * between copy and download. Load-more and share-update requests also pass straight through. Their
 * results return through onEvent, which maps operator commands onto listener calls such as file
 * lists, share cancellations, load progress, drive messages and progress strings.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.ShareProperty;

import java.util.ArrayList;

public class POCloudCoworkShareDrive extends PODrive {

	/**
	 * Sort value the constructor passes to setSortType.
	 */
	public static final int SORT_BY_TIME = 0;
	
	public POCloudCoworkShareDrive()
	{
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.CoworkShare);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setSharePropertyListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPoFormatResultListener(this);
		
		setSortType(SORT_BY_TIME);
	}
	
	@Override
	public EStorageType getStorageType() {
		return EStorageType.CoworkShare;
	}

	@Override
	public int requestCopyFile(EStorageType to, ArrayList<FmFileItem> list, String toPath) {
		
		// A link-folder target copies, while the SD card and web folder targets download; any
		// other target does nothing and returns 1.
		switch (to)
		{
			case LinkFolderChooser:
				return mFmFileOperator.copy(list, toPath);
				
			case SdcardFolderChooser:
				return mFmFileOperator.download(list, toPath);
				
			case WebFolderChooser:
				return mFmFileOperator.download(list, toPath);
		}
		
		return 1;
	}
	
	@Override
	public int requestMoveFile(ArrayList<FmFileItem> list, String toPath) {
		return mFmFileOperator.move(list, toPath);
	}
	
	@Override
	public int requestDownload(ArrayList<FmFileItem> list, String toPath) {
		return mFmFileOperator.download(list, toPath);
	}

	@Override
	public void onEvent(FmOperationMode operateMode, int command, int uniqueId, Object data) {
		
		// Only the first matching branch runs. The cast of data depends on the command: a list for
		// 8, Integer for 9 and 10 (a load), Boolean for 11, String for progress. A different type throws
		// ClassCastException. Command 10 without data is a download of a file that no longer exists.
		if(command == 256) {
			mListener.sendFileList(this, mFmFileOperator.getFileList());
		}else if(command == 8) {
			ArrayList<FmFileItem> list = (ArrayList<FmFileItem>)data;
			mListener.sendShareCanceled(this, list);
			
		}else if(command == 9) {
			mListener.sendShareLoadMore(this, (Integer)data);

		}else if(command == 10 && data != null) {
			mListener.sendShareLoadComplete(this, (Integer)data);

		}else if(command == 11) {
			mListener.sendNeedUpdate(this, (Boolean)data);

		}else if(command == 5) {
			if(data != null)
				mListener.sendDriveMsg(this, 1004, (FmFileItem)data);
		}else if(command == 17) {
			mListener.sendDriveMsg(this, 1005, null);
		}else if (command == 10) {
			mListener.sendDriveMsg(this, 1006, null);
		}else if (command == 2228224) {
			mListener.sendDriveMsg(this, 1012, (FmFileItem)data );
			// After the 1012 message, the listener is also told of a share download.
			mListener.sendShareDownload( this );
		}else if (command == 27) {
			mListener.sendDriveMsg(this, 1016, null);
		}else if (command == 2097186) {
			mListener.sendProgress(this, (String)data, uniqueId);
		}
	}

	public void setSortType(int sortType){
		// Every sort from this drive passes false as the second argument.
		mFmFileOperator.sort(sortType, false);
	}
	
	@Override
	public void onSharePropertyUpdated(int isEnableShareEdit, ShareProperty property) {
		// The share property and edit flag are forwarded as received.
		mListener.sendShareProperty(isEnableShareEdit, property);
	}

	@Override
	public void requestLoadMore()
	{
		mFmFileOperator.requestLoadMore();
	}

	@Override
	public void requestShareNeedUpdate()
	{
		mFmFileOperator.requestShareNeedUpdate();
	}
}
