/*
 * Plain data holder for one recent entry, with fields set and read directly. It has the same
 * owner, file, count, authority, custom-mode and starred fields as TGetWork, with the same types,
 * plus lastAccessTime.
 */
package com.privenex.filemanager.polink.cowork;

public class TRecent
{
	public String id;
	public int updateTime;
	public int createdTime;
	public int fileCountWebView;
	public int fileCountComments;
	public int attendeeCount;
	
	public String ownerId;
	public String ownerName;
	public String ownerEmail;
	public String fileId;
	public String fileOriginalId;
	public int fileRevision;
	public int fileRevisionFile;
	public int fileLastModified;
	
	public int publicAuthority;
	public long starredTime;
	
	public long lastAccessTime;
	public long fileSize;
	
	public String fileName;
	
	public boolean isCustomMode;
	
	public TRecent()
	{
		
	}

}
