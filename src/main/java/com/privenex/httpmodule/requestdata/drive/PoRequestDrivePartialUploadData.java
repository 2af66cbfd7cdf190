/*
 * Holds one chunk upload's file path, file id, revision, upload id and chunk index.
 */
package com.privenex.httpmodule.requestdata.drive;

public class PoRequestDrivePartialUploadData {
	public String chunkFilePath;
	public String fileId;
	public long revision;
	public String uploadId;
	public int chunkIndex;
}
