/*
 * Builds untitled ribbon groups of object-editing units for the pen, image, shape, table, chart,
 * video, multi-object and grouped-object tabs, and hands each back in a list holding exactly one
 * RibbonGroupSetItem. Each public getter calls one private builder. The builder creates a new
 * RibbonGroup on its own PanelGroupDesk, appends units made by the shared UiMakeUnitFactory from
 * RibbonCommandEvent constants, and calls divideSection between runs of units. Which units appear
 * depends on the activity's runtime type (Word, Sheet or Slide editor) and, for shape and table,
 * on whether the core reports a 2003-type document. Nothing is cached, so every getter call builds
 * new groups and new units.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;
import android.widget.TextView;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRuleSet;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.support.panelui.ContainerRibbonUnit;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;

import java.util.ArrayList;

/**
 * Every interface getter follows one pattern: a fresh ArrayList with a single item wrapping a
 * newly built group. A caller that iterates the list therefore always sees exactly one group per
 * tab.
 */
public class CommonPanelGroup implements CommonGroupMaker {
	/**
	 * Every unit added below, including the ones packed inside containers, is created through this
	 * factory's createUnit with a RibbonCommandEvent constant.
	 */
	private UiMakeUnitFactory mFactory;
	/**
	 * Serves as the context for each RibbonGroup and PanelGroupDesk and is also tested with
	 * instanceof to choose editor-specific units. An activity that is none of the three editor
	 * types takes the non-Word, non-Sheet and non-Slide branch of every check.
	 */
	private Activity mActivity;
	
	/**
	 * The factory is looked up once, from the same activity, and every builder reuses this
	 * reference rather than calling getInstance again.
	 */
	public CommonPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(mActivity);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getPenTabGroupSet() {
		// getPenGroup adds no units, so this list holds one item that wraps an empty group.
		ArrayList<RibbonGroupSetItem> items = new ArrayList<RibbonGroupSetItem>();
		items.add(new RibbonGroupSetItem(getPenGroup()));
		return items;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getImageTabGroupSet() {
		ArrayList<RibbonGroupSetItem> items = new ArrayList<RibbonGroupSetItem>();
		items.add(new RibbonGroupSetItem(getImageGroup()));
		return items;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getShapeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> items = new ArrayList<RibbonGroupSetItem>();
		items.add(new RibbonGroupSetItem(getShapeGroup()));
		return items;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getTableTabGroupSet() {
		ArrayList<RibbonGroupSetItem> items = new ArrayList<RibbonGroupSetItem>();
		items.add(new RibbonGroupSetItem(getTableGroup()));
		return items;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getChartTabGroupSet() {
		ArrayList<RibbonGroupSetItem> items = new ArrayList<RibbonGroupSetItem>();
		items.add(new RibbonGroupSetItem(getChartGroup()));
		return items;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getMultiObjectGroupSet() {
		ArrayList<RibbonGroupSetItem> items = new ArrayList<RibbonGroupSetItem>();
		items.add(new RibbonGroupSetItem(getMultiObjectGroup()));
		return items;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getGroupObjectGroupSet() {
		ArrayList<RibbonGroupSetItem> items = new ArrayList<RibbonGroupSetItem>();
		items.add(new RibbonGroupSetItem(getGroupObjectGroup()));
		return items;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getVideoTabGroupSet() {
		ArrayList<RibbonGroupSetItem> items = new ArrayList<RibbonGroupSetItem>();
		items.add(new RibbonGroupSetItem(getVideoGroup()));
		return items;
	}
	
	/**
	 * Kept for the interface. It wraps the group from getDummyGroup, the only builder that also
	 * sets a resize rule set on its group.
	 */
	@Override @Deprecated
	public ArrayList<RibbonGroupSetItem> getTabGroupSet() {
		ArrayList<RibbonGroupSetItem> items = new ArrayList<RibbonGroupSetItem>();
		items.add(new RibbonGroupSetItem(getDummyGroup()));
		return items;
	}

	private RibbonGroup getPenGroup() {
		// This is the same construction every builder starts with: an empty title string and a new
		// PanelGroupDesk for each group. Here nothing is added afterwards.
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		return group;
	}
	
	private RibbonGroup getImageGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		// The wrap-text unit is added only for a Word editor. A Word editor therefore gets six
		// units before the first divideSection, and any other activity gets five.
		if( mActivity instanceof UxWordEditorActivity )			// 워드 일 때만
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		// The four stacking-order commands share one ContainerRibbonUnit. The inner units are
		// passed ICON_ONLY while the container itself is added with HIDDEN, and every container in
		// this class uses that same pairing.
		group.addUnit(new ContainerRibbonUnit.Builder()										// 앞, 뒤로
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_VERY_FRONT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_VERY_LAST), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(new ContainerRibbonUnit.Builder()										// 좌, 우 회전 좌우, 상하
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_RIGHT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LEFT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_TB_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_BI_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_OTHER), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
		// This call closes the arrangement run. With the two later divideSection calls the image
		// group has four runs in all, and the last one (CROP, OBJECT_SIZE) ends at return rather
		// than at another divide.
		group.divideSection();

		// These two picture-adjustment units make up the second run on their own, so they are the
		// only units between two divideSection calls.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.BRIGHTNESS_AND_CONSTRAST), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.RESET_PICUTRE), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PICTURE_STYLES), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PICTURE_BORDER), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PICTURE_EFFECTS), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CROP), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SIZE), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		return group;
	}
	
	/**
	 * The video group has no wrap-text or rotation units and no activity checks. It passes
	 * WITH_TEXT_LOW where the image, shape, multi-object and grouped-object builders pass
	 * WITH_TEXT_HIGH, a setting it shares with the table and chart groups.
	 */
	private RibbonGroup getVideoGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		
		group.addUnit(new ContainerRibbonUnit.Builder()										// 앞, 뒤로
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_VERY_FRONT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_VERY_LAST), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_LOW);
		// The video group splits into three runs: arrangement, then VIDEO_BORDER with
		// VIDEO_EFFECTS, then OBJECT_SIZE alone after the final divide.
		group.divideSection();

		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIDEO_BORDER), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIDEO_EFFECTS), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SIZE), RibbonUnitPriority.WITH_TEXT_LOW);
		
		return group;
	}

	/**
	 * The shape group's first run matches the image group's: optional Word-only wrap text,
	 * stacking-order container, align, group, rotation container and multi-selection. The
	 * shape-specific units come after it.
	 */
	private RibbonGroup getShapeGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		if( mActivity instanceof UxWordEditorActivity )			// 워드 일 때만
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.WITH_TEXT_HIGH);

		group.addUnit(new ContainerRibbonUnit.Builder()										// 앞, 뒤로
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_VERY_FRONT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_VERY_LAST), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(new ContainerRibbonUnit.Builder()										// 좌, 우 회전 좌우, 상하
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_RIGHT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LEFT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_TB_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_BI_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_OTHER), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.divideSection();

        // 2003 문서에서는 도형 스타일을 제공하지 않음
        if (!CoCoreFunctionInterface.getInstance().isDocType2003()) {
            // For a 2003-type document SHAPE_STYLE is skipped, so this run holds three units
            // (fill, border, effect) instead of four.
            group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_STYLE), RibbonUnitPriority.WITH_TEXT_HIGH);
        }
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_FILL), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_BORDER), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_EFFECT), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.divideSection();
		// The insert-shape unit is relabelled before it is added. Its view must hold a view with
		// id text that is a TextView. If the id is missing, findViewById returns null and setText
		// throws NullPointerException; if the view is of another type, the cast throws
		// ClassCastException.
		IRibbonUnit addShape = mFactory.createUnit(RibbonCommandEvent.INSERT_SHAPE);
		((TextView)addShape.getView().findViewById(R.id.text)).setText(R.string.string_panel_style_shape);
		group.addUnit(addShape, RibbonUnitPriority.WITH_TEXT_HIGH);
		// Insert-shape and SHAPE_REPLACE form a two-unit run between the styling run and the text
		// run.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_REPLACE), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.divideSection();

		group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_COLOR), RibbonUnitPriority.WITH_TEXT_HIGH);
		// Every activity except a sheet editor gets OBJECT_TEXT_DIRECTION. In a sheet editor this
		// run is FONT_COLOR followed directly by OBJECT_TEXT_ALIGN.
		if( mActivity instanceof UxSheetEditorActivity == false )
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_TEXT_DIRECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_TEXT_ALIGN), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.divideSection();
		
		// OBJECT_SIZE comes after the last divide and stands alone. That gives the shape group
		// five runs in every editor; only the unit counts inside them vary.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SIZE), RibbonUnitPriority.WITH_TEXT_HIGH);
		return group;
	}
	
	/**
	 * Table units are all passed WITH_TEXT_LOW. The runs built here vary by editor and document
	 * type, and the two paired commands (merge and split, distribute height and width) are each
	 * packed into a HIDDEN container.
	 */
	private RibbonGroup getTableGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
        // 2003 문서에서는 표 스타일을 제공하지 않음
        if (!CoCoreFunctionInterface.getInstance().isDocType2003()) {
			// Both style units are skipped for a 2003-type document, which leaves TABLE_SHADE as
			// the only unit of the first run.
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_STYLE_OPTION), RibbonUnitPriority.WITH_TEXT_LOW);
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_STYLE), RibbonUnitPriority.WITH_TEXT_LOW);
        }
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_SHADE), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_BORDER_OPTION), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_BORDER), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_DELETE), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_INSERT), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		
		// Merge and split share one container. The divideSection right after it gives that
		// container a run of its own.
		group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_CELL_MERGE), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_CELL_SPLIT), RibbonUnitPriority.ICON_ONLY).build(),
				RibbonUnitPriority.HIDDEN);
		group.divideSection();

        // Only a slide editor gets this extra run of stacking order plus OBJECT_ALIGN. It is
        // placed between the merge/split run and the text-align run.
        if( mActivity instanceof UxSlideEditorActivity ) {
			group.addUnit(new ContainerRibbonUnit.Builder()        // 앞, 뒤로
					.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_VERY_FRONT), RibbonUnitPriority.ICON_ONLY)
					.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD), RibbonUnitPriority.ICON_ONLY)
					.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD), RibbonUnitPriority.ICON_ONLY)
					.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_VERY_LAST), RibbonUnitPriority.ICON_ONLY)
					.build(), RibbonUnitPriority.HIDDEN);
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_LOW);
			group.divideSection();
		}
        // A Word editor gets TABLE_TEXT_ALIGN_WORD, and every other activity, sheet and slide
        // editors included, gets the generic OBJECT_TEXT_ALIGN. Either way the unit sits in its
        // own run.
        if( mActivity instanceof UxWordEditorActivity )
        	group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_TEXT_ALIGN_WORD), RibbonUnitPriority.WITH_TEXT_LOW);
        else
        	group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_TEXT_ALIGN), RibbonUnitPriority.WITH_TEXT_LOW);
        group.divideSection();

        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_DISTRIBUTE_HEIGHT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_DISTRIBUTE_WIDTH), RibbonUnitPriority.ICON_ONLY).build(),
				RibbonUnitPriority.HIDDEN);
		group.divideSection();
        // OBJECT_SELECT follows the last divide and forms the final run. Traced through the code,
        // a non-slide activity ends with seven runs and a slide editor with eight, because of its
        // extra arrangement run.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SELECT), RibbonUnitPriority.WITH_TEXT_LOW);
		
		return group;
	}
	
	/**
	 * The chart group passes WITH_TEXT_LOW everywhere. Its Word-only wrap-text unit is therefore
	 * LOW here, unlike the HIGH used for the same command in the image, shape, multi-object and
	 * grouped-object groups.
	 */
	private RibbonGroup getChartGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		if( mActivity instanceof UxWordEditorActivity )			// 워드 일 때만
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.WITH_TEXT_LOW);

		group.addUnit(new ContainerRibbonUnit.Builder()										// 앞, 뒤로
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_VERY_FRONT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_VERY_LAST), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();

		// CHART_ELEMENT_ADD and CHART_STYLE each get a single-unit run, because a divideSection
		// follows each of them.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_ELEMENT_ADD), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_STYLE), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();

		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_CONVERT_ROWCOL), RibbonUnitPriority.WITH_TEXT_LOW);
		// A sheet editor gets CHART_SHEET_EDIT_DATA and any other activity gets CHART_EDIT_DATA.
		// Either one shares its run with CHART_CONVERT_ROWCOL, so this is the only chart run with
		// two units apart from the first.
		if( mActivity instanceof UxSheetEditorActivity )
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_SHEET_EDIT_DATA), RibbonUnitPriority.WITH_TEXT_LOW);
		else
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_EDIT_DATA), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_CHANGE_TYPE), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		
		// Change type and border option each stand alone, and OBJECT_SIZE closes the group after
		// the final divide. That makes seven runs in total.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.CHART_BORDER_OPTION), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SIZE), RibbonUnitPriority.WITH_TEXT_LOW);
		
		return group;
	}
	
	/**
	 * The multi-object group repeats the image group's first run (optional wrap text, stacking
	 * order, align, group, rotation and multi-selection) and nothing else. It never calls
	 * divideSection, so the whole group is one run.
	 */
	private RibbonGroup getMultiObjectGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		if( mActivity instanceof UxWordEditorActivity )			// 워드 일 때만
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.WITH_TEXT_HIGH);

		group.addUnit(new ContainerRibbonUnit.Builder()										// 앞, 뒤로
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_VERY_FRONT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_VERY_LAST), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(new ContainerRibbonUnit.Builder()										// 좌, 우 회전 좌우, 상하
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_RIGHT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LEFT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_TB_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_BI_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_OTHER), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		return group;
	}
	
	/**
	 * The grouped-object group matches getMultiObjectGroup unit for unit, except that
	 * OBJECT_UNGROUP takes the place of OBJECT_GROUP. It is also a single run without
	 * divideSection.
	 */
	private RibbonGroup getGroupObjectGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		if( mActivity instanceof UxWordEditorActivity )			// 워드 일 때만
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.WITH_TEXT_HIGH);

		group.addUnit(new ContainerRibbonUnit.Builder()										// 앞, 뒤로
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_VERY_FRONT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_VERY_LAST), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_UNGROUP), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(new ContainerRibbonUnit.Builder()										// 좌, 우 회전 좌우, 상하
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_RIGHT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LEFT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_TB_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_BI_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_OTHER), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		return group;
	}
	
	/**
	 * The dummy group holds one wrap-text unit passed ICON_ONLY, added with no activity check.
	 */
	@Deprecated
	private RibbonGroup getDummyGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.ICON_ONLY);
		// The shrink rule set is built from this group after its unit has been added, and no other
		// builder in this class sets a resize rule set.
		group.setResizeRuleSet(RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink(group));
		
		return group;
	}
}
