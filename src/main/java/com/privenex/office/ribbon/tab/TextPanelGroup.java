/*
 * Builds the single home-tab group for a text editor shown as a panel. getHomeTabGroupSet wraps
 * one RibbonGroup laid out by a PanelGroupDesk, with every unit at WITH_TEXT_HIGH. Which search
 * unit appears depends on whether the text editor activity reports itself editable.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.office.texteditor.UxTextEditorActivity;

import java.util.ArrayList;

public class TextPanelGroup implements TextGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public TextPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem(getHomeGroup()));
		return groupSetList;
	}
	
	private RibbonGroup getHomeGroup() {
		// Uses a PanelGroupDesk here, where TextRibbonGroup uses a FrameGroupDesk for the same
		// tab.
		PanelGroupDesk description = new PanelGroupDesk(mActivity);
		RibbonGroup homeGroup = new RibbonGroup( mActivity, "", description );
		
	
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_SIZE_PANEL), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PANEL_TXT_ENCODING), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_THEME), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		homeGroup.divideSection();
		
		// Precondition: the activity must be a UxTextEditorActivity or the cast throws
		// ClassCastException. Editable gets one combined TEXT_FIND_AND_REPLACE unit and read-only
		// gets TEXT_FIND, so this section holds exactly one unit either way.
		if (((UxTextEditorActivity)mActivity).getEditable()) {
			homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND_AND_REPLACE), RibbonUnitPriority.WITH_TEXT_HIGH);
		} else {
			homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.WITH_TEXT_HIGH);
		}
	
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_HIGH);
						
		return homeGroup;
	}
}
