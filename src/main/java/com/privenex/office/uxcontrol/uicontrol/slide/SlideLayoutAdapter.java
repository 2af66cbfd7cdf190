/*
 * The grid's items are filtered from the master page list that the thumbnail panel shares.
 * updateIndex refills them and notifies the grid, so it has to be called again whenever that list
 * grows. getView reuses an ImageView, sizes it to the fixed item height, and shows the layout's
 * thumbnail, or a placeholder until the thumbnail exists.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privenex.office.link.R;

import java.util.ArrayList;

/**
 * The slide layouts of one slide master, as a grid: each item shows the layout's thumbnail from
 * the masters the thumbnail panel read (UiSlideThumbnailPanel.getSlideMasterPageItems).
 */
public class SlideLayoutAdapter extends BaseAdapter
{
	private final Context mContext;
	private final int mMasterIndex;
	/**
	 * In a PPT document only the master's layout items are listed; in any other document type
	 * every item of the master is listed.
	 */
	private final boolean mDocTypePpt;
	private final ArrayList<UiSlideThumbnailPanelBase.MasterPageItem> mItems = new ArrayList<UiSlideThumbnailPanelBase.MasterPageItem>();

	public SlideLayoutAdapter(Context context, int nMasterIndex, boolean bDocTypePpt)
	{
		mContext = context;
		mMasterIndex = nMasterIndex;
		mDocTypePpt = bDocTypePpt;
		updateIndex();
	}

	/** Reads again the layouts of the master (the list fills as the core reports them). */
	public void updateIndex()
	{
		// Cleared first, so that calling this repeatedly never lists an item twice.
		mItems.clear();
		// Example: for master 1 in a PPT document, an item is kept when m_nSlideMasterIndex is 1
		// and m_bMasterLayout is true; in another document type, index 1 alone is enough.
		for(UiSlideThumbnailPanelBase.MasterPageItem item : UiSlideThumbnailPanel.getSlideMasterPageItems())
			if(item.m_nSlideMasterIndex == mMasterIndex && (item.m_bMasterLayout || !mDocTypePpt))
				mItems.add(item);
		notifyDataSetChanged();
	}

	public int getItemHeight()
	{
		// Every grid cell gets this fixed height in getView.
		return mContext.getResources().getDimensionPixelSize(R.dimen.slide_layout_item_height);
	}

	@Override
	public int getCount()
	{
		return mItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so an item's id changes when updateIndex changes the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view that is not an ImageView is ignored and a new one is made.
		ImageView view = convertView instanceof ImageView ? (ImageView)convertView : new ImageView(mContext);
		view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));
		UiSlideThumbnailPanelBase.MasterPageItem item = mItems.get(position);
		// A thumbnail is scaled to fit the cell; without one, the placeholder is shown centred at
		// its own size.
		if(item.getThumbnailBitmap() != null)
		{
			view.setImageBitmap(item.getThumbnailBitmap());
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		else
		{
			view.setImageResource(R.drawable.p7_ed_img_bi);
			view.setScaleType(ImageView.ScaleType.CENTER);
		}
		return view;
	}
}
