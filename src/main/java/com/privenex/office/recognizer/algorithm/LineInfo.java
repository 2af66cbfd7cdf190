package com.privenex.office.recognizer.algorithm;

import android.graphics.Rect;

/** The text line that a stroke lies on: its bounds in the document view. */
public class LineInfo {
	public final Rect lineRect = new Rect();
}
