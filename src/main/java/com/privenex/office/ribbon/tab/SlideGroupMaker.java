/*
 * Declares the slide editor's seven group-set getters, from home through transition, animation and
 * slide show to view and the viewing-mode home tab, each returning a list of RibbonGroupSetItem.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

/** The group sets of the slide editor's ribbon tabs. */
public interface SlideGroupMaker {
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getInsertTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getTransitionTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getAnimationTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getSlideShowTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getViewTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet();
}
