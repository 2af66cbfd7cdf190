/*
 * Adds word-document behavior to the viewer gesture detector. A touch release after gesture status
 * 1, 3 or 4 refreshes and shows the object inline popup before the base release runs. In mobile
 * view mode, a single tap saves the engine's selected frame as a PNG and opens ObjectViewActivity,
 * and a long press is left to the base class. Otherwise, a long press compares the object type
 * under the finger with the one the viewer object processor already holds and sends matching HID
 * event pairs. Smart zoom on double tap is always on.
 */
package com.privenex.office.gesture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.privenex.common.UDM;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.viewer.ObjectViewActivity;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UxWordViewerGestureDetector extends UxViewerGestureDetector implements UDM.USER_DEFINE_MESSAGE {
	
	private float 					mPrevSpan = 0.0f;
	/**
	 * Same activity as the one given to the superclass, kept with its word type for mobile-view
	 * checks, strings and starting activities.
	 */
	private UxWordEditorActivity 	mWordBaseActivity;
	
	public UxWordViewerGestureDetector(UxWordEditorActivity activity, View view, EvViewerObjectProc evObjectProc, OnGestureDetectEventListener listener) {
		super(activity, view, evObjectProc, listener);
		mWordBaseActivity = activity;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		
		if ( m_nGestureStatus == 1 || 
				m_nGestureStatus == 4 ||
				m_nGestureStatus == 3 )
		{
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
			mViewerBaseActivity.getObjectInlinePopupController().show( false, false );
		}
		return super.onTouchUp(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		
		if(mWordBaseActivity.isMobileViewMode()) {
			Bitmap bitmap = null;
			
			try{
				// An IllegalArgumentException from the engine is printed and leaves bitmap null,
				// which skips the save.
				bitmap = CoCoreFunctionInterface.getInstance().getSelectedFrameView();
			}catch (IllegalArgumentException ex){
				ex.printStackTrace();
			}
			
			if(bitmap != null) {
				
				FileOutputStream stream = null;
				try {
					File tempDir = new File(Environment.getExternalStorageDirectory().getPath() + "/polarisTemp");
					
					if(!tempDir.isDirectory()) {
						tempDir.mkdirs();
					}
					
					stream = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/polarisTemp/temp.png");
					bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream);
					stream.flush();
					// After closing, the stream is set to null so the finally block neither closes
					// it again nor deletes the written file.
					stream.close();
					stream = null;
					Intent intent = new Intent(mWordBaseActivity, ObjectViewActivity.class);
					mWordBaseActivity.startActivity(intent);
				} catch(IOException e1) {
					e1.printStackTrace();
				}catch(OutOfMemoryError error) {
					// Running out of memory while compressing shows a short error toast instead of
					// opening the viewer.
					Toast.makeText(mWordBaseActivity, mWordBaseActivity.getString(R.string.string_err_onterminated), Toast.LENGTH_SHORT).show();
				}finally{
					if(stream != null) {
						try {
							stream.close();
						} catch(IOException e2) {
							e2.printStackTrace();
						}
						// The file is deleted only when the stream is still open, meaning the
						// write stopped after the file was opened.
						new File(Environment.getExternalStorageDirectory().getPath() + "/polarisTemp/temp.png").delete();
					}
					// Once a frame was returned, the bitmap is recycled on every path.
					bitmap.recycle();
				}
			}

		}
		// The base tap handling runs in every mode, after any frame export.
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
		if(mViewerBaseActivity.isMobileViewMode())
			return;
		int x = (int)e.getX();
		int y = (int)e.getY();
		
		int iType = m_oCoreInterface.getObjectType(x, y);
		int oldType = mEvViewerObjectProc.getObjectType();
		
		// Type 7 is handled as type 6 for the comparisons below.
		if ( iType == 7) {
			iType = 6;
		}
		
		// Nothing lies under the point, so event 2 then 3 is sent and the status becomes 5.
		if(iType == 0){
			m_oCoreInterface.sendCommonHIDEvent(2, x, y, 0, 0, 0);
			m_oCoreInterface.sendCommonHIDEvent(3, x, y, 0, 0, 0);
			m_nGestureStatus = 5;
		}
		else if(iType != oldType){
			// A new object type of 6 or 4 while the caret's frame type is 2 gets a full 2-3 pair;
			// other new types get only event 2, and the status is unchanged.
			if((iType == 6 || iType == 4) && 
					m_oCoreInterface.getCaretInfo().nFrameType == 2){
				m_oCoreInterface.sendCommonHIDEvent(2, x, y, 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, x, y, 0, 0, 0);
				m_nGestureStatus = 5;
			}else{
				m_oCoreInterface.sendCommonHIDEvent(2, x, y, 0, 0, 0);
			}
		}
		else{
			// A long press on the same type sends two 2-3 pairs for types 6 and 4 and one pair for
			// type 3, and always sets status 5.
			if(oldType == 6 || oldType == 4){
				m_oCoreInterface.sendCommonHIDEvent(2, x, y, 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, x, y, 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(2, x, y, 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, x, y, 0, 0, 0);
			}
			else if(oldType == 3 || oldType == 0){
				m_oCoreInterface.sendCommonHIDEvent(2, x, y, 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, x, y, 0, 0, 0);
			}
			m_nGestureStatus = 5;
		}
	}

	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap() {
		return true;
	}

}
