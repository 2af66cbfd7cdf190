package com.privenex.office.uxcontrol.uicontrol.slide;

/** Whether the slide layout dialog adds a new slide (true) or changes the current slide's layout. */
public class SlideLayoutFlag
{
	public static boolean IS_NEW_SLIDE = false;
}
