/*
 * Holds one entry of a cowork work's notice history as public fields, with a PoCoworkUser, file
 * info, an attendance list and an optional PDF conversion record. When PoResultCoworkNoticeList is
 * bound, readInto builds each entry and its nested objects by field name.
 */
package com.privenex.httpmodule.requestdata.cowork;

import java.util.ArrayList;

public class PoCoworkHistory {
	public PoCoworkUser user;
	public PoCoworkFileInfo fileInfo;
	public ArrayList<PoCoworkUser> attendance;
	public String idNotice;
	public String message;
	public String workId;
	public String countWebview;
	public String comment;
	public String idComment;
	public boolean readNotice;
	public long time;
	public String type;
	public PdfConvertFileInfo pdfConvertFileInfo;

	/** The PDF that a conversion made of the work's file. */
	public static class PdfConvertFileInfo {
		public String convertId;
		public String fileId;
		public String pdfName;
		public String ext;
		public String result;
		public int convertedTime;
	}
}
