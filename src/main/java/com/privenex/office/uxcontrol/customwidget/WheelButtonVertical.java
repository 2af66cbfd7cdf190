package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The upright number wheel (the rows of a new table).
 */
public class WheelButtonVertical extends WheelButton {

	public WheelButtonVertical(Context context) {
		super(context);
	}

	public WheelButtonVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
