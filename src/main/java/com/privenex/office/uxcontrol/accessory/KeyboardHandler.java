package com.privenex.office.uxcontrol.accessory;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/**
 * The hardware keyboard of an editor: it keeps the state of the Ctrl and Shift keys for the
 * gesture detectors, and moves the focus between the activity's view groups on Ctrl+Tab.
 */
public class KeyboardHandler {

	public interface OnCtrlTabFocusListener {
		void onCtrlTabFocus(int id, View view);
	}

	private static boolean sCtrlPressed;
	private static boolean sShiftPressed;

	private final Activity mActivity;
	private int[] mCtrlTabGroups;
	private int mCtrlTabIndex = -1;
	private OnCtrlTabFocusListener mOnCtrlTabFocusListener;

	public KeyboardHandler(Activity activity) {
		mActivity = activity;
	}

	public static boolean isCtrlPressed() {
		return sCtrlPressed;
	}

	public static boolean isShiftPressed() {
		return sShiftPressed;
	}

	/** The printable name of a key code, for the log. */
	public static String KeycodeToChar(int keyCode) {
		return KeyEvent.keyCodeToString(keyCode);
	}

	public void setCtrlTabGroups(int[] ids) {
		mCtrlTabGroups = ids;
		mCtrlTabIndex = -1;
	}

	public void setOnCtrlTabFocusListener(OnCtrlTabFocusListener listener) {
		mOnCtrlTabFocusListener = listener;
	}

	/** Takes the key state from the event; true when the event was Ctrl+Tab and moved the focus. */
	public boolean onKeyEvent(KeyEvent event) {
		sCtrlPressed = event.isCtrlPressed();
		sShiftPressed = event.isShiftPressed();
		if (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_TAB || !sCtrlPressed
				|| mCtrlTabGroups == null || mCtrlTabGroups.length == 0)
			return false;
		int step = sShiftPressed ? mCtrlTabGroups.length - 1 : 1;
		for (int i = 0; i < mCtrlTabGroups.length; i++) {
			mCtrlTabIndex = (mCtrlTabIndex + step) % mCtrlTabGroups.length;
			View view = mActivity.findViewById(mCtrlTabGroups[mCtrlTabIndex]);
			if (view != null && view.isShown()) {
				view.requestFocus();
				if (mOnCtrlTabFocusListener != null)
					mOnCtrlTabFocusListener.onCtrlTabFocus(mCtrlTabGroups[mCtrlTabIndex], view);
				return true;
			}
		}
		return false;
	}
}
