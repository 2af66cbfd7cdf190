package com.privenex.office.recognizer.trace;

import android.graphics.Point;

/** A point of a traced stroke; the stroke is the chain of nodes from its root. */
public class Node {
	public final Point point;
	public Node next;

	public Node(int x, int y) {
		point = new Point(x, y);
	}
}
