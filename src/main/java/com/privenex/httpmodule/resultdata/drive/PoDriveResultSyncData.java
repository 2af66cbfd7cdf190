package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;
import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoDriveResultSyncData extends IPoResultData {
	public long revision;
	public ArrayList<PoDriveSyncEvent> eventList;
	public ArrayList<PoDriveResultSyncData.EventHandleResultResponse> resultList;
	public long driveUsage;
	public long scannerUsage;
	public long userCapacity;
	public long trashcanUsage;
	public long teamUsage;
	public long currentUsage;
	public long limitUsage;
	public String nextResetTIme;
	public int viewCount;
	public String daysLeft;

	public static class EventHandleResultResponse {
		public String voiceId;
		public String md5;
		public int eventType;
		public String polarisDocumentBody;
		public int resultCode;
		public String copiedFileId;
		public String fileId;
		public String targetName;
		public int fileType;
		public long revision;
		public String lastModified;
		public CharSequence parentId;
		public long size;
		public long revisionLastModified;
		public long referenceId;
		public long fileRevision;
		public String uploadId;
	}
}
