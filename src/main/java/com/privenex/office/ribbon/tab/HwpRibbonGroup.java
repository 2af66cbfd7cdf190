/*
 * Builds the tablet ribbon content for the HWP editor, each getter returning a one-item list with
 * one RibbonGroup on a FrameGroupDesk. groupSet turns the event list, in order, into ICON_ONLY
 * units from the activity's UiMakeUnitFactory and divides a section at each null. Its tab lists
 * are shorter than DocumentRibbonGroup's. It adds five object sets; the TABLE_CELL_MERGE and
 * OBJECT_UNGROUP units in them are among the events getActValue checks against the core status.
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

/**
 * The tablet ribbon groups of the Hwp editor: one group per tab, its units in sections.
 */
public class HwpRibbonGroup implements HwpGroupMaker {

	private final Activity mActivity;
	/**
	 * Fetched once per instance from the factory's getInstance for this activity.
	 */
	private final UiMakeUnitFactory mFactory;

	public HwpRibbonGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}

	/** One group of the units; null separates the sections. */
	private ArrayList<RibbonGroupSetItem> groupSet(RibbonCommandEvent... events) {
		// A new group and desk per call, so no units are shared between calls.
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		for (RibbonCommandEvent event : events) {
			// A null marks a section break; every other entry becomes a unit.
			if (event == null)
				group.divideSection();
			else
				group.addUnit(mFactory.createUnit(event), RibbonUnitPriority.ICON_ONLY);
		}
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		// Exactly one item per list.
		groupSetList.add(new RibbonGroupSetItem(group));
		return groupSetList;
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		// 12 units in three sections, with no bullet, numbering or indent units.
		return groupSet(RibbonCommandEvent.FONT_FACE, RibbonCommandEvent.FONT_SIZE, null, RibbonCommandEvent.FONT_BOLD, RibbonCommandEvent.FONT_ITALIC, RibbonCommandEvent.FONT_UNDERLINE, RibbonCommandEvent.FONT_STRIKEOUT, RibbonCommandEvent.FONT_COLOR, RibbonCommandEvent.FONT_HIGHLIGHT, null, RibbonCommandEvent.PARAGRAPH_ALIGNMENT_LEFT, RibbonCommandEvent.PARAGRAPH_ALIGNMENT_CENTER, RibbonCommandEvent.PARAGRAPH_ALIGNMENT_RIGHT, RibbonCommandEvent.PARAGRAPH_ALIGNMENT_JUSTIFY);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getInsertTabGroupSet() {
		// Four insert units, then hyperlink and symbol.
		return groupSet(RibbonCommandEvent.INSERT_PICTURE, RibbonCommandEvent.INSERT_SHAPE, RibbonCommandEvent.INSERT_TEXTBOX, RibbonCommandEvent.INSERT_TABLE, null, RibbonCommandEvent.INSERT_HYPERLINK, RibbonCommandEvent.INSERT_SYMBOL);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getLayoutTabGroupSet() {
		// One section of four page-setup units.
		return groupSet(RibbonCommandEvent.LAYOUT_MARGIN, RibbonCommandEvent.LAYOUT_PAGE_DIRECTION, RibbonCommandEvent.LAYOUT_SIZE, RibbonCommandEvent.LAYOUT_COLUMN);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getReviewTabGroupSet() {
		// INSERT_MEMO and DELETE_MEMO are editing for getActValue; SHOW_MEMO is not.
		return groupSet(RibbonCommandEvent.INSERT_MEMO, RibbonCommandEvent.SHOW_MEMO, RibbonCommandEvent.DELETE_MEMO);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getModalTabGroupSet() {
		return groupSet(RibbonCommandEvent.HEADER_LIST, RibbonCommandEvent.FOOTER_LIST, RibbonCommandEvent.HEADER_FOOTER_CLOSE);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getViewTabGroupSet() {
		// Two sections of one unit each.
		return groupSet(RibbonCommandEvent.VIEW_PRINT_LAYOUT, null, RibbonCommandEvent.PARAGRAPH_FORMATTING_MARK);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		// Menu, then find and speech; none of these names is editing for getActValue.
		return groupSet(RibbonCommandEvent.DOCUMENT_MENU, null, RibbonCommandEvent.TEXT_FIND, RibbonCommandEvent.TEXT_TO_SPEECH);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getImageTabGroupSet() {
		// Seven units in sections of 3, 2 and 2; CROP and REPLACE_PICTURE match no editing prefix
		// in getActValue, while the PICTURE_ and OBJECT_ units do.
		return groupSet(RibbonCommandEvent.PICTURE_STYLES, RibbonCommandEvent.PICTURE_BORDER, RibbonCommandEvent.PICTURE_EFFECTS, null, RibbonCommandEvent.CROP, RibbonCommandEvent.REPLACE_PICTURE, null, RibbonCommandEvent.OBJECT_ROTATE_LIST, RibbonCommandEvent.OBJECT_WRAP_TEXT);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getShapeTabGroupSet() {
		// Four SHAPE_ units, then rotate and wrap; getActValue counts all six as editing.
		return groupSet(RibbonCommandEvent.SHAPE_STYLE, RibbonCommandEvent.SHAPE_FILL, RibbonCommandEvent.SHAPE_BORDER, RibbonCommandEvent.SHAPE_EFFECT, null, RibbonCommandEvent.OBJECT_ROTATE_LIST, RibbonCommandEvent.OBJECT_WRAP_TEXT);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getTableTabGroupSet() {
		// TABLE_CELL_MERGE is one of the two merge events that getActValue answers with
		// canMergeCells.
		return groupSet(RibbonCommandEvent.TABLE_STYLE, RibbonCommandEvent.TABLE_BORDER, RibbonCommandEvent.TABLE_SHADE, null, RibbonCommandEvent.TABLE_INSERT, RibbonCommandEvent.TABLE_DELETE, RibbonCommandEvent.TABLE_CELL_MERGE, RibbonCommandEvent.TABLE_CELL_SPLIT);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getMultiObjectGroupSet() {
		// One section: group and align.
		return groupSet(RibbonCommandEvent.OBJECT_GROUP, RibbonCommandEvent.OBJECT_ALIGN);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getGroupObjectGroupSet() {
		// OBJECT_UNGROUP is answered with canObjectUngroup in getActValue.
		return groupSet(RibbonCommandEvent.OBJECT_UNGROUP, RibbonCommandEvent.OBJECT_ALIGN);
	}
}
