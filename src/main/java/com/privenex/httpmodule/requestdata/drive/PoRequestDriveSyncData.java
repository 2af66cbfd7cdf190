package com.privenex.httpmodule.requestdata.drive;

import java.util.ArrayList;

public class PoRequestDriveSyncData {
	public ArrayList<PoDriveSyncEvent> eventList;
	public String driveId;
	public long revision;
}
