package com.privenex.office.renderingstate;

import com.privenex.office.common.UxDocViewerBase;

/**
 * State of a viewer that has not started loading its document yet.
 */
public class DocInitState extends DocState
{
	public DocInitState(UxDocViewerBase viewer)
	{
		super(viewer);
	}
}
