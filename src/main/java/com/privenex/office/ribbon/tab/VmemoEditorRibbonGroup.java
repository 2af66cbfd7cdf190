/*
 * Builds the Vmemo editor's home-tab ribbon group on a FrameGroupDesk, returned as the only item
 * of a new list on each call.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class VmemoEditorRibbonGroup implements VmemoEditorGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public VmemoEditorRibbonGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem(getHomeGroup()));
		return groupSetList;
	}
	
	private RibbonGroup getHomeGroup() {
		RibbonGroup homeGroup = new RibbonGroup( mActivity, "", new FrameGroupDesk(mActivity));
		// Document menu comes first, through the two-argument createUnit with false at NO_CHANGE,
		// then VMEMO_PLAY icon-only in the same section.
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.DOCUMENT_MENU, false), RibbonUnitPriority.NO_CHANGE);
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VMEMO_PLAY), RibbonUnitPriority.ICON_ONLY);
	
		homeGroup.divideSection();
		
		// Size, theme and find follow in three sections of one unit each, and only theme is
		// WITH_TEXT_LOW. No unit depends on activity state, so no cast is needed.
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TXT_SIZE), RibbonUnitPriority.ICON_ONLY);
		
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_THEME), RibbonUnitPriority.WITH_TEXT_LOW);
		
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.ICON_ONLY);
		
		return homeGroup;
	}
}
