/*
 * Builds a dialog that asks for the password that allows editing a document and passes the typed
 * text to the listener from one of three buttons: OK, read-only or cancel. A new dialog is built
 * on each show, and its message depends on mWrongPassword at that moment.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.privenex.office.link.R;

/**
 * Asks for the password that lets a document be changed; the document may instead be opened
 * read-only.
 */
public class UiWritePasswordProtectedDialog
{
	public interface OnWritePasswordAskedDialogListener
	{
		void onCanceled();
		void onPasswordEntered(String password);
		void onPasswordEnteredReadOnly(String password);
	}

	private final Activity mActivity;
	private boolean mWrongPassword;
	private OnWritePasswordAskedDialogListener mListener;
	private AlertDialog mDialog;

	public UiWritePasswordProtectedDialog(Activity activity, boolean isWrongPassword)
	{
		mActivity = activity;
		mWrongPassword = isWrongPassword;
	}

	public void setOnWritePasswordEnterListener(OnWritePasswordAskedDialogListener listener)
	{
		mListener = listener;
	}

	private AlertDialog build()
	{
		final EditText edit = new EditText(mActivity);
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		return new AlertDialog.Builder(mActivity)
				.setTitle(R.string.string_write_password_dialog_title)
				.setMessage(mWrongPassword ? R.string.string_password_dialog_wrong : R.string.bc_msg_input_password)
				.setView(edit)
				.setCancelable(false)
				.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(mListener != null) mListener.onPasswordEntered(edit.getText().toString());
					}
				})
				.setNeutralButton(R.string.string_write_password_read_only, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The read-only choice also hands over whatever was typed, even if that is
						// empty.
						if(mListener != null) mListener.onPasswordEnteredReadOnly(edit.getText().toString());
					}
				})
				.setNegativeButton(R.string.cm_btn_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(mListener != null) mListener.onCanceled();
					}
				})
				.create();
	}

	public void show()
	{
		// A new dialog and field are built each time, so any typed text does not carry over.
		mDialog = build();
		mDialog.show();
	}

	public boolean isShowing()
	{
		return mDialog != null && mDialog.isShowing();
	}

	public void reTry(boolean isWrongPassword)
	{
		// Only the flag changes; a dialog already shown keeps its message until the next show.
		mWrongPassword = isWrongPassword;
	}

	public void onLocale()
	{
		// The dialog is rebuilt only while it shows, so its texts come from the current resources.
		if(isShowing())
		{
			mDialog.dismiss();
			show();
		}
	}
}
