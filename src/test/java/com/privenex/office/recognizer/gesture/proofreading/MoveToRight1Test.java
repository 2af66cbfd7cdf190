/*
 * Tests where MoveToRight1 executes for a stroke built as a linked list of Nodes. The start point
 * is the midpoint of the stroke's first and last points, and the end point is left untouched. On a
 * text line the y coordinate moves to the line's vertical middle. A null stroke yields false.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.trace.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoveToRight1Test {

	/**
	 * Takes flat x,y pairs; an odd count throws on the last pair, and at least one pair is needed.
	 */
	private static Node stroke(int... xy) {
		Node root = new Node(xy[0], xy[1]);
		Node last = root;
		for (int i = 2; i < xy.length; i += 2) {
			last.next = new Node(xy[i], xy[i + 1]);
			last = last.next;
		}
		return root;
	}

	@Test
	public void executesAtTheMidpointOfTheStroke() {
		Point start = new Point(), end = new Point(), center = new Point();

		// (10+30)/2 = 20 and (20+60)/2 = 40; the middle point (40, 90) plays no part.
		assertTrue(new MoveToRight1().getGestureExecPos(new LineInfo(), stroke(10, 20, 40, 90, 30, 60), start, end, center));

		assertEquals(new Point(20, 40), start);
		// The end point keeps its initial (0, 0).
		assertEquals(new Point(0, 0), end);
	}

	@Test
	public void onATextLineTheMidpointLiesOnTheLinesMiddle() {
		LineInfo line = new LineInfo();
		// Line from y 100 to 140, so its middle is 120.
		line.lineRect.set(0, 100, 500, 140);
		Point start = new Point(), end = new Point(), center = new Point();

		new MoveToRight1().getGestureExecPos(line, stroke(10, 95, 31, 150), start, end, center);

		// x is (10+31)/2 = 20 by integer division; y is the line's middle, 120, not the stroke's
		// (95+150)/2 = 122.
		assertEquals(new Point(20, 120), start);
	}

	@Test
	public void anEmptyStrokeHasNoPosition() {
		assertFalse(new MoveToRight1().getGestureExecPos(new LineInfo(), null, new Point(), new Point(), new Point()));
	}
}
