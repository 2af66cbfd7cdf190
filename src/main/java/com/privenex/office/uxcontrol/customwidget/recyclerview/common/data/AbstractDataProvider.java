package com.privenex.office.uxcontrol.customwidget.recyclerview.common.data;

/**
 * The rows of a drag-and-swipe list: the list reads them by position, and removes and moves them
 * as the user swipes and drags.
 */
public abstract class AbstractDataProvider {

	/** One row, known by a stable id. */
	public static abstract class Data {
		public abstract long getId();
	}

	public abstract int getCount();

	public abstract Data getItem(int index);

	public abstract void removeItem(int position);

	public abstract void moveItem(int fromPosition, int toPosition);
}
