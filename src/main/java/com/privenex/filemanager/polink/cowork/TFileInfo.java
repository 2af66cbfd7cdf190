package com.privenex.filemanager.polink.cowork;

/**
 * One row of COWORK_FILE_INFO. Unset fields keep Java defaults.
 */
public class TFileInfo
{
	public String id;
	public String name;
	public long size;
	public int lastModified;
	public int revision;
	public int revisionFile;
	public int countWebView;
	public int countComment;
	public String originalId;
	public String ownerId;
}
