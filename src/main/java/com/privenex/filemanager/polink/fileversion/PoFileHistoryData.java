package com.privenex.filemanager.polink.fileversion;

import java.util.ArrayList;

/**
 * The saved versions of a drive file, newest as the server lists them.
 */
public class PoFileHistoryData {
	public String name;
	public String fileId;
	public ArrayList<HistoryData> historyList = new ArrayList<HistoryData>();

	/** One saved version of the file. isDownload tells whether its copy is in the local cache. */
	public static class HistoryData {
		public String fullName;
		public String name;
		public String ext;
		public int eventType;
		public long revision;
		public long fileRevision;
		public long size;
		public long lastModifiedTime;
		public boolean hide;
		public boolean isRestored;
		public boolean isModified;
		public String firstName;
		public String lastName;
		public String deviceName;
		public boolean isDownload;
	}
}
