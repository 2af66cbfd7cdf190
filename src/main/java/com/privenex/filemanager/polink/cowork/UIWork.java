/*
 * Gathers one co-work for display: its own counters and flags plus an owner UIUser and a
 * UIFileInfo linked in by reference. The setters store exactly what they are given and the getters
 * hand back the same objects. A change made through getOwner or getFile therefore shows in this
 * work too.
 */
package com.privenex.filemanager.polink.cowork;

/**
 * A co-work (one shared file with its attendees) as the screens show it.
 */
public class UIWork
{
	private String id;
	private int createTime;
	private int updateTime;
	private int attendeeCount;
	private int publicAuthority;
	private boolean customMode;
	/**
	 * Null until setOwner is called; getOwner then returns that same object.
	 */
	private UIUser owner;
	private UIFileInfo fileInfo;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setCreateTime(int createTime)
	{
		this.createTime = createTime;
	}

	public int getCreateTime()
	{
		return createTime;
	}

	public void setUpdateTime(int updateTime)
	{
		this.updateTime = updateTime;
	}

	public int getUpdateTime()
	{
		return updateTime;
	}

	public void setAttendeeCount(int attendeeCount)
	{
		this.attendeeCount = attendeeCount;
	}

	public int getAttendeeCount()
	{
		return attendeeCount;
	}

	public void setPublicAuthority(int publicAuthority)
	{
		this.publicAuthority = publicAuthority;
	}

	public int getPublicAuthority()
	{
		return publicAuthority;
	}

	public void setCustomMode(boolean customMode)
	{
		this.customMode = customMode;
	}

	public boolean isCustomMode()
	{
		return customMode;
	}

	public void setOwner(UIUser owner)
	{
		this.owner = owner;
	}

	public UIUser getOwner()
	{
		return owner;
	}

	public void setFileInfo(UIFileInfo fileInfo)
	{
		this.fileInfo = fileInfo;
	}

	/**
	 * Returns what setFileInfo stored, even though the getter's name differs from the setter's.
	 */
	public UIFileInfo getFile()
	{
		return fileInfo;
	}
}
