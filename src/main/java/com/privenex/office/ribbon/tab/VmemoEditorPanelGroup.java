/*
 * Builds the Vmemo editor's home-tab group as a panel on a PanelGroupDesk, returned as the only
 * item of a new list on each call.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class VmemoEditorPanelGroup implements VmemoEditorGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;

	public VmemoEditorPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem(getHomeGroup()));
		return groupSetList;
	}
	
	private RibbonGroup getHomeGroup() {
		PanelGroupDesk description = new PanelGroupDesk(mActivity);
		// Unlike TextPanelGroup, it reads no editable state and never casts the activity, so any
		// Activity works.
		RibbonGroup homeGroup = new RibbonGroup( mActivity, "", description );
		
	
		// Font size and theme share the first section at WITH_TEXT_HIGH, and find alone follows
		// the break; there is no encoding or speech unit.
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_SIZE_PANEL), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_THEME), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.WITH_TEXT_HIGH);
						
		return homeGroup;
	}
}
