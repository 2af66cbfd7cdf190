package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The vertical drag-and-drop list (the slide thumbnails at the side).
 */
public class UiUnit_DndListControl extends UiUnit_DndListControlBase {

	/** layoutRes: unused (0), the rows come with the adapter; adapter may be null until set. */
	public UiUnit_DndListControl(Activity activity, int layoutRes, ListAdapter adapter) {
		super(activity, new ListView(activity));
		if (adapter != null)
			setCustomAdapter(adapter);
	}
}
