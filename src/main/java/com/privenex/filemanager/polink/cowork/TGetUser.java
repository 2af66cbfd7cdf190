package com.privenex.filemanager.polink.cowork;

/**
 * A user as read back from the co-work tables, with the authority the attendee holds.
 */
public class TGetUser
{
	public String id;
	public String name;
	public String email;
	public int authority;
}
