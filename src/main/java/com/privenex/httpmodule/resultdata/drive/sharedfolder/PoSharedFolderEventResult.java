/*
 * Shared folder events, grouped per folder: each group holds a folder id, a revision and that
 * folder's events.
 */
package com.privenex.httpmodule.resultdata.drive.sharedfolder;

import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;
import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoSharedFolderEventResult extends IPoResultData {
	public ArrayList<PoSharedFolderEventResult.SharedFolderEventObject> list;

	public static class SharedFolderEventObject {
		/**
		 * Adds nothing to PoDriveSyncEvent, but as a distinct subtype it keeps eventList typed, so
		 * a plain PoDriveSyncEvent cannot be added to it.
		 */
		public static class SharedFolderEventResult extends PoDriveSyncEvent {
		}
		public ArrayList<PoSharedFolderEventResult.SharedFolderEventObject.SharedFolderEventResult> eventList;
		public String folderId;
		public int revision;
	}
}
