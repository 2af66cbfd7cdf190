/*
 * Builds a plain text summary of a document from the launching intent's extras and shows it as the
 * whole screen. A new file (isNewFile) lists only its name. Any other file also lists its location
 * and size, plus the modified date unless isRestoreFile is set. With no fileItem extra the screen
 * shows empty text.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.office.link.R;

import java.util.Date;

/** The document's properties on a phone, as a screen of its own. */
public class UiFileInfoActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.string_fileinfo_dialog_title);
		FmFileItem item = getIntent().getParcelableExtra("fileItem");
		boolean bNewFile = getIntent().getBooleanExtra("isNewFile", false);
		boolean bPoFormat = getIntent().getBooleanExtra("isPoFormatFile", false);
		StringBuilder sb = new StringBuilder();
		if(item != null)
		{
			sb.append(getString(R.string.string_fileinfo_name)).append(": ").append(item.getFullFileName()).append('\n');
			if(!bNewFile)
			{
				// A PO-format file shows the path passed in PoFormatPath instead of the item's own
				// path, so callers that set isPoFormatFile must also send that extra.
				String path = bPoFormat ? getIntent().getStringExtra("PoFormatPath") : item.getPath();
				sb.append(getString(R.string.string_fileinfo_location)).append(": ").append(path).append('\n');
				sb.append(getString(R.string.string_fileinfo_size)).append(": ").append(Formatter.formatFileSize(this, item.m_nSize)).append('\n');
				if(!getIntent().getBooleanExtra("isRestoreFile", false))
					sb.append(getString(R.string.string_fileinfo_modified)).append(": ").append(DateFormat.getDateFormat(this).format(new Date(item.m_nUpdateTime))).append('\n');
			}
		}
		TextView text = new TextView(this);
		// 16 dp converted to pixels: at density 2.0 the padding is 32 px on each side.
		int pad = (int)(16 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setText(sb.toString());
		setContentView(text);
	}
}
