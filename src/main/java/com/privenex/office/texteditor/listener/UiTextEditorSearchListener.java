package com.privenex.office.texteditor.listener;

/**
 * What the text editor's find and replace asks of and tells the editor: the text blocks, the
 * selection, the replacements.
 */
public interface UiTextEditorSearchListener {
	boolean isEditorMode();
	String getEditTextString();
	int getSelectStartPosition();
	int getSelectEndPosition();
	void setSelectTextPosition(int start, int end);
	void setSelectTextPosition(int nPos);
	int getCurrentBlock();
	String getBlockTextToIndex(int nIndex);
	int getBlockCount();
	void OnLoadBlockToIndex(int nIndex);
	void OnReplaceText(int i, int start, int end, String before, String after);
	void OnReplaceText(int start, int end, String str);
	void OnReplaceAllStart();
	void OnReplaceAllStop();
	int getBlockStartOffset();
	void showLoadingProgress(boolean bShow);
	void hideSoftKeyboard();
}
