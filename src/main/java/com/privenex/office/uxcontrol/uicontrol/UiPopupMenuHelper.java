package com.privenex.office.uxcontrol.uicontrol;

import android.widget.PopupMenu;

/** Keeps the popup menu that is open (the insert menu), so that it can be closed from outside. */
public class UiPopupMenuHelper
{
	private PopupMenu mPopupMenu;

	public void dismiss()
	{
		if(mPopupMenu != null)
		{
			mPopupMenu.dismiss();
			mPopupMenu = null;
		}
	}
}
