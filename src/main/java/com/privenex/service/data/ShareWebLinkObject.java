/*
 * Holds a shared web link's document name, extension, URL, file id and access level, and builds
 * the link's thumbnail URL from the server address.
 */
package com.privenex.service.data;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

public class ShareWebLinkObject
{
	private String					mDocName = null;
	private String					mWebLinkUrl = null;
	private String					mFileId = null;
	private String					mExt = null; // file extension
	private int						mAuthority = 0; // 웹링크 접근권한
	
	/**
	 * The authority stays 0 and the extension stays null.
	 */
	public ShareWebLinkObject(String name, String url, String fileId)
	{
		mDocName 	= name;
		mWebLinkUrl	= url;
		mFileId 	= fileId;
	}
	
	/**
	 * The extension stays null.
	 */
	public ShareWebLinkObject(String name, String url, String fileId, int authority )
	{
		mDocName 	= name;
		mWebLinkUrl	= url;
		mFileId 	= fileId;
		mAuthority  = authority;
	}
		
	public ShareWebLinkObject(String name, String ext, String url, String fileId, int authority )
	{
		mDocName 	= name;
		mWebLinkUrl	= url;
		mFileId 	= fileId;
		mAuthority  = authority;
		mExt		= ext;
	}

	public String getDocName()
	{
		return mDocName;
	}
	
	public String getExt()
	{
		return mExt;
	}
	
	public String getWebLinkUrl()
	{
		return mWebLinkUrl;
	}
	
	public int getAuthority()
	{
		return mAuthority;
	}

	/**
	 * Appends the file id to the server's thumbnail path; any exception raised while building the
	 * URL makes this return null.
	 */
	public String getWebLinkThumbUrl()
	{
		try
		{
			return PoLinkHttpInterface.getInstance().getServerUrl() + "/api/1/weblink/get/weblinkthumbnail/" + mFileId;
		}
		catch( Exception err)
		{
			return null;
		}
	}
}
