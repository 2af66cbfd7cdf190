package com.privenex.filemanager.polink.message;

/**
 * One ATTENDEE row of a group (short names as the server sends them).
 */
public class TAttendeeInfo {
	/** attendee id */
	public long id;
	/** attendee name */
	public String an;
	/** email */
	public String e;
	/** last invite send time */
	public int it;
	/** added as a friend */
	public boolean af;
	/** group id */
	public long gid;
}
