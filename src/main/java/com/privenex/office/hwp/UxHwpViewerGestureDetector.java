/*
 * Adds viewer handling on top of the viewer gesture detector. On touch release it refreshes the
 * object inline popup. In mobile view mode a tap exports the selected frame as an image, and a
 * long press sends HID press events that depend on object type. Each override also runs the base
 * behavior, and double-tap smart zoom is switched on.
 */
package com.privenex.office.hwp;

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
import com.privenex.office.gesture.UxViewerGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.viewer.ObjectViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UxHwpViewerGestureDetector extends UxViewerGestureDetector implements UDM.USER_DEFINE_MESSAGE
{
	private float mPrevSpan = 0;

	/**
	 * <pre>
	 * 	: 생성자 
	 * 	@param context
	 * 	@param view
	 * 	@param onViewerObjectProc
	 * 	@param onGestureDetectEventListener
	 * </pre>
	 */
	public UxHwpViewerGestureDetector(UxHwpEditorActivity context, View view, EvViewerObjectProc onViewerObjectProc, OnGestureDetectEventListener onGestureDetectEventListener)
	{
		super(context, view, onViewerObjectProc, onGestureDetectEventListener);
		mWordBaseActivity = context;
	}

	/**
	 * Holds the same object as the constructor's context, typed as the editor activity for the
	 * mobile-view check and the activity start.
	 */
	private UxHwpEditorActivity mWordBaseActivity;

	@Override
	public boolean onTouchUp(MotionEvent e)
	{
		// Statuses 1, 3 and 4 refresh the enabled popup buttons and show the popup before the base
		// release handling.
		if( m_nGestureStatus == 1 ||
				m_nGestureStatus == 4 ||
				m_nGestureStatus == 3 )
		{
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
			mViewerBaseActivity.getObjectInlinePopupController().show(false, false);
		}

		return super.onTouchUp(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		if(mWordBaseActivity.isMobileViewMode())
		{
			Bitmap bm = null;
			
			try
			{
				// An IllegalArgumentException here leaves bm null, which skips the export.
				bm = CoCoreFunctionInterface.getInstance().getSelectedFrameView();
			} 
			catch (IllegalArgumentException iae)
			{
				iae.printStackTrace();
			}
					
			if (bm != null)
			{
				try
				{
					File file = new File(Environment.getExternalStorageDirectory().getPath() + "/polarisTemp");
					if (!file.isDirectory())
						file.mkdirs();
					
					// The PNG overwrites a fixed temp file on external storage. The viewer
					// activity starts only after the stream is flushed and closed.
					FileOutputStream fout = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() +
							"/polarisTemp/temp.png");

					try
					{
						bm.compress( Bitmap.CompressFormat.PNG, 85, fout);
						fout.flush();
					}
					finally
					{
						fout.close();
					}
					
					Intent showImageView = new Intent(mWordBaseActivity, ObjectViewActivity.class);
					mWordBaseActivity.startActivity(showImageView);
				} 
				catch (IOException e1)
				{	
					e1.printStackTrace();
				}
				// OOM 발생시 처리
				catch (OutOfMemoryError e2)
				{	
					Toast.makeText(mWordBaseActivity, mWordBaseActivity.getString(R.string.string_err_onterminated), Toast.LENGTH_SHORT).show();
				}
				finally
				{
					bm.recycle();
				}
			}
		}
		
		return super.onSingleTapConfirmed(e);
	}
	
	// 롱프레스 위치의 객체 종류에 따라 HID 이벤트를 보낸다.
	@Override
	public void onLongPress(MotionEvent e1)
	{
		super.onLongPress(e1);
		
		int caretObjectType = 0, objectType = 0;
		
		// One type comes from the core at the press point and the other from the object processor;
		// type 7 from the core is folded into 6 before they are compared.
		caretObjectType = m_oCoreInterface.getObjectType((int)e1.getX(), (int)e1.getY());
		objectType = mEvViewerObjectProc.getObjectType();
		
		if (caretObjectType == 7) 
			caretObjectType = 6;
		
		// Type 0 at the point sends HID 2 then 3 and sets gesture status 5.
		if ( caretObjectType == 0) 
		{
			m_oCoreInterface.sendCommonHIDEvent (2, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);
			m_oCoreInterface.sendCommonHIDEvent (3, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);

			m_nGestureStatus = 5;
					
		} 
		else 
		{
			// When the types differ, type 6 or 4 with frame type 2 sends the 2/3 pair and returns
			// with status 5. Otherwise only HID 2 is sent and the status is left unchanged.
			if (caretObjectType != objectType) 
			{
				if ((caretObjectType == 6 || caretObjectType == 4) && m_oCoreInterface.getCaretInfo().nFrameType == 2) {
					m_oCoreInterface.sendCommonHIDEvent (2, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);
					m_oCoreInterface.sendCommonHIDEvent (3, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);
					m_nGestureStatus = 5;

					return;
				} 
				else 
				{
					m_oCoreInterface.sendCommonHIDEvent (2, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);
				}
			} 
			else 
			{
				// When the types match, 6 and 4 send the pair twice, 3 and 0 send it once, and
				// other types send nothing. Status becomes 5 in every matching case.
				if (objectType == 6 || objectType == 4) 
				{
					m_oCoreInterface.sendCommonHIDEvent (2, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);
					m_oCoreInterface.sendCommonHIDEvent (3, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);
					m_oCoreInterface.sendCommonHIDEvent (2, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);
					m_oCoreInterface.sendCommonHIDEvent (3, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);
				} 
				else if (objectType == 3 || objectType == 0) 
				{
					m_oCoreInterface.sendCommonHIDEvent (2, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);
					m_oCoreInterface.sendCommonHIDEvent (3, (int)e1.getX(), (int)e1.getY(), 0, 0, 0);
				}
				m_nGestureStatus = 5;
			}
		}
	}

	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap()
	{
		return true;
	}
}
