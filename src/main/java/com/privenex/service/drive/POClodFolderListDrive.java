/*
 * Wraps one folder-chooser file operator for a storage type and passes its folder lists,
 * current-folder changes and folder-creation results on to the drive listener. The constructor
 * picks the operator mode from the storage type. It sets a root path for the external SD card and
 * USB choosers, then registers this drive for events and update notifications. Listing and
 * selection re-register this drive as the event listener before delegating. onEvent turns commands
 * 256 and 1 into a folder list and command 2162688 into the operator's current path.
 */
package com.privenex.service.drive;

import android.app.Activity;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.ShareProperty;

public class POClodFolderListDrive extends PODrive {

	EStorageType mStorageType;
	
	public POClodFolderListDrive(EStorageType type)
	{
		mStorageType = type;
		switch (mStorageType)
		{
		case LinkFolderChooser:
			mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.PoLinkFolder);
			break;
		case SdcardFolderChooser:
			mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
			break;
		case WebFolderChooser:
			mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.WebStorageFolder);
			break;
		case ExtSdcardFolderChooser:
			mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalExtSDCardFolder);
			mFmFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH());
			break;
		case USBFolderChooser:
			mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalUSBFolder);
			mFmFileOperator.setRootPath(FmFileDefine.USB_PATH());
			break;
		}
		
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
	}
	
	@Override
	public int requestFileList(FmFileItem fmFileItem) {
		mFmFileOperator.setEventListener(this);
		// A null item passes a null path to makeFileList; otherwise the item's absolute path is
		// listed, and the operator's return code comes back unchanged.
		return mFmFileOperator.makeFileList(fmFileItem != null ? fmFileItem.getAbsolutePath() : null);
	}

	@Override
	public EStorageType getStorageType() {
		return mStorageType;
	}

	@Override
	public void onEvent(FmOperationMode mode, int command, int uniqueId, Object data) {
		
		// These are two separate ifs, but no command matches both; the list sent is whatever
		// getFileList holds when the event arrives.
		if(command == 256 || command == 1) {
			mListener.sendFolderList(this, mFmFileOperator.getFileList());
		}
		
		if(command == 2162688) {
			mListener.onChooserFolderCreated(mFmFileOperator.getCurrentPath());
		}
		
	}
	
	@Override
	public int requestExcute(Activity activity, FmFileItem item)
	{
		mFmFileOperator.setEventListener(this);
		// The operator's onSelect handles the item; re-registering first makes its events return
		// to this drive.
		return mFmFileOperator.onSelect(item);
	}

	@Override
	public boolean onNotifyCurrentFolder(FmFileItem item) {
		// Always reports true after forwarding the folder.
		mListener.sendCurrentFolder(this, item);
		return true;
	}

	@Override
	public void onSharePropertyUpdated(int isEnableShareEdit, ShareProperty property) {
	}
}
