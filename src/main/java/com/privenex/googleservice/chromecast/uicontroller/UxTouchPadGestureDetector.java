/*
 * Turns gestures on a view into remote commands for the cast manager. Drags become throttled
 * scroll requests, pinches become zoom-rate requests kept within 50 to 200, and fast flings start
 * a TouchPadFlickHandler. The constructor installs a UxCustromGestureDetector as the view's touch
 * listener, and that detector calls the listener methods here. m_oPreEvent carries the last
 * accepted drag point through onTouchDown, onTouchDrag and onTouchUp, and m_fDistPre carries the
 * previous pinch span through onScaleBegin and onScale. An optional OnDirectionReceiveListener
 * gets direction codes from drags and pinches and is also handed to each flick handler.
 */
package com.privenex.googleservice.chromecast.uicontroller;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.CommonContext;
import com.privenex.googleservice.chromecast.PoChromeCastDefine.ChromeScrollType;
import com.privenex.googleservice.chromecast.PoChromeCastManager;
import com.privenex.office.uxcontrol.gesture.UxCustromGestureDetector;
import com.privenex.util.EditorUtil;

public class UxTouchPadGestureDetector implements UxCustromGestureDetector.OnCustomGestureListener
{
	/**
	 * These thresholds are converted from dip to pixels once, when the class loads, through the
	 * application context from CommonContext. The drag threshold is compared with per-axis
	 * movement, the flick threshold with fling velocity, and the slop with the net drag in
	 * getTouchDirection.
	 */
	public static final int AVAIABLE_DRAG_MIN_VALUE = EditorUtil.dipToPixel( CommonContext.getApplicationContext(), 1 );
	public static final int AVAIABLE_FLICK_MIN_VALUE = EditorUtil.dipToPixel( CommonContext.getApplicationContext(), 600 );
	public static final int MIN_DIRECTION_SLOP = EditorUtil.dipToPixel( CommonContext.getApplicationContext(), 15 );
	
	/**
	 * Zoom percentage sent to the cast manager; it starts at 100, and onScale clamps it to 50..200
	 * after each step.
	 */
	private int m_nCurrentZoom = 100;
	public final static int AVAIABLE_SCALE_MIN_VALUE = EditorUtil.dipToPixel( CommonContext.getApplicationContext(), 30 );
	/**
	 * Span at the last zoom step that was sent. onScale advances it only when it sends a zoom, so
	 * small pinch moves add up until they pass AVAIABLE_SCALE_MIN_VALUE.
	 */
	protected float m_fDistPre = 0;
	/**
	 * Time of the last scroll request; nDragBlockTime is the minimum gap in milliseconds between
	 * two scroll requests.
	 */
	private long m_nPreEventTime = 0;
	private int nDragBlockTime = 100;

	/**
	 * Point the next drag gap is measured from; onTouchUp resets it to (-1,-1).
	 */
	private Point m_oPreEvent = new Point();
	private OnDirectionReceiveListener m_oOnDirectionReceiveListener;
	UxCustromGestureDetector mAdvGestureDetector;
	
	private TouchPadFlickHandler m_oTouchPadFlickHandler;
	PoChromeCastManager m_oPoChromeCastManager;
	
	public UxTouchPadGestureDetector( Context context, View view)
	{
		// Setting the detector as the view's touch listener replaces any touch listener the view
		// already had.
		mAdvGestureDetector = new UxCustromGestureDetector( context, view, this );
		view.setOnTouchListener( mAdvGestureDetector );
		m_oPoChromeCastManager = PoChromeCastManager.getInstance();
	}
	
	public void setOnDirectionReceiveListener(OnDirectionReceiveListener listener) 
	{
		this.m_oOnDirectionReceiveListener = listener;
	}
	
	public int getCurrentZoom() {
		return m_nCurrentZoom; 
	}

	public void setCurrentZoom(int currentZoom) {
		this.m_nCurrentZoom = currentZoom; 
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) 
	{
		return false;
	}

	@Override
	public boolean onDoubleTapConfirmed(MotionEvent event) 
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event)
	{
		
	}
	
	@Override
	public void onLongPressConfirmed(MotionEvent e){
		
	}

	@Override
	public boolean onMultiTouchDown(MotionEvent event) 
	{
		return false;
	}

	@Override
	public boolean onMultiTouchUp(MotionEvent event) 
	{
		return false;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		m_oPreEvent.set( (int)event.getX(), (int)event.getY() );
		
		// A new touch stops the running flick, so a remote scroll from an earlier fling does not
		// keep going under the finger.
		if( m_oTouchPadFlickHandler != null ){
			m_oTouchPadFlickHandler.stop();
		}
		
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) 
	{
		m_oPreEvent.set(-1, -1);
		
		return false;
	}

	@Override
	public boolean onMultiTouchDrag(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// The gap is measured from the last point that produced a scroll, not from the previous
		// event. Moves dropped by the checks below are therefore carried into the next request.
		int gapX = (int)( e2.getX() - m_oPreEvent.x );
		int gapY = (int)( e2.getY() - m_oPreEvent.y );

		// A move is ignored only when both axes are under the threshold; movement on either axis
		// lets it through.
		if( ( Math.abs(gapX) < AVAIABLE_DRAG_MIN_VALUE ) && (Math.abs(gapY) < AVAIABLE_DRAG_MIN_VALUE ) )
			return false;


		long currentTime = System.currentTimeMillis();
		// Allows at most one scroll request per nDragBlockTime ms. A rejected event leaves
		// m_oPreEvent unchanged, so its movement still counts in the next accepted gap.
		if( currentTime - m_nPreEventTime < nDragBlockTime ){
			return false;
		}

		m_nPreEventTime = currentTime;
		m_oPreEvent.set( (int)e2.getX(), (int)e2.getY() );

		// EditorUtil converts each pixel gap to dip, and the result is doubled before it is sent.
		m_oPoChromeCastManager.requestDynamicScroll( EditorUtil.pixelToDip(CommonContext.getApplicationContext(), gapX)*2, EditorUtil.pixelToDip(CommonContext.getApplicationContext(), gapY)*2 );

		if( m_oOnDirectionReceiveListener != null )
		{
			 // The direction uses e1 and e2, not the throttled gap, so it can be 0 even when a
			 // scroll was sent.
			 int TouchDirection = getTouchDirection(e1, e2);
			 m_oOnDirectionReceiveListener.OnDirectionReceived( TouchDirection );
		}

		return false;
	}

	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) 
	{
		m_fDistPre = detector.getCurrentSpan();
		// Returning true lets the scale gesture go on to onScale.
		return true;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) 
	{
		float m_fDist = detector.getCurrentSpan();
		
		// A change below the threshold returns without touching m_fDistPre, so a slow pinch builds
		// up until it crosses it.
		if( Math.abs( m_fDistPre -  m_fDist ) < AVAIABLE_SCALE_MIN_VALUE )
			return false;
		
		// A span of 120 or less sends nothing and leaves m_fDistPre unchanged.
		if(m_fDist > 120)
		{
			if( m_oOnDirectionReceiveListener != null )
			{
				 int nDirection;
				 
				 // 0x10000 when the pinch closes, 0x100000 when it opens
				 if( m_fDistPre - m_fDist > 0)
					 nDirection = ChromeScrollType.ZOOMIN;
				 else
					 nDirection = ChromeScrollType.ZOOMOUT;
				 
				 m_oOnDirectionReceiveListener.OnDirectionReceived( nDirection );
			}
			
			// Half the span change is added to the zoom, rounded toward zero. For example, span
			// 300 after 240 gives zoomvalue -60, so the zoom rises by 30 (100 to 130); a closing
			// pinch lowers it the same way.
			int zoomvalue = (int) (m_fDistPre - m_fDist);
			m_nCurrentZoom = m_nCurrentZoom + (zoomvalue / (-2));

			if( m_nCurrentZoom < 50 ){
				m_nCurrentZoom = 50;
			} else if( m_nCurrentZoom > 200 ){
				m_nCurrentZoom = 200;
			}
			
			m_oPoChromeCastManager.requestZoomRate( m_nCurrentZoom );
			
			// The reference moves only after a zoom has been sent.
			m_fDistPre = m_fDist;
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) 
	{
		// onScaleBegin overwrites this value when the next pinch starts.
		m_fDistPre = 1;
	}

	@Override
	public boolean onFling( MotionEvent e1, MotionEvent e2, float flingX, float flingY )
	{
		// A flick starts only if the velocity on at least one axis reaches
		// AVAIABLE_FLICK_MIN_VALUE.
		if( (Math.abs(flingX) < AVAIABLE_FLICK_MIN_VALUE ) && (Math.abs(flingY) < AVAIABLE_FLICK_MIN_VALUE ) )
		{
			return false;
		}
		
		// Only the newest handler is kept, and that is the one the next onTouchDown stops.
		m_oTouchPadFlickHandler = new TouchPadFlickHandler( m_oPoChromeCastManager, flingX, flingY, m_oOnDirectionReceiveListener );
		m_oTouchPadFlickHandler.start();
		
		return false;
	}

	// Direction bits: 1 left, 256 right, 16 up, 4096 down, 0 none
	private int getTouchDirection(MotionEvent oldTouchLocation, MotionEvent newTouchLocation)
    {
        int nTouchDirection = 0;
        float oldX = oldTouchLocation.getX();
        float oldY = oldTouchLocation.getY();
        float newX = newTouchLocation.getX();
        float newY = newTouchLocation.getY();
        
        float fDeltaX = newX - oldX;
        float fDeltaY = newY - oldY;
        
        // Each axis sets at most one bit, and only when its displacement is larger than
        // MIN_DIRECTION_SLOP. A diagonal drag sets one horizontal and one vertical bit. Screen y
        // grows downward, so a negative delta means up.
        if( Math.abs(fDeltaX) > MIN_DIRECTION_SLOP )
        {
        	if (fDeltaX < 0)
        		nTouchDirection |= ChromeScrollType.LEFT;
            else
                nTouchDirection |= ChromeScrollType.RIGHT;
        }
        if( Math.abs(fDeltaY) > MIN_DIRECTION_SLOP )
        {
        	if (fDeltaY < 0)
        		nTouchDirection |= ChromeScrollType.UP;
            else
            	nTouchDirection |= ChromeScrollType.DOWN;
        }
        
        return nTouchDirection;
    }
	
	/**
	 * Receives the codes from drags and pinches; a drag code is 0 when the movement stays inside
	 * the slop on both axes.
	 */
	public interface OnDirectionReceiveListener 
	{
		public void OnDirectionReceived( int direction );
	}
}
