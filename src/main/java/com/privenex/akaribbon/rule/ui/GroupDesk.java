package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/** The view that lays out a ribbon group's sections of units. */
public abstract class GroupDesk extends LinearLayout {

	private RibbonGroup mGroup;

	protected GroupDesk(Context context, int orientation) {
		super(context);
		setOrientation(orientation);
	}

	void setGroup(RibbonGroup group) {
		mGroup = group;
	}

	RibbonGroup getGroup() {
		return mGroup;
	}

	/** Lays out the sections again, each a list of unit views. */
	protected abstract void layoutSections(List<List<View>> sections);
}
