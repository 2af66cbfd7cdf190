/*
 * Describes one drive sync event as public fields, with enum-typed state that starts at NONE
 * instead of null. The helper methods classify the event from eventType and the modified text: a
 * FILEADD event, or an UPDATE whose modified is exactly "true", counts as a file upload.
 */
package com.privenex.httpmodule.requestdata.drive;

import com.privenex.httpmodule.define.PoHttpEnum;

public class PoDriveSyncEvent {
	public String parentId;
	public String path;
	public String unSyncFileId;
	public String fileId;
	public long size;
	public boolean isDirectUpload;
	public String md5;
	public boolean isConflictUpload;
	public String name;
	public PoHttpEnum.FileEventType eventType;
	public boolean modifyingOriginContent;
	public String uploadId;
	public boolean partial;
	public int revision;
	public boolean needUpdatePush;
	public String inflowRoute;
	public String eventId;
	public PoHttpEnum.FileType fileType;
	public int lastModified;
	public int fileRevision;
	public PoHttpEnum.Hide hide = PoHttpEnum.Hide.NONE;
	/**
	 * Kept as text and compared only with the exact lowercase "true", so "TRUE" or null does not
	 * count as modified; it starts as "false".
	 */
	public String modified = "false";
	public PoHttpEnum.Share share = PoHttpEnum.Share.NONE;
	public long updateSize;
	public long lastAccessTime;
	public int pKey = -1;
	public PoHttpEnum.Pinup pinup = PoHttpEnum.Pinup.NONE;
	public long pinuptime;
	public PoHttpEnum.WebLink webLink = PoHttpEnum.WebLink.NONE;
	public boolean recursive;
	public String referenceId;
	public String copiedFileId;
	public String sourceId;
	public String taskId;

	/**
	 * Returns false when eventType is null, because the enum is compared by reference; for
	 * example, UPDATE with modified "false" gives false.
	 */
	public boolean isFileUpdateEvent() {
		return eventType == PoHttpEnum.FileEventType.UPDATE && "true".equals(modified);
	}

	public boolean isDirectUpload() {
		return isDirectUpload;
	}

	public boolean isFileUploadEvent() {
		return eventType == PoHttpEnum.FileEventType.FILEADD || isFileUpdateEvent();
	}

	public boolean isConflictUpload() {
		return isConflictUpload;
	}
}
