package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.os.Handler;
import android.view.View;

/** What the sheet editor asks of its sheet tab bar. */
public interface UiSheetBarInterface
{
	void onChangeOrientation(int orientation);
	void setShowPanel(boolean bState);
	void showRibbon(boolean bShow);
	View getNativeView();
	boolean isShow();
	Handler getHandler();
	void addSheet(int nIndex);
}
