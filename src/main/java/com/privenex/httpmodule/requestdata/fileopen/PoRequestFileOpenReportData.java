/*
 * Holds one file-open report: file id, extension and size, plus the FileOpenLevel and
 * FileOpenPosition enums.
 */
package com.privenex.httpmodule.requestdata.fileopen;

import com.privenex.httpmodule.define.PoHttpEnum.FileOpenPosition;

import com.privenex.httpmodule.define.PoHttpEnum.FileOpenLevel;

public class PoRequestFileOpenReportData {
	public String fileId;
	public String ext;
	public long size;
	public FileOpenLevel level;
	public FileOpenPosition position;
}
