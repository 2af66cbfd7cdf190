/*
 * A popup holding two text rows: tapping a row closes the popup and asks the slide editor to play
 * the show with that row's code, 0 from the first slide or 1 from the current one. getPopupHeight
 * measures the list before it is shown, so a caller can place the popup above its button.
 */
package com.privenex.office.slide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.office.link.R;

/**
 * The slide show button's list: start the show from the first slide or from the current one.
 */
public class SlideShowListPopupWindow extends PopupWindow {
	private final LinearLayout mList;

	public SlideShowListPopupWindow(final UxSlideEditorActivity activity) {
		super(activity);
		mList = new LinearLayout(activity);
		mList.setOrientation(LinearLayout.VERTICAL);
		addItem(activity, R.string.dm_slide_show_start_first_page, 0);
		addItem(activity, R.string.dm_slide_show_start_current_page, 1);
		setContentView(mList);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	private void addItem(final UxSlideEditorActivity activity, int textId, final int whatToDo) {
		TextView item = new TextView(activity);
		item.setText(textId);
		// The padding is 12 dp in pixels: at density 2.0 it is 24 px on each side.
		int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
		item.setPadding(padding, padding, padding, padding);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.playSlideShow(whatToDo);
			}
		});
		mList.addView(item);
	}

	/** The list's height, so that it can open above its button. */
	public int getPopupHeight() {
		// UNSPECIFIED leaves the list free to take its full height, which it reports even while it
		// is not on screen.
		mList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return mList.getMeasuredHeight();
	}
}
