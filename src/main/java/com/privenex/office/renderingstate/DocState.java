package com.privenex.office.renderingstate;

import com.privenex.office.common.UxDocViewerBase;

/**
 * One rendering state of an open document. The viewer forwards the engine's load events to its
 * current state, and the state decides which state comes next. Events a state does not expect are
 * ignored.
 */
public abstract class DocState
{
	protected final UxDocViewerBase editor;

	public DocState(UxDocViewerBase viewer)
	{
		editor = viewer;
	}

	/** The engine starts (or restarts) loading the document. */
	public void onLoading()
	{
		editor.setRenderingState(editor.getLoadingState());
	}

	public void onLoadComplete()
	{
	}

	public void onTotalLoadComplete()
	{
	}

	public void onLoadFail()
	{
		editor.setRenderingState(editor.getLoadFailState());
	}

	/** The page count is known only once the whole document is loaded. */
	public void showPageNumber()
	{
	}
}
