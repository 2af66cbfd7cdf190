/*
 * Shared folder listing: each item pairs a reference folder and the shared folder, both as
 * FileDataObject, with a revision and the folder's files.
 */
package com.privenex.httpmodule.resultdata.drive.sharedfolder;

import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoSharedFolderListResult extends IPoResultData {
	public ArrayList<PoSharedFolderListResult.SharedFolderItem> list;

	public static class SharedFolderItem {
		public PoDriveResultFileListData.FileDataObject referenceFolderInfo;
		public PoDriveResultFileListData.FileDataObject sharedFolderInfo;
		public int revision;
		/**
		 * Same element type as PoDriveResultFileListData.list, though that field is declared as
		 * List.
		 */
		public ArrayList<PoDriveResultFileListData.FileDataObject> fileList;
	}
}
