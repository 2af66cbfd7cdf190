package com.privenex.office.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;

/**
 * The gestures of the panning mode (while a shape is drawn): a drag only moves the document, it
 * selects nothing; the first move of a drag starts the scroll (flag 27) as the viewer does.
 */
public class UxPanningGestureDetector extends UxEditorGestureDetector {
	private boolean mScrollStarted;

	public UxPanningGestureDetector(Context context, View view, EvCaretTask caretTask, EvObjectProc objectProc, OnGestureDetectEventListener listener) {
		super(context, view, caretTask, objectProc, listener);
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		mScrollStarted = false;
		return true;
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (!mScrollStarted) {
			mScrollStarted = true;
			m_oCoreInterface.sendCommonHIDEvent(0, (int) e2.getX(), (int) e2.getY(), 27, 0, 0);
		} else {
			m_oCoreInterface.sendCommonHIDEvent(1, (int) e2.getX(), (int) e2.getY(), 0, 0, 0);
		}
		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		if (mScrollStarted)
			m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, 0, 0);
		mScrollStarted = false;
		return doInTouchUp(e);
	}

	@Override
	protected boolean doInTouchUp(MotionEvent e) {
		return true;
	}

	@Override
	protected boolean doInMouseRightTouchUp(MotionEvent e, int x, int y) {
		return true;
	}
}
