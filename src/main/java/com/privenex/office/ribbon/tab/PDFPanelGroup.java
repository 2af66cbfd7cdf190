/*
 * Builds the phone panel content for the PDF viewer's three tabs, each a one-item list holding one
 * RibbonGroup on a PanelGroupDesk. groupSet turns the event list into ICON_ONLY units through the
 * two-argument createUnit and starts a new section at each null. None of the ANNOTATION_,
 * SIGNATURE_, PDF_ or menu and find names match an editing prefix in getActValue, so it returns
 * true for all of them. New units are made on every call.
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
 * The phone panels of the PDF viewer: one group per tab, its units in sections.
 */
public class PDFPanelGroup implements PDFGroupMaker {

	private final Activity mActivity;
	/**
	 * Taken once per instance from the factory's getInstance for this activity.
	 */
	private final UiMakeUnitFactory mFactory;

	public PDFPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}

	/** One group of the units; null separates the sections. */
	private ArrayList<RibbonGroupSetItem> groupSet(RibbonCommandEvent... events) {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		for (RibbonCommandEvent event : events) {
			// A null divides sections and is not turned into a unit.
			if (event == null)
				group.divideSection();
			else
				group.addUnit(mFactory.createUnit(event, true), RibbonUnitPriority.ICON_ONLY);
		}
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		// The returned list always holds one item.
		groupSetList.add(new RibbonGroupSetItem(group));
		return groupSetList;
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		// The menu in its own section, then find, bookmark and full mode.
		return groupSet(RibbonCommandEvent.DOCUMENT_MENU, null, RibbonCommandEvent.TEXT_FIND, RibbonCommandEvent.PDF_BOOKMARK, RibbonCommandEvent.PDF_FULL_MODE);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getAnnotationTabGroupSet() {
		// 12 units in sections of four, five and three.
		return groupSet(RibbonCommandEvent.ANNOTATION_HIGHLIGHTER, RibbonCommandEvent.ANNOTATION_UNDER_LINE, RibbonCommandEvent.ANNOTATION_STRIKEOUT, RibbonCommandEvent.ANNOTATION_STICKY_NOTE, null, RibbonCommandEvent.ANNOTATION_FREE_DRAW, RibbonCommandEvent.ANNOTATION_LINE, RibbonCommandEvent.ANNOTATION_ARROW, RibbonCommandEvent.ANNOTATION_SQUARE, RibbonCommandEvent.ANNOTATION_OVAL, null, RibbonCommandEvent.ANNOTATION_ERASE, RibbonCommandEvent.ANNOTATION_CLEAR_ALL, RibbonCommandEvent.ANNOTATION_SHOW_HIDE);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getSignatureTabGroupSet() {
		// Three signature units, then color and thickness.
		return groupSet(RibbonCommandEvent.SIGNATURE_NEW, RibbonCommandEvent.SIGNATURE_LIST, RibbonCommandEvent.SIGNATURE_DELETE, null, RibbonCommandEvent.SIGNATURE_COLOR, RibbonCommandEvent.SIGNATURE_THICKNESS);
	}
}
