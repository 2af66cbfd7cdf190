package com.privenex.office.uxcontrol.accessory;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

/**
 * Base of the editor activities for a hardware keyboard: the keys go through the
 * KeyboardHandler (Ctrl/Shift state, Ctrl+Tab focus groups), and a key pressed with Ctrl reaches
 * onShortcutKeyClick.
 */
public class AccessoryActivity extends AppCompatActivity {

	protected KeyboardHandler m_oKeyboardHandler = new KeyboardHandler(this);

	/** The view groups that Ctrl+Tab moves the focus through, in order. */
	public void setCtrlTabGroups(int[] ids) {
		m_oKeyboardHandler.setCtrlTabGroups(ids);
	}

	/** A key pressed with Ctrl: true when it was handled. */
	public boolean onShortcutKeyClick(int action, int keyCode, int metaState) {
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (m_oKeyboardHandler.onKeyEvent(event))
			return true;
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.isCtrlPressed()
				&& onShortcutKeyClick(event.getAction(), event.getKeyCode(), event.getMetaState()))
			return true;
		return super.dispatchKeyEvent(event);
	}
}
