/*
 * A value object for one gradient stop: the four numbers are stored as given and read back through
 * getters, with no range checks or conversion.
 */
package com.privenex.office.uxcontrol.customwidget;

/** One stop of a gradient fill: its colour, place along the gradient, brightness and transparency. */
public class ShapeFillGradientStopInfo {
	private final int nGradientStopColor;
	private final int nGradientStopLocation;
	private final int nGradientStopBright;
	private final int nGradientStopTranparency;

	/**
	 * Arguments come in the order colour, location, brightness, transparency.
	 */
	public ShapeFillGradientStopInfo(int color, int location, int bright, int transparency) {
		nGradientStopColor = color;
		nGradientStopLocation = location;
		nGradientStopBright = bright;
		nGradientStopTranparency = transparency;
	}

	public int getnGradientStopColor() { return nGradientStopColor; }
	public int getnGradientStopLocation() { return nGradientStopLocation; }
	public int getnGradientStopBright() { return nGradientStopBright; }
	public int getnGradientStopTranparency() { return nGradientStopTranparency; }
}
