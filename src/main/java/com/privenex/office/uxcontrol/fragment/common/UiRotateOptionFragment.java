/*
 * Builds a rotation dialog from overridable hooks. onCreateDialog lays out whatever addContent
 * adds, titles it from getTitle and calls apply on OK, while Cancel does nothing. Subclasses
 * extend addContent and apply to add more fields to the same dialog. The rotation view is created
 * in addContent, so apply depends on that step having run.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.common.UiRotateView;

/**
 * The rotation of the selected objects (phones): the angle or a preset of UiRotateView, applied on
 * OK.
 */
public class UiRotateOptionFragment extends DialogFragment {

	/**
	 * Created in addContent; apply reads it, so it is null until the dialog has been built.
	 */
	protected UiRotateView mRotateView;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		// Fills the layout through the hook, so subclasses can add their own fields before the
		// dialog is created.
		addContent(content);
		return new AlertDialog.Builder(getActivity()).setTitle(getTitle()).setView(content)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						apply();
					}
				})
				.setNegativeButton(android.R.string.cancel, null).create();
	}

	protected int getTitle() {
		return R.string.dialog_rotate_title;
	}

	/** The rotation's view, showing the objects' angle. */
	protected void addContent(LinearLayout content) {
		mRotateView = new UiRotateView(getActivity());
		mRotateView.setUseCustomKeypad(false);
		// The host must be a UxDocViewerBase, because its object handler supplies the current
		// angle.
		UxDocViewerBase activity = (UxDocViewerBase) getActivity();
		// The view is preset with the angle only when every selected object shares one; otherwise
		// it keeps its own starting value.
		if (activity.getObjectHandler().isEveryObjectsAngleEqual())
			mRotateView.setOriAngle(activity.getObjectHandler().getRotateAngle());
		content.addView(mRotateView);
	}

	protected void apply() {
		// Applies the angle with the document type of the host.
		mRotateView.execute(((UxDocViewerBase) getActivity()).getDocType());
	}
}
