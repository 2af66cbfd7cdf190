package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.os.Handler;
import com.privenex.common.UserClasses;
import java.util.ArrayList;
import java.util.Hashtable;

public class CoCoreFunctionInterface implements
									E,
									E.EV_REPLACE_TYPE,
									E.EV_BORDER_STYLE,
									E.EV_BORDER_TYPE,
									E.EV_CHART_TYPE,
									E.EV_CHART_EFFECT,
									E.EV_CHART_SERIES,
									E.EV_BULLET_NUMBERING,
									E.EV_PARAGRAPH_ALIGN,
									E.EV_INDENTATION,
									E.EV_CELL_INSERT_MODE,
									E.EV_CELL_DELETE_MODE,
									E.EV_ERROR_CODE,
									E.EV_MOVE_TYPE,
									E.EV_ZOOM_TYPE,
									E.EV_KEY_TYPE,
									E.EV_LINETYPE_UI,
									E.EV_SHAPE_FORMAT_SELECTOR,
									E.EV_CLIPBOARD_MODE,
									E.EV_SHAPE_3DROTATION_PRESET,
									E.EV_SHEET_FIND_REPLACE,
									E.EV_SHEET_FORMAT,
									E.EV_SHEET_EDIT,
									E.EV_SHEET_CURRENCY,
									E.EV_SHEET_FORMAT_CALENDAR,
									E.EV_SHEET_SHOW_ROWCOL,
									E.EV_SHEET_SELECTION_RANGE_MODE,
									E.EV_SHEET_SORT_TARGET_TYPE,
									E.EV_SHEET_INSERT_CELL,
									E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE,
									E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE,
									E.EV_PAGELAYOUT_SCOPE,
									E.EV_MASK_ATT,
									E.EV_CARET_MARK,
									E.EV_REDO_UNDO,
									E.EV_CELL_INSERT_DELETE,
									E.EV_STATUS,
									E.EV_DOCEXTENSION_TYPE,
									E.EV_WORD_CELL_MERGE_SEP,
									E.EV_EDIT_CURSOR_MODE,
									E.EV_EDITOR_TYPE,
									E.EV_EDIT_OBJECT_TYPE
{
	/**
	 * Both flags are package-visible and are changed by the web, print and mobile mode setters.
	 */
	boolean m_bReflowMode = false;
	boolean m_bMobileMode = false;

	private int m_nViewMode;
	private final Handler m_oHandler;

	private boolean m_isExportClipboard = false;
	private final EvInterface mEngineInterface;
	private final UserClasses m_oUserClasses;

	// 문서의 종류를 저장하기위한 변수
	private int m_nDocumentExtType;
	
	ArrayList<String> m_aszKeyList;
	
	public void sortData(String szKey1, boolean bAscending1, String szKey2, boolean bAscending2, String szKey3, boolean bAscending3) {
		
		ArrayList<Integer> oSortHelper = new ArrayList<Integer>();
		
		// Each key is encoded as its position in m_aszKeyList, negated for descending order. Key 2
		// needs at least two listed keys and key 3 needs at least three.
		if( szKey1 != null && m_aszKeyList != null && m_aszKeyList.size() > 0) {
			int nIndex = m_aszKeyList.indexOf(szKey1);
			if( !bAscending1 ) {
				nIndex = nIndex * (-1);
			}
			if(0 != nIndex) {
				// A key at position 0 cannot carry a sign, so it is dropped rather than sent. For
				// keys ["A","B","C"], "C" descending becomes -2 and "B" ascending becomes 1.
				oSortHelper.add(nIndex);                                // - : Descending order
			}
		}
		if( szKey2 != null && m_aszKeyList != null && m_aszKeyList.size() > 1) {
			int nIndex = m_aszKeyList.indexOf(szKey2);
			if( !bAscending2 ) {
				nIndex = nIndex * (-1);
			}
			if(0 != nIndex) {
				oSortHelper.add(nIndex);
			}
		}
		if( szKey3 != null && m_aszKeyList != null && m_aszKeyList.size() > 2) {
			int nIndex = m_aszKeyList.indexOf(szKey3);
			if( !bAscending3 ) {
				nIndex = nIndex * (-1);
			}
			if(0 != nIndex) {
				oSortHelper.add(nIndex);
			}
		}

		EV.SORTING_INFO oSortInfo =  getSortingInfo();

		EV.RANGE oRange = mEngineInterface.EV().getRange();

		int nSelectMode = mEngineInterface.IGetSortRange(oRange, 0);	//UI와 무관한 select_mode만 획득
		// The sort is sent only when the engine reports select mode 1. Otherwise the collected
		// keys are discarded and nothing changes.
		if(1 == nSelectMode) {
			// The range sorts by column only when its column span is strictly wider than its row
			// span. Columns 1..5 and rows 1..2 give 4 > 1, so it is a column sort; a tie gives a
			// row sort.
			if((Math.abs(oRange.nCol2 - oRange.nCol1) > Math.abs(oRange.nRow2 - oRange.nRow1)) == true) {
				oSortInfo.bColumnSort = true;
			}else {
				oSortInfo.bColumnSort = false;
			}
			
			// Integer array --> int array
			int[] pnSortTmp = new int[oSortHelper.size()];
			for(int i=0; i<pnSortTmp.length; i++){
				pnSortTmp[i] = oSortHelper.get(i);
			}			
			oSortInfo.nKeyArray = pnSortTmp;
			oSortInfo.nKeyCount = oSortInfo.nKeyArray.length;
			mEngineInterface.ISheetSortExtend(oSortInfo);
		}
	}

	/**
	 * View Mode를 전환해주는 함수
	 */
	public void setReflowModeForPDF() {

		if(m_nViewMode == 6) {
			m_nViewMode = 1;
		} else {
			m_nViewMode = 6;
		}

		// The engine receives 6 on both branches; only m_nViewMode alternates between 6 and 1.
		mEngineInterface.ISetViewMode(6);
	}

	/**
	 * Web Mode 사용 여부를 반환한다.
	 * @return true : web mode.
	 */
	public boolean isWebMode() {
		if( mEngineInterface.IsWebMode() == 1) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * word의 Web Mode를 설정한다.
	 */
	public void setWebMode() {
		mEngineInterface.ISetWebMode();
	}

	/**
	 * word의 reflow Mode를 설정한다.
	 */
	public void setReflowTextMode() {
		// The document type and view mode are read when the runnable fires, 500 ms later, not when
		// this method is called. Types 2 and 18 toggle between web and print mode, and every other
		// type goes through zoom mode 6.
		Runnable runnable = new Runnable() {					
			@Override
			public void run() {
			if(m_nDocumentExtType != 2 && m_nDocumentExtType != 18) {
				if(m_nViewMode == 6) {
					setZoomMode(6);
					m_nViewMode = 3;
				} else {
					setZoomMode(6);
				}
			} else {
				if( isWebMode() == false ) {
					setWebMode();
					m_bReflowMode = true;
				} else {
					mEngineInterface.ISetPrintMode();
					m_bReflowMode = false;
				}
			}
		}};
		m_oHandler.postDelayed(runnable, 500);
	}
	/**
	 * word의 reflow Mode를 설정한다.
	 */
	public void setWordReflowTextMode(boolean reflowmode) {		

	    // Only m_bReflowMode is updated here; m_bMobileMode is left as it was.
	    if( reflowmode ) {
	         mEngineInterface.ISetWebMode();
	         m_bReflowMode = true;
	    }
	    else {
		     mEngineInterface.ISetPrintMode();
		     m_bReflowMode = false;
	    }
	}

	/**
	 * 편집 기호 표시를 설정한다.
	 * @param bUse 공백, 줄바꿈, 탭 기호 표시 여부
	 */
	public void showEditSymbol(boolean bUse) {
		EV.SHOW_EDIT_SYMBOL_INFO info =  getEV().getShowEditSymbolInfo();

		// Space, line-break and tab marks follow bUse. Anchor, break-code and hidden-text marks
		// are always turned off.
		info.bSpace = bUse;
		info.bCR = bUse;
		info.bTab = bUse;
		info.bAnchor = false;
		info.bBreakCode = false;
		info.bHiddenText = false;

		mEngineInterface.ISetShowEditSymbolState(bUse, info);
	}
	public boolean isShowEditSymbol() {
		return mEngineInterface.IIsShowEditSymbolState();
	}

	/**
	 * word의 Mobile mode를 설정한다.
	 */
	public void setWordMobileViewMode(boolean bMobile) {
		  // Leaving mobile view switches to print mode and clears both the reflow and mobile
		  // flags.
		  if( bMobile ){
		        mEngineInterface.ISetMobileViewMode();
		        m_bReflowMode = true;
		        m_bMobileMode = true;
		   }
		   else {
			    mEngineInterface.ISetPrintMode();
			    m_bReflowMode = false;
			    m_bMobileMode = false;
		   }
	}
	public boolean isWordMobileViewMode() {
		return m_bMobileMode;
	}

	/**
	 * 선택된 Frame의 Bitmap을 가져온다.
	 */
	public Bitmap getSelectedFrameView() {
		return mEngineInterface.IGetSelectedFrameBitmap();
	}
	/**
	 * Mobile View의 다음 Bitmap을 요청한다.
	 */
	public void getNextBitmapForMobileView(int nPage) {
		mEngineInterface.IGetNextBitmapForMobileView(nPage);
	}


	public void  insertCell( UserClasses.INSERT_MODE eInsMode ) {
		int nCellMode = 0 ;

		// drag & drop move-mode
		if ( m_nDocumentExtType == 5
				|| m_nDocumentExtType == 20 ) {

			switch (eInsMode) {

			case MOVE_HORIZONTAL:
				nCellMode = 0;// SM_CELL_MOVE_HORIZONTAL
				break;
			case MOVE_VERTICAL:
				nCellMode = 1;// SM_CELL_MOVE_VERTICAL
				break;
			case MOVE_ROWS:
				nCellMode = 2;// SM_CELL_SHIFT_ROWS
				break;
			case MOVE_COLUMNS:
				nCellMode = 3;// SM_CELL_SHIFT_COLS
				break;
			case COPY_HORIZONTAL:
				nCellMode = 4;// SM_CELL_COPY_HORIZONTAL
				break;
			case COPY_VERTICAL:
				nCellMode = 5;// SM_CELL_COPY_VERTICAL
				break;
			case CUT_TRY:
				nCellMode = 6;// SM_CELL_CUT_TRY
				break;
			case CUT_HORIZONTAL:
				nCellMode = 7;// SM_CELL_CUT_HORIZONTAL
				break;
			case CUT_VERTICAL:
				nCellMode = 8;// SM_CELL_CUT_VERTICAL
				break;
			case COPY_ROWS:
				nCellMode = 9;// SM_CELL_COPY_ROWS
				break;
			case CUT_ROWS:
				nCellMode = 10;// SM_CELL_CUT_ROWS
				break;
			default:
				// On sheet types 5 and 20 only move, copy and cut modes are accepted, and any
				// other mode throws. The other branch maps every unlisted mode to 2 instead.
				throw new AssertionError( "CoCoreFunctionInterface - insertCell");
			}
		} else {
			switch( eInsMode ) {
			case INSERT_LEFT :
				nCellMode =0;  // cell move R
				break;
			case INSERT_RIGHT:
				nCellMode =1;  // cell move B
				break;
			case INSERT_BOTTOM:
				nCellMode =3;
				break;
			default :
				nCellMode =2;
				break;
			}
		}
		
		// A final copy is needed so the delayed runnable can capture the chosen mode.
		final int nCellType = nCellMode;
		
		Runnable runnable = new Runnable() {					
			@Override
			public void run() {
				// The document type is checked again at run time, 500 ms after the mode was
				// mapped, so both checks must list the same types.
				if( m_nDocumentExtType == 5
						|| m_nDocumentExtType == 20 ) {
					mEngineInterface.ISheetInsertCell(1, nCellType);
				} else {
					mEngineInterface.ICellInsertDelete(2, nCellType);
				}
			}
		};
		m_oHandler.postDelayed(runnable, 500);
	}

	public void deleteCell( final UserClasses.DELETE_MODE a_eDeletemode ) {
		Runnable runnable = new Runnable() {					
			@Override
			public void run() {
				if( m_nDocumentExtType == 5 || m_nDocumentExtType == 20 ) {
					if( a_eDeletemode ==  UserClasses.DELETE_MODE.DELETE_ROW ) {
						mEngineInterface.ISheetInsertRows( 0, 1 , 0 ); // delete row;
					}else {
						mEngineInterface.ISheetInsertColumns( 0, 1 , 0 ); // delete column;
					}
				} else {
					// The delete is delayed by 500 ms like insertCell. In non-sheet documents a
					// row delete sends 0 and anything else sends 1.
					mEngineInterface.ICellInsertDelete( 1, a_eDeletemode != UserClasses.DELETE_MODE.DELETE_ROW ? 1 : 0 );
				}
			}
		};
		m_oHandler.postDelayed(runnable, 500);
		return;
	}	

	public void selectCell( UserClasses.CELL_SELECT_MODE a_eSelectMode ) {
		// The ordinal is passed as the engine value, so reordering CELL_SELECT_MODE changes which
		// selection is made.
		mEngineInterface.ICaretMark( 3, a_eSelectMode.ordinal() );
		
	}
	
	public void caretMark( int a_nMarkType, int a_nMarkValue ) {
		mEngineInterface.ICaretMark( a_nMarkType, a_nMarkValue );
	}
	
	public void mergeCells() {
		if( m_nDocumentExtType == 5
				||  m_nDocumentExtType == 20) {
			mEngineInterface.ISheetMerge( 0 );
		} else {
			mEngineInterface.ICellMergeSeparate( 0, 0, 0 );
		}
	}
	
	public void insertImage( String a_szImagePath, Bitmap bitmap, int nWidth, int nHeight, boolean bCompressed, boolean bAutoAdjustWidth, int nPagePara, int nEffect ) {
		mEngineInterface.IImageInsert( a_szImagePath, bitmap, nWidth, nHeight, bCompressed, bAutoAdjustWidth, nPagePara, nEffect , null );	
	}
	
	/**
	 * This overload adds bInsertToByteBuf; the other passes the same values without it.
	 */
	public void insertImage( String a_szImagePath, Bitmap bitmap, int nWidth, int nHeight, boolean bCompressed, boolean bAutoAdjustWidth, int nPagePara, int nEffect, boolean bInsertToByteBuf ) {
		
		mEngineInterface.IImageInsert( a_szImagePath, bitmap, nWidth, nHeight, bCompressed, bAutoAdjustWidth, nPagePara, nEffect ,bInsertToByteBuf, null );	
	}

	public void reDo() {
		mEngineInterface.IRedoUndo( 0 );
	}

	public void unDo() {
		mEngineInterface.IRedoUndo( 1 );
	}

	public boolean canUndo() {
		int nEvDocType = convetToEvDocType(getDocumentExtType());
		// Converted types 2 and 5 read sheet edit status instead: bit 2 means undo is available
		// and bit 1 means redo is available.
		if( nEvDocType != 2 && nEvDocType != 5 ) {
			return mEngineInterface.IGetTopUndoDataInfo() >= 1;
		}
		return (getSheetEditStauts() & 2L) == 2L;
	}

	public boolean canRedo() {
		int nEvDocType = convetToEvDocType(getDocumentExtType());
		if( nEvDocType != 2 && nEvDocType != 5 ) {
			return mEngineInterface.IGetTopRedoDataInfo() >= 1;
		}
		return (getSheetEditStauts() & 1L) == 1L;
	}
	
	public void copy() {
		mEngineInterface.IEditDocument( 1, 4, null, (short)0, false, false, (short)0, 0 );
	}	

	public void textCopy(){
		mEngineInterface.IEditDocument( 1, 0, null, (short)0, false, false,(short)0, 0 );
	}

	public void cut() {
		mEngineInterface.IEditDocument( 0, 4, null, (short)0, false, false, (short)0, 0 );
	}

	/**
	 * Object Clone
	 */
	public void objectClone() {
		mEngineInterface.IEditDocument( 5, 0, null, (short)0, false, false, (short)0, 0 );
	}	
	
	/**
	 * Sheet Document의 Clip board Data를 보낸다.
	 */
	public void exportClipboard() {
		// The flag is true only while the synchronous edit call runs. Anything that reads
		// isExportClipboard() during that call sees true, and it reads false before and after.
		m_isExportClipboard = true;
		mEngineInterface.IEditDocument(1, 0, null, (short)0, false, false, (short)0, 0 );
		m_isExportClipboard = false;
	}
	public boolean isExportClipboard() {
		return m_isExportClipboard;
	}
	public void editDocument( int nSourceType, int nMenuType, String a_szParam ) {
		mEngineInterface.IEditDocument( nSourceType, nMenuType, a_szParam, (short)0, false, false, (short)0, 0 );
		
	}	
	// with Rotation Index param
	public void editDocument( int nSourceType, int nMenuType, String a_szParam, short nRotationIndex) {
		mEngineInterface.IEditDocument( nSourceType, nMenuType, a_szParam, (short)0, false, false, nRotationIndex, 0 );
	}	
	

	/**
	 * 자유곡선을 그리기 위한 Shape를 Insert 한다.
	 */
	public void insertFreeformLine() {
		mEngineInterface.IInsertShape( 112 );
	}

	public void insertShape( int nShapeType, int nViewShapeIdx ) {
		mEngineInterface.IInsertShapeStyle( nShapeType, nViewShapeIdx, "" );
	}

	/**
	 * Object[Shape, Chart, Image]의 정보를 반환한다.
	 */
	public CoCoreShape getSelectedShape() {
	    EV.BWP_GRAP_ATTR_INFO gt = getGrapAttrInfo_Editor();	
		return new CoCoreShape(gt);
	}	

	public EV.BWP_GRAP_ATTR_INFO getGrapAttrInfo_Editor() {
		return mEngineInterface.IGetBWPGrapAttrInfo_Editor();
	}

	public void setShapeObjectAttribute( int nInfo, int nInfo2, int nSize, int nBackColor, int nLineColor, int nLineSize, int nStyle, int nShadowFlag, int nTextWrapFlag, int nDrawItem, int nArrowShape, boolean bUndo  ) {
		mEngineInterface.ISetObjectAttribute( nInfo, nInfo2, nSize, nBackColor, nLineColor,
															nLineSize, nStyle, nShadowFlag, nTextWrapFlag, nDrawItem, bUndo);		
	}

	public void insertTextbox(boolean bVertical, boolean bHaveBorder) {		

		mEngineInterface.IInsertTextBox(bVertical, bHaveBorder);
	}
	
	/**
	 * Sheet Info
	 */
	public UserClasses.SheetNameIndexInfo getSheetInfo(){
		// The object from m_oUserClasses is cleared and refilled on every call, so a previously
		// returned result changes with it.
		UserClasses.SheetNameIndexInfo oInfo = m_oUserClasses.getSheetNameIndexInfo();
		oInfo.clear();
		
			
		String[] aszSheetName = mEngineInterface.IGetSheetNameList( true, false );
		for( String szData : aszSheetName ) {
			oInfo.aszSheetNameList.add(szData);
		}
		
		oInfo.nCurrentSheetIndex = mEngineInterface.IGetCurrentSheetIndex();

		// A negative current index is clamped to 0. If the list is shorter than the index, for
		// example empty, the current name becomes "".
		if( oInfo.nCurrentSheetIndex < 0 ) {
			oInfo.nCurrentSheetIndex = 0;
		}
		
		if( oInfo.aszSheetNameList.size() > oInfo.nCurrentSheetIndex ) {
			oInfo.szCurrentSheetName = oInfo.aszSheetNameList.get( oInfo.nCurrentSheetIndex );
		}else {
			oInfo.szCurrentSheetName = "";
		}

		
		return oInfo;		
		
	}
	
	public int getSheetCount(){
		
		return mEngineInterface.IGetSheetCount();
	}
	
	public String[] getSheetNameList() {
	   return mEngineInterface.IGetSheetNameList( true, false );
	}
	public void ISheetDataValidationDropDownInput( String strData) {
		mEngineInterface.ISheetDataValidationDropDownInput( strData);
	}
	public void ISheetDataValidationAnswerError(short stAnswerError) {
	    mEngineInterface.ISheetDataValidationAnswerError(stAnswerError);
	}
	
	/**
	 * Get date format code list
	 */
	public String[] getSheetDateFormatCodeList( int strFormatCode , int nMaxCount ) {
		return mEngineInterface.IGetSheetDateFormatCodeList( strFormatCode , nMaxCount );
	}
	
	/**
	 * Get time format code count
	 */
	public int getSheetTimeFormatCodeCount( int nMaxCount ) {
		return mEngineInterface.IGetSheetTimeFormatCodeCount( nMaxCount ) ;
	}
	
	/**
	 * Get time format code list
	 */
	public String[] getSheetTimeFormatCodeList( int nMaxCount ) {
		return mEngineInterface.IGetSheetTimeFormatCodeList( nMaxCount );
	}
	
	/**
	 * Sheet Document에서 보여줘야할 Sheet를 setting한다.
	 * @param nSheetIndex : sheet Index
	 */	
	public void setDisplaySheet( int nSheetIndex) {
		// The engine's target is 1-based, so sheet index 0 is sent as 1. Unlike setDisplayPage,
		// the index is not range-checked here.
		mEngineInterface.IMovePage(6, (nSheetIndex+1));
	}
	
	/**
	 * word Document에서 보여줘야할 Page를 setting한다.
	 * @param nPageIndex : page Index
	 */	
	public void setDisplayPage( int nPageIndex ) {
		// Out-of-range page indexes are ignored silently. Valid values are 0..nTotalPages-1, and
		// the engine receives index+1.
		if( nPageIndex < 0 || nPageIndex >= mEngineInterface.IGetConfig().nTotalPages ) {
			return;
		}
		mEngineInterface.IMovePage(6, (nPageIndex+1));
	}		
	
	/**
	 * Page를 이동한다.
	 */
	public void movePage(int nPageIndex) {
		mEngineInterface.IMovePage(nPageIndex, 0);
	}

	/**
	 * nTargetPage로 이동한다.
	 */
	public void movePage(int nPageIndex, int nTargetPage) {
		mEngineInterface.IMovePage(nPageIndex, nTargetPage);
	}

	/**
	 * Sheet Document에 Sheet를 삭제한다.
	 * @param nSheetIndex : sheet Index
	 */	
	public void deleteSheet( int nSheetIndex ) {
		EV.SHEET_EDIT se = mEngineInterface.EV().getSheetEdit();
		
		se.clear();
		se.nMode = 2;
		se.nSheetIndex = (short) nSheetIndex;
		
		mEngineInterface.ISheetEdit(se);
	}
	
	/**
	 * Sheet Document에 sheet를 이름을 바꾼다..
	 * @param szSheetName : 현재 Sheet name
	 * @param szModifySheetName : 바꿀 Sheet name
	 */		
	public UserClasses.SheetNameIndexInfo changeSheetName( String szSheetName, String szModifySheetName ) {
		// Renaming to the same name makes no engine call and returns fresh info. A name not in the
		// list gives indexOf -1, which is cast to short.
		if( szSheetName.equals(szModifySheetName) ) {
			return getSheetInfo();
		}
		
		int nSheetIndex = getSheetInfo().aszSheetNameList.indexOf(szSheetName);
		EV.SHEET_EDIT se = mEngineInterface.EV().getSheetEdit();
		
		se.clear();
		se.nMode = 3;
		se.szSheetName = szModifySheetName;
		se.nSheetIndex = (short) nSheetIndex;
		se.pMultiSheetTabIndex = null;
		
		mEngineInterface.ISheetEdit(se);
		
		
		return getSheetInfo();
	}

	/**
	 * Sheet Document에 sheet를 insert한다.
	 * @param szSheetName : insert sheet name
	 * @param nSheetIndex : insert sheet index
	 * @param bCopy : insert type( true -> copy, false -> insert also move)
	 */		
	public UserClasses.SheetNameIndexInfo insertSheet( String szSheetName, int nSheetIndex, boolean bCopy, int nScale ) {
		
		EV.SHEET_EDIT se = mEngineInterface.EV().getSheetEdit();
		
		se.clear();
		se.nMode = 0;
		se.szSheetName = szSheetName;
		// A copy carries the target index in nMoveIndex, while a plain insert carries it in
		// nSheetIndex.
		if( true == bCopy) {
			se.nMoveIndex = (short)nSheetIndex;
		}else {
			se.nSheetIndex = (short) nSheetIndex;
		}
		se.bCopy = bCopy ? 1 : 0;
		se.nScale = nScale;
		se.pMultiSheetTabIndex = null;
		
		mEngineInterface.ISheetEdit(se);

		return getSheetInfo();		
	}
	
	/**
	 * Sheet Document에 sheet를 move 한다.
	 * @param nSheetIndex : move start index
	 * @param nToIndex : move end index
	 */		
	public UserClasses.SheetNameIndexInfo moveSheet( int nSheetIndex, int nToIndex ) {
		EV.SHEET_EDIT se = mEngineInterface.EV().getSheetEdit();
		
		se.clear();
		se.nMode = 4;
		se.nSheetIndex = (short)nSheetIndex;
		se.nSheets = 1;
		se.nMoveIndex = (short) nToIndex;
		se.pMultiSheetTabIndex = null;

		mEngineInterface.ISheetEdit(se);

		return getSheetInfo();	
	}
	
	/**
	 * sheet Document에 RowHeight을 반환한다.
	 */
	public int getSheetRowHeight() {
		return mEngineInterface.IGetCellInfo().wRowHeight;
	}
	
	/**
	 * sheet Document의 Row Height을 설정한다.
	 */
	public void setRowHeight(int nRowheight, boolean bAutoFit) {
		// Negative sizes are clamped to 0. The first engine argument selects row (0) or column
		// (1).
		if(nRowheight < 0) {
			nRowheight = 0;
		}
		mEngineInterface.ISheetSetRowColSize(0, nRowheight, bAutoFit ? 1 : 0);
	}
	
	/**
	 * sheet Document에 Column Width을 반환한다.
	 */
	public int getSheetColWidth() {
		return mEngineInterface.IGetCellInfo().wColWidth;
	}
	
	/**
	 * sheet Document에 Column Width을 설정한다.
	 */
	public void setColWidth(int nColwidth, boolean bAutoFit) {
		if(nColwidth < 0) {
			nColwidth = 0;
		}
		mEngineInterface.ISheetSetRowColSize(1, nColwidth, bAutoFit ? 1 : 0);
	}	
	
	/**
	 * word, xls, ppt document에 Object Size 변경한다.
	 */
	public void setObjectResize(int nWidth, int nHeight) {
		// The call is skipped unless both sides are positive.
		if(nWidth > 0 && nHeight > 0){		
			mEngineInterface.ISetObjResize(nWidth, nHeight, false);
		}
	}
	/**
	 * H/W Aspect 변경가능상태로 H/W 각각 변경
	 * @param height	변경할 높이
	 * @param isUndo		Undo 동작 여부
	 */
	public void changeShapeHeight(float height, boolean isUndo) {
		changeShapeSize(0, height, isUndo);
	}
	/**
	 * H/W Aspect 변경가능상태로 H/W 각각 변경
	 * @param width		변경할 너비
	 * @param isUndo		Undo 동작 여부
	 */
	public void changeShapeWidth(float width, boolean isUndo) {
		changeShapeSize(width, 0, isUndo);
	}
	
	/**
	 * H/W Aspect 변경가능상태로 H/W 각각 변경.
	 * @param width		변경할 너비
	 * @param height	변경할 높이
	 * @param isUndo		Undo 동작 여부
	 */
	public void changeShapeSize(float width, float height, boolean isUndo) {
		
		Hashtable<Integer, Object> oShapeInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16384);
		EV.SHAPE_SIZE oSizeInfo = (EV.SHAPE_SIZE)oShapeInfo.get(16384);
		// Both here and in getShapeSize, a missing size entry for selector 16384 raises
		// NullPointerException rather than returning null.
		if( oSizeInfo == null ) {
			throw new NullPointerException("Size Info is NULL, request Selector = "+16384);
		} else {
			// 크기 같으면 변경 요청 없음, 다르면 H/W 각각 변경 요청.
			oSizeInfo.nUseMask = 0;
			// Bit 2 marks width and bit 1 marks height. A dimension is marked only when the new
			// value is non-negative and differs from the current one. For example, width 120 over
			// 100 with height -1 gives mask 2.
			if(width >= 0 && oSizeInfo.nWidth != width) {
				oSizeInfo.nUseMask = oSizeInfo.nUseMask|2;
			}
			if(height >= 0 && oSizeInfo.nHeight != height) {
				oSizeInfo.nUseMask = oSizeInfo.nUseMask|1;				
			}
			
			// The aspect lock is cleared on every call so width and height can change
			// independently. Both values are written whatever the mask says.
			oSizeInfo.bNoChangeAspect = false;		// 항상 해제상태
			oSizeInfo.nWidth = width;
			oSizeInfo.nHeight = height;
			oSizeInfo.fHeightRelative = 0f;
			oSizeInfo.fWidthRelative = 0f;
			oSizeInfo.nChangedSizeType = 1;
			
			EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, oShapeInfo, isUndo);
		}
	}
	/**
	 * Shape Size 정보를 반환한다.
	 */
	public EV.SHAPE_SIZE getShapeSize() {
		Hashtable<Integer, Object> oShapeInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16384);
		EV.SHAPE_SIZE oSizeInfo = (EV.SHAPE_SIZE)oShapeInfo.get(16384);
		if( oSizeInfo == null ) {
			throw new NullPointerException("Size Info is NULL, request Selector = "+16384);
		}
		return oSizeInfo;
	}
	
	/**
	 * Shape, Object 삭제
	 */
	public void setObjectDelete() {
		// In sheet documents the object is deleted through ICharInsert, the same call
		// setSheetChartDelete uses.
		if( isSheetDocument() ) {
			mEngineInterface.ICharInsert(2, 1, 0, "", 0);
		}else {
			mEngineInterface.ISetObjDelete();
		}
	}
	
	/**
	 * Sheet Chart Delete Function
	 */
	public void setSheetChartDelete() {
		mEngineInterface.ICharInsert(2, 1, 0, "", 0);
	}
	

	/**
	 * Textbox에 Text 를 입력할수 있도록 object text edit 모드로 전환한다.
	 */
	public void setObjectTextEdit() {
		mEngineInterface.ISetObjTextEdit();
	}

	/**
	 * Object의 Z Order 순서를 변경한다.
	 * @param nZOrderCMD
	 */
	public void setObjectZOrder( int nZOrderCMD ) {
		mEngineInterface.ISetObjPos( nZOrderCMD );
	}
}
