/*
 * Directory listing result: a list of FileDataObject entries, the listed directory's own info, a
 * revision, and usage and quota counters. FileDataObject is reused by the favorites, recent,
 * restore, shared folder and general drive results, so changing its fields changes all of them.
 */
package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.define.PoHttpEnum;
import java.util.List;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoDriveResultFileListData extends IPoResultData {
	/**
	 * Declared as List, unlike the ArrayList fields of sibling results, so any List implementation
	 * can be assigned.
	 */
	public List<FileDataObject> list;
	public FileDataObject directoryInfo;
	public boolean isDriveAll;
	public int revision;
	/**
	 * Same counter set, by name and type, as in PoDriveResultSyncData.
	 */
	public long driveUsage;
	public long scannerUsage;
	public long userCapacity;
	public long trashcanUsage;
	public long teamUsage;
	public long currentUsage;
	public long limitUsage;
	public int nextResetTIme;
	public int viewCount;
	public int daysLeft;

	public static class FileDataObject {
		public String fileId;
		public PoHttpEnum.FileType fileType;
		public String fileName;
		public int lastRevision;
		public int lastModified;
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
		public int lastModifiedRevision;
		public String taskId;
		public long starredTime;
		public String referenceId;
		public int lastFileRevision;
		public String md5;
	}
}
