package com.privenex.office.texteditor.listener;

/**
 * What the text editor's quick-scroll thumb asks of and tells the editor.
 */
public interface UiTextEditorQuickScrollListener {
	int getHeight();
	int getViewPosition();
	int getScrollViewPosition();
	int getScrollHeight();
	boolean isEditTextChanged();
	void OnScrollByThumb(int nPosition, int nScrollRange);
	void OnStartBufferProgress();
}
