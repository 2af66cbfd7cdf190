package com.privenex.office.uxcontrol.uicontrol.slide;

import com.privenex.office.common.UxDocViewerBase;

/** The slide editor's thumbnail panel (the slide masters it read are kept for the insert dialogs). */
public class UiSlideThumbnailPanel extends UiSlideThumbnailPanelBase
{
	public UiSlideThumbnailPanel(UxDocViewerBase activity)
	{
		super(activity);
	}
}
