package com.privenex.office.define;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

/**
 * The platform features that the editors use where the device has them: the clipboard key of a
 * hardware keyboard, and stylus handwriting into a text field (the "writing buddy").
 */
public class POSFeatureWrapper {
	private static POSFeatureWrapper sInstance;

	public static synchronized POSFeatureWrapper getInstance() {
		if (sInstance == null)
			sInstance = new POSFeatureWrapper();
		return sInstance;
	}

	/** The key that opens the clipboard (copy) on a hardware keyboard. */
	public int getClipboardKeyCode() {
		return KeyEvent.KEYCODE_COPY;
	}

	/** Lets the stylus write into the view (API 33 and later). */
	public void turnOnWritingBuddy(View view) {
		if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			view.setAutoHandwritingEnabled(true);
	}

	public void turnOffWritingBuddy(View view) {
		if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			view.setAutoHandwritingEnabled(false);
	}
}
