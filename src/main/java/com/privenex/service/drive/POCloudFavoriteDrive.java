/*
 * Backs the favorites view with a favorite-mode operator and registers this drive as its event,
 * update and format-result listener. A copy request copies for a link-folder target and downloads
 * for the SD card and web folder targets. Any other target returns 1, while move and download pass
 * straight through. onEvent maps operator commands to listener calls through one else-if chain, so
 * each event makes at most one call. onComplete and setData do nothing.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;

import java.util.ArrayList;

public class POCloudFavoriteDrive extends PODrive {

	public POCloudFavoriteDrive()
	{
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.Favorite);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPoFormatResultListener(this);
	}
	
	@Override
	public EStorageType getStorageType() {
		return EStorageType.Favorite;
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
		
		if(command == 256) {
			mListener.sendFileList(this, mFmFileOperator.getFileList());
		}
		else if(command == 5) {
			// Commands 5 and 2 send nothing when data is null; otherwise data is cast to
			// FmFileItem and sent as message 1004 or 1008.
			if(data != null)
				mListener.sendDriveMsg(this, 1004, (FmFileItem)data);
		}else if(command == 2) {
			if(data != null)
				mListener.sendDriveMsg(this, 1008, (FmFileItem)data);
		}
		else if (command == 2228224) {
			mListener.sendDriveMsg(this, 1012, (FmFileItem)data );
		}
		else if (command == 17) {
			mListener.sendDriveMsg(this, 1005, null);
		}
		else if (command == 10) {
			mListener.sendDriveMsg(this, 1006, null);
		}
		else if (command == 27) {
			mListener.sendDriveMsg(this, 1016, null);
		}
		else if (command == 2097186) {
			mListener.sendProgress(this, (String)data, uniqueId);
		}
		else if (command == 2097193) {
			// Here data is passed on without a cast, unlike the item messages above.
			mListener.sendDriveMsg(this, 1030, data);
		}
	}
	
	@Override
	public void onComplete() {
	}

    @Override
    public void setData(int dataType, int httpMethod, long id, boolean bAllFlag) {
	}
}
