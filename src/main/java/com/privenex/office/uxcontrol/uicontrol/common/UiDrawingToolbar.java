package com.privenex.office.uxcontrol.uicontrol.common;

import android.view.View;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;

/** The drawing bar of the word-processor, sheet and slide editors. */
public class UiDrawingToolbar extends UiBaseDrawingToolbar
{
	public UiDrawingToolbar(UxDocEditorBase activity)
	{
		super(activity);
	}

	/** The screen turned: the bar is laid out again for the new width. */
	public void onConfigurationChanged()
	{
		if(isShowing())
			mToolbar.requestLayout();
	}
}
