package com.privenex.httpmodule.requestdata.messaging;

import java.util.ArrayList;

public class PoMessagingMessageData {
	public String id;
	public int type;
	public String editorId;
	public String editorName;
	public long time;
	public SystemMessage systemMessage;
	public String data;

	public static class SystemMessage {
		public int type;
		public PoMessagingAttendeeData actorData;
		public ArrayList<PoMessagingAttendeeData> attendeeData;
		public SystemMessageFileInfo fileInfo;
	}

	public static class SystemMessageFileInfo {
		public String fileId;
		public String fileName;
		public String oldFileName;
		public long lastRevision;
		public long lastModifiedTime;
		public long fileSize;
		public long shareId;
	}
}
