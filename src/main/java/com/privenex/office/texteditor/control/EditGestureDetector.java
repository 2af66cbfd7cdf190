/*
 * Turns Android gesture callbacks and explicit mouse right-click calls on an EditCtrl into caret
 * moves, selection changes, fling scrolling, and popup or soft-keyboard requests on the hosting
 * activity. onDown records the latest nonzero button state and stops any fling in progress. When
 * it stops a fling, it flags that the next single tap or right click should do nothing. Single
 * taps are routed either to the mouse-right handler or to the touch handler, depending on
 * isMouseRightButtonDown. Whenever a popup is shown, its state is chosen the same way: 2 when the
 * activity is not editable, 1 for an editable empty selection, and 0 for an editable range.
 */
package com.privenex.office.texteditor.control;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.privenex.common.util.CMLog;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.util.DeviceUtil;

public class EditGestureDetector extends GestureDetector.SimpleOnGestureListener {
	
	private EditCtrl mEditCtrl;
	/**
	 * Set only by onDown when it stops a running fling. onSingleTapConfirmed, onMouseRightClick
	 * and onMouseRightTouch each clear it and return without acting, so the tap that halted
	 * scrolling does not also move the caret.
	 */
	private boolean m_bAfterFling = false;
	private UxTextEditorActivity mActivity;


	/**
	 * Holds the last nonzero button state seen in onDown. isMouseRightButtonDown uses it whenever
	 * an event reports 0. The shown code never resets it.
	 */
	protected int mEditCurrentButtonState = 0;

	public EditGestureDetector(UxTextEditorActivity activity, EditCtrl ctrl) {
		super();
		mActivity	= activity;
		mEditCtrl	= ctrl;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		CMLog.d("gesture", "UxGestureDetector - onTouchDown() - button state : [" + e.getButtonState() + "]");

		// MOUSE와 TOUCH가 동시에 되어 현재 누른 상태를 유지 한다.
		int iCurButtonState = e.getButtonState();
		// Only nonzero states overwrite the stored value, so a later buttonless event keeps the
		// earlier button state.
		if(iCurButtonState != 0)
			mEditCurrentButtonState = iCurButtonState;
		
		if(!mEditCtrl.isFlingFinished()){
			mEditCtrl.stopFling();
			m_bAfterFling = true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only vertical speeds beyond 300 in either direction mark the control as flicking, but
		// flickProcess runs for every fling.
		if(velocityY < -300 || velocityY > 300) {
			mEditCtrl.setFlickingStatus(true);
		}
		
		if(null != mActivity){
			mActivity.hideSoftKeyboard();
		}
		// The velocity is passed negated and truncated; for example, velocityY 1250.7 becomes
		// -1250.
		mEditCtrl.flickProcess((int)-(velocityY));
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		// This returns false (the value just cleared), so the consumed tap reports unhandled.
		if( m_bAfterFling ){
			m_bAfterFling = false;
			return m_bAfterFling;
		}
		
		if(mEditCtrl.getFindMode()){
			return true;
		}

		// In a read-only document with no range selected, the tap is swallowed: no caret move,
		// popup or keyboard.
		if(null != mActivity && 
				!(mActivity.getEditable()) && 
				((mEditCtrl.getSelectEnd()-mEditCtrl.getSelectBegin()) == 0)){
				return true;
		}
		// 마우스 오른쪽 버튼 입력은 별도로 처리한다.
		if( isMouseRightButtonDown(e)){
			excuteEditMouseRightSingleTapConfirmed(e);
		} else {					
			excuteEditTouchSingleTapConfirmed(e);
		}

		return false;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {

		// In find mode the double tap is consumed without touching the selection.
		if(mEditCtrl.getFindMode()){
			return true;
		}
		// MOUSE는 입력값에 따라 LEFT RIGHT 선택 의사가 있기 때문에 막는다.
		if( !isMouseRightButtonDown(e) )
			mEditCtrl.setSelectWord((int)e.getX(), (int)e.getY());
		// HOVER 형태로 들어오는 PEN을 방어한다.
		if (e.getSource() == InputDevice.SOURCE_MOUSE && !isMouseRightButtonDown(e))
			return true;
		
		// Word selection above runs before this, so the empty-versus-range test reflects the word
		// just selected.
		if(null != mActivity){
			if(!(mActivity.getEditable())){
				mActivity.setToastPopupState(2); //해제 상태
			}
			else {
				if(mEditCtrl.getSelectEnd() == mEditCtrl.getSelectBegin()){
					mActivity.setToastPopupState(1);
				}
				else{
					mActivity.setToastPopupState(0);
				}
			}
			
			mActivity.showToastPopup(false);
		}
		
		return true;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
		// Returns before any selection change or scrolling flag if the control, its layout or the
		// activity is missing.
		if(null == mEditCtrl || null == mEditCtrl.getLayout() || null == mActivity){
			return false;
		}
		int touchOffset = 0;
		
		// With a non-empty range, a drag moves whichever handle isSelStartDown or isSelEndDown
		// reports. Without a range, only the end handle moves the caret.
		if ((mEditCtrl.getSelectEnd()-mEditCtrl.getSelectBegin()) > 0) {
			int start = mEditCtrl.getSelectBegin();
			int end = mEditCtrl.getSelectEnd();;
			if (mEditCtrl.isSelStartDown())	{
				if (mEditCtrl.getLayout().getLineForOffset(mEditCtrl.getSelectBegin()) == 0) {
					// The offset is read above the finger: y minus 21 minus half a line height.
					// For example, with y 500 and line height 40, 500 - 21 - 20 gives 459.
					touchOffset = mEditCtrl.getTouchOffset((int)e2.getX(), (int)e2.getY() - 21 - mEditCtrl.getLineHeight()/2);
				}
				else {
					touchOffset = mEditCtrl.getTouchOffset((int)e2.getX(), (int)e2.getY() - 21 - mEditCtrl.getLineHeight()/2);
				}
				// The start handle may not reach the end. If it does, it stops one character
				// before the end and selDownChange switches the dragged handle, so the range never
				// collapses.
				if (touchOffset >= end) {
					touchOffset = end - 1;
					mEditCtrl.selDownChange();
				}
				mEditCtrl.setSelection(touchOffset, end);
			}
			else if (mEditCtrl.isSelEndDown()) {
				// A drawing-rect top of 0 means the view is scrolled to the top. When the end sits
				// on one of the last two lines of a multi-line, scrolled view, the probe point
				// goes 21 plus half a line below the finger instead of above it.
				Rect r = new Rect();
				mEditCtrl.getDrawingRect(r);

				/*내려가는 상태*/
				if ((mEditCtrl.getLayout().getLineForOffset(mEditCtrl.getSelectionEnd()) 
						== mEditCtrl.getLineCount()-1) || (mEditCtrl.getLayout().getLineForOffset(mEditCtrl.getSelectionEnd()) 
								== mEditCtrl.getLineCount()-2)) {
					if (mEditCtrl.getLineCount() == 1 || r.top == 0) {
						touchOffset = mEditCtrl.getTouchOffset((int)e2.getX(), (int)e2.getY() - 21 - mEditCtrl.getLineHeight()/2);
					}
					else {
						touchOffset = mEditCtrl.getTouchOffset((int)e2.getX(), (int)e2.getY() + 21 + mEditCtrl.getLineHeight()/2);
					}
				}
				else {
					touchOffset = mEditCtrl.getTouchOffset((int)e2.getX(), (int)e2.getY() - 21 - mEditCtrl.getLineHeight()/2);
				}
				// This mirrors the start-handle clamp: the end stays at least one character past
				// the start.
				if (touchOffset <= start) {
					touchOffset = start + 1;
					mEditCtrl.selDownChange();
				}
				mEditCtrl.setSelection(start, touchOffset);
			}
		}
		else {
			int begin = mEditCtrl.getSelectBegin();
			if (mEditCtrl.isSelEndDown()) {
				Rect r = new Rect();
				mEditCtrl.getDrawingRect(r);
				if ((mEditCtrl.getLayout().getLineForOffset(begin) == mEditCtrl.getLineCount()-1) || (mEditCtrl.getLayout().getLineForOffset(begin) == mEditCtrl.getLineCount()-2)) {
					if (mEditCtrl.getLineCount() == 1 || r.top == 0) {
						touchOffset = mEditCtrl.getTouchOffset((int)e2.getX(), (int)e2.getY() - 21 - mEditCtrl.getLineHeight()/2);
					}
					else {
						touchOffset = mEditCtrl.getTouchOffset((int)e2.getX(), (int)e2.getY() + 21 + mEditCtrl.getLineHeight()/2);
					}
				}
				else {
					touchOffset = mEditCtrl.getTouchOffset((int)e2.getX(), (int)e2.getY() - 21 - mEditCtrl.getLineHeight()/2);
				}
				mEditCtrl.setSelection(touchOffset);
			}
		}

		// The scrolling status is set on every scroll that passes the null guard, whether or not a
		// handle is being dragged.
		mEditCtrl.setScrollingStatus(true);
		
		if((mEditCtrl.isSelStartDown() || mEditCtrl.isSelEndDown()) && mActivity != null){
			mActivity.showToastPopup(false);
		}

		// Returning false leaves the scroll reported as unhandled even when the selection changed.
		return false;
	}

	public void onMouseRightClick(int x, int y){
		if(m_bAfterFling){
			m_bAfterFling = false;
			return ;
		}

		if(mEditCtrl.getFindMode()) {
			return;
		}

		// With a range selected, a right click on either handle or inside the selection rectangle
		// opens the popup. A right click anywhere else collapses the range to a caret at the click
		// point.
		if( (mEditCtrl.getSelectEnd() - mEditCtrl.getSelectBegin()) > 0){

			if( !mEditCtrl.isFocused() ){
				mEditCtrl.requestFocus();
			}

			if( mEditCtrl.isFitTouchSelectionStart(x, y)
				|| mEditCtrl.isFitTouchSelectionEnd(x, y)
				|| mEditCtrl.isContainsSelectRect(x, y)){
				if(null != mActivity){
					if(!(mActivity.getEditable())){
						mActivity.setToastPopupState(2); //해제 상태
					}
					else{
						mActivity.setToastPopupState(0);
					}
					mActivity.showToastPopup(false);
				}
			}
			else {
				mEditCtrl.setSelection(mEditCtrl.getTouchOffset(x, y));
			}
		}
		else{

			if( !mEditCtrl.isFocused() ){
				mEditCtrl.requestFocus();
			}

			// With no range, the caret is placed and the keyboard is requested even when
			// read-only; the popup appears only when editable.
			mEditCtrl.setSelection(mEditCtrl.getTouchOffset(x, y));

			if(null != mActivity){
				if((mActivity.getEditable())){
					mActivity.setToastPopupState(1);
					mActivity.showToastPopup(false);
				}
				mActivity.showSoftKeyboard();
			}
		}
	}
	
	public void onMouseRightTouch(int x, int y){
		if(m_bAfterFling){
			m_bAfterFling = false;
			return ;
		}
		if(mEditCtrl.getFindMode()){
			return;
		}
		if( (mEditCtrl.getSelectEnd() - mEditCtrl.getSelectBegin()) > 0){
			
			if( !mEditCtrl.isFocused() ){
				mEditCtrl.requestFocus();
			}
			
			// Unlike onMouseRightClick, only the selection rectangle counts as a hit here; a
			// handle alone does not keep the range.
			if( mEditCtrl.isContainsSelectRect(x, y)){
				if(null != mActivity){
					if(!(mActivity.getEditable())){
						mActivity.setToastPopupState(2); //해제 상태
					}
					else{
						mActivity.setToastPopupState(0);
					}
					mActivity.showToastPopup(false);
				}
			}
			else {
				mEditCtrl.setSelection(mEditCtrl.getTouchOffset(x, y));
			}
		}
		else{
			
			if( !mEditCtrl.isFocused() ){
				mEditCtrl.requestFocus();
			}
				
			mEditCtrl.setSelection(mEditCtrl.getTouchOffset(x, y));

			if(null != mActivity){
				if((mActivity.getEditable())){
					mActivity.setToastPopupState(1);
					mActivity.showToastPopup(false);
				}
				mActivity.showSoftKeyboard();
			}
		}
	}

    @Override
	public void onLongPress(MotionEvent e) {
		// CHROME - MOUSE 동일 차단 로직
		if( DeviceUtil.isChromeBook(mActivity) && isMouseRightButtonDown(e)){
			return;
		}
		
		if(mEditCtrl.getFindMode()) 
			return;

		mEditCtrl.setSelectWord((int)e.getX(), (int)e.getY());
		
		if(null != mActivity){
			// The popup state is chosen after setSelectWord, so an empty result means no word was
			// found at the point.
			if(mEditCtrl.getSelectEnd() == mEditCtrl.getSelectBegin() && (mActivity.getEditable())) {
				mActivity.setToastPopupState(1);
			} else {
				if(!(mActivity.getEditable())){
					mActivity.setToastPopupState(2); //해제 상태
				}
				else {
					mActivity.setToastPopupState(0);
				}
			}
			mActivity.showToastPopup(false);
		}
	}

	public boolean isMouseRightButtonDown(MotionEvent ev){
		boolean isRightButton = false;
		// Non-mouse sources are never treated as a right click. The match is exact, so right plus
		// left held together (BUTTON_PRIMARY | BUTTON_SECONDARY, which is 3) does not equal
		// BUTTON_SECONDARY (2) and is not counted.
		if (ev.getSource() == InputDevice.SOURCE_MOUSE){
			int iButtonState;
			iButtonState = ev.getButtonState() == 0 ? mEditCurrentButtonState : ev.getButtonState();

			if(iButtonState == MotionEvent.BUTTON_SECONDARY)
				isRightButton = true;
		}
		else {
			isRightButton = false;
		}
		return isRightButton;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// MOUSE 우측 버튼을 관여하는 UX로 구현
	public void excuteEditMouseRightSingleTapConfirmed(MotionEvent ev){
		
		// With a range, a tap away from both handles collapses to a caret and requests the
		// keyboard. State 1 is set there but no popup is shown. A tap on a handle opens the popup
		// instead.
		if( (mEditCtrl.getSelectEnd()-mEditCtrl.getSelectBegin()) > 0){

			if( !mEditCtrl.isFocused() ){
				mEditCtrl.requestFocus();
			}

			if( !mEditCtrl.isFitTouchSelectionStart((int)ev.getX(), (int)ev.getY())
				&& !mEditCtrl.isFitTouchSelectionEnd((int)ev.getX(), (int)ev.getY())){
				mEditCtrl.setSelection(mEditCtrl.getTouchOffset((int)ev.getX(), (int)ev.getY()));

				if(null != mActivity){
					if((mActivity.getEditable())){
						mActivity.setToastPopupState(1);
					}
					mActivity.showSoftKeyboard();
				}
			}
			else {
				if(null != mActivity){
					if(!(mActivity.getEditable())){
						mActivity.setToastPopupState(2); //해제 상태
					}
					else{
						mActivity.setToastPopupState(0);
					}
					mActivity.showToastPopup(false);
				}
			}
		}
		else{

			// With no range, focus is requested only when editable. A tap on the end handle leaves
			// the caret unmoved, but the keyboard is still requested.
			if(null != mActivity){
				if( !mEditCtrl.isFocused() && mActivity.getEditable() ){
					mEditCtrl.requestFocus();
				}
	
				if( !mEditCtrl.isFitTouchSelectionEnd((int)ev.getX(), (int)ev.getY())){
					mEditCtrl.setSelection(mEditCtrl.getTouchOffset((int)ev.getX(), (int)ev.getY()));
	
					if((mActivity.getEditable())){
						mActivity.setToastPopupState(1);
						mActivity.showToastPopup(false);
					}
				}
				mActivity.showSoftKeyboard();
			}
		}
	}


	private void excuteEditTouchSingleTapConfirmed(MotionEvent e){
		
		if((mEditCtrl.getSelectEnd()-mEditCtrl.getSelectBegin()) > 0){

			if( !mEditCtrl.isFocused() ){
				mEditCtrl.requestFocus();
			}

			// This follows the mouse-right handler, except that mouse-source events skip the popup
			// both on a handle hit and after placing a caret.
			if( !mEditCtrl.isFitTouchSelectionStart((int)e.getX(), (int)e.getY())
					&& !mEditCtrl.isFitTouchSelectionEnd((int)e.getX(), (int)e.getY())){
				mEditCtrl.setSelection(mEditCtrl.getTouchOffset((int)e.getX(), (int)e.getY()));

				if(null != mActivity){
					if((mActivity.getEditable())){
						mActivity.setToastPopupState(1);
					}
					mActivity.showSoftKeyboard();
				}
			}
			else {
				// HOVER 형태로 들어오는 PEN을 방어한다.
				if (e.getSource() == InputDevice.SOURCE_MOUSE) return;

				if(null != mActivity){
					if(!(mActivity.getEditable())){
						mActivity.setToastPopupState(2); //해제 상태
					}
					else{
						mActivity.setToastPopupState(0);
					}
					mActivity.showToastPopup(false);
				}
			}
		}
		else{

			if(null != mActivity){
				if( !mEditCtrl.isFocused() && mActivity.getEditable() ){
					mEditCtrl.requestFocus();
				}
	
				// The caret moves for any source, but the state-1 popup is shown only for
				// non-mouse sources in an editable document.
				if( !mEditCtrl.isFitTouchSelectionEnd((int)e.getX(), (int)e.getY())){
					mEditCtrl.setSelection(mEditCtrl.getTouchOffset((int)e.getX(), (int)e.getY()));
					// HOVER 형태로 들어오는 PEN을 방어한다.
					if( e.getSource() != InputDevice.SOURCE_MOUSE && mActivity.getEditable()){
						mActivity.setToastPopupState(1);
						mActivity.showToastPopup(false);
					}
					
				}
				mActivity.showSoftKeyboard();
			}
		}
	}
}
