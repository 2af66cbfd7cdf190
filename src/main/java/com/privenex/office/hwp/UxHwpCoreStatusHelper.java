/*
 * Decides which HWP editor toolbar items are enabled, on top of the generic editor status helper.
 * After each full refresh or undo/redo refresh it also stores the core's edit status. statusCheck
 * sends ids 6, 8, 9 and 10 to local checks and all others to the base class. The checks combine
 * caret mode, object type and status bit flags. Object type 10 from the object handler disables
 * font, paragraph and cell editing.
 */
package com.privenex.office.hwp;

import com.privenex.common.UDM;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxEditorCoreStatusHelper;

public class UxHwpCoreStatusHelper extends UxEditorCoreStatusHelper implements UDM.UDM_HWP_TOOLBAR_ID{
		
	/**
	 * Holds the last value read from getSheetEditStauts; it stays 0 until the first refresh.
	 */
	long m_nEditStatus = 0;
	
	protected UxHwpEditorActivity mHwpActivity;
	
	public UxHwpCoreStatusHelper(UxDocEditorBase oEditor, IClipboardHelper oClipHelper, EvObjectProc oObjectProc) {
		super(oEditor, oClipHelper, oObjectProc);
		
		mHwpActivity = (UxHwpEditorActivity)oEditor;
	}
	
	@Override
	public void update(){		
		super.update();
		
		m_nEditStatus = mCoreInterface.getSheetEditStauts();
	}
	
	@Override
	public void updateUndoRedo() {
		// Read before the base refresh here, whereas update reads it after.
		m_nEditStatus = mCoreInterface.getSheetEditStauts();
		super.updateUndoRedo();
	}

	@Override
	public boolean statusCheck(int nId) {
		switch( nId )
		{
		default:
			return super.statusCheck(nId);
		
		case 6:
			return canBullets();
					
		case 10:
			return canSetCellAttribute();
			
		case 8:
		case 9:
			// Ids 8 and 9 are enabled by either cell attributes or a shape.
			return canSetCellAttribute() || canShape();
		}
	}
	
	@Override
	public boolean canFont()
	{
		// shape objects have no font settings
		if( m_oObjectHandler.getObjectType() == 10)
			return false;

		// True if any one holds: caret mode other than 0, 4 or 6; object type 6, 7, 1 or 2; or
		// status bit 0x20 or 0x800. For example, caret mode 4 with object type 1 gives true.
		return ((mBWPInfo.nCaretMode != 0
				&& mBWPInfo.nCaretMode != 4
				&& mBWPInfo.nCaretMode != 6 ) ||  
				6 == mBWPInfo.nObjectType 
				|| 7 == mBWPInfo.nObjectType 
				|| 1 == mBWPInfo.nObjectType 
				|| 2 == mBWPInfo.nObjectType 
				|| (mBWPInfo.nStatusOP & 0x20) == 0x20
				|| (mBWPInfo.nStatusOP & 0x800) == 0x800);
	}
	
	@Override
	public boolean canParagraph()
	{
		if( m_oObjectHandler.getObjectType() == 10)
			return false;
		
		// Narrower than canFont: only object types 6 and 7 can override the caret test, and no
		// status bits count.
		return ((mBWPInfo.nCaretMode != 0
				&& mBWPInfo.nCaretMode != 4 
				&& mBWPInfo.nCaretMode != 6) ||  
				6 == mBWPInfo.nObjectType 
				|| 7 == mBWPInfo.nObjectType );		
	}
	
	public boolean canHyperlink() {
		return canBullets();
	}
	
	public boolean canEditCells()
	{
		// nStatusOP 0x820 passes, but only while the object type is not 10.
		return ( (mBWPInfo.nStatusOP & 0x20) !=0
				|| (mBWPInfo.nStatusOP & 0x800) !=0)
				&& m_oObjectHandler.getObjectType() != 10;
	}
	
	public boolean canAddBookMark()
	{
		return mCoreInterface.canInsertBookmark();
	}
	
	public boolean canInsertCell()
	{
		return (m_lCellStatusOp & 0x1000L) == 0x1000L;
	}

	public boolean canDeleteCells()
	{
		// Either bit is enough; 0xC0 also passes.
		return (m_lCellStatusOp & 0x40L) != 0 || (m_lCellStatusOp & 0x80L) != 0;
	}

	@Override
	public boolean canEditProperty() {
		boolean isEnable = false;
		
		// Type 0 depends on whether the caret is enabled, the listed types are always enabled, and
		// any other type is disabled.
		switch (m_oObjectHandler.getObjectType()) {
		case 0:
			isEnable = mActivity.getCaretTask().isCaretEnable();
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 15:
		case 96:
		case 113:
		case 196:
			isEnable = true;
			break;
		default:
			isEnable = false;
			break;
		}		
		return isEnable;
	}
}
