/*
 * Holds a shared folder file list request: the folder ids in folderList, which starts empty, plus
 * one file status, one file type and one recursive flag for the whole request.
 */
package com.privenex.httpmodule.requestdata.drive.sharedfolder;

import com.privenex.httpmodule.define.PoHttpEnum;
import java.util.ArrayList;

public class PoRequestSharedFolderFileList {
	public ArrayList<SharedFolderListRequestItem> folderList = new ArrayList<>();
	public PoHttpEnum.FileStatus fileStatus;
	public PoHttpEnum.FileType fileType;
	public boolean recursive;

	public static class SharedFolderListRequestItem {
		public String folderId;
	}
}
