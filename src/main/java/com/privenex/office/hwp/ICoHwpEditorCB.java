/*
 * Receives callbacks from the document engine for the HWP editor activity and turns them into UI
 * work: toasts, header/footer mode switches, toolbar status refreshes and empty messages posted to
 * the activity's handler. The constructor casts the context to the editor activity and takes the
 * status helper from the editor's toolbar updater. Most mode callbacks return early while that
 * helper is null; otherwise they refresh it and then post a handler message. OnObjectPoints looks
 * the helper up again if it is still null.
 */
package com.privenex.office.hwp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.privenex.common.CoLog;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.ICoDocEditorCB;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;

public class ICoHwpEditorCB extends ICoDocEditorCB implements EvListener.WordEditorListener {
	private static final String LOG_CAT_TAG = "ICoHwpEditorCB";

	/**
	 * The same object as the context, kept as the concrete activity type so activity-specific
	 * calls need no cast.
	 */
	UxHwpEditorActivity mHwpActivity;
	/**
	 * May hold null here; every use below checks for null first.
	 */
	UxHwpCoreStatusHelper mToolbarUpdater;
	public ICoHwpEditorCB(Context oContext, EvObjectProc oEvObjectProc, IClipboardHelper oClipboardHelper) {
		super(oContext, oEvObjectProc, oClipboardHelper);
		// The context must be a UxHwpEditorActivity, or this cast throws ClassCastException.
		mHwpActivity = (UxHwpEditorActivity)oContext;
		mToolbarUpdater = (UxHwpCoreStatusHelper)m_oEditor.getToolBarUpdater();
	}
	
	@Override
	public void OnCoreNotify(int nEvent) {
		CoLog.d(LOG_CAT_TAG, "OnCoreNotify");
		
		// Events 5 and 6 go to the base class and unlisted events are ignored.
		switch(nEvent)
		{
		case 5:
		case 6:
			super.OnCoreNotify(nEvent);
			break;
		case 9:
			// header/footer mode
			((UxHwpEditorActivity)m_oEditor).onHeaderFooterMode(false);
			break;
		case 10:
			((UxHwpEditorActivity)m_oEditor).onHeaderFooterMode(true);
			break;
			
		case 11:
			m_oEditor.OnCoreNotifyToast(2);
			break;
			
		case 12:
			m_oEditor.OnCoreNotifyToast(1);
			break;
		case 13:
			EditorUtil.showToast(m_oEditor, R.string.string_word_headerfooter_textover_message, false);
			break;
		case 1:
			// multi-selection limit exceeded
			EditorUtil.showToast(m_oEditor, R.string.string_editor_exceed_multiselection, false);
			// After the toast, every selected object is released through the core singleton.
			CoCoreFunctionInterface.getInstance().releaseAllSelectedObject();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY stPoints) {
		// Lazy lookup for when the updater did not exist at construction; if it is still null,
		// even the base handling is skipped.
		if(mToolbarUpdater == null)
			mToolbarUpdater = (UxHwpCoreStatusHelper)mHwpActivity.getToolBarUpdater();
		if(mToolbarUpdater == null)
			return;
			
		super.OnObjectPoints(stPoints);
		
		// Object type 5 also triggers a click on the surface view.
		if(m_oObjectHandler.getObjectType() == 5)
			mHwpActivity.getSurfaceView().performClick();
				
		// Removing any pending -1304 before sending keeps at most one in the queue, so a burst of
		// point updates causes a single toolbar redraw.
		if(mHwpActivity.getHandler().hasMessages(-1304))
			mHwpActivity.getHandler().removeMessages(-1304);
		
		mHwpActivity.getHandler().sendEmptyMessage(-1304);		// draw toolbar for text objects				
	}
	
	@Override
	public void OnInsertTableMode()
   	{
		if(mToolbarUpdater == null)
			return;
       	
		mToolbarUpdater.update();
        // The toolbar state is refreshed synchronously before -258 is queued.
        m_oEditor.m_oHandler.sendEmptyMessage(-258);
   	}
	
	@Override
	public void OnIMEInsertMode() {
	}
	
	@Override
	public void OnUndoOrRedo(boolean nRedoMode, int nStart, int[] nIdx) {
		super.OnUndoOrRedo(nRedoMode, nStart, nIdx);
		mHwpActivity.m_oHandler.sendEmptyMessage(-1312);
	}
	
	@Override
	public void OnWordPageLayout() {
	}
	
	@Override
	public void OnWordCellInsertMode()
   	{
		if(mToolbarUpdater == null)
			return;
       	
		mToolbarUpdater.update();
        m_oEditor.m_oHandler.sendEmptyMessage(-258);
   	}
	
	@Override
	public void OnWordCellDeleteMode()
   	{
		if(mToolbarUpdater == null)
			return;
       	
		mToolbarUpdater.update();
        m_oEditor.m_oHandler.sendEmptyMessage(-258);
   	}
	
	/**
	 * Only a result of 0 posts -1024; any other result does nothing.
	 */
	public void OnWordCellSplitMode(int nResult)
   	{
       	if(nResult == 0)
       		m_oEditor.m_oHandler.sendEmptyMessage(-1024);
   	}
	
	@Override
   	public void OnWordInsertStringMode() 
   	{
		if(mToolbarUpdater == null)
			return;
       	
		mToolbarUpdater.update();
   	}
	
	@Override
	public void OnWordMemoViewMode(String szMemoText, int nMemoId)
   	{
   	}
	
	@Override
	public void OnWordOneSelectCellMode()
   	{
		if(mToolbarUpdater == null)
			return;
   		
		mToolbarUpdater.update();
   	}
	
	@Override
	public void OnWordMultiSelectCellMode()
   	{
		if(mToolbarUpdater == null)
			return;
   		
		mToolbarUpdater.update();
   	}
    
	@Override
	public Bitmap OnGetRulerbarBitmap(int nWidth, int nHeight, Bitmap.Config eConfig) {
		return mHwpActivity.OnGetRulerbarBitmap(nWidth, nHeight, eConfig);
	}
	
	@Override
	public void onRefNote(int nType){
		// The no-argument Handler binds to the calling thread's Looper, so this callback must
		// arrive on a thread that has one; the delay is 200 ms.
		if(nType == 0 || nType == 3 ){		// bring the soft keyboard back after a short delay
			Handler oHandler = new Handler();
			
			oHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mHwpActivity.showIme(true);
				}
			}, 200);
		}
	}
	
	@Override
	public void OnDrawPreviewStyleEnd(EV.STYLE_TYPE_PREVIEW_BUFFER[] arrStylePreview) { }
	
	@Override
	public void OnCoreNotify2(int nEvent, int nParam1) {
		// Events 1 and 2 post -1312, the same message OnUndoOrRedo sends; nParam1 is not used.
		switch(nEvent){
		case 1:
		case 2: 
			mHwpActivity.m_oHandler.sendEmptyMessage(-1312);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void OnRenewBookmarkList() {
		mHwpActivity.m_oHandler.sendEmptyMessage(-1317);
	}

}
