package com.privenex.office.uxcontrol.customwidget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * A row of a drag-and-swipe list. The row's view lies over a background with up to two buttons
 * (left and right) that a swipe uncovers; the drag handle starts a drag.
 */
public abstract class BaseDraggableSwipeableViewItemHolder extends RecyclerView.ViewHolder {

	ImageButton mLeftButton;
	ImageButton mRightButton;
	View mForeground;

	/** itemView: the row's container, made by the adapter, with the row's layout in it. */
	public BaseDraggableSwipeableViewItemHolder(View itemView) {
		super(itemView);
	}

	/** The view that starts a drag when touched, or null. */
	protected abstract View getDragHandle(View itemView);

	/** 0, 1 (right only) or 2 (left and right). */
	protected abstract int getBackgroundButtonCount();

	protected abstract int getBackgroundLeftButtonResId();

	protected abstract int getBackgroundRightButtonResId();

	/** Puts the background buttons under the row (called once by the adapter). */
	void setupBackground() {
		FrameLayout container = (FrameLayout) itemView;
		mForeground = container.getChildAt(0);
		int count = getBackgroundButtonCount();
		if (count >= 1 && getBackgroundRightButtonResId() != 0)
			mRightButton = addButton(container, getBackgroundRightButtonResId(), android.view.Gravity.END);
		if (count >= 2 && getBackgroundLeftButtonResId() != 0)
			mLeftButton = addButton(container, getBackgroundLeftButtonResId(), android.view.Gravity.START);
		// The row stays on top of the buttons.
		mForeground.bringToFront();
	}

	private static ImageButton addButton(FrameLayout container, int resId, int gravity) {
		ImageButton button = new ImageButton(container.getContext());
		button.setImageResource(resId);
		container.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, gravity | android.view.Gravity.CENTER_VERTICAL));
		return button;
	}
}
