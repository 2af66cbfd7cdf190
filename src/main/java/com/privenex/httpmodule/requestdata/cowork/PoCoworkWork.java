package com.privenex.httpmodule.requestdata.cowork;

public class PoCoworkWork {
	public String id;
	public int publicAuthority;
	public PoCoworkFileInfo fileInfo;
	public String owner;
	public long createTime;
	public long updateTime;
	public int attendeeCount;
	public boolean isCustomMode;
	public boolean isShared;
	public int setShareDeniedReason;
}
