/*
 * Combines the size fields of UiResizeOptionFragment with the rotation dialog of its parent into
 * one dialog. Both are applied when OK is pressed.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.widget.LinearLayout;

import com.privenex.office.link.R;

/**
 * Size and rotation of the selected shape together (phones), applied on OK.
 */
public class UiResizeRotateFragment extends UiRotateOptionFragment {

	/**
	 * Used only for its field-building and apply methods; the size fields are added to this
	 * dialog's own layout.
	 */
	private final UiResizeOptionFragment mSize = new UiResizeOptionFragment();

	@Override
	protected int getTitle() {
		return R.string.dialog_resize_rotate_title;
	}

	@Override
	protected void addContent(LinearLayout content) {
		// The size fields go above the rotation view.
		mSize.addSizeFields(getActivity(), content);
		super.addContent(content);
	}

	@Override
	protected void apply() {
		// Resizes first, then rotates.
		mSize.applySize();
		super.apply();
	}
}
