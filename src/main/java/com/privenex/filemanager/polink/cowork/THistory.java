package com.privenex.filemanager.polink.cowork;

/**
 * One row of COWORK_HISTORY as written; user, file and work are kept by id.
 */
public class THistory
{
	public String idNotice;
	public String type;
	public int time;
	public boolean readNotice;
	public String idComment;
	public String comment;
	public int countWebview;
	public String userId;
	public String fileId;
	public String workId;
	public String message;
}
