/*
 * Declares twelve group-set getters for the HWP editor: the same seven tab sets as the word
 * editor, plus five sets named for image, shape, table, multi-object and group-object selections.
 * HwpRibbonGroup implements it with one RibbonGroup per set.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

/** The group sets of the HWP editor's ribbon tabs and selection kinds. */
public interface HwpGroupMaker {
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getInsertTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getLayoutTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getReviewTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getModalTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getViewTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getImageTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getShapeTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getTableTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getMultiObjectGroupSet();
	public ArrayList<RibbonGroupSetItem> getGroupObjectGroupSet();
}
