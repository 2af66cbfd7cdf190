package com.privenex.akaribbon.rule;

import com.privenex.akaribbon.rule.ui.RibbonGroup;

/** One group of a ribbon tab's group set. */
public class RibbonGroupSetItem {
	private final RibbonGroup mGroup;

	public RibbonGroupSetItem(RibbonGroup group) {
		mGroup = group;
	}

	public RibbonGroup getGroup() {
		return mGroup;
	}
}
