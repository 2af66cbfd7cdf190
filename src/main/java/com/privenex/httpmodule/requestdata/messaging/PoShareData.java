/*
 * Holds one share: its id, owning attendee, share time and file data.
 */
package com.privenex.httpmodule.requestdata.messaging;

public class PoShareData {
	public long shareId;
	public PoMessagingAttendeeData owner;
	public int shareTime;
	public PoMessagingMessageData.SystemMessageFileInfo fileData;
}
