/*
 * Holds one friend entry's email, ids, name, show flag and last send time.
 */
package com.privenex.httpmodule.requestdata.friend;

public class PoFriendData {
	public String email;
	public long friendId;
	public String name;
	public boolean isShow;
	public long lastSendTime;
	public String userId;
}
