/*
 * Builds the phone panel content for the word editor, each getter returning a one-item list that
 * holds a single RibbonGroup on a PanelGroupDesk. Every getter passes a flat event list to
 * groupSet, which creates one unit per event through the activity's UiMakeUnitFactory and divides
 * a section at each null. Nothing is cached, so each getter call creates a new group and new
 * units. The tab contents match DocumentRibbonGroup; only the desk and the createUnit overload
 * differ.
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
 * The phone panels of the word editor: one group per tab, its units in sections.
 */
public class DocumentPanelGroup implements DocumentGroupMaker {

	private final Activity mActivity;
	/**
	 * Taken once per instance from the factory's getInstance for this activity.
	 */
	private final UiMakeUnitFactory mFactory;

	public DocumentPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}

	/** One group of the units; null separates the sections. */
	private ArrayList<RibbonGroupSetItem> groupSet(RibbonCommandEvent... events) {
		// A fresh group and desk on every call.
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		for (RibbonCommandEvent event : events) {
			// A null is a section break rather than a unit, so the units on each side of it land
			// in different sections.
			if (event == null)
				group.divideSection();
			else
				group.addUnit(mFactory.createUnit(event, true), RibbonUnitPriority.ICON_ONLY);
		}
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		// The list always holds exactly one item.
		groupSetList.add(new RibbonGroupSetItem(group));
		return groupSetList;
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		// 16 units in four sections: two font pickers, six font styles, four alignments, then
		// bullets, numbering and the two indent units.
		return groupSet(RibbonCommandEvent.FONT_FACE, RibbonCommandEvent.FONT_SIZE, null, RibbonCommandEvent.FONT_BOLD, RibbonCommandEvent.FONT_ITALIC, RibbonCommandEvent.FONT_UNDERLINE, RibbonCommandEvent.FONT_STRIKEOUT, RibbonCommandEvent.FONT_COLOR, RibbonCommandEvent.FONT_HIGHLIGHT, null, RibbonCommandEvent.PARAGRAPH_ALIGNMENT_LEFT, RibbonCommandEvent.PARAGRAPH_ALIGNMENT_CENTER, RibbonCommandEvent.PARAGRAPH_ALIGNMENT_RIGHT, RibbonCommandEvent.PARAGRAPH_ALIGNMENT_JUSTIFY, null, RibbonCommandEvent.PARAGRAPH_BULLETING, RibbonCommandEvent.PARAGRAPH_NUMBERING, RibbonCommandEvent.PARAGRAPH_INCREASE_INDENT, RibbonCommandEvent.PARAGRAPH_DECREASE_INDENT);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getInsertTabGroupSet() {
		// 12 units in sections of five, three and four.
		return groupSet(RibbonCommandEvent.INSERT_PICTURE, RibbonCommandEvent.INSERT_SHAPE, RibbonCommandEvent.INSERT_TEXTBOX, RibbonCommandEvent.INSERT_TABLE, RibbonCommandEvent.INSERT_CHART, null, RibbonCommandEvent.INSERT_HYPERLINK, RibbonCommandEvent.INSERT_BOOKMARK, RibbonCommandEvent.INSERT_SYMBOL, null, RibbonCommandEvent.INSERT_HEADER, RibbonCommandEvent.INSERT_FOOTER, RibbonCommandEvent.INSERT_FOOTNOTE, RibbonCommandEvent.INSERT_ENDNOTE);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getLayoutTabGroupSet() {
		// Four page-setup units, then NEW_PAGE and DIVIDE_PAGE, which getActValue names as editing
		// commands.
		return groupSet(RibbonCommandEvent.LAYOUT_MARGIN, RibbonCommandEvent.LAYOUT_PAGE_DIRECTION, RibbonCommandEvent.LAYOUT_SIZE, RibbonCommandEvent.LAYOUT_COLUMN, null, RibbonCommandEvent.NEW_PAGE, RibbonCommandEvent.DIVIDE_PAGE);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getReviewTabGroupSet() {
		// Five memo units, then spell check and accept change; SHOW_MEMO, PREVIOUS_MEMO, NEXT_MEMO
		// and SPELL_CHECK match no editing prefix in getActValue.
		return groupSet(RibbonCommandEvent.INSERT_MEMO, RibbonCommandEvent.SHOW_MEMO, RibbonCommandEvent.PREVIOUS_MEMO, RibbonCommandEvent.NEXT_MEMO, RibbonCommandEvent.DELETE_MEMO, null, RibbonCommandEvent.SPELL_CHECK, RibbonCommandEvent.REVIEW_TRACK_CHANGE_ACCEPT);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getViewTabGroupSet() {
		// PARAGRAPH_FORMATTING_MARK falls under the PARAGRAPH_ prefix, so in an editor getActValue
		// ties it to canParagraph.
		return groupSet(RibbonCommandEvent.VIEW_PRINT_LAYOUT, RibbonCommandEvent.VIEW_REFLOW_TEXT, null, RibbonCommandEvent.PARAGRAPH_FORMATTING_MARK, RibbonCommandEvent.TEXT_TO_SPEECH);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		// None of these names match an editing prefix in getActValue, so it lets all four run in
		// viewing mode.
		return groupSet(RibbonCommandEvent.DOCUMENT_MENU, null, RibbonCommandEvent.TEXT_FIND, RibbonCommandEvent.VIEW_REFLOW_TEXT, RibbonCommandEvent.TEXT_TO_SPEECH);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getModalTabGroupSet() {
		// One section of three units, none of them editing for getActValue.
		return groupSet(RibbonCommandEvent.HEADER_LIST, RibbonCommandEvent.FOOTER_LIST, RibbonCommandEvent.HEADER_FOOTER_CLOSE);
	}
}
