/*
 * Builds the single home-tab ribbon group for the text editor on a FrameGroupDesk: a document menu
 * followed by size, encoding, theme, search and speech units in five sections. getHomeTabGroupSet
 * returns it as the only item of a new list on each call.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.office.texteditor.UxTextEditorActivity;

import java.util.ArrayList;

public class TextRibbonGroup implements TextGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public TextRibbonGroup(Activity activity) {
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
		// The document menu uses the two-argument createUnit with false and stays at NO_CHANGE; it
		// shares the first section with TXT_SIZE.
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.DOCUMENT_MENU, false), RibbonUnitPriority.NO_CHANGE);
	
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TXT_SIZE), RibbonUnitPriority.ICON_ONLY);
		
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TXT_ENCODING), RibbonUnitPriority.ICON_ONLY);
		
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_THEME), RibbonUnitPriority.WITH_TEXT_LOW);
		
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.ICON_ONLY);
		
		// The cast requires a UxTextEditorActivity. TEXT_FIND is added either way and TEXT_REPLACE
		// only when editable, so this section has two units when editable and one when read-only,
		// unlike the single combined unit in TextPanelGroup.
		if (((UxTextEditorActivity)mActivity).getEditable()) {
			homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_REPLACE), RibbonUnitPriority.ICON_ONLY);
		}
		
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_MIDDLE);

		return homeGroup;
	}
}
