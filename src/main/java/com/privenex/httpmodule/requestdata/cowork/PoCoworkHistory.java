package com.privenex.httpmodule.requestdata.cowork;

import java.util.ArrayList;

public class PoCoworkHistory {
	public String user;
	public String fileInfo;
	public ArrayList<PoCoworkUser> attendance;
	public String idNotice;
	public String message;
	public String workId;
	public String countWebview;
	public String comment;
	public String idComment;
	public boolean readNotice;
	public long time;
	public int type;
	public String pdfConvertFileInfo;
}
