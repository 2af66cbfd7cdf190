/*
 * Wraps a NewShare file operator and acts as its listener, turning each operator command code into
 * one PODriveListener call. Copy requests are routed by the target storage, and sorting passes the
 * int straight through to the operator.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;

import java.util.ArrayList;

/**
 * Drive for the list of files shared with and by the user (the NewShare operator). Its sort is
 * 0 by time or 1 by group.
 */
public class POCloudNewShareDrive extends PODrive {

	public POCloudNewShareDrive() {
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.NewShare);
		// Registers this drive for the operator's events, share properties, update notices and
		// PO-format results. PODrive.onResumed later renews only the event listener.
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setSharePropertyListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPoFormatResultListener(this);
	}

	@Override
	public EStorageType getStorageType() {
		return EStorageType.NewShare;
	}

	public void setSortType(int sortType) {
		// The int goes to the operator unchanged, with false as its second argument.
		mFmFileOperator.sort(sortType, false);
	}

	@Override
	public int requestCopyFile(EStorageType to, ArrayList<FmFileItem> list, String toPath) {
		// A copy into the cloud folder chooser is an operator copy, and a copy into the SD card or
		// web chooser becomes a download. Any other target returns 1 without calling the operator.
		switch (to) {
			case LinkFolderChooser:
				return mFmFileOperator.copy(list, toPath);
			case SdcardFolderChooser:
			case WebFolderChooser:
				return mFmFileOperator.download(list, toPath);
			default:
				return 1;
		}
	}

	@Override
	public void onEvent(FmOperationMode operateMode, int command, int uniqueId, Object data) {
		// Codes are tested in order and only the first match runs. For 256 the drive sends the
		// operator's whole current list and ignores data.
		if (command == 256) {
			mListener.sendFileList(this, mFmFileOperator.getFileList());
		} else if (command == 8) {
			mListener.sendShareCanceled(this, (ArrayList<FmFileItem>) data);
		} else if (command == 9) {
			mListener.sendShareLoadMore(this, (Integer) data);
		} else if (command == 10 && data != null) {
			mListener.sendShareLoadComplete(this, (Integer) data);
		} else if (command == 11) {
			mListener.sendNeedUpdate(this, (Boolean) data);
		} else if (command == 5) {
			// A 5 that arrives without data sends nothing.
			if (data != null)
				mListener.sendDriveMsg(this, 1004, (FmFileItem) data);
		} else if (command == 17) {
			mListener.sendDriveMsg(this, 1005, null);
		} else if (command == 10) {
			// the operator's answer that the shared file no longer exists
			mListener.sendDriveMsg(this, 1006, null);
		} else if (command == 2228224) {
			// Sends two calls in order: the message with the item, then sendShareDownload.
			mListener.sendDriveMsg(this, 1012, (FmFileItem) data);
			mListener.sendShareDownload(this);
		} else if (command == 27) {
			mListener.sendDriveMsg(this, 1016, null);
		} else if (command == 2097186) {
			// uniqueId goes out as the progress offset. Command codes not listed here are dropped
			// without a call.
			mListener.sendProgress(this, (String) data, uniqueId);
		}
	}
}
