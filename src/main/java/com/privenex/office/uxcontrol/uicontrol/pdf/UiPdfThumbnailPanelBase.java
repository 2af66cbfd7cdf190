package com.privenex.office.uxcontrol.uicontrol.pdf;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideThumbnailPanelBase;

/**
 * The page thumbnails of the PDF viewer: the slide thumbnail panel over PDF pages (its page items,
 * list, drawer and loading queue), without the slide editing of the slide editor.
 */
public class UiPdfThumbnailPanelBase extends UiSlideThumbnailPanelBase
{
	public UiPdfThumbnailPanelBase(UxDocViewerBase activity)
	{
		super(activity);
	}
}
