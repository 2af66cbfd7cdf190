/*
 * Filters text typed or pasted into an email field through the two InputFilter objects that
 * getFilters returns. Both filters share m_nMaxLength and one reusable Toast. When installed with
 * setFilters, Android runs them in index order and passes each result on to the next. The first
 * keeps only characters accepted by isValidChar, stops at a line break and cuts at the room left.
 * The second trims anything still too long and warns when the text comes within ten characters of
 * the limit.
 */
package com.privenex.filemanager.inputfilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.privenex.office.link.R;

public class EmailInputFilter 
{
	//////////////////////////////////////////////////////////////////////////////////
	//
	// Local Value
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	private InputFilter[]	filters	= new InputFilter[2];
	private Context			context;
	private Toast		m_ToastMsg = null;
	private int			m_nMaxLength = 128;
	
	//////////////////////////////////////////////////////////////////////////////////
	//
	// Constructor
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	public EmailInputFilter(Context context) 
	{
		this.context = context;
		filters[0] = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				// Room left is the limit minus the text that stays once dest[dstart,dend) is
				// replaced. If the field already holds more than the limit, room goes negative and
				// null lets the input through unchanged.
				int nAvailable = m_nMaxLength - (dest.length() - (dend - dstart));
				if(nAvailable < 0)
					return null;
				
				String rtnStr = new String();
				int sourceLength = end - start;
				if(sourceLength > 0)
				{
					for(int index = start; index < end; index++)
					{
						// Example with 2 characters of room: pasting "ab c" keeps a and b and
						// skips the space. It then stops at c with the over-length warning and
						// inserts "ab".
						if ( isValidChar(source.charAt(index)) && !isCarriageReturn(source.charAt(index)) )
						{
							// over the length limit
							if ( rtnStr.length() >= nAvailable )
							{
								String strWarnMsg = (String)EmailInputFilter.this.context.getText(R.string.string_err_regist_email_over);
								onToastMessage(strWarnMsg);
								return rtnStr;
							}
							rtnStr += source.charAt(index);
						}
						// A CR or LF ends the scan at once, and the characters after it are
						// dropped without a warning.
						if ( isCarriageReturn(source.charAt(index)) )
							return rtnStr;
					}
					
					// invalid characters were dropped
					if ( !rtnStr.equals(source.subSequence(start, end).toString()) )
					{
						String strWarnMsg = (String)EmailInputFilter.this.context.getText(R.string.string_err_regist_email_value);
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
				
				if(end - start > nAvailable)
				{
					String strWarnMsg =  (String)EmailInputFilter.this.context.getText(R.string.string_err_regist_email_over);
					onToastMessage(strWarnMsg);
					return source.subSequence(start, start + nAvailable);
				}
				else if ( (m_nMaxLength - nAvailable + source.length()) >= m_nMaxLength - 10 && (m_nMaxLength - nAvailable + source.length()) < m_nMaxLength)
				{
					String num = Integer.toString(nAvailable - source.length());
					String strFormt = EmailInputFilter.this.context.getText(R.string.filemanager_filename_alert_msg).toString();
					String strAlertMsg = String.format(strFormt, num);
					onToastMessage(strAlertMsg);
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
	
	public void setMaxLength(int maxLength)
	{
		// Both filters read the field on every call, so a new limit applies from the next edit.
		this.m_nMaxLength = maxLength;
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//
	// Local
	//
	//////////////////////////////////////////////////////////////////////////////////
	
	private void onToastMessage(String strMsg)
	{
		// One Toast is made on first use and reused, so a new warning replaces the text of the one
		// on screen instead of queuing another.
		if(m_ToastMsg == null)
			m_ToastMsg = Toast.makeText(context, strMsg, Toast.LENGTH_SHORT);
		else
			m_ToastMsg.setText(strMsg);
		
		m_ToastMsg.show();
	}
	
	private boolean isCarriageReturn(char ch)
	{
		if ( (ch == 0x0a) || 	//LF
			 (ch == 0x0d))	 	//CR
			return true;
		
		return false;
	}
	
	
	private boolean isValidChar(char ch)
	{
		if ( ch == 0x5c ||	// \
			 ch == 0x2f ||	// /
			 ch == 0x3a ||	// :
			 ch == 0x2a ||	// *
			 ch == 0x3f ||	// ?
			 ch == 0x3c ||	// <
			 ch == 0x3e ||	// >
			 ch == 0x7c ||	// |
			 ch == 0x22 ||	// "
			 ch == 0x20 	// space
				)
			return false;
		
		return true;
	}
}
