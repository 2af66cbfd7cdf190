package com.privenex.office.evengine;

import android.support.annotation.ColorInt;
import android.text.TextUtils;
import com.privenex.common.util.CMLog;

/**
 * Forwards editor commands to the engine through mEngineInterface, translating UI choices into
 * engine codes and records.
 */
public class CoCoreFunctionInterface implements E, E.EV_BORDER_STYLE, E.EV_BORDER_TYPE, E.EV_BULLET_NUMBERING,
		E.EV_CARET_MARK, E.EV_CELL_DELETE_MODE, E.EV_CELL_INSERT_DELETE, E.EV_CELL_INSERT_MODE, E.EV_CHART_EFFECT,
		E.EV_CHART_SERIES, E.EV_CHART_TYPE, E.EV_CLIPBOARD_MODE, E.EV_DOCEXTENSION_TYPE, E.EV_EDITOR_TYPE,
		E.EV_EDIT_CURSOR_MODE, E.EV_EDIT_OBJECT_TYPE, E.EV_ERROR_CODE, E.EV_INDENTATION, E.EV_KEY_TYPE,
		E.EV_LINETYPE_UI, E.EV_MASK_ATT, E.EV_MOVE_TYPE, E.EV_PAGELAYOUT_SCOPE, E.EV_PARAGRAPH_ALIGN, E.EV_REDO_UNDO,
		E.EV_REPLACE_TYPE, E.EV_SHAPE_3DROTATION_PRESET, E.EV_SHAPE_FORMAT_SELECTOR, E.EV_SHEET_CURRENCY,
		E.EV_SHEET_EDIT, E.EV_SHEET_FIND_REPLACE, E.EV_SHEET_FORMAT, E.EV_SHEET_FORMAT_CALENDAR, E.EV_SHEET_INSERT_CELL,
		E.EV_SHEET_SELECTION_RANGE_MODE, E.EV_SHEET_SHOW_ROWCOL, E.EV_SHEET_SORT_TARGET_TYPE,
		E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE, E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE, E.EV_STATUS, E.EV_WORD_CELL_MERGE_SEP,
		E.EV_ZOOM_TYPE {
	 private final EvInterface mEngineInterface;

	public void insertWordBulletting(int nBulletSize)
	{
		// A zero size switches the first argument to 3 instead of 0. The numbering and multilevel
		// methods below follow the same rule and then always send bContinue as false.
		if( nBulletSize == 0 )
			mEngineInterface.IBulletNumbering(3, nBulletSize, false, 1, 0, 0L, 0);
		else
			mEngineInterface.IBulletNumbering(0, nBulletSize, false, 1, 0, 0L, 0);
	}

	public void insertSlideNumberring(int nNumbering)
	{
		if( nNumbering == 0 )
			mEngineInterface.IBulletNumbering(3, nNumbering, false, 1, 0, 0L, 0);
		else
			mEngineInterface.IBulletNumbering(1, nNumbering, false, 1, 0, 0L, 0);
	}

	public void insertWordNumberring(int nNumbering, boolean bContinue)
	{
		if( nNumbering == 0 )
			mEngineInterface.IBulletNumbering(3, nNumbering, false, 1, 0, 0L, 0);
		else
			mEngineInterface.IBulletNumbering(1, nNumbering, bContinue, 1, 0, 0L, 0);
	}

	public void newNumberingSetValue(boolean bReset, boolean bLC, boolean bRC, int startNum)
	{
		mEngineInterface.INumberingSetValue(bReset, bLC, bRC, startNum);
	}

	public void insertMultilevel(int nMultilevel, boolean bContinue)
	{
		if( nMultilevel == 0 )
			mEngineInterface.IBulletNumbering(3, nMultilevel, false, 1, 0, 0L, 0);
		else
			mEngineInterface.IBulletNumbering(2, nMultilevel, bContinue, 1 , 0, 0L, 0);
	}

	public void separateCell(int indexRow, int indexCol){
		// Runs only when at least one index is positive, and a negative partner is then clamped to
		// 0. So (-1, 2) sends (0, 2), while (0, 0) or (-1, -1) sends nothing.
		if(indexRow > 0 || indexCol > 0) {
			if(indexRow < 0)
				indexRow = 0;
			if(indexCol < 0)
				indexCol = 0;

			mEngineInterface.ICellMergeSeparate(1, indexRow, indexCol);
		}
	}

	public void fillCellColor(@ColorInt int color, boolean bUndo){
		if( isSheetDocument() ){
            EV.SHEET_COLOR stSheetColor = mEngineInterface.EV().getSheetColor();
			// Cleared first so only the fields set below carry values into ISheetSetColor.
			stSheetColor.clear();

			stSheetColor.nColorInfo.nColor = color;
			stSheetColor.nColorInfo.nThemePaletteIndex = 0;
			stSheetColor.bUndo = bUndo;

			mEngineInterface.ISheetSetColor(stSheetColor);
		}else{
			EV.BWP_OP_INFO info = mEngineInterface.IGetBWPOpInfo_Editor();

			// status bits 0x20 or 0x800 take the fill through ISetColors, otherwise through the cell border background
			if( (info.nStatusOP & 0x20 ) == 0x20 ||
					(info.nStatusOP & 0x800 ) == 0x800 ){

				mEngineInterface.ISetColors(1, color, -1);
			}else{
				// On this path the color travels as the eleventh argument, with 256 as the first
				// and every other border value zero.
				mEngineInterface.ISetBorder(256, 0, 0, 0, 0, 0, 0, 0, 0, 0, color, 0, false);
			}
		}
	}

	public int getApplyCellCount() {
		return mEngineInterface.IGetApplyCellCount();
	}

	public void insertSheetFunction(int nIndex) {
		// Only indices 0 to 4 reach the engine, and others are dropped silently.
		if( nIndex < 0 || nIndex > 4 ) return;

		mEngineInterface.ISheetFunction(nIndex);
	}

	public void setChartType(int nMainType, int nSubType, boolean isChangeType, boolean checkSetChart) {
		EV.CHART_DATA eChartData = mEngineInterface.EV().getNewChartData();
		eChartData.nMainType = (short)nMainType;
		eChartData.nSubType = (short)nSubType;

		EV.CHART_CREATE_MODIFY eChartDataInfo = mEngineInterface.EV().getChartCreateModify();
		eChartDataInfo.chartData = eChartData;
		// Mask 1 here, whereas insertChart uses -1, which has every bit set.
		eChartDataInfo.nModifyMask = 1;
		mEngineInterface.IChartCreateModify ( eChartDataInfo, isChangeType, checkSetChart );
	}

	public void insertChart ( CoCoreChartProperty.ChartProperty ePrpt, boolean checkSetChart ) {
		// The new chart's range is the current cell selection, passed as the same object.
		EV.RANGE eOldRange = mEngineInterface.IGetCellInfo().tSelectedRange;

		EV.CHART_DATA eChartData = mEngineInterface.EV().getNewChartData();
		eChartData.tRange = eOldRange;
		eChartData.nMainType = (short)ePrpt.nMainType;
		eChartData.nSubType  = (short)ePrpt.nSubType;
		// Narrowing to char and short means values outside those ranges wrap rather than fail.
		eChartData.bSeriesInRows =  (char)ePrpt.nSeriesIn;
		eChartData.szTitle = ePrpt.szTitle;
		eChartData.szXAxisTitle = ePrpt.szXAxis;
		eChartData.szYAxisTitle = ePrpt.szYAxis;
		eChartData.nLegend = (short)ePrpt.eLegend.ordinal();
		eChartData.nStyleID = (short)ePrpt.nChartStyle;
		eChartData.bExternData = ePrpt.bExternData;
		eChartData.bPlotVisOnly = ePrpt.bPlotVisOnly;
		eChartData.bFrameBorder = 0x0001;

		EV.CHART_CREATE_MODIFY eChartDataInfo = mEngineInterface.EV().getChartCreateModify();
		eChartDataInfo.chartData = eChartData;
		eChartDataInfo.nModifyMask = -1;
		mEngineInterface.IChartCreateModify ( eChartDataInfo, false, checkSetChart );

		CMLog.d("user42", "CoCoreFunctionInterface - insertChart() - ePrpt.nMainType : ["+ePrpt.nMainType+"], ePrpt.nSubType : ["+ePrpt.nSubType+"], ePrpt.nSeriesIn : [" +
				""+ePrpt.nSeriesIn +"], ePrpt.szTitle : ["+ePrpt.szTitle+"], ePrpt.szXAxis : ["+ ePrpt.szXAxis+"], ePrpt.szYAxis : ["+ePrpt.szYAxis+"], ePrpt.eLegend : ["+
				""+ePrpt.eLegend+"], ePrpt.nChartStyle : ["+ePrpt.nChartStyle+"], ePrpt.bExternData : ["+ePrpt.bExternData+"], ePrpt.bPlotVisOnly : ["+ ePrpt.bPlotVisOnly+"]");
	}

	public void setChartLegend(int nLegend) {
		mEngineInterface.IChartLegendModify(nLegend);
	}

	/**
	 * Reads the whole chart property of the chosen kind only to return its legend.
	 */
	public CoCoreChartProperty.ChartLegend getChartLegend(boolean bWordSlide) {
		if(bWordSlide) {
			CoCoreChartProperty.WordSlideChartProperty ePrpt = getWordSlideChartProperty();
			return ePrpt.legend;
		} else {
			CoCoreChartProperty.ChartProperty ePrpt = getChartProperty();
			return ePrpt.eLegend;
		}
	}

	public void insertWordSlideChart ( CoCoreChartProperty.WordSlideChartProperty ePrpt, int nMask, boolean checkSetChart ) {
		insertWordSlideChartEx(ePrpt, nMask, false, checkSetChart);
	}

	/**
	 * The engine is always called with isChangeType true. insertWordSlideChart reaches here with
	 * isCreate false.
	 */
	public void insertWordSlideChartEx ( CoCoreChartProperty.WordSlideChartProperty ePrpt, int nMask, boolean isCreate, boolean checkSetChart ) {
		EV.CHART_DATA eChartData = mEngineInterface.EV().getNewChartData();

		eChartData.bFrameBorder = 0x0001;
		eChartData.Set ( ePrpt.mainType, ePrpt.subType, ePrpt.strArrData, ePrpt.strArrName, ePrpt.strArrItemName, ePrpt.strTitle,
				ePrpt.strXAxis, ePrpt.strYAxis, (short)ePrpt.legend.ordinal(), ePrpt.styleID, isCreate );

		EV.CHART_CREATE_MODIFY eChartDataInfo = mEngineInterface.EV().getChartCreateModify();
		eChartDataInfo.chartData = eChartData;
		eChartDataInfo.nModifyMask = nMask;
		mEngineInterface.IChartCreateModify ( eChartDataInfo, true, checkSetChart );
	}

	public CoCoreChartProperty.ChartProperty getChartProperty () {
		EV.CHART_DATA eChartData = mEngineInterface.IGetChartDataInfo ( false );
		EV.CHART_TITLE eChartTitle = mEngineInterface.IGetChartTitleInfo ();

		CoCoreChartProperty.ChartProperty ePrpt = new CoCoreChartProperty.ChartProperty();
		ePrpt.nMainType = eChartData.nMainType;
		ePrpt.nSubType = eChartData.nSubType;
		ePrpt.oRange = eChartData.tRange;
		ePrpt.nSeriesIn = eChartData.bSeriesInRows;
		// The title comes from the title record, not eChartData.szTitle. bShowTitle is true only
		// when that title is non-null and non-empty.
		ePrpt.szTitle = eChartTitle.szTitle;
		ePrpt.szXAxis = eChartData.szXAxisTitle;
		ePrpt.szYAxis = eChartData.szYAxisTitle;
		// values()[nLegend] throws if the engine reports a legend index outside ChartLegend, and
		// nothing here catches it.
		ePrpt.eLegend = CoCoreChartProperty.ChartLegend.values()[eChartData.nLegend];
		ePrpt.nChartStyle = eChartData.nStyleID;
		ePrpt.bExternData = eChartData.bExternData;
		ePrpt.bPlotVisOnly = eChartData.bPlotVisOnly;
		ePrpt.bShowTitle = !TextUtils.isEmpty( eChartTitle.szTitle ) ? true : false;
		return ePrpt;
	}

	public CoCoreChartProperty.WordSlideChartProperty getWordSlideChartProperty () {

		CoCoreChartProperty.WordSlideChartProperty ePrpt = new CoCoreChartProperty.WordSlideChartProperty();
		EV.CHART_DATA eChartData = mEngineInterface.IGetChartDataInfo ( true );

		int nSum = 0, i = 0, j = 0;

		// Any exception is swallowed and the partly filled property is returned. Examples are a
		// legend index outside ChartLegend, or a strRow shorter than nItemCnt. Fields after the
		// failing one keep their defaults.
		try {
			ePrpt.mainType = eChartData.nMainType;
			ePrpt.subType = eChartData.nSubType;
			ePrpt.strArrData = null;
			// strArrData stays null when the engine returns no serial data or a zero series count.
			if(eChartData.serialData != null) {
				if( eChartData.nSerialCnt > 0 ){
					ePrpt.strArrData = new String[eChartData.nSerialCnt * eChartData.nItemCnt];

					// Flattens series-major: series i, item j lands at i * nItemCnt + j, so 2
					// series of 3 items give 6 entries, with series 1, item 0 at index 3.
					for( i = 0; i < eChartData.nSerialCnt; i++ ) for( j = 0; j < eChartData.nItemCnt; j++ ) ePrpt.strArrData[nSum++] = eChartData.serialData[i].strRow[j];
				}
			}
			ePrpt.strArrName = eChartData.strSerialName;
			ePrpt.strArrItemName = eChartData.strItemName;
			ePrpt.itemCount = eChartData.nItemCnt;
			ePrpt.serialCount = eChartData.nSerialCnt;
			ePrpt.serialIn = eChartData.bSeriesInRows;
			ePrpt.strTitle = eChartData.szTitle;
			ePrpt.strXAxis = eChartData.szXAxisTitle;
			ePrpt.strYAxis = eChartData.szYAxisTitle;
			ePrpt.legend = CoCoreChartProperty.ChartLegend.values()[eChartData.nLegend];
			ePrpt.styleID = eChartData.nStyleID;
		} catch (Exception e) {
		}
		return ePrpt;
	}

	public CoCoreChartProperty.CommonChartProperty getCommonChartProperty() {
		EV.CHART_AXES eAxes = mEngineInterface.IGetChartAxesInfo ( );
		EV.CHART_DATALABEL eLabel = mEngineInterface.IGetChartDataLabelnfo ( );
		CoCoreChartProperty.CommonChartProperty ePrpt = new CoCoreChartProperty.CommonChartProperty ();

		ePrpt.nChart = eAxes.nChart;
		ePrpt.bExistAxes = eAxes.bExistAxes;
		ePrpt.bAxesInfo = eAxes.bAxesInfo;
		ePrpt.nAlignment = eAxes.nAlignment;
		ePrpt.bScaleInfo = eAxes.bScaleInfo;
		ePrpt.dLogBase = eAxes.dLogBase;
		ePrpt.nUnitIndex = eAxes.nUnitIndex;
		ePrpt.bHasMinusValue = eAxes.bHasMinusValue;

		ePrpt.nFlag = eLabel.nFlag;
		ePrpt.nLabelPos = eLabel.nLabelPos;
		ePrpt.bEnableNumFmt = eLabel.bEnableNumFmt;
		ePrpt.nDecPlaces = eLabel.nDecPlaces;
		ePrpt.nNegativeType = eLabel.nNegativeType;
		ePrpt.nShowOption = eLabel.nShowOption;
		ePrpt.nSeperatePos = eLabel.nSeperatePos;
		EV.CHART_FONT mChartFont = mEngineInterface.IGetChartFontInfo ();
		// Font name and size are copied only when the name is non-empty, and otherwise both keep
		// the property's defaults.
		if( null != mChartFont.fName && !mChartFont.fName.isEmpty () ) {
			ePrpt.szFontName = mChartFont.fName;
			ePrpt.nFontSize = mChartFont.fRatio;
		}

		return ePrpt;
	}

	public CoCoreChartProperty.CommonChartProperty getChartTitle () {
		EV.CHART_TITLE eTitle = mEngineInterface.IGetChartTitleInfo ();
		CoCoreChartProperty.CommonChartProperty ePrpt = new CoCoreChartProperty.CommonChartProperty ();

		ePrpt.szTitle = eTitle.szTitle;
		ePrpt.szXAxis = eTitle.szXTitle;
		ePrpt.szYAxis = eTitle.szYTitle;
		return ePrpt;
	}

	public void setChartThumbnail ( int nChart, int nThumbnail ) {
		mEngineInterface.IChartThumbnail ( nChart, nThumbnail );
	}

	public void changeChartRowCol () {
		mEngineInterface.IChartRowColChange ();
	}

	public void setChartLayoutAxis ( CoCoreChartProperty.ChartAxisShow show, boolean bShow ) {
		// The whole current axis state is read, passed through setChartLayoutAxisMask and written
		// back in full, so the engine receives every axis field.
		CoCoreChartProperty.CommonChartProperty chartprop = getCommonChartProperty();
		setChartLayoutAxisMask(chartprop, show, bShow);
		EV.CHART_AXES eAxes = mEngineInterface.EV().getChartAxes();
		eAxes.nChart = (short) chartprop.nChart;
		eAxes.bExistAxes = chartprop.bExistAxes;
		eAxes.bAxesInfo = chartprop.bAxesInfo;
		eAxes.nAlignment = chartprop.nAlignment;
		eAxes.bScaleInfo = chartprop.bScaleInfo;
		eAxes.dLogBase = chartprop.dLogBase;
		eAxes.nUnitIndex = chartprop.nUnitIndex;
		eAxes.bHasMinusValue = chartprop.bHasMinusValue;
		mEngineInterface.IChartAxesModify( eAxes );
	}

	public boolean haveChartLayoutAxis ( CoCoreChartProperty.CommonChartProperty chartprop, CoCoreChartProperty.ChartAxisShow show ) {
		boolean bValue = false;
		CoCoreChartProperty.ChartAxis eAxis = CoCoreChartProperty.ChartAxis.Y;
		if ( chartprop.nChart == 1 )
			eAxis = CoCoreChartProperty.ChartAxis.X;

		// Bits in each bAxesInfo entry are 1 line, 2 label, 4 title, 8 gridline, 0x10 major tick
		// and 0x100 minor gridline. A case not listed returns false.
		switch ( show ) {
			case X_Axis_Title:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 4 ) != 0;
				break;

			case X_Gridline:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 8 ) != 0;
				break;

			case X_MinorGridline:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 0x100 ) != 0;
				break;

			case X_Axis_Line:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 1 ) != 0;
				break;

			case X_Axis_Label:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 2 ) != 0;
				break;

			case X_Major_tick:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 0x10 ) != 0;
				break;

			case Y_Gridline:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 8 ) != 0;
				break;

			case Y_MinorGridline:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 0x100 ) != 0;
				break;

			case Y_Axis_Line:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 1 ) != 0;
				break;

			case Y_Axis_Label:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 2 ) != 0;
				break;

			case Y_Major_tick:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 0x10 ) != 0;
				break;

			case Y_Axis_Title:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 4 ) != 0;
				break;
			case Y_log:
				// Log scale counts as on only when both bit 1 and bit 2 of the Y scale flags are
				// set.
				bValue = ((chartprop.bScaleInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 1 ) != 0);
				bValue = bValue && (( chartprop.bScaleInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 2 ) != 0);
				break;
		}
		return bValue;
	}

	public int getIndexChartLabelSlope(CoCoreChartProperty.CommonChartProperty chartprop, CoCoreChartProperty.ChartAxis axis){
		int indx = 2;
		// Alignments 0 to 4 pass through unchanged, and any other value yields 2.
		switch(chartprop.nAlignment[axis.ordinal()])
		{
			case 0:
				indx=0;
				break;
			case 1:
				indx=1;
				break;
			case 2:
				indx=2;
				break;
			case 3:
				indx=3;
				break;
			case 4:
				indx=4;
				break;
		}
		return indx;
	}

	public void setChartDataLabelRadio(CoCoreChartProperty.ChartTypeList eType, int nIndex) {
		CoCoreChartProperty.CommonChartProperty chartprop = getCommonChartProperty();

		// Same normalization as the full overload: 512, 1024, 0 and 64 become 4.
		int nShowOption = (chartprop.nShowOption != 512
				&& chartprop.nShowOption != 1024
				&& chartprop.nShowOption != 0
				&& chartprop.nShowOption != 64) ? chartprop.nShowOption : 4;
		setChartDataLabelRadio(eType, nIndex, chartprop.bEnableNumFmt, chartprop.nDecPlaces, chartprop.nNegativeType, nShowOption, chartprop.nSeperatePos);
	}

	public void setChartDataLabelRadio(CoCoreChartProperty.ChartTypeList eType, int nIndex, int nEnablePercent,
									   int nFlaot, int nModifiedValue, int nValue, int nCheck) {

		// This fresh read supplies nFlag and the starting nLabelPos. An unlisted chart type, or an
		// index outside its table, leaves nLabelPos as the engine reported it.
		CoCoreChartProperty.CommonChartProperty chartprop = getCommonChartProperty();

		// The UI index maps to a different engine position per chart family. For example, index 4
		// gives 1 for bars but 9 for pies. Line and stock charts accept six indices, stacked bars
		// four.
		switch(eType)
		{
			case Verticalbar:
			case Horizontalbar:
				switch(nIndex)
				{
					case 0:
						chartprop.nLabelPos = 0;
						break;

					case 1:
						chartprop.nLabelPos = 3;
						break;

					case 2:
						chartprop.nLabelPos = 2;
						break;

					case 3:
						chartprop.nLabelPos = 4;
						break;

					case 4:
						chartprop.nLabelPos = 1;
						break;
				}
				break;

			case Pie:
			case Pie_3d:
				switch(nIndex)
				{
					case 0:
						chartprop.nLabelPos = 0;
						break;

					case 1:
						chartprop.nLabelPos = 3;
						break;

					case 2:
						chartprop.nLabelPos = 2;
						break;

					case 3:
						chartprop.nLabelPos = 1;
						break;

					case 4:
						chartprop.nLabelPos = 9;
						break;
				}
				break;

			case Line:
			case Scatter:
			case Hle_Stock:
			case Vhle_Stock:
			case Mhle_Stock:
			case VMhle_Stock:
				switch(nIndex){
					case 0:
						chartprop.nLabelPos = 0;
						break;

					case 1:
						chartprop.nLabelPos = 3;
						break;

					case 2:
						chartprop.nLabelPos = 7;
						break;

					case 3:
						chartprop.nLabelPos = 8;
						break;

					case 4:
						chartprop.nLabelPos = 5;
						break;

					case 5:
						chartprop.nLabelPos = 6;
						break;
				}
				break;
			case Stacked_Verticalbar:
			case Stacked_Horizontalbar:
				switch(nIndex)
				{
					case 0:
						chartprop.nLabelPos = 0;
						break;
					case 1:
						chartprop.nLabelPos = 3;
						break;
					case 2:
						chartprop.nLabelPos = 4;
						break;
					case 3:
						chartprop.nLabelPos = 2;
						break;
				}
				break;
		}

		// Show options 512, 1024, 0 and 64 are all sent as 4, and any other value passes through
		// unchanged. The one-argument overload applies the same rule before calling here.
		nValue = (nValue == 512
				|| nValue == 1024
				|| nValue == 0
				|| nValue == 64) ? 4 : nValue;
		EV.CHART_DATALABEL eLabel = mEngineInterface.EV().getChartDataLabel();
		eLabel.nFlag = (short)chartprop.nFlag;
		eLabel.nLabelPos = (short)chartprop.nLabelPos;
		eLabel.bEnableNumFmt = (char)nEnablePercent;
		eLabel.nDecPlaces = (short)nFlaot;
		eLabel.nNegativeType = (short)nModifiedValue;
		eLabel.nShowOption = (short)nValue;
		eLabel.nSeperatePos = (short)nCheck;
		mEngineInterface.IChartDataLabelModify( eLabel );
	}

}
