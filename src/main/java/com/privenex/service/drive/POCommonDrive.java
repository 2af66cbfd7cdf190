/*
 * Wraps a web-storage operator for one cloud storage type, which is kept for getStorageType and
 * for the account check in copy. The constructor registers this drive for events, update
 * notifications, property data and format results. Listing re-registers for events before
 * delegating to the base, and rename and download go straight to the operator. Copy downloads to
 * the link or SD card chooser, but copies into a web folder only when both use the same cloud
 * account. onEvent turns operator commands into file lists, drive messages and progress strings.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;

import java.util.ArrayList;

public class POCommonDrive extends PODrive {
	
	EStorageType mStorageType;
	
	public POCommonDrive(EStorageType type)
	{
		mStorageType = type;
		
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.WebStorage);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPropertyListener(this);
		mFmFileOperator.setPoFormatResultListener(this);
	}
	
	@Override
	public EStorageType getStorageType() {
		return mStorageType;
	}
	
	@Override
	public int requestFileList(FmFileItem fmFileItem) {
		mFmFileOperator.setEventListener(this);
        return super.requestFileList(fmFileItem);
	}
	
	@Override
	public int requestFileRename(FmFileItem fileItem, String reNamePath) {
		return mFmFileOperator.rename(fileItem, reNamePath);
	}
	
	@Override
	public void onEvent(FmOperationMode operateMode, int command, int uniqueId, Object data) {
		
		// This if stands apart from the chain below, so commands 1 and 256 send the list and then
		// fall through a chain where neither matches.
		if(command == 256 || command == 1) {
			mListener.sendFileList(this, mFmFileOperator.getFileList());
		}
		
		if(command == 2097152)
		{
			mListener.sendDriveMsg(this, 1002, null);
		}
		else if(command == 2) {
			if(data != null)
				mListener.sendDriveMsg(this, 1008, (FmFileItem)data);
		}
		else if (command == 2097171) {
			mListener.sendDriveMsg(this, -1, uniqueId);
		}
		else if (command == 2228224) {
			mListener.sendDriveMsg(this, 1012, (FmFileItem)data);
		}
		else if (command == 2097186) {
			mListener.sendProgress(this, (String)data, uniqueId);
		}
	}
	
	@Override
	public boolean onNotifyCurrentFolder(FmFileItem fileitem)
	{
		mListener.sendCurrentFolder(this, fileitem);
		return true;
	}
	
	@Override
	public int requestDownload(ArrayList<FmFileItem> list, String toPath) {
		return mFmFileOperator.download(list, toPath);
	}
	
	@Override
	public int requestCopyFile(EStorageType to, ArrayList<FmFileItem> list, String toPath) {
		
		// An empty list returns 1 at once without touching the operator.
		if(list.size() == 0)
			return 1;
		
		switch (to)
		{
			case LinkFolderChooser:
				// Both local targets download with a null path, so toPath is ignored for them.
				return mFmFileOperator.download(list, null);
				
			case SdcardFolderChooser:
				return mFmFileOperator.download(list, null);
				
			case WebFolderChooser:
				
				// A copy runs only when both storage types report equal cloud accounts; otherwise
				// the code breaks out and returns 1.
				if(to.getCloudAccount().equals(mStorageType.getCloudAccount()) == true)
				{
					return mFmFileOperator.copy(list, toPath);
				}
				break;
		}
		
		return 1;
	}

	@Override
	public void onComplete() {
		
	}

    @Override
    public void setData(int dataType, int httpMethod, long id, boolean bAllFlag){
        // Property data is forwarded to the listener as received.
        mListener.sendFileProperty(dataType, httpMethod, id, bAllFlag);
	}
}
