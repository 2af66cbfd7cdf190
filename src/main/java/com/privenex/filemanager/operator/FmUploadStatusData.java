/*
 * Holds one upload report. The status is fixed when the object is built, and the other fields are
 * filled through setters. Any field that is never set keeps the Java default: null, false or 0.
 */
package com.privenex.filemanager.operator;

import com.privenex.filemanager.FmFileItem;

/**
 * One report of the drive's upload queue: its state, the item being uploaded, the bytes sent so far
 * and how many uploads remain.
 */
public class FmUploadStatusData {
	/**
	 * Final, so a new state needs a new instance.
	 */
	private final FmOperationUploadStatus mStatus;
	private FmFileItem mUploadItem;
	private boolean mDirectUpload;
	private boolean mVMemoVoiceUpload;
	/**
	 * Stays 0 until setProgressSize is called.
	 */
	private long mProgressSize;
	private int mCount;

	public FmUploadStatusData(FmOperationUploadStatus status) {
		mStatus = status;
	}

	public FmOperationUploadStatus getStatus() {
		return mStatus;
	}

	public void setUploadItem(FmFileItem item) {
		mUploadItem = item;
	}

	public FmFileItem getUploadItem() {
		return mUploadItem;
	}

	public void setDirectUpload(boolean directUpload) {
		mDirectUpload = directUpload;
	}

	public boolean isDirectUpload() {
		return mDirectUpload;
	}

	public void setIsVMemoVoiceUpload(boolean voiceUpload) {
		mVMemoVoiceUpload = voiceUpload;
	}

	public boolean isVMemoVoiceUpload() {
		return mVMemoVoiceUpload;
	}

	public void setProgressSize(long size) {
		mProgressSize = size;
	}

	public long getProgressSize() {
		return mProgressSize;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public int getCount() {
		return mCount;
	}
}
