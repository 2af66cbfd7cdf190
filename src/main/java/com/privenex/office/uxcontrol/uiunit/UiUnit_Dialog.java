package com.privenex.office.uxcontrol.uiunit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A dialog around a layout, with one, two or three buttons. The positive button sends
 * eUC_DialogPositiveDismiss, the negative one eUC_DialogNegativeDismiss to the listener.
 * Components (e.g. an edit field) go into the layout's holders.
 */
public class UiUnit_Dialog extends UiUnitView {

	private final AlertDialog mDialog;

	public UiUnit_Dialog(Context context, UiEnum.EUnitStyle style, int layoutRes) {
		super(context);
		mView = LayoutInflater.from(context).inflate(layoutRes, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(mView)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendCommand(UiEnum.EUnitCommand.eUC_DialogPositiveDismiss);
					}
				});
		if (style != UiEnum.EUnitStyle.eUS_Dialog1Button)
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendCommand(UiEnum.EUnitCommand.eUC_DialogNegativeDismiss);
				}
			});
		mDialog = builder.create();
	}

	/** Puts the component's view into the holder with that id (or at the end of the layout). */
	public void addComponent(int holderId, UiUnitView component) {
		View holder = mView.findViewById(holderId);
		ViewGroup parent = holder instanceof ViewGroup ? (ViewGroup) holder : (ViewGroup) mView;
		parent.addView(component.getNativeView());
	}

	public void setTitle(CharSequence title) {
		mDialog.setTitle(title);
	}

	public void setTitle(int resId) {
		mDialog.setTitle(resId);
	}

	/** which: DialogInterface.BUTTON_POSITIVE ... */
	public void setButtonEnabled(int which, boolean enabled) {
		Button button = mDialog.getButton(which);
		if (button != null)
			button.setEnabled(enabled);
	}

	public void show(boolean show) {
		if (show) {
			if (!mDialog.isShowing())
				mDialog.show();
		} else if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
