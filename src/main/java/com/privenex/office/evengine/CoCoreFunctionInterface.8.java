package com.privenex.office.evengine;

import android.os.Handler;
import com.privenex.common.UserClasses;
import com.privenex.common.util.CMLog;

/*
 * This file is an excerpt of a larger class. It holds the spreadsheet number-format setters and
 * getters, row and column visibility and protection checks, and a few page and slide helpers.
 * Members declared in other parts of the class that this part uses:
 *   public EV getEV()
 *   public EV.SHEET_FORMAT_INFO getSheetFormatInfo()
 *   public int getBWPProtectStatusInfo()
 */
public class CoCoreFunctionInterface
        implements
        E,
        E.EV_BORDER_STYLE,
        E.EV_BORDER_TYPE,
        E.EV_BULLET_NUMBERING,
        E.EV_CARET_MARK,
        E.EV_CELL_DELETE_MODE,
        E.EV_CELL_INSERT_DELETE,
        E.EV_CELL_INSERT_MODE,
        E.EV_CHART_EFFECT,
        E.EV_CHART_SERIES,
        E.EV_CHART_TYPE,
        E.EV_CLIPBOARD_MODE,
        E.EV_DOCEXTENSION_TYPE,
        E.EV_EDITOR_TYPE,
        E.EV_EDIT_CURSOR_MODE,
        E.EV_EDIT_OBJECT_TYPE,
        E.EV_ERROR_CODE,
        E.EV_INDENTATION,
        E.EV_KEY_TYPE,
        E.EV_LINETYPE_UI,
        E.EV_MASK_ATT,
        E.EV_MOVE_TYPE,
        E.EV_PAGELAYOUT_SCOPE,
        E.EV_PARAGRAPH_ALIGN,
        E.EV_REDO_UNDO,
        E.EV_REPLACE_TYPE,
        E.EV_SHAPE_3DROTATION_PRESET,
        E.EV_SHAPE_FORMAT_SELECTOR,
        E.EV_SHEET_CURRENCY,
        E.EV_SHEET_EDIT,
        E.EV_SHEET_FIND_REPLACE,
        E.EV_SHEET_FORMAT,
        E.EV_SHEET_FORMAT_CALENDAR,
        E.EV_SHEET_INSERT_CELL,
        E.EV_SHEET_SELECTION_RANGE_MODE,
        E.EV_SHEET_SHOW_ROWCOL,
        E.EV_SHEET_SORT_TARGET_TYPE,
        E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE,
        E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE,
        E.EV_STATUS,
        E.EV_WORD_CELL_MERGE_SEP,
        E.EV_ZOOM_TYPE
{
//
//	----------------------------------------------------------------------------
//	멤버 변수 선언
//	----------------------------------------------------------------------------
//
    private final EvInterface		mEngineInterface;

    private int 					m_nDocumentExtType = 0;


    private final Handler			m_oHandler;


//	----------------------------------------------------------------------------
//	sheet number format 관련
//	----------------------------------------------------------------------------
    public void setFormatFractionInfo( UserClasses.CELL_FORMAT_FRACTION_TYPE eFormatFractionType, boolean bUndo )
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        // Format 7 is the fraction format. The switch below only picks the fraction style.
        cellInfo.wFormat = 7;

        switch ( eFormatFractionType )
        {
            case FRACTION_TYPE_UPTO_1_DIGIT:
                cellInfo.wFraction = 0x00;	// upto one digit
                break;
            case FRACTION_TYPE_UPTO_2_DIGIT:
                cellInfo.wFraction = 0x01;	// upto two digits
                break;
            case FRACTION_TYPE_UPTO_3_DIGIT:
                cellInfo.wFraction = 0x02;	// upto three digits
                break;
            case FRACTION_TYPE_BY_2:
                cellInfo.wFraction = 0x03;	// by 2
                break;
            case FRACTION_TYPE_BY_4:
                cellInfo.wFraction = 0x04;	// by 4
                break;
            case FRACTION_TYPE_BY_8:
                cellInfo.wFraction = 0x05;	// by 8
                break;
            case FRACTION_TYPE_BY_16:
                cellInfo.wFraction = 0x06;	// by 16
                break;
            case FRACTION_TYPE_BY_10:
                cellInfo.wFraction = 0x07;	// by 10
                break;
            case FRACTION_TYPE_BY_100:
                cellInfo.wFraction = 0x08;	// by 100
                break;
            case FRACTION_TYPE_COMBINED:
                cellInfo.wFraction = 0x09;	// combined
                break;
            // An unlisted enum value keeps the wFraction already read from the cell, so the format
            // is still switched to 7.
            default:
                break;
        }

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        // The sheet format fields are filled from the cell info, so every field other than format
        // and fraction keeps the cell's current value. Language and custom code are not set here.
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        // The engine takes the undo flag as an int: 1 to record undo, 0 not to.
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;
        mEngineInterface.ISheetFormat( oSheetFormat );
    }

    /**
     * @brief Time Format Type 타입
     * 타임에 대한 정보를 반환 요구시 사용
     * @param NONE
     * @return time type
     */
    public UserClasses.CELL_FORMAT_TIME_TYPE getFormatTimeInfo()
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        // #1. 기본값 설정
        UserClasses.CELL_FORMAT_TIME_TYPE eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_COMBINED;

        // #2. Time Format Type을 판별한다.
        if ( cellInfo.wFormat == 5 )
        {
            // wTime values 0 to 7 map in order onto TIME_1 to TIME_8.
            switch ( cellInfo.wTime )
            {
            case 0x00:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_1;
                break;
            case 0x01:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_2;
                break;
            case 0x02:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_3;
                break;
            case 0x03:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_4;
                break;
            case 0x04:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_5;
                break;
            case 0x05:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_6;
                break;
            case 0x06:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_7;
                break;
            case 0x07:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_8;
                break;
            default:
                break;
            }
        }

        // #3. 결과값을 반환한다.
        return eResultTimeType;
    }

    /**
     * @brief Cell Format Time Type 타입 설정(Time,Language)
     * @param nTimeType
     * @param nLang
     * @param bUndo
     * @return
     */
    public void setFormatTimeInfo( int nTimeType, int nLang, boolean bUndo )
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        cellInfo.wFormat = 5;

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        // nTimeType and nLang are passed through unchecked. getFormatTimeInfo maps back only time
        // values 0 to 7.
        oSheetFormat.nFormat = 5;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = nTimeType;									// Time Type
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.nLanguage = nLang;									// Language Type
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;
        mEngineInterface.ISheetFormat( oSheetFormat );
    }

    /**
     * @brief Set Format General Info
     * @param bUndo
     * @return
     */
    public void setFormatGeneralInfo( boolean bUndo )
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        // Format 0 keeps the decimal, currency, date, time and fraction fields as they were read,
        // and only the format code changes.
        cellInfo.wFormat = 0;

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = bUndo ? 1 : 0;

        mEngineInterface.ISheetFormat( oSheetFormat );
    }

    /**
     * @brief Cell Format 현재 Percentage DecimalPlaces 타입 반환
     * 퍼센테이지에 대한 정보를 반환 요구시 사용
     * @param NONE
     * @return DecimalPlaces
     */
    public int getFormatPercentageInfo()
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        int nTmpDecimalPlaces = 0;

        // Percentage Format Type인 경우에만 DecimalPlaces 반환
        if ( cellInfo.wFormat == 6 )
            nTmpDecimalPlaces = cellInfo.wDecimalPlaces;

        return nTmpDecimalPlaces;
    }

    /**
     * @brief Set Format Percent Info
     * @param nPoint
     * @param bUndo
     * @return
     */
    public void setFormatPercentInfo( int nPoint, boolean bUndo )
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        cellInfo.wFormat = 6;
        // nPoint is not range-checked here, unlike the cap of 30 in increaseDecimalPoint.
        cellInfo.wDecimalPlaces = nPoint;

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = nPoint;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;

        mEngineInterface.ISheetFormat( oSheetFormat );
    }

    /**
     * @brief Cell Format 현재 Scientific DecimalPlaces 타입 반환
     * Scientific에 대한 정보를 반환 요구시 사용
     * @param NONE
     * @return DecimalPlaces
     */
    public int getFormatScientificInfo()
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        int nTmpDecimalPlaces = 0;

        // Scientific Format Type인 경우에만 DecimalPlaces 반환
        if ( cellInfo.wFormat == 8 )
            nTmpDecimalPlaces = cellInfo.wDecimalPlaces;

        return nTmpDecimalPlaces;
    }

    /**
     * @brief Set Format Scientific Info
     * @param nPoint
     * @param bUndo
     * @return
     */
    public void setFormatScientificInfo( int nPoint, boolean bUndo )
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        cellInfo.wFormat = 8;
        // There is no range check on nPoint. The cap of 30 applies only through
        // increaseDecimalPoint.
        cellInfo.wDecimalPlaces = nPoint;

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = nPoint;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;

        mEngineInterface.ISheetFormat( oSheetFormat );
    }

    /**
     * @brief Text Format Type 타입 설정
     * @param
     * @return
     */
    public void setFormatTextInfo( boolean bUndo )
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        // Format 9 is set. The numeric sub-fields are still sent unchanged from the cell.
        cellInfo.wFormat = 9;

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;

        mEngineInterface.ISheetFormat( oSheetFormat );
    }

    /**
     * @brief Custom Format Type 타입 설정
     * @param
     * @return
     */
    public void setFormatCustom( String strCode, int nCustom, boolean bUndo )
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        // Format 11 is written only to the outgoing sheet format. cellInfo.wFormat is left
        // unchanged here, unlike the other setters.
        oSheetFormat.nFormat = 11;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.szFormatCode = strCode;
        // nCustom is sent along with strCode. Neither is checked here.
        oSheetFormat.nUserCustom = nCustom;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;

        mEngineInterface.ISheetFormat( oSheetFormat );
    }

    /**
     * @brief Icon의 increase decimal place 대응
     * 소수점 자리수 하나 증가
     * @param NONE
     * @return true:증가, false:실패
     */
    public boolean increaseDecimalPoint( boolean bUndo )
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();

        // #1. Cell Format과 소수점 자리수(최대 30)에 따라서 DecimalPlaces 가 가능하지 않은 경우에는 Disable 시킨다
        // 1.1 DecimalPlaces가 가능한 Format Type인경우에만 셀렉션된 데이터를 읽어서 DecimalPlaces 정보반환
        if ( cellInfo.wFormat != 1 &&
                cellInfo.wFormat != 2 &&
                cellInfo.wFormat != 6 &&
                cellInfo.wFormat != 8 )
            return false;

        // 1.2 소수점 자리수(최대 30) 판별
        if ( ( cellInfo.wDecimalPlaces + 1 ) > 30 )
            return false;

        // 1.3 소수점 자리수에 +1 을 한다
        cellInfo.wDecimalPlaces += 1;

        // #2. 증가시킨 소수점자리수를 입력시킨다
        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        // Every other field is copied back from the current cell info, so only the decimal count
        // changes.
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;
        mEngineInterface.ISheetFormat( oSheetFormat );

        return true;
    }

    /**
     * @brief Icon의 decrease decimal place 대응
     * 소수점 자리수 하나 감소
     * @param NONE
     * @return true:감소성공, false:실패
     */
    public boolean decreaseDecimalPoint( boolean bUndo )
    {
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();

        // #1. Cell Format과 소수점 자리수(마이너스 불가)에 따라서  DecimalPlaces 가 가능하지 않은 경우에는 Disable 시킨다
        // 1.1 DecimalPlaces가 가능한 Format Type인경우에만 셀렉션된 데이터를 읽어서 DecimalPlaces 정보반환
        if ( cellInfo.wFormat != 1 &&
                cellInfo.wFormat != 2 &&
                cellInfo.wFormat != 6 &&
                cellInfo.wFormat != 8 )
            return false;

        // 1.2 소수점 자리수(마이너스 불가) 판별
        if ( ( cellInfo.wDecimalPlaces - 1 ) < 0 )
            return false;

        // 1.3 소수점 자리수에 -1 을 한다
        cellInfo.wDecimalPlaces -= 1;

        // #2. 감소시킨 소수점자리수를 입력시킨다
        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;
        mEngineInterface.ISheetFormat( oSheetFormat );

        return true;
    }

    public void insertColumn( final boolean a_bAutoFit )
    {
        // The insert runs 500 ms later on the handler's thread, so this method returns before the
        // column exists. Code that reads the sheet right after the call still sees the old layout.
        m_oHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEngineInterface.ISheetInsertColumns( 1,1, a_bAutoFit ? 1 : 0);
            }
        }, 500);
    }

    public void insertRow( final boolean a_bAutoFit)
    {
        // This is deferred by 500 ms like insertColumn, so the row is not there yet when this
        // method returns.
        m_oHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEngineInterface.ISheetInsertRows(1, 1, a_bAutoFit ? 1 : 0);
            }
        }, 500);
    }

    /**
     * 시트 Cell Column Hidden 여부
     *
     * @return boolean
     */
    public boolean isSheetColsHidden()
    {
        EV.SHEET_FORMAT_INFO oInfo = getSheetFormatInfo();
        // True only when bit 0x80 is set and the whole value is not -1. For example, 0x80 gives
        // true and 0x40 gives false, while -1 gives false even though every bit is set, so -1
        // never reads as hidden.
        return ( ( oInfo.dwCellType & 0x80L ) == 0 || oInfo.dwCellType == -1L ) == false;
    }

    /**
     * 선택된 Cell Column에 대한 Visiable 설정
     *
     * @param bVisiable
     * @return (void)
     */
    public void setColumnVisiable( boolean bVisiable, boolean bUndo )
    {
        // The first argument is 1 for columns. setRowVisiable passes 0 for rows.
        mEngineInterface.ISheetShowHideRowCol( 1, ( true == bVisiable ) ? 1 : 0, ( true == bUndo ) ? 1 : 0 );
    }

    /**
     * 시트 Cell Row Hidden 여부
     *
     * @return boolean
     */
    public boolean isSheetRowsHidden()
    {
        EV.SHEET_FORMAT_INFO oInfo = getSheetFormatInfo();
        // Same rule as the column check but on bit 0x40. For example, 0x40 gives true and 0xC0
        // gives true, while -1 gives false.
        return ( ( oInfo.dwCellType & 0x40L ) == 0 || oInfo.dwCellType == -1L ) == false;
    }

    /**
     * 선택된 Cell Row에 대한 Visiable 설정
     *
     * @param bVisiable
     * @return (void)
     */
    public void setRowVisiable( boolean bVisiable, boolean bUndo )
    {
        mEngineInterface.ISheetShowHideRowCol( 0, ( true == bVisiable ) ? 1 : 0, ( true == bUndo ) ? 1 : 0 );
    }

    /**
     * 시트 Protection 여부
     *
     * @return boolean
     */
    public boolean isCurrentSheetProtected() {
        EV.SHEET_INFO sheetInfo = mEngineInterface.EV().getSheetInfo();
        // The sheet info object is filled in by the engine for the current sheet index before the
        // flag is read.
        mEngineInterface.IGetSheetInfo(sheetInfo, mEngineInterface.IGetCurrentSheetIndex());
        // Only a value of exactly 1 counts as protected. Any other value returns false.
        return sheetInfo.bProtectSheet == 1;
    }

    public boolean isSheetProtected(final int nSheetIndex) {
        EV.SHEET_INFO sheetInfo = mEngineInterface.EV().getSheetInfo();
        // nSheetIndex is passed to the engine without a bounds check here.
        mEngineInterface.IGetSheetInfo(sheetInfo, nSheetIndex);
        return sheetInfo.bProtectSheet == 1;
    }

    /**
     * 문서 보호 상태 값으로 암호 문서 여부 판별
     *
     * @return boolean
     */
    public boolean isPasswordDoc()
    {
        int nProtectStatus = getBWPProtectStatusInfo();
        CMLog.d("LC", "CoCoreFunctionInterface - isPasswordDoc() - protectStatus : [" + nProtectStatus + "]");

        // The order of these checks decides the result, because several bits can be set at once.
        // For example, a status of 0x50 returns false here when the extension type is 2 or 18, but
        // returns true at the 0x10 check below for any other type.
        if ( ( m_nDocumentExtType == 2 || m_nDocumentExtType == 18 ) && ( nProtectStatus & 0x40 ) == 0x40 )
            return false;

        // With 0x40 set, only the 0x10 bit keeps the document counted as password protected. For
        // example, 0x48 returns false here, before the 0x08 check is reached.
        if ( ( nProtectStatus & 0x40 ) == 0x40 && ( nProtectStatus & 0x10 ) != 0x10 )
            return false;

        // Both bits are required. 0x04 alone falls through to the later checks.
        if ( ( nProtectStatus & 0x04 ) == 0x04 && ( nProtectStatus & 0x20 ) == 0x20 )
            return true;

        if ( ( nProtectStatus & 0x10 ) == 0x10 )
            return true;

        // This is the fallback once the earlier rules have not decided. For example, 0x08 gives
        // true and 0 gives false.
        return ( nProtectStatus & 0x08 ) == 0x08;
    }

    /**
     * 등록 되어있는 Sheet용 Protection Option을 받아옴.
     *
     * @param
     * @return SHEET_PROTECT_OPTION
     */
    public EV.SHEET_PROTECT_OPTION getSheetProtection()
    {
        return mEngineInterface.IGetSheetProtection();
    }

    /**
     * 등록 되어있는 Sheet용 Protection Option을 SET
     *
     * @param
     * @return void
     */
    public void setSheetProtection()
    {
        EV.SHEET_PROTECT_OPTION option = mEngineInterface.IGetSheetProtection();
        // This toggles the flag rather than setting it, so two calls leave the sheet protection
        // option as it was.
        option.bSheet ^= true;
        mEngineInterface.ISetSheetProtection( option );
    }

    /**
     * 시트 Freeze 여부
     *
     * @return boolean
     */
    public boolean isFreezeSheet() {
        EV.SHEET_INFO sheetInfo = mEngineInterface.EV().getSheetInfo();
        mEngineInterface.IGetSheetInfo(sheetInfo, mEngineInterface.IGetCurrentSheetIndex());
        // As with protection, only exactly 1 counts as frozen.
        return sheetInfo.bFreeze == 1;
    }

    /**
     * 시트 Fixed 설정
     *
     * @return void
     */
    public void setFixFrame()
    {
        // This always passes 0. There is no parameter to choose another mode.
        mEngineInterface.ISheetFixFrame( 0 );
    }
    /**
     * Sheet에 대한 Recalculate 수행
     *
     * @param (void)
     * @return void
     */
    public void recalculate()
    {
        mEngineInterface.ISheetCalculateNow( true );
    }

    /**
     * Sheet Clear하기
     *
     * @param (void)
     * @return void
     */
    public void clearSheet( final int nSheetIndex )
    {
        mEngineInterface.ISheetClear( nSheetIndex );
    }


    public void deleteSheetCell( final int nCellMode )
    {
        // Deletion goes through ISheetInsertCell with 0 as the first argument. nCellMode is passed
        // through as given.
        mEngineInterface.ISheetInsertCell( 0, nCellMode );
    }
    /*
     * Line Break 여부
     */
    public boolean isSheetCellLineBreak() {
        return getSheetFormatInfo().bWrap == 1;
    }

    /**
     * 시트에서 색반전용으로 draw 해주라고 알리는 기능.
     *
     * @param
     * @return void
     */
    public void sheetDrawFormulaRange( boolean bDrawFlag, boolean bColorInvertFlag )
    {
        mEngineInterface.ISheetDrawFormulaRange( bDrawFlag, bColorInvertFlag );
    }

    public void sheetSetFormulaRangeColor( int[] iColor )
    {
        mEngineInterface.ISheetSetFormulaRangeColor(iColor);
    }

    public int getCurrentPageNumber() {
        // The config is fetched again on every call, so the value reflects the engine at that
        // moment.
        return mEngineInterface.IGetConfig().nCurPage;
    }

    public int getCurrentPageIndexByCenter() {
        // This comes from nCurCenterPage and can differ from nCurPage returned by
        // getCurrentPageNumber.
        return mEngineInterface.IGetConfig().nCurCenterPage;
    }

    public int getPageCount() {
        return mEngineInterface.IGetConfig().nTotalPages;
    }

    /***************************************************************
     *
     * 슬라이드 공통 함수
     *
     ***************************************************************/
    public void duplicateSlide()
    {
        EV.PPTSLIDE_INSDEL  ppt_slide = getEV().getPptslideInsdel();
        // The slide at the current page number is the one passed to ISlideManage. Layout type 7
        // and index 0 for master and layout are fixed.
        ppt_slide.nSlidePage	= getCurrentPageNumber();
        ppt_slide.eLayoutType	= 7;
        ppt_slide.nMasterIndex	= 0;
        ppt_slide.nLayoutPage	= 0;
        // The first argument 0 is the only mode this method sends.
        mEngineInterface.ISlideManage( 0, ppt_slide );
    }
}
