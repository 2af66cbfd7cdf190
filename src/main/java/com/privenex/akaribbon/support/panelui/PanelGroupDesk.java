/*
 * Lays a group's sections out as a vertical stack, one horizontal row per non-empty section. Each
 * row gets mVerticalPadding above and below, and the whole stack is rebuilt on each layoutSections
 * call.
 */
package com.privenex.akaribbon.support.panelui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.ui.GroupDesk;

import java.util.List;

/** The phone panel's desk: one row per section, the rows one under another. */
public class PanelGroupDesk extends GroupDesk {

	private int mVerticalPadding;

	public PanelGroupDesk(Context context) {
		super(context, LinearLayout.VERTICAL);
		// 8 dp in pixels, truncated: at density 1.5 that is 12.
		mVerticalPadding = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	/** The space above and below each row, in pixels. */
	public void setVerticalPadding(int padding) {
		// Only rows built by a later layoutSections call use the new value.
		mVerticalPadding = padding;
	}

	@Override
	protected void layoutSections(List<List<View>> sections) {
		removeAllViews();
		for (List<View> section : sections) {
			// An empty section adds no row, so it leaves no padded gap.
			if (section.isEmpty())
				continue;
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(0, mVerticalPadding, 0, mVerticalPadding);
			for (View unit : section) {
				if (unit.getParent() instanceof ViewGroup)
					((ViewGroup) unit.getParent()).removeView(unit);
				row.addView(unit);
			}
			addView(row);
		}
	}
}
