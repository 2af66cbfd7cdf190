package com.privenex.service.component;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The home screen's drawer layout: the navigator on the left, the file info and folder chooser
 * panel on the right.
 */
public class CustomDrawerLayout extends DrawerLayout {

	public CustomDrawerLayout(Context context) {
		super(context);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The drawers slide over the content and take touches (the navigator is not locked open beside it). */
	public boolean isEnableTouch() {
		return getDrawerLockMode(Gravity.START) != LOCK_MODE_LOCKED_OPEN;
	}
}
