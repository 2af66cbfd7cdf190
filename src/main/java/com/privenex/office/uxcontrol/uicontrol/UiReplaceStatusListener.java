package com.privenex.office.uxcontrol.uicontrol;

/** Told whether the find and the replace buttons can be pressed. */
public interface UiReplaceStatusListener
{
	void setEnabled(boolean isFindEnabled, boolean isReplaceEnabled);
}
