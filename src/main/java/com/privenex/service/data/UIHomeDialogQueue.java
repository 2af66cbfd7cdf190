package com.privenex.service.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The home pop-ups waiting to be shown, in the order they came.
 */
public class UIHomeDialogQueue {
	private final LinkedList<UIHomeDialog> mQueue = new LinkedList<UIHomeDialog>();

	public boolean offer(UIHomeDialog dialog) {
		return mQueue.offer(dialog);
	}

	public int size() {
		return mQueue.size();
	}

	/** Iterates a copy, so that the queue may change meanwhile. */
	public Iterator<UIHomeDialog> getCloneIterator() {
		return new ArrayList<UIHomeDialog>(mQueue).iterator();
	}
}
