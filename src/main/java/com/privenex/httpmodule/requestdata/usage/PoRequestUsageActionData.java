/*
 * Holds one usage action: editor and action type, document position, file identity, size and name,
 * edit time and offline flag.
 */
package com.privenex.httpmodule.requestdata.usage;

public class PoRequestUsageActionData {
	public String editorId;
	public String actionType;
	public String documentPosition;
	public String ext;
	public String externalCloudType;
	public String fileId;
	public long size;
	public String fileName;
	public long editTime;
	public boolean offline;
	public String userId;
}
