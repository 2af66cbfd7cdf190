/*
 * Filters text typed into a file or folder name field through the two InputFilter objects from
 * getFilters. Both share one length limit, 85 for folders and 80 for files unless setMaxLength
 * changes it, and one reusable Toast. Installed with setFilters, they run in index order, and the
 * second sees the first's output. The first drops characters that isValidChar rejects and stops at
 * a line break or at the room left. The second cuts whatever still exceeds the room, and warnings
 * name a folder or a file according to the constructor flag.
 */
package com.privenex.filemanager.inputfilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.link.R;

public class FileInputFilter 
{
	//////////////////////////////////////////////////////////////////////////////////
	//
	// Local Value
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	private InputFilter[]	filters	= new InputFilter[2];
	private Context			context;
	private Toast		m_ToastMsg = null;
	private boolean		mIsFolder;
	private int			m_nMaxLength;
	
	//////////////////////////////////////////////////////////////////////////////////
	//
	// Constructor
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	public FileInputFilter(Context context, boolean isFolder) 
	{
		m_nMaxLength = isFolder ? 85 : 80;
		
		this.context = context;
		this.mIsFolder = isFolder;
		filters[0] = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				// Room left is the limit minus the length that remains after the replaced span.
				// For example, a 78-character file name with nothing selected leaves 2, so pasting
				// "abc" keeps "ab" and shows the file-name limit message. Negative room, possible
				// after the limit is lowered, lets input through unchanged.
				int nAvailable = m_nMaxLength - (dest.length() - (dend - dstart));
				
				if(nAvailable < 0)
					return null;
				
				String rtnStr = new String();
				int sourceLength = end - start;
				if(sourceLength > 0)
				{
					for(int index = start; index < end; index++)
					{
						if ( isValidChar(source.charAt(index)) )
						{
							// over the length limit
							if ( rtnStr.length() >= nAvailable )
							{
								String strWarnMsg =  (String)FileInputFilter.this.context.getText(mIsFolder ? R.string.filemanager_foldername_limit_msg : R.string.filemanager_filename_limit_msg);
								onToastMessage(strWarnMsg);
								return rtnStr;
							}
							else
								rtnStr += source.charAt(index);
						}
						// A CR or LF stops the scan and returns what was built so far, without the
						// bad-name warning.
						if ( isCarriageReturn(source.charAt(index)) )
							return rtnStr;
					}
					
					// invalid characters were dropped
					if(!rtnStr.equals(source.subSequence(start, end).toString()))
					{
						String strWarnMsg =  (String)FileInputFilter.this.context.getText(R.string.filemanager_file_fine_name_error);
						onToastMessage(strWarnMsg);
						return rtnStr;
					}
				}
			
				return null;
			}
		};
		
		filters[1] = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
			{
				int nAvailable = m_nMaxLength - (dest.length() - (dend - dstart));
				if(nAvailable < 0)
					return null;
				
				// Cuts the insert to exactly the room left. Unlike the email filter, no near-limit
				// alert is shown.
				if(end - start > nAvailable)
				{
					String strWarnMsg =  (String)FileInputFilter.this.context.getText( mIsFolder ? R.string.filemanager_foldername_limit_msg : R.string.filemanager_filename_limit_msg);
					onToastMessage(strWarnMsg);
					return source.subSequence(start, start + nAvailable);
				}
			
				return null;
			}
		};
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//
	// Utility
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	public InputFilter[] getFilters() 
	{
		return filters;
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//
	// Interface
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	public void setMaxLength(int nMaxLength)
	{
		this.m_nMaxLength = nMaxLength;
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//
	// Local
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	private void onToastMessage(String strMsg)
	{
		// One Toast is created on first use and reused, so each new warning replaces the text of
		// the previous one.
		if(m_ToastMsg == null)
			m_ToastMsg = Toast.makeText(context, strMsg, Toast.LENGTH_SHORT);
		else
			m_ToastMsg.setText(strMsg);
		
		m_ToastMsg.show();
	}
	
	/**
	 * Space is accepted before the FmFileUtil.isGraphic test, so it is allowed whatever that test
	 * says. The listed reserved characters are refused, and all other characters pass only when
	 * isGraphic accepts them.
	 */
	private boolean isValidChar(char ch)
	{
		if ( ch == '\\' ||	// \
			 ch == '/' ||	// /
			 ch == ':' ||	// :
			 ch == '*' ||	// *
			 ch == '?' ||	// ?
			 ch == '<' ||	// <
			 ch == '>' ||	// >
			 ch == '|' ||		// |
			 ch == '"' 	// "
				)
			return false;
		
		else if(ch == ' ')
			return true;
		else if(!FmFileUtil.isGraphic(ch))
			return false;
		
		return true;
	}
	
	private boolean isCarriageReturn(char ch)
	{
		if ( ch == 0x0a ||		//LF
			 ch == 0x0d )	 	//CR
			return true;
		
		return false;
	}
}
