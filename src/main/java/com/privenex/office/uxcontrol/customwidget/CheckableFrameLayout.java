/*
 * Lets a FrameLayout act as Checkable. setChecked stores the flag and refreshes the drawable
 * state, and onCreateDrawableState adds state_checked to it, so state-list drawables on the cell
 * follow the flag.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A grid cell (e.g. a texture) that a list or grid can check: its drawables show the checked state.
 */
public class CheckableFrameLayout extends FrameLayout implements Checkable {

	private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
	private boolean mChecked = false;

	public CheckableFrameLayout(Context context) {
		super(context);
	}

	public CheckableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the same value returns early, so the drawables are not refreshed for nothing.
		if (mChecked == checked)
			return;
		mChecked = checked;
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is asked for so that merging state_checked fits in the returned array.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (mChecked)
			mergeDrawableStates(state, CHECKED_STATE);
		return state;
	}
}
