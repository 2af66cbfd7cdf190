package com.privenex.office.uxcontrol.accessory;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the editor activities for a hardware keyboard: the keys go through the
 * KeyboardHandler (Ctrl/Shift state, Ctrl+Tab focus groups), and a key pressed with Ctrl reaches
 * onShortcutKeyClick. A right mouse click on a view reaches the listener set for it.
 */
public class AccessoryActivity extends AppCompatActivity implements MouseHandler.OnMouseRightButtonClickListener {

	protected KeyboardHandler m_oKeyboardHandler = new KeyboardHandler(this);

	/** The view groups that Ctrl+Tab moves the focus through, in order. */
	public void setCtrlTabGroups(int[] ids) {
		m_oKeyboardHandler.setCtrlTabGroups(ids);
	}

	/** A right mouse click on the view goes to the listener (often the activity itself). */
	public void setOnMouseRightButtonClickListener(View view, MouseHandler.OnMouseRightButtonClickListener listener) {
		MouseHandler.setOnMouseRightButtonClickListener(view, listener);
	}

	@Override
	public boolean onMouseRightButtonClick(View v, float x, float y, MotionEvent event) {
		return false;
	}

	/** A key pressed with Ctrl: true when it was handled. */
	public boolean onShortcutKeyClick(int action, int keyCode, int metaState) {
		return false;
	}

	/** The mouse wheel turned over the window (axisValue > 0 away from the user): true when handled. */
	public boolean onMouseWheel(View v, float axisValue) {
		return false;
	}

	/** The Alt key held down: keyboard users are shown the shortcuts. */
	public void onAltLongPress() {
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_SCROLL
				&& onMouseWheel(getWindow().getDecorView(), event.getAxisValue(MotionEvent.AXIS_VSCROLL)))
			return true;
		return super.dispatchGenericMotionEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_ALT_RIGHT)
				&& event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 1) {
			onAltLongPress();
			return true;
		}
		if (m_oKeyboardHandler.onKeyEvent(event))
			return true;
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.isCtrlPressed()
				&& onShortcutKeyClick(event.getAction(), event.getKeyCode(), event.getMetaState()))
			return true;
		return super.dispatchKeyEvent(event);
	}
}
