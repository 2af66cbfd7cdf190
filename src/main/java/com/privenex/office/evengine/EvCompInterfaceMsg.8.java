package com.privenex.office.evengine;

import com.privenex.common.util.CMLog;

/**
 * Forwards each call to Native with no logic of its own, except IGetSheetEditCF and
 * ISetSheetHyperLinkInfo. Entry is logged at debug level and exit at info level, so any info-only
 * log shows results without the arguments that produced them.
 */
class EvCompInterfaceMsg extends EvInterface
{
	@Override
	EV.SHEET_CELL_INFO IGetCellInfo()
	{
		CMLog.d("[Engine]", "[In]IGetCellInfo()");
		Native.IGetCellInfo(Ev.getSheetCellInfo());

		// The object is fetched from Ev again after the native call. It holds what Native wrote
		// only if Ev hands back the same instance both times.
		EV.SHEET_CELL_INFO rt = Ev.getSheetCellInfo();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	EV.SHEET_FORMAT_INFO IGetFormatInfo(boolean a_bIsActiveCell)
	{
		CMLog.d("[Engine]", "[In]IGetFormatInfo() - a_bIsActiveCell : [" + a_bIsActiveCell + "]");
		// The object is captured once, filled, and that same reference is returned, so the caller
		// gets exactly what Native wrote into.
		EV.SHEET_FORMAT_INFO sheetFormatInfo =	Ev.getSheetFormatInfo();
		Native.IGetFormatInfo(sheetFormatInfo, a_bIsActiveCell);
		CMLog.i("[Engine]", "[Out] Result:" + sheetFormatInfo);
		return sheetFormatInfo;
	}

	@Override
	void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex)
	{
		CMLog.d("[Engine]", "[In]IGetSheetInfo() - a_pSheetInfo : [" + a_pSheetInfo + "], a_nIndex : [" + a_nIndex + "]");
		Native.IGetSheetInfo(a_pSheetInfo, a_nIndex);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info)
	{
		CMLog.d("[Engine]", "[In]ISetSheetHyperLinkInfo() - a_Info : [" + a_Info + "]");
		
		// Only the link type, link and text are copied into the editor object that Ev provides.
		// Any other field of that object is passed to Native as it already was. A null a_Info
		// throws NullPointerException here, before the native call.
		EV.HYPER_LINK_EDITOR hyperLinkInfo = Ev.getHyperLinkEditor();
		hyperLinkInfo.nLinkType = a_Info.nLinkType;
		hyperLinkInfo.szHyperLink = a_Info.szHyperLink;
		hyperLinkInfo.szHyperText = a_Info.szHyperText;
		
		Native.ISetSheetHyperLinkInfo(hyperLinkInfo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo()
	{
		CMLog.d("[Engine]", "[In]IGetSheetHyperLinkInfo()");

		Native.IGetSheetHyperLinkInfo(Ev.getHyperLinkEditor());
		// As in IGetCellInfo, the returned editor reflects the native fill only if Ev returns the
		// instance passed to Native on the line above.
		EV.HYPER_LINK_EDITOR rt = Ev.getHyperLinkEditor();
		CMLog.i("[Engine]", "[Out]");
		return rt;
	}

	@Override
	boolean IHasCurSheetComments()
	{
		CMLog.d("[Engine]", "[In]IHasCurSheetComments()");
		boolean rt = Native.IHasCurSheetComments();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	String IGetCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetCommentText()");
		String rt = Native.IGetCommentText();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	void ISheetInsertCommentText(String a_comment)
	{
		// The comment text is written to the debug log in full.
		CMLog.d("[Engine]", "[In]ISheetInsertCommentText() - comment:" + a_comment);
		Native.ISheetInsertCommentText(a_comment);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetDeleteCommentText()
	{
		CMLog.d("[Engine]", "[In]ISheetDeleteCommentText()");
		Native.ISheetDeleteCommentText();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IGetPrevCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetPrevCommentText()");
		Native.IGetPrevCommentText();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IGetNextCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetNextCommentText()");
		Native.IGetNextCommentText();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IGetFirstCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetFirstCommentText()");
		Native.IGetFirstCommentText();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IGetLastCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetLastCommentText()");
		Native.IGetLastCommentText();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ICharInput()
	{
		CMLog.d("[Engine]", "[In]ICharInput()");
		Native.ICharInput();
		CMLog.i("[Engine]", "[Out]");
	}

	// ********************************
	// *	Graph Style
	// ********************************
	@Override
	EV.CHART_TITLE IGetChartTitleInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartTitleInfo()");
		// The same reference is filled and returned, so a caller reads the native results straight
		// from it.
		EV.CHART_TITLE chart_title = Ev.getChartTitle();
		
		Native.IGetChartTitleInfo(chart_title);

		CMLog.i("[Engine]", "[Out] Result:" + chart_title);
		return chart_title;
	}

	@Override
	EV.CHART_AXES IGetChartAxesInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartAxesInfo()");
		// The same reference is filled and returned, as with the chart title.
		EV.CHART_AXES chart_axes = Ev.getChartAxes();
		
		Native.IGetChartAxesInfo(chart_axes);
		
		CMLog.i("[Engine]", "[Out] Result:" + chart_axes);
		return chart_axes;
	}

	@Override
	int IGetChartStyleInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartStyleInfo()");
		int rt = Native.IGetChartStyleInfo();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	int IGetChartEffectInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartEffectInfo()");
		int rt = Native.IGetChartEffectInfo();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartStyleListInfo()");
		Native.IGetChartStyleListInfo(Ev.getChartStyleList());
		CMLog.i("[Engine]", "[Out]");
		// Returned through a second Ev lookup, not the reference passed to Native.
		return Ev.getChartStyleList();
	}

	@Override
	int IGetCellType()
	{
		CMLog.d("[Engine]", "[In]IGetCellType()");
		int rt = Native.IGetCellType();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	// ********************************
	// * Cell Status
	// ********************************
	@Override
	int IGetBWPCellStatusInfo()
	{
		CMLog.d("[Engine]", "[In]IGetBWPCellStatusInfo()");
		int rt = Native.IGetBWPCellStatusInfo();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	int IGetApplyCellCount()
	{
		CMLog.d("[Engine]", "[In]IGetApplyCellCount()");
		int rt = Native.IGetApplyCellCount();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	void ISetMultiSelect(int bMulti)
	{
		CMLog.d("[Engine]", "[In]ISetMultiSelect() - bMulti:" + bMulti);
		Native.ISetMultiSelect(bMulti);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	int IIsEnableScreenCapture()
	{
		CMLog.d("[Engine]", "[In]IIsEnableScreenCapture()");
		int rt = Native.IIsEnableScreenCapture();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF)
	{
		CMLog.d("[Engine]", "[In]ISetSheetEditCF() - a_sheetEditCF : [" + a_sheetEditCF + "]");
		Native.ISetSheetEditCF(a_sheetEditCF);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF(boolean a_bActiveCell)
	{
		CMLog.d("[Engine]", "[In]IGetSheetEditCF()");
		EV.SHEET_EDIT_CFS_INFO sheet_edit_cfs_info = Ev.getSheetEditCFSInfo();
		// clear() runs before the fields below are assigned, so those assignments are what the
		// native call sees.
		sheet_edit_cfs_info.clear();

		int nCFCnt = -1;
		// The count is read from flag 260 for the active cell and from flag 259 otherwise; the
		// list below is sized by whichever one is read.
		if(a_bActiveCell == true)
			nCFCnt = IBrGetFlag(260);
		else
			nCFCnt = IBrGetFlag(259);
		// Forced to false on every call, so the value left from an earlier request is not carried
		// into this one.
		sheet_edit_cfs_info.bDisplayRuleInfoByWholeSheet = false;
		// nCfListSize and pCFList.length are both set from nCFCnt, so they agree when the native
		// side reads them.
		sheet_edit_cfs_info.nCfListSize = nCFCnt;
	
		// The array length comes straight from the flag count. A count of 0 gives an empty list,
		// and the native call still runs. A negative count throws NegativeArraySizeException
		// before Native is reached.
		sheet_edit_cfs_info.pCFList = new EV.SHEET_EDIT_C_F[nCFCnt];

		// Every slot is given an object before the native call, so no slot is null when
		// Native.IGetSheetEditCF receives the list.
		for (int i = 0; i < nCFCnt; i++)
			sheet_edit_cfs_info.pCFList[i] = Ev.getSheetEditCF();
		
		Native.IGetSheetEditCF(sheet_edit_cfs_info);
		CMLog.i("[Engine]", "[Out]");
		return sheet_edit_cfs_info;
	}

	@Override
	EV.SHEET_SCROLLINFO_EDITOR IGetSheetScrollInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetSheetScrollInfo_Editor()");
		Native.IGetSheetScrollInfo_Editor(EV().getSheetScrollInfo());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getSheetScrollInfo();
	}

	@Override
	void ISheetDataValidationDropDownInput(String inputData)
	{
		CMLog.d("[Engine]", "[In]ISheetDataValidationDropDownInput() - inputData : [" + inputData + "]");
		Native.ISheetDataValidationDropDownInput(inputData);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetDataValidationAnswerError(short a_nErrorStlyeEventType)
	{
		CMLog.d("[Engine]", "[In]ISheetDataValidationAnswerError() - a_nErrorStlyeEventType : [" + a_nErrorStlyeEventType + "]");
		Native.ISheetDataValidationAnswerError(a_nErrorStlyeEventType);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	int IGetTableCntInSelection()
	{
		CMLog.d("[Engine]", "[In]IGetTableCntInSelection()");
		int rt = Native.IGetTableCntInSelection();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	EV.TABLE_INFO IGetSheetTableInfo()
	{
		CMLog.d("[Engine]", "[In]getSheetTableInfo()");
		EV.TABLE_INFO info = Ev.getTableInfo();
		// The native fill runs inside the log argument. Deleting or guarding this log line would
		// also stop TABLE_INFO from being filled. The boolean it returns is only logged here; the
		// overload below returns it to the caller.
		CMLog.i("[Engine]", "[Out] Result:" + Native.IGetTableInfo(info));
		return info;
	}

	@Override
	boolean IGetSheetTableInfo(EV.TABLE_INFO info)
	{
		// The native success flag is returned instead of only logged, so the caller can tell
		// whether info was filled.
		CMLog.d("[Engine]", "[In]getSheetTableInfo()");
		boolean rt = Native.IGetTableInfo(info);
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	void ISetSheetTableInfo(int a_bTableId, String a_szName, int a_bHeaderRow, int a_bTotalRow)
	{
		// No entry or exit log is written for this call, unlike most methods here.
		Native.ISetTableInfo(a_bTableId, a_szName, a_bHeaderRow, a_bTotalRow);
	}

	@Override
	void IInsertSheetTableRowCol(int a_bTableId, int a_nType)
	{
		CMLog.d("[Engine]", "[In]IInsertSheetTableRowCol() a_bTableId:[" + a_bTableId + "], a_nType:[" + a_nType + "]");
		Native.IInsertTableRowCol(a_bTableId, a_nType);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IDeleteSheetTableRowCol(int a_bTableId, int a_nType)
	{
		CMLog.d("[Engine]", "[In]IDeleteSheetTableRowCol() a_bTableId:[" + a_bTableId + "], a_nType:[" + a_nType + "]");
		Native.IDeleteTableRowCol(a_bTableId, a_nType);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IResizeTable(int bTableId, String szRange)
	{
		// No entry or exit log is written for this call either.
		Native.IResizeTable(bTableId, szRange);
	}

	@Override
	String IGetCommentTextAtPos(int a_nX, int a_nY)
	{
		// Both coordinates are logged so a null result can be matched to the position asked for.
		CMLog.d("[Engine]", "[In]IGetCommentTextAtPos() - a_nX : [" + a_nX + "] , a_nY : [" + a_nY + "]");
		String rt = Native.IGetCommentTextAtPos(a_nX, a_nY);
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfoAtPos(int a_nX, int a_nY)
	{
		CMLog.d("[Engine]", "[In]IGetSheetHyperLinkInfoAtPos() - a_nX : [" + a_nX + "] , a_nY : [" + a_nY + "]");
		// The result is only logged. The editor object is returned whether or not the native
		// lookup reported success, so callers cannot tell from the return value alone.
		boolean rt = Native.IGetSheetHyperLinkInfoAtPos(a_nX, a_nY, Ev.getHyperLinkEditor());
		EV.HYPER_LINK_EDITOR sheetHyperLinkInfoAtPos = Ev.getHyperLinkEditor();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return sheetHyperLinkInfoAtPos;
	}

	@Override
	void ISheetPrintArea(boolean a_bSetPrintArea, boolean a_bClearPrintArea, boolean a_bAddToPrintArea, String a_pStrRange, boolean a_bColumns)
	{
		CMLog.d("[Engine]", "[In]ISheetPrintArea() - a_bSetPrintArea : [" + a_bSetPrintArea + "] , a_bClearPrintArea : [" + a_bClearPrintArea + "] , a_bAddToPrintArea : [" + a_bAddToPrintArea + "] , a_pStrRange : [" + a_pStrRange + "]");
		Ev.getHyperLinkEditor();
		Native.ISheetPrintArea(a_bSetPrintArea, a_bClearPrintArea, a_bAddToPrintArea, a_pStrRange, a_bColumns);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	boolean IIsExistComment()
	{
		CMLog.d("[Engine]", "[In]IIsExistComment()");
		boolean rt = Native.IIsExistComment();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	void ISetSheetCommentDisplay()
	{
		CMLog.d("[Engine]", "[In]ISetSheetCommentDisplay()");
		Native.ISetSheetCommentDisplay();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	boolean IIsAllCommentsDisplayed()
	{
		CMLog.d("[Engine]", "[In]IIsAllCommentsDisplayed()");
		boolean rt = Native.IIsAllCommentsDisplayed();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}

	@Override
	void ISetSheetAllCommentDisplay()
	{
		CMLog.d("[Engine]", "[In]ISetSheetAllCommentDisplay()");
		Native.ISetSheetAllCommentDisplay();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT sheetAlignment, boolean a_bAlignActive)
	{
		CMLog.d("[Engine]", "[In]ISheetSetAlignmentEx()");
		Native.ISheetSetAlignmentEx(sheetAlignment, a_bAlignActive);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetRowColumnSelect(boolean bRow)
	{
		CMLog.d("[Engine]", "[In]ISheetRowColumnSelect() - a_bRow:" + bRow);
		Native.ISheetRowColumnSelect(bRow);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetGoToCellOption(int nOption, boolean bIsText, boolean bIsNumber, boolean bIsLogical, boolean bIsError, boolean bIsAllLevelsCells, boolean bIsSameCF)
	{
		CMLog.d("[Engine]", "[In]ISheetGoToCellOption() - nOption:[" + nOption + "], bIsText:[" + bIsText + "], bIsNumber:[" + bIsNumber + "], bIsLogical:[" + bIsLogical
				+ "], bIsError:[" + bIsError + "], bIsAllLevelsCells:[" + bIsAllLevelsCells + "], bIsSameCF:[" + bIsSameCF + "]");
		Native.ISheetGoToCellOption(nOption, bIsText, bIsNumber, bIsLogical, bIsError, bIsAllLevelsCells, bIsSameCF);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	int ISheetSetFitPageScale(int a_nFitWidth, int a_nFitHeight)
	{
		CMLog.d("[Engine]", "[In]ISheetSetFitPageScale() - a_nFitWidth:[" + a_nFitWidth + "], a_nFitHeight:[" + a_nFitHeight + "]");
		// The native result is returned but not written to the exit log.
		int rt = Native.ISheetSetFitPageScale(a_nFitWidth, a_nFitHeight);
		CMLog.i("[Engine]", "[Out]");
		return rt;
	}

	@Override
	int IGetPDFBookmarkCount(long a_item)
	{
		CMLog.d("[Engine]", "[In]IGetPDFBookmarkCount() - a_item : [" + a_item + "]");
		int cnt = Native.IGetPDFBookmarkCount(a_item);
		CMLog.i("[Engine]", "[Out] Result:" + cnt);
		return cnt;
	}

	@Override
	void IGetPDFBookmarkList(long a_item, int nIndex, EV.PDF_BOOKMARK_LIST_ITEM[] a_List)
	{
		CMLog.d("[Engine]", "[In]IGetPDFBookmarkList() - a_item:" + a_item + "nIndex:" + nIndex);
		// The caller supplies a_List, which is filled in place. Its size is set by the caller, for
		// example from IGetPDFBookmarkCount for the same a_item.
		Native.IGetPDFBookmarkList(a_item, nIndex, a_List);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IGetPDFAnnotationCount()
	{
		CMLog.d("[Engine]", "[In]IGetPDFAnnotationCount()");
		Native.IGetPDFAnnotationCount();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IGetPDFAnnotationListItem(int a_nIndex, EV.PDF_ANNOT_ITEM a_item)
	{
		CMLog.d("[Engine]", "[In]IGetPDFAnnotationListItem() - nIndex:" + a_nIndex);
		// a_item is filled in place for the entry at a_nIndex.
		Native.IGetPDFAnnotationListItem(a_nIndex, a_item);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IGotoPDFBookmark(long a_item)
	{
		CMLog.d("[Engine]", "[In]IGotoPDFBookmark() - a_item:" + a_item);
		Native.IGotoPDFBookmark(a_item);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ICreatePDFPendraw()
	{
		CMLog.d("[Engine]", "[In]ICreatePDFPendraw()");
		Native.ICreatePDFPendraw();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IAnnotationShow(boolean bEnable)
	{
		CMLog.d("[Engine]", "[In]IAnnotationShow() - bEnable:" + bEnable);
		Native.IAnnotationShow(bEnable);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IGotoAnnotation(int nAction, int nAnnotType, int nPageNum, int nAnnotIndex, float left, float top, float right, float bottom, boolean bClicked)
	{
		CMLog.d("[Engine]", "[In]IGotoAnnotation() - nAction:" + nAction + "|nAnnotType:" + nAnnotType 
				+ "|nPageNum:" + nPageNum + "|nAnnotIndex:" + nAnnotIndex + "|left:" + left + "|top:" + top 
				+ "|right:" + right + "|bottom:" + bottom + "|bClicked:" + bClicked);
		Native.IGotoAnnotation(nAction, nAnnotType, nPageNum, nAnnotIndex, left, top, right, bottom, bClicked);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	boolean IHasPDFAnnots()
	{
		CMLog.d("[Engine]", "[In]IHasPDFAnnots()");
		boolean isExist = Native.IHasPDFAnnots();
		CMLog.i("[Engine]", "[Out] Result:" + isExist);
		return isExist;
	}

	@Override
	String IGetPDFAuthor()
	{
		CMLog.d("[Engine]", "[In]IGetPDFAuthor()");
		String author = Native.IGetPDFAuthor();
		CMLog.i("[Engine]", "[Out] Result:" + author);
		return author;
	}

	@Override
	String IGetPDFTitle()
	{
		CMLog.d("[Engine]", "[In]IGetPDFTitle()");
		String title = Native.IGetPDFTitle();
		CMLog.i("[Engine]", "[Out] Result:" + title);
		return title;
	}

	@Override
	void ICreatePDFAnnotation(int style)
	{
		CMLog.d("[Engine]", "[In]ICreatePDFAnnotation() - style:" + style);
		Native.ICreatePDFAnnotation(style);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IModifyPDFAnnotation(long AnnotItem, String text, int color, float opacity, int fillColor)
	{
		CMLog.d("[Engine]", "[In]IModifyPDFAnnotation() - AnnotItem:" + AnnotItem + "|text:" + text + "|color:" + color + "|opacity:" + opacity + "|fillColor:" + fillColor);
		Native.IModifyPDFAnnotation(AnnotItem, text, color, opacity, fillColor);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IRemovePDFAnnotation(long AnnotItem)
	{
		CMLog.d("[Engine]", "[In]IRemovePDFAnnotation() - AnnotItem:" + AnnotItem);
		Native.IRemovePDFAnnotation(AnnotItem);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IRemoveAllPDFAnnotation()
	{
		CMLog.d("[Engine]", "[In]IRemoveAllPDFAnnotation");
		Native.IRemoveAllPDFAnnotation();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ICreatePDFStickyNote(int posX, int posY)
	{
		CMLog.d("[Engine]", "[In]ICreatePDFStickyNote() - posX:" + posX + "|posY:" + posY);
		Native.ICreatePDFStickyNote(posX, posY);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISetPDFAnnotationMoveable(boolean bMoveAble)
	{
		CMLog.d("[Engine]", "[In]ISetPDFAnnotationMoveable() - bMoveAble:" + bMoveAble);
		Native.ISetPDFAnnotationMoveable(bMoveAble);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	boolean IPDFUpdated()
	{
		CMLog.d("[Engine]", "[In]IPDFUpdated()");
		boolean isUpdate = Native.IPDFUpdated();
		CMLog.i("[Engine]", "[Out] Result:" + isUpdate);
		return isUpdate;
	}
}
