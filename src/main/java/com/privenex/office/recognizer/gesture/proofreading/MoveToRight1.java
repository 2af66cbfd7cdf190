/*
 * Defines a proofreading gesture that reports its class name, simple name, gesture type, a
 * direction pattern and an empty constraint expression. Its execution position comes from the
 * inherited lookup of both start and end points. The two points are collapsed to their midpoint in
 * outStartPoint, outEndPoint is zeroed, and the midpoint is recorded in mStartPoint while
 * mEndPoint is cleared.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class MoveToRight1 extends ProofreadingGesture
{
	@Override
	public String getClassName()
	{
		return getClass().getName();
	}

	@Override
	public String getGestureName()
	{
		return getClass().getSimpleName();
	}

	@Override
	public GESTURE_TYPE getGestureType()
	{
		return Gesture.GESTURE_TYPE.GESTURE_MOVE_TO_RIGHT1;
	}

	@Override
	public String getDirectionExpression()
	{
		return "S,W,(,S,),E,S";
	}

	@Override
	public String getConstraintExpression()
	{
		return "";
	}

	// 실행 위치는 시작점과 끝점의 중간점
	@Override
	public boolean getGestureExecPos(LineInfo lineInfo, Node originRootNode, Point outStartPoint, Point outEndPoint, Point outOriginCenter)
	{
		// When the inherited lookup fails, this returns false before mStartPoint and mEndPoint are
		// touched.
		if( !getGestureExecPos( POS_START | POS_END, lineInfo, originRootNode, outStartPoint, outEndPoint ) )
			return false;

		// Integer midpoint with truncating division: start (10,40) and end (31,60) give (20,50).
		outStartPoint.set((outStartPoint.x + outEndPoint.x) / 2, (outStartPoint.y + outEndPoint.y) / 2 );
		outEndPoint.set(0, 0);

		// The field holds the caller's outStartPoint object itself, so later changes to that Point
		// are also seen through mStartPoint.
		mStartPoint = outStartPoint;
		mEndPoint = null;

		return true;
	}
}
