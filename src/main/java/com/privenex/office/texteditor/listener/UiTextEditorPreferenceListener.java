package com.privenex.office.texteditor.listener;

/**
 * What the text editor's settings panel asks of and tells the editor (font size, theme,
 * encoding ...).
 */
public interface UiTextEditorPreferenceListener {
	void onSetEditorPreference(int fontSize, int theme, int einfo);
	boolean isNewFile();
	String getKey();
	int getCurBlock();
	int getTopCaret();
	boolean isModified();
	void onDirectChangeEncoding(int position);
	void hideKeyBoard();
}
