/*
 * Declares the contract for building ribbon group sets. Each getter returns a list of
 * RibbonGroupSetItem for one kind of tab or selection: pen, image, shape, table, chart, video,
 * multiple objects or grouped objects.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

public interface CommonGroupMaker {
	public ArrayList<RibbonGroupSetItem> getPenTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getImageTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getShapeTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getTableTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getChartTabGroupSet();	
	public ArrayList<RibbonGroupSetItem> getMultiObjectGroupSet();	
	public ArrayList<RibbonGroupSetItem> getGroupObjectGroupSet();
	public ArrayList<RibbonGroupSetItem> getVideoTabGroupSet();
	
	/**
	 * Kept alongside the specific getters but marked deprecated, so the compiler warns at any call
	 * site.
	 */
	@Deprecated
	public ArrayList<RibbonGroupSetItem> getTabGroupSet();
}
