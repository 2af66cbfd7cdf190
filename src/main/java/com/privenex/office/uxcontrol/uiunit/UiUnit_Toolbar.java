package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;

/**
 * A toolbar made of a layout; its owner fills it with buttons (e.g. the sheet tabs).
 */
public class UiUnit_Toolbar extends UiUnitView {

	public UiUnit_Toolbar(Activity activity, int layoutRes) {
		super(activity);
		mView = activity.getLayoutInflater().inflate(layoutRes, null);
	}
}
