package com.privenex.office.common;

/** Told by a gesture detector about the touches on the document view. */
public interface OnGestureDetectEventListener {
	void onTouchDown();

	void onTouchUp();

	void onFling();

	void onScaleBegin();

	void onScaleEnd();
}
