package com.privenex.common;

import java.util.ArrayList;

/**
 * The editor's own value types and modes that CoCoreFunctionInterface hands to the views. One
 * instance holds one reusable object of each info type: every getter returns the same object, and
 * the engine interface clears and refills it on each request.
 */
public class UserClasses {

    /** Find/replace: find only, replace the current match, replace all. */
    public enum REPLACE_MODE {
        FIND_ONLY, REPLACE_CURRENT_ONLY, REPLACE_ALL
    }

    /** Sheet cell insertion, and the drag-and-drop move, copy and cut modes. */
    public enum INSERT_MODE {
        INSERT_LEFT, INSERT_RIGHT, INSERT_BOTTOM,
        MOVE_HORIZONTAL, MOVE_VERTICAL, MOVE_ROWS, MOVE_COLUMNS,
        COPY_HORIZONTAL, COPY_VERTICAL, COPY_ROWS,
        CUT_TRY, CUT_HORIZONTAL, CUT_VERTICAL, CUT_ROWS
    }

    public enum DELETE_MODE {
        DELETE_ROW, DELETE_COL
    }

    /** The ordinal is the engine's selection value (ICaretMark type 3); no caller names a mode yet. */
    public enum CELL_SELECT_MODE {
    }

    public enum CELL_FORMAT {
        CELL_FORMAT_GENERAL, CELL_FORMAT_NUMBER, CELL_FORMAT_CURRENCY, CELL_FORMAT_ACCOUNTING,
        CELL_FORMAT_DATE, CELL_FORMAT_TIME, CELL_FORMAT_PERCENTAGE, CELL_FORMAT_FRACTION,
        CELL_FORMAT_SCIENTIFIC, CELL_FORMAT_TEXT, CELL_FORMAT_USERCUSTOM, CELL_FORMAT_COMBINED
    }

    public enum CELL_FORMAT_NEGATIVE_TYPE {
        NEGATIVE_BRACKETS_RED, NEGATIVE_BRACKETS_BLACK, NEGATIVE_RED, NEGATIVE_SIGN_BLACK,
        NEGATIVE_SIGN_RED, NEGATIVE_COMBINED
    }

    /**
     * The ordinal is the engine's currency code (CoCoreFunctionInterface writes ordinal() to the
     * sheet format): 0 none, 2 KRW, 3 USD, 4 GBP, 5 EUR, 7 JPY, 8 CNY. Codes 1 and 6 are engine
     * currencies that the editor offers no button for.
     */
    public enum CELL_FORMAT_CURRENCY_TYPE {
        CURRENCY_NONE, CURRENCY_CODE_1, CURRENCY_KRW, CURRENCY_USD, CURRENCY_GBP, CURRENCY_EUR,
        CURRENCY_CODE_6, CURRENCY_JPY, CURRENCY_CNY
    }

    public enum CELL_FORMAT_FRACTION_TYPE {
        FRACTION_TYPE_UPTO_1_DIGIT, FRACTION_TYPE_UPTO_2_DIGIT, FRACTION_TYPE_UPTO_3_DIGIT,
        FRACTION_TYPE_BY_2, FRACTION_TYPE_BY_4, FRACTION_TYPE_BY_8, FRACTION_TYPE_BY_16,
        FRACTION_TYPE_BY_10, FRACTION_TYPE_BY_100, FRACTION_TYPE_COMBINED
    }

    public enum CELL_FORMAT_TIME_TYPE {
        TIME_TYPE_TIME_1, TIME_TYPE_TIME_2, TIME_TYPE_TIME_3, TIME_TYPE_TIME_4, TIME_TYPE_TIME_5,
        TIME_TYPE_TIME_6, TIME_TYPE_TIME_7, TIME_TYPE_TIME_8, TIME_TYPE_TIME_COMBINED
    }

    /** Border and fill of the selected table cells (word and slide). */
    public static class FillBorderInfo {
        public boolean isExistHorizontalBorder;
        public boolean isExistVerticalBorder;
        public int nBorderMask;
        public int nColorMask;
        public int nFillColor;
        public int nLColor, nTColor, nRColor, nBColor, nHColor, nVColor;
        public byte eLStyle, eTStyle, eRStyle, eBStyle, eHStyle, eVStyle;

        public void clear() {
            isExistHorizontalBorder = false;
            isExistVerticalBorder = false;
            nBorderMask = nColorMask = nFillColor = 0;
            nLColor = nTColor = nRColor = nBColor = nHColor = nVColor = 0;
            eLStyle = eTStyle = eRStyle = eBStyle = eHStyle = eVStyle = 0;
        }
    }

    /** Border and fill of the selected sheet cells. */
    public static class FillSheetBorderInfo {
        public boolean isExistHorizontalBorder;
        public boolean isExistVerticalBorder;
        public int nFillColor;
        public int nLColor, nTColor, nRColor, nBColor, nHColor, nVColor;
        public byte eLStyle, eTStyle, eRStyle, eBStyle, eHStyle, eVStyle;

        public void clear() {
            isExistHorizontalBorder = false;
            isExistVerticalBorder = false;
            nFillColor = 0;
            nLColor = nTColor = nRColor = nBColor = nHColor = nVColor = 0;
            eLStyle = eTStyle = eRStyle = eBStyle = eHStyle = eVStyle = 0;
        }
    }

    /** The sheet names in tab order and the current sheet. */
    public static class SheetNameIndexInfo {
        public final ArrayList<String> aszSheetNameList = new ArrayList<>();
        public int nCurrentSheetIndex;
        public String szCurrentSheetName;

        public void clear() {
            aszSheetNameList.clear();
            nCurrentSheetIndex = 0;
            szCurrentSheetName = null;
        }
    }

    /** The engine's number format codes of the selected cell. */
    public static class SheetCellFormatInfo {
        public int wFormat;
        public int wDecimalPlaces;
        public int bSeparate;
        public int wCurrency;
        public int wNegative;
        public int wAccounting;
        public int wDate;
        public int wTime;
        public int wFraction;
    }

    public static class CellFormatNumberInfo {
        public boolean m_bDelimiter;
        public CELL_FORMAT_NEGATIVE_TYPE m_eNegativeType;
        public int m_nPointerIndex;

        public void clear() {
            m_bDelimiter = false;
            m_eNegativeType = CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;
            m_nPointerIndex = 0;
        }
    }

    public static class CellFormatCurrencyInfo {
        public CELL_FORMAT_CURRENCY_TYPE m_eCurrency;
        public CELL_FORMAT_NEGATIVE_TYPE m_eNegativeType;
        public int m_nPointerIndex;

        public void clear() {
            m_eCurrency = CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE;
            m_eNegativeType = CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;
            m_nPointerIndex = 0;
        }
    }

    public static class CellFormatAccountingInfo {
        public CELL_FORMAT_CURRENCY_TYPE m_eAccounting;
        public int m_nPointerIndex;

        public void clear() {
            m_eAccounting = CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE;
            m_nPointerIndex = 0;
        }
    }

    /** A hyperlink's shown text and its address. */
    public static class HyperTextInfo {
        public String szName;
        public String szUrl;

        public void clear() {
            szName = null;
            szUrl = null;
        }
    }

    private final FillBorderInfo mFillBorderInfo = new FillBorderInfo();
    private final FillSheetBorderInfo mFillSheetBorderInfo = new FillSheetBorderInfo();
    private final SheetNameIndexInfo mSheetNameIndexInfo = new SheetNameIndexInfo();
    private final SheetCellFormatInfo mSheetCellFormatInfo = new SheetCellFormatInfo();
    private final CellFormatNumberInfo mCellFormatNumberInfo = new CellFormatNumberInfo();
    private final CellFormatCurrencyInfo mCellFormatCurrencyInfo = new CellFormatCurrencyInfo();
    private final CellFormatAccountingInfo mCellFormatAccountingInfo = new CellFormatAccountingInfo();
    private final HyperTextInfo mHyperTextInfo = new HyperTextInfo();

    public FillBorderInfo getFillBorderInfo() { return mFillBorderInfo; }
    public FillSheetBorderInfo getFillSheetBorderInfo() { return mFillSheetBorderInfo; }
    public SheetNameIndexInfo getSheetNameIndexInfo() { return mSheetNameIndexInfo; }
    public SheetCellFormatInfo getSheetCellFormatInfo() { return mSheetCellFormatInfo; }
    public CellFormatNumberInfo getCellFormatNumberInfo() { return mCellFormatNumberInfo; }
    public CellFormatCurrencyInfo getCellFormatCurrencyInfo() { return mCellFormatCurrencyInfo; }
    public CellFormatAccountingInfo getCellFormatAccountingInfo() { return mCellFormatAccountingInfo; }
    public HyperTextInfo getHyperTextInfo() { return mHyperTextInfo; }
}
