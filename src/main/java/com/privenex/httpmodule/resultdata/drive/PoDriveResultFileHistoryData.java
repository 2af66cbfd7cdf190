/*
 * History of one file: its name and id plus a list of entries, each holding an event type,
 * revision numbers, size, a time value, flags and name strings.
 */
package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoDriveResultFileHistoryData extends IPoResultData {
	public String name;
	public String fileId;
	public ArrayList<PoDriveResultFileHistoryData.fileModificationHistory> history;

	/**
	 * Lower-case nested class, referenced by its full name in the history list type above.
	 */
	public static class fileModificationHistory {
		public String name;
		public PoHttpEnum.FileEventType eventType;
		/**
		 * Separate from fileRevision; nothing in this class ties the two values together.
		 */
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
	}
}
