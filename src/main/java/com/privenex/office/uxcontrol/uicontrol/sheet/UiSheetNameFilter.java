package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.privenex.office.link.R;

/**
 * The input filter of a sheet name: drops the characters that a sheet name cannot hold (a line
 * break ends the input) and keeps the name within 31 characters, with a toast for each.
 * Brackets are left to UiSheetbar.isAvailbleSheetname, which refuses them only at the start.
 */
public class UiSheetNameFilter
{
	private static final int MAX_LENGTH = 31;

	private final InputFilter[]	filters = new InputFilter[1];
	private final Context		context;
	private Toast				m_ToastMsg = null;

	public UiSheetNameFilter(Context context)
	{
		this.context = context;
		filters[0] = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				int nAvailable = MAX_LENGTH - (dest.length() - (dend - dstart));
				StringBuilder rtn = new StringBuilder();
				boolean bDropped = false;
				boolean bInvalid = false;
				for (int index = start; index < end; index++)
				{
					char ch = source.charAt(index);
					if (ch == '\n' || ch == '\r')
					{
						bDropped = true;
						break;
					}
					if (!isValidChar(ch))
					{
						bDropped = true;
						bInvalid = true;
						continue;
					}
					if (rtn.length() >= nAvailable)
					{
						onToastMessage(UiSheetNameFilter.this.context.getString(R.string.string_sheet_name_limit_msg));
						return rtn.toString();
					}
					rtn.append(ch);
				}
				if (!bDropped)
					return null;
				if (bInvalid)
					onToastMessage(UiSheetNameFilter.this.context.getString(R.string.string_sheet_renamesheet_edit_error));
				return rtn.toString();
			}
		};
	}

	public InputFilter[] getFilters()
	{
		return filters;
	}

	private void onToastMessage(String strMsg)
	{
		if (m_ToastMsg == null)
			m_ToastMsg = Toast.makeText(context, strMsg, Toast.LENGTH_SHORT);
		else
			m_ToastMsg.setText(strMsg);
		m_ToastMsg.show();
	}

	private static boolean isValidChar(char ch)
	{
		return ch != '\\' && ch != '/' && ch != ':' && ch != '*' && ch != '?';
	}
}
