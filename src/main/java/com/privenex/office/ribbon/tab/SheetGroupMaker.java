/*
 * Contract for supplying the spreadsheet ribbon's tab contents, one list of group-set items per
 * tab. It has separate getters for the editing home tab and the view-mode home tab.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

public interface SheetGroupMaker {

    ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();

    ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet();

    ArrayList<RibbonGroupSetItem> getInsertTabGroupSet();

    ArrayList<RibbonGroupSetItem> getFormulaTabGroupSet();

    ArrayList<RibbonGroupSetItem> getDataTabGroupSet();

    ArrayList<RibbonGroupSetItem> getViewTabGroupSet();

    ArrayList<RibbonGroupSetItem> getReviewTabGroupSet();
}
