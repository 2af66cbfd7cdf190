package com.privenex.office.uxcontrol.uicontrol.common.memo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

/**
 * Shows the memo (review comment) that is active in the document, or a new one, and writes what is
 * typed back to the document.
 */
public class UiReviewMemoDialog
{
	private final UxDocViewerBase mActivity;
	private final int mLayoutId;
	private final CoCoreFunctionInterface mCoreInterface;
	private AlertDialog mDialog;
	private EditText mEdit;
	private int mMemoId = -1;

	public UiReviewMemoDialog(UxDocViewerBase activity, int layoutId)
	{
		mActivity = activity;
		mLayoutId = layoutId;
		mCoreInterface = CoCoreFunctionInterface.getInstance();
	}

	/** Shows the active memo; bEdit opens it ready for typing. */
	public void show(boolean bEdit)
	{
		mMemoId = mCoreInterface.getActivatedMemoId();
		open(mMemoId >= 0 ? mCoreInterface.getMemoText(mMemoId) : "", bEdit || !mActivity.isViewerMode());
	}

	/** Shows an empty memo that is added to the document when it is saved. */
	public void addNewMemo()
	{
		mMemoId = -1;
		open("", true);
	}

	private void open(String text, boolean bEditable)
	{
		hide();
		mEdit = new EditText(mActivity);
		mEdit.setText(text);
		mEdit.setEnabled(bEditable);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
				.setTitle(R.string.string_inline_show_memo)
				.setView(mEdit)
				.setNegativeButton(R.string.cm_btn_cancel, null);
		if(bEditable)
			builder.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setMemo();
				}
			});
		mDialog = builder.create();
		mDialog.show();
	}

	/** Writes the typed text to the memo, or adds it as a new memo. */
	public void setMemo()
	{
		if(mEdit == null || !mEdit.isEnabled())
			return;
		String text = mEdit.getText().toString();
		if(mMemoId >= 0)
			mCoreInterface.setMemoText(mMemoId, text);
		else if(text.length() > 0)
			mMemoId = mCoreInterface.addMemo(text);
	}

	public boolean isShowing()
	{
		return mDialog != null && mDialog.isShowing();
	}

	public void hide()
	{
		if(isShowing())
			mDialog.dismiss();
		if(mActivity.getDocType() != 2)
			mCoreInterface.setMemoActivated(-1);
	}

	/** Back on a phone: what was typed is kept, then the memo closes. */
	public void onBackPressed()
	{
		setMemo();
		hide();
	}
}
