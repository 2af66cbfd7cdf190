/*
 * Holds a drive list request's file type, file status, parent id and recursive flag.
 */
package com.privenex.httpmodule.requestdata.drive;

import com.privenex.httpmodule.define.PoHttpEnum;

public class PoRequestDriveListData {
	public PoHttpEnum.FileType fileType;
	public PoHttpEnum.FileStatus fileStatus;
	public boolean recursive;
	public String parentId;
}
