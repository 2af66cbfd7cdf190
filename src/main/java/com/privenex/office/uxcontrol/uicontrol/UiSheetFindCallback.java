/*
 * Adapts the shared editor find/replace action-mode callback to spreadsheets. Entering the action
 * mode hides the viewer title and posts a handler message before the base setup runs. Leaving it
 * restores the title, posts a second message and gives focus back to the sheet surface. Searches
 * and replacements go to the core's sheet-specific functions. Leaving find mode on a protected
 * sheet or a sheet with a pivot table shows a warning toast.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.widget.Toast;

import com.privenex.common.UserClasses;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.EditorUtil;

public class UiSheetFindCallback extends UiEditorFindCallback
{
	public UiSheetFindCallback(Context context)
	{
		super(context);
	}

	// 검색 모드 시작...
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{	
		mViewer.setTitleOff();
		mViewer.m_oHandler.sendEmptyMessage( -521 );
		return super.onCreateActionMode(mode, menu);
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		// Base teardown runs first, then the title, handler message and focus are restored.
		super.onDestroyActionMode(mode);
		mViewer.setTitle();
		mViewer.m_oHandler.sendEmptyMessage( -520 );
		mViewer.getSurfaceView().requestFocus();
	}

	// find event 처리..
	@Override
	public void find(String strFind, boolean isForward)
	{
		EditorUtil.hideIme( mViewer, mFindEditText.getWindowToken() );
		
		// The stored term is replaced only when it differs under the current case rule; with
		// match-case off, a stored "Total" and a new "total" keep "Total".
		if ( mTextToFind == null ||
				(mbMatchCase && !mTextToFind.equals(strFind)) || (!mbMatchCase && !mTextToFind.equalsIgnoreCase(strFind)))
			mTextToFind = strFind;
		
		// The final false argument is fixed; isForward passes straight through.
		mCoreInterface.sheetFindText( mTextToFind, mbMatchCase, mbWholeWordOnly, isForward, false );
	}
	
	// find mode changed..
	@Override
	public void onFindModeChanged( boolean findMode )
	{
		super.onFindModeChanged( findMode );
		
		// The toasts appear only when findMode is false and m_nMode==1 does not already match it.
		if ( (m_nMode == 1) != findMode )
		{
			if ( findMode == false )
			{
				UxSheetEditorActivity mViewer = (UxSheetEditorActivity)this.mViewer;
				
				if ( mCoreInterface.isCurrentSheetProtected() )
				{
					// 현재 sheet는 보호 되어 있으므로, 수정할 수 없습니다.
					mViewer.showToast( mViewer.getResources().getString( R.string.string_errmsg_cannot_modified_protect_sheet ) , Toast.LENGTH_LONG );
				}
				else if ( mViewer.IsPivotTableInSheet() )
				{
					// pivot table sheet는 수정할 수 없습니다.
					mViewer.showToast( mViewer.getResources().getString( R.string.dm_cannot_modified_pivottable_sheet ) , Toast.LENGTH_LONG );
				}
			}
		}
	}

	// replace event 처리...
	@Override
	public boolean checkReplaceOffered() 
	{
		// Replace is offered only when the base allows it and the current sheet is not protected.
		return super.checkReplaceOffered() && !mCoreInterface.isCurrentSheetProtected();
	}
	
	@Override
	public void replace(String strFind, String strReplace, UserClasses.REPLACE_MODE replaceMode)
	{
		EditorUtil.hideIme( mViewer, mReplaceEditText.getWindowToken() );
		
		// The replacement text is always compared case-sensitively, even when the search term is
		// compared without case.
		if ( mTextToFind == null || mTextToReplace == null ||
				(mbMatchCase && !mTextToFind.equals(strFind)) || (!mbMatchCase && !mTextToFind.equalsIgnoreCase(strFind)) || !mTextToReplace.equals(strReplace) )
		{
			mTextToFind = strFind;
			mTextToReplace = strReplace;
		}
		// Passes true where find passes isForward.
		mCoreInterface.sheetReplaceText( mTextToFind, mbMatchCase, mbWholeWordOnly, true, mTextToReplace, replaceMode );
	}	
}
