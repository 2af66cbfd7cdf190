package com.privenex.office.renderingstate;

import com.privenex.office.common.UxDocViewerBase;

/**
 * Loading failed; a new open (e.g. with a password) starts loading again.
 */
public class DocLoadFailState extends DocState
{
	public DocLoadFailState(UxDocViewerBase viewer)
	{
		super(viewer);
	}

	@Override
	public void onLoadFail()
	{
	}
}
