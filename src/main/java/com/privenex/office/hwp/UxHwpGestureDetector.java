/*
 * Extends the editor gesture detector with handling for taps, keys, pinch zoom and touch release.
 * A single tap first updates memo activation when markup display is on, then falls through to the
 * base handler. TTS mode swallows taps, touch release and scaling. Key downs that the base class
 * leaves unhandled are routed by the current object type to a text handler or an object handler.
 * Both handlers turn arrow, paging and home/end keys into core caret, scroll or page moves,
 * followed by a caret refresh. Key ups handle find, close and memo-view shortcuts, and touch
 * release branches on whether the right mouse button was down.
 */
package com.privenex.office.hwp;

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
import com.privenex.office.gesture.UxEditorGestureDetector;

public class UxHwpGestureDetector extends UxEditorGestureDetector implements UDM.USER_DEFINE_MESSAGE
{
	/** @brief 소속 편집 Activity */
	private UxHwpEditorActivity mActivity;

	public UxHwpGestureDetector(Context context, View view, EvCaretTask oCaretTask, EvObjectProc oObjectProc, OnGestureDetectEventListener onGestureDetect)
	{
		super(context, view, oCaretTask, oObjectProc, onGestureDetect);

		// The cast throws ClassCastException for any Context other than the editor activity, so
		// the detector must be built with that activity as its context.
		mActivity = ((UxHwpEditorActivity)context);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		// Focus is requested first, so it is taken even when TTS mode later swallows the tap.
		if(!m_oView.isFocused())
			m_oView.requestFocus();

		// Memo hit testing runs only while getTrackMarkupShowState(0) is true; the tap point is
		// truncated to int before it is passed to the core.
		if(m_oCoreInterface.getTrackMarkupShowState(0))
		{
			boolean resutl = false;
			// A result of -1 is treated as no memo under the tap, here and for getActivatedMemoId
			// below.
			int nId = m_oCoreInterface.getMemoIdByPoint((int)e.getX(), (int)e.getY());

			// There are three cases. An open memo is hidden and deactivated; otherwise a memo
			// under the tap becomes active; otherwise any active memo is cleared. Only the last
			// two set resutl, so closing an open memo does not refresh the ribbon.
			if (m_oEditor.isMemoShowing())
			{
				mActivity.hideMemo();
				m_oCoreInterface.setMemoActivated( -1);
			}
			else if( nId != -1 )
			{
				m_oCoreInterface.setMemoActivated(nId);
				resutl = true;
			}
			else
			{
				if(m_oCoreInterface.getActivatedMemoId() != -1)
				{
					m_oCoreInterface.setMemoActivated( -1);
					resutl = true;
				}
			}

			if(resutl)
				mActivity.getRibbonProvider().updateRibbonUnitState();
		}

		// In TTS mode the tap is consumed after memo handling and never reaches the base tap
		// logic.
		if(m_oEditor.isTTSMode())
			return true;

		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		// In TTS mode double taps are consumed, so the base double-tap handling is skipped.
		if(m_oEditor.isTTSMode())
			return true;

		return super.onDoubleTap(e);
	}

	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e)
	{
		if(!m_oView.isFocused())
			m_oView.requestFocus();

		// Focus is taken before the TTS check, as in onSingleTapConfirmed.
		if(m_oEditor.isTTSMode())
			return true;

		return super.onDoubleTapConfirmed(e);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;

		// The base detector gets the first chance at the key; only keys it leaves unhandled are
		// processed here.
		result = super.onKeyDown(keyCode, event);
		if( result ) {
			return result;
		} else {
			result = false;
		}

		// start the current key action listener
		int action = event.getAction();
		// Only ACTION_DOWN reaches the switch; keys outside the listed cases fall through with
		// result false.
		if(action != KeyEvent.ACTION_DOWN)	return result;

		switch(keyCode)
		{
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
			boolean isObject = false;

			// 객체 종류가 0, 3 이외이면 객체 키 처리로 넘긴다.
			if(mEvObjectProc != null)
			{
				int nListObjectType = mEvObjectProc.getObjectType();
				if( nListObjectType != 0 && nListObjectType != 3) {
					isObject = true;
				}
			}
			// With no object processor, every navigation key goes to the edit handler.
			if( isObject ) {
				result = processKeyEvent_Object(keyCode, event);
			} else {
				result = processKeyEvent_Edit(keyCode, event);
			}
	        break;
	}
		// end the current key action listener
		return result;
	}

	// 텍스트 입력 관련 키 처리
	private boolean processKeyEvent_Edit(int keyCode, KeyEvent event) {

		if(event.getAction() != KeyEvent.ACTION_DOWN)	{
			return false;
		}
		boolean isShift = event.isShiftPressed();
		boolean isCtrl	= event.isCtrlPressed();
		boolean isAlt	= event.isAltPressed();

		boolean isCaretEnable = m_oCaretTask.isCaretEnable();
		int metaState = event.getMetaState();
		boolean isObject = false;
		// The Shift, Alt and Ctrl flags are ensured in metaState before it is passed to caretMove.
		if(isShift)	metaState |= KeyEvent.META_SHIFT_ON;
		if(isAlt)	metaState |= KeyEvent.META_ALT_ON;
		if (isCtrl)	metaState |= KeyEvent.META_CTRL_ON;
		// Object type 3 forces caret movement instead of view scrolling for arrow keys, even when
		// the caret is disabled.
		if(mEvObjectProc != null && mEvObjectProc.getObjectType() == 3) {
			isObject = true;
		}
		switch(keyCode)
		{
		// Each arrow key has three paths. With Alt and an enabled caret it sends codes 4, 5, 6 or
		// 7 for left, right, up and down. With the caret disabled, no Shift and no type-3 object
		// it scrolls through setScroll(6, ...) by 50 units; for example, Left passes x = -50 and y
		// = 0. Otherwise it sends the plain codes 2, 3, 0 or 1.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if(isAlt && m_oCaretTask.isCaretEnable())
			{
				m_oCoreInterface.caretMove(4, metaState);
			}
			else if(!isCaretEnable && !isShift && !isObject)
			{
				int xScrollVal = -50;
				m_oCoreInterface.setScroll(6, -1, xScrollVal, 0, 0);
			}
			else
			{
				m_oCoreInterface.caretMove(2, metaState);
			}
			// Arrow keys pass true for both refresh flags, while the paging and home/end keys
			// below pass false as the second flag.
			updateCaretPos(true, true);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(isAlt && m_oCaretTask.isCaretEnable())
			{
				m_oCoreInterface.caretMove(5, metaState);
			}
			else if(!isCaretEnable && !isShift && !isObject)
			{
				int xScrollVal = 50;
				m_oCoreInterface.setScroll(6, -1, xScrollVal, 0, 0);
			}
			else
			{
				m_oCoreInterface.caretMove(3, metaState);
			}
			updateCaretPos(true, true);
			return true;

		case KeyEvent.KEYCODE_DPAD_UP:
			if(isAlt && m_oCaretTask.isCaretEnable())
			{
				m_oCoreInterface.caretMove(6, metaState);
			}
			else if(!isCaretEnable && !isShift && !isObject)
			{
				int yScrollVal = -50;
				m_oCoreInterface.setScroll(6, -1, 0, yScrollVal, 0);
			}
			else
			{
				m_oCoreInterface.caretMove(0, metaState);
			}
			updateCaretPos(true, true);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if(isAlt && m_oCaretTask.isCaretEnable())
			{
				m_oCoreInterface.caretMove(7, metaState);
			}
			else if(!isCaretEnable && !isShift && !isObject)
			{
				int yScrollVal = 50;
				m_oCoreInterface.setScroll(6, -1, 0, yScrollVal, 0);
			}
			else
			{
				m_oCoreInterface.caretMove(1, metaState);
			}
			updateCaretPos(true, true);
			return true;

		// Paging and home/end keys ignore caret state and reuse the Alt-arrow codes: Page Up and
		// L1 send 6, Page Down and R1 send 7, Home and L2 send 4, End and R2 send 5.
		case KeyEvent.KEYCODE_PAGE_UP:
		case KeyEvent.KEYCODE_BUTTON_L1:
			m_oCoreInterface.caretMove(6, metaState);
			updateCaretPos(true, false);
			return true;
		case KeyEvent.KEYCODE_PAGE_DOWN:
		case KeyEvent.KEYCODE_BUTTON_R1:
			m_oCoreInterface.caretMove(7, metaState);
			updateCaretPos(true, false);
			return true;
		case KeyEvent.KEYCODE_BUTTON_L2:
		case KeyEvent.KEYCODE_MOVE_HOME:
			m_oCoreInterface.caretMove(4, metaState);
			updateCaretPos(true, false);
			return true;
		case KeyEvent.KEYCODE_BUTTON_R2:
		case KeyEvent.KEYCODE_MOVE_END:
			m_oCoreInterface.caretMove(5, metaState);
			updateCaretPos(true, false);
			return true;
		}
		return false;
	}

	// 객체 관련 키 처리
	private boolean processKeyEvent_Object(int keyCode, KeyEvent event) {

		if(event.getAction() != KeyEvent.ACTION_DOWN)	{
			return false;
		}

		boolean isCtrl	= event.isCtrlPressed();
		boolean isAlt	= event.isAltPressed();
		boolean isShift	= event.isShiftPressed();

		int metaState = event.getMetaState();
		if(isShift)	metaState |= KeyEvent.META_SHIFT_ON;
		if(isAlt)	metaState |= KeyEvent.META_ALT_ON;
		if (isCtrl)	metaState |= KeyEvent.META_CTRL_ON;

		// Unlike the edit handler, arrows here never scroll. Alt selects codes 4 to 7 regardless
		// of caret state, and Page Up and Page Down call movePage(1, 0) and movePage(3, 0) instead
		// of caretMove.
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if(isAlt)
				m_oCoreInterface.caretMove(4, metaState);
			else
				m_oCoreInterface.caretMove(2, metaState);
			// Left and right refresh with the second flag false; up and down refresh with it true.
			updateCaretPos(true, false);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(isAlt)
				m_oCoreInterface.caretMove(5, metaState);
			else
				m_oCoreInterface.caretMove(3, metaState);
			updateCaretPos(true, false);
			return true;

		case KeyEvent.KEYCODE_DPAD_UP:
			if(isAlt)
				m_oCoreInterface.caretMove(6, metaState);
			else
				m_oCoreInterface.caretMove(0, metaState);
			updateCaretPos(true, true);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if(isAlt)
				m_oCoreInterface.caretMove(7, metaState);
			else
				m_oCoreInterface.caretMove(1, metaState);
			updateCaretPos(true, true);
			return true;

		case KeyEvent.KEYCODE_PAGE_DOWN:
		case KeyEvent.KEYCODE_BUTTON_R1:
			m_oCoreInterface.movePage(3, 0);
			updateCaretPos(true, false);
			return true;
		case KeyEvent.KEYCODE_PAGE_UP:
		case KeyEvent.KEYCODE_BUTTON_L1:
			m_oCoreInterface.movePage(1, 0);
			updateCaretPos(true, false);
			return true;

		case KeyEvent.KEYCODE_BUTTON_L2:
		case KeyEvent.KEYCODE_MOVE_HOME:
			m_oCoreInterface.caretMove(4, metaState);
			updateCaretPos(true, false);
			return true;
		case KeyEvent.KEYCODE_BUTTON_R2:
		case KeyEvent.KEYCODE_MOVE_END:
			m_oCoreInterface.caretMove(5, metaState);
			updateCaretPos(true, false);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean isCtrl	= event.isCtrlPressed();
		boolean isAlt	= event.isAltPressed();
		boolean isShift	= event.isShiftPressed();

		// Shortcuts act on key up; unmatched keys and modifier combinations fall through to the
		// base onKeyUp.
		switch(keyCode)
		{
		// F5 opens the find action mode, and Shift+F4 repeats the search through the same find
		// callback.
		case KeyEvent.KEYCODE_F5:
			mActivity.startActionMode(mActivity.getFindCallback());
			return true;

		case KeyEvent.KEYCODE_F4:
			if(isShift)
			{
				mActivity.getFindCallback().findNext();
				return true;
			}
			// Shift is checked first, so Shift+Ctrl+F4 searches instead of closing. Alt+F4 or
			// Ctrl+F4 finishes the activity only when showCloseConfirm returns false.
			if( isAlt || isCtrl )
			{
				if(!mActivity.showCloseConfirm())
					mActivity.finish();
				return true;
			}
			break;

		case KeyEvent.KEYCODE_N:
			if( isAlt ) {
				// Alt+N is consumed after the memo view call; N without Alt goes to the base
				// class.
				m_oCoreInterface.setMemoviewVisible(0, 1, 0);
				return true;
			}
			break;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean updateCaret()
	{
		// The caret update result comes from the shared caret task.
		return m_oCaretTask.updateCaret();
	}

	@Override
	protected boolean doInTouchUp(MotionEvent e)
	{
		// In TTS mode the release is consumed before the touch-down position is cleared and
		// m_nGestureStatus is reset, so both keep their values.
		if(m_oEditor.isTTSMode())
			return true;

		// 터치가 끝났다고 음수로 설정.
		mEvObjectProc.setTouchDownPosition( -1, -1 );

		// Right-button releases take the mouse path, which opens the long-click menu only inside
		// an object's rect. All other releases take the touch path.
		boolean bMouseDown = isMouseRightButtonDown(e);

		if( bMouseDown )
			excuteHwpMouseRightDoInTouchUp(e); // 마우스 우클릭 TouchUp 처리.
		else
			excuteHwpTouchDoInTouchUp(e); // TouchUp 처리.

		// Caret 위치 업데이트.
		updateCaretPos(true, true);

		// Reset only after the release handlers, which still read the status of the gesture that
		// just ended.
		m_nGestureStatus = 0;

		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		// Returns false in TTS mode and for any gesture status other than 2, so only status 2
		// drives pinch zoom.
		if(m_oEditor.isTTSMode())
			return false;

		if(m_nGestureStatus == 2)
		{
			float dist = detector.getCurrentSpan();

			// Spans within 10 of m_fDistPre are ignored, which filters jitter.
			if(Math.abs(m_fDistPre - dist) < 10)
			{
				return false;
			}

			// Spans of 120 or less cause no zoom but still return true.
			if(dist > 120)
			{
				int nResizePre;
				int nResizeCur;

				nResizePre = m_oCoreInterface.getCurrentZoomRatio();
				// Scales the ratio at gesture start by the span ratio, then clamps it to the
				// core's min and max. For example, begin scale 100, m_fDistPre 200 and span 300
				// give 150.
				nResizeCur = (int)(m_nMultiTouchBeginScale * (dist / m_fDistPre));

				nResizeCur = minMax(nResizeCur, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());

				// This jump to the fit-to-width ratio returns false, unlike a normal zoom step.
				if(mActivity.isFullWidthViewMode() && nResizePre < m_oCoreInterface.getFitToWidthRatio())
				{
					// 전체보기 모드에서 축소 상대에서는 변화 차이와 상관없이 pinch-in 시에 전체보기 모드로 이동한다.
					int xOffset = (int)mCenterPoint.x;
					int yOffset = (int)mCenterPoint.y;

					m_oCoreInterface.setZoom(0, m_oCoreInterface.getFitToWidthRatio(), 0, 0,
							0, 0, 1, 0,
							1, xOffset, yOffset);
					return false;
				}
				else if(nResizePre != nResizeCur) {
					// Zoom is applied only when the clamped ratio differs from the current one by
					// more than 200. For example, 300 to 450 is ignored but 300 to 550 zooms. The
					// pinch centre is passed as the offset.
					if(Math.abs(nResizePre - nResizeCur) > 200) {
						int xOffset = (int)mCenterPoint.x;
						int yOffset = (int)mCenterPoint.y;
						m_oCoreInterface.setZoom(0, nResizeCur, 0, 0,
								0, 0, 1, 0,
								1, xOffset, yOffset);
					}
				}
			}

			return true;
		}
		return false;
	}

	@Override
	public boolean onMouseRightButtonClick(float x, float y, MotionEvent e)
	{
		return super.onMouseRightButtonClick(x, y, e);
	}

	@Override
	public boolean processShortcutKey(int keyAction, int keyCode, int metaState)
	{
		// Ctrl+Enter inserts an empty string and raises a page-break event; every other key or
		// Enter combination goes to the base shortcut handling.
		if( keyCode == KeyEvent.KEYCODE_ENTER ) {			// ENTER
			if( (metaState & KeyEvent.META_CTRL_ON) != 0 )	{// CTRL-ENT : Page Break
				m_oCoreInterface.insertString("", 1, 0, 0);
				m_oCoreInterface.setPageBreakEvent(1);
				return true;
			}
		}
		return super.processShortcutKey(keyAction, keyCode, metaState);
	}

	// HwpTouchUp
	private void excuteHwpTouchDoInTouchUp(MotionEvent e)
	{
		int x = (int)e.getX();
		int y = (int)e.getY();

		// Acts only for gesture status 1 or 3; for other statuses doInTouchUp does nothing but
		// refresh the caret.
		if(m_nGestureStatus == 1 || m_nGestureStatus == 3)
		{
			// With the caret shown and the left-top indicator selected, the release moves the
			// caret to the point instead of sending a HID event.
			if(mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop))
			{
				mEvObjectProc.moveCaret(x, y);
			}
			else
			{
				// Otherwise HID action 2 is sent and the object under the point is re-checked
				// before its type is read.
				touchHIDAction(2, x, y);

				mEvObjectProc.checkObjectPoint(x, y, false);

				// Mouse-sourced releases never open the long-click menu here. Touch releases open
				// it for object types 3 and 2, after storing the touch position.
				if(e.getSource() != InputDevice.SOURCE_MOUSE)
				{
					// 터치로 이벤트가 왔을때 객체일때만 이벤트 처리.
					if(mEvObjectProc.getObjectType() == 3)
					{
						mEvObjectProc.setTouchPosition( x, y );
						m_oView.performLongClick();
					}
					else if(mEvObjectProc.getObjectType() == 2)
					{
						mEvObjectProc.setTouchPosition( x, y );
						m_oView.performLongClick();
					}
				}
			}
		}
	}

	// Hwp Mouse Right DoTouchUp
	private void excuteHwpMouseRightDoInTouchUp(MotionEvent e) {
		int		x = (int) e.getX();
		int		y = (int) e.getY();

		// Mirrors the touch path, but the long click depends on the point lying inside the
		// object's rect rather than on the type. Type 0, or a point outside the rect, sends HID
		// action 2 again.
		if(m_nGestureStatus == 1 || m_nGestureStatus == 3) {
			if(mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop)) {
				mEvObjectProc.moveCaret(x, y);
			}
			else {
				touchHIDAction(2, x, y);

				mEvObjectProc.checkObjectPoint(x, y, false);

				if(mEvObjectProc.getObjectType() == 0) {
					touchHIDAction(2, x, y);
				}
				else{
					if(mEvObjectProc.isContainsRect(x, y)){
						mEvObjectProc.setTouchPosition( x, y );
						m_oView.performLongClick();
					} else {
						touchHIDAction(2, x, y);
					}
				}
			}
		}
	}

	// 마우스 우클릭을 떼었을 때, 객체 영역 안이면 ContextMenu 를 띄운다.
	@Override
	protected boolean doInMouseRightTouchUp(MotionEvent e, int x, int y)
	{
		// Makes the same decision as the private right-button handler but has no gesture-status
		// guard, and it always returns true.
		if(mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop))
		{
			mEvObjectProc.moveCaret(x, y);
		}
		else
		{
			touchHIDAction(2, x, y);

			mEvObjectProc.checkObjectPoint(x, y, false);

			if(mEvObjectProc.getObjectType() == 0)
			{
				touchHIDAction(2, x, y);
			}
			else if(mEvObjectProc.isContainsRect(x, y))
			{
				mEvObjectProc.setTouchPosition( x, y );
				m_oView.performLongClick();
			}
			else
			{
				touchHIDAction(2, x, y);
			}
		}

		return true;
	}
}
