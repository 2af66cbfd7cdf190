/*
 * Builds the ribbon groups for the pen, image, video, shape, table, chart, multi-object and
 * grouped-object tabs, as the CommonGroupMaker implementation. Each public getter wraps one group
 * from a private builder in a new single-element list. Each builder creates an untitled
 * RibbonGroup on a new FrameGroupDesk and asks the shared UiMakeUnitFactory for one unit per
 * RibbonCommandEvent. It adds the units in display order and calls divideSection to split them
 * into sections. The units included depend on the runtime type of the activity given to the
 * constructor (word, sheet or slide editor) and, for shape and table, on whether the core reports
 * a 2003-type document. The class keeps no built groups, so every getter call constructs a fresh
 * RibbonGroup.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRuleSet;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.function.RibbonSingleFunctionManager;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;

import java.util.ArrayList;

public class CommonRibbonGroup implements CommonGroupMaker{
	
	/**
	 * Used as the context for every group and desk. Its runtime class is also tested with
	 * instanceof in each builder to choose editor-specific units.
	 */
	private Activity mActivity;
	/**
	 * Source of every ribbon unit added below. It is obtained once per instance through
	 * getInstance with the same activity.
	 */
	private UiMakeUnitFactory mFactory;
	
	/**
	 * Both fields are set only here. Because the activity type is checked at build time, one
	 * instance always produces the variant for the editor it was created with.
	 */
	public CommonRibbonGroup(Activity activity){
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	/**
	 * Returns a one-element list whose group holds only the wrap-text unit, built by
	 * getDummyGroup.
	 */
	@Override @Deprecated
	public ArrayList<RibbonGroupSetItem> getTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSet = new ArrayList<RibbonGroupSetItem>();
		groupSet.add(new RibbonGroupSetItem(getDummyGroup()));	
		return groupSet;
	}
	
	/**
	 * Like every getter here, it allocates a new ArrayList holding exactly one RibbonGroupSetItem,
	 * so the group is always at index 0.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getPenTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSet = new ArrayList<RibbonGroupSetItem>();
		
		groupSet.add(new RibbonGroupSetItem(getPenGroup()));	
		
		return groupSet;
	}
	
	/**
	 * Delegates to getImageGroup, whose content differs between Word and the other editors.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getImageTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSet = new ArrayList<RibbonGroupSetItem>();
		
		groupSet.add(new RibbonGroupSetItem(getImageGroup()));	
		
		return groupSet;
	}

	/**
	 * Delegates to getShapeGroup, whose content depends on both the editor type and the 2003
	 * document check.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getShapeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSet = new ArrayList<RibbonGroupSetItem>();
		
		groupSet.add(new RibbonGroupSetItem(getShapeGroup()));	
		
		return groupSet;
	}

	/**
	 * Delegates to getTableGroup; the slide editor gets extra arrange units there.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getTableTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSet = new ArrayList<RibbonGroupSetItem>();
		
		groupSet.add(new RibbonGroupSetItem(getTableGroup()));	
		
		return groupSet;
	}
	
	/**
	 * Delegates to getChartGroup; the edit-data unit differs in the sheet editor.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getChartTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSet = new ArrayList<RibbonGroupSetItem>();
		
		groupSet.add(new RibbonGroupSetItem(getChartGroup()));	

		return groupSet;
	}
	
	/**
	 * Delegates to getMultiObjectGroup, a single-section group of arrange units.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getMultiObjectGroupSet() {

		ArrayList<RibbonGroupSetItem> groupSet = new ArrayList<RibbonGroupSetItem>();
		groupSet.add(new RibbonGroupSetItem(getMultiObjectGroup()));
		
		return groupSet;
	}
	
	/**
	 * Delegates to getGroupObjectGroup, which offers ungroup instead of group.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getGroupObjectGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSet = new ArrayList<RibbonGroupSetItem>();
		groupSet.add(new RibbonGroupSetItem(getGroupObjectGroup()));
		
		return groupSet;
	}
	
	/**
	 * Delegates to getVideoGroup, the only object group with a play unit.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getVideoTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSet = new ArrayList<RibbonGroupSetItem>();
		groupSet.add(new RibbonGroupSetItem(getVideoGroup()));
		
		return groupSet;
	}
	
	/**
	 * Pen (Pen, Highlighter, Eraser, Lasso, etc) ribbon UI.
	 */
	private RibbonGroup getPenGroup() {
		// An empty string is passed as the group title, as in every builder here, and each group
		// gets its own new FrameGroupDesk.
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		// Held in a final local so the anonymous listener below can reach the same unit it is
		// attached to.
		final IRibbonUnit oPen = mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_PENCLE);
		// Only the pen unit gets a tab-change listener; the highlighter, ruler, eraser and lasso
		// units get none.
		oPen.setOnRibbonTabChangeListener(new RibbonUnit.OnRibbonTabChangeListener() {
			
			@Override
			public void onTabChanged() {
				// Ends pen mode only when the unit's command object is a
				// RibbonSingleFunctionManager; any other command type is left untouched on a tab
				// change.
				if(oPen.getRibbonCommand() instanceof RibbonSingleFunctionManager)
					((RibbonSingleFunctionManager)oPen.getRibbonCommand()).finishPenMode();
			}
		});
		
		
		// Pen, highlighter, ruler and eraser, and later lasso, are added as toggle units under the
		// same "ink" key. Clear-all, colour, thickness and show/hide are plain units.
		group.addToggleUnit(oPen, RibbonUnitPriority.ICON_ONLY, "ink");
		group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_HIGHLIGHTER), RibbonUnitPriority.ICON_ONLY, "ink");
		group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_RULER), RibbonUnitPriority.ICON_ONLY, "ink");
		group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_ERASER), RibbonUnitPriority.ICON_ONLY, "ink");
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_CLEAR_ALL), RibbonUnitPriority.WITH_TEXT_LOW);
		// Sections come out as: ink tools and clear-all, then colour and thickness, then
		// show/hide, then lasso alone.
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_COLOR), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_THICKNESS), RibbonUnitPriority.ICON_ONLY);
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_SHOW_HIDE), RibbonUnitPriority.WITH_TEXT_MIDDLE);
		group.divideSection();
		// Lasso shares the "ink" key with the first four toggles even though a section divider
		// separates it from them.
		group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_LASSO), RibbonUnitPriority.ICON_ONLY, "ink");
		
		return group;
	}

	private RibbonGroup getImageGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		// Wrap text is added only in the Word editor, so there the group starts with wrap text;
		// elsewhere it starts with bring forward.
		if(mActivity instanceof UxWordEditorActivity)
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LIST), RibbonUnitPriority.ICON_ONLY);
		// Multi-selection priority varies per group: WITH_TEXT_HIGH here, in video and in chart;
		// WITH_TEXT_MIDDLE in shape; WITH_TEXT_LOW in the multi-object and grouped-object groups.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		// Next section: brightness/contrast, replace and reset picture, all shown with
		// low-priority text.
		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.BRIGHTNESS_AND_CONSTRAST), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.REPLACE_PICTURE), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.RESET_PICUTRE), RibbonUnitPriority.WITH_TEXT_LOW);

		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PICTURE_STYLES), RibbonUnitPriority.WITH_TEXT_MIDDLE);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PICTURE_BORDER), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PICTURE_EFFECTS), RibbonUnitPriority.ICON_ONLY);

		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CROP), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SIZE), RibbonUnitPriority.ICON_ONLY);
		// The shrink rule set is built from the group after its last unit is added. Only the
		// image, shape and dummy groups call setResizeRuleSet.
		group.setResizeRuleSet(RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink(group));
		
		return group;
	}
	
	/**
	 * Same arrange units as the image group, without wrap text and rotate. It is followed by video
	 * border/effects, size and play, each in its own section.
	 */
	private RibbonGroup getVideoGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		group.divideSection();

		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIDEO_BORDER), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIDEO_EFFECTS), RibbonUnitPriority.ICON_ONLY);
		
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SIZE), RibbonUnitPriority.ICON_ONLY);
		
		group.divideSection();
		// Play sits alone in the last section, with no divider after it.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIDEO_PLAY), RibbonUnitPriority.ICON_ONLY);
		
		return group;
	}

	/**
	 * [Document Common] Arrange, BG, Insert Text Box and Align, Position ribbon UI.
	 */
	private RibbonGroup getShapeGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		
		// Word-only wrap text, matching the image, chart, multi-object and grouped-object groups.
		if(mActivity instanceof UxWordEditorActivity)
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.ICON_ONLY);		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LIST), RibbonUnitPriority.ICON_ONLY);
		// Multi-selection here uses WITH_TEXT_MIDDLE rather than the WITH_TEXT_HIGH used by the
		// image group.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_MIDDLE);
		
		group.divideSection();
		
		// The 2003 check is made through the core singleton each time this group is built. For a
		// 2003-type document the section starts at fill, with no shape style unit.
		if(false == CoCoreFunctionInterface.getInstance().isDocType2003())
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_STYLE), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_FILL), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_BORDER), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_EFFECT), RibbonUnitPriority.ICON_ONLY);
		
		group.divideSection();
		
		// Insertion section: insert shape, replace shape with middle-priority text, and a
		// horizontal text box.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_SHAPE), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_REPLACE), RibbonUnitPriority.WITH_TEXT_MIDDLE);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_INSERT_HORI_TEXTBOX), RibbonUnitPriority.ICON_ONLY);

		group.divideSection();
		
		// Text section: font colour and text align are always present; text direction is added
		// between them except in the sheet editor.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_COLOR), RibbonUnitPriority.ICON_ONLY);
		// The negated instanceof means every editor other than the sheet editor, including Word
		// and slide, gets the text-direction unit.
		if(false == (mActivity instanceof UxSheetEditorActivity))
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_TEXT_DIRECTION), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_TEXT_ALIGN), RibbonUnitPriority.ICON_ONLY);

		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SIZE), RibbonUnitPriority.ICON_ONLY);
		
		// Applied last, as in the image group, once every conditional unit has been decided.
		group.setResizeRuleSet(RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink(group));
		
		return group;
	}
	
	/**
	 * [Document Common] Insert, Delete Table, Column,Row, Style, Effect ribbon UI.
	 */
	private RibbonGroup getTableGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		
		// Both style units are skipped for 2003-type documents, so the first section then holds
		// only shade.
		if(false == CoCoreFunctionInterface.getInstance().isDocType2003()) {			
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_STYLE_OPTION), RibbonUnitPriority.WITH_TEXT_LOW);
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_STYLE), RibbonUnitPriority.WITH_TEXT_LOW);
		}
		
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_SHADE), RibbonUnitPriority.ICON_ONLY);
		
		group.divideSection();
		// Border section: border options with low-priority text, then the border unit.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_BORDER_OPTION), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_BORDER), RibbonUnitPriority.ICON_ONLY);
		
		group.divideSection();
		// Delete and insert share one section, then merge and split share the next.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_DELETE), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_INSERT), RibbonUnitPriority.ICON_ONLY);
		
		group.divideSection();
	
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_CELL_MERGE), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_CELL_SPLIT), RibbonUnitPriority.ICON_ONLY);
		
		group.divideSection();
		
		// Only in the slide editor are bring forward, send backward and align added, with their
		// own divider. Other editors go straight from merge/split to text align.
		if(mActivity instanceof UxSlideEditorActivity) {
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD_LIST), RibbonUnitPriority.ICON_ONLY);
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD_LIST), RibbonUnitPriority.ICON_ONLY);
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.ICON_ONLY);
			group.divideSection();
		}
		

		// Word uses its table-specific align unit; every other activity type falls to the generic
		// object text align.
		if(mActivity instanceof UxWordEditorActivity) {
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_TEXT_ALIGN_WORD), RibbonUnitPriority.ICON_ONLY);
		}
		else {
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_TEXT_ALIGN), RibbonUnitPriority.ICON_ONLY);
		}


		group.divideSection();
		
		// Distribute height and width form one section, followed by a section holding only object
		// select.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_DISTRIBUTE_HEIGHT), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_DISTRIBUTE_WIDTH), RibbonUnitPriority.ICON_ONLY);
		
		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SELECT), RibbonUnitPriority.ICON_ONLY);
		
		// The table group is the only builder that calls divideSection after its final unit.
		group.divideSection();
		
		return group;
	}
	
	/**
	 * [Document Common] Switch Row/Column, Edit Data, Type, Style, Size ribbon UI.
	 */
	private RibbonGroup getChartGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		
		// Word-only wrap text precedes the arrange units; chart offers no group or rotate unit.
		if(mActivity instanceof UxWordEditorActivity)
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.ICON_ONLY);
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.ICON_ONLY);		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
		 	
		group.divideSection();
		
		// Add chart element and chart style each occupy their own section.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_ELEMENT_ADD), RibbonUnitPriority.WITH_TEXT_LOW);
	
		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_STYLE), RibbonUnitPriority.WITH_TEXT_LOW);

		group.divideSection();
		
		// Switch row/column and edit data share one section with middle-priority text.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_CONVERT_ROWCOL), RibbonUnitPriority.WITH_TEXT_MIDDLE);
		// In the sheet editor a sheet-specific edit-data unit is used; every other editor gets
		// CHART_EDIT_DATA.
		if(mActivity instanceof UxSheetEditorActivity)
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_SHEET_EDIT_DATA), RibbonUnitPriority.WITH_TEXT_MIDDLE);
		else
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_EDIT_DATA), RibbonUnitPriority.WITH_TEXT_MIDDLE);

		group.divideSection();
		
		// Change type, border options and size each end up alone in the last three sections.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_CHANGE_TYPE), RibbonUnitPriority.ICON_ONLY);

		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_BORDER_OPTION), RibbonUnitPriority.WITH_TEXT_HIGH);

		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SIZE), RibbonUnitPriority.ICON_ONLY);
		
		
		return group;
	}
	
	/**
	 * A single-section group with no divideSection and no resize rule set. It mirrors the image
	 * group's first section but gives multi-selection low-priority text.
	 */
	private RibbonGroup getMultiObjectGroup() {
		
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		
		if(mActivity instanceof UxWordEditorActivity)
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.ICON_ONLY);
			
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_LOW);
		
		return group;
	}

	/**
	 * Same layout as the multi-object group except that OBJECT_UNGROUP, with low-priority text,
	 * takes the place of OBJECT_GROUP.
	 */
	private RibbonGroup getGroupObjectGroup() {
		
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		
		if(mActivity instanceof UxWordEditorActivity)
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.ICON_ONLY);
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_UNGROUP), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LIST), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_LOW);
		
		return group;
	}
	/**
	 * Dummy Tab content
	 */
	@Deprecated
	private RibbonGroup getDummyGroup(){
		// Holds just the wrap-text unit regardless of editor type, and still gets the shrink rule
		// set.
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.ICON_ONLY);
		group.setResizeRuleSet(RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink(group));
		
		return group;
	}
}
