package com.privenex.office.uxcontrol.uicontrol;

import android.content.res.Configuration;
import android.widget.EditText;

import com.privenex.office.texteditor.UiTextEditorFindReplaceActionModeCallBack;
import com.privenex.office.texteditor.UxTextEditorActivity;

/**
 * The find and replace bar of the text editor (an action mode), opened in find mode: the text
 * editor's find/replace action mode callback under the names that the editor and its search
 * manager use.
 */
public class UiTextFindCallback extends UiTextEditorFindReplaceActionModeCallBack {

	public UiTextFindCallback(UxTextEditorActivity editor) {
		super(editor, false);
	}

	public boolean isShow() {
		return ishow();
	}

	public EditText getFindEditText() {
		return getFindEditor();
	}

	public EditText getReplaceEditText() {
		return getReplaceEditor();
	}

	public void setFindText(String text) {
		setFindEditor(text);
	}

	@Override
	public boolean shouldMatchCase() {
		return super.shouldMatchCase();
	}

	@Override
	public boolean shouldMatchWholeWord() {
		return super.shouldMatchWholeWord();
	}

	@Override
	public void find(String findWhat, boolean forward) {
		super.find(findWhat, forward);
	}

	/** In portrait the bar's buttons move to its overflow menu; in landscape they stay in the bar. */
	public void onOrientationChanged(int orientation) {
		if (isShow())
			updateFindOptionMenu(orientation == Configuration.ORIENTATION_PORTRAIT);
	}

	/** The replace options came up: the bar's items are enabled again for the fields' text. */
	public void updateLayout() {
		if (isShow())
			notifyTextChange();
	}
}
