/*
 * Keeps the normal ImageButton touch handling but also posts a delayed runnable on press. If the
 * press lasts the system long-press timeout, the runnable fires the listener and marks the press
 * as long, and the release is then consumed so no click follows.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

/** An image button that also tells its listener when it is held down for a long press. */
public class LongTouchButton extends ImageButton {

	public interface OnLongPressListener {
		void OnLongPress(View v);
	}

	private OnLongPressListener mOnLongPressListener;
	/**
	 * True once the runnable has fired during the current press; each ACTION_DOWN resets it.
	 */
	private boolean mLongPressed;
	private final Runnable mLongPress = new Runnable() {
		@Override
		public void run() {
			mLongPressed = true;
			if (mOnLongPressListener != null)
				mOnLongPressListener.OnLongPress(LongTouchButton.this);
		}
	};

	public LongTouchButton(Context context) {
		super(context);
	}

	public LongTouchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LongTouchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnLongPressListener(OnLongPressListener listener) {
		mOnLongPressListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLongPressed = false;
				// Nothing is scheduled when the button is disabled or has no listener, so such a
				// press acts as a plain button.
				if (isEnabled() && mOnLongPressListener != null)
					postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release or cancel before the timeout removes the runnable, so a short tap
				// never reaches the listener.
				removeCallbacks(mLongPress);
				if (mLongPressed) {
					// the press was a long press: it is not a click as well
					setPressed(false);
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
}
