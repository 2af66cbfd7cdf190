package com.privenex.office.evengine;

import com.privenex.common.UserClasses;
import java.util.Locale;

public class CoCoreFunctionInterface implements E, E.EV_BORDER_STYLE, E.EV_BORDER_TYPE, E.EV_BULLET_NUMBERING,
		E.EV_CARET_MARK, E.EV_CELL_DELETE_MODE, E.EV_CELL_INSERT_DELETE, E.EV_CELL_INSERT_MODE, E.EV_CHART_EFFECT,
		E.EV_CHART_SERIES, E.EV_CHART_TYPE, E.EV_CLIPBOARD_MODE, E.EV_DOCEXTENSION_TYPE, E.EV_EDITOR_TYPE,
		E.EV_EDIT_CURSOR_MODE, E.EV_EDIT_OBJECT_TYPE, E.EV_ERROR_CODE, E.EV_INDENTATION, E.EV_KEY_TYPE,
		E.EV_LINETYPE_UI, E.EV_MASK_ATT, E.EV_MOVE_TYPE, E.EV_PAGELAYOUT_SCOPE, E.EV_PARAGRAPH_ALIGN, E.EV_REDO_UNDO,
		E.EV_REPLACE_TYPE, E.EV_SHAPE_3DROTATION_PRESET, E.EV_SHAPE_FORMAT_SELECTOR, E.EV_SHEET_CURRENCY,
		E.EV_SHEET_EDIT, E.EV_SHEET_FIND_REPLACE, E.EV_SHEET_FORMAT, E.EV_SHEET_FORMAT_CALENDAR, E.EV_SHEET_INSERT_CELL,
		E.EV_SHEET_SELECTION_RANGE_MODE, E.EV_SHEET_SHOW_ROWCOL, E.EV_SHEET_SORT_TARGET_TYPE,
		E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE, E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE, E.EV_STATUS, E.EV_WORD_CELL_MERGE_SEP,
		E.EV_ZOOM_TYPE
{
	private final EvInterface mEngineInterface;
	private final UserClasses m_oUserClasses;
	
	/**
	 * @return CELL_FORMAT type
	 */
	public UserClasses.CELL_FORMAT getCellFormat() {
		// Default returned for any engine code without a case below.
		UserClasses.CELL_FORMAT eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_GENERAL;
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();

		// Code 10 and any unlisted code fall through to the GENERAL default set above.
		switch (oFormatInfo.wFormat) {
		case 0:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_GENERAL;
			break;
		case 1:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_NUMBER;
			break;
		case 2:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_CURRENCY;
			break;
		case 3:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_ACCOUNTING;
			break;
		case 4:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_DATE;
			break;
		case 5:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_TIME;
			break;
		case 6:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_PERCENTAGE;
			break;
		case 7:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_FRACTION;
			break;
		case 8:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_SCIENTIFIC;
			break;
		case 9:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_TEXT;
			break;
		case 11:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_USERCUSTOM;
			break;
		case 12:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_COMBINED;
			break;
		default:
			break;
		}

		return eFormat;
	}

	/**
	 * 엔진에 셀 포맷 정보를 요청한다.
	 */
	public UserClasses.SheetCellFormatInfo getSheetCellFormatInfo() {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		// The object comes from m_oUserClasses and is filled in place. wLanguage is not copied
		// across.
		UserClasses.SheetCellFormatInfo oUserFormatInfo = m_oUserClasses.getSheetCellFormatInfo();
		oUserFormatInfo.wFormat = oFormatInfo.wFormat;
		oUserFormatInfo.wDecimalPlaces = oFormatInfo.wDecimalPlaces;
		oUserFormatInfo.bSeparate = oFormatInfo.bSeparate;
		oUserFormatInfo.wCurrency = oFormatInfo.wCurrency;
		oUserFormatInfo.wNegative = oFormatInfo.wNegative;
		oUserFormatInfo.wAccounting = oFormatInfo.wAccounting;
		oUserFormatInfo.wDate = oFormatInfo.wDate;
		oUserFormatInfo.wTime = oFormatInfo.wTime;
		oUserFormatInfo.wFraction = oFormatInfo.wFraction;

		return oUserFormatInfo;
	}

	/**
	 * 엔진에 셀 수치 포맷 정보를 요청한다.
	 */
	public UserClasses.CellFormatNumberInfo getFormatNumberInfo() {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		UserClasses.CellFormatNumberInfo oNumInfo = m_oUserClasses.getCellFormatNumberInfo();

		// Clearing first means an unlisted wNegative leaves m_eNegativeType at its cleared value
		// rather than whatever the object held before.
		oNumInfo.clear();
		oNumInfo.m_bDelimiter = (oFormatInfo.bSeparate != 0);
		switch (oFormatInfo.wNegative) {
		case 0:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;
			break;
		case 1:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_BLACK;
			break;
		case 2:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_RED;
			break;
		case 3:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK;
			break;
		case 4:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_RED;
			break;
		case 5:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_COMBINED;
			break;
		default:
			break;
		}
		// Same field that setFormatNumberInfo writes back to wDecimalPlaces, so the value
		// round-trips unchanged.
		oNumInfo.m_nPointerIndex = oFormatInfo.wDecimalPlaces;

		return oNumInfo;
	}

	/**
	 * 사용자 셀 수치 포맷 정보를 엔진에 설정한다.
	 */
	public void setFormatNumberInfo(UserClasses.CellFormatNumberInfo oNumInfo, boolean undoable) {

		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		// Code 1 is read back as CELL_FORMAT_NUMBER by getCellFormat.
		oFormatInfo.wFormat = 1;
		oFormatInfo.bSeparate = oNumInfo.m_bDelimiter ? 1 : 0;

		// Switching on a null m_eNegativeType throws NullPointerException. An unlisted constant
		// keeps the cell's current wNegative.
		switch (oNumInfo.m_eNegativeType) {
		case NEGATIVE_BRACKETS_RED:
			oFormatInfo.wNegative = 0;
			break;
		case NEGATIVE_BRACKETS_BLACK:
			oFormatInfo.wNegative = 1;
			break;
		case NEGATIVE_RED:
			oFormatInfo.wNegative = 2;
			break;
		case NEGATIVE_SIGN_BLACK:
			oFormatInfo.wNegative = 3;
			break;
		case NEGATIVE_SIGN_RED:
			oFormatInfo.wNegative = 4;
			break;
		case NEGATIVE_COMBINED:
			oFormatInfo.wNegative = 5;
			break;
		default:
			break;
		}
		oFormatInfo.wDecimalPlaces = oNumInfo.m_nPointerIndex;

		// Currency, accounting, date, time and fraction come from the current cell info, so they
		// are kept. Only format, separator, negative style and decimal places change.
		EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
		oSheetFormat.nFormat = oFormatInfo.wFormat;
		oSheetFormat.nDecimalPlaces = oFormatInfo.wDecimalPlaces;
		oSheetFormat.bSeparate = oFormatInfo.bSeparate;
		oSheetFormat.nCurrency = oFormatInfo.wCurrency;
		oSheetFormat.nNegative = oFormatInfo.wNegative;
		oSheetFormat.nAccounting = oFormatInfo.wAccounting;
		oSheetFormat.nDate = oFormatInfo.wDate;
		oSheetFormat.nTime = oFormatInfo.wTime;
		oSheetFormat.nFraction = oFormatInfo.wFraction;
		// The engine takes 1 to record the change for undo and 0 to apply it without recording it.
		oSheetFormat.bUndo = undoable ? 1 : 0;
		mEngineInterface.ISheetFormat(oSheetFormat);
	}

	/**
	 * 엔진에 셀의 통화 포맷 정보를 요청한다.
	 */
	public UserClasses.CellFormatCurrencyInfo getFormatCurrencyInfo() {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		UserClasses.CellFormatCurrencyInfo oCurrencyInfo = m_oUserClasses.getCellFormatCurrencyInfo();

		oCurrencyInfo.clear();

		oCurrencyInfo.m_nPointerIndex = oFormatInfo.wDecimalPlaces;

		// Engine currency codes have gaps (1 and 6 are not mapped). Unlisted codes keep the value
		// set by clear().
		switch (oFormatInfo.wCurrency) {
		case 0:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE;
			break;
		case 2:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_KRW;
			break;
		case 3:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_USD;
			break;
		case 4:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_GBP;
			break;
		case 5:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_EUR;
			break;
		case 7:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_JPY;
			break;
		case 8:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_CNY;
			break;
		default:
			break;
		}

		switch (oFormatInfo.wNegative) {
		case 0:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;
			break;
		case 1:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_BLACK;
			break;
		case 2:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_RED;
			break;
		case 3:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK;
			break;
		case 4:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_RED;
			break;
		case 5:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_COMBINED;
			break;
		default:
			break;
		}

		return oCurrencyInfo;
	}

	/**
	 * 사용자의 셀 통화 포맷 정보를 엔진에 설정한다.
	 */
	public void setFormatCurrencyInfo(UserClasses.CellFormatCurrencyInfo oCurrencyInfo, boolean undoable) {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		oFormatInfo.wDecimalPlaces = oCurrencyInfo.m_nPointerIndex;
		// Code 2 is read back as CELL_FORMAT_CURRENCY. bSeparate is not touched and keeps the
		// cell's current value.
		oFormatInfo.wFormat = 2;
		// The enum ordinal is sent as the engine code. The getter reads 3 as CURRENCY_USD and 7 as
		// CURRENCY_JPY, so the enum order must keep those ordinals for a round trip. A null
		// m_eCurrency throws NullPointerException here.
		oFormatInfo.wCurrency = oCurrencyInfo.m_eCurrency.ordinal();

		// Under the fr_FR default locale, engine currency code 3 (the USD slot) is sent as 43
		// instead. The getter below has no case for 43, so reading such a cell back leaves
		// m_eCurrency as clear() set it.
		if("fr_FR".equals(Locale.getDefault().toString())) {
			if(oFormatInfo.wCurrency == 3) { // USD
				oFormatInfo.wCurrency = 43; 
				}
		}
		
		switch (oCurrencyInfo.m_eNegativeType) {
		case NEGATIVE_BRACKETS_RED:
			oFormatInfo.wNegative = 0;
			break;
		case NEGATIVE_BRACKETS_BLACK:
			oFormatInfo.wNegative = 1;
			break;
		case NEGATIVE_RED:
			oFormatInfo.wNegative = 2;
			break;
		case NEGATIVE_SIGN_BLACK:
			oFormatInfo.wNegative = 3;
			break;
		case NEGATIVE_SIGN_RED:
			oFormatInfo.wNegative = 4;
			break;
		case NEGATIVE_COMBINED:
			oFormatInfo.wNegative = 5;
			break;
		default:
			break;
		}

		EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
		oSheetFormat.nFormat = oFormatInfo.wFormat;
		oSheetFormat.nDecimalPlaces = oFormatInfo.wDecimalPlaces;
		oSheetFormat.bSeparate = oFormatInfo.bSeparate;
		oSheetFormat.nCurrency = oFormatInfo.wCurrency;
		oSheetFormat.nNegative = oFormatInfo.wNegative;
		oSheetFormat.nAccounting = oFormatInfo.wAccounting;
		oSheetFormat.nDate = oFormatInfo.wDate;
		oSheetFormat.nTime = oFormatInfo.wTime;
		oSheetFormat.nFraction = oFormatInfo.wFraction;
		oSheetFormat.bUndo = undoable ? 1 : 0;
		mEngineInterface.ISheetFormat(oSheetFormat);
	}

	/**
	 * 엔진에 셀의 회계 포맷 정보를 요청한다.
	 */
	public UserClasses.CellFormatAccountingInfo getFormatAccountingInfo() {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		UserClasses.CellFormatAccountingInfo oAccountingInfo = m_oUserClasses.getCellFormatAccountingInfo();

		oAccountingInfo.clear();

		oAccountingInfo.m_nPointerIndex = oFormatInfo.wDecimalPlaces;

		switch (oFormatInfo.wAccounting) {
		case 0:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE;
			break;
		case 2:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_KRW;
			break;
		case 3:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_USD;
			break;
		case 4:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_GBP;
			break;
		case 5:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_EUR;
			break;
		case 7:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_JPY;
			break;
		case 8:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_CNY;
			break;
		default:
			break;
		}

		return oAccountingInfo;
	}

	/**
	 * 사용자의 셀 회계 포맷 정보를 엔진에 설정한다.
	 */
	public void setFormatAccountingInfo(UserClasses.CellFormatAccountingInfo oAccountingInfo, boolean undoable) {
		// This setter starts from the SHEET_FORMAT object rather than the current cell info. Only
		// decimal places, format, accounting code and undo are set, and every other field goes to
		// the engine as that object already holds it.
		EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
		oSheetFormat.nDecimalPlaces = oAccountingInfo.m_nPointerIndex;
		// Code 3 is read back as CELL_FORMAT_ACCOUNTING by getCellFormat.
		oSheetFormat.nFormat = 3;
		// Ordinal is used as the engine code, so the CELL_FORMAT_CURRENCY_TYPE order must match
		// the codes read in getFormatAccountingInfo.
		oSheetFormat.nAccounting = oAccountingInfo.m_eAccounting.ordinal();

		// Same fr_FR remap as setFormatCurrencyInfo: accounting code 3 is sent as 43, which
		// getFormatAccountingInfo does not map back.
		if("fr_FR".equals(Locale.getDefault().toString())) {
			if(oSheetFormat.nAccounting == 3) { // USD
				oSheetFormat.nAccounting = 43;
				}
		}
		
		oSheetFormat.bUndo = undoable ? 1 : 0;
		mEngineInterface.ISheetFormat(oSheetFormat);
	}

	/**
	 * 엔진에 셀 날짜 포맷 정보를 설정한다.
	 */
	public void setFormatDateInfo(int wDate, int wLanguage, boolean undoable) {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		// Code 4 is read back as CELL_FORMAT_DATE by getCellFormat.
		oFormatInfo.wFormat = 4;
		oFormatInfo.wDate = wDate;
		oFormatInfo.wLanguage = wLanguage;

		// The remaining fields are copied from the current cell, so only the format, date code and
		// language change.
		EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
		oSheetFormat.nFormat = 4;
		oSheetFormat.nDecimalPlaces = oFormatInfo.wDecimalPlaces;
		oSheetFormat.bSeparate = oFormatInfo.bSeparate;
		oSheetFormat.nCurrency = oFormatInfo.wCurrency;
		oSheetFormat.nNegative = oFormatInfo.wNegative;
		oSheetFormat.nAccounting = oFormatInfo.wAccounting;
		oSheetFormat.nDate = wDate;
		oSheetFormat.nTime = oFormatInfo.wTime;
		oSheetFormat.nFraction = oFormatInfo.wFraction;
		oSheetFormat.nLanguage = wLanguage;
		oSheetFormat.nDateTerm = 0;
		oSheetFormat.bUndo = undoable ? 1 : 0;
		mEngineInterface.ISheetFormat(oSheetFormat);
	}

	/**
	 * Returns the fraction type formatting info.
	 */
	public UserClasses.CELL_FORMAT_FRACTION_TYPE getFormatFractionInfo() {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		UserClasses.CELL_FORMAT_FRACTION_TYPE eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_COMBINED;

		// Non-fraction cells return FRACTION_TYPE_COMBINED, the same value as code 9 and unknown
		// codes, so callers cannot tell these cases apart.
		if (oFormatInfo.wFormat != 7) {
			return eFormatType;
		}

		switch (oFormatInfo.wFraction) {
		case 0:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_1_DIGIT;
			break;
		case 1:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_2_DIGIT;
			break;
		case 2:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_3_DIGIT;
			break;
		case 3:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_2;
			break;
		case 4:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_4;
			break;
		case 5:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_8;
			break;
		case 6:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_16;
			break;
		case 7:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_10;
			break;
		case 8:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_100;
			break;
		case 9:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_COMBINED;
			break;
		default:
			break;
		}

		return eFormatType;
	}
}
