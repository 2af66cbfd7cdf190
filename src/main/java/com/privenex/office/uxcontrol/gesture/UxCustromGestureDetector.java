/*
 * Works as the view's touch listener and turns the touch stream into callbacks on one listener. It
 * combines a GestureDetector for taps, drags, flings and long presses with a ScaleGestureDetector
 * for pinches. onTouch feeds every event to the scale detector, handles pointer and up/cancel
 * events itself, and passes the rest to the gesture detector. Two flags connect the callbacks:
 * mLongPressed carries a long press through to its release, and mMultiTouch sends moves to the
 * multi-touch drag from a second finger down until the last finger is up.
 */
package com.privenex.office.uxcontrol.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Turns the touches on a view into gestures for its listener: touch down/up, drag, fling, taps,
 * double tap (confirmed when the second touch lifts), long press (confirmed when it lifts),
 * multi-touch and pinch.
 */
public class UxCustromGestureDetector implements View.OnTouchListener, GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * The callbacks this detector forwards to. The boolean results become the return value of the
	 * touch handling.
	 */
	public interface OnCustomGestureListener {
		boolean onSingleTapConfirmed(MotionEvent event);

		boolean onDoubleTap(MotionEvent event);

		boolean onDoubleTapConfirmed(MotionEvent event);

		void onLongPress(MotionEvent event);

		void onLongPressConfirmed(MotionEvent event);

		boolean onMultiTouchDown(MotionEvent event);

		boolean onMultiTouchUp(MotionEvent event);

		boolean onTouchDown(MotionEvent event);

		boolean onTouchUp(MotionEvent event);

		boolean onMultiTouchDrag(MotionEvent event);

		boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

		boolean onScaleBegin(ScaleGestureDetector detector);

		boolean onScale(ScaleGestureDetector detector);

		void onScaleEnd(ScaleGestureDetector detector);

		boolean onFling(MotionEvent e1, MotionEvent e2, float flingX, float flingY);
	}

	private final OnCustomGestureListener mListener;
	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleDetector;
	/**
	 * Set by onLongPress and cleared on up or cancel, where it triggers onLongPressConfirmed.
	 */
	private boolean mLongPressed = false;
	/**
	 * Set when a second pointer goes down and cleared only on the final up or cancel, so lifting
	 * one of two fingers keeps the drag routed as multi-touch.
	 */
	private boolean mMultiTouch = false;

	public UxCustromGestureDetector(Context context, View view, OnCustomGestureListener listener) {
		mListener = listener;
		mGestureDetector = new GestureDetector(context, this);
		mGestureDetector.setOnDoubleTapListener(this);
		mScaleDetector = new ScaleGestureDetector(context, this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The scale detector sees every event, including pointer events that skip the gesture
		// detector.
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				mMultiTouch = true;
				// Extra pointer downs go to the listener only; the gesture detector never receives
				// them.
				return mListener.onMultiTouchDown(event);
			case MotionEvent.ACTION_POINTER_UP:
				return mListener.onMultiTouchUp(event);
			case MotionEvent.ACTION_MOVE:
				if (mMultiTouch)
					return mListener.onMultiTouchDrag(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Up or cancel goes to the gesture detector first so it can still report the tap,
				// fling or double-tap release, and then the long-press confirmation and onTouchUp
				// follow.
				mGestureDetector.onTouchEvent(event);
				if (mLongPressed) {
					mLongPressed = false;
					mListener.onLongPressConfirmed(event);
				}
				mMultiTouch = false;
				// On up or cancel, the result comes from onTouchUp, not from the gesture detector.
				return mListener.onTouchUp(event);
			default:
				break;
		}
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// The listener's return value here decides whether the gesture detector keeps tracking
		// this touch.
		return mListener.onTouchDown(e);
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Taps are reported only through onSingleTapConfirmed, after the double-tap timeout has
		// passed.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Distances are the scroll deltas since the previous move, as GestureDetector reports
		// them.
		return mListener.onTouchDrag(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Recorded so that the release of the same touch can call onLongPressConfirmed.
		mLongPressed = true;
		mListener.onLongPress(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return mListener.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return mListener.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return mListener.onDoubleTap(e);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// The detector calls this for the down, move and up of the second tap. Only the up reaches
		// the listener, and the other events return false.
		return e.getActionMasked() == MotionEvent.ACTION_UP && mListener.onDoubleTapConfirmed(e);
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return mListener.onScaleBegin(detector);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		return mListener.onScale(detector);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		mListener.onScaleEnd(detector);
	}
}
