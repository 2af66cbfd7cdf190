package com.privenex.filemanager.polink.fileversion;

import com.privenex.httpmodule.define.PoHttpEnum;

import java.util.ArrayList;

/**
 * The saved versions of a drive file, newest as the server lists them.
 */
public class PoFileHistoryData {
	public String name;
	public String fileId;
	public ArrayList<HistoryData> historyList = new ArrayList<HistoryData>();

	/**
	 * One saved version of the file (lastModifiedTime in seconds). isDownload tells whether its copy
	 * is in the local cache; isLastestRevision marks the newest version.
	 */
	public static class HistoryData {
		public String fullName;
		public String name;
		public String ext;
		public PoHttpEnum.FileEventType eventType;
		public int revision;
		public int fileRevision;
		public long size;
		public int lastModifiedTime;
		public boolean hide;
		public boolean isRestored;
		public boolean isModified;
		public String firstName;
		public String lastName;
		public String deviceName;
		public boolean isDownload;
		public boolean isLastestRevision;
	}
}
