/*
 * Holds the file returned after restoring a revision, as a FileDataObject.
 */
package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoDriveResultRestoreRevision extends IPoResultData {
	public PoDriveResultFileListData.FileDataObject file;
}
