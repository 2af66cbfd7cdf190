/*
 * Builds the ribbon layouts for the PDF viewer's home, annotation and signature tabs. Each public
 * getter builds a new RibbonGroup and returns it wrapped as the only item of a fresh list. A group
 * is filled in display order with units that the shared factory creates from command events, and
 * divideSection closes each column. In the annotation group several units are added as toggles
 * under one shared tag. The sticky-note unit also gets a tab-change listener that releases pen
 * mode.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.ribbon.function.RibbonPdfSingleFunctionManager;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class PDFRibbonGroup implements PDFGroupMaker {

    /**
     * Context for every RibbonGroup and FrameGroupDesk built here; set once by the constructor.
     */
    private Activity mActivity;
    /**
     * Shared unit factory, fetched once so that every group builder creates units from the same
     * instance.
     */
    private UiMakeUnitFactory mFactory;

    public PDFRibbonGroup(Activity oActivity) {
        this.mActivity = oActivity;
        this.mFactory = UiMakeUnitFactory.getInstance(oActivity);
    }

    /**
     * Nothing is cached, so each call builds a new home group with new units.
     */
    @Override
    public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {

        ArrayList<RibbonGroupSetItem> aList = new ArrayList<RibbonGroupSetItem>();

        aList.add(new RibbonGroupSetItem(getHomeGroup()));

        return aList;
    }

    @Override
    public ArrayList<RibbonGroupSetItem> getAnnotationTabGroupSet() {

        ArrayList<RibbonGroupSetItem> aList = new ArrayList<RibbonGroupSetItem>();

        aList.add(new RibbonGroupSetItem(getAnnotationGroup()));

        return aList;
    }

    @Override
    public ArrayList<RibbonGroupSetItem> getSignatureTabGroupSet() {
        ArrayList<RibbonGroupSetItem> aList = new ArrayList<RibbonGroupSetItem>();
        aList.add(new RibbonGroupSetItem(getSignatureGroup()));
        return aList;
    }

    private RibbonGroup getHomeGroup() {

        // Units are placed in the order they are added. Each divideSection call ends a column, so
        // moving a call moves units into a different column.
        RibbonGroup oGroup = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
        // col 1
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW), RibbonUnitPriority.WITH_TEXT_MIDDLE);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_REFLOW_TEXT), RibbonUnitPriority.WITH_TEXT_MIDDLE);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PDF_FULL_MODE), RibbonUnitPriority.WITH_TEXT_MIDDLE);
        oGroup.divideSection();

        // col 2
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_DEFAULT), RibbonUnitPriority.WITH_TEXT_LOW);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_ONE_PAGE), RibbonUnitPriority.WITH_TEXT_LOW);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_PAGE_WIDTH), RibbonUnitPriority.WITH_TEXT_LOW);

        oGroup.divideSection();

        // Bookmark and annotation entries get the highest text priority in the group.
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PDF_BOOKMARK), RibbonUnitPriority.WITH_TEXT_HIGH);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PDF_ANNOTATION), RibbonUnitPriority.WITH_TEXT_HIGH);
        oGroup.divideSection();

        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.ICON_ONLY);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.MOVE_TO), RibbonUnitPriority.ICON_ONLY);
        oGroup.divideSection();

        // Last unit, with no divider after it, so text-to-speech forms its own final column.
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.ICON_ONLY);

        return oGroup;
    }

    private RibbonGroup getAnnotationGroup() {

        RibbonGroup oGroup = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));

        // col1
        final IRibbonUnit oAnnot = mFactory.createUnit(RibbonCommandEvent.ANNOTATION_STICKY_NOTE);
        oAnnot.setOnRibbonTabChangeListener(new RibbonUnit.OnRibbonTabChangeListener() {
            @Override
            public void onTabChanged() {

                // getRibbonCommand is type-checked before the cast, so a unit backed by any other
                // command type is skipped instead of throwing ClassCastException.
                if (oAnnot.getRibbonCommand() instanceof RibbonPdfSingleFunctionManager) {
                    ((RibbonPdfSingleFunctionManager) oAnnot.getRibbonCommand()).releasePenMode(); // Annotation Sticky Memo - pen mode 해제
                }
            }
        });
        // The listener is attached before the unit is added, so the unit enters the group already
        // set up.
        oGroup.addUnit(oAnnot, RibbonUnitPriority.ICON_ONLY);
        oGroup.divideSection();

        // col2
        oGroup.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_HIGHLIGHTER), RibbonUnitPriority.ICON_ONLY, "annotation");
        oGroup.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_UNDER_LINE), RibbonUnitPriority.ICON_ONLY, "annotation");
        oGroup.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_STRIKEOUT), RibbonUnitPriority.ICON_ONLY, "annotation");
        oGroup.divideSection();

        // col3
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_SQUARE), RibbonUnitPriority.ICON_ONLY);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_OVAL), RibbonUnitPriority.ICON_ONLY);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_ARROW), RibbonUnitPriority.ICON_ONLY);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_LINE), RibbonUnitPriority.ICON_ONLY);
        // Free draw is the only toggle in this shape column.
        oGroup.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_FREE_DRAW), RibbonUnitPriority.ICON_ONLY, "annotation");
        oGroup.divideSection();

        // col 4
        oGroup.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_ERASE), RibbonUnitPriority.ICON_ONLY, "annotation");
        // Clear-all shows text at low priority, while the eraser beside it is icon only.
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_CLEAR_ALL), RibbonUnitPriority.WITH_TEXT_LOW);
        oGroup.divideSection();

        // col 5
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_FILL), RibbonUnitPriority.ICON_ONLY);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_BORDER), RibbonUnitPriority.ICON_ONLY);
        oGroup.divideSection();

        // col 6
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_SHOW_HIDE), RibbonUnitPriority.WITH_TEXT_MIDDLE);
        oGroup.divideSection();

        // col 7
        oGroup.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_LASSO), RibbonUnitPriority.ICON_ONLY, "annotation");

        return oGroup;
    }

    private RibbonGroup getSignatureGroup() {

        RibbonGroup oGroup = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));

        // col1
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SIGNATURE_NEW), RibbonUnitPriority.ICON_ONLY);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SIGNATURE_LIST), RibbonUnitPriority.WITH_TEXT_LOW);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SIGNATURE_DELETE), RibbonUnitPriority.ICON_ONLY);

        // col2
        oGroup.divideSection();
        // Color and thickness start the second column, after the divider above.
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SIGNATURE_COLOR), RibbonUnitPriority.ICON_ONLY);
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SIGNATURE_THICKNESS), RibbonUnitPriority.ICON_ONLY);

        // No divider comes before this unit, so the security preference shares the second column
        // with color and thickness.
        oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SIGNATURE_SECURITY_PREFERENCE), RibbonUnitPriority.WITH_TEXT_LOW);

        return oGroup;
    }
}
