package com.privenex.office.evengine;

import com.privenex.common.util.CMLog;

import java.util.Arrays;

/*
 * Engine-message overrides for PowerPoint masters, layouts, handouts, sections,
 * spreadsheet cells, formats and sheet protection. Each call logs its arguments,
 * forwards to the native engine and logs the result.
 */
class EvCompInterfaceMsg extends EvInterface {

	/**
	 * Static, so one lock is shared by every instance of this class. In this class only
	 * IIsLastSlideShow takes it; every other call here reaches the engine without it.
	 */
	private static Object mEvLock = new Object();

	//========================================
	// SLIDE SHOW
	//========================================
	@Override
	int IIsLastSlideShow( boolean bInPage ) {
		CMLog.d("[Engine]", "[In]IIsLastSlideShow() - bInPage : [" + bInPage + "]");
		int ret = 0;
		// Only the native call is held under the lock, so the logging on either side never waits
		// on another thread's engine call.
		synchronized( mEvLock )
		{
			ret =  Native.IIsLastSlideShow( bInPage );
		}
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	//========================================
	// EDITOR SLIDE SHOW
	//========================================
	@Override
	int IIsContinuePageView_Editor() {
		CMLog.d("[Engine]", "[In]IIsContinuePageView_Editor()");
		int ret =  Native.IIsContinuePageView_Editor();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	//========================================
	// PPT SLIDE GL SYNC
	//========================================	
	@Override
	void ISetPPTSlideGLSync(boolean a_bInt){
		CMLog.d("[Engine]", "[In]ISetPPTSlideGLSync() - a_bInt : ["+a_bInt+"]");
		Native.ISetPPTSlideGLSync(a_bInt);
		CMLog.i("[Engine]", "[Out]");
	}
	
	//===================================================
	// PPT MASTER/LAYOUT
	//===================================================
	@Override
	int IGetPPTMasterCount() {
		CMLog.d("[Engine]", "[In]IGetPPTMasterCount()");
		int ret = Native.IGetPPTMasterCount();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	int IGetPPTLayoutCount(int nMasterIndex) {
		CMLog.d("[Engine]", "[In]IGetPPTLayoutCount() - nMasterIndex : ["+nMasterIndex+"]");
		int ret = Native.IGetPPTLayoutCount(nMasterIndex);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	int IGetPPTMasterPageInfo(int nMasterIndex, int nWidth, int nHeight) {
		CMLog.d("[Engine]", "[In]IGetPPTMasterPageInfo() - nMasterIndex : ["+nMasterIndex+"], nWidth : ["+nWidth+"], nHeight : ["+nHeight+"]");
		int ret = Native.IGetPPTMasterPageInfo(nMasterIndex, nWidth, nHeight);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	int IGetPPTLayoutPageInfo(int nMasterIndex, int nLayoutPageNum, int nWidth, int nHeight) {
		CMLog.d("[Engine]", "[In]IGetPPTLayoutPageInfo() - nMasterIndex : ["+nMasterIndex+"], nLayoutPageNum : ["+nLayoutPageNum+"], nWidth : ["+nWidth+"], nHeight : ["+nHeight+"]");
		int ret = Native.IGetPPTLayoutPageInfo(nMasterIndex, nLayoutPageNum, nWidth, nHeight);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	String IGetPPTMasterLayoutName(int nMasterIndex, int nLayoutNum) {
		CMLog.d("[Engine]", "[In]IGetPPTMasterLayoutName() - nMasterIndex : ["+nMasterIndex+"], nLayoutPageNum : ["+nLayoutNum+"]");
		String name = Native.IGetPPTMasterLayoutName(nMasterIndex, nLayoutNum);
		CMLog.i("[Engine]", "[Out] Result:"+name);
		return name;
	}
	
	@Override
	EV.PAPER_INFO IGetPPTPaperInfo() {
		CMLog.d("[Engine]", "[In]IGetPPTPaperInfo()");
		// The engine writes into the object it is passed. The method then returns a second
		// Ev.getPaperInfo() result. The caller gets the filled values only if that getter returns
		// the same object both times.
		Native.IGetPPTPaperInfo(Ev.getPaperInfo());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getPaperInfo();
	}
	
	//===================================================
	// VIDEO
	//===================================================
	@Override
	int IGetSlideVideoInfo(int nPage, int nLocation, boolean bFlag) {
		// The values are logged in parameter order (page, location, flag) under the labels nX, nY
		// and bCancel.
		CMLog.d("[Engine]", "[In]IGetSlideVideoInfo(), nX : ["+nPage+"], nY : ["+nLocation+"], bCancel : ["+bFlag+"]");
		int ret = Native.IGetSlideVideoInfo(nPage, nLocation, bFlag);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	//========================================
	// FIELD
	//========================================
	@Override
	void IRemovePgnumField() {
		CMLog.d("[Engine]", "[In]IRemovePgnumField() ");
		Native.IRemovePgnumField();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	String IGetDateTimeString(int a_nLocal, int a_nDateFormat) {
		CMLog.d("[Engine]", "[In]IGetDateTimeString() nIndex:"+a_nLocal+", nLocal:"+a_nDateFormat);
		String ret = Native.IGetDateTimeString(a_nLocal, a_nDateFormat);
		CMLog.i("[Engine]", "[Out]");
		return ret;
	}
	
	@Override
	void ISetFieldTime(int a_nLocal, boolean a_bUseExisting, int a_nDateFormat) {
		CMLog.d("[Engine]", "[In]ISetFieldTime() a_nOpt:"+a_nLocal+", a_bAutoUpdate:"+a_bUseExisting+", a_nLanguage:"+a_nDateFormat);
		Native.ISetFieldTime(a_nLocal, a_bUseExisting, a_nDateFormat);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetMasterLayoutMode() {
		CMLog.d("[Engine]", "[In]ISetMasterLayoutMode() ");
		Native.ISetMasterLayoutMode();
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	boolean IIsPPTMasterMode() {
		CMLog.d("[Engine]", "[In]IIsPPTMasterMode() ");
		boolean bRet = Native.IIsPPTMasterMode();
		CMLog.i("[Engine]", "[Out] Result:"+bRet);
		return bRet;
	}
	
	@Override
	int IGetPPTHandoutInfo(int subType) {
		CMLog.d("[Engine]", "[In]IGetPPTHandoutInfo() - nSubType : ["+subType+"]");
		int ret = Native.IGetPPTHandoutInfo(subType);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	void ISetPPTHandout(int subType, int nValue) {
		CMLog.d("[Engine]", "[In]ISetPPTHandout() - nSubType : ["+subType+"], nValue : ["+nValue+"]");
		Native.ISetPPTHandout(subType, nValue);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetSlideLayoutReset(int nPageNum) {
		CMLog.d("[Engine]", "[In]ISetSlideLayoutReset() - nPage : ["+nPageNum+"]");
		Native.ISetSlideLayoutReset(nPageNum);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetSlideOutlineMode(boolean bFlag) {
		CMLog.d("[Engine]", "[In]ISetSlideOutlineMode() - bSet : ["+bFlag+"]");
		Native.ISetSlideOutlineMode(bFlag);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetThemeBgStyle(int nStyleCode) {
		CMLog.d("[Engine]", "[In]ISetThemeBgStyle() BG Style : " + nStyleCode);
		Native.ISetThemeBgStyle(nStyleCode);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	boolean IIsEnableResetThemeBgStyle() {
		CMLog.d("[Engine]", "[In]IIsEnableResetThemeBgStyle()");
		boolean bRet = Native.IIsEnableResetThemeBgStyle();
		CMLog.i("[Engine]", "[Out]");
		return bRet;
	}
	
	@Override
	void ISetMasterLayoutFunc(int nMasterIndex, int nLayout, String sName, boolean bMaster, boolean bClicked) {
		CMLog.d("[Engine]", "[In]ISetMasterLayoutFunc() - nSubType: ["+nMasterIndex+"], nFlag : ["+nLayout+"], pageName : ["+sName+"], bCheck :["+bMaster+"], bPageBg : ["+bClicked+"]");
		Native.ISetMasterLayoutFunc(nMasterIndex, nLayout, sName, bMaster, bClicked);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	int IGetPPTMasterPageElement() {
		CMLog.d("[Engine]", "[In]IGetPPTMasterPageElement()");
		int ret = Native.IGetPPTMasterPageElement();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	int IGetPPTLayoutPageElement() {
		CMLog.d("[Engine]", "[In]IGetPPTLayoutPageElement()");
		int ret = Native.IGetPPTLayoutPageElement();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	boolean IIsUsedLayoutPage(int nMasterIndex, int nLayoutPageNum) {
		CMLog.d("[Engine]", "[In]IIsUsedLayoutPage() - nMasterIndex : ["+nMasterIndex+"], nLayoutPageNum : ["+nLayoutPageNum+"]");
		boolean ret = Native.IIsUsedLayoutPage(nMasterIndex, nLayoutPageNum);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	void ISetInsertPlaceHolderType(int objectType, int nX, int nY, int nWidth, int nHeight) {
		CMLog.d("[Engine]", "[In]ISetInsertPlaceHolderType() - objectType : ["+objectType+"], nX : ["+nX+"], nY : ["+nY+"], nWidth : ["+nWidth+"], nHeight : ["+nHeight+"]");
		Native.ISetInsertPlaceHolderType(objectType, nX, nY, nWidth, nHeight);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	boolean IGetPPTCurrentLayoutPageBGHide() {
		CMLog.d("[Engine]", "[In]IGetPPTCurrentLayoutPageBGHide()");
		boolean ret = Native.IGetPPTCurrentLayoutPageBGHide();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	void ISetSlideSectionAdd(int nCurPage, int nIndex) {
		CMLog.d("[Engine]", "[In]ISetSlideSectionAdd() - a_nPageNum : ["+nCurPage+"], a_nSectionIndex : ["+nIndex+"]");
		Native.ISetSlideSectionAdd(nCurPage, nIndex);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	public void ISetSlideSectionName(int nIndex, String sSectionName) {
		CMLog.d("[Engine]", "[In]ISetSlideSectionName() - a_nIndex : ["+nIndex+"], name : ["+sSectionName+"]");
		Native.ISetSlideSectionName(nIndex, sSectionName);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetSlideSectionDelete(int nIndex) {
		CMLog.d("[Engine]", "[In]ISetSlideSectionDelete() - a_nSectionIndex : ["+nIndex+"]");
		Native.ISetSlideSectionDelete(nIndex);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetSlideSectionDeleteAll() {
		CMLog.d("[Engine]", "[In]ISetSlideSectionDeleteAll()");
		Native.ISetSlideSectionDeleteAll();
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	int IGetSlideSectionSize() {
		CMLog.d("[Engine]", "[In]IGetSlideSectionSize()");
		int ret = Native.IGetSlideSectionSize();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	public EV.SLIDE_SECTION IGetSlideSectionInfo(int nIndex) {
		CMLog.d("[Engine]", "[In]IGetSlideSectionInfo() - a_nIndex : ["+nIndex+"]");
		EV.SLIDE_SECTION section = Ev.getSlideSection();
		// The engine call is made inside the log argument. Removing or guarding this log line
		// would also skip filling the section.
		CMLog.i("[Engine]", "[Out] Result:"+Native.IGetSlideSection(nIndex, section));
		return section;
	}
	
	//===================================================
	// SPREADSHEET
	//===================================================
	@Override
	void ISetSheetScreenFirstSelection() {
		CMLog.d("[Engine]", "[In]ISetSheetScreenFirstSelection()");
		Native.ISetSheetScreenFirstSelection();
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetCellProperty(int nMask, int nBorderStyle, int nBorderWidth, int nBorderColor, int nFillColor, int nTablePen, int a_ThemePaletteIndex, boolean a_autoColor, boolean a_bUndo) {
		CMLog.d("[Engine]", "[In]ISetCellProperty() - " + "nMask:"+nMask+"|nBorderStyle:"+nBorderStyle+"|nBorderThickness:"+nBorderWidth+"|nBorderColor:"+nBorderColor+"|nFillColor:"+nFillColor+"|nTablePen:"+nTablePen+"|a_ThemePaletteIndex:"+a_ThemePaletteIndex+"|a_autoColor:"+a_autoColor+"|a_bUndo:"+a_bUndo);
		
		EV.CELL_PROPERTY_EX a_cellProperty = EV().getCellPropertyEx();
		// Cleared first because this overload sets only the fields below. Any other field in the
		// record keeps whatever clear() leaves there.
		a_cellProperty.clear();
		a_cellProperty.nMask = nMask;
		a_cellProperty.nBorderStyle = nBorderStyle;
		a_cellProperty.nBorderWidth = nBorderWidth;
		a_cellProperty.nBorderColor.nColor = nBorderColor;
		// The record stores the flag as an int, so true becomes 1 and false becomes 0.
		a_cellProperty.nBorderColor.bAutoColor = a_autoColor ? 1 : 0;
		a_cellProperty.nFillColor.nThemePaletteIndex = a_ThemePaletteIndex;
		a_cellProperty.nFillColor.nColor = nFillColor;
		a_cellProperty.nTablePen = nTablePen;
		a_cellProperty.bUndo = a_bUndo;		

		Native.ISetCellProperty(a_cellProperty);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetCellProperty(EV.CELL_PROPERTY_EX a_cellProperty) {
		CMLog.d("[Engine]", "[In]ISetCellProperty()");
		Native.ISetCellProperty(a_cellProperty);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetDrawFormulaRange(boolean a_bSelectRect, boolean a_bSelectIcon) {
		CMLog.d("[Engine]", "[In]ISheetDrawFormulaRange() - a_bSelectRect:"+a_bSelectRect+"|a_bSelectIcon:"+a_bSelectIcon);
		Native.ISheetDrawFormulaRange(a_bSelectRect, a_bSelectIcon);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetSetFormulaRangeColor(int[] nFormulaRangeColors) {
		// Arrays.toString prints "null" for a null array, so the logging itself does not throw.
		// The null array still goes on to the engine.
		CMLog.d("[Engine]", "[In]ISheetSetFormulaRangeColor() - a_nFormulaRangeColors:"+Arrays.toString(nFormulaRangeColors));
		Native.ISheetSetFormulaRangeColor(nFormulaRangeColors);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetSetAutoFormula(int nFunction) {
		CMLog.d("[Engine]", "[In]ISheetSetAutoFormula() - nFunction:"+nFunction);
		Native.ISheetSetAutoFormula(nFunction);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	boolean ISheetIsWholeCols() {
		CMLog.d("[Engine]", "[In]ISheetIsWholeCols()");
		boolean ret = Native.ISheetIsWholeCols();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	boolean ISheetIsWholeRows() {
		CMLog.d("[Engine]", "[In]ISheetIsWholeRows()");
		boolean ret = Native.ISheetIsWholeRows();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	void ISheetSetColor(EV.SHEET_COLOR sColor) {
		CMLog.d("[Engine]", "[In]ISheetSetColor()");
		Native.ISheetSetColor(sColor);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetSetTabColor(EV.SHEET_COLOR sColor) {
		CMLog.d("[Engine]", "[In]ISheetSetTabColor()");
		Native.ISheetSetTabColor(sColor);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetSetAlignment(int nAlignH, int nAlignV, int nWrapText, boolean a_bUndo) {
		// nWrapText is logged under the label a_nIndentSize.
		CMLog.d("[Engine]", "[In]ISheetSetAlignment() - a_nHAlignment : ["+nAlignH+"], a_nVAlignment : ["+nAlignV+"], a_nIndentSize : ["+nWrapText+"], a_bUndo : ["+a_bUndo+"]");
		// The undo flag is passed to the engine as an int, 1 for true and 0 for false.
		Native.ISheetSetAlignment(nAlignH, nAlignV, nWrapText, a_bUndo ? 1 : 0);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetFormat(EV.SHEET_FORMAT sheetFormat) {
		// sheetFormat is dereferenced while building the log text, so a null argument throws
		// NullPointerException before the engine is called.
		CMLog.d("[Engine]", "[In]ISheetFormat() - " + "szFormatCode:"+sheetFormat.szFormatCode+"|nDecimalPlaces:"+sheetFormat.nDecimalPlaces+"|bSeparate:"+sheetFormat.bSeparate+"|nCurrency:"+sheetFormat.nCurrency+"nNegative:"+sheetFormat.nNegative+"|nAccounting:"+sheetFormat.nAccounting+"|nDate:"+sheetFormat.nDate+"|nTime:"+sheetFormat.nTime+"|nFraction:"+sheetFormat.nFraction +"|nLanguage:"+sheetFormat.nLanguage + "|bUndo:"+sheetFormat.bUndo);
		Native.ISheetFormat( sheetFormat );
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetFunction(int nFormulaType) {
		CMLog.d("[Engine]", "[In]ISheetFunction() - a_nFunctionIndex:"+nFormulaType);
		Native.ISheetFunction(nFormulaType);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetCalculateNow(boolean bAll) {
		// This method logs under the name ISheetRecalculate, so search the logs for that name
		// rather than ISheetCalculateNow.
		CMLog.d("[Engine]", "[In]ISheetRecalculate() - a_bActiveSheet : [" + bAll + "]");
		Native.ISheetCalculateNow(bAll);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetEdit(EV.SHEET_EDIT edit) {
		CMLog.d("[Engine]", "[In]ISheetEdit()");
		Native.ISheetEdit(edit);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetFixFrame(int nFrame) {
		CMLog.d("[Engine]", "[In]ISheetFixFrame");
		Native.ISheetFixFrame(nFrame);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_sheetProtectOption) {
		CMLog.d("[Engine]", "[In]ISetSheetProtection()");
		Native.ISetSheetProtection(a_sheetProtectOption);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	EV.SHEET_PROTECT_OPTION IGetSheetProtection() {
		CMLog.d("[Engine]", "[In]IGetSheetProtection()");
		Native.IGetSheetProtection(Ev.getSheetProtectOption());
		EV.SHEET_PROTECT_OPTION ret = Ev.getSheetProtectOption();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	void ISetSheetWorkbookProtection(EV.WORK_BOOK_PROTECTION a_sheetWorkbookProtectOption) {
		CMLog.d("[Engine]", "[In]ISetSheetWorkbookProtection()");
		Native.ISetSheetWorkbookProtection(a_sheetWorkbookProtectOption);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	EV.WORK_BOOK_PROTECTION IGetSheetWorkbookProtection() {
		CMLog.d("[Engine]", "[In]IGetSheetWorkbookProtection()");
		EV.WORK_BOOK_PROTECTION ret = Ev.getSheetWorkbookProtectOption();
		Native.IGetSheetWorkbookProtection(ret);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}
	
	@Override
	void ISheetInsertRows(int nState, int nCount, int nFormat) {
		// nState and nFormat are ints, but they are logged under the flag-style labels a_bInsert
		// and a_bAutoFit.
		CMLog.d("[Engine]", "[In]ISheetInsertRows() - a_bInsert:"+nState+"|a_nCount:"+nCount+"|a_bAutoFit:"+nFormat);
		Native.ISheetInsertRows(nState, nCount, nFormat);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetInsertColumns(int nState, int nCount, int nFormat) {
		CMLog.d("[Engine]", "[In]ISheetInsertColumns() - a_bInsert"+nState+"|a_nCount:"+nCount+"|a_bAutoFit:"+nFormat);
		Native.ISheetInsertColumns(nState, nCount, nFormat);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetClear(int nFlag) {
		CMLog.d("[Engine]", "[In]ISheetClear() - EEV_SHEET_CLEAR : [" + nFlag + "]");
		Native.ISheetClear(nFlag);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetShowHideRowCol(int nState, int nFlag, int sub) {
		CMLog.d("[Engine]", "[In]ISheetShowHideRowCol() - EEV_SHEET_SHOW_ROWCOL:"+nState+"|a_nValue:"+nFlag+"|a_bAutoFit:"+sub);
		Native.ISheetShowHideRowCol(nState, nFlag, sub);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetSetRowColSize(int nState, int nFlag, int sub) {
		CMLog.d("[Engine]", "[In]ISheetSetRowColSize() - EV_GUI_EVENT:"+nState+"|a_nValue:"+nFlag+"|a_bAutoFit:"+sub);
		Native.ISheetSetRowColSize(nState, nFlag, sub);
		CMLog.i("[Engine]", "[Out]");		
	}
	
	@Override
	void ISheetInsertCell(int nState, int nFlag) {
		CMLog.d("[Engine]", "[In]ISheetInsertCell() - a_bInsert:"+nState+"|EEV_SHEET_ISERT_CELL:"+nFlag);
		Native.ISheetInsertCell(nState, nFlag);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISheetSortExtend(EV.SORTING_INFO a_pSortingInfo) {
		// Logged as a_pSortingInfo() rather than under the method name ISheetSortExtend.
		CMLog.d("[Engine]", "[In]a_pSortingInfo()");
		Native.ISheetSortExtend(a_pSortingInfo);
		CMLog.i("[Engine]", "[Out]");
	}
	
}
