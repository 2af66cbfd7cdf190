package com.privenex.filemanager.polink.cowork;

/**
 * Holds the same fields as TGetWork plus whether the starred time still has to be sent to the
 * server. Unset fields keep Java defaults.
 */
public class TStarred
{
	public String id;
	public int createdTime;
	public int updateTime;
	public int attendeeCount;
	public int publicAuthority;
	public boolean isCustomMode;
	public String ownerId;
	public String ownerName;
	public String ownerEmail;
	public String fileId;
	public String fileName;
	public long fileSize;
	public int fileLastModified;
	public int fileRevision;
	public int fileRevisionFile;
	public int fileCountWebView;
	public int fileCountComments;
	public String fileOriginalId;
	public long starredTime;
	public boolean shouldSyncStarredTime;
}
