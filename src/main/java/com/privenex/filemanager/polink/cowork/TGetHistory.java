package com.privenex.filemanager.polink.cowork;

/**
 * A history row joined with its user, file and PDF conversion, as read back for the notice list.
 */
public class TGetHistory
{
	public String idNotice;
	public String type;
	public int time;
	public boolean readNotice;
	public String idComment;
	public String comment;
	public int countWebview;
	public String workId;
	public String message;

	public String userId;
	public String userName;
	public String userEmail;

	public String fileId;
	public String fileName;
	public long fileSize;
	public int fileLastModified;
	public int fileRevision;
	public int fileCountWebView;
	public int fileCountComment;
	public String fileOriginalId;
	public String fileOwnerId;

	public String pdfConvertId;
	public String pdfFileId;
	public String pdfName;
	public String pdfExt;
	public String pdfResult;
	public int pdfConvertedTime;
}
