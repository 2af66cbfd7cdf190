package com.privenex.office.ribbon.function;

import android.content.Context;

/** The ribbon commands of the PDF viewer. */
public class RibbonPdfSingleFunctionManager extends RibbonSingleFunctionManager
{
	public RibbonPdfSingleFunctionManager(Context context)
	{
		super(context);
	}

	/** Leaves the annotation pen (sticky note, drawing): the viewer takes touches as before. */
	public void releasePenMode()
	{
		mCoreInterface.setPenMode(0, false);
		mCoreInterface.releasePenMode();
	}
}
