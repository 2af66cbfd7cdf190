package com.privenex.filemanager.polink.message;

/**
 * One SHARE_LIST row: a file shared into a group.
 */
public class TShareInfo {
	public long shareId;
	public String ownerId;
	public String ownerName;
	public String ownerEmail;
	public long groupId;
	public int shareCreateTime;
	public String fileId;
	public String fileName;
	public int fileLastRevision;
	public int fileLastModifiedTime;
	public long fileSize;
}
