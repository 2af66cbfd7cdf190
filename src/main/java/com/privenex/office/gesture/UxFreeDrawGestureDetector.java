package com.privenex.office.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;

/**
 * The gestures while the pen draws (free drawing, highlighter, eraser ...): the pen mode is handed
 * to the engine, and each stroke reaches it as a touch down, moves and a touch up.
 */
public class UxFreeDrawGestureDetector extends UxEditorGestureDetector {
	private int mPenMode;

	public UxFreeDrawGestureDetector(Context context, View view, EvCaretTask caretTask, EvObjectProc objectProc, OnGestureDetectEventListener listener) {
		super(context, view, caretTask, objectProc, listener);
		mPenMode = m_oCoreInterface.getPenMode();
	}

	/** 0 ends drawing; any other mode is the pen that strokes draw with. */
	public void setPenMode(int mode) {
		mPenMode = mode;
		m_oCoreInterface.setPenMode(mode, true);
	}

	public int getPenMode() {
		return mPenMode;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		m_oCoreInterface.sendCommonHIDEvent(0, (int) e.getX(), (int) e.getY(), 0, 0, 0);
		return true;
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		m_oCoreInterface.sendCommonHIDEvent(1, (int) e2.getX(), (int) e2.getY(), 0, 0, 0);
		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, 0, 0);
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
