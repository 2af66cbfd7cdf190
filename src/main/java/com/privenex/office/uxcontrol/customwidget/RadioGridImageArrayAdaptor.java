package com.privenex.office.uxcontrol.customwidget;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;

/**
 * The cells of a grid of images to pick one from (a radio group in grid form): the images come
 * from an array resource, one per cell; the grid lays them out in numColumns columns.
 */
public class RadioGridImageArrayAdaptor extends BaseAdapter {

	protected final Activity mContext;
	protected final TypedArray m_ResIDArray;

	public RadioGridImageArrayAdaptor(Activity context, int arrayRes, int numColumns) {
		mContext = context;
		m_ResIDArray = context.getResources().obtainTypedArray(arrayRes);
	}

	@Override
	public int getCount() {
		return m_ResIDArray.length();
	}

	@Override
	public Object getItem(int position) {
		return m_ResIDArray.getDrawable(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckableLinearLayout cell = (CheckableLinearLayout) convertView;
		if (cell == null)
			cell = (CheckableLinearLayout) LayoutInflater.from(mContext).inflate(R.layout.common_gridview_item, parent, false);
		ImageView image = cell.findViewById(R.id.image);
		image.setImageDrawable(CommonControl.getEnableStateDrawable(mContext, m_ResIDArray.getResourceId(position, 0)));
		cell.setBackground(CommonControl.getCommonCheckBackground());
		return cell;
	}
}
