/*
 * Decides which word-editor toolbar commands are available from caret, object and status fields
 * kept by the base helper and the object handler. statusCheck maps a few toolbar ids to
 * word-specific checks and hands all other ids to the base class. update, updateUndoRedo and
 * updateEditInfo each read the core's edit status into m_nEditStatus. update runs the base refresh
 * first, while updateUndoRedo reads the status before its base refresh.
 */
package com.privenex.office.word;

import com.privenex.common.UDM;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

public class UxWordCoreStatusHelper  extends UxEditorCoreStatusHelper implements UDM.UDM_WORD_TOOLBAR_ID
{
	private UxWordEditorActivity m_oWordActivity = null;
	/**
	 * Holds the edit status as of the last update, updateUndoRedo or updateEditInfo call.
	 */
	long	m_nEditStatus = 0;

	public UxWordCoreStatusHelper(UxWordEditorActivity activity, IClipboardHelper clipboardhelper, EvObjectProc oObjectHandler) 
	{
		super(activity, clipboardhelper, oObjectHandler);
		m_oWordActivity = activity;
	}
	

	@Override
	public void update()
	{
		super.update();
		m_nEditStatus = mCoreInterface.getSheetEditStauts();
	}
	
	@Override
	public void updateUndoRedo()
	{
		m_nEditStatus = mCoreInterface.getSheetEditStauts();
		super.updateUndoRedo();
	}
	
	@Override
	public boolean statusCheck( int resId )
	{
		boolean state = true;
		switch(resId)
		{
		case 8:
		case 9:
			{
				// Ids 8 and 9 stay enabled if either cell attributes or shapes can be set; they
				// are disabled only when neither can.
				if(!canSetCellAttribute() && !canShape())
				{
					state = false;
				}
			}
			break;
			
    	case 6:
    		state = canBullets();
    		break;
    	case 10:
    		state = canSetCellAttribute();
    		break;
		default:
			return super.statusCheck(resId);
		}
		return state;
	}

	public void updateEditInfo()
	{
		m_nEditStatus = mCoreInterface.getSheetEditStauts();
	}
	
	@Override
	public boolean canFont()
	{
		// Object type 10 disables font commands whatever the caret state.
		if(m_oObjectHandler.getObjectType() == 10)
		{
			return false;
		}
		
		// Caret modes 0, 4 and 6 start as off and any other mode as on; object types 6, 7, 1 or 2,
		// or status bit 0x20 or 0x800, then force it on. For example, caret mode 4 with object
		// type 6 gives true, while caret mode 4 with object type 3 and neither bit gives false.
		boolean isCaretOn = mBWPInfo.nCaretMode == 0 ? false : true;
		isCaretOn = mBWPInfo.nCaretMode == 4 ? false : isCaretOn;
		isCaretOn = mBWPInfo.nCaretMode == 6 ? false : isCaretOn;
		
		isCaretOn = (mBWPInfo.nObjectType == 6) ? true : isCaretOn;
		isCaretOn = (mBWPInfo.nObjectType == 7) ? true : isCaretOn;
		isCaretOn = (mBWPInfo.nObjectType == 1) ? true : isCaretOn;
		isCaretOn = (mBWPInfo.nObjectType == 2) ? true : isCaretOn;
		
		isCaretOn = (mBWPInfo.nStatusOP & 0x20) == 0x20 ? true : isCaretOn; 
		isCaretOn = (mBWPInfo.nStatusOP & 0x800) == 0x800 ? true : isCaretOn;
		
		return isCaretOn;
	}

	@Override
	public boolean canParagraph()
	{
		if(m_oObjectHandler.getObjectType() == 10)
		{
			return false;
		}
		
		// Uses the same caret rule as canFont, but only object types 6 and 7 override it; the
		// status bits are not consulted.
		boolean isCaretOn = mBWPInfo.nCaretMode == 0 ? false : true;
		isCaretOn = mBWPInfo.nCaretMode == 4 ? false : isCaretOn;
		isCaretOn = mBWPInfo.nCaretMode == 6 ? false : isCaretOn;
		
		isCaretOn = (mBWPInfo.nObjectType == 6) ? true : isCaretOn;
		isCaretOn = (mBWPInfo.nObjectType == 7) ? true : isCaretOn;
		
		return isCaretOn;
	}
	
	public boolean canHyperlink()
	{
		// Hyperlink availability follows bullet availability exactly.
		return canBullets();
	}

	public boolean canEditCells()
	{
		// Needs at least one of status bits 0x20 and 0x800, so nStatusOP 0x820 passes and 0x10
		// fails; object type 10 still blocks afterwards.
		if( (mBWPInfo.nStatusOP & 0x20) == 0 )
		{
			if( (mBWPInfo.nStatusOP & 0x800) == 0)
			{
				return false;
			}
		}
		if( m_oObjectHandler.getObjectType() == 10 )
		{
			return false;
		}
		
		return true;
	}

	public boolean canAddBookMark() 
	{
		return mCoreInterface.canInsertBookmark();
	}
	
	public boolean canInsertCell()
	{
		if( (m_lCellStatusOp & 0x1000L ) == 0x1000L )
			return true;
		
		return false;
	}
	
	public boolean canDeleteCells()
	{
		// Either cell-status bit 0x40 or 0x80 on its own is enough to allow deletion.
		if( (m_lCellStatusOp & 0x40L ) != 0 ) 
			return true;
		
		if( (m_lCellStatusOp & 0x80L ) != 0 )
			return true;
		
		return false;
	}
	
	@Override
	public boolean canEditProperty()
	{
		// Type 0 depends on whether the caret is enabled, the listed types always allow editing,
		// and any unlisted type returns false.
		switch( m_oObjectHandler.getObjectType() )
		{
		case 0 :
			return m_oWordActivity.getCaretTask().isCaretEnable();
			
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
			return true;
		default:
			return false;
		}
	}
}
