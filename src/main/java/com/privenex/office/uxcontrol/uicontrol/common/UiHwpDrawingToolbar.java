package com.privenex.office.uxcontrol.uicontrol.common;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;

/** The drawing bar of the Hwp editor. */
public class UiHwpDrawingToolbar extends UiBaseDrawingToolbar
{
	public UiHwpDrawingToolbar(UxDocEditorBase activity)
	{
		super(activity);
	}
}
