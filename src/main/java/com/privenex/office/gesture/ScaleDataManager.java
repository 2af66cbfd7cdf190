package com.privenex.office.gesture;

import android.view.ScaleGestureDetector;

/**
 * Buffers the first samples of a two-finger gesture and tells what it is once the buffer is full:
 * a zoom (status 11) when the fingers' span changes more than their midpoint moves, otherwise a
 * two-finger drag (status 10).
 */
public class ScaleDataManager {
	static final int SAMPLE_COUNT = 5;
	static final int STATUS_DRAG = 10;
	static final int STATUS_ZOOM = 11;

	private final float[] mSpans = new float[SAMPLE_COUNT];
	private final float[] mFocusX = new float[SAMPLE_COUNT];
	private final float[] mFocusY = new float[SAMPLE_COUNT];
	private int mCount;

	public void add(ScaleGestureDetector detector) {
		if (isFilled())
			return;
		mSpans[mCount] = detector.getCurrentSpan();
		mFocusX[mCount] = detector.getFocusX();
		mFocusY[mCount] = detector.getFocusY();
		mCount++;
	}

	public void clear() {
		mCount = 0;
	}

	public boolean isFilled() {
		return mCount >= SAMPLE_COUNT;
	}

	/** The status for the buffered samples; the given status stays while the buffer is not full. */
	public int evaluation(int currentStatus) {
		if (!isFilled())
			return currentStatus;
		int last = SAMPLE_COUNT - 1;
		float spanChange = Math.abs(mSpans[last] - mSpans[0]);
		float focusMove = (float) Math.hypot(mFocusX[last] - mFocusX[0], mFocusY[last] - mFocusY[0]);
		return spanChange > focusMove ? STATUS_ZOOM : STATUS_DRAG;
	}
}
