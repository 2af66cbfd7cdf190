/*
 * Holds one whole-file upload: file id, revision, local path, md5, push and origin flags.
 */
package com.privenex.httpmodule.requestdata.drive;

public class PoRequestDriveUploadData {
	public String fileId;
	public long revision;
	public String eventId;
	public String filePath;
	public boolean needUpdatePush;
	public String inflowRoute;
	public String md5;
	public boolean modifyingOriginContent;
}
