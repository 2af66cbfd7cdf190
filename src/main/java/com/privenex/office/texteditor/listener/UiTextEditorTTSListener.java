package com.privenex.office.texteditor.listener;

import android.graphics.Typeface;
import android.view.ActionMode;

/**
 * What the text editor's read-aloud (TTS) control asks of the editor.
 */
public interface UiTextEditorTTSListener {
	void setTTSSelection(int nStart, int nEnd);
	void setTTSMode(boolean bIsOn);
	void setCursorVisible(boolean bIsVisible);
	void OnStartTTS(ActionMode.Callback callback);
	boolean isEditorMode();
	void setTypeface(Typeface tf, int style);
}
