package com.privenex.office.uxcontrol.accessory;

import android.view.MotionEvent;
import android.view.View;

/**
 * The mouse of an editor: a press of the right (secondary) button on a view reaches the view's
 * OnMouseRightButtonClickListener with the place of the press.
 */
public class MouseHandler {

	public interface OnMouseRightButtonClickListener {
		boolean onMouseRightButtonClick(View v, float x, float y, MotionEvent event);
	}

	/** From now on, a right-button press on the view goes to the listener. */
	public static void setOnMouseRightButtonClickListener(final View view, final OnMouseRightButtonClickListener listener) {
		view.setOnGenericMotionListener(new View.OnGenericMotionListener() {
			@Override
			public boolean onGenericMotion(View v, MotionEvent event) {
				if (listener == null || event.getActionMasked() != MotionEvent.ACTION_BUTTON_PRESS
						|| event.getActionButton() != MotionEvent.BUTTON_SECONDARY)
					return false;
				return listener.onMouseRightButtonClick(v, event.getX(), event.getY(), event);
			}
		});
	}
}
