package com.privenex.office.evengine;

import android.content.Context;
import android.support.annotation.ColorInt;
import com.privenex.common.UserClasses;
import com.privenex.office.link.R;
import java.util.ArrayList;

/**
 * Implementing the constant interfaces lets their constants be used here without qualification.
 */
public class CoCoreFunctionInterface implements E, E.EV_EDITOR_TYPE, E.EV_DOCEXTENSION_TYPE, E.EV_SHEET_INSERT_CELL, E.EV_CELL_INSERT_MODE, E.EV_CELL_DELETE_MODE, E.EV_CELL_INSERT_DELETE, E.EV_EDIT_OBJECT_TYPE, E.EV_REDO_UNDO,
                                                 E.EV_INDENTATION, E.EV_PARAGRAPH_ALIGN, E.EV_EDIT_CURSOR_MODE, E.EV_KEY_TYPE, E.EV_LINETYPE_UI, E.EV_MOVE_TYPE, E.EV_ZOOM_TYPE, E.EV_CLIPBOARD_MODE, E.EV_CARET_MARK, E.EV_MASK_ATT, E.EV_ERROR_CODE,
                                                 E.EV_BORDER_TYPE, E.EV_BORDER_STYLE, E.EV_BULLET_NUMBERING, E.EV_STATUS, E.EV_SHAPE_3DROTATION_PRESET, E.EV_WORD_CELL_MERGE_SEP, E.EV_REPLACE_TYPE,
                                                 E.EV_PAGELAYOUT_SCOPE, E.EV_SHEET_SORT_TARGET_TYPE, E.EV_SHEET_EDIT, E.EV_SHEET_FORMAT, E.EV_SHEET_CURRENCY,
                                                 E.EV_SHEET_FORMAT_CALENDAR, E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE, E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE, E.EV_SHEET_SELECTION_RANGE_MODE,
                                                 E.EV_CHART_EFFECT, E.EV_CHART_SERIES, E.EV_CHART_TYPE, E.EV_SHAPE_FORMAT_SELECTOR, E.EV_SHEET_FIND_REPLACE, E.EV_SHEET_SHOW_ROWCOL {
    
	private final EvInterface mEngineInterface;
	private final UserClasses m_oUserClasses;
	ArrayList<String> m_aszKeyList;
	boolean m_bSortByRows;
	
	public void setChartDataLabelCheck(CoCoreChartProperty.ChartTypeList nType,	boolean bChecked) {
		CoCoreChartProperty.CommonChartProperty oCommonChartProperty = getCommonChartProperty();	
		
		// A checked box stores label position 10, which getIndexChartDataLabelCheck reads back.
		// Unchecking stores 0.
		if(bChecked == true) {
			oCommonChartProperty.nLabelPos = 10;
		} else {
			oCommonChartProperty.nLabelPos = 0;
		}

		int nShowOption = oCommonChartProperty.nShowOption;

		// These four show-option values are replaced with 4 before being sent to the engine.
		if(nShowOption == 512|| nShowOption == 1024 || nShowOption == 0 || nShowOption == 64)
			nShowOption = 4;

		EV.CHART_DATALABEL oData = mEngineInterface.EV().getChartDataLabel();

		oData.nFlag = (short) oCommonChartProperty.nFlag;
		oData.nLabelPos = (short) oCommonChartProperty.nLabelPos;
		oData.bEnableNumFmt = (char) oCommonChartProperty.bEnableNumFmt;
		oData.nDecPlaces = (short) oCommonChartProperty.nDecPlaces;
		oData.nNegativeType = (short) oCommonChartProperty.nNegativeType;
		oData.nShowOption = (short) nShowOption;
		oData.nSeperatePos = (short) oCommonChartProperty.nSeperatePos;

		mEngineInterface.IChartDataLabelModify(oData);
	}
	
	/**
	 * Maps the stored label position to a radio index for each chart family. Unlisted positions,
	 * including the checkbox value 10, and other chart types give 0. Stacked bars swap the indexes
	 * of positions 2 and 4 compared with plain bars.
	 */
	public int getIndexChartDataLabelRadio(CoCoreChartProperty.CommonChartProperty oCommonChartProperty,CoCoreChartProperty.ChartTypeList nType) {
		int nIndex = 0;
		switch(nType) {
			case Line: case Scatter: {
				switch(oCommonChartProperty.nLabelPos) {
					case 0:	nIndex= 0; break;
					case 3:	nIndex= 1; break;
					case 7:	nIndex= 2; break;
					case 8:	nIndex= 3; break;
					case 5:	nIndex= 4; break;
					case 6:	nIndex= 5; break;
					default: nIndex = 0; 
						break;
				}
			}break;
			case Verticalbar: case Horizontalbar: {
				switch(oCommonChartProperty.nLabelPos) {
					case 3:	nIndex= 1; break;
					case 2:	nIndex= 2; break;
					case 4:	nIndex= 3; break;
					case 1:	nIndex= 4; break;
					default: nIndex = 0; 
						break;
				}
			}break;
			case Stacked_Verticalbar: case Stacked_Horizontalbar: {
				switch(oCommonChartProperty.nLabelPos) {
					case 3: nIndex= 1; break;
					case 4:	nIndex= 2; break;
					case 2:	nIndex= 3; break;
					case 0:	nIndex= 0; break;
					default: nIndex = 0;
						break;
				}
			}break;
			case Pie:case Pie_3d: {
				switch(oCommonChartProperty.nLabelPos) {
					case 3:	nIndex= 1; break;
					case 2:	nIndex= 2; break;
					case 1:	nIndex= 3; break;
					case 9:	nIndex= 4; break;
					default: nIndex = 0; 
						break;
				}
			}break;
		}
		return nIndex;
	}
	
	public boolean getIndexChartDataLabelCheck(CoCoreChartProperty.CommonChartProperty oCommonChartProperty,CoCoreChartProperty.ChartTypeList nType) {
		boolean bChecked = false;
			if(oCommonChartProperty.nLabelPos == 10)
				bChecked = true;
		return bChecked;
	}
	
	public void sheetCharInput() {
		mEngineInterface.ICharInput();
	}
	
	public void setChartMainTitle(String szMainTitle) {
		EV.CHART_TITLE oData = mEngineInterface.IGetChartTitleInfo();
		oData.nModifyMask = 2;
		oData.szTitle = szMainTitle;
		mEngineInterface.IChartTitleModify(oData);
	}
	
	public void setChartXTitle(String szXTitle) {
		EV.CHART_TITLE oData = mEngineInterface.IGetChartTitleInfo();
		oData.nModifyMask = 4;
		oData.szXTitle = szXTitle;
		mEngineInterface.IChartTitleModify(oData);
	}

	public void setChartYTitle(String szYTitle) {
		EV.CHART_TITLE oData = mEngineInterface.IGetChartTitleInfo();
		oData.nModifyMask = 8;
		oData.szYTitle = szYTitle;
		mEngineInterface.IChartTitleModify(oData);
	}
	
	public void setChartAxisTitle(String szXTitle, String szYTitle) {
		EV.CHART_TITLE oData = mEngineInterface.IGetChartTitleInfo();
		// 12 is the X mask 4 OR'd with the Y mask 8, so both titles change in one call.
		oData.nModifyMask = 12;
		oData.szXTitle = szXTitle;
		oData.szYTitle = szYTitle;
		mEngineInterface.IChartTitleModify(oData);
	}
	
	public void setChartPropertyFontInfo(String nFontName, float nFontSize) {
		EV.CHART_FONT oData = mEngineInterface.IGetChartFontInfo();
		oData.fName = nFontName;
		oData.fRatio = nFontSize;
		mEngineInterface.IChartFontModify(oData);
	}
	
	public void setWordSlideChartStyle(short nID) {
		EV.CHART_STYLE oChartStyle = getEV().getChartStyle();
		oChartStyle.nChartStyle = nID;
		mEngineInterface.IChartStyleModify(true, oChartStyle);
	}
	
	public int getWordSlideChartStyle() {
		return mEngineInterface.IGetChartStyleInfo();
	}
	
	public CoCoreChartProperty.ChartStyleListInfo getChartStyleListInfo() {
		return new CoCoreChartProperty.ChartStyleListInfo(mEngineInterface.IGetChartStyleListInfo());
	}
	
	public void setChartBorder(int nType, boolean bOn) {
		EV.CHART_CREATE_MODIFY oCHART_CREATE_MODIFY =  null;
		boolean bLegacy = false;
		int tEVDOcType = convetToEvDocType(getDocumentExtType());

		// Document types 1 and 3 make the chart request use the legacy path.
		if(tEVDOcType == 1 || tEVDOcType == 3)
			bLegacy = true;


		oCHART_CREATE_MODIFY = mEngineInterface.EV().getChartCreateModify();

		// Mask 4096 selects the frame border and 512 the plot border. Any other nType still sends
		// the request, carrying whatever nModifyMask the returned object already holds.
		switch (nType) {
			case 0 : {
				oCHART_CREATE_MODIFY.nModifyMask = 4096;
				oCHART_CREATE_MODIFY.chartData.bFrameBorder = (char) (bOn ? 1: 0);
			} break;
			case 1 : {
				oCHART_CREATE_MODIFY.nModifyMask = 512;
				oCHART_CREATE_MODIFY.chartData.bPlotBorder = (char) (bOn ? 1: 0);
			}break;
		}
		mEngineInterface.IChartCreateModify(oCHART_CREATE_MODIFY, bLegacy, false);
	}
	
	public boolean isChartBorder(int nType) {
		boolean bRet = false;
		EV.CHART_DATA oData = mEngineInterface.IGetChartDataInfo(true);

		switch (nType) {
		case 0 : {
			if(oData.bFrameBorder == 1) {
				bRet = true;
			}
		} break;
		case 1 : {
			if(oData.bPlotBorder == 1) {
				bRet = true;
			}
		} break;
		}

		return bRet;
	}
	
	public void setChartPlotVisModify(boolean bVisible) {
		mEngineInterface.IChartPlotVisModify(bVisible);
	}
	
	public boolean checkChartEffect(CoCoreChartProperty.ChartStyleBorder nSelectType) {
		boolean bRet = false;
		
		// Effect bits are independent, with 1 for border, 2 for bevel and 4 for dark background.
		// This reports only whether the queried one is set.
		int nEffect = mEngineInterface.IGetChartEffectInfo();
		
		if((nEffect & 1) == 1){
			if(nSelectType == CoCoreChartProperty.ChartStyleBorder.Style_Border) bRet = true;	
		}
		
		if((nEffect & 2) == 2) {
			if(nSelectType == CoCoreChartProperty.ChartStyleBorder.Style_Bevel) bRet = true;
		}
		
		if((nEffect & 4) == 4) {
			if(nSelectType == CoCoreChartProperty.ChartStyleBorder.Style_Darkbg) bRet = true;
		}
		
		return bRet;
	}
	
	public boolean checkBevelSupport() {
		boolean bRet = false;
		// Returns false for 2003 documents without querying the engine. Otherwise bevel is
		// supported unless effect bit 8 is set.
		if(isDocType2003()) {
			bRet = false;
		} else {
			int nEffect = mEngineInterface.IGetChartEffectInfo();
			if((nEffect & 8) != 8) {
				bRet = true;
			}
		}
		
		return bRet;
	}
	
	public void changeChartDataRange(boolean bActive) {
		mEngineInterface.IChartDataRangeModify(bActive);
	}
	
	public void changeChartDataRangeEnd() {
		mEngineInterface.IChartDataRangeEnd();
	}
	
	public UserClasses.FillSheetBorderInfo getFillBorderStylesForSheet() {
		EV.SHEET_CELL_INFO tSheetInfo = mEngineInterface.IGetCellInfo();
		EV.SHEET_FORMAT_INFO tSheetFormatInfo = getSheetFormatInfo();
		UserClasses.FillSheetBorderInfo tSBI = m_oUserClasses.getFillSheetBorderInfo();
		tSBI.clear();
		
		tSBI.isExistHorizontalBorder  = true;
		tSBI.isExistVerticalBorder  = true;
		
		/**
		 * 현재 선택된 레이블의 주소와 활성화된 레이블의 주소가 같으면 가운데 선을 그을수 없기 때문에 false이다.
		 */
		if((tSheetInfo.tSelectedRange.nRow2 - tSheetInfo.tSelectedRange.nRow1 == 0 && tSheetInfo.tSelectedRange.nCol2 - tSheetInfo.tSelectedRange.nCol1 == 0) 
				||( tSheetInfo.tActiveRange.nRow1 == tSheetInfo.tSelectedRange.nRow1 && tSheetInfo.tActiveRange.nRow2 == tSheetInfo.tSelectedRange.nRow2
				&& tSheetInfo.tActiveRange.nCol1 == tSheetInfo.tSelectedRange.nCol1 &&  tSheetInfo.tActiveRange.nCol2 == tSheetInfo.tSelectedRange.nCol2))
		{
			tSBI.isExistHorizontalBorder = false;
			tSBI.isExistVerticalBorder  = false;
		}
		else
		{
			// A horizontal inner line stays available if either range spans more than one row. The
			// column check below does the same for the vertical line.
			if((tSheetInfo.tSelectedRange.nRow2 - tSheetInfo.tSelectedRange.nRow1 == 0) && (tSheetInfo.tActiveRange.nRow2 - tSheetInfo.tActiveRange.nRow1 == 0))
			{
				tSBI.isExistHorizontalBorder = false;
			}
			if((tSheetInfo.tSelectedRange.nCol2 - tSheetInfo.tSelectedRange.nCol1 == 0) && (tSheetInfo.tActiveRange.nCol2 - tSheetInfo.tActiveRange.nCol1 == 0))
			{
				tSBI.isExistVerticalBorder = false;
			}	
		}
		tSBI.nFillColor = (int)tSheetFormatInfo.dwFillColor;
		tSBI.nLColor = (int)tSheetFormatInfo.borderLeftClr.nColor;
		tSBI.nTColor = (int)tSheetFormatInfo.borderTopClr.nColor;
		tSBI.nRColor = (int)tSheetFormatInfo.borderRightClr.nColor;
		tSBI.nBColor = (int)tSheetFormatInfo.borderBottomClr.nColor;
		tSBI.nHColor = (int)tSheetFormatInfo.borderHorClr.nColor;
		tSBI.nVColor = (int)tSheetFormatInfo.borderVertClr.nColor;
		
		// Border styles are packed as six 4-bit fields: left in bits 20-23, top 16-19, right
		// 12-15, bottom 8-11, vertical 4-7 and horizontal 0-3. For example, 0x123456 gives left 1,
		// top 2, right 3, bottom 4, vertical 5, horizontal 6.
		tSBI.eLStyle = (byte)((tSheetFormatInfo.dwBorderStyle >> 20 )	& 0xf);
		tSBI.eTStyle = (byte)((tSheetFormatInfo.dwBorderStyle >> 16 )		& 0xf);
		tSBI.eRStyle = (byte)((tSheetFormatInfo.dwBorderStyle >> 12)	& 0xf);
		tSBI.eBStyle = (byte)((tSheetFormatInfo.dwBorderStyle >> 8)	& 0xf);
		tSBI.eVStyle = (byte)((tSheetFormatInfo.dwBorderStyle >> 4)		& 0xf);
		tSBI.eHStyle = (byte)(((int)tSheetFormatInfo.dwBorderStyle & 0xf));
		
		return tSBI;
	}
	
	public UserClasses.FillBorderInfo getFillBorderStyles() {
		EV.GUI_BORDER_EVENT bEvent = mEngineInterface.IGetBorderProperty();
		UserClasses.FillBorderInfo tBI = m_oUserClasses.getFillBorderInfo();
		tBI.clear();
		
		// Bit 0x20 is the horizontal inner border and 0x10 the vertical one, matching the mask
		// bits set in setBorderStyle.
		if((bEvent.nBorderMask&0x20) == 0x20) {
			tBI.isExistHorizontalBorder = true;
		}
		
		if((bEvent.nBorderMask&0x10) == 0x10) {
			tBI.isExistVerticalBorder  = true;
		}
		
		tBI.nBorderMask = bEvent.nBorderMask;
		tBI.nFillColor = (int)bEvent.nCellColor.nColor;
		tBI.nColorMask = bEvent.nColorMask;
		tBI.nLColor = (int)bEvent.nBorderLeftColor.nColor;
		tBI.nTColor = (int)bEvent.nBorderTopColor.nColor;
		tBI.nRColor = (int)bEvent.nBorderRightColor.nColor;
		tBI.nBColor = (int)bEvent.nBorderBottomColor.nColor;
		tBI.nHColor = (int)bEvent.nBorderHorizontalColor.nColor;
		tBI.nVColor = (int)bEvent.nBorderVerticalColor.nColor;
		
		tBI.eLStyle = (byte)((bEvent.nBorderStyle >> 20 )	& 0xf);
		tBI.eTStyle = (byte)((bEvent.nBorderStyle >> 16 )	& 0xf);
		tBI.eRStyle = (byte)((bEvent.nBorderStyle >> 12)	& 0xf);
		tBI.eBStyle = (byte)((bEvent.nBorderStyle >> 8)	& 0xf);
		tBI.eVStyle = (byte)((bEvent.nBorderStyle >> 4)	& 0xf);
		tBI.eHStyle = (byte)((bEvent.nBorderStyle & 0xf) );
		
		return tBI;
	}
	
	public void setBorderStyle(int nBorderFlag, int nLeft,int nTop, int nRight,int nBottom, int nHorizontal, int nVertical) {
		int nBorderMask = 0, nStyle = 0, nStyle1;
		
		// The style arguments are replaced here, so the packed result depends only on nBorderFlag
		// and either the current sheet style or 15 on every side.
		if(isSheetDocument() ) {
			nStyle1 = (int)getSheetFormatInfo().dwBorderStyle;
			
			nTop 		= (nStyle1 >> 16		)&0xf;
			nRight 		= (nStyle1 >> 12 	)&0xf;
			nBottom 	= (nStyle1 >> 8	)&0xf;
			nVertical 	= (nStyle1 >> 4 	)&0xf;
			nHorizontal = nStyle1 & 0xf;
			nLeft    = (nStyle1 >> 20	)&0xf;
		} else {
			nLeft = 15;
			nTop = 15;
			nRight = 15;
			nBottom = 15;
			nVertical = 15;
			nHorizontal = 15;
		}
		
		// A flagged side gets style 0 and its mask bit. An unflagged side keeps the value loaded
		// above. Each value is at most 15, so the additions never carry into a neighbouring field
		// and work like OR.
		if((nBorderFlag & 1) == 1) {
			nStyle += (0 << 20);
			nBorderMask |= 1;
		} else {
			nStyle += (nLeft<< 20);
		}
		
		if( (nBorderFlag&2) == 2) {
			nStyle += (0 << 16);
			nBorderMask |= 2;
		} else {
			nStyle += (nTop << 16);
		}
		
		if((nBorderFlag&4) == 4) {
			nStyle += (0 << 12);
			nBorderMask |= 4;
		} else {
			nStyle += (nRight<< 12);
		}
		
		if((nBorderFlag&8) == 8) {
			nStyle += (0 << 8);
			nBorderMask |= 8;
		} else {
			nStyle += (nBottom << 8);
		}			
		
		if((nBorderFlag&0x10) == 0x10) {
			nStyle += (0 << 4);
			nBorderMask |= 0x10;
		} else {
			nStyle += (nVertical << 4);
		}			
		
		if((nBorderFlag&0x20) == 0x20) {
			nStyle += 0;
			nBorderMask |= 0x20;
		} else {
			nStyle += nHorizontal;
		}			

		// With no flag among the low six bits, nothing is sent to the engine.
		if(nBorderMask != 0) {
			if(isSheetDocument() ) {
				EV.SHEET_FORMAT_INFO sheetFormat = getSheetFormatInfo();
				sheetFormat.dwBorderStyle = nStyle;
				mEngineInterface.ISheetBorder(sheetFormat, false);
			} else {
				mEngineInterface.ISetBorder(nBorderMask | 0x400 | 0x800,nStyle,0,0,0,0,0,0,0,0,0,0, false);
			}
		}
	}
	
	public void setBorderColor(int nBorderFlag, @ColorInt int nLColor,@ColorInt int nTColor,@ColorInt int nRColor,@ColorInt int nBColor,@ColorInt int nHColor,@ColorInt int nVColor,@ColorInt int nAscColor,@ColorInt int nDescColor) {
		int nMask = 0;
				
		// Only the low six bits of nBorderFlag are kept. In a sheet, all six colours are written
		// whatever flags are set, and the flags only decide whether the call happens at all.
		if((nBorderFlag&1)!=0) nMask |= 1;
		if((nBorderFlag&2)!=0) nMask |= 2;
		if((nBorderFlag&4)!=0) nMask |= 4;
		if((nBorderFlag&8)!=0) nMask |= 8;
		if((nBorderFlag&16)!=0) nMask |= 0x10;
		if((nBorderFlag&32)!=0) nMask |= 0x20;
		
		if(nMask != 0)
		{
			if(isSheetDocument() ) {
				EV.SHEET_FORMAT_INFO sheetFormat = getSheetFormatInfo();
				sheetFormat.borderLeftClr.nColor = nLColor;
				sheetFormat.borderTopClr.nColor = nTColor;
				sheetFormat.borderRightClr.nColor = nRColor;
				sheetFormat.borderBottomClr.nColor = nBColor;
				sheetFormat.borderVertClr.nColor = nVColor;
				sheetFormat.borderHorClr.nColor = nHColor;
				mEngineInterface.ISheetBorder(sheetFormat,false);
			} else {
				// Style -1 goes with a colour update here. The mask ORs in 0x200 where
				// setBorderStyle uses 0x400, and both add 0x800.
				mEngineInterface.ISetBorder(nMask | 0x200 | 0x800,-1,nLColor,nTColor,nRColor,nBColor,nHColor,nVColor,nAscColor,nDescColor,0,0,false);
			}
		}
	}
	
	public ArrayList<String> getKeyDatas(Context context, boolean bSortByRows) {
		this.m_bSortByRows = bSortByRows;
        EV.RANGE tRange = mEngineInterface.EV().getRange();

        mEngineInterface.IGetSortRange(tRange, 0);

        int nMinCount = 0;
        int nMaxCount = 0;
        int nRangeCount = 0;
        // Column keys pass the zero-based index to getColumnString. Row keys add 1 so the caption
        // shows the one-based row number. For example, rows 2..4 give three keys plus the leading
        // undefined entry.
        if(m_bSortByRows == false) {
        	nMinCount = tRange.nCol1;
        	nMaxCount = tRange.nCol2;
        	nRangeCount = (tRange.nCol2 - tRange.nCol1 + 1);
        } else {
        	nMinCount = tRange.nRow1 + 1;
        	nMaxCount = tRange.nRow2 + 1;
        	nRangeCount = (tRange.nRow2 - tRange.nRow1 + 1);
        }
        
        if(nRangeCount > 0) {
			if(m_aszKeyList == null) {
				m_aszKeyList = new ArrayList<String> ();
			} else {
				m_aszKeyList.clear();
			}

            // The undefined entry is always first, so key index 0 means no key.
            m_aszKeyList.add(context.getResources().getString(R.string.string_sheet_sort_key_undefined));

            for(int i = nMinCount; i <= nMaxCount; i++) {
				if(m_bSortByRows == false) {
					m_aszKeyList.add(getColumnString(context, i));
				} else {
					String szRows = context.getResources().getString(R.string.string_word_cellsplit_rows);
					m_aszKeyList.add(szRows + " "+i);
				}
			}
        } else {
        	if(m_aszKeyList == null) {
        		m_aszKeyList = new ArrayList<String> ();
        	}
        	m_aszKeyList.add(context.getResources().getString(R.string.string_sheet_sort_key_undefined));
        }
        return m_aszKeyList;
	}
	
	// Builds the column caption followed by the letter name of the zero-based column index.
	private String getColumnString(Context context, int nCol) {
		int num = 0;
		
		String szColumn = "";
		final int nAUpperASC = 65;
		
		String szTitle = context.getResources().getString(R.string.string_sheet_sort_key_column) + " ";
		
		// Zero has to be handled here, since the loop below would produce no letter for it.
		if(nCol == 0)
			szTitle += "A";
		else {
			while (nCol > 0) {
				// Only the last letter uses nCol%26 directly. Every letter to its left is shifted
				// down by one. For example, 25 gives "Z", 26 gives "AA" and 27 gives "AB".
				char charNum = (char) (num > 0 ? (nCol%26) - 1 + nAUpperASC : (nCol%26) + nAUpperASC);
				szColumn = charNum + szColumn;
				nCol/=26;
				num++;
			}
		}
		return szTitle + szColumn;
	}

	
	public EV.SORTING_INFO getSortingInfo() {
		EV.SORTING_INFO tSortingInfo = mEngineInterface.EV().getSortingInfo();
		tSortingInfo.clear();
		
		return tSortingInfo;
	}
	
	public boolean getSheetSortKeyInfoExtend(EV.SORTING_INFO tSortingInfo) {
		return mEngineInterface.ISheetGetSortKeyInfoExtend(tSortingInfo);
	}
	
	/**
	 * The parameter shadows the field of the same name and does not update it. For example, rows
	 * 3..7 give 5.
	 */
	public int getSortRangeCount(boolean m_bSortByRows) {
		EV.RANGE tRange = mEngineInterface.EV().getRange();

        mEngineInterface.IGetSortRange(tRange, 0);
        
        int nRangeCount = 0;
        if(m_bSortByRows == false) {
        	nRangeCount = (tRange.nCol2 - tRange.nCol1 + 1);
        } else {
        	nRangeCount = (tRange.nRow2 - tRange.nRow1 + 1);
        }
        
        return nRangeCount;
	}
}
