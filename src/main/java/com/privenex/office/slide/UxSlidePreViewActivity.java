/*
 * Previews one slide full screen: the show view becomes the engine's viewer listener, the engine
 * starts and plays a show at that page over the whole screen, and a tap's ACTION_UP returns
 * RESULT_OK and finishes, which stops the effect and ends the show for the same page and size.
 */
package com.privenex.office.slide;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * Previews the transition and animations of one slide (START_PAGE_NUM) in full screen; a tap ends
 * the preview and returns to the editor (RESULT_OK).
 */
public class UxSlidePreViewActivity extends Activity {
	private final CoCoreFunctionInterface mCore = CoCoreFunctionInterface.getInstance();
	private int mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UxSlideShowView view = new UxSlideShowView(this);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					setResult(RESULT_OK);
					finish();
				}
				return true;
			}
		});
		setContentView(view);

		// A missing or non-positive extra falls back to page 1; for example 0 or -3 becomes 1.
		mPage = Math.max(1, getIntent().getIntExtra("START_PAGE_NUM", 1));
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		// The view takes the viewer-listener slot, so the engine draws into its bitmap and it
		// redraws on each draw callback.
		mCore.setListener(view, null, null, null, null, null);
		mCore.slideShowStart(mPage, 0, 0, 0, width, height);
		mCore.slideShowPlay(mPage);
	}

	@Override
	public void finish() {
		// Any call to finish, from the tap or otherwise, first stops the effect and ends the show
		// for mPage.
		mCore.stopSlideEffect(mPage);
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		mCore.slideShowEnd(mPage, 0, 0, 0, width, height);
		super.finish();
	}
}
