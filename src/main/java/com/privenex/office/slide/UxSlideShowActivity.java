package com.privenex.office.slide;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.uiunit.UiEnum;

/**
 * Plays the slide show of the open Slide document in full screen, from the first slide or from the
 * current one (EXTRATYPE_SLIDESHOW). A tap or the right/down/space keys go to the next slide, the
 * left/up keys back; after the last slide the show ends. The engine draws each slide into the show's view.
 */
public class UxSlideShowActivity extends Activity {
	private final CoCoreFunctionInterface mCore = CoCoreFunctionInterface.getInstance();
	private UxSlideShowView mShowView;
	private int mSlide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mShowView = new UxSlideShowView(this);
		mShowView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_UP)
					moveSlide(true);
				return true;
			}
		});
		setContentView(mShowView);

		int from = getIntent().getIntExtra(UiEnum.ACTIVITY_EXTRATYPE.EXTRATYPE_SLIDESHOW, UiEnum.ACTIVITY_EXTRAVALUE.EXTRAVALUE_SLIDESHOW_FIRST);
		mSlide = from == UiEnum.ACTIVITY_EXTRAVALUE.EXTRAVALUE_SLIDESHOW_CURRENT ? Math.max(1, mCore.getCurrentPageNumber()) : 1;
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		mCore.setListener(mShowView, null, null, null, null, null);
		mCore.slideShowStart(mSlide, 0, 0, 0, width, height);
		mCore.slideShowPlay(mSlide);
	}

	int getSlide() {
		return mSlide;
	}

	/** Goes one slide on or back; past the last slide the show ends. */
	void moveSlide(boolean forward) {
		if (forward) {
			if (mSlide >= mCore.getPageCount()) {
				finish();
				return;
			}
			mSlide++;
		} else {
			if (mSlide <= 1)
				return;
			mSlide--;
		}
		mCore.slideShowPlay(mSlide);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_SPACE:
			case KeyEvent.KEYCODE_PAGE_DOWN:
				moveSlide(true);
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_PAGE_UP:
				moveSlide(false);
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void finish() {
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		mCore.slideShowEnd(mSlide, 0, 0, 0, width, height);
		mCore.setDisplayPage(mSlide - 1);
		super.finish();
	}
}
