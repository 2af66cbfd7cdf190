package com.privenex.office.gesture;

/**
 * Follows the touches on the document: a gesture starts at touch down and ends at touch up, or
 * at a fling, which the tracer remembers until the next touch up. The listener hears when a
 * gesture starts and when it is over.
 */
public class GestureStateTracer {

	public interface GestureStateListener {
		void onGestureDetect();

		void onGestureRelease();
	}

	private final GestureStateListener mListener;
	private boolean mInGesture;
	private boolean mFling;

	public GestureStateTracer(GestureStateListener listener) {
		mListener = listener;
	}

	public void detectTouchDown() {
		if (!mInGesture) {
			mInGesture = true;
			mListener.onGestureDetect();
		}
	}

	public void detectTouchUp() {
		mFling = false;
		release();
	}

	public void detectFling() {
		mFling = true;
		release();
	}

	public boolean isGestureFling() {
		return mFling;
	}

	private void release() {
		if (mInGesture) {
			mInGesture = false;
			mListener.onGestureRelease();
		}
	}
}
