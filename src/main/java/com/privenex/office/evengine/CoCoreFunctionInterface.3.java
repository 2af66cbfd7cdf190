package com.privenex.office.evengine;

import android.support.annotation.ColorInt;
import android.text.TextUtils;
import java.util.ArrayList;

public class CoCoreFunctionInterface
		implements E, E.EV_BORDER_STYLE, E.EV_BORDER_TYPE, E.EV_BULLET_NUMBERING,
					E.EV_CARET_MARK, E.EV_CELL_DELETE_MODE, E.EV_CELL_INSERT_DELETE, E.EV_CELL_INSERT_MODE, E.EV_CHART_EFFECT,
					E.EV_CHART_SERIES, E.EV_CHART_TYPE, E.EV_CLIPBOARD_MODE, E.EV_DOCEXTENSION_TYPE, E.EV_EDITOR_TYPE,
					E.EV_EDIT_CURSOR_MODE, E.EV_EDIT_OBJECT_TYPE, E.EV_ERROR_CODE, E.EV_INDENTATION, E.EV_KEY_TYPE,
					E.EV_LINETYPE_UI, E.EV_MASK_ATT, E.EV_MOVE_TYPE, E.EV_PAGELAYOUT_SCOPE, E.EV_PARAGRAPH_ALIGN, E.EV_REDO_UNDO,
					E.EV_REPLACE_TYPE, E.EV_SHAPE_3DROTATION_PRESET, E.EV_SHAPE_FORMAT_SELECTOR, E.EV_SHEET_CURRENCY,
					E.EV_SHEET_EDIT, E.EV_SHEET_FIND_REPLACE, E.EV_SHEET_FORMAT, E.EV_SHEET_FORMAT_CALENDAR, E.EV_SHEET_INSERT_CELL,
					E.EV_SHEET_SELECTION_RANGE_MODE, E.EV_SHEET_SHOW_ROWCOL, E.EV_SHEET_SORT_TARGET_TYPE,
					E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE, E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE, E.EV_STATUS, E.EV_WORD_CELL_MERGE_SEP,
					E.EV_ZOOM_TYPE {

	ArrayList<String> 	m_szFontList = null;

	///////////////////////////////////////////////////////////////////////////
	//fixed font list
	private final String[] m_szFixFontSet;

	private final EvInterface mEngineInterface;


	public void                    setUnderlineColorAutoColor()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		// Only the auto-colour mask bit is set, so the engine applies the underline colour's auto
		// flag and leaves the other attributes as they are.
		fontInfo.fontAtt.nMaskFontAtt = 536870912;
		fontInfo.fontAtt.stUColor.bAutoColor = 1;

		setFontAttribute( fontInfo );
	}


	public int                     getUnderlineStyle()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return (int)fontInfo.fontAtt.nUNum;
	}

	@ColorInt
	public int                     getUnderlineColor() throws Exception
	{
		if( isSheetDocument() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return (int)fontInfo.fontAtt.stUColor.nColor;
	}


	public boolean                 isUnderlineColorAutoColor() throws Exception
	{
		if( isSheetDocument() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		// This reads the auto-colour mask bit (0x20000000, the one setUnderlineColorAutoColor
		// writes) from the fetched info, not the stUColor.bAutoColor field.
		if ((fontInfo.fontAtt.nMaskFontAtt & 0x20000000) == 536870912 )
			return true;

		return false;
	}


	public void                    removeUnderline()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~0x100;
		// The mask value is not the same number as the attribute bit. Here attribute bit 0x100 is
		// cleared while the mask is 128.
		fontInfo.fontAtt.nMaskFontAtt = 128;
		setFontAttribute( fontInfo );
	}


	public void                    toggleUnderline()
	{
		if( hasUnderlineStyle() )
			removeUnderline();
		else
			setUnderline(1, 0);
	}


	public boolean                 hasUnderlineStyle()
	{
		if( isSheetDocument() ) {
			EV.SHEET_FORMAT_INFO sheetFormat = getSheetFormatInfo();
			// In a sheet, a single or a double underline both count as underlined.
			return(sheetFormat.bUnderLine == 1 || sheetFormat.bDoubleUnderLine == 1) ? true : false;
		}

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return(fontInfo.fontAtt.nFontAtt & 0x100) == (256) ? true : false;
	}


	public void                    setStrikeout()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 0x80;
		// The mask tells the engine which attribute to apply. Attribute bit 0x80 pairs with mask
		// 256, so a mask reused from another setter applies the wrong attribute.
		fontInfo.fontAtt.nMaskFontAtt = 256;

		setFontAttribute( fontInfo );
	}


	public void                    removeStrikeout()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~0x80;
		fontInfo.fontAtt.nMaskFontAtt = 256;

		setFontAttribute( fontInfo );
	}


	public void                    toggleStrikeout()
	{
		if( hasStrikeoutStyle() )
			removeStrikeout();
		else
			setStrikeout();
	}


	public boolean                 hasStrikeoutStyle()
	{
		// In a sheet with no shape selected, the cell format answers. With a shape selected, the
		// editor font info is used instead.
		if( isSheetDocument() && !isShapeSelected() )
			return(getSheetFormatInfo().bStrikeout == 1) ? true : false;

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 0x80) == (128)) ? true : false;
	}


	public void                    setDoubleStrikeout()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 0x4000;
		fontInfo.fontAtt.nMaskFontAtt = 2097152;

		setFontAttribute( fontInfo );
	}


	public void                    removeDoubleStrikeout()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~0x4000;
		fontInfo.fontAtt.nMaskFontAtt = 2097152;

		setFontAttribute( fontInfo );
	}


	public void                    toggleDoubleStrikeout() throws Exception
	{
		if( hasDoubleStrikeoutStyle() )
			removeDoubleStrikeout();
		else
			setDoubleStrikeout();
	}


	public boolean                 hasDoubleStrikeoutStyle() throws Exception
	{
		// Sheet cells have no double strikeout, so the check throws instead of returning false.
		// Callers such as toggleDoubleStrikeout pass the exception on.
		if( isSheetDocument() && !isShapeSelected() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 0x4000) == (16384)) ? true : false;
	}


	public void                    setOutline()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 0x20;
		fontInfo.fontAtt.nMaskFontAtt = 512;

		setFontAttribute( fontInfo );
	}


	public void                    removeOutline()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~0x20;
		fontInfo.fontAtt.nMaskFontAtt = 512;

		setFontAttribute( fontInfo );
	}


	public void                    toggleOutline() throws Exception
	{
		if( hasOutlineStyle() )
			removeOutline();
		else
			setOutline();
	}


	public boolean                 hasOutlineStyle() throws Exception
	{
		if( isSheetDocument() && !isShapeSelected() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 0x20) == (32)) ? true : false;
	}


	public void                    setEmboss()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 8;
		fontInfo.fontAtt.nMaskFontAtt = 65536;

		setFontAttribute( fontInfo );
	}


	public void                    removeEmboss()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~8;
		fontInfo.fontAtt.nMaskFontAtt = 65536;

		setFontAttribute( fontInfo );
	}


	public void                    toggleEmboss() throws Exception
	{
		if( hasEmbossStyle() )
			removeEmboss();
		else
			setEmboss();
	}


	public boolean                 hasEmbossStyle() throws Exception
	{
		if( isSheetDocument() && !isShapeSelected() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 8) == (8)) ? true : false;
	}


	public void                    setEngrave()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 4;
		fontInfo.fontAtt.nMaskFontAtt = 131072;

		setFontAttribute( fontInfo );
	}


	public void                    removeEngrave()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~4;
		fontInfo.fontAtt.nMaskFontAtt = 131072;

		setFontAttribute( fontInfo );
	}


	public void                    toggleEngrave() throws Exception
	{
		if( hasEngraveStyle() )
			removeEngrave();
		else
			setEngrave();
	}


	public boolean                 hasEngraveStyle() throws Exception
	{
		if( isSheetDocument() && !isShapeSelected() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 4) == (4)) ? true : false;
	}


	public void                    setSuperscript()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 1;
		// Superscript and subscript exclude each other, so setting bit 1 clears subscript bit 2 in
		// the same request.
		fontInfo.fontAtt.nFontAtt &= ~2;
		fontInfo.fontAtt.nMaskFontAtt = 8192;

		setFontAttribute( fontInfo );
	}


	public void                    removeSuperscript()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~1;
		fontInfo.fontAtt.nMaskFontAtt = 8192;

		setFontAttribute( fontInfo );
	}


	public void                    toggleSuperscript() throws Exception
	{
		if( hasSuperscriptStyle() )
			removeSuperscript();
		else
			setSuperscript();
	}


	public boolean                 hasSuperscriptStyle()
	{
		if( isSheetDocument() && !isShapeSelected() )
			return(getSheetFormatInfo().bSuperScript == 1) ? true : false;

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 1) == (1)) ? true : false;
	}


	public void                    setSubscript()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 2;
		// This is the mirror of setSuperscript: setting bit 2 clears superscript bit 1.
		fontInfo.fontAtt.nFontAtt &= ~1;
		fontInfo.fontAtt.nMaskFontAtt = 4096;

		setFontAttribute( fontInfo );
	}


	public void                    removeSubscript()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~2;
		fontInfo.fontAtt.nMaskFontAtt = 4096;

		setFontAttribute( fontInfo );
	}


	public void                    toggleSubscript() throws Exception
	{
		if( hasSubscriptStyle() )
			removeSubscript();
		else
			setSubscript();
	}


	public boolean                 hasSubscriptStyle() throws Exception
	{
		if( isSheetDocument() && !isShapeSelected() )
			return(getSheetFormatInfo().bSubScript == 1) ? true : false;

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 2) == (2)) ? true : false;
	}


	private void					setFontAttribute( EV.FONT_INFO pstFont )
	{
		// Every public style setter goes through here, so each change is always recorded for undo.
		pstFont.bUndo = true;
		mEngineInterface.ISetFontAttribute(pstFont);
	}

	public void					setFontAttribute( EV.FONT_INFO pstFont, boolean bUndo )
	{
		pstFont.bUndo = bUndo;
		mEngineInterface.ISetFontAttribute(pstFont);
	}


	/** 폰트 리스트에서 인덱스에 해당하는 폰트를 선택한다. */
	public void             setFontFace( int nFontIndex )
	{
		// -1 means no selection and does nothing. Other indices past the list end are ignored.
		if( nFontIndex == -1 )
			return;

		// Builds the list on first use. After this call the field is never null, though it may be
		// empty.
		if( m_szFontList == null )
			getFontFaceList();

		if( m_szFontList.size() > nFontIndex ) {
			String szFontName = m_szFontList.get(nFontIndex);
			if( !TextUtils.isEmpty(szFontName) ) {
				EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
				// Clearing first means only the face name fields under mask 3 are sent, not the
				// other fetched attributes.
				fontInfo.clear();

				fontInfo.fontAtt.szEngFontName = szFontName;
				fontInfo.fontAtt.szFontName = szFontName;
				fontInfo.fontAtt.nMaskFontAtt = 3;
				fontInfo.fontAtt.nMaskFontAttEx = 0;
				fontInfo.bUndo = true;

				// In a sheet, the cell's underline is carried into the request: nUNum 1 for
				// single, 3 for double.
				if( isSheetDocument() ) {
					EV.SHEET_FORMAT_INFO sheetFormatInfo = getSheetFormatInfo();
					if( sheetFormatInfo.bUnderLine == 1 ) {
						fontInfo.fontAtt.nFontAtt |= 0x100;
						fontInfo.fontAtt.nUNum = 1;
					} else if( sheetFormatInfo.bDoubleUnderLine == 1 ) {
						fontInfo.fontAtt.nFontAtt |= 0x100;
						fontInfo.fontAtt.nUNum = 3;
					}
				}
				mEngineInterface.ISetFontAttribute(fontInfo);
			}
		}
	}

	/** 폰트 이름으로 폰트를 선택한다. */
	public void             setFontFace( String szEngFontName )
	{
		if( !TextUtils.isEmpty(szEngFontName) ) {
			EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();

			// Unlike the index overload, the fetched info is not cleared, so its other fields go
			// to the engine unchanged.
			fontInfo.fontAtt.szEngFontName = szEngFontName;
			fontInfo.fontAtt.szFontName = szEngFontName;
			fontInfo.fontAtt.nMaskFontAtt = 3;
			fontInfo.fontAtt.nMaskFontAttEx = 0;
			fontInfo.bUndo = true;

			if( isSheetDocument() ) {
				EV.SHEET_FORMAT_INFO sheetFormatInfo = getSheetFormatInfo();
				if(sheetFormatInfo.bUnderLine == 1) {
					fontInfo.fontAtt.nFontAtt |= 0x100;
					fontInfo.fontAtt.nUNum = 1;
				} else if(sheetFormatInfo.bDoubleUnderLine == 1) {
					fontInfo.fontAtt.nFontAtt |= 0x100;
					fontInfo.fontAtt.nUNum = 3;
				}
			}
			mEngineInterface.ISetFontAttribute(fontInfo);
		}
	}

	/** 고정된 폰트 리스트를 얻는다. */
	public ArrayList<String>	getFontFaceList()
	{
		// The list is rebuilt on every call, and empty entries in the fixed set are skipped.
		m_szFontList = new ArrayList<String>();
		for(String font : m_szFixFontSet) {
			if( font.length() > 0 )
				m_szFontList.add(font);
		}

		if(m_szFontList.size() > 0)
			return m_szFontList;

		// Callers get null when no font is left, but m_szFontList still holds the empty list.
		return null;
	}


	public EV.FONT_LIST[]    getFontList()
	{
		return mEngineInterface.IGetSystemFonts();
	}

	public EV.LOCALE_FONTMAP_LIST[]    getKorFontFaceList()
	{
		return mEngineInterface.IGetHangulFontMappingTable();
	}


	public EV.PARAATT_INFO        getParagraphInfo()
	{
		return mEngineInterface.IGetParaAttInfo_Editor();
	}

	public EV.SCROLLINFO_EDITOR    getScrollInfo()
	{
		return mEngineInterface.IGetScrollInfo_Editor();
	}

	public void                    setParagraphAlign( int nAlign )
	{
		mEngineInterface.IParagraphAlign(nAlign);
	}

	public void setSheetParagraphAlign(int nHAlign, int nVAlign, boolean bUndo){
		mEngineInterface.ISheetSetAlignment(nHAlign, nVAlign, 0, bUndo);
	}

	public void setSheetVerticalAlign(int nValign, boolean bDefault){
		EV.SHEET_ALIGNMENT alignInfo = mEngineInterface.EV().getSheetAlignment();
		// bDefault ignores nValign and uses 1.
		if(bDefault)
			alignInfo.nVerticalAlignment = 1;
		else
			alignInfo.nVerticalAlignment = nValign;
		alignInfo.nMask = 2;
		mEngineInterface.ISheetSetAlignmentEx(alignInfo, true);
	}

	public void setSheetHorizontalAlign(int nHalign, boolean bDefault){
		EV.SHEET_ALIGNMENT alignInfo = mEngineInterface.EV().getSheetAlignment();
		// bDefault ignores nHalign and uses 0.
		if(bDefault)
			alignInfo.nHorizontalAlignment = 0;
		else
			alignInfo.nHorizontalAlignment = nHalign;
		alignInfo.nMask = 1;
		// For horizontal values 2 and 0 the indent is reset to 0, and mask bit 4 makes the engine
		// apply it.
		if(alignInfo.nHorizontalAlignment == 2
				|| alignInfo.nHorizontalAlignment == 0){
			alignInfo.nIndent = 0;
			alignInfo.nMask |= 4;
		}
		// For horizontal values 4 and 6 the rotation and vertical text are reset, and mask bit
		// 0x10 applies them.
		if(alignInfo.nHorizontalAlignment == 4
				|| alignInfo.nHorizontalAlignment == 6){
			alignInfo.nTextRoation = 0;
			alignInfo.bVerticalText = false;
			alignInfo.nMask |= 0x10;
		}

		mEngineInterface.ISheetSetAlignmentEx(alignInfo, true);
	}

	public void                    setParagraphAlign( int nVAlign, int nHAlign, boolean bUndo )
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		pstParaAtt.a_VAlign = nVAlign;
		pstParaAtt.a_HAlign = nHAlign;
		pstParaAtt.a_Undo = bUndo ? 1 : 0;

		mEngineInterface.ISetParaAttribute(pstParaAtt);
	}

	public EV.PARAATT_INFO        getDefaultParagraphInfo()
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();
		// The returned info is cleared, not the current paragraph's values.
		pstParaAtt.clear();
		return pstParaAtt;
	}

	public void                    increaseIndent()
	{
		// 0 indents further and 1 (decreaseIndent) indents less.
		mEngineInterface.IIndentation( 0 );
	}

	public void                    decreaseIndent()
	{
		mEngineInterface.IIndentation( 1 );
	}

	public void                    setParagraphIndent( int nLeft, int nRight, int nFirst )
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		// Clearing first keeps fetched values from being sent again. Only the first argument that
		// is not -1 is applied: left (mask 64), then right (128), then first line (32).
		pstParaAtt.clear();

		if( nLeft != -1 ) {
			pstParaAtt.a_MaskAtt = 64;
			pstParaAtt.a_LeftMargineValue = nLeft;
		} else if( nRight != -1 ) {
			pstParaAtt.a_MaskAtt = 128;
			pstParaAtt.a_RightMarginValue = nRight;
		} else if( nFirst != -1 ) {
			pstParaAtt.a_MaskAtt = 32;
			pstParaAtt.a_FirstLineValue = nFirst;
		}

		pstParaAtt.a_Undo = 1;

		mEngineInterface.ISetParaAttribute(pstParaAtt);
	}

	public void                    increaseLineSpace()
	{
		final double EV_LINE_SPACE_VALUE = 25;
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		// Each step adds 25, for example 100 becomes 125. Top and bottom are passed but never
		// applied, because setLinespace takes the line space branch first.
		setLinespace( (int)pstParaAtt.a_LineSpaceValue + EV_LINE_SPACE_VALUE, pstParaAtt.a_ParaTopValue, pstParaAtt.a_ParaBottomValue );
	}

	public void                    decreaseLineSpace()
	{
		final double EV_LINE_SPACE_VALUE = 25;
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		// Nothing happens at 25 or below. The result never drops under 25, for example 40 - 25 =
		// 15 is raised to 25.
		if( pstParaAtt.a_LineSpaceValue  > EV_LINE_SPACE_VALUE ) {
			int nValue = (int)(pstParaAtt.a_LineSpaceValue - EV_LINE_SPACE_VALUE);
			if( nValue < EV_LINE_SPACE_VALUE )
				nValue = (int)EV_LINE_SPACE_VALUE;

			setLinespace( nValue, pstParaAtt.a_ParaTopValue, pstParaAtt.a_ParaBottomValue );
		}
	}

	public void                    setLinespace( double nLineSpace, int nTopSpaceValue, int nBottomSpaceValue )
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		pstParaAtt.clear();

		// Only one of the three values is applied, checked in this order. Mask 24 also sets line
		// space type 1.
		if( nLineSpace != -1 ) {
			pstParaAtt.a_MaskAtt = 24;
			pstParaAtt.a_LineSpace = 1;
			pstParaAtt.a_LineSpaceValue = nLineSpace;
		} else if( nTopSpaceValue != -1 ) {
			pstParaAtt.a_MaskAtt = 2048;
			pstParaAtt.a_ParaTopValue = nTopSpaceValue;
		} else if( nBottomSpaceValue != -1 ) {
			pstParaAtt.a_MaskAtt = 4096;
			pstParaAtt.a_ParaBottomValue = nBottomSpaceValue;
		}

		pstParaAtt.a_Undo = 1;

		mEngineInterface.ISetParaAttribute(pstParaAtt);
	}

	public void                    setLinespaceUnit(int nLineSpace, int nLineSpaceValue )
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		pstParaAtt.clear();
		// Unlike setLinespace, the caller picks the line space type as well as the value.
		pstParaAtt.a_MaskAtt = 24;
		pstParaAtt.a_LineSpace = nLineSpace;
		pstParaAtt.a_LineSpaceValue = nLineSpaceValue;
		pstParaAtt.a_Undo = 1;
		mEngineInterface.ISetParaAttribute(pstParaAtt);
	}

	public void                    setParaMask(int mask, int a_MaskAtt, int a_VAlign, int a_HAlign, int a_LeftMargineValue, int a_RightMarginValue
			, int a_FirstLineType, int a_FirstLineValue, int a_LineSpace, double a_LineSpaceValue, int a_ParaTopValue, int a_ParaBottomValue
			, int a_Bidi, int a_Flow)
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		pstParaAtt.a_MaskAtt = a_MaskAtt;
		pstParaAtt.a_VAlign = a_VAlign;
		pstParaAtt.a_HAlign = a_HAlign;
		pstParaAtt.a_LeftMargineValue = a_LeftMargineValue;
		pstParaAtt.a_RightMarginValue = a_RightMarginValue;
		pstParaAtt.a_FirstLineType = a_FirstLineType;
		pstParaAtt.a_FirstLineValue = a_FirstLineValue;
		pstParaAtt.a_LineSpace = a_LineSpace;
		pstParaAtt.a_LineSpaceValue = a_LineSpaceValue;
		pstParaAtt.a_ParaTopValue = a_ParaTopValue;
		pstParaAtt.a_ParaBottomValue = a_ParaBottomValue;
		pstParaAtt.a_Bidi = a_Bidi;
		pstParaAtt.a_Flow = a_Flow;
		// Undo is always recorded, whatever the caller passes.
		pstParaAtt.a_Undo = 1;

		mEngineInterface.ISetParaAttribute(pstParaAtt);
	}

	public EV.BULLET_TYPE        getBulletInfo()
	{
		return mEngineInterface.IGetBulletType_Editor();
	}

	public EV.BULLET_TYPE.BULLETITEM_INFO	getBulletItemInfo()
	{
		EV.BULLET_TYPE pstType = getBulletInfo();
		// A negative depth means no bullet item is current, and null is returned.
		if(pstType.nCurBulletDepth >= 0)
			return pstType.BulletItemInfo[pstType.nCurBulletDepth];
		else
			return null;
	}

	public void                        insertSlideBulletting(int nBulletType)
	{
		// Type 0 is sent with first argument 3, and any other type with 0.
		if( nBulletType == 0 ) {
			mEngineInterface.IBulletNumbering( 3, nBulletType, false, 1, 0, 0L, 0 );
		} else {

			mEngineInterface.IBulletNumbering( 0, nBulletType, false, 1, 0, 0L, 0 );
		}
	}
}
