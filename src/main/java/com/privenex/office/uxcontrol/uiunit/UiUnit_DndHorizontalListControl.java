package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.database.DataSetObserver;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The horizontal drag-and-drop list (the page thumbnails at the bottom): a grid of one row that
 * has a column for each item.
 */
public class UiUnit_DndHorizontalListControl extends UiUnit_DndListControlBase {

	public UiUnit_DndHorizontalListControl(Activity activity, int layoutRes, ListAdapter adapter) {
		super(activity, new GridView(activity));
		if (adapter != null)
			setCustomAdapter(adapter);
	}

	@Override
	public void setCustomAdapter(final ListAdapter adapter) {
		super.setCustomAdapter(adapter);
		final GridView grid = (GridView) getNativeView();
		grid.setNumColumns(Math.max(1, adapter.getCount()));
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				grid.setNumColumns(Math.max(1, adapter.getCount()));
			}
		});
	}
}
