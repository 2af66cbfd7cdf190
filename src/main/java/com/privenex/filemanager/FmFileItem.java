package com.privenex.filemanager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.privenex.common.service.DocSettingData;
import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.filemanager.driveapi.vmemo.format.PoVMemoStatus;

import java.io.File;
import java.util.Date;

/**
 * One entry of a file list: a local file or folder, or a cloud-drive file with its drive properties.
 * The name is kept without its extension (m_strName) and the extension apart (m_strExt); m_strPath is
 * the parent folder path ending in '/'.
 */
public class FmFileItem implements Parcelable, Cloneable {
	public String m_strName = "";
	public String m_strExt = "";
	public String m_strPath = "";
	public String m_strSize = null;
	public int m_nExtType = 0;
	public long m_nSize = 0;
	public long m_nUpdateTime = 0;
	public boolean m_bIsFolder = false;
	public boolean m_bisRoot = false;
	public FmStorageType mStorageType = FmStorageType.LOCAL;

	// cloud drive
	public String m_strFileId = "";
	public String m_strParentFileId = "";
	public String m_strAccountId = "";
	public String m_strPoDrivePath = "";
	public String md5 = "";
	public String taskId = "";
	public String ownerName = "";
	public String originalId = "";
	public String referenceId = "";
	public String referenceName = "";
	public String referencePath = "";
	public String noticeId = "";
	public String contents = "";
	public int lastRevision = 0;
	public int lastFileRevision = 0;
	public int lastModifiedRevision = 0;
	public int sharedFolderDriveResion = 0;
	public int publicAuthority = 0;
	public int serviceType = 0;
	public long deletedTime = 0;
	public long lastAccessTime = 0;
	public long starredTime = 0;
	public long shareId = 0;
	public long shareCreateItem = 0;
	public long shareUpdateItem = 0;
	public boolean isMyFile = true;
	public boolean shared = false;
	public boolean hide = false;
	public boolean pinUp = false;
	public boolean weblinkCreated = false;
	public boolean isSynchronized = true;
	public boolean isDownload = false;
	public boolean isValidatedShareFile = false;
	public boolean shouldSyncStarredTime = false;
	public boolean needUpdatePush = false;
	public boolean ignoreUpdatingViewCount = false;
	public boolean isDirectUploadFile = false;
	public PoDataMiningEnum.PoInflowRoute inflowRoute = PoDataMiningEnum.PoInflowRoute.NONE;
	public PoVMemoStatus poVMemoStatus = PoVMemoStatus.values()[0];
	public DocSettingData docSettingData = new DocSettingData();

	// auto restore
	public boolean m_isAutoRestoreFile = false;
	public boolean m_isRestoreNewFile = false;
	public String m_strRestoreFileId = "";
	public String m_strRestoreOriginalFilePath = "";

	public FmFileItem() {
	}

	public FmFileItem(File file) {
		m_bIsFolder = file.isDirectory();
		m_strPath = FmFileUtil.addPathDelemeter(file.getParent());
		if (m_bIsFolder) {
			m_strName = file.getName();
			m_nExtType = FmFileTypeMap.TYPE_FOLDER;
		} else {
			setName(file.getName());
			m_nSize = file.length();
		}
		m_nUpdateTime = file.lastModified();
	}

	/** Sets name and extension from a full file name ("a.docx"). */
	public void setName(String fullName) {
		if (m_bIsFolder) {
			m_strName = fullName;
			return;
		}
		m_strName = FmFileUtil.getFilenameWithoutExt(fullName);
		m_strExt = FmFileUtil.getFileExtString(fullName);
		m_nExtType = FmFileTypeMap.getFileType(m_strExt);
	}

	/** Sets the name from a full file name and the given extension. */
	public void setName(String fullName, String ext) {
		m_strExt = ext == null ? "" : ext;
		m_strName = !TextUtils.isEmpty(m_strExt) && fullName.toLowerCase().endsWith("." + m_strExt.toLowerCase())
				? fullName.substring(0, fullName.length() - m_strExt.length() - 1) : fullName;
		m_nExtType = m_bIsFolder ? FmFileTypeMap.TYPE_FOLDER : FmFileTypeMap.getFileType(m_strExt);
	}

	/** Sets the extension and the file type that follows from it (a folder keeps the folder type). */
	public void setExtType(String ext) {
		m_strExt = ext == null ? "" : ext;
		m_nExtType = m_bIsFolder ? FmFileTypeMap.TYPE_FOLDER : FmFileTypeMap.getFileType(m_strExt);
	}

	/** Sets folder, name and extension from a full path. */
	public void setAbsolutePath(String path) {
		m_strPath = FmFileUtil.getPath(path);
		setName(FmFileUtil.getFullName(path));
	}

	public String getFileName() {
		return m_strName;
	}

	public String getFileExtName() {
		return m_strExt;
	}

	public String getFullFileName() {
		if (m_bIsFolder || TextUtils.isEmpty(m_strExt))
			return m_strName;
		return m_strName + "." + m_strExt;
	}

	public String getPath() {
		return m_strPath;
	}

	public String getAbsolutePath() {
		return FmFileUtil.addPathDelemeter(m_strPath) + getFullFileName();
	}

	public String getPoDrivePath() {
		return m_strPoDrivePath;
	}

	public String getReferencePath() {
		return FmFileUtil.addPathDelemeter(referencePath) + referenceName;
	}

	public String getFileId() {
		return m_strFileId;
	}

	public int getFileExtType() {
		return m_nExtType;
	}

	public long getSize() {
		return m_nSize;
	}

	public String getSizeString() {
		if (m_bIsFolder)
			return "";
		return FmFileUtil.getSizeString(m_nSize);
	}

	/** The list icon: the inbox, team (shared) and plain folder icons, or the file type's icon. */
	public int getFileResID() {
		if (m_bIsFolder) {
			if (isInBoxFolder())
				return com.privenex.office.link.R.drawable.cmd_list_ico_file_inbox;
			if (isSharedFolder())
				return com.privenex.office.link.R.drawable.cmd_list_ico_file_folder_team;
			return com.privenex.office.link.R.drawable.cmd_list_ico_file_folder;
		}
		return FmFileIcon.getFileResID(m_strExt);
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public FmStorageType getStorageFileType() {
		return mStorageType;
	}

	public String getDateString(Context context) {
		return getDateString(context, m_nUpdateTime);
	}

	/** For the recent list (recent true) the time the file was last opened, else its update time. */
	public String getDateString(Context context, boolean recent) {
		return getDateString(context, recent && lastAccessTime > 0 ? lastAccessTime : m_nUpdateTime);
	}

	public String getDateString(Context context, long time) {
		if (time <= 0)
			return "";
		Date date = new Date(time);
		return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
	}

	public boolean isFolder() {
		return m_bIsFolder;
	}

	public boolean isUpFolder() {
		return m_nExtType == FmFileTypeMap.TYPE_UP_FOLDER;
	}

	/** The drive's own "Inbox" folder at the root of the drive. */
	public boolean isInBoxFolder() {
		return m_bIsFolder && mStorageType.isPoDriveType() && "Inbox".equalsIgnoreCase(m_strName)
				&& ("/".equals(m_strPath) || TextUtils.isEmpty(m_strPath));
	}

	public boolean isPOFormatFileType() {
		return m_nExtType == 45 || m_nExtType == 46 || m_nExtType == 47;
	}

	public boolean isVMemoFileType() {
		return m_nExtType == 51;
	}

	/** A file that another user shared with this one. */
	public boolean isShareReceivedFile() {
		return shared && !isMyFile;
	}

	/** A folder of this drive that stands for a folder shared with the user (it names the original). */
	public boolean isSharedFolder() {
		return m_bIsFolder && !TextUtils.isEmpty(originalId);
	}

	/** An item inside a shared folder: it refers to the drive entry it stands for. */
	public boolean isSharedFolderChildItem() {
		return !TextUtils.isEmpty(referenceId);
	}

	/** A drive item that the server does not hold yet (no file id). */
	public boolean isUnSyncFileItem() {
		return TextUtils.isEmpty(m_strFileId);
	}

	@Override
	public FmFileItem clone() {
		try {
			return (FmFileItem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(m_strName);
		out.writeString(m_strExt);
		out.writeString(m_strPath);
		out.writeInt(m_nExtType);
		out.writeLong(m_nSize);
		out.writeLong(m_nUpdateTime);
		out.writeInt(m_bIsFolder ? 1 : 0);
		out.writeInt(mStorageType.ordinal());
		out.writeString(m_strFileId);
		out.writeString(m_strParentFileId);
		out.writeString(m_strPoDrivePath);
		out.writeString(ownerName);
		out.writeString(originalId);
		out.writeString(referenceId);
		out.writeString(referenceName);
		out.writeString(referencePath);
		out.writeInt(lastRevision);
		out.writeLong(lastAccessTime);
		out.writeLong(starredTime);
		out.writeLong(shareId);
		out.writeLong(shareCreateItem);
		out.writeInt(isMyFile ? 1 : 0);
		out.writeInt(shared ? 1 : 0);
		out.writeInt(weblinkCreated ? 1 : 0);
	}

	public static final Creator<FmFileItem> CREATOR = new Creator<FmFileItem>() {
		@Override
		public FmFileItem createFromParcel(Parcel in) {
			FmFileItem item = new FmFileItem();
			item.m_strName = in.readString();
			item.m_strExt = in.readString();
			item.m_strPath = in.readString();
			item.m_nExtType = in.readInt();
			item.m_nSize = in.readLong();
			item.m_nUpdateTime = in.readLong();
			item.m_bIsFolder = in.readInt() == 1;
			item.mStorageType = FmStorageType.values()[in.readInt()];
			item.m_strFileId = in.readString();
			item.m_strParentFileId = in.readString();
			item.m_strPoDrivePath = in.readString();
			item.ownerName = in.readString();
			item.originalId = in.readString();
			item.referenceId = in.readString();
			item.referenceName = in.readString();
			item.referencePath = in.readString();
			item.lastRevision = in.readInt();
			item.lastAccessTime = in.readLong();
			item.starredTime = in.readLong();
			item.shareId = in.readLong();
			item.shareCreateItem = in.readLong();
			item.isMyFile = in.readInt() == 1;
			item.shared = in.readInt() == 1;
			item.weblinkCreated = in.readInt() == 1;
			return item;
		}

		@Override
		public FmFileItem[] newArray(int size) {
			return new FmFileItem[size];
		}
	};
}
