/*
 * Routes touch, key, pinch and mouse input for the word editor view into core-engine calls, adding
 * word-specific behavior to the shared editor detector. A tap first settles which memo is
 * activated and then runs the base tap handling. Text-to-speech mode swallows taps, double taps,
 * touch releases and pinch zooms. Key presses go to the superclass first, and only unhandled
 * navigation keys are split between edit handling and object handling according to the object
 * processor's type. The two touch-up helpers read the inherited gesture status and leave it at 0
 * for the next gesture.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.word.UxWordEditorActivity;

public class UxWordGestureDetector extends UxEditorGestureDetector implements UDM.USER_DEFINE_MESSAGE {
	/**
	 * Same object as the constructor's context, held with its word-activity type for ribbon,
	 * close-confirm, view-mode and reflow calls.
	 */
	private UxWordEditorActivity mWordActivity;
	/**
	 * Passed as the second argument of setMemoviewVisible when Alt+N is released.
	 */
	private final int MEMO_CONTENT_MODE = 1;
	/**
	 * Used twice in onScale: a new zoom ratio must differ from the current one by more than this
	 * before it is applied, and in reflow-text mode it is also the lowest ratio allowed.
	 */
	private final int REFLOW_TEXT_MIN_ZOOM = 200;
	
	public UxWordGestureDetector(Context context, View view, EvCaretTask caretTask, EvObjectProc evObjectProc, OnGestureDetectEventListener listener) {
		super(context, view, caretTask, evObjectProc, listener);
		// The cast requires the context to be a UxWordEditorActivity; any other context throws
		// ClassCastException here.
		mWordActivity = (UxWordEditorActivity) context;
	}	
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// Focus is taken before anything else so that key events after a tap reach this view.
		if (!m_oView.isFocused())
			m_oView.requestFocus();
		
		// While scrolling, the tap goes straight to the base handler and memo activation is left
		// untouched.
		if (isScrolling())
			return super.onSingleTapConfirmed(event);
		
		// Memo handling runs only when the engine reports track markup as shown; each branch that
		// changes the activated memo also refreshes the ribbon so its unit states match.
		if (m_oCoreInterface.getTrackMarkupShowState(0))
		{
			int iMemoId = m_oCoreInterface.getMemoIdByPoint((int)event.getX(), (int)event.getY());
			if (m_oEditor.isMemoShowing())
			{
				// A tap outside the shown memo hides it and activates whatever memo lies under the tap
				if (iMemoId == -1 || iMemoId != m_oCoreInterface.getActivatedMemoId())
				{
					m_oEditor.hideMemo();
					m_oCoreInterface.setMemoActivated(iMemoId);
					mWordActivity.getRibbonProvider().updateRibbonUnitState();
				}
			}
			else if (iMemoId != -1)
			{
				m_oCoreInterface.setMemoActivated(iMemoId);
				mWordActivity.getRibbonProvider().updateRibbonUnitState();
			}
			else if (m_oCoreInterface.getActivatedMemoId() != -1)
			{
				// A tap on no memo clears a previous activation; -1 stands for no memo throughout
				// this method.
				m_oCoreInterface.setMemoActivated(-1);
				mWordActivity.getRibbonProvider().updateRibbonUnitState();
			}
		}
		
		// Text-to-speech mode consumes the tap after memo handling, so the base tap action never
		// runs there.
		if (m_oEditor.isTTSMode())
			return true;
		
		return super.onSingleTapConfirmed(event);
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		if (m_oEditor.isTTSMode())
			return true;
		
		return super.onDoubleTap(event);
	}
	
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent event) {
		if (!m_oView.isFocused())
			m_oView.requestFocus();
		
		return super.onDoubleTapConfirmed(event);
	}
	
	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		
		// The superclass gets the first chance, and only keys it leaves unhandled reach the
		// navigation switch below.
		boolean bRet = super.onKeyDown(iKeyCode, event);
		if (bRet)
			return bRet;
		
		if (event.getAction() != KeyEvent.ACTION_DOWN){
			return false;		
		}
				
		switch (iKeyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_PAGE_UP:
			case KeyEvent.KEYCODE_PAGE_DOWN:
			case KeyEvent.KEYCODE_BUTTON_L1:
			case KeyEvent.KEYCODE_BUTTON_R1:
			case KeyEvent.KEYCODE_BUTTON_L2:
			case KeyEvent.KEYCODE_BUTTON_R2:
			case KeyEvent.KEYCODE_MOVE_HOME:
			case KeyEvent.KEYCODE_MOVE_END:
				{
					// Object types other than 0 and 3 count as object mode here; type 3 is handled
					// inside processKeyEvent_Edit instead, where it forces caret movement.
					boolean bObjectMode = false;
					if ( mEvObjectProc != null )
					{
						int t = mEvObjectProc.getObjectType();
						if ( t != 0 && t != 3)
							bObjectMode = true;
					}
					
					if ( bObjectMode )		return processKeyEvent_Object(iKeyCode, event);
					else					return processKeyEvent_Edit(iKeyCode, event);
				}
			default:
				break;
		}
	
		return false;
	}
	
	private boolean processKeyEvent_Edit(int iKeyCode, KeyEvent event)
	{
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		
		boolean bShift = event.isShiftPressed();
		boolean bCtrl = event.isCtrlPressed();
		boolean bAlt = event.isAltPressed();
		// True when the caret is disabled, which makes plain arrows scroll rather than move the
		// caret.
		boolean bArrowKeyScrollOnly = m_oCaretTask.isCaretEnable() == false;
		int iMetaStates = event.getMetaState();
		
		// The added bits equal KeyEvent.META_SHIFT_ON (1), META_ALT_ON (2) and META_CTRL_ON
		// (0x1000), so the engine sees each modifier even if getMetaState lacked the generic flag;
		// Ctrl+Shift, for example, yields at least 0x1001.
		if (bShift)
			iMetaStates |= 1;	
		if (bAlt)
			iMetaStates |= 2;
		if (bCtrl)
			iMetaStates |= 0x1000;
		
		boolean bObjectMode = false;
		if ( mEvObjectProc != null )
		{
			if ( mEvObjectProc.getObjectType() == 3 )
				bObjectMode = true;
		}
			
		// Without an enabled caret, plain arrow keys scroll the view instead of moving the caret
		switch (iKeyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// Alt with an enabled caret sends the same code as Page Up. Otherwise the caret moves,
			// unless scroll-only applies and neither Shift nor object type 3 overrides it, in
			// which case the view scrolls by -50 vertically.
			if (bAlt && m_oCaretTask.isCaretEnable()){
				m_oCoreInterface.caretMove(6, iMetaStates);
			} else {
				if (!bArrowKeyScrollOnly || bShift || bObjectMode)
					m_oCoreInterface.caretMove(0, iMetaStates);
				else
					m_oCoreInterface.setScroll(6, -1, 0, -50, 0);
			}
			// Arrow keys refresh the caret with both flags true, while the page, Home and End keys
			// below pass false as the second flag.
			updateCaretPos(true, true);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (bAlt && m_oCaretTask.isCaretEnable()) {
				m_oCoreInterface.caretMove(7, iMetaStates);
			} else {
				if (!bArrowKeyScrollOnly || bShift || bObjectMode)
					m_oCoreInterface.caretMove(1, iMetaStates);
				else
					m_oCoreInterface.setScroll(6, -1, 0, 50, 0);
			}
			updateCaretPos(true, true);
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (bAlt && m_oCaretTask.isCaretEnable()){
				m_oCoreInterface.caretMove(4, iMetaStates);
			} else {
				if (!bArrowKeyScrollOnly || bShift || bObjectMode)
					m_oCoreInterface.caretMove(2, iMetaStates);
				else
					m_oCoreInterface.setScroll(6, -1, -50, 0, 0);
			}
			updateCaretPos(true, true);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (bAlt && m_oCaretTask.isCaretEnable()){
				m_oCoreInterface.caretMove(5, iMetaStates);
			} else {
				if (!bArrowKeyScrollOnly || bShift || bObjectMode)
					m_oCoreInterface.caretMove(3, iMetaStates);
				else
					m_oCoreInterface.setScroll(6, -1, 50, 0, 0);
			}
			updateCaretPos(true, true);
			return true;
					
		case KeyEvent.KEYCODE_PAGE_UP:
		case KeyEvent.KEYCODE_BUTTON_L1:
			// Page Up, gamepad L1 and Alt+Up share caret code 6 in this method, and Page Down, R1
			// and Alt+Down share code 7.
			m_oCoreInterface.caretMove(6, iMetaStates);
			updateCaretPos(true, false);
			
			return true;
		case KeyEvent.KEYCODE_PAGE_DOWN:
		case KeyEvent.KEYCODE_BUTTON_R1:
			m_oCoreInterface.caretMove(7, iMetaStates);
			updateCaretPos(true, false);
			
			return true;
		case KeyEvent.KEYCODE_BUTTON_L2:
		case KeyEvent.KEYCODE_MOVE_HOME:
			// Home and L2 share code 4 with Alt+Left; End and R2 share code 5 with Alt+Right.
			m_oCoreInterface.caretMove(4, iMetaStates);
			updateCaretPos(true, false);
			
			return true;
		case KeyEvent.KEYCODE_BUTTON_R2:
		case KeyEvent.KEYCODE_MOVE_END:
			m_oCoreInterface.caretMove(5, iMetaStates);
			updateCaretPos(true, false);
			
			return true;
		}
		return false;
	}
	
	/**
	 * Handles navigation while an object of a type other than 0 or 3 is selected. Arrows always
	 * move the caret without the scroll-only fallback, and the page keys move by page through
	 * movePage instead of caretMove.
	 */
	private boolean processKeyEvent_Object(int iKeyCode, KeyEvent event)
	{
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		
		boolean bCtrl = event.isCtrlPressed();
		boolean bAlt = event.isAltPressed();
		boolean bShift = event.isShiftPressed();
		
		// Modifier bits are added the same way as in processKeyEvent_Edit.
		int iMetaStates = event.getMetaState();
		if (bShift)
			iMetaStates |= 1;	
		if (bAlt)
			iMetaStates |= 2;
		if (bCtrl)
			iMetaStates |= 0x1000;
			
		switch (iKeyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (bAlt)
				m_oCoreInterface.caretMove(6, iMetaStates);
			else
				m_oCoreInterface.caretMove(0, iMetaStates);
			updateCaretPos(true, true);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (bAlt)
				m_oCoreInterface.caretMove(7, iMetaStates);
			else						
				m_oCoreInterface.caretMove(1, iMetaStates);
			updateCaretPos(true, true);
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (bAlt)
				m_oCoreInterface.caretMove(4, iMetaStates);
			else						
				m_oCoreInterface.caretMove(2, iMetaStates);
			// Unlike up and down, left and right refresh the caret with false as the second flag.
			updateCaretPos(true, false);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (bAlt)
				m_oCoreInterface.caretMove(5, iMetaStates);
			else						
				m_oCoreInterface.caretMove(3, iMetaStates);
			updateCaretPos(true, false);
			return true;
						
		case KeyEvent.KEYCODE_PAGE_UP:
		case KeyEvent.KEYCODE_BUTTON_L1:
			// Page Up and Page Down both update the caret position.
			m_oCoreInterface.movePage(1, 0);
			updateCaretPos(true, false);
			return true;
			
		case KeyEvent.KEYCODE_PAGE_DOWN:
		case KeyEvent.KEYCODE_BUTTON_R1:
			m_oCoreInterface.movePage(3, 0);
			updateCaretPos(true, false);
			return true;
				
		case KeyEvent.KEYCODE_BUTTON_L2:
		case KeyEvent.KEYCODE_MOVE_HOME:
			m_oCoreInterface.caretMove(4, iMetaStates);
			updateCaretPos(true, false);
			return true;
		case KeyEvent.KEYCODE_BUTTON_R2:
		case KeyEvent.KEYCODE_MOVE_END:
			m_oCoreInterface.caretMove(5, iMetaStates);
			updateCaretPos(true, false);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int iKeyCode, KeyEvent event) {
		boolean bAlt	= event.isAltPressed();
		
		
		switch(iKeyCode){
			// Alt+F4 finishes the activity only when showCloseConfirm returns false. Without Alt,
			// control falls through to the N case, whose else branch hands the key to the
			// superclass.
			case KeyEvent.KEYCODE_F4:
				if ( bAlt )
				{
					if(mWordActivity.showCloseConfirm() == false){
						mWordActivity.finish();
					}
					return true;
				}
			case KeyEvent.KEYCODE_N:
				if ( bAlt )
				{
					// Alt+N asks the engine to show the memo view in MEMO_CONTENT_MODE.
					m_oCoreInterface.setMemoviewVisible(0, MEMO_CONTENT_MODE, 0);
					return true;
				}
				else
					return super.onKeyUp(iKeyCode, event);
		}
		
		return super.onKeyUp(iKeyCode, event);
	}

	@Override
	public boolean updateCaret()	{		return m_oCaretTask.updateCaret();		}	
	
	@Override
	protected boolean doInTouchUp(MotionEvent event) {
		// In TTS mode the release is consumed and the gesture status is left as it was.
		if(m_oEditor.isTTSMode())
		{
			return true;
		}
		
		// A held right mouse button takes the right-button path; every other release, including
		// finger touches, takes the word touch path.
		if (isMouseRightButtonDown(event))
			excuteWordMouseRightDoInTouchUp(event);
		else
			excuteWordTouchDoInTouchUp(event);
		
		return true;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {

		if(m_oEditor.isTTSMode())
		{
			return false;
		}
		
		// Zoom is computed only while the inherited gesture status is 2; any other status returns
		// false.
		if( m_nGestureStatus == 2 )
		{	
			float distCurr = detector.getCurrentSpan();
			// Span changes under 10 from m_fDistPre are ignored, and a span of 120 or less is
			// consumed without zooming.
			if( Math.abs( m_fDistPre - distCurr ) < 10 )
				return false;
			
			if( 120 >= distCurr )
				return true;
			
			int iPrevRatio = m_oCoreInterface.getCurrentZoomRatio();
			
			// The new ratio scales the ratio at pinch start by the span ratio. For example, a
			// start ratio of 400 with m_fDistPre 200 and a current span of 400 gives 800, which is
			// then clamped to the engine's min and max.
			int iCurrRatio = (int)( m_nMultiTouchBeginScale * ( distCurr / m_fDistPre ) );
			
			int minZoomRatio = m_oCoreInterface.getMinZoomRatio();
			int maxZoomRatio = m_oCoreInterface.getMaxZoomRatio();
			iCurrRatio = minMax( iCurrRatio, minZoomRatio, maxZoomRatio);
			
			// In full-width view mode, a current ratio below fit-to-width snaps back to
			// fit-to-width around mCenterPoint, and no other zoom is applied in this step.
			if(mWordActivity.isFullWidthViewMode() && (iPrevRatio < m_oCoreInterface.getFitToWidthRatio())) {
				m_oCoreInterface.setZoom(0, m_oCoreInterface.getFitToWidthRatio(), 0, 0, 0, 0, 1,
						0, 1, (int)mCenterPoint.x, (int)mCenterPoint.y);
				return false;
			}
				
			// A change is applied only when it exceeds REFLOW_TEXT_MIN_ZOOM: going from 400 to 800
			// differs by 400 and is applied, while 400 to 550 differs by 150 and is skipped.
			if( 	iPrevRatio != iCurrRatio
					&& Math.abs(iPrevRatio - iCurrRatio) > REFLOW_TEXT_MIN_ZOOM){

				if(mWordActivity.isReflowTextMode()){
					
					// Reflow-text mode never zooms below 200.
					if(REFLOW_TEXT_MIN_ZOOM > iCurrRatio)
						iCurrRatio = REFLOW_TEXT_MIN_ZOOM;	
				}
				
				m_oCoreInterface.setZoom(0, iCurrRatio, 0, 0, 0, 0, 1,
								0, 1, (int)mCenterPoint.x, (int)mCenterPoint.y);
			}
		}
		else
			return false;
		
		return true;
	}
	
	@Override
	public boolean onMouseRightButtonClick(float x, float y, MotionEvent event) {
		return super.onMouseRightButtonClick(x, y, event);
	}
	
	@Override
	public boolean processShortcutKey(int nMask, int keyCode, int metaState)
	{
		// Ctrl+Enter, detected through the Ctrl meta bit 0x1000, inserts an empty string and then
		// signals the engine's page-break event; any other shortcut goes to the superclass.
		if(keyCode == KeyEvent.KEYCODE_ENTER &&
				(metaState & 0x1000) != 0)
		{
			m_oCoreInterface.insertString("", 1, 0, 0);
			m_oCoreInterface.setPageBreakEvent(1);
			return true;
		}
		return super.processShortcutKey(nMask, keyCode, metaState);
	}
	
	/**
	 * Finishes a right-button release. Under gesture status 1 or 3 it drags the caret when the
	 * left-top indicator is selected. Otherwise it hit-tests objects: it sends HID event 2 when
	 * the point is on empty space or outside the object, and starts a long click when the point
	 * lies inside the object rectangle.
	 */
	private void excuteWordMouseRightDoInTouchUp(MotionEvent event)
	{	
		int x = (int)event.getX();
		int y = (int)event.getY();

		// The stored touch-down position is reset to -1, -1 before anything else, as in each of
		// the three release handlers.
		mEvObjectProc.setTouchDownPosition(-1, -1);
		
		if (m_nGestureStatus == 1 || m_nGestureStatus == 3 )
		{
			if (mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop))
				mEvObjectProc.moveCaret(x, y);
			else
			{
				// Reset here, before the hit test; the check after updateCaretPos covers the
				// remaining statuses.
				m_nGestureStatus = 0;
				
				mEvObjectProc.checkObjectPoint(x, y, false);
				if( mEvObjectProc.getObjectType() == 0 )
				{
					touchHIDAction(2, x, y);
				}
				else
				{
					if( mEvObjectProc.isContainsRect(x, y) )
					{
						mEvObjectProc.setTouchPosition(x, y);
						m_oView.performLongClick();
					}
					else
					{
						touchHIDAction(2, x, y);				
					}
				}				
			}				
		}
		else if (m_nGestureStatus == 5)
		{
			m_nGestureStatus = 0;
		}
		
		// The caret refresh runs for every status, and then the status is forced to 0 so the next
		// gesture starts from it.
		updateCaretPos(true, true);
		
		if( m_nGestureStatus != 0 )
			m_nGestureStatus = 0;
	}
	
	/**
	 * Finishes a normal release. Unlike the right-button path, it sends HID event 2 before
	 * hit-testing, and it starts a long click for object types 3 and 2 only when the event does
	 * not come from a mouse.
	 */
	private void excuteWordTouchDoInTouchUp(MotionEvent event)
	{
		int x = (int)event.getX();
		int y = (int)event.getY();

		mEvObjectProc.setTouchDownPosition(-1, -1);
		
		if( m_nGestureStatus == 1 || m_nGestureStatus == 3)
		{
			if (mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop))
				mEvObjectProc.moveCaret(x, y);
			else
			{
				m_nGestureStatus = 0;		
				touchHIDAction(2, x, y);
				
				mEvObjectProc.checkObjectPoint(x, y, false);
		
				
				// Mouse releases stop after the hit test; other releases on an object of type 3 or
				// 2 record the point and trigger a long click.
				if (event.getSource() != InputDevice.SOURCE_MOUSE)
				{
					if( mEvObjectProc.getObjectType() == 3 )
					{
						mEvObjectProc.setTouchPosition(x, y);
						m_oView.performLongClick();
					}
					else if( mEvObjectProc.getObjectType() == 2 )
					{
						mEvObjectProc.setTouchPosition(x, y);
						m_oView.performLongClick();
					}
				}
			}	
		}
		else if (m_nGestureStatus == 5) {
			m_nGestureStatus = 0;
		}		
		
		updateCaretPos(true, true);
		
		if( m_nGestureStatus != 0 )
			m_nGestureStatus = 0;
	}
	
	/**
	 * Follows the same steps as the right-button branch of excuteWordMouseRightDoInTouchUp, but
	 * without checking or resetting the gesture status, and it uses the coordinates passed in.
	 */
	@Override
	protected boolean doInMouseRightTouchUp(MotionEvent event, int x, int y ) 
	{	
		mEvObjectProc.setTouchDownPosition(-1, -1);
		
		if (mEvObjectProc.isCaretDisplay() && 
				mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop))
			{
				mEvObjectProc.moveCaret(x, y);
			}
			else
			{	
				mEvObjectProc.checkObjectPoint(x, y, false);				
				if( mEvObjectProc.getObjectType() == 0 )
				{
					touchHIDAction(2, x, y);
				}
				else
				{
					if( mEvObjectProc.isContainsRect(x, y) )
					{
						mEvObjectProc.setTouchPosition(x, y);
						m_oView.performLongClick();
					}
					else
					{
						touchHIDAction(2, x, y);				
					}
				}					
			}
		
		updateCaretPos(true, true);
		
		return true;
	}
	
}
