package com.privenex.httpmodule.resultdata.drive;

import java.util.List;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoDriveResultFileListData extends IPoResultData {
	public List<FileDataObject> list;
	public FileDataObject directoryInfo;
	public boolean isDriveAll;
	public long revision;
	public long driveUsage;
	public long scannerUsage;
	public long userCapacity;
	public long trashcanUsage;
	public long teamUsage;
	public long currentUsage;
	public long limitUsage;
	public String nextResetTIme;
	public int viewCount;
	public String daysLeft;

	public static class FileDataObject {
		public String fileId;
		public int fileType;
		public String fileName;
		public long lastRevision;
		public String lastModified;
		public String parentId;
		public long size;
		public long lastAccessTime;
		public boolean pinUp;
		public boolean hide;
		public String path;
		public boolean weblinkCreated;
		public boolean shared;
		public String ownerName;
		public boolean isMyFile;
		public long deletedTime;
		public long lastModifiedRevision;
		public String taskId;
		public long starredTime;
		public String referenceId;
		public long lastFileRevision;
		public String md5;
	}
}
