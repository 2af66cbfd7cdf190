package com.privenex.office.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that hands the touches of a view straight to a gesture detector, so that
 * selection gestures reach it even where the view would route touches elsewhere. Once finalized it
 * lets every touch pass.
 */
public class UxAdvanceTextSelectionGestureDetector implements View.OnTouchListener {
	private final UxGestureDetector mOwner;
	private boolean mFinalized;

	public UxAdvanceTextSelectionGestureDetector(Context context, View view, UxGestureDetector owner) {
		mOwner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mFinalized)
			return false;
		return mOwner.onTouchEvent(event);
	}

	/** Stops handing touches on (the detector that replaces this one takes over). */
	public void AdvanceGesturefinalize() {
		mFinalized = true;
	}
}
