/*
 * Holds one messaging group: its last message, counts, name, and lists of attendees and shares.
 */
package com.privenex.httpmodule.requestdata.messaging;

import java.util.ArrayList;

public class PoMessagingGroupData {
	public PoMessagingMessageData lastMassege;
	public long id;
	public int newMessageCount;
	public String groupName;
	public int attendeeCount;
	public ArrayList<PoMessagingAttendeeData> attendeeList;
	public ArrayList<PoShareData> shareList;
}
