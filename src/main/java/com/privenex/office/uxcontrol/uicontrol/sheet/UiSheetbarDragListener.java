package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.view.DragEvent;
import android.view.View;

/** A sheet tab dropped on another tab, or on the add button (after the last), moves the sheet there. */
public class UiSheetbarDragListener implements View.OnDragListener
{
	private final UiSheetbar mSheetbar;
	private final Activity mActivity;

	public UiSheetbarDragListener(UiSheetbar sheetbar, Activity activity)
	{
		mSheetbar = sheetbar;
		mActivity = activity;
	}

	@Override
	public boolean onDrag(View v, DragEvent event)
	{
		switch(event.getAction())
		{
		case DragEvent.ACTION_DRAG_STARTED:
			return event.getLocalState() instanceof View;
		case DragEvent.ACTION_DROP:
		{
			int nSrc = mSheetbar.getIndexFromView((View)event.getLocalState());
			int nTarget = mSheetbar.getIndexFromView(v);
			if(nSrc >= 0 && nTarget >= 0 && nSrc != nTarget)
				mSheetbar.moveSheet(nSrc, nTarget);
			return true;
		}
		default:
			return true;
		}
	}
}
