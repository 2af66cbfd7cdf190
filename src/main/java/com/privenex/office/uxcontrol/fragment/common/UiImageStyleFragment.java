/*
 * Shows a grid of image style previews and applies the tapped style to the selected shape. The
 * grid's drawables come from R.array.style_image when the fragment starts, and onResume reads
 * R.array.style_image_index into m_oStyleIndexes. onItemClick maps the tapped position through
 * that array to a style index, sends it to the engine, and dismisses the popup. The two arrays are
 * matched by position, so they must keep the same length and order. The command is disabled for
 * 2003-format documents.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiImageStyleFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	private View mRootView = null;
	private GridView m_oGridStyle = null;
	/**
	 * Filled in onResume with one engine style index per grid cell, in the same order as the
	 * drawables.
	 */
	private int[] m_oStyleIndexes = null;

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_word_style);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mRootView = inflater.inflate(R.layout.po7_frame_page_property_style_image, container, false);
		m_oGridStyle = (GridView)mRootView.findViewById(R.id.style_grid);

		return mRootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		m_oGridStyle.setOnItemClickListener(this);
		// A new adapter is built on each start, so the drawable ids are read again every time.
		m_oGridStyle.setAdapter(new StyleGridAdapter(R.array.style_image));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Calls getShapeImageStyle with 2 and discards the result.
		CoCoreFunctionInterface.getInstance().getShapeImageStyle(2);

		TypedArray item_index_list = getActivity().getResources().obtainTypedArray(R.array.style_image_index);
		m_oStyleIndexes = new int[item_index_list.length()];
		// Entries that are missing or not integers default to 0. The TypedArray is recycled after
		// reading, as the framework requires.
		for( int index=0; index < item_index_list.length(); ++index ) {
			m_oStyleIndexes[index] = item_index_list.getInt(index, 0);
		}
		item_index_list.recycle();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is used directly as an index. For example, tapping cell 2 sends
		// m_oStyleIndexes[2] together with 6 and true, and then the popup closes.
		CoCoreFunctionInterface.getInstance().setShapeImageStyle(m_oStyleIndexes[position], 6, true);

		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public boolean isEnable(RibbonCommandEvent cmd)
	{
		// Returns false for 2003-format documents before the base class is asked.
		if (CoCoreFunctionInterface.getInstance().isDocType2003()) {
			return false;
		}

		return super.isEnable(cmd);
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -1;
	}

	private class StyleGridAdapter extends BaseAdapter
	{
		/**
		 * One drawable resource id per cell. Entries that are not resources fall back to
		 * android.R.color.transparent.
		 */
		int[] m_nResourceIds;

		public StyleGridAdapter(int nArrayId)
		{
			TypedArray item_list = getActivity().getResources().obtainTypedArray(nArrayId);
			m_nResourceIds = new int[item_list.length()];
			for (int i = 0; i < item_list.length(); ++i) {
				m_nResourceIds[i] = item_list.getResourceId(i, android.R.color.transparent);
			}
			item_list.recycle();
		}

		@Override
		public int getCount()
		{
			return m_nResourceIds.length;
		}

		@Override
		public Integer getItem(int position)
		{
			return m_nResourceIds[position];
		}

		@Override
		public long getItemId(int position)
		{
			// The resource id also serves as the item id.
			return m_nResourceIds[position];
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Reuses the recycled cell when the grid supplies one, and inflates a new one only
			// when convertView is null.
			CheckableLinearLayout base = (CheckableLinearLayout)convertView;

			if (base == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				base = (CheckableLinearLayout)inflater.inflate(R.layout.panel_shape_style_gridview_item, parent, false);
			}

			// The image view is found by an id from the support design library's R. Its drawable
			// is wrapped by CommonControl.getEnableStateDrawable.
			ImageView imageView = (ImageView)base.findViewById(android.support.design.R.id.image);
			if (null != imageView) {
				imageView.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_nResourceIds[position]));
			}
			// The check background is applied to each cell's image view, whether the cell is
			// reused or newly inflated.
			setViewBackground(imageView, CommonControl.getCommonCheckBackground());

			return base;
		}
	}
}
