package com.privenex.filemanager.polink.cowork;

/**
 * One row of COWORK_WORK as written; owner and file are kept by id. Unset fields keep Java defaults.
 */
public class TWork
{
	public String id;
	public int createdTime;
	public int updateTime;
	public int attendeeCount;
	public int publicAuthority;
	public boolean isCustomMode;
	public String ownerId;
	public String fileId;
}
