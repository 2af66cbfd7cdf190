package com.privenex.service.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The sign-in screen's pager (login page and guide pages); swiping between pages can be switched off.
 */
public class LoginViewPager extends ViewPager {
	private boolean mPagingEnable = true;

	public LoginViewPager(Context context) {
		super(context);
	}

	public LoginViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnable(boolean enable) {
		mPagingEnable = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mPagingEnable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mPagingEnable && super.onTouchEvent(ev);
	}
}
