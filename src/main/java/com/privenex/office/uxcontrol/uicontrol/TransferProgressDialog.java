package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Formatter;

/**
 * The progress of a file download or upload: a title, the file name, a bar in percent and, when
 * the size is known, the bytes done out of the total. Cancelling it tells the cancel listener.
 */
public class TransferProgressDialog extends DialogFragment {

	private static final String KEY_TITLE = "title";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_SIZE = "size";
	private static final String KEY_PROGRESS = "progress";

	private DialogInterface.OnCancelListener mCancelListener;
	private long mSize;
	private int mProgress;

	public static TransferProgressDialog newInstance(String title, String message) {
		return newInstance(title, message, 0);
	}

	public static TransferProgressDialog newInstance(String title, String message, long size) {
		TransferProgressDialog dialog = new TransferProgressDialog();
		Bundle args = new Bundle();
		args.putString(KEY_TITLE, title);
		args.putString(KEY_MESSAGE, message);
		dialog.setArguments(args);
		dialog.mSize = size;
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mSize = savedInstanceState.getLong(KEY_SIZE);
			mProgress = savedInstanceState.getInt(KEY_PROGRESS);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle(getArguments().getString(KEY_TITLE));
		dialog.setMessage(getArguments().getString(KEY_MESSAGE));
		dialog.setMax(100);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setProgress(mProgress);
		dialog.setProgressNumberFormat(sizeText());
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(KEY_SIZE, mSize);
		outState.putInt(KEY_PROGRESS, mProgress);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (mCancelListener != null)
			mCancelListener.onCancel(dialog);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		mCancelListener = listener;
	}

	/** The total size of the transfer in bytes. */
	public void setProgressSize(long size) {
		mSize = size;
		update();
	}

	/** The part done, in percent. */
	public void setPrgress(int percent) {
		mProgress = Math.max(0, Math.min(100, percent));
		update();
	}

	private void update() {
		ProgressDialog dialog = (ProgressDialog) getDialog();
		if (dialog == null)
			return;
		dialog.setProgress(mProgress);
		dialog.setProgressNumberFormat(sizeText());
	}

	/** "done / total" while the size is known (no number shown otherwise). */
	private String sizeText() {
		if (mSize <= 0 || getActivity() == null)
			return null;
		String done = Formatter.formatFileSize(getActivity(), mSize * mProgress / 100);
		String total = Formatter.formatFileSize(getActivity(), mSize);
		return (done + " / " + total).replace("%", "%%");
	}
}
