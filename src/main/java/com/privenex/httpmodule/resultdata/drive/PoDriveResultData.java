/*
 * General drive result that reuses FileDataObject for file details and the sync response type for
 * a single event outcome.
 */
package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData.FileDataObject;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoDriveResultData extends IPoResultData {
	public int lastRevision;
	public FileDataObject file;
	public String fileId;
	public int readPosition;
	/**
	 * Same type as each element of PoDriveResultSyncData.resultList.
	 */
	public PoDriveResultSyncData.EventHandleResultResponse result;
}
