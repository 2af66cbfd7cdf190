package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;

import com.privenex.office.link.R;

/** Shows, read-only, the text of a memo that the document holds. */
public class UiMemoDialog
{
	private final Activity mActivity;

	public UiMemoDialog(Activity activity)
	{
		mActivity = activity;
	}

	/** Shows the memo text; the position (x, y, width, height) is left to the dialog when 0. */
	public void create(String strMemo, int nX, int nY, int nWidth, int nHeight)
	{
		AlertDialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle(R.string.string_inline_show_memo)
				.setMessage(strMemo)
				.setPositiveButton(R.string.cm_btn_ok, null)
				.create();
		if(nWidth > 0 && nHeight > 0 && dialog.getWindow() != null)
		{
			dialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
			dialog.getWindow().getAttributes().x = nX;
			dialog.getWindow().getAttributes().y = nY;
		}
		dialog.show();
		if(nWidth > 0 && nHeight > 0 && dialog.getWindow() != null)
			dialog.getWindow().setLayout(nWidth, nHeight);
	}
}
