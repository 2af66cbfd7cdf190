/*
 * Holds the shared folders whose events are requested, each as a folder id with a revision;
 * folderList starts empty.
 */
package com.privenex.httpmodule.requestdata.drive.sharedfolder;

import java.util.ArrayList;

public class PoRequestSharedFolderEventList {
	public ArrayList<SharedFolderEventListRequestItem> folderList = new ArrayList<>();

	public static class SharedFolderEventListRequestItem {
		public String folderId;
		public long revision;
	}
}
