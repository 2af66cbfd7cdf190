/*
 * Fills a grid of new-document choices from a list of UINewDocData, showing each item's display
 * name and icon in a cell whose layout depends on the orientation flag given at construction.
 * getView either takes the holder stored in a recycled view's tag or builds a new one, then
 * bindHolder writes the item's text, icon and click handler. Taps on an item's container go to an
 * optional listener.
 */
package com.privenex.material.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.service.data.UINewDocData;

import java.util.ArrayList;

public class MNewDocAdapter extends BaseAdapter {

	public interface IMNewDocAdapterListener {
		void onClickNewDocument(UINewDocData data);
	}

	public class NewDocViewHolder {
		private View mView;
		private CardView mCvContainer;
		private RelativeLayout mRlContainer;
		private TextView mTvName;
		private ImageView mIvThumb;
	}

	private Context mContext;

	private ArrayList<UINewDocData> mData;

	private boolean mIsLandscape;

	private NewDocViewHolder mHolder;
	private IMNewDocAdapterListener mListener;

	/**
	 * Keeps the caller's list itself, so the count and items follow later changes to that list,
	 * though nothing here triggers a refresh.
	 */
	public MNewDocAdapter(Context context, ArrayList<UINewDocData> data, boolean isLandscape ) {
		mContext = context;

		mData = data;
		mIsLandscape = isLandscape;
	}

	public void setOnNewDocAdapterListener(IMNewDocAdapterListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view gets a holder filled by buildHolder, and a recycled view brings back the
		// holder stored in its tag.
		if( convertView == null ) {
			mHolder = new NewDocViewHolder();
			convertView = buildHolder(mHolder, position);
		} else {
			mHolder = (NewDocViewHolder)convertView.getTag();
		}

		convertView.setTag(mHolder);
		bindHolder(mHolder, position);

		return convertView;
	}

	/*
	 * Build GridView Item
	 */
	private View buildHolder(NewDocViewHolder holder, int position) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Orientation is fixed at construction, so every cell uses the same layout.
		View v = inflater.inflate( mIsLandscape ? R.layout.m_grid_item_new_doc_l : R.layout.m_grid_item_new_doc_p, null );

		holder.mView = v;
		holder.mCvContainer = (CardView)v.findViewById(R.id.cvContainer);
		holder.mRlContainer = (RelativeLayout)v.findViewById(R.id.rlContainer);
		holder.mTvName = (TextView)v.findViewById(R.id.tvName);
		holder.mIvThumb = (ImageView)v.findViewById(R.id.thumbnail);

		return v;
	}

	/*
	 * Bind Holder
	 */
	private void bindHolder(NewDocViewHolder holder, int position) {
		// Reads from the caller's list at bind time, so the cell shows whatever item is at this
		// position now.
		final UINewDocData data = (UINewDocData)getItem(position);

		holder.mTvName.setText(data.getTemplateDisplayName());
		holder.mIvThumb.setImageResource(data.getIconRes());

		// The click handler is replaced on every bind, so a recycled view reports the item now at
		// its position and not the one it first showed.
		holder.mRlContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mListener != null ) {
					mListener.onClickNewDocument(data);
				}
			}
		});
	}
}
