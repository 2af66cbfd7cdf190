/*
 * Backs the main file browser with a link-mode operator. It registers this drive for events,
 * update notifications, property data and format results. Listing, copy, move, download, upload
 * and file-info requests go to the operator, and listing and download re-register this drive as
 * the event listener first. onEvent turns operator commands into listener messages, often choosing
 * the message code from uniqueId. Command -32 instead calls both stop methods on FmFileProgress.
 * Current-folder changes and property data from setData are forwarded unchanged.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmOperationMode;

import java.util.ArrayList;

public class POCloudFileListDrive extends PODrive {
	
	public POCloudFileListDrive()
	{
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.PoLink);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPropertyListener(this);
		mFmFileOperator.setPoFormatResultListener(this);
	}

	@Override
	public EStorageType getStorageType() {
		return EStorageType.FileBrowser;
	}

	@Override
	public void onEvent(FmOperationMode operateMode, int command, int uniqueId, Object data) {

		if(command == 256) {
			mListener.sendFileList(this, mFmFileOperator.getFileList());
		}
		else if (command == 5633) {
			// A uniqueId of 1 sends 1000 and a uniqueId of 0 sends 1001; any other value sends
			// nothing.
			if (uniqueId == 1) {
				mListener.sendDriveMsg(this, 1000, null);
			} else if (uniqueId == 0) {
				mListener.sendDriveMsg(this, 1001, null);
			}
		}
		else if (command == 2097153) {
			mListener.sendDriveMsg(this, 1001, null);
		}
		else if(command == 5) {
			if(data != null)
				mListener.sendDriveMsg(this, 1004, (FmFileItem)data);
		}else if(command == 2) {
			if(data != null)
				mListener.sendDriveMsg(this, 1008, (FmFileItem)data);
		}
		else if (command == 2097171) {
			// The message carries code -1 with uniqueId itself as its data.
			mListener.sendDriveMsg(this, -1, uniqueId);
		}
		else if (command == 2228224) {
			// For example, uniqueId -25 sends -1 and uniqueId -32 sends 100, both with uniqueId as
			// data; any other value sends 1012 with the event data.
			if (uniqueId == -25) {
				mListener.sendDriveMsg(this, -1, uniqueId);
			} else if (uniqueId == -32) {
				mListener.sendDriveMsg(this, 100, uniqueId);
			} else {
				mListener.sendDriveMsg(this, 1012, data);
			}
		}
		else if (command == 2097172) {
			// Only uniqueId 3 sends message 1013, and other values are dropped.
			if (uniqueId == 3) {
				mListener.sendDriveMsg(this, 1013, 0);
			}
		}
		else if (command == 2097174) {
			mListener.sendDriveMsg(this, 1015, 0);
		}
		else if (command == -32) {
			// Sends nothing to the listener; it only stops the transfer progress and the general
			// progress.
			FmFileProgress.stopTransferProgress();
			FmFileProgress.stopProgress();
		}
		else if (command == 2097186) {
			mListener.sendProgress(this, (String)data, uniqueId);
		}
		else if (command == 2097193) {
			mListener.sendDriveMsg(this, 1030, data);
		}
	}
	
	@Override
	public boolean onNotifyCurrentFolder(FmFileItem fileitem)
	{
		mListener.sendCurrentFolder(this, fileitem);
		return true;
	}

	@Override
	public void setData(int dataType, int httpMethod, long id, boolean bAllFlag){
		mListener.sendFileProperty(dataType, httpMethod, id, bAllFlag);
	}
	
	@Override
	public int requestCopyFile(EStorageType to, ArrayList<FmFileItem> list, String toPath) {
		switch (to)
		{
			case LinkFolderChooser:
				return mFmFileOperator.copy(list, toPath);
				
			case SdcardFolderChooser:
				return mFmFileOperator.download(list, toPath);
				
			case WebFolderChooser:
				return mFmFileOperator.download(list, toPath);
		}
		
		// Targets outside the three chooser types do nothing and return 1.
		return 1;
	}
	
	@Override
	public int requestMoveFile(ArrayList<FmFileItem> list, String toPath) {
		return mFmFileOperator.move(list, toPath);
	}

	@Override
	public int requestFileList(FmFileItem fmFileItem) {
		mFmFileOperator.setEventListener(this);
		// Re-registers before the base listing so that listing events come back to this drive.
		return super.requestFileList(fmFileItem);
	}

	@Override
	public int requestDownload(ArrayList<FmFileItem> list, String toPath) {
		mFmFileOperator.setEventListener(this);
		return mFmFileOperator.download(list, toPath);
	}

	@Override
	public int requestUpload(ArrayList<FmFileItem> list, String toPath) {
		return mFmFileOperator.upload(list, toPath);
	}
	
	@Override
	public int requestFileInfoUpdate(FmFileItem item)
	{
		return mFmFileOperator.requestFileInfoUpdate(item);
	}
	
}
