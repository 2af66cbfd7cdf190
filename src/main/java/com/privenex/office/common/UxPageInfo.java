package com.privenex.office.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * The indicator over the document that shows for a moment the page number ("3 / 10") or the zoom
 * rate ("150%"); the document view draws it while it shows.
 */
public class UxPageInfo {

	public static final int SHOW_NONE = 0, SHOW_PAGE = 1, SHOW_ZOOM = 2;
	private static final long SHOW_TIME_MS = 1500;

	private final UxSurfaceView mView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mShowing = SHOW_NONE;
	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			mShowing = SHOW_NONE;
			mView.drawAllContents();
		}
	};

	public UxPageInfo(Activity activity, UxSurfaceView view) {
		mView = view;
	}

	/** Shows the page number (SHOW_PAGE) or the zoom rate (SHOW_ZOOM) for a moment. */
	public void setPageInfoTimer(int what) {
		mHandler.removeCallbacks(mHide);
		mShowing = what;
		mView.drawAllContents();
		mHandler.postDelayed(mHide, SHOW_TIME_MS);
	}

	public void killPageInfoTimer() {
		mHandler.removeCallbacks(mHide);
		mShowing = SHOW_NONE;
	}

	/** The text shown now, or null. */
	String getText() {
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		switch (mShowing) {
			case SHOW_PAGE:
				return core.getCurrentPageNumber() + " / " + core.getPageCount();
			case SHOW_ZOOM:
				return core.getCurrentZoomRatio() + "%";
			default:
				return null;
		}
	}
}
