package com.privenex.service.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A tooltip: a popup with the given content shown beside an anchor view (position 0 left, 1 above,
 * 2 right, 3 below), or in the middle of the parent when it has no anchor. A touch outside closes it
 * when asked.
 */
public class TooltipPopupWindow extends PopupWindow {
	private int mPosition = 3;
	private View mAnchor;

	public TooltipPopupWindow(View content, int width, int height) {
		super(content, width, height);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public TooltipPopupWindow setWindowPosition(int position) {
		mPosition = position;
		return this;
	}

	public TooltipPopupWindow setAnchorView(View anchor) {
		mAnchor = anchor;
		return this;
	}

	public TooltipPopupWindow setOutsideTouchableChain(boolean touchable) {
		setOutsideTouchable(touchable);
		setFocusable(touchable);
		return this;
	}

	public void show(View parent) {
		if (mAnchor == null) {
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			return;
		}
		View content = getContentView();
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int w = content.getMeasuredWidth();
		int h = content.getMeasuredHeight();
		switch (mPosition) {
			case 0: showAsDropDown(mAnchor, -w, -mAnchor.getHeight()); break;
			case 1: showAsDropDown(mAnchor, 0, -mAnchor.getHeight() - h); break;
			case 2: showAsDropDown(mAnchor, mAnchor.getWidth(), -mAnchor.getHeight()); break;
			default: showAsDropDown(mAnchor); break;
		}
	}
}
