/*
 * Outcome of a drive sync: the new revision, the events as PoDriveSyncEvent objects, one
 * EventHandleResultResponse entry per handled event, and the same usage counters as the file list
 * result. EventHandleResultResponse is also the type of PoDriveResultData.result.
 */
package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;
import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoDriveResultSyncData extends IPoResultData {
	public int revision;
	/**
	 * Uses the request-side event type, so the same event class serves both directions.
	 */
	public ArrayList<PoDriveSyncEvent> eventList;
	public ArrayList<PoDriveResultSyncData.EventHandleResultResponse> resultList;
	public long driveUsage;
	public long scannerUsage;
	public long userCapacity;
	public long trashcanUsage;
	public long teamUsage;
	public long currentUsage;
	public long limitUsage;
	public int nextResetTIme;
	public int viewCount;
	public int daysLeft;

	/**
	 * Each entry carries its own resultCode, so one response can report a different code for every
	 * event.
	 */
	public static class EventHandleResultResponse {
		public String voiceId;
		public String md5;
		public PoHttpEnum.FileEventType eventType;
		public String polarisDocumentBody;
		public int resultCode;
		public String copiedFileId;
		public String fileId;
		public String targetName;
		public PoHttpEnum.FileType fileType;
		public int revision;
		public int lastModified;
		public String parentId;
		public long size;
		public int revisionLastModified;
		public String referenceId;
		public int fileRevision;
		public String uploadId;
	}
}
