package com.privenex.office.renderingstate;

import com.privenex.office.common.UxDocViewerBase;

/**
 * The first part of the document is loaded and shown; the rest is still loading.
 */
public class DocLoadCompletedState extends DocState
{
	public DocLoadCompletedState(UxDocViewerBase viewer)
	{
		super(viewer);
	}

	@Override
	public void onTotalLoadComplete()
	{
		editor.setRenderingState(editor.getTotalLoadCompletedState());
	}
}
