/*
 * Describes one cowork work: its file, its owner as a PoCoworkUser, its times and its share state.
 * PoResultCoworkGet and PoResultCoworkList bind it by field name.
 */
package com.privenex.httpmodule.requestdata.cowork;

public class PoCoworkWork {
	public String id;
	public int publicAuthority;
	public PoCoworkFileInfo fileInfo;
	public PoCoworkUser owner;
	public int createTime;
	public int updateTime;
	public int attendeeCount;
	public boolean isCustomMode;
	public boolean isShared;
	public int setShareDeniedReason;
}
