package com.privenex.office.uxcontrol.uicontrol.common;

import android.graphics.Bitmap;
import android.util.SparseArray;

/** The page thumbnails of a viewer; a page's image arrives when the core has drawn it. */
public class UiViewerThumbnailPanel
{
	private final SparseArray<Bitmap> mThumbnails = new SparseArray<Bitmap>();
	private boolean mVisible;

	public boolean isVisible()
	{
		return mVisible;
	}

	public void setThumbnailImage(int nPageIndex, Bitmap bitmap)
	{
		mThumbnails.put(nPageIndex, bitmap);
	}
}
