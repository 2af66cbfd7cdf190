/*
 * Builds a dialog that asks for a document's password and hands the typed text, or a cancel, to
 * the listener. Each show builds a new dialog whose message depends on mWrongPassword at that
 * moment.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.privenex.office.link.R;

/** Asks for the password that opens a protected document; after a wrong one it says so. */
public class UiPasswordProtectedDialog
{
	public interface OnPasswordAskedDialogListener
	{
		void onCanceled();
		void onPasswordEntered(String password);
	}

	private final Activity mActivity;
	private boolean mWrongPassword;
	private OnPasswordAskedDialogListener mListener;
	private AlertDialog mDialog;

	public UiPasswordProtectedDialog(Activity activity, boolean isWrongPassword)
	{
		mActivity = activity;
		mWrongPassword = isWrongPassword;
	}

	public void setOnPasswordEnterListener(OnPasswordAskedDialogListener listener)
	{
		mListener = listener;
	}

	/**
	 * The text is handed over exactly as typed, without trimming, and an empty text is passed on
	 * as well.
	 */
	private AlertDialog build()
	{
		final EditText edit = new EditText(mActivity);
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		return new AlertDialog.Builder(mActivity)
				.setTitle(R.string.string_password_dialog_title)
				.setMessage(mWrongPassword ? R.string.string_password_dialog_wrong : R.string.bc_msg_input_password)
				.setView(edit)
				.setCancelable(false)
				.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(mListener != null) mListener.onPasswordEntered(edit.getText().toString());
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
		// A new dialog and a new field are built each time, so text typed in a dialog that is
		// rebuilt is lost.
		mDialog = build();
		mDialog.show();
	}

	public boolean isShowing()
	{
		return mDialog != null && mDialog.isShowing();
	}

	/** Asks again, saying whether the last password was wrong. */
	public void reTry(boolean isWrongPassword)
	{
		// Only the flag changes; the message follows it at the next show.
		mWrongPassword = isWrongPassword;
	}

	/** The language changed: a dialog on screen is built again in it. */
	public void onLocale()
	{
		if(isShowing())
		{
			mDialog.dismiss();
			show();
		}
	}
}
