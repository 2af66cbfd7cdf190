/*
 * Plain holder of attendee fields; authority starts at zero, member false.
 */
package com.privenex.httpmodule.requestdata.cowork;

public class PoCoworkAttendee {
	public String email;
	public int authority;
	public String name;
	public String userId;
	public boolean member;
}
