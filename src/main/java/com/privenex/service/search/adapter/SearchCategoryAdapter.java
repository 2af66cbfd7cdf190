/*
 * Spinner adapter for the search category list. A closed row is plain, and an open row is padded
 * and white, with an upgrade badge on the third entry for non-premium users. getView and
 * getDropDownView both call getCustomView, which inflates or reuses a row and stores its holder in
 * the shared holder field. They then style that field, so it must be read right after
 * getCustomView returns. The third entry is disabled whenever element 1 of the fragment's list is
 * null.
 */
package com.privenex.service.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.office.link.R;
import com.privenex.service.search.FmtSearchResult;
import com.privenex.util.DeviceUtil;

import java.util.List;

public class SearchCategoryAdapter extends ArrayAdapter<String>
{
	/**
	 * Holds the row most recently built or reused, and each getCustomView call overwrites it.
	 */
	private SearchCategoryHolder holder;
	private FmtSearchResult mMainFragment;
	private Context mContext;

	private class SearchCategoryHolder
	{
		private TextView mTvTitle;
		private LinearLayout mContainer;
	}

	public SearchCategoryAdapter(Context context, Fragment mainFragment, int textViewResourceId, List objects)
	{
		super(context, textViewResourceId, objects);
		mContext = context;
		// The fragment must be an FmtSearchResult, or this cast throws ClassCastException.
		mMainFragment = (FmtSearchResult) mainFragment;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		convertView = getCustomView(position, convertView, true);
		holder.mContainer.setBackgroundColor(Color.WHITE);
		int padding = (int) DeviceUtil.convertDpToPixel(15);
		holder.mTvTitle.setPadding(padding, 0, padding, 0);

		// Keeps the disabled look in step with isEnabled below.
		if (position == 2 && mMainFragment.getList().get(1) == null) {
            holder.mTvTitle.setEnabled(false);
        }else{
            holder.mTvTitle.setEnabled(true);
        }
		return convertView;
	}

    @Override
    public boolean isEnabled(int position) {
        if(position == 2 && mMainFragment.getList().get(1) == null)
            return false;

        return super.isEnabled(position);
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		convertView = getCustomView(position, convertView, false);
		holder.mTvTitle.setTextColor(Color.parseColor("#282828"));

		// if is freemium user and selected premium category and opened dropdown menu, change text from premium to item
		if(position == 2 && !PoLinkUserInfo.getInstance().isPremiumServiceUser()){
			// Uses the label of the category currently selected in the fragment instead of the
			// third entry's own label.
			holder.mTvTitle.setText(getItem(mMainFragment.getCurrentCategoryPosition()));
        }

		return convertView;
	}

	private View getCustomView(int position, View convertView, boolean isDropDown)
	{
		if(convertView == null)
		{
			holder = new SearchCategoryHolder();
			convertView = buildHolder();
		}
		else
		{
			holder = (SearchCategoryHolder)convertView.getTag();
		}
		// Reattaches the holder so a recycled view still carries it at the next bind.
		convertView.setTag(holder);
		bindHolder(position, isDropDown);
		return convertView;
	}

	/**
	 * Sets the label, then either adds the badge at the right with 10dp spacing or clears all
	 * compound drawables. This keeps a recycled row from carrying the badge over from position 2.
	 */
	private void bindHolder(int position, boolean isDropDown)
	{
		holder.mTvTitle.setText(getItem(position));
		// number 3 position will be item if user is freemium user
		if(isDropDown && position == 2 && !PoLinkUserInfo.getInstance().isPremiumServiceUser()){
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.cmd_setting_ico_upgrade_badge);
			holder.mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);

			int padding = (int) DeviceUtil.convertDpToPixel(10);
			holder.mTvTitle.setCompoundDrawablePadding(padding);
		}else
			holder.mTvTitle.setCompoundDrawables(null, null, null, null);
	}

	private View buildHolder()
	{
		View view = null;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent view.
		view = inflater.inflate(R.layout.list_item_file_search_category, null);
		holder.mContainer = (LinearLayout)view.findViewById(R.id.llSearchSpinnerContainer);
		holder.mTvTitle = (TextView)view.findViewById(R.id.tvSpinnerCategory);
		return view;
	}
}
