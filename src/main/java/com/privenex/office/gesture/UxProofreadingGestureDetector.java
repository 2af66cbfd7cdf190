/*
 * Gesture detector for proofreading that cuts the editor's touch handling down to two-finger drags
 * and pinch zoom. The constructor swaps the inherited advanced detector for a text-selection one
 * and makes it the view's touch listener. During a pinch, onScale collects samples in a
 * ScaleDataManager and, once it is filled, lets it pick the gesture status. Status 11 drives zoom
 * relative to the span and zoom at scale begin, and status 10 lets two-finger drags send HID move
 * events. onScaleEnd clears the samples and, when the status is 11, commits the current zoom.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocEditorBase;

/**
 * 문서 교정 제스쳐 분석기이다.
 * 
 */
public class UxProofreadingGestureDetector extends UxEditorGestureDetector {

	/** 디버깅용 로그  */
	private static final String LOG_TAG = "UxProofreadingGestureDetector";
	
	/** 문서편집 */
	UxDocEditorBase mUxDocEditorBase = null;
	/**
	 * Collects pinch samples during one scale gesture; it is cleared at every scale end.
	 */
	private ScaleDataManager mScaleDataManager;
	
	public UxProofreadingGestureDetector(Context context, View view, EvCaretTask caret, EvObjectProc evObjectProc, OnGestureDetectEventListener listener) {
		super(context, view, caret, evObjectProc, listener);
		
		/** 문서편집 */
		mUxDocEditorBase = (UxDocEditorBase)context;
		
		// The inherited detector is finalized before the new one takes its place as the view's
		// touch listener.
		mAdvGestureDetector.AdvanceGesturefinalize();	//기존 Advance 롱클릭을 해제한다.
		mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector(context, view, this);
		view.setOnTouchListener(mAdvGestureDetector);
		mScaleDataManager = new ScaleDataManager();
	}
	

	@Override
	protected boolean doInMouseRightTouchUp(MotionEvent event, int nX, int nY) {
		return false;
	}


	@Override
	protected boolean doInTouchUp(MotionEvent event) {
		return false;
	}
	

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return super.onTouchDown(event);
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		UxGestureDebugging.printCurrentState(LOG_TAG, "onTouchDrag", m_nGestureStatus);

		// Single-finger drags and any other status send nothing, yet still report the event as
		// handled.
		if(m_nGestureStatus == 1 || m_nGestureStatus == 10) {
			if(e1.getPointerCount() == 2) {
				if(m_nGestureStatus == 10) {
					touchHIDAction(1, (int)e2.getX(), (int)e2.getY());
				}
				return true;
			}
		}
		return true;
	}


	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleBegin", detector);
		
		m_nGestureStatus = 1;
		
		if(m_nGestureStatus == 1) {
			// Starting span and zoom are the base that onScale scales from.
			m_fDistPre = detector.getCurrentSpan();
			m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
			
			m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
			return true;
		}
		return false;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleEnd", detector);
		mScaleDataManager.clear();
		
		// Only a pinch that ended up zooming (status 11) commits its ratio and leaves the detector
		// in status 4.
		if(m_nGestureStatus == 11) {
			
			m_fDistPre = 1.0f;
			m_nGestureStatus = 4;
			Log.d("Panning", "onScaleEnd:Release");
			
			m_oCoreInterface.setZoom(0
					, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0, 0, 2
					, 0, 0, 0, 0);
		}
		
	}
	
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {

		UxGestureDebugging.printScaleLog(LOG_TAG, "onScale", detector);
		mScaleDataManager.add(detector);
		
		// The status is re-evaluated only until it becomes 10 or 11; after that it stays fixed for
		// the rest of the pinch.
		if(m_nGestureStatus != 10 
			&& m_nGestureStatus != 11
			&& mScaleDataManager.isFilled())    
		{
			m_nGestureStatus = mScaleDataManager.evaluation(m_nGestureStatus);
		}
		
		if(m_nGestureStatus == 11) {
			float distCur = detector.getCurrentSpan();
			// Spans of 10 pixels or less are ignored.
			if(distCur > 10) {
				PointF midPoint = new PointF(detector.getFocusX(), detector.getFocusY());
				// E.g. a begin zoom of 10000, a begin span of 200 and a current span of 300 give
				// 15000, which is then clamped to the core's min and max.
				int nNewScale = (int)(m_nMultiTouchBeginScale*(distCur/m_fDistPre));
				nNewScale = minMax(nNewScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
				
				// The core is called only when the ratio actually changes.
				if(m_oCoreInterface.getCurrentZoomRatio() != nNewScale) {
					m_oCoreInterface.setZoom(0
							, nNewScale, 0, 0, 0, 0, 1, 0
							, 1, (int)midPoint.x, (int)midPoint.y);
				}
			}
			return true;
		}
		return false;
	}	
	
	@Override
	public boolean onMultiTouchDown(MotionEvent event) {
		
		// When the second finger goes down in status 1, a down HID event is sent at the event's
		// first pointer.
		if(m_nGestureStatus == 1) {
			touchHIDAction(0, (int)event.getX(), (int)event.getY());				
		}
		return true;
	}
	
}
