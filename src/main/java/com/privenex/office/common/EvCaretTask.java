package com.privenex.office.common;

import android.os.Handler;
import android.os.Looper;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

/**
 * The blinking text caret of an editor: it takes the caret position from the engine and shows it
 * on the document view, blinking while it is inside the view.
 */
public class EvCaretTask {

	private static final long BLINK_MS = 500;

	private final UxSurfaceView mView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private EV.CARET_INFO mCaret;
	private boolean mEnabled = false;
	private boolean mBlinkOn = false;
	private final Runnable mBlink = new Runnable() {
		@Override
		public void run() {
			mBlinkOn = !mBlinkOn;
			showCaret();
			mHandler.postDelayed(this, BLINK_MS);
		}
	};

	public EvCaretTask(UxSurfaceView view) {
		mView = view;
	}

	/** Takes the caret from the engine again; true when it shows. */
	public boolean updateCaret() {
		return CaretOnOff(CoCoreFunctionInterface.getInstance().getCaretInfo());
	}

	/** Shows the caret of the info (blinking) when the engine has one inside the view; else hides it. */
	public boolean CaretOnOff(EV.CARET_INFO caret) {
		mCaret = caret;
		boolean show = caret != null && caret.bCaret != 0 && caret.nX >= 0 && caret.nX <= mView.getWidth()
				&& caret.nY + caret.nHeight >= 0 && caret.nY <= mView.getHeight();
		mEnabled = caret != null && caret.bCaret != 0;
		mHandler.removeCallbacks(mBlink);
		mBlinkOn = show;
		showCaret();
		if (show)
			mHandler.postDelayed(mBlink, BLINK_MS);
		return show;
	}

	/** Stops the blinking and hides the caret. */
	public void TimerOff() {
		mHandler.removeCallbacks(mBlink);
		mBlinkOn = false;
		showCaret();
	}

	/** Whether the engine has a text caret (not an object selection). */
	public boolean isCaretEnable() {
		return mEnabled;
	}

	private void showCaret() {
		if (mCaret != null)
			mView.setCaret(mCaret.nX, mCaret.nY, mCaret.nHeight, mBlinkOn);
		else
			mView.setCaret(0, 0, 0, false);
	}
}
