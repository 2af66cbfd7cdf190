/*
 * Contract for supplying the home-tab group set of the Vmemo editor.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

public interface VmemoEditorGroupMaker {
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();
}
