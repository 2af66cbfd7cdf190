package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData.FileDataObject;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoDriveResultData extends IPoResultData {
	public long lastRevision;
	public FileDataObject file;
	public String fileId;
	public String readPosition;
	public PoDriveResultSyncData.EventHandleResultResponse result;
}
