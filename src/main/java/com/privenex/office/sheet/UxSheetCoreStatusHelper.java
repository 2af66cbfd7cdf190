/*
 * Keeps snapshots of the sheet editor's selection, cell format, sheet details and edit state from
 * the core interface, and turns them into yes/no answers for which toolbar and menu actions are
 * enabled. update() fetches the cell, format and sheet snapshots only while they are null,
 * refreshes caret and edit status on every call, then asks the activity to refresh undo/redo and
 * the function bar. Each update*Info method refreshes one snapshot. Most queries read these cached
 * fields without null checks, so the snapshots must be filled first. Edit mode is a bit mask
 * stored by setEditMode, which also posts a handler message.
 */
package com.privenex.office.sheet;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

public class UxSheetCoreStatusHelper extends UxEditorCoreStatusHelper implements UDM.UDM_SHEET_TOOLBAR_ID, E.EV_BORDER_STYLE, E.EV_SHEET_CELL_TYPE, E.EV_SHEET_EDITOR_STATUS, E.EV_SHEET_FORMAT
{
	private static final String LOG_CAT_TAG			= "UxSheetCoreStatusHelper";
	/**
	 * Same object passed to super, kept with its sheet type so sheet-only activity methods can be
	 * called.
	 */
	private UxSheetEditorActivity m_oSheetActivity	= null;
	
	EV.SHEET_CELL_INFO m_sCellInfo					= null;
	EV.SHEET_FORMAT_INFO m_sFormatInfo				= null;
	EV.SHEET_INFO m_sSheetInfo						= null;
	/**
	 * Bit mask from getSheetEditStauts: bit 2 means undo is available, bit 1 means redo, as read
	 * by canUndo and canRedo.
	 */
	long m_nEditStatus								= 0;
	/**
	 * Only stored and returned by the border style setter and getter; starts at 1.
	 */
	int m_eLatestBorderStyle						= 1;
	
	/**
	 * Bit mask: 0 means not editing, 4 is text or formula bar, 8 is inline cell, 0x10 is selection
	 * function, 0x40 is textbox editing.
	 */
	protected int m_nEditMode						= 0;
	
	
	public UxSheetCoreStatusHelper(UxSheetEditorActivity oController, IClipboardHelper oClipboardHelper, EvObjectProc oObjectProc)
	{
		super(oController, oClipboardHelper, oObjectProc);
		m_oSheetActivity 		= oController;
	}
	
	@Override
	public void update()
	{
		if(m_sCellInfo == null)
			m_sCellInfo		= mCoreInterface.getSheetCellInfo();
		if(m_sFormatInfo == null)
			m_sFormatInfo	= mCoreInterface.getSheetFormatInfo();
		if(m_sSheetInfo == null)
			m_sSheetInfo	= mCoreInterface.getSheetDetailInfo();
		
		// Caret and edit status are refreshed on every call, before the activity callbacks below
		// run.
		m_oCaretInfo			= mCoreInterface.getCaretInfo();
		m_nEditStatus			= mCoreInterface.getSheetEditStauts();	
		m_oSheetActivity.updateUndoRedoOptionsMenu();
		m_oSheetActivity.CheckFunctionBar();
	}
	
	
	@Override
	public boolean statusCheck(int nId)
	{
		// Protected 상태일때 비활성화 처리
		if(mCoreInterface.isCurrentSheetProtected() || m_oSheetActivity.IsPivotTableInSheet())
		{
			boolean bRet	= false;
			
			switch(nId)
			{
			case 0:		return canSave();
			case 3:		return canCopy();
			}
			return bRet;
		}
		
		switch (nId)
		{
		case 3:
			if(isSelectionFunctionMode())
			{
				return false;
			}
			// canCopy always returns true, so outside selection function mode id 3 is always
			// enabled.
			if(canCopy() || canCut() || canPaste())
				return true;
			
			return false;
		case 4:
		case 5:
		case 6:
		case 10:
			if(isSelectionFunctionMode())
				return false;
			
			return isCellSelected();
		case 7:
			if(isSelectionFunctionMode())
				return false;
			
			boolean bIsSingleCell = isSingleCell();
			// 데이터가 있는 다중 셀 선택 상태도 허용
			if(!bIsSingleCell && isCellSelected() && !isEmptyCell())
				return true;
			else
				return bIsSingleCell;
			
		case 8:
			if(isSelectionFunctionMode())
				return false;
			return canFillsBorder();
		// canEditChart also changes the formula bar's state, so checking id 9 has a side effect.
		case 9:
			return canEditChart();
			
		default:
			return super.statusCheck(nId);
		}
	}
	

	
	

	public boolean isMergeCells()
	{
		// A cell type of -1 has every bit set, so it is excluded explicitly; otherwise it would
		// read as merged.
		if((m_sFormatInfo.dwCellType & 0x20) != 0 && m_sFormatInfo.dwCellType != -1)
			return true;
		
		return false;
	}
	
	public boolean isSingleMergeCell()
	{
		if(!isMergeCells())
			return false;
		
		// A merged selection counts as single only when its selected range spans one row and one
		// column.
		if(m_sCellInfo.tSelectedRange.nRow2-m_sCellInfo.tSelectedRange.nRow1 == 0 &&
			m_sCellInfo.tSelectedRange.nCol2-m_sCellInfo.tSelectedRange.nCol1 == 0)
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isSingleColumn()
	{
		if(m_sCellInfo.tSelectedRange.nCol2-m_sCellInfo.tSelectedRange.nCol1 == 0)
			return true;
		
		return false;
	}
	
	public boolean isSingleRow()
	{
		if(m_sCellInfo.tSelectedRange.nRow2-m_sCellInfo.tSelectedRange.nRow1 == 0)
			return true;
		
		return false;
	}
	
	public boolean isSingleCell()
	{
		// 셀이 선택되었는지여부를 판단.
		if(m_sCellInfo.tSelectedRange.nCol1 == -1)
			return false;
		
		if(m_sCellInfo.tSelectedRange.nRow2-m_sCellInfo.tSelectedRange.nRow1 == 0 &&
				m_sCellInfo.tSelectedRange.nCol2-m_sCellInfo.tSelectedRange.nCol1 == 0)
			return true;
		
		// 선택 범위가 활성 범위와 같으면 단일 셀로 판단한다.
		if(m_sCellInfo.tActiveRange.nRow1 == m_sCellInfo.tSelectedRange.nRow1 &&
			m_sCellInfo.tActiveRange.nRow2 == m_sCellInfo.tSelectedRange.nRow2 &&
			m_sCellInfo.tActiveRange.nCol1 == m_sCellInfo.tSelectedRange.nCol1 &&
			m_sCellInfo.tActiveRange.nCol2 == m_sCellInfo.tSelectedRange.nCol2)
			return true;
		
		return false;
	}
	
	public boolean isCellSelected()
	{
		if(m_sCellInfo.tSelectedRange.nCol1 != -1)
			return true;
		
		return false;
	}
	
	boolean isPartRows()
	{
		// Uses the same test as isSingleRow.
		if(m_sCellInfo.tSelectedRange.nRow2-m_sCellInfo.tSelectedRange.nRow1 == 0)
			return true;
		
		return false;
	}
	
	boolean isPartCols()
	{
		if(m_sCellInfo.tSelectedRange.nCol2-m_sCellInfo.tSelectedRange.nCol1 == 0)
			return true;
		
		return false;
	}
	
	public boolean isEmptyCell()
	{
		// A cell type of 0 is the only value treated as empty.
		if(m_sFormatInfo.dwCellType == 0)
			return true;
		
		return false;
	}
	
	public boolean isHiddenRow()
	{
		if((m_sFormatInfo.dwCellType & 0x40) != 0 && m_sFormatInfo.dwCellType != -1)
			return true;
		
		return false;
	}
	
	public boolean isHiddenCol()
	{
		if((m_sFormatInfo.dwCellType & 0x80) != 0 && m_sFormatInfo.dwCellType != -1)
			return true;
		
		return false;
	}
	
	
	boolean isWholeRows()
	{
		return mCoreInterface.isWholeRows();
	}
	
	
	boolean isWholeCols()
	{
		return mCoreInterface.isWholeCols();
	}
	
	
	public boolean isCurrentSheetProtected()
	{
		// 시트 정보를 매번 새로 가져온다.
		m_sSheetInfo	= mCoreInterface.getSheetDetailInfo();
		
		return (m_sSheetInfo.bProtectSheet == 1) ? true : false;
	}
	
	boolean isFreezeSheet()
	{
		// Reads the cached snapshot, so the value is only as current as the last fetch.
		return m_sSheetInfo.bFreeze!=0 ? true: false;
	}
	

	public boolean isEditMode()
	{
		return (m_nEditMode == 0) ? false : true;
	}


	public boolean isEditTextMode()
	{
		return ((m_nEditMode&4) != 0) ? true : false;
	}

	public boolean isEditFormulaBarMode()
	{
		// Tests bit 4, the same bit as isEditTextMode, so both methods always agree.
		return ((m_nEditMode&4) != 0) ? true : false;
	}
	
	public boolean isEditInlineCellMode()
	{
		return ((m_nEditMode&8) != 0) ? true : false;
	}
	

	/** Selection 상태 여부 */
	public boolean isSelectionFunctionMode() {
		int nMode = m_nEditMode;
		if ( (nMode & 0x10) == 0x10)
			return true;

		return false;
	}
	
	/** 텍스트박스 여부 */
	public boolean isSheetTextBox()
	{
		return mCoreInterface.isSheetTextBox();
	}

	public void setEditMode(int nMode)
	{
		CoLog.d(LOG_CAT_TAG, "setEditMode: a_nEditMode = " + nMode);
		m_nEditMode = nMode;
		
		// Sent after the field is written, so a handler reading getEditMode sees the new mode.
		m_oSheetActivity.getHandler().sendEmptyMessage(-518);
		
	}

	public int getEditMode()
	{
		return m_nEditMode;
	}
	
	
	public void updateEditInfo()
	{
		m_nEditStatus			= mCoreInterface.getSheetEditStauts();	
	}
	
	
	public void updateCellInfo()
	{
		if(m_sCellInfo == null)
		{
			m_sCellInfo		= mCoreInterface.getSheetCellInfo();
		}
		else
		{
			// The old bounds are saved before the snapshot is replaced. A change in any bound
			// hides the memo and refreshes the ribbon; the first fetch does neither.
			int nPrevRow1		= m_sCellInfo.tSelectedRange.nRow1;
			int nPrevRow2		= m_sCellInfo.tSelectedRange.nRow2;
			int nPrevCol1		= m_sCellInfo.tSelectedRange.nCol1;
			int nPrevCol2		= m_sCellInfo.tSelectedRange.nCol2;
			m_sCellInfo			= mCoreInterface.getSheetCellInfo();
			if( nPrevRow1		!= m_sCellInfo.tSelectedRange.nRow1 ||
				nPrevRow2		!= m_sCellInfo.tSelectedRange.nRow2 ||
				nPrevCol1		!= m_sCellInfo.tSelectedRange.nCol1 ||
				nPrevCol2		!= m_sCellInfo.tSelectedRange.nCol2	)
			{
				m_oSheetActivity.hideMemo();
				m_oSheetActivity.getRibbonProvider().updateRibbonUnitState();
			}
		}			
	}
	
	public void updateFormatInfo()
	{
		m_sFormatInfo	= mCoreInterface.getSheetFormatInfo();	
	}
	
	
	
	public void updateSheetInfo()
	{
		m_sSheetInfo	= mCoreInterface.getSheetDetailInfo();			
	}
	
	
	
	/**
	 * Left empty; canUndo and canRedo read m_nEditStatus, which update and updateEditInfo refresh.
	 */
	@Override
	public void updateUndoRedo()
	{
	}
	
	
	
	@Override
	public boolean canUndo()
	{
		return  ((m_nEditStatus & 2) == 2?true:false);
	}
	
	@Override
	public boolean canRedo()
	{
		return  ((m_nEditStatus & 1) == 1?true:false);
	}
	

	@Override
	public boolean canPaste()
	{
		// Goes through isCurrentSheetProtected, so each call refetches sheet details from the
		// core.
		if(isCurrentSheetProtected())
			return false;
		
		else
		{
			return super.canPaste();
		}
	}
	
	
	public boolean canCopy()
	{
		return true;
	}
	
	
	
	public boolean canCut()
	{
		if(isCurrentSheetProtected())
			return false;
		
		return true;
	}
	
	@Override
	public boolean canFormatCopy()
	{
		return true;
	}
	

	public boolean canEditChart()
	{
		// Object type 8 enables chart editing and disables the formula bar. On a protected sheet
		// the formula text is cleared without changing whether the bar is enabled. Otherwise the
		// bar is re-enabled.
		boolean bEnbale	= (m_oObjectHandler.getObjectType() == 8) ? true : false;
		if(bEnbale)
		{
			m_oSheetActivity.m_oFormulaBar.setEnable(false);
		}
		else if(isCurrentSheetProtected())
		{
			m_oSheetActivity.m_oFormulaBar.clearFxEdit();
		}
		else
		{
			m_oSheetActivity.m_oFormulaBar.setEnable(true);
		}
		return bEnbale;

	}
	
	
	public boolean canFillsBorder()
	{
		return isCellSelected();
	}
	
	
	public void setLastestBorderStyle(int eStyle)
	{
		m_eLatestBorderStyle	= eStyle;
	}
	
	
	public int getLastestBorderStyle()
	{
		return m_eLatestBorderStyle;
	}
	
	
	@Override
	public boolean canBullets()
	{
		return true;
	}
	
	
	@Override
	public boolean canObjectZOrder()
	{
		// Only caret type 6 allows z-order changes.
		return m_oCaretInfo.bCaret == 6;
	}
	
	@Override
	public boolean canObjectUngroup()
	{
		return false;
	}
	
	
	public boolean canSort()
	{
		// Unlike the other queries, this one guards against snapshots that have not been fetched
		// yet.
		if(m_sFormatInfo == null || m_sCellInfo == null)
			return false;
		
		// Sorting needs a non-empty, multi-cell selection on an unprotected sheet, and then a core
		// cell type of 512.
		if(isEmptyCell() || !isCellSelected() || isSingleCell() || isCurrentSheetProtected())
			return false;
		
		if(mCoreInterface.getCellType() == 512)
			return true;
		
		return false;
	}
	
	
	
	@Override
	public boolean canMergeCells()
	{
		boolean singleCell		= isSingleCell();
		boolean cellSelected	= isCellSelected();
		
		// Merging is allowed only for an existing multi-cell selection that is not already merged.
		if (isMergeCells() == false && !singleCell && cellSelected)
		{
			return true;
		}
		
		return false;
	}


	@Override
	public boolean canEditProperty()
	{
		int nObjectType		= m_oObjectHandler.getObjectType();
		
		// Only the object types listed here allow property editing; every other type returns
		// false.
		switch(nObjectType)
		{
		case 0:
		case 1:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 11:
		case 12:
		case 96:
		case 113:
		case 196:
			return true;
		}
		
		return false;
	}
	
	
	
	@Override
	public boolean canFormatPaste()
	{
		// Both paste flags are held by the activity, not by this helper.
		return m_oSheetActivity.getbCanPasteFormatCell();
	}

	@Override
	public boolean canPasteCell()
	{
		return m_oSheetActivity.getbCanPasteCell();
	}
	
	
	public boolean IsEditInTextboxMode()
	{
		// Tests the textbox bit, 0x40, of the edit mode mask.
		return ((m_nEditMode&0x40) != 0) ? true : false;
	}
	
	
	public boolean hasMemoInCell()
	{
		int nCaretType		= m_oObjectHandler.getObjectType();
		// Comment text is only looked up for object types 1 and 2; a null or empty text means no
		// memo.
		if(nCaretType == 1 || nCaretType == 2)
		{
			String strPos	= mCoreInterface.getCommentText();
			if(strPos != null && strPos.length() > 0)
				return true;
		}
		
		return false;
	}
	
	
	public boolean hasHyperlinkInCell()
	{
		EV.HYPER_LINK_EDITOR LinkInfo	= mCoreInterface.getSheetHyperLinkInfo();
		// A link type of 0 means no link; the bookmark checks below look for type 32.
		if(LinkInfo != null && LinkInfo.nLinkType != 0 )
			return true;
		
		return false;
	}
	
	public boolean isBookmarkHyperlink()
	{
		EV.HYPER_LINK_EDITOR LinkInfo	= mCoreInterface.getSheetHyperLinkInfo();
		if(LinkInfo != null && LinkInfo.nLinkType == 32)
			return true;
		
		return false;
	}
	
	
	public boolean hasMemoAtPosition(int nRow, int nCol)
	{
		// The position variants query the given row and column instead of the current selection.
		String strPos		= mCoreInterface.getCommentTextAtPos(nRow, nCol);
		if(strPos != null && strPos.length( ) > 0)
			return true;
		
		return false;
	}

	
	public boolean hasHyperlinkAtPosition(int nRow, int nCol)
	{
		EV.HYPER_LINK_EDITOR LinkInfo	= mCoreInterface.getSheetHyperLinkInfoAtPos(nRow, nCol);
		if(LinkInfo != null && LinkInfo.nLinkType != 0 )
			return true;
		
		return false;
	}
	
	
	
	public boolean isBookmarkHyperlinkAtPosition(int nRow, int nCol)
	{
		EV.HYPER_LINK_EDITOR LinkInfo	= mCoreInterface.getSheetHyperLinkInfoAtPos(nRow, nCol);
		if(LinkInfo != null && LinkInfo.nLinkType == 32 )
			return true;
		
		return false;
	}
}
