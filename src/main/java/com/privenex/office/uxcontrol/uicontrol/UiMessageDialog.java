package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

/**
 * A message dialog of the editor with one, two or three buttons (positive, negative, neutral).
 * Each way of closing it sends its command with its value to the registered listener: by
 * default positive sends eUC_DialogPositiveDismiss, negative eUC_DialogNegativeDismiss, while
 * neutral and cancel (back key) send nothing until a command is set for them.
 */
public class UiMessageDialog extends UiUnitView {

	private final UiEnum.EUnitStyle mStyle;
	private String mTitle;
	private String mMessage;
	private CharSequence mPositiveText;
	private CharSequence mNegativeText;
	private CharSequence mNeutralText;
	private final Object[] mPositive = {UiEnum.EUnitCommand.eUC_DialogPositiveDismiss, 0};
	private final Object[] mNegative = {UiEnum.EUnitCommand.eUC_DialogNegativeDismiss, 0};
	private final Object[] mNeutral = {null, 0};
	private final Object[] mCancel = {null, 0};
	private AlertDialog mDialog;

	public UiMessageDialog(Activity activity, String title, String message, UiEnum.EUnitStyle style) {
		super(activity);
		mTitle = title;
		mMessage = message;
		mStyle = style;
		mPositiveText = activity.getString(android.R.string.ok);
		mNegativeText = activity.getString(android.R.string.cancel);
		mNeutralText = activity.getString(android.R.string.no);
	}

	/** Makes the dialog from the texts set so far. */
	public void createView() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setMessage(mMessage)
				.setPositiveButton(mPositiveText, clickSending(mPositive));
		if (mTitle != null && !mTitle.isEmpty())
			builder.setTitle(mTitle);
		if (mStyle != UiEnum.EUnitStyle.eUS_Dialog1Button)
			builder.setNegativeButton(mNegativeText, clickSending(mNegative));
		if (mStyle == UiEnum.EUnitStyle.eUS_Dialog3Button)
			builder.setNeutralButton(mNeutralText, clickSending(mNeutral));
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				send(mCancel);
			}
		});
		mDialog = builder.create();
	}

	private DialogInterface.OnClickListener clickSending(final Object[] command) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				send(command);
			}
		};
	}

	private void send(Object[] command) {
		if (command[0] != null)
			sendCommand((UiEnum.EUnitCommand) command[0], command[1]);
	}

	public void setTitle(String title) {
		mTitle = title;
		if (mDialog != null)
			mDialog.setTitle(title);
	}

	public void setTextMessage(String message) {
		mMessage = message;
		if (mDialog != null)
			mDialog.setMessage(message);
	}

	public void setPositiveText(int resId) {
		mPositiveText = mActivity.getText(resId);
		updateButton(DialogInterface.BUTTON_POSITIVE, mPositiveText);
	}

	public void setNegativeText(int resId) {
		mNegativeText = mActivity.getText(resId);
		updateButton(DialogInterface.BUTTON_NEGATIVE, mNegativeText);
	}

	public void setNeutralText(int resId) {
		mNeutralText = mActivity.getText(resId);
		updateButton(DialogInterface.BUTTON_NEUTRAL, mNeutralText);
	}

	/** A dialog on the screen gets the new text at once; one not shown yet is made again. */
	private void updateButton(int which, CharSequence text) {
		if (mDialog != null && mDialog.isShowing() && mDialog.getButton(which) != null)
			mDialog.getButton(which).setText(text);
		else
			mDialog = null;
	}

	public void setPositiveDismissCommand(UiEnum.EUnitCommand command, int value) {
		mPositive[0] = command;
		mPositive[1] = value;
	}

	public void setNegativeDismissCommand(UiEnum.EUnitCommand command, int value) {
		mNegative[0] = command;
		mNegative[1] = value;
	}

	public void setNeutralDismissCommand(UiEnum.EUnitCommand command, int value) {
		mNeutral[0] = command;
		mNeutral[1] = value;
	}

	public void setCancelDismissCommand(UiEnum.EUnitCommand command, int value) {
		mCancel[0] = command;
		mCancel[1] = value;
	}

	/** Shows (true) or hides (false) the dialog; showing it while it shows does nothing. */
	public void show(boolean show) {
		if (show) {
			if (mActivity.isFinishing())
				return;
			if (mDialog == null)
				createView();
			if (!mDialog.isShowing())
				mDialog.show();
		} else if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public boolean isVisiable() {
		return mDialog != null && mDialog.isShowing();
	}

	/** Takes the dialog shown now off the screen for good: the next show makes a new one. */
	public void clearDuplication() {
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
		mDialog = null;
	}
}
