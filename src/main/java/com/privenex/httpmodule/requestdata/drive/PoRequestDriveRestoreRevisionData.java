/*
 * Holds a file id, the revision to restore and the client's last known revision.
 */
package com.privenex.httpmodule.requestdata.drive;

public class PoRequestDriveRestoreRevisionData {
	public String fileId;
	public long revision;
	public long clientKnownFileLastRevision;
}
