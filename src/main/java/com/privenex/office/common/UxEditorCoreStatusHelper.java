/*
 * Answers toolbar and menu availability for an editor from engine state. update() snapshots BWP
 * info, caret info and cell status from the CoCoreFunctionInterface singleton and refreshes the
 * undo/redo menu; most can* checks then test modes and bit flags on those snapshots, so update
 * must run before them, while canSave, isModified and canPaste query the core or clipboard live.
 * statusCheck maps toolbar button ids onto these checks.
 */
package com.privenex.office.common;

import com.privenex.common.UDM;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;

public class UxEditorCoreStatusHelper extends UxCoreStatusHelper
											implements UDM.UDM_EDITOR_TOOLBAR_ID,
														E.EV_EDIT_CURSOR_MODE,
														E.EV_EDIT_OBJECT_TYPE,
														E.EV_STATUS {

	
	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
	protected IClipboardHelper mClipboardHelper = null;
	protected UxDocEditorBase mActivity = null;
	
	/**
	 * Starts true; canShape, canInsertObject and canSetCellAttribute return false whenever it is
	 * false.
	 */
	protected boolean m_bEditableMode = true;
	protected long m_lCellStatusOp = 0;

	public UxEditorCoreStatusHelper(UxDocEditorBase activity, IClipboardHelper helper, EvObjectProc evObjectProc) {
		super(activity);
		mActivity = activity;
		mClipboardHelper = helper;
		m_oObjectHandler = evObjectProc;
	}

	@Override
	public void update() {		
		mBWPInfo = mCoreInterface.getBWPInfo();
		m_oCaretInfo = mCoreInterface.getCaretInfo();
		m_lCellStatusOp = mCoreInterface.getBWPCellStatusInfo();
		mActivity.updateUndoRedoOptionsMenu();
	}

	/**
	 * Performs the same refresh as update, including the undo/redo menu update.
	 */
	public void updateUndoRedo() {
		mBWPInfo = mCoreInterface.getBWPInfo();
		m_oCaretInfo = mCoreInterface.getCaretInfo();
		m_lCellStatusOp = mCoreInterface.getBWPCellStatusInfo();
		mActivity.updateUndoRedoOptionsMenu();
	}

	@Override
	public boolean statusCheck(int buttonId) 
	{
		boolean bRet = false;
		// Ids 0 to 5 and 7 are handled, id 3 is always enabled, and any other id, including 6,
		// throws AssertionError.
		switch (buttonId) {
			case 0:
				bRet = canSave();
				break;
			case 1:
				bRet = canUndo();
				break;
			case 2:
				bRet = canRedo();
				break;
			case 3:
				bRet = true;
				break;
			case 4:
				bRet = canFont();
				break;
			case 5:
				bRet = canParagraph();
				break;
			case 7:
				bRet = canInsertObject();
				break;
			default:
				throw new AssertionError("UxEditorCoreStatusHelper - statusCheck");
			}
		 return bRet;
	}

	@Override
	public boolean canSelectAll() {
		// Object type 0 with no caret allows select-all; with a caret only frame types 1, 2, 3 and
		// 17 do. Object type 3 allows frame types 1, 2 and 4, and every other object type returns
		// false.
		if(m_oObjectHandler.getObjectType() == 0) 
		{
			if(m_oCaretInfo.bCaret != 0) 
			{
				switch(m_oCaretInfo.nFrameType) 
				{
					case 1:
					case 2:
					case 3:
					case 17:
						return true;
					default:
						return false;
				}
			}
			return true;
		} 
		else if(m_oObjectHandler.getObjectType() == 3) 
		{
			switch(m_oCaretInfo.nFrameType) 
			{
				case 1:
				case 2:
				case 4:
					return true;
				default:
					return false;
			}
		}
		return false;
	}

	@Override
	public boolean canCopyCut() {
		return true;
	}

	@Override
	public boolean canPaste() {
		return mClipboardHelper.hasText() || mClipboardHelper.supportObjectPaste();
	}

	@Override
	public boolean canFont() {
		return true;
	}

	@Override	
	public boolean canParagraph() {
		return true;
	}

	@Override
	public boolean canBullets() 
	{
		if(mBWPInfo.nCaretMode == 0 ||
				mBWPInfo.nCaretMode == 4 ||
				mBWPInfo.nCaretMode == 6 ||
				m_oObjectHandler.getObjectType() == 10)
			return false;

		return true;
	}

	@Override
	public boolean canUndo() {
		// Undo is bit 0x2 and redo bit 0x1 of nStatusOP; for example 0x3 enables both, and 0x8002
		// enables undo and format copy.
		if((mBWPInfo.nStatusOP & 0x2) == 0x2 ) {
			return true;
		}
		return false;
	}

	@Override
	public boolean canRedo() {
		if((mBWPInfo.nStatusOP & 0x1) == 0x1 ) {
			return true;
		}
		return false;
	}

	@Override
	public boolean canEditProperty() {
		return false;
	}

	@Override
	public boolean canSave() {
		if(mCoreInterface.isModified()) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public boolean isModified() {
		return mCoreInterface.isModified();
	}

	@Override
	public boolean isObjectType(int objectType)
	{
		// Types 0, 1, 2, 3 and 32 are treated as non-object types; every other value counts as an
		// object.
		switch(objectType)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 32:
			{
				return false;				
			}
		}
		return true;
	}

	@Override
	public boolean canObjectZOrder() {

		if(mBWPInfo.nCaretMode == 6 && mBWPInfo.nObjectType != 0)
			return true;
		else
			return false;
	}


	@Override
	public boolean canObjectUngroup(){
		return m_oObjectHandler.isIncludedObjectType(10) ;
	}
	
	@Override
	public boolean canMergeCells()
	{
		// Merge is bit 0x100 of the cell status snapshot, not of nStatusOP.
		return (m_lCellStatusOp & 0x100) == 0x100;
	}

	
	@Override
	public boolean canFormatCopy() {
		return ((mBWPInfo.nStatusOP & 0x8000) == 0x8000);
	}

	@Override
	public boolean canFormatPaste() 
	{
		return ((mBWPInfo.nStatusOP & 0x10000) == 0x10000);
	}


	public boolean canShape() 
	{
		if( m_bEditableMode == false )
		{
			return false;
		}
		
		if ((mBWPInfo.nObjectType == 6)	 
			|| (mBWPInfo.nObjectType == 7)
			|| (mBWPInfo.nObjectType == 9) 
			|| (mBWPInfo.nObjectType == 15))
		{
			return true;
		}
		return false;
	}
	
	public boolean canInsertObject() 
	{
		if( m_bEditableMode == false )
		{
			return false;
		}
		return true;
	}	
	
	public boolean canSetCellAttribute()
	{
		boolean bRet = false;
		if( m_bEditableMode == false )	return bRet;
		// Object type 10 always blocks cell attributes; otherwise either bit 0x20 or bit 0x800 of
		// nStatusOP is enough.
		if(m_oObjectHandler.getObjectType() == 10)
			return bRet;
		
		if((mBWPInfo.nStatusOP & 0x20) == 0x20 || (mBWPInfo.nStatusOP & 0x800) == 0x800)
			bRet = true;
		return bRet;
	}

	@Override	
	public boolean isEditingInnerText(int objectType)	
	{
		// Returns false before the first update, and only object types 2, 6, 7 and 512 with an
		// active caret count as inner-text editing.
		if( m_oCaretInfo == null ) return false;
		if( objectType != 2 && objectType != 6 && objectType != 7 && objectType != 512 )
		{
			return false;
		}
		
		if(m_oCaretInfo.bCaret == 0)
			return false;
		else
			return true;
	} 
	
}
