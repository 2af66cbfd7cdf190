package com.privenex.filemanager.polink.cowork;

import android.text.TextUtils;

/**
 * A co-work user as the screens show it: an attendee, an owner or the author of a history entry.
 */
public class UIUser
{
	private String id;
	private String name;
	private String email;
	private int authority;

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

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getEmail()
	{
		return email;
	}

	public void setAuthority(int authority)
	{
		this.authority = authority;
	}

	public int getAuthority()
	{
		return authority;
	}

	/**
	 * True for a user who holds an account on the service; someone invited by e-mail alone has no
	 * user id (the tables store a missing id as the text null).
	 */
	public boolean isPolarisUser()
	{
		return !TextUtils.isEmpty(id) && !id.equals("null");
	}
}
