/*
 * Public announcement fields; both ints start at zero, the strings null, isPush false.
 */
package com.privenex.httpmodule.requestdata.announce;

public class PoRequestAnnounceData {
	public String date;
	public String language;
	public int version;
	public String clientType;
	public String osType;
	public boolean isPush;
	public int announceId;
}
