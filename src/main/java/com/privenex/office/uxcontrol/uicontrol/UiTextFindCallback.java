package com.privenex.office.uxcontrol.uicontrol;

import android.app.Fragment;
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

	private final UxTextEditorActivity mEditor;

	public UiTextFindCallback(UxTextEditorActivity editor) {
		super(editor, false);
		mEditor = editor;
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

	/** The bar's items and the replace panel's buttons are enabled for the fields' text (the panel by the bar's rule). */
	@Override
	protected void notifyTextChange() {
		super.notifyTextChange();
		Fragment panel = replacePanel();
		if (panel instanceof UiReplaceStatusListener) {
			boolean bFind = getFindEditor().length() > 0;
			((UiReplaceStatusListener) panel).setEnabled(bFind, bFind && getReplaceEditor().length() > 0);
		}
	}

	/**
	 * The replace options came up (the panel is attached, not yet shown): the bar's items are enabled
	 * again for the fields' text. Otherwise the bar, its items and the replace panel follow the mode.
	 */
	@Override
	public void updateLayout() {
		Fragment panel = replacePanel();
		if (panel != null && !panel.isVisible()) {
			if (isShow())
				notifyTextChange();
			return;
		}
		super.updateLayout();
	}

	/** The replace panel, under the tag that the find bar adds it with. */
	private Fragment replacePanel() {
		return mEditor.getFragmentManager().findFragmentByTag("UiReplaceOptionFragment");
	}
}
