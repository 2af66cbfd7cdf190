/*
 * Declares the seven group-set getters a word editor ribbon builder supplies: five tabs plus a
 * viewing-mode home tab and a modal tab. DocumentPanelGroup and DocumentRibbonGroup implement it
 * with the same event lists.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

/** The group sets of the word editor's ribbon tabs. */
public interface DocumentGroupMaker {
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getInsertTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getLayoutTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getReviewTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getViewTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getModalTabGroupSet();
}
