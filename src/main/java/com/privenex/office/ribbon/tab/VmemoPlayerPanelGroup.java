/*
 * Builds the voice memo player's single phone panel set: getHomeTabGroupSet passes the menu, a
 * section break and play to groupSet, which makes a PanelGroupDesk group of ICON_ONLY units from
 * the two-argument createUnit. A new group and new units are built on every call. The tablet
 * counterpart differs only in the desk and the createUnit overload.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

/**
 * The phone panels of the voice memo player: one group per tab, its units in sections.
 */
public class VmemoPlayerPanelGroup implements VmemoPlayerGroupMaker {

	private final Activity mActivity;
	/**
	 * Fetched once per instance for this activity.
	 */
	private final UiMakeUnitFactory mFactory;

	public VmemoPlayerPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}

	/** One group of the units; null separates the sections. */
	private ArrayList<RibbonGroupSetItem> groupSet(RibbonCommandEvent... events) {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		for (RibbonCommandEvent event : events) {
			// A null divides sections rather than adding a unit.
			if (event == null)
				group.divideSection();
			else
				group.addUnit(mFactory.createUnit(event, true), RibbonUnitPriority.ICON_ONLY);
		}
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem(group));
		return groupSetList;
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		// Two sections of one unit each; neither name matches an editing prefix in getActValue.
		return groupSet(RibbonCommandEvent.DOCUMENT_MENU, null, RibbonCommandEvent.VMEMO_PLAY);
	}
}
