/*
 * Turns touch, mouse, pinch and key input on a document viewer surface into calls on the core
 * interface and the viewer activity. Touch down, drag and up send HID events with codes 0, 1 and 2
 * to the core. The shared m_nGestureStatus tracks the phase between them: down sets 1, long press
 * sets 6, a drag turns 4 into 1, and up resets to 0. Single taps choose between memo, hyperlink,
 * action bar or object handling. Pinch computes a new zoom ratio, and arrow and page keys scroll
 * or move pages when the base class leaves the key unhandled.
 */
package com.privenex.office.gesture;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

/**
 * Several tap paths test whether the instance is a UxPdfViewerGestureDetector and skip object
 * handling for it.
 */
public class UxViewerGestureDetector extends UxGestureDetector implements E.EV_KEY_TYPE, E.EV_EDIT_OBJECT_TYPE, E.EV_DOCEXTENSION_TYPE, E.EV_SCROLL_FACTOR_TYPE, E.EV_HID_ACTION, E.EV_SCROLL_COMMAND_TYPE, E.EV_ZOOM_TYPE {

	/**
	 * Y coordinate of the latest touch down, stored by onTouchDown.
	 */
	protected float mPrevTouchDownY;

	protected UxDocViewerBase mViewerBaseActivity;
	protected EvViewerObjectProc mEvViewerObjectProc;
	protected String m_strCurrentSelectedString;
	
	/**
	 * Keeps typed references to the viewer activity and object processor, which the handlers below
	 * use directly.
	 */
	public UxViewerGestureDetector ( UxDocViewerBase activity, View view, EvViewerObjectProc evViewerObjectProc, OnGestureDetectEventListener listener)	{
		
		super(activity, view, listener);

		mViewerBaseActivity = activity;
		mEvViewerObjectProc = evViewerObjectProc;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		
		// A null event counts as consumed and leaves all state untouched.
		if ( null == event )
		{
			return true;
		}

		mIsDrag = false;

		CMLog.e("FULL_VIEW_MODE" , "onTouchDown m_nGestureStatus = " + m_nGestureStatus);
		mPrevTouchDownY = event.getY();
		// Status 1 is set before the press is forwarded, so the matching onTouchUp will send the
		// release event.
		m_nGestureStatus = 1;
		
		m_oCoreInterface.sendCommonHIDEvent(0, (int)event.getX(), (int)event.getY(), 0, 0, 0);
		
		return super.onTouchDown(event);
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {

		if(null == event)
		{
			return true;
		}

		mIsDrag = false;
		// A release is sent only from status 5, 1 or 3; for example after a long press (status 6),
		// lifting the finger sends nothing to the core.
		if(m_nGestureStatus == 5 || m_nGestureStatus == 1 || m_nGestureStatus == 3)
		{
			m_oCoreInterface.sendCommonHIDEvent(2, (int) event.getX(), (int) event.getY(), 0, 0, 0);
		}

		// Any lift resets the status to 0 so the next gesture starts clean.
		m_nGestureStatus = 0;
		return super.onTouchUp(event);
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		if ( null == e2 )
		{
			return true;
		}

		CMLog.e("FULL_VIEW_MODE" , "onTouchDrag m_nGestureStatus = " + m_nGestureStatus);
		mIsDrag = true;
		// A right-button drag only converts status 4 into a press, while an ordinary drag also
		// streams move events.
		boolean bMouseRightButton = isMouseRightButtonDown(e2);
		if (bMouseRightButton)
		{
			excuteViewerMouseRightTouchDrag( e1, e2, distanceX, distanceY );
		}
		else
		{
			excuteViewerTouchDrag( e1, e2, distanceX, distanceY );
		}
		
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		if(null == e1  || null == e2) {

			return true;
		}

		CMLog.e("FULL_VIEW_MODE" , "onFling m_nGestureStatus = " + m_nGestureStatus);
		boolean isMouseRightButtonDwon = isMouseRightButtonDown( e2 );
		if ( isMouseRightButtonDwon )
		{
			return super.onFling( e1, e2, velocityX, velocityY );
		}
		// Every left-button fling records its direction before the vertical check below.
		actionbarShowCheck( e1, e2 );
		
		// Only mostly vertical flings toggle the action bar; with dx 30 and dy 200 the memo closes
		// and the start and end Y decide show or hide.
		if ( Math.abs(e1.getX() - e2.getX()) < Math.abs( e1.getY() - e2.getY()) ) {
			
			if (mViewerBaseActivity.isMemoShowing()) {
				mViewerBaseActivity.hideMemo();
			}
			
			mViewerBaseActivity.actionbarShowHide(e1.getY(), e2.getY());
		}
		
		return super.onFling(e1, e2, velocityX, velocityY);
		
	}

	protected void actionbarShowCheck( MotionEvent e1, MotionEvent e2 )
	{
		if ( null == e1 || null == e2 )
		{
			return;
		}
		
		// Moving the finger upward (start Y greater than end Y) sets mScrollUp, and equal Y counts
		// as not up.
		if ( e1.getY() > e2.getY() )
		{
			mViewerBaseActivity.mScrollUp = true;
		}
		else
		{
			mViewerBaseActivity.mScrollUp = false;
		}
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		
		if ( null == event )
		{
			return true;
		}
		CMLog.d("SCROLL", "UxViewerGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + isScrolling() + "]");
		// The tap that stops a scroll only clears the scroll flag, so it does not select anything
		// or toggle the UI.
		if ( isScrolling() )
		{
			resetScrollFlag();
			return true;
		}
		
		boolean isMouseRightButtonDwon = isMouseRightButtonDown( event );
		if ( isMouseRightButtonDwon )
		{
			excuteViewerMouseRightSingleTapConfirmed( event );
		}
		else
		{
			excuteViewerTouchSingleTapConfirmed( event );
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		
		// This check comes before the null check, so a blocked zoom returns false even for a null
		// detector.
		if(preventZoom)
			return false;
		
		if(null == detector)
			return true;
			
		if(m_nGestureStatus == 2)
		{
			detector.getTimeDelta();
			
			float fScale = detector.getCurrentSpan();
			float fMinimumDiff = 10.f;
			// Span changes under 10 px relative to m_fDistPre are ignored and return false.
			if( Math.abs(m_fDistPre - fScale) < fMinimumDiff )
			{
				return false;
			}
			
			// At a span of 120 px or less the zoom stays unchanged, though the event still counts
			// as handled.
			float fMinimumDist = 120.f;
			if( fScale > fMinimumDist )
			{
				int nPrevZoom = m_oCoreInterface.getCurrentZoomRatio();
				// Scales the begin ratio by the span ratio, then applies minMax with the core's
				// limits; with begin 10000, previous span 200 and current 300, the value before
				// limits is 15000.
				int nZoom = minMax( (int)(m_nMultiTouchBeginScale*(fScale/m_fDistPre)), m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio() );
				
				// For doc type 1 in full-width view, a zoom starting below fit-to-width snaps to
				// the fit-to-width ratio around mCenterPoint.
				if( mViewerBaseActivity.getDocType() == 1 && 
						mViewerBaseActivity.isFullWidthViewMode() && nPrevZoom < m_oCoreInterface.getFitToWidthRatio() ) {
					setZoom( 0, 
							m_oCoreInterface.getFitToWidthRatio(), 
							0, 0, 0, 0, 
							1, 0, 1, 
							(int)mCenterPoint.x, (int)mCenterPoint.y );
					return false;
				}
				
				// Only a change larger than 200 is applied: 10000 to 10150 is skipped, while 10000
				// to 10300 zooms.
				if( nPrevZoom != nZoom && Math.abs(nPrevZoom-nZoom) > 200) {
					setZoom( 0, 
							nZoom, 
							0, 0, 0, 0, 
							1, 0, 1, 
							(int)mCenterPoint.x, (int)mCenterPoint.y );
				}
			}
			
			return true;
		}
		
		return false;
	}

	/**
	 * Forwards the zoom request to the core interface unchanged.
	 */
	protected void setZoom( int nZoomType, int nZoom, int nSx, int nSy, int nEx, int nEy, int nReleaseKeyMode, int nStepType, int bHaveZoomCenter, int nZoomCenterX, int nZoomCenterY ) {
		m_oCoreInterface.setZoom( nZoomType, nZoom, nSx, nSy, nEx, nEy, nReleaseKeyMode, nStepType, bHaveZoomCenter, nZoomCenterX, nZoomCenterY );
	}
	
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent event) {
		
		if(null == event)
			return true;
		
		boolean bMouseRightButton = isMouseRightButtonDown(event);

		// isEnabledSmartZoomOnDoubleTap returns false in this class, so here the method returns
		// false unless a subclass enables smart zoom.
		if ( isEnabledSmartZoomOnDoubleTap() && !bMouseRightButton )
		{
			m_oCoreInterface.smartZoom( (int)event.getX(), (int)event.getY() );
			return true;
		}

		return false;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// Consumes the raw double tap, since the actual work is done in onDoubleTapConfirmed.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		// Status 6 makes the following onTouchUp skip the release event; if the view is not a
		// UxSurfaceView, only a stack trace is printed and the status stays 6.
		m_nGestureStatus = 6;
		try {
			
			((UxSurfaceView)m_oView).cancelPerformLongClick();
		}
		catch(ClassCastException e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public void onLongPressConfirmed(MotionEvent event) {

		// The inline object popup appears only when the activity is an editor.
		if(mViewerBaseActivity instanceof UxDocEditorBase)
		{
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
			mViewerBaseActivity.getObjectInlinePopupController().show(false, false);
		}
		
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		CMLog.d("ssy79", "UxViewerGestureDetector - onKeyDown() - keyCode : [" + keyCode + "] - START");
		// The base class handles the key first, and a true result ends processing here.
		boolean bResult = super.onKeyDown(keyCode, event);
		if ( bResult )
		{
			return bResult;
		}
		
		int nAction = event.getAction();
		// Only ACTION_DOWN is mapped; for other actions the base class's false result is returned.
		if ( nAction == KeyEvent.ACTION_DOWN )
		{
			bResult = true;

			switch (keyCode)
			{
				case KeyEvent.KEYCODE_DPAD_UP:
				{
					// Each arrow scrolls 50 units in its direction. After scrolling up to a
					// vertical position of 0 or less, focus moves to the ribbon.
					m_oCoreInterface.setScroll( 6, -1, 0, -50, 0 );
					EV.SCROLLINFO_EDITOR nPos = m_oCoreInterface.getScrollInfo();
					
					CMLog.d("ssy79", "UxViewerGestureDetector - onKeyDown() - keyCode : [KeyEvent.KEYCODE_DPAD_UP] - info : [" + nPos.nCurPosY + "]");
					if ( nPos.nCurPosY <= 0 )
					{
						mViewerBaseActivity.getRibbonProvider().initRibbonFocus();
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				m_oCoreInterface.setScroll( 6, -1, 50, 0, 0 );
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				m_oCoreInterface.setScroll( 6, -1, -50, 0, 0 );
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				m_oCoreInterface.setScroll( 6, -1, 0, 50, 0 );
				break;
			// Page up, page down, home, end and the shoulder buttons map to movePage codes 1, 3, 0
			// and 5.
			case KeyEvent.KEYCODE_PAGE_UP:
			case KeyEvent.KEYCODE_BUTTON_L1:
			m_oCoreInterface.movePage( 1, 0 );
				break;
			case KeyEvent.KEYCODE_PAGE_DOWN:
			case KeyEvent.KEYCODE_BUTTON_R1:
			m_oCoreInterface.movePage( 3, 0 );
				break;
			case KeyEvent.KEYCODE_MOVE_HOME:
			case KeyEvent.KEYCODE_BUTTON_L2:
			m_oCoreInterface.movePage( 0, 0 );
				break;
			case KeyEvent.KEYCODE_MOVE_END:
			case KeyEvent.KEYCODE_BUTTON_R2:
			m_oCoreInterface.movePage( 5, 0 );
				break;
			default:
				// Unmapped keys return false so the caller can still handle them.
				bResult = false;
				break;
			}
		}
		
		return bResult;
	}
	
	public String getCurrentSelectedString()
	{
		return m_strCurrentSelectedString;
	}
	
	@Override
	public boolean onMouseRightButtonClick(float x, float y, MotionEvent event ) {

		// Only for object base type 0 is the touch position moved to the caret and the view's long
		// click triggered; the click is always reported as handled.
		if ( mEvViewerObjectProc.getObjectBaseType() == 0 ) {
			
			// contextmenu 화면에 출력
			EV.CARET_INFO caretInfo = m_oCoreInterface.getCaretInfo();
			mEvViewerObjectProc.setTouchPosition(caretInfo.nX, caretInfo.nY);
			m_oView.performLongClick();
		}
		
		return true;
	}
	
	private void excuteViewerMouseRightTouchDrag(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY )
	{
		// In status 4 this switches to 1 and sends a press with extra code 27; in any other status
		// it sends nothing.
		if(m_nGestureStatus == 4)
		{
			m_nGestureStatus = 1;
			m_oCoreInterface.sendCommonHIDEvent(0, (int)event2.getX(), (int)event2.getY(), 27, 0, 0);
		}
	}
	
	private void excuteViewerTouchDrag(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
	{
		// The same status 4 conversion applies, and any other status sends move events with the
		// current point.
		if(m_nGestureStatus == 4)
		{
			m_nGestureStatus = 1;
			m_oCoreInterface.sendCommonHIDEvent(0, (int)event2.getX(), (int)event2.getY(), 27, 0, 0);
		}
		else
		{
			m_oCoreInterface.sendCommonHIDEvent(1, (int)event2.getX(), (int)event2.getY(), 0, 0, 0);
		}
	}
	
	private void excuteViewerMouseRightSingleTapConfirmed(MotionEvent event) {
		
		// Runs before the memo and hyperlink checks below.
		mViewerBaseActivity.updateEnabledObjectInlinePopupButtonsByPoint( (int)event.getX(), (int)event.getY() );
		
		if (!( this instanceof UxPdfViewerGestureDetector ) ) {
			
			// When both memo and hyperlink apply, the popup opens at the point; object type 3 gets
			// caretMark(4, 0); anything else releases all selections.
			if ( mViewerBaseActivity.getbMemoText() && mViewerBaseActivity.getbHyperLink() ) {
				mViewerBaseActivity.getObjectInlinePopupController().show(false, false, true, (int)event.getX(), (int)event.getY() );
			}
			else if ( mEvViewerObjectProc.getObjectType() == 3  ) {
				
				m_oCoreInterface.caretMark(4, 0);
			}
			else {
				
				m_oCoreInterface.releaseAllSelectedObject();
			}
		}
	}
	
	private void excuteViewerTouchSingleTapConfirmed(MotionEvent event) {
		
		if (mViewerBaseActivity.isMemoShowing()) {
			mViewerBaseActivity.hideMemo();
		}
		
		// memo or hyperlink or actionbar
		mViewerBaseActivity.updateEnabledObjectInlinePopupButtonsByPoint((int)event.getX(), (int)event.getY());
		
		// Priority order: memo plus hyperlink opens the popup, then memo alone, then hyperlink
		// alone, then object handling.
		if ( mViewerBaseActivity.getbMemoText() && mViewerBaseActivity.getbHyperLink() ) {
			mViewerBaseActivity.getObjectInlinePopupController().show(false, false, true, (int)event.getX(), (int)event.getY() );
		} 
		else if (mViewerBaseActivity.getbMemoText()) {
			
			// The memo is activated in the core before it is shown.
			m_oCoreInterface.setMemoActivated(mViewerBaseActivity.getHasMemoId());
			mViewerBaseActivity.showMemo();
		} 
		else if ( mViewerBaseActivity.getbHyperLink() ) {
			mViewerBaseActivity.showHyperLinkInViewerMode();
		} 
		else {
			
			CMLog.e("FULL_VIEW_MODE" , "onSingleTapConfirmed");
			// 아무것도 없는 상태 (M_pdf제외)
			if (!(this instanceof UxPdfViewerGestureDetector)) {
				
				int nObjectType = mEvViewerObjectProc.getObjectType();
				if ( nObjectType == 0 ) {
					
					mViewerBaseActivity.actionbarShowHide();
				}
				else if ( nObjectType == 3  ) {
					
					// In search mode the tap ends here without marking the caret.
					if(mViewerBaseActivity.getSurfaceView().isSearchMode())
						return;

					m_oCoreInterface.caretMark(4, 0);
				}
				else {
					
					// Doc types 1 and 3 in view mode toggle the action bar before selections are
					// released.
					if( (mViewerBaseActivity.getDocType() == 1
							|| mViewerBaseActivity.getDocType() == 3) && mViewerBaseActivity.isViewMode() ) {
						mViewerBaseActivity.actionbarShowHide();
					}
					
					m_oCoreInterface.releaseAllSelectedObject();
				}
			}
		}
	}
	
	/**
	 * smart zoom
	 */
	protected boolean isEnabledSmartZoomOnDoubleTap() 
	{
		// Off by default, which keeps double taps from smart zooming.
		return false;
	}
}
