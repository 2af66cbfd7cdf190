/*
 * Batches PoDriveSyncEvent entries with a drive id and revision; eventList starts as an empty
 * list.
 */
package com.privenex.httpmodule.requestdata.drive;

import java.util.ArrayList;

public class PoRequestDriveSyncData {
	public ArrayList<PoDriveSyncEvent> eventList = new ArrayList<PoDriveSyncEvent>();
	public String driveId;
	public long revision;
}
