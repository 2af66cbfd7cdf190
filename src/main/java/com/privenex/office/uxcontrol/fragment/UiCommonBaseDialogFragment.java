package com.privenex.office.uxcontrol.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.StyleableDialog;

/**
 * An editor dialog (column width, hyperlink, page layout ...): its title, its content layout and
 * its OK / Cancel buttons, and a third (delete) button for dialogs that act on onNeutralButtonClick.
 * The content view is mView, set up by initLayout. As a ribbon command, the dialog opens itself
 * over the editor.
 */
public abstract class UiCommonBaseDialogFragment extends DialogFragment implements RibbonCommand {

	protected View mView;

	/** The ribbon command that opened the dialog. */
	protected RibbonCommandEvent mRibbonCommandEvent;

	protected abstract String getTitleString(Context context);

	protected abstract int getLayoutId();

	/** Fills the content view (mView) once the dialog exists. */
	protected abstract void initLayout(Dialog dialog);

	protected abstract void onOKButtonClick();

	protected abstract void onCancelButtonClick();

	/** The third button; dialogs that override this show it. */
	protected void onNeutralButtonClick() {
	}

	private boolean mPositiveEnabled = true;

	/** Lets OK be pressed or not (e.g. while the input is not valid). */
	protected void setPositiveButtonEnable(boolean enable) {
		mPositiveEnabled = enable;
		StyleableDialog dialog = (StyleableDialog) getDialog();
		Button button = dialog == null ? null : dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (button != null)
			button.setEnabled(enable);
	}

	/** The soft keyboard's state while the dialog shows (WindowManager.LayoutParams.SOFT_INPUT_...). */
	public int getWindowSoftInputMode() {
		return WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
	}

	/** Gives a grid cell its background (e.g. CommonControl.getCommonCheckBackground()). */
	protected void setViewBackground(View view, Drawable background) {
		view.setBackground(background);
	}

	private boolean hasNeutralButton() {
		for (Class<?> c = getClass(); c != UiCommonBaseDialogFragment.class; c = c.getSuperclass()) {
			try {
				c.getDeclaredMethod("onNeutralButtonClick");
				return true;
			} catch (NoSuchMethodException e) {
				// not in this class: look at its superclass
			}
		}
		return false;
	}

	/** Opens the dialog over the editor that shows the panels now. */
	public void show() {
		android.support.v4.app.FragmentActivity activity = UiNavigationController.getInstance().getActivity();
		if (activity != null && !isAdded())
			show(activity.getSupportFragmentManager(), getClass().getSimpleName());
	}

	/** Opens the dialog for the event over the editor. */
	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... params) {
		mRibbonCommandEvent = event;
		if (UiNavigationController.getInstance().getActivity() == null || isAdded())
			return false;
		show();
		return true;
	}

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
		return RibbonCommandCategory.FUNCTION;
	}

	@Override
	public String getDescription(RibbonCommandEvent event) {
		return null;
	}

	@Override
	public String getTitle(RibbonCommandEvent event) {
		Context context = UiNavigationController.getInstance().getActivity();
		return context == null ? null : getTitleString(context);
	}

	@Override
	public boolean isChecked(RibbonCommandEvent event) {
		return false;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		return true;
	}

	@Override
	public void registerExecuteStatusListener(RibbonExecuteStatusListener executeStatusListener) {
	}

	@Override
	public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener executeStatusListener) {
	}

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
		StyleableDialog.Builder builder = new StyleableDialog.Builder(context)
				.setTitle(getTitleString(context))
				.setView(mView)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						onCancelButtonClick();
					}
				});
		if (hasNeutralButton())
			builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					onNeutralButtonClick();
				}
			});
		StyleableDialog dialog = builder.create();
		if (dialog.getWindow() != null)
			dialog.getWindow().setSoftInputMode(getWindowSoftInputMode());
		// OK runs onOKButtonClick, which closes the dialog itself (dismiss) when the input is taken.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				((StyleableDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mPositiveEnabled);
				((StyleableDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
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
