package com.privenex.office.renderingstate;

import com.privenex.office.common.UxDocViewerBase;

/**
 * The whole document is loaded: the page count is known, so the page number can be shown.
 */
public class DocTotalLoadCompletedState extends DocState
{
	public DocTotalLoadCompletedState(UxDocViewerBase viewer)
	{
		super(viewer);
	}

	@Override
	public void showPageNumber()
	{
		editor.showPageNumber();
	}
}
