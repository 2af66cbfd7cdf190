/*
 * Holds a gradient fill as fixed numbers given to the constructor, plus a list of stops added
 * afterwards with addGradientStop. getStGradientStop reads the stops back by index, in the order
 * they were added.
 */
package com.privenex.office.uxcontrol.customwidget;

import java.util.ArrayList;

/** A gradient fill: its type, direction, angle, preset and stops. */
public class ShapeFillGradientInfo {
	private final int nGradientType;
	private final int nGradientDirection;
	private final int nGradientAngle;
	private final int nGradientStopNumbers;
	/**
	 * getStGradientStop indexes only this list, so an index outside 0 to size-1 throws
	 * IndexOutOfBoundsException.
	 */
	private final ArrayList<ShapeFillGradientStopInfo> mStops = new ArrayList<>();

	public ShapeFillGradientInfo(int type, int direction, int angle, int stopNumbers, int preset) {
		nGradientType = type;
		nGradientDirection = direction;
		nGradientAngle = angle;
		nGradientStopNumbers = stopNumbers;
	}

	public void addGradientStop(ShapeFillGradientStopInfo stop) {
		mStops.add(stop);
	}

	public int getnGradientType() { return nGradientType; }
	public int getnGradientDirection() { return nGradientDirection; }
	public int getnGradientAngle() { return nGradientAngle; }
	public int getnGradientStopNumbers() { return nGradientStopNumbers; }
	public ShapeFillGradientStopInfo getStGradientStop(int index) { return mStops.get(index); }

	/** The gradients made here always turn with their shape. */
	public boolean isGradientRotateWithShape() { return true; }
}
