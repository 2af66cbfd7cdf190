/*
 * Builds the panel-style ribbon layouts for the document editor: one RibbonGroup per tab or object
 * context, filled with units that UiMakeUnitFactory creates from RibbonCommandEvent constants.
 * Each private builder makes a fresh PanelGroupDesk and an untitled RibbonGroup, adds units in
 * display order, and calls divideSection to start the next section. Runs of related icon-only
 * commands are packed into one ContainerRibbonUnit. The public HwpGroupMaker methods each call one
 * builder and wrap its group in a single RibbonGroupSetItem inside a new list. The Activity and
 * factory set in the constructor are the only state, and no builder depends on another having run
 * first.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;
import android.widget.TextView;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.support.panelui.ContainerRibbonUnit;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class HwpPanelGroup implements HwpGroupMaker {

    /**
     * Source of every unit placed in the groups; fetched once in the constructor and reused by all
     * builders.
     */
    private UiMakeUnitFactory mFactory;
    /**
     * Passed to each RibbonGroup and PanelGroupDesk the builders create, so the groups belong to
     * this Activity's UI.
     */
    private Activity mActivity;

    public HwpPanelGroup(Activity activity) {
        mActivity = activity;
        // The factory is looked up through getInstance with the same Activity, so it must be set
        // before any builder runs; all builders read it.
        mFactory = UiMakeUnitFactory.getInstance(activity);

    }

    private RibbonGroup getHomeGroup() {
        // Empty title and a new desk per call; no desk or group is shared between builders or
        // between repeated calls.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));

        /** ROW 1 */
        //FONT FACE
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_FACE), RibbonUnitPriority.ICON_ONLY);
        //FONT SIZE
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_SIZE_PANEL), RibbonUnitPriority.ICON_ONLY);
        //BOLD, ITALIC, STRIKEOUT, DOUBLE STRIKEOUT, SUPERSCRIPT, SUBSCRIPT
        group.addUnit(new ContainerRibbonUnit.Builder()
                .addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_BOLD), RibbonUnitPriority.ICON_ONLY)
                .addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_ITALIC), RibbonUnitPriority.ICON_ONLY)
                .addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_STRIKEOUT), RibbonUnitPriority.ICON_ONLY)
                .addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_DOUBLE_STRIKEOUT), RibbonUnitPriority.ICON_ONLY)
                .addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_SUPERSCRIPT), RibbonUnitPriority.ICON_ONLY)
                .addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_SUBSCRIPT), RibbonUnitPriority.ICON_ONLY)
                .build(), RibbonUnitPriority.HIDDEN);
        
        //UNDERLINE
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_UNDERLINE_LIST), RibbonUnitPriority.WITH_TEXT_HIGH);
        //CHANGE CASE, FONT COLOR, HIGHLIGHT
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_CHANGE_CASE), RibbonUnitPriority.WITH_TEXT_HIGH);
        // FONT_COLOR is also requested again in getShapeGroup; each builder asks the factory
        // separately instead of sharing a unit.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_COLOR), RibbonUnitPriority.WITH_TEXT_HIGH);
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_HIGHLIGHT), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Closes the first section; everything added from here until the next divideSection shares
        // one section, whatever the ROW markers say.
        group.divideSection();

        /** ROW 2 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_BULLETING), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Bullets and numbering sit in the same section as the indent and alignment units below,
        // since no divideSection follows them.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_NUMBERING), RibbonUnitPriority.WITH_TEXT_HIGH);
        //DECREASE/INCREASE INDENT

        group.addUnit(new ContainerRibbonUnit.Builder()            
        		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_DECREASE_INDENT), RibbonUnitPriority.ICON_ONLY)
                .addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_INCREASE_INDENT), RibbonUnitPriority.ICON_ONLY)
                .build(), RibbonUnitPriority.HIDDEN);
        
        // Indent options stay a separate labelled unit next to the two-icon indent container
        // rather than inside it.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_INDENT_OPTION), RibbonUnitPriority.WITH_TEXT_HIGH);
        //align
        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_LEFT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_CENTER), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_RIGHT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_JUSTIFY), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
                
        /** ROW 3 */
        //LINE SPACING
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_SPACE_PHONE), RibbonUnitPriority.WITH_TEXT_HIGH);
        // The units under the ROW 2 and ROW 3 markers all land in one section, because the only
        // divideSection between them comes after this line.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_FORMATTING_MARK), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Starts the section that holds only the paragraph style unit.
        group.divideSection();

        /** ROW 4 */
        //Paragraph Style
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_STYLE), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Ends the style section so search and move-to form their own section.
        group.divideSection();

        /** ROW 5 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND_AND_REPLACE), RibbonUnitPriority.WITH_TEXT_HIGH);
        // MOVE_TO also appears in getViewModeHomeGroup, next to TEXT_FIND instead of
        // TEXT_FIND_AND_REPLACE.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.MOVE_TO), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Last divider of this group; the text-to-speech unit below is alone in the final section.
        group.divideSection();

        /** ROW 6 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Returns the filled group; getHomeTabGroupSet is the only caller shown.
        return group;
    }

    /**
     * Builds the insert panel in eight sections separated by divideSection; every unit is
     * labelled, and only header and footer use WITH_TEXT_LOW.
     */
    private RibbonGroup getInsertGroup() {
        // Same construction as the other builders: untitled group on a new default desk.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
 
        /** ROW 1 */
        //NEW PAGE
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.NEW_PAGE), RibbonUnitPriority.WITH_TEXT_HIGH);
        //DIVIDE PAGE
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.DIVIDE_PAGE), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Page commands end here; tables, gallery, picture and shape follow as one section of four
        // units.
        group.divideSection();

        /** ROW 2 */
        //TABLE
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_TABLE), RibbonUnitPriority.WITH_TEXT_HIGH);
        //GALLERY
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_GALLERY), RibbonUnitPriority.WITH_TEXT_HIGH);
        //PICTURE
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_PICTURE), RibbonUnitPriority.WITH_TEXT_HIGH);
        //SHAPE
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_SHAPE), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Ends the four-unit object insert section.
        group.divideSection();

        /** ROW 3 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_HYPERLINK), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Bookmark shares the hyperlink section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_BOOKMARK), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Memo insertion gets a section of its own; the same command is also placed in
        // getReviewGroup.
        group.divideSection();

        /** ROW 4 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_MEMO), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Footnote and endnote follow as a pair.
        group.divideSection();

        /** ROW 5 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_FOOTNOTE), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Endnote sits beside footnote in the same section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_ENDNOTE), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Header and footer come next, both at WITH_TEXT_LOW, unlike the rest of this group.
        group.divideSection();

        /** ROW 6 */
        //HEADER
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_HEADER), RibbonUnitPriority.WITH_TEXT_LOW);
        //FOOTER
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_FOOTER), RibbonUnitPriority.WITH_TEXT_LOW);
        // Text box section follows; it is the only OBJECT_ command on this panel.
        group.divideSection();

		/** ROW 7 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_INSERT_HORI_TEXTBOX), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Symbol insertion is the final section and has no divider after it.
        group.divideSection();
        
        /** ROW 8 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_SYMBOL), RibbonUnitPriority.WITH_TEXT_HIGH);

        // The eight sections end with the symbol unit.
        return group;
    }

    /**
     * Builds the layout panel as one section of six labelled units in the order added; no
     * divideSection is called.
     */
    private RibbonGroup getLayoutGroup() {
        // Default desk padding, as in every builder except getViewModeHomeGroup.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
        //PAGE MARGIN
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.LAYOUT_MARGIN), RibbonUnitPriority.WITH_TEXT_HIGH);
        //PAGE ORIENTATION
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.LAYOUT_PAGE_DIRECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
        //PAPER SIZE
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.LAYOUT_SIZE), RibbonUnitPriority.WITH_TEXT_HIGH);
        //COLUMN
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.LAYOUT_COLUMN), RibbonUnitPriority.WITH_TEXT_HIGH);
        //TEXT DIRECTION
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.LAYOUT_TEXT_DIRECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
        //PAGE LAYOUT
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.LAYOUT_PAGE_LAYOUT), RibbonUnitPriority.WITH_TEXT_HIGH);

        // All six layout units are returned in a single section.
        return group;
    }

    /**
     * Builds the review panel: spell check alone, then the memo commands.
     */
    private RibbonGroup getReviewGroup() {
        // Untitled group on a new desk, like the other builders.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));

        /** ROW 1 */
        //Spell Check
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.SPELL_CHECK), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Only divider in this group; the memo units from ROW 2 and ROW 3 share one section.
        group.divideSection();

        /** ROW 2 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_MEMO), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Edit and delete follow insert so the three memo actions read left to right.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.EDIT_MEMO), RibbonUnitPriority.WITH_TEXT_HIGH);
        // No divideSection follows, so the previous/next container and SHOW_MEMO join this
        // section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.DELETE_MEMO), RibbonUnitPriority.WITH_TEXT_HIGH);

        /** ROW 3 */
        group.addUnit(new ContainerRibbonUnit.Builder()
        		.addUnit(mFactory.createUnit(RibbonCommandEvent.PREVIOUS_MEMO), RibbonUnitPriority.ICON_ONLY)
                .addUnit(mFactory.createUnit(RibbonCommandEvent.NEXT_MEMO), RibbonUnitPriority.ICON_ONLY)
                .build(), RibbonUnitPriority.HIDDEN);
        // SHOW_MEMO is also placed in getViewModeHomeGroup.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHOW_MEMO), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Returns the review group for getReviewTabGroupSet.
        return group;
    }

    /**
     * Builds the group returned by getModalTabGroupSet: a close command first, then header and
     * footer lists, then picture sources.
     */
    private RibbonGroup getHeaderFooterGroup() {
        // Untitled group on a new desk, like the other builders.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));

        /** ROW 1 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.HEADER_FOOTER_CLOSE), RibbonUnitPriority.WITH_TEXT_HIGH);
        // The close unit sits alone in the first section.
        group.divideSection();

        /** ROW 2 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.HEADER_LIST), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Header and footer lists share the second section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.FOOTER_LIST), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Gallery and picture follow in the last section; the same two commands appear in
        // getInsertGroup.
        group.divideSection();
        /** ROW 3 */
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_GALLERY), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Last unit; no trailing divider.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_PICTURE), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Three sections: close, lists, pictures.
        return group;
    }

    /**
     * Builds the view panel: two toggle units, then three labelled view units.
     */
    private RibbonGroup getViewGroup() {
        // Default desk, unlike getViewModeHomeGroup, which builds the same first two sections with
        // zero vertical padding.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));

        /** ROW 1 */
        group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_PRINT_LAYOUT), RibbonUnitPriority.WITH_TEXT_HIGH, "View mode");
        // Both toggle calls pass the identical third argument "View mode", and
        // getViewModeHomeGroup repeats the same string, so a change to it has to be made in all
        // four calls.
        group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_WITHOUT_MARGIN), RibbonUnitPriority.WITH_TEXT_HIGH, "View mode");
        // Separates the two toggles from the zoom-style units below.
        group.divideSection();

        /** ROW 2 */
        IRibbonUnit view = mFactory.createUnit(RibbonCommandEvent.VIEW_DEFAULT);
        // The unit is held in a local only to be added; the reference is not used after this line.
        group.addUnit(view, RibbonUnitPriority.WITH_TEXT_HIGH);

        // One-page view follows the default view in the same section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_ONE_PAGE), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Page width is the last unit; this group has two sections.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_PAGE_WIDTH), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Returns the view group for getViewTabGroupSet.
        return group;
    }

    /**
     * Builds the home panel for view mode: the two sections of getViewGroup followed by memo, find
     * and speech sections.
     */
    private RibbonGroup getViewModeHomeGroup() {
    	// This desk is made separately so its padding can be changed before the group takes it.
    	PanelGroupDesk desk = new PanelGroupDesk(mActivity);
    	// Zero vertical padding is set on the desk before it is passed to the RibbonGroup
    	// constructor; no other builder changes desk padding.
    	desk.setVerticalPadding(0);
        // The group is built on the adjusted desk rather than a new default one.
        RibbonGroup group = new RibbonGroup(mActivity, "", desk);

        /** ROW 1 */
        group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_PRINT_LAYOUT), RibbonUnitPriority.WITH_TEXT_HIGH, "View mode");
        // Same toggle key as in getViewGroup; the two panels pass the identical string.
        group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_WITHOUT_MARGIN), RibbonUnitPriority.WITH_TEXT_HIGH, "View mode");
        // Divider after the toggles, as in getViewGroup.
        group.divideSection();

        /** ROW 2 */
        IRibbonUnit view = mFactory.createUnit(RibbonCommandEvent.VIEW_DEFAULT);
        // Local kept only to add the unit, as in getViewGroup.
        group.addUnit(view, RibbonUnitPriority.WITH_TEXT_HIGH);

        // Order matches getViewGroup: default, one page, page width.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_ONE_PAGE), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Last unit copied from getViewGroup; the sections below are specific to this panel.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_PAGE_WIDTH), RibbonUnitPriority.WITH_TEXT_HIGH);

		// Memo display gets its own section here.
		group.divideSection();
        /** ROW 3 */
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHOW_MEMO), RibbonUnitPriority.WITH_TEXT_HIGH);

		// Find section follows; it uses TEXT_FIND rather than the TEXT_FIND_AND_REPLACE unit in
		// getHomeGroup.
		group.divideSection();
        /** ROW 4 */
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.WITH_TEXT_HIGH);
		// Move-to sits beside find, as it does beside find-and-replace in getHomeGroup.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.MOVE_TO), RibbonUnitPriority.WITH_TEXT_HIGH);

		// Text-to-speech closes the panel, as in getHomeGroup.
		group.divideSection();
        /** ROW 5 */
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_HIGH);
    	// Five sections in all.
    	return group;
    }


    /**
     * Builds the picture panel: object arrangement commands in the first section, then border,
     * then crop and size.
     */
    private RibbonGroup getImageGroup() {
        // Untitled group on a new desk, like the other builders.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));

        // OBJECT_WRAP_TEXT opens all four object builders: image, shape, multi-object and grouped
        // object.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.WITH_TEXT_HIGH);
        // The four layer-order commands are packed as icon-only units in one container; the
        // container itself is added with HIDDEN priority, the pattern used for every container in
        // this class.
        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_VERY_FRONT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_VERY_LAST), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
        // Align and group sit between the layer-order and rotation containers.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_HIGH);
        // getGroupObjectGroup uses OBJECT_UNGROUP in this slot instead.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Five rotate and flip icons, including both symmetry commands; the multi-object and
        // grouped panels carry only three.
        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_RIGHT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LEFT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_TB_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_BI_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_OTHER), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
        // Multi-selection ends the arrangement section in every object builder.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
        // First divider; everything above is shared word for word with getShapeGroup.
        group.divideSection();
        
        // Picture border gets its own section; getShapeGroup has shape fill and border here
        // instead.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.PICTURE_BORDER), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Crop and size follow together.
        group.divideSection();

        // Crop is only in this builder.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.CROP), RibbonUnitPriority.WITH_TEXT_HIGH);
        // OBJECT_SIZE also ends getShapeGroup.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SIZE), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Three sections: arrangement, border, crop and size.
        return group;
    }

    /**
     * Builds the shape panel: the same arrangement section as getImageGroup, then fill and border,
     * a relabelled style unit, text options and size.
     */
    private RibbonGroup getShapeGroup() {
        // Untitled group on a new desk, like the other builders.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));

        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Same four layer-order icons as the image panel.
        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_VERY_FRONT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_VERY_LAST), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
        // Same position for align and group as in getImageGroup.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Grouping stays available for shapes.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Same five rotate and flip icons as in getImageGroup.
        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_RIGHT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LEFT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_TB_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_BI_SYMMETRY), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_OTHER), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
        // Ends the arrangement section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Fill and border follow in their own section.
        group.divideSection();
        //SHAPE FILL
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_FILL), RibbonUnitPriority.WITH_TEXT_HIGH);
        //SHAPE BORDER
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.SHAPE_BORDER), RibbonUnitPriority.WITH_TEXT_HIGH);

        // The relabelled INSERT_SHAPE unit is placed alone in the next section.
        group.divideSection();
        //SHAPE STYLE
        IRibbonUnit unit = mFactory.createUnit(RibbonCommandEvent.INSERT_SHAPE);
        // The INSERT_SHAPE unit is reused as the shape-style button, and its label is replaced
        // before it is added. The unit's view must hold a TextView with id
        // com.google.firebase.R.id.text. If that id is missing, findViewById returns null and setText
        // throws NullPointerException. Any other view type makes the cast throw
        // ClassCastException.
        TextView shape_text = (TextView) unit.getView().findViewById(com.google.firebase.R.id.text);
        // The view is looked up with com.google.firebase.R.id.text, while the label comes from
        // this app's R.string.string_panel_style_shape; setText(int) resolves the string resource
        // on the TextView.
        shape_text.setText(R.string.string_panel_style_shape);
        // The unit is added only after its label is set, so it enters the group already
        // relabelled.
        group.addUnit(unit, RibbonUnitPriority.WITH_TEXT_HIGH);

        // Text-related shape options follow in one section.
        group.divideSection();
        //SHAPE FONT COLOR
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_COLOR), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Text direction and alignment here use the OBJECT_ commands rather than the layout or
        // paragraph ones.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_TEXT_DIRECTION), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Last unit of the text-options section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_TEXT_ALIGN), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Size is the final section.
        group.divideSection();
        //SHAPE SIZE
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SIZE), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Five sections: arrangement, fill and border, style, text options, size.
        return group;
    }

    /**
     * Builds the table panel; every single unit here uses WITH_TEXT_LOW, and the two icon pairs go
     * in HIDDEN containers.
     */
    private RibbonGroup getTableGroup() {
        // Untitled group on a new desk, like the other builders.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));

        // Shading sits alone in the first section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_SHADE), RibbonUnitPriority.WITH_TEXT_LOW);
        // Border option and border follow together.
        group.divideSection();

        // Border option comes before the border unit itself.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_BORDER_OPTION), RibbonUnitPriority.WITH_TEXT_LOW);
        // Last unit of the border section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_BORDER), RibbonUnitPriority.WITH_TEXT_LOW);

        // Delete and insert follow as a pair.
        group.divideSection();

        // Delete is added before insert.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_DELETE), RibbonUnitPriority.WITH_TEXT_LOW);
        // Ends the row and column editing pair.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_INSERT), RibbonUnitPriority.WITH_TEXT_LOW);
        // Merge and split follow as one icon container.
        group.divideSection();

        // Two-icon container for cell merge and split.
        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_CELL_MERGE), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_CELL_SPLIT), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);

        // Text alignment gets a section of its own.
        group.divideSection();
        // Table text alignment uses the TABLE_TEXT_ALIGN_WORD command.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_TEXT_ALIGN_WORD), RibbonUnitPriority.WITH_TEXT_LOW);

        // Height and width distribution follow as one icon container.
        group.divideSection();
        // Second two-icon container in this group.
        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_DISTRIBUTE_HEIGHT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.TABLE_DISTRIBUTE_WIDTH), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);

        // Selection ends the table panel.
        group.divideSection();
        // OBJECT_SELECT appears only in this builder.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SELECT), RibbonUnitPriority.WITH_TEXT_LOW);

        // Seven sections, each separated by divideSection.
        return group;
    }

    /**
     * Builds the panel for several selected objects: wrap, align and group as labelled units,
     * three rotate icons and multi-selection, all in one section.
     */
    private RibbonGroup getMultiObjectGroup() {
        // Untitled group on a new desk, like the other builders.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));

        // No layer-order container here, unlike the image, shape and grouped-object panels.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Align comes straight after wrap.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Group follows align, as in getImageGroup and getShapeGroup.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_GROUP), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Only three rotate icons; the two symmetry commands are left out.
        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_RIGHT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LEFT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_OTHER), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
        // Multi-selection closes the only section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Returns a group with no divideSection calls.
        return group;
    }

    /**
     * Builds the panel for a grouped object; it matches getMultiObjectGroup plus the layer-order
     * container, with ungroup in place of group.
     */
    private RibbonGroup getGroupObjectGroup() {
        // Untitled group on a new desk, like the other builders.
        RibbonGroup group = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));

        // Wrap opens the single section.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_WRAP_TEXT), RibbonUnitPriority.WITH_TEXT_HIGH);
        // Same four layer-order icons as the image and shape panels.
        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_VERY_FRONT), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_BRING_FORWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_BACKWARD), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_SEND_VERY_LAST), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
        // Align follows the layer-order container.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ALIGN), RibbonUnitPriority.WITH_TEXT_HIGH);
        // OBJECT_UNGROUP replaces OBJECT_GROUP used in the other object panels.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_UNGROUP), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Same three rotate icons as getMultiObjectGroup.
        group.addUnit(new ContainerRibbonUnit.Builder()
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_RIGHT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_LEFT_90), RibbonUnitPriority.ICON_ONLY)
				.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_ROTATE_OTHER), RibbonUnitPriority.ICON_ONLY)
				.build(), RibbonUnitPriority.HIDDEN);
        // Multi-selection ends the group; no divider is used.
        group.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_MULTI_SELECTION), RibbonUnitPriority.WITH_TEXT_HIGH);

        // Returns the single-section grouped-object panel.
        return group;
    }

	/*--------------------------- implementation of HwpGroupMaker interface --------------------------*/

    @Override
    public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
        // Each of these interface methods builds a new list and a new group on every call; nothing
        // is cached between calls.
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
        // Wraps the home group as the only set item.
        groupList.add(new RibbonGroupSetItem(getHomeGroup()));
        // A list of exactly one item.
        return groupList;
    }

    /**
     * Same one-item pattern as the home tab.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getInsertTabGroupSet() {
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
        // Wraps the insert panel.
        groupList.add(new RibbonGroupSetItem(getInsertGroup()));
        return groupList;
    }

    /**
     * Same one-item pattern.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getLayoutTabGroupSet() {
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
        // Wraps the six-unit layout panel.
        groupList.add(new RibbonGroupSetItem(getLayoutGroup()));
        return groupList;
    }

    /**
     * Same one-item pattern.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getReviewTabGroupSet() {
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
        // Wraps the review panel.
        groupList.add(new RibbonGroupSetItem(getReviewGroup()));
        return groupList;
    }

    /**
     * Returns the header and footer group as the only item; more RibbonGroupSetItem entries can be
     * appended to the same list.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getModalTabGroupSet() {
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();

        // Header and footer group as the first and only entry.
        groupList.add(new RibbonGroupSetItem(getHeaderFooterGroup()));
        //추가. 추가로그룹이 필요한 경우 한번더 add하면됨.
        return groupList;
    }

    /**
     * Same one-item pattern.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getViewTabGroupSet() {
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
        // Wraps the edit-mode view panel built on a default desk.
        groupList.add(new RibbonGroupSetItem(getViewGroup()));

        return groupList;
    }
    /**
     * View-mode counterpart of getHomeTabGroupSet.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
    	ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
    	// Uses the zero-padding group from getViewModeHomeGroup.
    	groupList.add(new RibbonGroupSetItem(getViewModeHomeGroup()));

    	return groupList;
    }

    /**
     * Same one-item pattern.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getImageTabGroupSet() {
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
        // Wraps the picture panel.
        groupList.add(new RibbonGroupSetItem(getImageGroup()));

        return groupList;
    }

    /**
     * Same one-item pattern.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getShapeTabGroupSet() {
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
        // Wraps the shape panel; building it relabels a fresh INSERT_SHAPE unit each call.
        groupList.add(new RibbonGroupSetItem(getShapeGroup()));

        return groupList;
    }

    /**
     * Same one-item pattern.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getTableTabGroupSet() {
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
        // Wraps the table panel.
        groupList.add(new RibbonGroupSetItem(getTableGroup()));

        return groupList;
    }

    /**
     * Same one-item pattern.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getMultiObjectGroupSet() {
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
        // Wraps the several-objects panel.
        groupList.add(new RibbonGroupSetItem(getMultiObjectGroup()));

        return groupList;
    }

    /**
     * Same one-item pattern.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getGroupObjectGroupSet() {
        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();
        // Wraps the grouped-object panel.
        groupList.add(new RibbonGroupSetItem(getGroupObjectGroup()));

        return groupList;
    }

}
