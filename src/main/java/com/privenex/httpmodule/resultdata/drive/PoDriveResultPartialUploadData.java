/*
 * Result of one chunk upload: an upload id, the chunk index and an eTag string.
 */
package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoDriveResultPartialUploadData extends IPoResultData {
	public String uploadId;
	public int chunkIndex;
	public String eTag;
}
