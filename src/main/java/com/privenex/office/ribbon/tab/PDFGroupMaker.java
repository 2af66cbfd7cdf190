package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

/** The group sets of the PDF viewer's ribbon tabs. */
public interface PDFGroupMaker {
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getAnnotationTabGroupSet();
	public ArrayList<RibbonGroupSetItem> getSignatureTabGroupSet();
}
