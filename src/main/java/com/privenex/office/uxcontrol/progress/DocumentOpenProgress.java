/*
 * Shows a modal progress wheel over an activity while a document opens. show() builds the dialog
 * once and reuses it, does nothing for a finishing activity, and dismiss() closes the dialog only
 * while it is showing.
 */
package com.privenex.office.uxcontrol.progress;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** The turning wheel shown while a document opens; it cannot be dismissed by a touch. */
public class DocumentOpenProgress
{
	private final Activity mActivity;
	private Dialog mDialog;

	public DocumentOpenProgress(Activity activity)
	{
		mActivity = activity;
	}

	public void show()
	{
		if(mActivity.isFinishing())
			return;
		if(mDialog == null)
		{
			mDialog = new Dialog(mActivity);
			mDialog.setContentView(new ProgressBar(mActivity));
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
		}
		mDialog.show();
	}

	public boolean isShowing()
	{
		return mDialog != null && mDialog.isShowing();
	}

	public void dismiss()
	{
		if(isShowing())
			mDialog.dismiss();
	}
}
