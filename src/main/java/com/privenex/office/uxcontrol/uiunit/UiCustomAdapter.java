package com.privenex.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The adapter of a drag-and-drop list: each row is the given layout, which subclasses fill;
 * m_oDndOwner is the list the rows belong to.
 */
public class UiCustomAdapter<T> extends ArrayAdapter<T> {

	protected final UiUnit_DndListControlBase m_oDndOwner;
	private final int mResource;

	public UiCustomAdapter(Context context, int resource, List<T> objects, UiUnit_DndListControlBase listControl) {
		super(context, resource, objects);
		mResource = resource;
		m_oDndOwner = listControl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null)
			return convertView;
		return LayoutInflater.from(getContext()).inflate(mResource, parent, false);
	}
}
