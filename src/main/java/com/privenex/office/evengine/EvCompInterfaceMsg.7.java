package com.privenex.office.evengine;

import com.privenex.common.util.CMLog;

import java.util.Arrays;

/**
 * Each override forwards to the Native method of the same name. Most log the call and its
 * arguments at debug level on entry and the outcome at info level on exit. Arguments and results
 * pass through unchanged, except for the boolean-to-int conversions and the Ev-supplied holders
 * noted on their methods.
 */
class EvCompInterfaceMsg extends EvInterface {

	@Override
	boolean ISheetGetSortKeyInfo(short[] a_shortArray)
	{
		// Arrays.toString prints the elements and yields "null" for a null array, so this log line
		// never throws.
		CMLog.d("[Engine]", "[In]ISheetGetSortKeyInfo() - a_shortArray:" + Arrays.toString(a_shortArray));
		boolean result = Native.ISheetGetSortKeyInfo(a_shortArray);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a_pSortingInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetGetSortKeyInfoExtend() - SORTING_INFO");
		boolean result = Native.ISheetGetSortKeyInfoExtend(a_pSortingInfo);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	/**
	 * a_pSheetFormatInfo2 must not be null. The entry log reads its wFormat before the native
	 * call, so a null throws NullPointerException and the find/replace never runs.
	 * a_pSheetFormatInfo1 is passed through without being touched here.
	 */
	@Override
	void ISheetFindReplace(String a_pszFindText, String a_pszReplaceText, EV.SHEET_FORMAT_INFO a_pSheetFormatInfo1, EV.SHEET_REPLACE_FORMAT_INFO a_pSheetFormatInfo2, int a_nFlag)
	{
		CMLog.d("[Engine]", "[In]ISheetFindReplace() - a_pszFindText:" + a_pszFindText + "|a_pszReplaceText:" + a_pszReplaceText + "a_pSheetFormatInfo2.wFormat:"+ a_pSheetFormatInfo2.wFormat + "|a_nFlag:" + a_nFlag);
		Native.ISheetFindReplace(a_pszFindText, a_pszReplaceText, a_pSheetFormatInfo1, a_pSheetFormatInfo2, a_nFlag);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetFocus()
	{
		CMLog.d("[Engine]", "[In]ISheetFocus()");
		Native.ISheetFocus();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetInputField(int a_bCancel, int a_nPos)
	{
		CMLog.d("[Engine]", "[In]ISheetInputField() - a_bCancel:" + a_bCancel);
		Native.ISheetInputField(a_bCancel, a_nPos);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetMerge(int a_nCurrentMerge)
	{
		CMLog.d("[Engine]", "[In]ISheetMerge()");
		Native.ISheetMerge(a_nCurrentMerge);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetWrap(boolean a_bUndo)
	{
		CMLog.d("[Engine]", "[In]ISheetWrap() - a_bUndo:" + a_bUndo);
		// The native side takes an int flag, so true becomes 1 and false becomes 0.
		Native.ISheetWrap(a_bUndo ? 1 : 0);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetTextDirection(int a_nDirection, boolean a_bUndo)
	{
		CMLog.d("[Engine]", "[In]ISheetTextDirection() - a_nDirection:" + a_nDirection + " a_bUndo:" + a_bUndo);
		// The undo flag gets the same boolean-to-int conversion as ISheetWrap; a_nDirection goes
		// through unchanged.
		Native.ISheetTextDirection(a_nDirection, a_bUndo ? 1 : 0);
		CMLog.i("[Engine]", "[Out]");
		
	}

	@Override
	int ISheetGetColumnDefaultWidth()
	{
		CMLog.d("[Engine]", "[In]ISheetGetColumnDefaultWidth()");
		int result = Native.ISheetGetColumnDefaultWidth();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}
	
	@Override
	void ISheetSetColumnDefaultWidth(int nColumnDefaultWidth)
	{
		CMLog.d("[Engine]", "[In]ISheetSetColumnDefaultWidth() - nColumnDefaultWidth:" + nColumnDefaultWidth);
		 Native.ISheetSetColumnDefaultWidth(nColumnDefaultWidth);
		 CMLog.i("[Engine]", "[Out]");
	}

	@Override
	boolean ISheetIsExistFilterState()
	{
		CMLog.d("[Engine]", "[In]ISheetIsExistFilterState()");
		boolean result = Native.ISheetIsExistFilterState();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	void ISheetFilter()
	{
		CMLog.d("[Engine]", "[In]ISheetFilter()");
		 Native.ISheetFilter();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	boolean ISheetFilterStateIsChangedByCommand()
	{
		CMLog.d("[Engine]", "[In]ISheetFilterStateIsChangedByCommand()");
		boolean result = Native.ISheetFilterStateIsChangedByCommand();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	void ISetAutofilterButtonConfigurationEx(String[] a_szLang)
	{
		CMLog.d("[Engine]", "[In]ISetAutofilterButtonConfigurationEx()");
		Native.ISetAutofilterButtonConfigurationEx(a_szLang);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	boolean ISheetFilterIsRunning()
	{
		CMLog.d("[Engine]", "[In]ISheetFilterIsRunning()");
		boolean result = Native.ISheetFilterIsRunning();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	void ISheetFilterCommand(int a_nHandleId, int a_nIndexOfIndexCell, boolean a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount)
	{
		// Arrays concatenated into this message appear as type and identity hash, not as their
		// elements. a_nCommandCount is forwarded as given, independent of the array's length.
		CMLog.d("[Engine]", "[In]ISheetFilterCommand() - a_nHandleId : [" + a_nHandleId +"], a_nIndexOfIndexCell : [" + a_nIndexOfIndexCell + "], "
				+ "a_nFixedItem : [" + a_nFixedItem + "], a_szCommandStrings : [" + a_szCommandStrings + "], a_nCommandCount : [" + a_nCommandCount + "]");
		Native.ISheetFilterCommand(a_nHandleId, a_nIndexOfIndexCell, a_nFixedItem, a_szCommandStrings, a_nCommandCount);
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * nLength is forwarded as given, independent of strText.length().
	 */
	@Override
	void ISheetSetTextboxText(String strText, int nLength)
	{
		CMLog.d("[Engine]", "[In]ISheetSetTextboxText() - strText:" + strText + "|nLength:" + nLength);
		Native.ISheetSetTextboxText(strText, nLength);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	String ISheetGetTextBoxText()
	{
		CMLog.d("[Engine]", "[In]ISheetGetTextBoxText()");
		String result = Native.ISheetGetTextBoxText();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	boolean ISheetIsTextBox()
	{
		CMLog.d("[Engine]", "[In]ISheetIsTextBox()");
		boolean result = Native.ISheetIsTextBox();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	/**
	 * a_rect is handed to the native call as is. The int result is returned unchanged, and the log
	 * shows the array's identity, not its values.
	 */
	@Override
	int IGetSheetTextboxRectInfo(int[] a_rect)
	{
		CMLog.d("[Engine]", "[In]IGetSheetTextboxRectInfo() - a_rect : [" + a_rect + "]");
		int result = Native.IGetSheetTextboxRectInfo(a_rect);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	void ISheetSetTextboxEditMode(int bTextEdit)
	{
		CMLog.d("[Engine]", "[In]ISheetSetTextboxEditMode() - bTextEdit:" + bTextEdit);
		Native.ISheetSetTextboxEditMode(bTextEdit);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetRemoveHyperlink(short a_nRemoveType)
	{
		CMLog.d("[Engine]", "[In]ISheetRemoveHyperlink() - a_nRemoveType : [" + a_nRemoveType + "]");
		Native.ISheetRemoveHyperlink(a_nRemoveType);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetGoToCell(String a_pszGoToCellText, boolean a_bUseList)
	{
		CMLog.d("[Engine]", "[In]ISheetGoToCell() - a_pszGoToCellText : [" + a_pszGoToCellText+"]+ \"a_bUseList:\" + a_bUseList");
		Native.ISheetGoToCell(a_pszGoToCellText, a_bUseList);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	String[] IGetGotocellList()
	{
		String[] result = Native.IGetGotocellList();
		return result;
	}

	@Override
	boolean ISheetIsSameObjSelected()
	{
		CMLog.d("[Engine]", "[In]ISheetIsSameObjSelected()");
		boolean result = Native.ISheetIsSameObjSelected();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	boolean ISheetIsClipboardData()
	{
		CMLog.d("[Engine]", "[In]ISheetIsClipboardData()");
		boolean result = Native.ISheetIsClipboardData();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	boolean ISheetIsObjClicked()
	{
		CMLog.d("[Engine]", "[In]ISheetIsObjClicked()");
		boolean result = Native.ISheetIsObjClicked();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	void ISheetGetTabColor(EV.COLOR_INFO a_pColorInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetGetTabColor()");
		Native.ISheetGetTabColor(a_pColorInfo);
		CMLog.i("[Engine]", "[Out] Result:");
	}

	@Override
	int[] ISheetGetTabColorList()
	{
		CMLog.d("[Engine]", "[In]ISheetGetTabColorList()");
		int[] result = Native.ISheetGetTabColorList();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	/**
	 * The instance supplied by Ev.getChartFont() is filled in place by the native call. That same
	 * instance is returned; no copy is made here.
	 */
	@Override
	EV.CHART_FONT IGetChartFontInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartFontInfo()");
		EV.CHART_FONT out = Ev.getChartFont();
		Native.IGetChartFontInfo(out);
		CMLog.i("[Engine]", "[Out] Result:" + out);
		return out;
	}

	/**
	 * Same pattern as the chart font getter: the object from Ev.getChartDataLabel() is filled by
	 * the native call and returned as is.
	 */
	@Override
	EV.CHART_DATALABEL IGetChartDataLabelnfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartDataLabelnfo()");
		EV.CHART_DATALABEL out = Ev.getChartDataLabel();
		Native.IGetChartDataLabelnfo(out);
		CMLog.i("[Engine]", "[Out] Result:" + out);
		return out;
	}

	@Override
	int IGetObjectCount()
	{
		int result = Native.IGetObjectCount();
		return result;
	}

	/**
	 * Fills a caller-sized array. Every slot is first replaced with a clone of
	 * Ev.getObjectLists(), so the native call writes into separate instances rather than one
	 * shared object. The array length alone decides how many entries are handed over, and an empty
	 * array reaches the native call with no slots.
	 */
	@Override
	void IGetObjectList(EV.OBJECT_LISTS[] objectLists)
	{
		CMLog.d("[Engine]", "[In]IGetObjectList()");
		for(int i=0;i<objectLists.length;i++)
		{
			try
			{
				// This overwrites whatever the caller had stored in the slot.
				objectLists[i] = Ev.getObjectLists().clone();
			}
			catch (CloneNotSupportedException e)
			{
				e.printStackTrace();
			}
		}
		Native.IGetObjectList(objectLists);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	int IGetCurrentSelectedObjectCount()
	{
		int result = Native.IGetCurrentSelectedObjectCount();
		return result;
	}

	@Override
	void IGetCurrentSelectedObjectIndex(int[] pData)
	{
		Native.IGetCurrentSelectedObjectIndex(pData);
	}

	@Override
	void ISetObjectShowHide(int nShowType, boolean bMulSelected, int nCurrentIndex)
	{
		CMLog.d("[Engine]", "[In]ISetObjectShowHide(" + nShowType+ ", " + bMulSelected +", "+ nCurrentIndex +")");
		// The holder from Ev.getObejctShowHide() is overwritten field by field on every call. When
		// it reaches the native call, all three fields reflect only the latest arguments.
		EV.OBJECT_SHOWHIDE objectShowHide = Ev.getObejctShowHide();

		objectShowHide.nShowType = nShowType;
		objectShowHide.bMulSelected = bMulSelected;
		objectShowHide.nCurrentIndex = nCurrentIndex;

		Native.ISetObjectShowHide(objectShowHide);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IIncDecFontSize(int arg_nMode)
	{
		CMLog.d("[Engine]", "[In]IIncDecFontSize() - arg_nMode : [" + arg_nMode + "]");
		Native.IIncDecFontSize(arg_nMode);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISetTextBorderLine(int arg_nBorderLineType, int arg_nBorderLineWidth, int arg_nBorderLineColor, long arg_nBorderLineStyle)
	{
		CMLog.d("[Engine]", "[In]ISetTextBorderLine() - arg_nBorderLineType : [" + arg_nBorderLineType + "]");
		Native.ISetTextBorderLine(arg_nBorderLineType, arg_nBorderLineWidth, arg_nBorderLineColor, arg_nBorderLineStyle);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The structure is logged after the native call, so the exit line shows its state as the call
	 * left it.
	 */
	@Override
	void IGetTextBorderLine(EV.TEXT_BORDER_LINE_INFO arg_textBorderLineInfo)
	{
		CMLog.d("[Engine]", "[In]IGetTextBorderLine()");
		Native.IGetTextBorderLine(arg_textBorderLineInfo);
		CMLog.i("[Engine]", "[Out] Result:" + arg_textBorderLineInfo);
	}

	@Override
	void IClearAllFormat(int a_nStyleID, boolean a_bIsForClearAllFormat, boolean a_nClearTextStyle, boolean a_bUndo, boolean a_bPreview)
	{
		CMLog.d("[Engine]", "[In]IClearAllFormat() - a_nStyleID : [" + a_nStyleID + "], "
				+ "a_bIsForClearAllFormat : [" + a_bIsForClearAllFormat + "], a_nClearTextStyle : [" + a_nClearTextStyle + "], a_bUndo : [" + a_bUndo  + "], a_bPreview : [" + a_bPreview + "]");
		Native.IClearAllFormat(a_nStyleID, a_bIsForClearAllFormat, a_nClearTextStyle, a_bUndo, a_bPreview);
	}

	@Override
	void ISetTextEffectInfo(int kind, EV.TEXT_EFFECT_DATA arg, boolean bUndo)
	{
		CMLog.d("[Engine]", "[In]ISetTextEffectInfo()");
		Native.ISetTextEffectInfo(kind, arg, bUndo);
	}

	/**
	 * The exit log reads nDirection after the native call, so a_stFillInfo must not be null. The
	 * logged value is whatever the native call left in the structure.
	 */
	@Override
	void ISheetGetFillCellInfo(EV.SHEET_FILLCELL_INFO a_stFillInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetGetFillCellInfo()");
		Native.ISheetGetFillCellInfo(a_stFillInfo);
		CMLog.i("[Engine]", "[Out] Result:" + a_stFillInfo.nDirection);
	}

	@Override
	void ISheetFillCell(EV.SHEET_FILLCELL_INFO a_stFillInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetFillCell()");
		Native.ISheetFillCell(a_stFillInfo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISheetBorderPreset(short a_nPreset, int a_nLineStyle, int a_nSetColor, int a_nColor, boolean a_bUndo)
	{
		CMLog.d("[Engine]", "[In]ISheetBorderPreset()");
		Native.ISheetBorderPreset(a_nPreset, a_nLineStyle, a_nSetColor, a_nColor, a_bUndo);
	}

	@Override
	void ISheetBorderDirectDraw( short nType )
	{
		CMLog.d("[Engine]", "[In]ISheetBorderDirectDraw()");
		Native.ISheetBorderDirectDraw( nType );
	}
	
	@Override
	void ISheetSetBorderDirectDrawStyle( long lStyle )
	{
		CMLog.d("[Engine]", "[In]ISheetBorderDirectDraw()");
		Native.ISheetSetBorderDirectDrawStyle( lStyle );
	}
	
	@Override
	void ISheetSetBorderDirectDrawColor( EV.COLOR_INFO pColor )
	{
		CMLog.d("[Engine]", "[In]ISheetBorderDirectDraw()");
		Native.ISheetSetBorderDirectDrawColor( pColor );
	}
	
	@Override
	int ISheetGetBorderDirectDrawType()
	{
		CMLog.d("[Engine]", "[In]ISheetGetBorderDirectDrawType()");
		int out = Native.ISheetGetBorderDirectDrawType();
		return out;
	}
	
	@Override
	long ISheetGetBorderDirectDrawStyle()
	{
		CMLog.d("[Engine]", "[In]ISheetGetBorderDirectDrawStyle()");
		long out = Native.ISheetGetBorderDirectDrawStyle();
		return out;
	}
	
	@Override
	void ISheetGetBorderDirectDrawColor( EV.COLOR_INFO pColor )
	{
		CMLog.d("[Engine]", "[In]ISheetGetBorderDirectDrawColor()");
		Native.ISheetGetBorderDirectDrawColor(pColor);

	}

	@Override
	void ISheetSetCellFormat(EV.SHEET_CELL_FORMAT arg_psCellFormat)
	{
		CMLog.d("[Engine]", "[In]ISheetSetCellFormat()");
		Native.ISheetSetCellFormat(arg_psCellFormat);
	}
	
	@Override
	void IChartPlotVisModify(boolean a_bVisible)
	{
		CMLog.d("[Engine]", "[In]IChartPlotVisModify() - a_bVisible : " + a_bVisible);
		Native.IChartPlotVisModify(a_bVisible);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IChartDataRangeModify(boolean bFinished)
	{
		CMLog.d("[Engine]", "[In]IChartDataRangeModify() - bFinished : [" + bFinished + "]");
		Native.IChartDataRangeModify(bFinished);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IChartDataRangeEnd()
	{
		CMLog.d("[Engine]", "[In]IChartDataRangeEnd()");
		Native.IChartDataRangeEnd();
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Same pattern with Ev.getChartData(). a_bWordPPT only travels to the native fill and does not
	 * change which object is returned.
	 */
	@Override
	EV.CHART_DATA IGetChartDataInfo(boolean a_bWordPPT)
	{
		CMLog.d("[Engine]", "[In]IGetChartDataInfo() - a_bWordPPT : [" + a_bWordPPT + "]");
		EV.CHART_DATA out = Ev.getChartData();
		Native.IGetChartDataInfo(out, a_bWordPPT);
		CMLog.i("[Engine]", "[Out] Result:" + out);
		return out;
	}

	@Override
	EV.CELL_PROPERTY IGetCellProperty_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetCellProperty_Editor()");
		// The native call fills the instance returned by this first Ev.getCellProperty() call.
		Native.IGetCellProperty(Ev.getCellProperty());
		// The returned object comes from a second call. It carries the filled data only when
		// Ev.getCellProperty() yields the same instance both times.
		EV.CELL_PROPERTY out = Ev.getCellProperty();
		CMLog.i("[Engine]", "[Out] Result:" + out);
		return out;
	}
	
	@Override
	void ISheetBorder( EV.SHEET_FORMAT_INFO a_pInfo, boolean bundo )
	{
		CMLog.d("[Engine]", "[In]ISheetBorder() - a_pInfo:" + a_pInfo);
		Native.ISheetBorder(a_pInfo, bundo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	int IGetSheetCount()
	{
		CMLog.d("[Engine]", "[In]IGetSheetCount()");
		int result = Native.IGetSheetCount();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}
	
	@Override
	int IGetHiddenSheetCount()
	{
		CMLog.d("[Engine]", "[In]IGetHiddenSheetCount()");
		int result = Native.IGetHiddenSheetCount();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	int IGetCurrentSheetIndex()
	{
		CMLog.d("[Engine]", "[In]IGetCurrentSheetIndex()");
		int result = Native.IGetCurrentSheetIndex();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	String[] IGetSheetNameList(boolean a_bShow, boolean a_bNeedsSingleQuotationMarks)
	{
		CMLog.d("[Engine]", "IGetSheetNameList() - a_bShow : [" + a_bShow +"], a_bNeedsSingleQuotationMarks : [" + a_bNeedsSingleQuotationMarks + "]");
		String[] result = Native.IGetSheetNameList(a_bShow, a_bNeedsSingleQuotationMarks);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	int ICanExtendSortRange()
	{
		CMLog.d("[Engine]", "[In]ICanExtendSortRange()");
		int result = Native.ICanExtendSortRange();
		CMLog.i("[Engine]", "[Out]");
		return result;
	}

	/**
	 * a_bExtendRange is an int flag passed straight through, and a_ppRange is the caller's own
	 * object, not one taken from Ev.
	 */
	@Override
	int IGetSortRange(EV.RANGE a_ppRange, int a_bExtendRange)
	{
		CMLog.d("[Engine]", "[In]IGetSortRange() - a_ppRange : [" + a_ppRange + "], a_bExtendRange : [" + a_bExtendRange + "]");
		int result = Native.IGetSortRange(a_ppRange, a_bExtendRange);
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
	void ISetSortRange(EV.RANGE a_pRange)
	{
		CMLog.d("[Engine]", "[In]ISetSortRange() - a_pRange : [" + a_pRange + "]");
		Native.ISetSortRange(a_pRange);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	String[] IGetSheetDateFormatCodeList(int a_nLocale, int a_nCalendarType)
	{
		CMLog.d("[Engine]", "[In]IGetSheetDateFormatCodeList() - a_nLocale : [" + a_nLocale + "], a_nCalendarType [" + a_nCalendarType + "]");
		String[] result = Native.IGetSheetDateFormatCodeList(a_nLocale, a_nCalendarType);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	int IGetSheetTimeFormatCodeCount(int a_nLocale)
	{
		CMLog.d("[Engine]", "[In]IGetSheetTimeFormatCodeCount() - a_nLocale : [" + a_nLocale + "]");
		int result = Native.IGetSheetTimeFormatCodeCount(a_nLocale);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	String[] IGetSheetTimeFormatCodeList(int a_nLocale)
	{
		CMLog.d("[Engine]", "[In]IGetSheetTimeFormatCodeList() - a_nLocale : [" + a_nLocale + "]");
		String[] result = Native.IGetSheetTimeFormatCodeList(a_nLocale);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	int IGetSheetCustomFormatCodeCount()
	{
		CMLog.d("[Engine]", "[In]IGetSheetCustomFormatCodeCount()");
		int result = Native.IGetSheetCustomFormatCodeCount();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	String[] IGetSheetCustomFormatCodeList()
	{
		CMLog.d("[Engine]", "[In]IGetSheetCustomFormatCodeList()");
		String[] result = Native.IGetSheetCustomFormatCodeList();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	int ISheetDeleteFormatCode(int a_nFormatIndex)
	{
		CMLog.d("[Engine]", "[In]IGetSheetCustomFormatCodeList()");
		int result = Native.ISheetDeleteFormatCode(a_nFormatIndex);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

}
