/*
 * Holds the fields of one co-work file for display, one for one with the TFileInfo columns,
 * through plain setters and getters. No setter checks its value, so a field that is never set
 * reads back as null or 0.
 */
package com.privenex.filemanager.polink.cowork;

/**
 * A co-work file as the screens show it. Unset fields keep Java defaults.
 */
public class UIFileInfo
{
	private String id;
	private String name;
	/**
	 * A long, unlike the int time and count fields beside it, so sizes beyond the int range are
	 * kept.
	 */
	private long size;
	private int lastModified;
	private int revision;
	private int revisionFile;
	private int countWebView;
	private int countComment;
	private String originalId;
	/**
	 * Only the owner's id is kept here, while UIWork holds its owner as a full UIUser.
	 */
	private String ownerId;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public long getSize()
	{
		return size;
	}

	public void setLastModified(int lastModified)
	{
		this.lastModified = lastModified;
	}

	public int getLastModified()
	{
		return lastModified;
	}

	public void setRevision(int revision)
	{
		this.revision = revision;
	}

	public int getRevision()
	{
		return revision;
	}

	public void setRevisionFile(int revisionFile)
	{
		this.revisionFile = revisionFile;
	}

	public int getRevisionFile()
	{
		return revisionFile;
	}

	public void setCountWebView(int countWebView)
	{
		this.countWebView = countWebView;
	}

	public int getCountWebView()
	{
		return countWebView;
	}

	public void setCountComment(int countComment)
	{
		this.countComment = countComment;
	}

	public int getCountComment()
	{
		return countComment;
	}

	public void setOriginalId(String originalId)
	{
		this.originalId = originalId;
	}

	public String getOriginalId()
	{
		return originalId;
	}

	public void setOwnerId(String ownerId)
	{
		this.ownerId = ownerId;
	}

	public String getOwnerId()
	{
		return ownerId;
	}
}
