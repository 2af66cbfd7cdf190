/*
 * Search result: a total count plus one entry per hit with ids, path segments, owner, size, time
 * and content text.
 */
package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoDriveResultSearchListData extends IPoResultData {
	public int totalSearchCount;
	public ArrayList<FileServerSearchDataObject> serverSearchResultList;

	public static class FileServerSearchDataObject {
		public boolean isShared;
		public String fileId;
		public String contents;
		public ArrayList<String> path;
		/**
		 * A String here, whereas FileDataObject.lastRevision is an int, so copying between them
		 * needs a conversion.
		 */
		public String lastRevision;
		public String fileName;
		public String ownerName;
		public long lastModified;
		public long size;
	}
}
