/*
 * Receives word-editor events from the document engine and turns them into toolbar refreshes and
 * messages posted to the editor activity's handler. The constructor takes the editor activity as
 * the context and caches its toolbar updater. Most callbacks return early while that updater is
 * null, and only OnObjectPoints tries to fetch it again. Memo view, ruler bitmaps and
 * tracking-review mode go straight to the activity. Object-point and undo/redo events run the base
 * class handling first, then the word-specific steps.
 */
package com.privenex.office.word;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.ICoDocEditorCB;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;

public class ICoWordEditorCB extends ICoDocEditorCB implements EvListener.WordEditorListener
{
	UxWordEditorActivity				m_oWordEditor		= null;
	UxWordCoreStatusHelper				m_oToolbarUpdater	= null;	

	public ICoWordEditorCB( Context context, EvObjectProc objectProc, IClipboardHelper clipboardhelper )
	{
		super( context, objectProc, clipboardhelper );
		// The context must be a UxWordEditorActivity; any other context fails this cast with a
		// ClassCastException at construction.
		m_oWordEditor		= (UxWordEditorActivity)context;
		// Can still be null if the activity has not created its toolbar updater yet, which is why
		// later callbacks check for it.
		m_oToolbarUpdater	= (UxWordCoreStatusHelper)m_oWordEditor.getToolBarUpdater();
	}
	

	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pointarray)
	{
		// Fetches the updater again because it may not have existed when the constructor ran.
		if( m_oToolbarUpdater == null )
		{
			m_oToolbarUpdater = (UxWordCoreStatusHelper) m_oWordEditor.getToolBarUpdater();
		}
		if( m_oToolbarUpdater == null )
			return;

		// Reached only once an updater exists, so the base handling and everything below are
		// skipped while it is missing.
		super.OnObjectPoints(pointarray);
		
		// Nothing below runs while a drag is in progress, so the surface click and the queued
		// message wait until the gesture is no longer dragging.
		if(m_oEditor.getGestureDetector() != null
				&& m_oEditor.getGestureDetector().isStatusDrag() != true)
		{
			if(m_oObjectHandler.getObjectType() == 5)
			{
				m_oWordEditor.getSurfaceView().performClick();
			}
	
	
			// Removing any pending -1304 message before sending keeps at most one queued, so a
			// burst of point updates collapses into a single handler call.
			if(m_oWordEditor.getHandler().hasMessages(-1304))
				m_oWordEditor.getHandler().removeMessages(-1304);
			m_oWordEditor.getHandler().sendEmptyMessage(-1304);
		}
	}
	
	@Override
	public void OnInsertTableMode() 
	{
		if( m_oToolbarUpdater == null )
		{
			return;
		}
		m_oToolbarUpdater.update();
		// The toolbar is refreshed before the handler message is sent; cell insert and cell delete
		// mode run the same pair of steps.
		m_oEditor.m_oHandler.sendEmptyMessage(-258);
	}
	
	@Override
	public void OnIMEInsertMode()
	{
		if( m_oToolbarUpdater == null )
		{
			return;
		}
	}
	
	@Override
	public void OnUndoOrRedo(boolean isUndo, int commandID, int obtype[] ) 
	{
		super.OnUndoOrRedo(isUndo, commandID, obtype);
		m_oWordEditor.m_oHandler.sendEmptyMessage(-1312);
	}
	

	@Override
	public void OnWordCellInsertMode() 
	{
		if( m_oToolbarUpdater == null )
		{
			return;
		}
		
		m_oToolbarUpdater.update();
		m_oEditor.m_oHandler.sendEmptyMessage(-258);
	}

	@Override
	public void OnWordCellDeleteMode() 
	{

		if( m_oToolbarUpdater == null )
		{
			return;
		}
		
		m_oToolbarUpdater.update();
		m_oEditor.m_oHandler.sendEmptyMessage(-258);
	}

	public void OnWordCellSplitMode(int row_span) 
	{
		// Only a row_span of zero posts a message and any other value does nothing; unlike its
		// neighbours, this callback does not need the toolbar updater.
		if( row_span == 0 )
			m_oEditor.m_oHandler.sendEmptyMessage( -1024 );
	}

	@Override
	public void OnWordInsertStringMode() 
	{
		if( m_oToolbarUpdater == null )
		{
			return;	
		}
		m_oToolbarUpdater.update();
	}

	@Override
	public void OnWordOneSelectCellMode()
	{
		if( m_oToolbarUpdater == null )
		{
			return;
		}
		
		m_oToolbarUpdater.update();
	}

	@Override
	public void OnWordMultiSelectCellMode() 
	{
		if( m_oToolbarUpdater == null )
		{
			return;
		}
	
		m_oToolbarUpdater.update();
	}

	@Override
	public void OnWordMemoViewMode(String str, int bookmark) 
	{
		m_oWordEditor.OnWordMemoViewMode( str, bookmark);
	}
	
	@Override
	public Bitmap OnGetRulerbarBitmap(int width, int height, Bitmap.Config cfg) 
	{
		return m_oWordEditor.OnGetRulerbarBitmap( width, height, cfg );
	}

	@Override
	public void OnWordPageLayout()
	{
	}
	
	@Override
	public void onRefNote( int reftype )
	{
		// Only reference types 0 and 3 open the IME; every other type is ignored.
		if( reftype == 0 || reftype == 3 )
		{
			// keyboard가 올라올 시간 약간 주었다가 IME를 띄움.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					m_oWordEditor.showIme(true);
				}
			}, 200);
		}
	}
	
	@Override
	public void OnCoreNotify2(int command, int argument)
	{
		// Commands 1 and 2 post the same message that undo/redo posts; the argument is ignored and
		// other commands do nothing.
		switch(command)
		{
		case 1:
		case 2:
			m_oWordEditor.m_oHandler.sendEmptyMessage(-1312);
			break;
		}
	}
	
	@Override
	public void OnRenewBookmarkList() 
	{
		m_oWordEditor.m_oHandler.sendEmptyMessage(-1317);
	}
	
	@Override
	public void OnDrawPreviewStyleEnd(EV.STYLE_TYPE_PREVIEW_BUFFER[] styleBuffer)
	{
		
	}
	
	@Override
	public void OnTrackReviewModeInfo(int type)
	{
		m_oWordEditor.setTrackingReviewMode(type);
	}
}
