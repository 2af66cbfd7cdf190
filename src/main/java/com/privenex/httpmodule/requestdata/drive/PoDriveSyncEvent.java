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
	public PoHttpEnum.Hide hide;
	public String modified;
	public PoHttpEnum.Share share;
	public long updateSize;
	public long lastAccessTime;
	public int pKey = -1;
	public PoHttpEnum.Pinup pinup;
	public long pinuptime;
	public PoHttpEnum.WebLink webLink;
	public boolean recursive;
	public String referenceId;
	public String copiedFileId;
	public String sourceId;
	public String taskId;
	public boolean fileUpdateEvent;
	public boolean fileUploadEvent;

	public boolean isFileUpdateEvent() {
		return fileUpdateEvent;
	}

	public boolean isDirectUpload() {
		return isDirectUpload;
	}

	public boolean isFileUploadEvent() {
		return fileUploadEvent;
	}

	public boolean isConflictUpload() {
		return isConflictUpload;
	}
}
