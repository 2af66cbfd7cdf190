/*
 * The Builder takes the context, path and extension type, and every other field is optional with a
 * default. create() wraps the Builder without copying it, so setters called after create() still
 * change what excute() sends. excute() picks the activity class, copies every Builder field into
 * intent extras, starts the activity and then reports the open. Each call to excute() starts and
 * reports again.
 */
package com.privenex.filemanager.operator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privenex.external.External;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.filemanager.FmStorageType;
import com.privenex.fileopenReporting.FileOpenReportingManager;

import java.io.File;

/**
 * Opens a file in the document activity of its type, handing on what the document screens read
 * from their intent (path, type, drive path and ids, share state, where it was opened from).
 * Built with a Builder; excute() returns 0 when the activity was started (and reports the open:
 * where it was opened from, or from another app), 8 when no activity opens the type.
 */
public class FmFileExecutor {
	public static final int RESULT_OK = 0;
	public static final int RESULT_NOT_SUPPORTED = 8;

	private final Builder mBuilder;

	private FmFileExecutor(Builder builder) {
		mBuilder = builder;
	}

	public int excute() {
		Builder b = mBuilder;
		Class<?> target;
		// Types 50 and 51 are resolved through the voice memo lookup, which also takes the
		// convert-text flag; every other type goes through the extension-type mapping.
		if (b.mExtType == 50 || b.mExtType == 51)
			target = External.getVoiceMemoActivtyClass(b.mExtType, false, b.mIsVMemoConvertText);
		else
			target = External.getActivityClassByExtensionType(b.mExtType);
		// When no class is found, nothing is started and nothing is reported.
		if (target == null)
			return RESULT_NOT_SUPPORTED;

		Intent intent = new Intent(b.mContext, target);
		intent.putExtra("key_filename", b.mFilePath);
		// The editors read the engine's document type here (as FileUtil.createPOTargetIntent passes it: txt 12).
		int docType = b.mExtType == 21 ? 12 : FmFileUtil.convertFileType(b.mExtType);
		// When convertFileType returns 0, the raw extension type is sent instead. Type 21 always
		// becomes 12, whatever the conversion would give.
		intent.putExtra("file_type", docType != 0 ? docType : b.mExtType);
		intent.putExtra("Doc_open_mode", 1);
		intent.putExtra("current_path", b.mCurrentPath);
		intent.putExtra("key_PoDrivePath", b.mPoDrivePath);
		intent.putExtra("task_id", b.mTaskId);
		intent.putExtra("file_id", b.mFileId);
		intent.putExtra("myFile", b.mIsMyFile);
		intent.putExtra("shareId", b.mShareId);
		intent.putExtra("shared", b.mShared);
		intent.putExtra("shareCreateTime", b.mShareCreateTime);
		intent.putExtra("ownerName", b.mOwnerName);
		intent.putExtra("key_updatetime", b.mUpdateTime);
		intent.putExtra("starredTime", b.mStarredTime);
		// The storage type is sent as its ordinal, so the receiving screen must decode it with the
		// same FmStorageType order; reordering the enum changes what it reads.
		intent.putExtra("openCategoryType", b.mOpenCategoryType.ordinal());
		intent.putExtra("isTeamFolder", b.mIsSharedFolderChildItem);
		intent.putExtra("IsFileCached", b.mIsFileCached);
		// The flag is derived from whether a shortcut path was set, so the flag and the path sent
		// next always agree.
		intent.putExtra("isPoFormatFile", b.mPoFormatShortcutFilePath != null);
		intent.putExtra("poFormatShortCutFilePath", b.mPoFormatShortcutFilePath);
		intent.putExtra("versionPreviewFile", b.mIsVersionPreviewFile);
		intent.putExtra("isFromOuter", b.mFromOuter);
		intent.putExtra("by_other_app", b.mByOtherApp);
		intent.putExtra("vmemo_convert_text", b.mIsVMemoConvertText);
		intent.putExtra("vmemo_text_path", b.mVMemoConvertTextFilePath);
		// An Android context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
		// activity.
		if (!(b.mContext instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		b.mContext.startActivity(intent);

		// The report is made only after startActivity returns. Its item is rebuilt from the path,
		// file id and task id, and its storage type is replaced with the open category.
		FmFileItem opened = FmFileUtil.makeFileItem(new File(b.mFilePath), b.mFileId, b.mTaskId);
		opened.mStorageType = b.mOpenCategoryType;
		// FmLauncherActivity is the entry of the documents that other apps hand in
		FileOpenReportingManager.getInstance().onFileOpenReporting(opened, b.mFromOuter || b.mContext instanceof FmLauncherActivity);
		return RESULT_OK;
	}

	/**
	 * Only the context, path and extension type are required; each setter returns the Builder, so
	 * calls can be chained.
	 */
	public static class Builder {
		private final Context mContext;
		private final String mFilePath;
		private final int mExtType;
		private String mPoDrivePath;
		private String mTaskId;
		private String mFileId;
		/**
		 * A file counts as the user's own unless setisMyFile(false) is called.
		 */
		private boolean mIsMyFile = true;
		private long mShareId;
		private boolean mShared;
		private long mShareCreateTime;
		private String mOwnerName;
		private long mUpdateTime;
		private long mStarredTime;
		private String mCurrentPath;
		/**
		 * The category defaults to LOCAL, which is also what the storage type sent in the report
		 * defaults to.
		 */
		private FmStorageType mOpenCategoryType = FmStorageType.LOCAL;
		private boolean mIsSharedFolderChildItem;
		private boolean mIsFileCached;
		private String mPoFormatShortcutFilePath;
		private boolean mIsVersionPreviewFile;
		private boolean mFromOuter;
		private boolean mByOtherApp;
		private boolean mIsVMemoConvertText;
		private String mVMemoConvertTextFilePath;

		public Builder(Context context, String filePath, int extType) {
			mContext = context;
			mFilePath = filePath;
			mExtType = extType;
		}

		public Builder setPoDrivePath(String path) { mPoDrivePath = path; return this; }
		public Builder setTaskID(String taskId) { mTaskId = taskId; return this; }
		public Builder setFileId(String fileId) { mFileId = fileId; return this; }
		public Builder setisMyFile(boolean isMyFile) { mIsMyFile = isMyFile; return this; }
		public Builder setShareId(long shareId) { mShareId = shareId; return this; }
		public Builder setShared(boolean shared) { mShared = shared; return this; }
		public Builder setShareCreateTime(long time) { mShareCreateTime = time; return this; }
		public Builder setOwnerName(String ownerName) { mOwnerName = ownerName; return this; }
		public Builder setUpdateTime(long time) { mUpdateTime = time; return this; }
		public Builder setStarredTime(long time) { mStarredTime = time; return this; }
		public Builder setCurrentPath(String path) { mCurrentPath = path; return this; }
		public Builder setOpenCategoryType(FmStorageType type) { mOpenCategoryType = type; return this; }
		public Builder setisSharedFolderChildItem(boolean child) { mIsSharedFolderChildItem = child; return this; }
		public Builder setIsFileCached(boolean cached) { mIsFileCached = cached; return this; }
		public Builder setPoFormatShortcutFilePath(String path) { mPoFormatShortcutFilePath = path; return this; }
		public Builder setIsVersionPreviewFile(boolean preview) { mIsVersionPreviewFile = preview; return this; }
		public Builder setFromOuter(boolean fromOuter) { mFromOuter = fromOuter; return this; }
		public Builder setByOtherApp(boolean byOtherApp) { mByOtherApp = byOtherApp; return this; }
		public Builder setIsVMemoConvertText(boolean converted) { mIsVMemoConvertText = converted; return this; }
		public Builder setVMemoConvertTextFilePath(String path) { mVMemoConvertTextFilePath = path; return this; }

		public FmFileExecutor create() {
			return new FmFileExecutor(this);
		}
	}
}
