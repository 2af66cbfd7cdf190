package com.privenex.office.gesture;

import android.view.ScaleGestureDetector;

import com.privenex.common.util.CMLog;

/** Debug log lines of the gesture detectors: their state, and the spans of a pinch. */
public class UxGestureDebugging {

	public static void printCurrentState(String tag, String method, int gestureStatus) {
		CMLog.d(tag, method + " - gesture status : [" + gestureStatus + "]");
	}

	public static void printScaleLog(String tag, String method, ScaleGestureDetector detector) {
		CMLog.d(tag, method + " - span : [" + detector.getCurrentSpan() + "], previous span : [" + detector.getPreviousSpan()
				+ "], focus : [" + detector.getFocusX() + ", " + detector.getFocusY() + "]");
	}
}
