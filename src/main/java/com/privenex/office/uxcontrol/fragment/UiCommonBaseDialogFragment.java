package com.privenex.office.uxcontrol.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * An editor dialog (column width, hyperlink, page layout ...): its title, its content layout and
 * its OK / Cancel buttons. The content view is mView, set up by initLayout.
 */
public abstract class UiCommonBaseDialogFragment extends DialogFragment {

	protected View mView;

	protected abstract String getTitleString(Context context);

	protected abstract int getLayoutId();

	/** Fills the content view (mView) once the dialog exists. */
	protected abstract void initLayout(Dialog dialog);

	protected abstract void onOKButtonClick();

	protected abstract void onCancelButtonClick();

	/** The dialog's width in dp. */
	protected int getDialogWidth() {
		return 320;
	}

	/** Whether a phone shows this dialog full screen. */
	protected boolean isShowAsActivityOnPhoneUI() {
		return false;
	}

	/** Whether the content scrolls by itself and must not be wrapped in a scroll view. */
	public boolean doNotAddScrollView() {
		return false;
	}

	/** Whether the content is built anew when the screen turns. */
	protected boolean needReCreateViewOnOrientationChanged() {
		return false;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity();
		mView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(getTitleString(context))
				.setView(mView)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						onCancelButtonClick();
					}
				})
				.create();
		// OK runs onOKButtonClick, which closes the dialog itself (dismiss) when the input is taken.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onOKButtonClick();
					}
				});
			}
		});
		initLayout(dialog);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		Window window = dialog == null ? null : dialog.getWindow();
		if (window != null) {
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getDialogWidth(), getResources().getDisplayMetrics());
			window.setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
