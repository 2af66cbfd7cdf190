package com.privenex.office.recognizer.gesture;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.trace.Node;

/**
 * A proofreading mark drawn over text (move, insert, delete ...): besides its shape it tells where
 * it acts in the text, between a start and an end point.
 */
public abstract class ProofreadingGesture extends Gesture {
	/** Where the gesture acts, once getGestureExecPos has found it. */
	protected Point mStartPoint;
	protected Point mEndPoint;

	public abstract boolean getGestureExecPos(LineInfo lineInfo, Node originRootNode, Point outStartPoint, Point outEndPoint, Point outOriginCenter);

	/** Pos flag: the stroke's start point. */
	protected static final int POS_START = 1;
	/** Pos flag: the stroke's end point. */
	protected static final int POS_END = 2;

	/**
	 * The points of the stroke that nPosFlags asks for (POS_START, POS_END, or both: 3), set
	 * vertically on the middle of the line when there is one. False for an empty stroke.
	 */
	protected boolean getGestureExecPos(int nPosFlags, LineInfo lineInfo, Node originRootNode, Point outStartPoint, Point outEndPoint) {
		if (originRootNode == null)
			return false;
		Node last = originRootNode;
		while (last.next != null)
			last = last.next;
		if ((nPosFlags & POS_START) != 0)
			outStartPoint.set(originRootNode.point.x, originRootNode.point.y);
		if ((nPosFlags & POS_END) != 0)
			outEndPoint.set(last.point.x, last.point.y);
		if (lineInfo != null && !lineInfo.lineRect.isEmpty()) {
			int centerY = lineInfo.lineRect.centerY();
			if ((nPosFlags & POS_START) != 0)
				outStartPoint.y = centerY;
			if ((nPosFlags & POS_END) != 0)
				outEndPoint.y = centerY;
		}
		mStartPoint = outStartPoint;
		mEndPoint = outEndPoint;
		return true;
	}
}
