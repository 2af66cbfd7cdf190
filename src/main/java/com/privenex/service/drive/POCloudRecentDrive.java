/*
 * Backs the recent-files view with a recent-mode operator and forwards its events to the drive
 * listener. Copying into a link folder splits the selection. Items whose storage type is a local
 * shortcut get lastAccessTime reset and are uploaded through the link-mode operator, and the
 * recent operator copies the rest. Both transfers run inside a drive sync lock set through the
 * application context. Other chooser targets copy or download directly, and onEvent maps many
 * operator commands to drive messages through one else-if chain.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;

import java.util.ArrayList;

public class POCloudRecentDrive extends PODrive {

	public POCloudRecentDrive() {
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.Recent);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPoFormatResultListener(this);
	}

	@Override
	public EStorageType getStorageType() {
		return EStorageType.Recent;
	}

	@Override
	public int requestCopyFile(EStorageType to, ArrayList<FmFileItem> list, String toPath) {

		switch (to) {
			case LinkFolderChooser:
				ArrayList<FmFileItem> filesLink = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> localfileList = new ArrayList<FmFileItem>();
				// Stays 1 when both lists are empty, so an empty selection returns 1 without any
				// transfer.
				int resultCopy = 1;
				for (FmFileItem fmFileItem : list)
				{
					if(fmFileItem.mStorageType.isLocalShortCutType()){
						// This resets the caller's item object itself, because filesLink holds the
						// same references as list.
						fmFileItem.lastAccessTime = 0;
						filesLink.add(fmFileItem);
					}
					else {
						localfileList.add(fmFileItem);
					}
				}

				// The lock is set before both transfers and cleared after both.
				PoLinkDriveUtil.setDriveSyncLock(CommonContext.getApplicationContext(), true);
				if(localfileList.size() > 0)
					resultCopy = mFmFileOperator.copy(localfileList, toPath);
				// When both lists are non-empty, the upload's result replaces the copy's as the
				// returned value.
				if(filesLink.size() > 0) {
					// Shortcut items go through the link-mode operator's upload, not through the
					// recent operator.
					resultCopy = FmFileDomain.instance().getOperator(FmOperationMode.PoLink).upload(filesLink, toPath);
				}
				PoLinkDriveUtil.setDriveSyncLock(CommonContext.getApplicationContext(), false);
				return resultCopy;

			// Local targets copy the whole list as it is, without the shortcut split.
			case SdcardFolderChooser:
			case ExtSdcardFolderChooser:
			case USBFolderChooser:
				return mFmFileOperator.copy(list, toPath);

			case WebFolderChooser:
				return mFmFileOperator.download(list, toPath);

			default:
				break;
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
	public int requestFileList(FmFileItem fmFileItem) {
		mFmFileOperator.setEventListener(this);
        return super.requestFileList(fmFileItem);
	}

	@Override
	public void onEvent(FmOperationMode operateMode, int command, int uniqueId, Object data) {

		if (command == 256) {
			mListener.sendFileList(this, mFmFileOperator.getFileList());
		} else if (command == 5) {
			if (data != null)
				mListener.sendDriveMsg(this, 1004, (FmFileItem) data);
		} else if (command == 2) {
			if (data != null)
				mListener.sendDriveMsg(this, 1008, (FmFileItem) data);
		} else if (command == 2228224) {
			mListener.sendDriveMsg(this, 1012, (FmFileItem) data);
		} else if (command == 17) {
			mListener.sendDriveMsg(this, 1005, null);
		} else if (command == 10) {
			mListener.sendDriveMsg(this, 1006, null);
		} else if (command == 27) {
			mListener.sendDriveMsg(this, 1016, null);
		} else if (command == 2097186) {
			mListener.sendProgress(this, (String) data, uniqueId);
		} else if (command == 2097193) {
			mListener.sendDriveMsg(this, 1030, data);
		} else if (command == 2097187) {
			mListener.sendDriveMsg(this, 1023, data);
		} else if (command == 2097188) {
			mListener.sendDriveMsg(this, 1025, data);
		} else if (command == 2097189) {
			mListener.sendDriveMsg(this, 1024, data);
		} else if (command == 2097191) {
			// Codes 1026 and 1027 carry uniqueId instead of data.
			mListener.sendDriveMsg(this, 1026, uniqueId);
		} else if (command == 2097192) {
			mListener.sendDriveMsg(this, 1028, data);
		} else if (command == 2097190) {
			mListener.sendDriveMsg(this, 1027, uniqueId);
		}
	}

	@Override
	public void onComplete() {

	}

	@Override
	public void setData(int dataType, int httpMethod, long id, boolean bAllFlag) {
	}

}
