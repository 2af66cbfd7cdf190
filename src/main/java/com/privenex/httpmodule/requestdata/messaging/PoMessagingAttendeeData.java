/*
 * Holds one messaging attendee's id, name, email and last invite-mail time.
 */
package com.privenex.httpmodule.requestdata.messaging;

public class PoMessagingAttendeeData {
	public String id;
	public String attendeeName;
	public String email;
	public int lastSendInviteEmailTime;
}
