/*
 * Builds an AlertDialog subclass in two steps. The Builder only records the title, content view
 * and up to three buttons, and create() applies to a new dialog only the parts that were set.
 * Button texts are read from string resources when each setter is called.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * The editor's dialog: a content view with an optional title and OK / Cancel buttons, whose
 * window the caller styles (background, size, no title).
 */
public class StyleableDialog extends AlertDialog {

	protected StyleableDialog(Context context) {
		super(context);
	}

	/** The Cancel button, or null while the dialog is not shown or has none. */
	public Button getButtonNegative() {
		return getButton(DialogInterface.BUTTON_NEGATIVE);
	}

	public static class Builder {
		private final Context mContext;
		private CharSequence mTitle;
		private View mView;
		private CharSequence mPositiveText;
		private DialogInterface.OnClickListener mPositiveListener;
		private CharSequence mNegativeText;
		private DialogInterface.OnClickListener mNegativeListener;
		private CharSequence mNeutralText;
		private DialogInterface.OnClickListener mNeutralListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			// The text is resolved now through the builder's context, so a bad resource id fails
			// here rather than in create().
			mPositiveText = mContext.getText(textId);
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			mNegativeText = mContext.getText(textId);
			mNegativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
			mNeutralText = mContext.getText(textId);
			mNeutralListener = listener;
			return this;
		}

		public StyleableDialog create() {
			// Each call builds a fresh dialog, so one builder can make several.
			StyleableDialog dialog = new StyleableDialog(mContext);
			// A button whose setter was never called is left off. A null listener still adds the
			// button, and a press on it only dismisses the dialog.
			if (mTitle != null)
				dialog.setTitle(mTitle);
			if (mView != null)
				dialog.setView(mView);
			if (mPositiveText != null)
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveText, mPositiveListener);
			if (mNegativeText != null)
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
			if (mNeutralText != null)
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralText, mNeutralListener);
			return dialog;
		}
	}
}
