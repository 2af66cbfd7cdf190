/*
 * Builds the phone panel content for the sheet editor's seven tab sets, each a one-item list
 * holding a RibbonGroup on a PanelGroupDesk. Every getter passes a flat event list to groupSet,
 * which creates ICON_ONLY units through the two-argument createUnit and divides a section at each
 * null. The lists match SheetRibbonGroup; only the desk and the createUnit overload differ. New
 * units are built on every call.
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
 * The phone panels of the sheet editor: one group per tab, its units in sections.
 */
public class SheetPanelGroup implements SheetGroupMaker {

	private final Activity mActivity;
	/**
	 * Taken once per instance from the factory's getInstance for this activity.
	 */
	private final UiMakeUnitFactory mFactory;

	public SheetPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}

	/** One group of the units; null separates the sections. */
	private ArrayList<RibbonGroupSetItem> groupSet(RibbonCommandEvent... events) {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		for (RibbonCommandEvent event : events) {
			// A null starts a new section instead of adding a unit.
			if (event == null)
				group.divideSection();
			else
				group.addUnit(mFactory.createUnit(event, true), RibbonUnitPriority.ICON_ONLY);
		}
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		// The list always holds one item.
		groupSetList.add(new RibbonGroupSetItem(group));
		return groupSetList;
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		// 12 units in four sections, with no strikeout. The SHEET_ alignments are editing for
		// getActValue but skip canParagraph, and CELL_MERGE is answered with canMergeCells.
		return groupSet(RibbonCommandEvent.FONT_FACE, RibbonCommandEvent.FONT_SIZE, null, RibbonCommandEvent.FONT_BOLD, RibbonCommandEvent.FONT_ITALIC, RibbonCommandEvent.FONT_UNDERLINE, RibbonCommandEvent.FONT_COLOR, RibbonCommandEvent.FONT_HIGHLIGHT, null, RibbonCommandEvent.SHEET_PARAGRAPH_ALIGNMENT_LEFT, RibbonCommandEvent.SHEET_PARAGRAPH_ALIGNMENT_CENTER, RibbonCommandEvent.SHEET_PARAGRAPH_ALIGNMENT_RIGHT, null, RibbonCommandEvent.CELL_MERGE, RibbonCommandEvent.CELL_WRAP_TEXT);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		// The freeze panes unit also appears on its own as the whole view tab.
		return groupSet(RibbonCommandEvent.DOCUMENT_MENU, null, RibbonCommandEvent.TEXT_FIND, RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getInsertTabGroupSet() {
		return groupSet(RibbonCommandEvent.INSERT_PICTURE, RibbonCommandEvent.INSERT_SHAPE, RibbonCommandEvent.INSERT_TEXTBOX, RibbonCommandEvent.INSERT_CHART, null, RibbonCommandEvent.INSERT_HYPERLINK, RibbonCommandEvent.INSERT_SYMBOL);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getFormulaTabGroupSet() {
		// Five functions, then calculate now; the FORMULA_ prefix makes all six editing for
		// getActValue.
		return groupSet(RibbonCommandEvent.FORMULA_AUTO_SUM, RibbonCommandEvent.FORMULA_AVERAGE, RibbonCommandEvent.FORMULA_NUMBER_COUNT, RibbonCommandEvent.FORMULA_MAX_VALUE, RibbonCommandEvent.FORMULA_MIN_VALUE, null, RibbonCommandEvent.FORMULA_CALCULATE_NOW);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getDataTabGroupSet() {
		// A sort pair, then a filter pair, caught by the DATA_ and CELL_ prefixes.
		return groupSet(RibbonCommandEvent.DATA_SORT_ASCENT, RibbonCommandEvent.DATA_SORT_DESCENT, null, RibbonCommandEvent.CELL_FILTER, RibbonCommandEvent.CELL_FILTER_CLEAR);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getViewTabGroupSet() {
		return groupSet(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getReviewTabGroupSet() {
		// PROTECT_AND_UNPROTECT_SHEET matches no editing prefix in getActValue, unlike INSERT_MEMO
		// and DELETE_MEMO.
		return groupSet(RibbonCommandEvent.INSERT_MEMO, RibbonCommandEvent.SHOW_MEMO, RibbonCommandEvent.DELETE_MEMO, null, RibbonCommandEvent.PROTECT_AND_UNPROTECT_SHEET);
	}
}
