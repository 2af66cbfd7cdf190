package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

/** The group set of the text editor's ribbon tab. */
public interface TextGroupMaker {
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();
}
