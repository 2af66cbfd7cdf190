package com.privenex.filemanager.polink.message;

/**
 * One MESSAGE row (short names as the server sends them). A system message keeps its actor and up
 * to ten values in the sm_ fields.
 */
public class TMessageInfo {

	/**
	 * REQUEST while a sent message waits for the server, FAIL when sending failed, NORMAL once it is
	 * stored on the server. Stored by name in the STATUS column.
	 */
	public enum MESSAGE_STATUS {
		NORMAL,
		REQUEST,
		FAIL
	}

	/** message id */
	public int id;
	/** group id */
	public long gid;
	/** message type */
	public int t;
	/** message data */
	public String d;
	/** editor id */
	public String eid;
	/** editor name */
	public String en;
	/** time */
	public int ti;
	public MESSAGE_STATUS status = MESSAGE_STATUS.NORMAL;

	/** system message type */
	public int sm_t;
	/** system message actor id, name and email */
	public String sm_aid;
	public String sm_an;
	public String sm_ae;
	public String sm_data1;
	public String sm_data2;
	public String sm_data3;
	public String sm_data4;
	public String sm_data5;
	public String sm_data6;
	public String sm_data7;
	public String sm_data8;
	public String sm_data9;
	public String sm_data10;
}
