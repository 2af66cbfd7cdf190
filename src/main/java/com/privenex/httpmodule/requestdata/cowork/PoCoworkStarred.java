/*
 * Pairs a file id with a starred time and the shouldSyncStarredTime boolean.
 */
package com.privenex.httpmodule.requestdata.cowork;

public class PoCoworkStarred {
	public String fileId;
	public long starredTime;
	public boolean shouldSyncStarredTime;
}
