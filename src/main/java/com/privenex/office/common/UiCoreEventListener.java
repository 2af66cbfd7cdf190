package com.privenex.office.common;

import android.view.MotionEvent;

/** Told by the sheet gesture detector when the sheet view is touched. */
public interface UiCoreEventListener {
	void notifySheetViewTouched(MotionEvent e);
}
