/*
 * Contract for supplying the home-tab group set of the Vmemo player.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

public interface VmemoPlayerGroupMaker {
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();
}
