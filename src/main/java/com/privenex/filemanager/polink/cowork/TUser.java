package com.privenex.filemanager.polink.cowork;

/**
 * One row of COWORK_USER as written. Unset fields keep Java defaults.
 */
public class TUser
{
	public String id;
	public String name;
	public String email;
}
