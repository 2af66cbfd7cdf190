/*
 * Holds one invite record as public fields; PoResultCoworkRecentInvite binds its resultList into a
 * list of these.
 */
package com.privenex.httpmodule.requestdata.cowork;

public class PoCoworkInvite {
	public String name;
	public String email;
	public boolean member;
	public String idUser;
	public String idInvite;
	public String id;
	public String idCoWork;
	public String idInviter;
	public long timeUpdate;
	public boolean checked;
}
