/*
 * Keeps the editor's read-aloud state in three flags and drives it from two sides. Presses in the
 * action bar call the TTSManager and set the playing flag; commands the manager sends back through
 * onCommand set that flag or end the mode. Each change of the playing flag invalidates the action
 * mode so the play item's title is redrawn. setListener must be called before onTTS(true), because
 * a start without a listener does nothing. finishTTS can be reached from the manager and from the
 * action mode being destroyed, so it guards against a second run.
 */
package com.privenex.office.texteditor.manager;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.privenex.office.link.R;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.texteditor.listener.UiTextEditorTTSListener;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

/**
 * Read-aloud mode of the text editor. Starting it puts the editor into TTS mode with an action
 * bar of backward / play-pause / forward, and the TTS manager reads the text line by line; the
 * manager's commands switch the play button and end the mode when reading is done.
 */
public class UiTextEditorTTS implements UiUnitView.OnCommandListener {

	/**
	 * Menu item ids of the action bar: onActionItemClicked switches on them, and
	 * onPrepareActionMode looks up MENU_PLAY to retitle it.
	 */
	private static final int MENU_BACKWARD = 1;
	private static final int MENU_PLAY = 2;
	private static final int MENU_FORWARD = 3;

	private final UxTextEditorActivity mActivity;
	private final TTSManager mTTSManager;
	private UiTextEditorTTSListener mListener;
	/**
	 * The action mode shown while reading. It is set in onCreateActionMode and cleared before the
	 * mode is finished.
	 */
	private ActionMode mActionMode;
	private boolean mIsTTSMode = false;
	/**
	 * True while speech plays; onPrepareActionMode reads it to choose the pause or play title.
	 */
	private boolean mIsPlaying = false;
	/**
	 * Set when read-aloud mode ends and cleared when it starts; callers read and reset it through
	 * IsDestroyTTS and setDestroyTTS.
	 */
	private boolean mIsDestroyTTS = false;

	public UiTextEditorTTS(UxTextEditorActivity activity, TTSManager manager) {
		mActivity = activity;
		mTTSManager = manager;
		// Registers this object so the manager's play, stop and completion commands reach
		// onCommand.
		mTTSManager.registerCommandListener(this);
	}

	public void setListener(UiTextEditorTTSListener listener) {
		mListener = listener;
	}

	/** Starts read-aloud mode (from the selection when there is one) or ends it. */
	public void onTTS(boolean bStart) {
		if (bStart) {
			// A second start while reading, or a start before setListener, is ignored.
			if (mIsTTSMode || mListener == null)
				return;
			mIsTTSMode = true;
			mIsDestroyTTS = false;
			// A selection counts only when its end lies past its begin. For example, begin 5 and
			// end 5 is a bare cursor, so the whole text is read.
			boolean selected = mActivity.getEditCtrl().getSelectEnd() > mActivity.getEditCtrl().getSelectBegin();
			mTTSManager.setTTSMode(selected ? TTSManager.FLAG_TTSMODE_SELECTED : TTSManager.FLAG_TTSMODE_WHOLE);
			mListener.setTTSMode(true);
			mListener.setCursorVisible(false);
			mListener.OnStartTTS(new TTSActionModeCallback());
			// Reading starts last, after the mode, the hidden cursor and the action bar are set
			// up.
			mTTSManager.onTTS();
		} else {
			finishTTS();
		}
	}

	public boolean isTTSMode() {
		return mIsTTSMode;
	}

	public void onPause() {
		mTTSManager.onPause();
		// Pausing speech also turns the play item back to its play title.
		setPlaying(false);
	}

	public boolean IsDestroyTTS() {
		return mIsDestroyTTS;
	}

	public void setDestroyTTS(boolean bDestroyTTS) {
		mIsDestroyTTS = bDestroyTTS;
	}

	public int getTTSStartingPosition() {
		return mTTSManager.getTTSStartingPosition();
	}

	@Override
	public void onCommand(UiUnitView sender, UiEnum.EUnitCommand command, Object... data) {
		switch (command) {
			case eUC_TTS_Show_Play_Button:
				setPlaying(true);
				break;
			case eUC_TTS_Show_Stop_Button:
				// The manager's stop command also stops speech here before the item shows play.
				mTTSManager.stop();
				setPlaying(false);
				break;
			case eUC_TTS_Select_Play_Complete:
				// Reading has reached its end, so the mode closes the same way as when the user
				// leaves it.
				finishTTS();
				break;
			default:
				break;
		}
	}

	private void setPlaying(boolean playing) {
		mIsPlaying = playing;
		// invalidate makes the system call onPrepareActionMode again, which retitles the play item
		// from mIsPlaying.
		if (mActionMode != null)
			mActionMode.invalidate();
	}

	private void finishTTS() {
		// Guards against a second run, since both the manager's completion command and the action
		// mode's destruction lead here.
		if (!mIsTTSMode)
			return;
		mIsTTSMode = false;
		mIsDestroyTTS = true;
		mTTSManager.doneTTS();
		if (mActionMode != null) {
			// The field is cleared before finish(), so the onDestroyActionMode that finish
			// triggers sees a different mode and does not call finishTTS again.
			ActionMode mode = mActionMode;
			mActionMode = null;
			mode.finish();
		}
		if (mListener != null) {
			mListener.setTTSMode(false);
			mListener.setCursorVisible(mListener.isEditorMode());
			// Collapses the selection to its begin, so the cursor sits where the selection
			// started.
			int pos = mActivity.getEditCtrl().getSelectBegin();
			mListener.setTTSSelection(pos, pos);
		}
	}

	private class TTSActionModeCallback implements ActionMode.Callback {
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// Keeps the mode so setPlaying and finishTTS can reach it.
			mActionMode = mode;
			menu.add(Menu.NONE, MENU_BACKWARD, 0, R.string.string_tts_backward).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			// The play item starts titled pause; onPrepareActionMode then retitles it from
			// mIsPlaying.
			menu.add(Menu.NONE, MENU_PLAY, 1, R.string.string_tts_pause).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menu.add(Menu.NONE, MENU_FORWARD, 2, R.string.string_tts_forward).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			MenuItem play = menu.findItem(MENU_PLAY);
			if (play != null)
				play.setTitle(mIsPlaying ? R.string.string_tts_pause : R.string.string_tts_play);
			return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
				case MENU_BACKWARD:
					// Moving backward or forward leaves the reader playing, so the item shows
					// pause.
					mTTSManager.rewind();
					setPlaying(true);
					return true;
				case MENU_FORWARD:
					mTTSManager.forward();
					setPlaying(true);
					return true;
				case MENU_PLAY:
					// The play item toggles: while playing it stops speech, otherwise it calls
					// restart.
					if (mIsPlaying) {
						mTTSManager.stop();
						setPlaying(false);
					} else {
						mTTSManager.restart();
						setPlaying(true);
					}
					return true;
				default:
					return false;
			}
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Only the mode this object still holds ends TTS here, for example when the user
			// closes the bar. When finishTTS has already cleared the field, this call is its own
			// finish and nothing more happens.
			if (mActionMode == mode) {
				mActionMode = null;
				finishTTS();
			}
		}
	}
}
