/*
 * Holds one history or notice entry: the acting user, file and PDF conversion details, type, time,
 * read flag, comment data, view count, message and a list of attendees. Scalar fields are set and
 * read through matching setter and getter pairs. Attendees accumulate through addAttendance and
 * are read back by index.
 */
package com.privenex.filemanager.polink.cowork;

import java.util.ArrayList;

public class UIHistory
{
	private String idNotice;
	private String workId;
	private UIUser user;
	private UIFileInfo fileInfo;
	private UIPdfConvertInfo pdfConvertInfo;
	private String type;
	private int time;
	private boolean readNotice;
	/**
	 * Starts empty, so getAttendanceCount returns 0 and both add overloads work before any other
	 * setup.
	 */
	private ArrayList<UIUser> attendance = new ArrayList<UIUser>();
	private String idComment;
	private String comment;
	private int countWebview;
	private String message;

	public void setIdNotice(String id)
	{
		idNotice = id;
	}
	
	public String getIdNotice()
	{
		return idNotice;
	}
	
	public void setWorkId(String id)
	{
		workId = id;
	}
	
	public String getWorkId()
	{
		return workId;
	}

	public void setUser(UIUser u)
	{
		user = u;
	}

	public UIUser getUser()
	{
		return user;
	}

	public void setFileInfo(UIFileInfo f)
	{
		fileInfo = f;
	}

	public UIFileInfo getFileInfo()
	{
		return fileInfo;
	}

	public void setPdfConvertInfo(UIPdfConvertInfo p)
	{
		pdfConvertInfo = p;
	}

	public UIPdfConvertInfo getPdfConvertInfo()
	{
		return pdfConvertInfo;
	}

	public void setType(String t)
	{
		type = t;
	}

	public String getType()
	{
		return type;
	}

	public void setTime(int t)
	{
		time = t;
	}

	public int getTime()
	{
		return time;
	}

	public void setReadNotice(boolean r)
	{
		readNotice = r;
	}

	public boolean getReadNotice()
	{
		return readNotice;
	}

	public int getAttendanceCount()
	{
		return attendance.size();
	}

	public void addAttendance(UIUser attendee)
	{
		attendance.add(attendee);
	}
	
	public void addAttendance(ArrayList<UIUser> attendees)
	{
		// Appends after the existing attendees in the given list's order and keeps duplicates; a
		// null list throws NullPointerException.
		attendance.addAll(attendees);
	}

	public UIUser getAttendance(int index)
	{
		// Valid indices run from 0 to getAttendanceCount() - 1; any other index throws
		// IndexOutOfBoundsException.
		return attendance.get(index);
	}
	
	public void setIdComment(String id)
	{
		idComment = id;
	}
	
	public String getIdComment()
	{
		return idComment;
	}
	
	public void setComment(String c)
	{
		comment = c;
	}
	
	public String getComment()
	{
		return comment;
	}
	
	public void setCountWebview(int webViewCount)
	{
		countWebview = webViewCount;
	}
	
	public int getCountWebview()
	{
		return countWebview;
	}
	
	public void setMessage(String msg)
	{
		message = msg;
	}
	
	public String getMessage()
	{
		return message;
	}
}
