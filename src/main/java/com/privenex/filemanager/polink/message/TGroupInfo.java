package com.privenex.filemanager.polink.message;

/**
 * One GROUP_LIST row (short names as the server sends them), with its last message when read
 * through the join with MESSAGE.
 */
public class TGroupInfo {
	/** group id */
	public long id;
	/** new message count */
	public int nmc;
	/** group name */
	public String gn;
	/** attendee count */
	public int ac;
	/** last message id */
	public int mid;
	/** last message */
	public TMessageInfo lm;
}
