/*
 * Lays a ribbon group's sections out in one horizontal row, rebuilding its children on each
 * layoutSections call. A one-pixel, full-height divider goes before every non-empty section after
 * the first.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/** The tablet ribbon's desk: all sections in one row, a divider between two sections. */
public class FrameGroupDesk extends GroupDesk {

	public FrameGroupDesk(Context context) {
		super(context, LinearLayout.HORIZONTAL);
	}

	@Override
	protected void layoutSections(List<List<View>> sections) {
		removeAllViews();
		for (int i = 0; i < sections.size(); i++) {
			// Empty sections get no divider: sections [A,B], [], [C] give A B | C, and the first
			// section never has one.
			if (i > 0 && !sections.get(i).isEmpty()) {
				View divider = new View(getContext());
				divider.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
				divider.setBackgroundColor(0xFFBDBDBD);
				addView(divider);
			}
			for (View unit : sections.get(i)) {
				// A view can have only one parent, so a unit still held by an earlier row or desk
				// is detached before addView.
				if (unit.getParent() instanceof ViewGroup)
					((ViewGroup) unit.getParent()).removeView(unit);
				addView(unit);
			}
		}
	}
}
