/*
 * Holds the data that finishes a chunked upload: file id, revision, upload id and md5, plus
 * chunkInfos, which starts empty and pairs each chunk index with its eTag.
 */
package com.privenex.httpmodule.requestdata.drive;

import java.util.ArrayList;

public class PoRequestFinalizePartialUploadData {
	public String fileId;
	public long revision;
	public boolean needUpdatePush;
	public String inflowRoute;
	public String uploadId;
	public String date;
	public String md5;
	public ArrayList<UploadChunkInfo> chunkInfos = new ArrayList<UploadChunkInfo>();

	public static class UploadChunkInfo {
		public int chunkIndex;
		public String eTag;
	}
}
