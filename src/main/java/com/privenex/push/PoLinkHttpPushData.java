/*
 * Plain holder for one parsed push: the constructor sets the raw extras bundle, type, badge count
 * and message text, and PoLinkPushUtil fills the other public fields according to the push type.
 * Fields it never sets keep their Java defaults.
 */
package com.privenex.push;

import android.os.Bundle;

public class PoLinkHttpPushData {

	public Bundle extras;

	public String pushType;
	public String BadgeCount;

	public String msg;
	public String ssid;
	public String bssid;
	public String ip;
	public String peId;

	/**
	 * These are primitives, so a push that lacks them reads as 0 or false rather than null.
	 */
	public long groupid;
	public int msgid;
	public boolean sync;
	public int newMsgCount;
	public int unreadNoticeCount;
	public String fileId;
	public String workId;
	public String commentId;

	public String GroupName;

	public PoLinkHttpPushData(Bundle _extras, String _pushType, String _BadgeCount, String _msg) {
		super();
		extras = _extras;
		pushType = _pushType;
		BadgeCount = _BadgeCount;
		msg = _msg;
	}
}
