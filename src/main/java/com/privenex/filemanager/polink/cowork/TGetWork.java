/*
 * Plain data holder for one shared work entry, with every value set and read through public fields
 * and no logic. It carries owner, attendee count, file identity, revision, size and name, plus
 * authority, custom-mode and starred-time values.
 */
package com.privenex.filemanager.polink.cowork;

public class TGetWork
{
	public String id;
	public int createdTime;
	public int updateTime;
	public String ownerId;
	public String ownerName;
	public String ownerEmail;
	public int attendeeCount;
	public String fileOriginalId;
	public String fileId;
	public int fileCountComments;
	public int fileCountWebView;
	public int fileLastModified;
	public long fileSize;
	public String fileName;
	public int fileRevision;
	public int fileRevisionFile;
	public int publicAuthority;
	public boolean isCustomMode;
	public long starredTime;
	
	public TGetWork()
	{
		
	}
}
