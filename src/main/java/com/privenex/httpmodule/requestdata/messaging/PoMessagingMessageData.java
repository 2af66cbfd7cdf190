/*
 * Holds one message with an editor, a time and text data, plus an optional SystemMessage that
 * names an actor, attendees and a file. PoShareData reuses SystemMessageFileInfo as its fileData.
 */
package com.privenex.httpmodule.requestdata.messaging;

import java.util.ArrayList;

public class PoMessagingMessageData {
	public int id;
	public int type;
	public String editorId;
	public String editorName;
	public int time;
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
		public int lastRevision;
		public int lastModifiedTime;
		public long fileSize;
		public long shareId;
	}
}
