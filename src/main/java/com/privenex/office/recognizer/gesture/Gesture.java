package com.privenex.office.recognizer.gesture;

/**
 * A gesture that the recognizer tells from a traced stroke: its name, and the expressions that
 * describe it (the directions of the stroke's segments, and constraints on them).
 */
public abstract class Gesture {

	public enum GESTURE_TYPE {
		GESTURE_MOVE_TO_RIGHT1
	}

	public abstract String getClassName();

	public abstract String getGestureName();

	public abstract GESTURE_TYPE getGestureType();

	/** The directions (N, E, S, W) of the stroke's segments; "(...)" marks an optional part. */
	public abstract String getDirectionExpression();

	public abstract String getConstraintExpression();
}
