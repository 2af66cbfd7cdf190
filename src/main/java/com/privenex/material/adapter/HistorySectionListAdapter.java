/*
 * Wraps another BaseAdapter and inserts section header rows into its list for a
 * PinnedSectionListView, which pins those headers. setSections places each HeaderSection at its
 * first wrapped position plus the number of headers before it, and keys it in mSections by that
 * combined position. Every position-based method then checks that map and either answers for the
 * header or maps the position back to the wrapped adapter through sectionedPositionToPosition. A
 * data-set observer on the wrapped adapter forwards its changes and hides every row while it is
 * empty or invalidated. Headers take one extra view type past the wrapped adapter's types.
 */
package com.privenex.material.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.link.R;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.Arrays;
import java.util.Comparator;

public class HistorySectionListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * The wrapped adapter supplies every non-header row, and its positions do not count headers.
	 */
	private final BaseAdapter mBaseAdapter;
	private final LayoutInflater mLayoutInflater;

	/**
	 * Holds the headers keyed by their position in the combined list, and setSections fills it in
	 * ascending key order.
	 */
	private final SparseArray<HeaderSection> mSections = new SparseArray<HeaderSection>();

	public static class HeaderSection {
		String titleString;
		int groupCount;
		int firstPosition;
		/**
		 * Position in the combined list, which setSections sets to firstPosition plus the number
		 * of earlier headers.
		 */
		int sectionedPosition;

		public HeaderSection(int pos, String title, int count) {
			firstPosition = pos;
			titleString = title;
			groupCount = count;
		}

		public String getTitle() {
			return titleString;
		}

		public int getGroupCount() {
			return groupCount;
		}
	}
	/**
	 * Cleared when the wrapped adapter becomes empty or is invalidated, which makes getCount
	 * return 0 so the headers are hidden too.
	 */
	private boolean mValid = true;

	public HistorySectionListAdapter(Context context, BaseAdapter baseAdapter) {
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBaseAdapter = baseAdapter;
		mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				mValid = !mBaseAdapter.isEmpty();
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				mValid = false;
				notifyDataSetInvalidated();
			}
		});
	}

	@Override
	public int getCount() {
		return (mValid ? mBaseAdapter.getCount() + mSections.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of reaching the header map or the wrapped
		// adapter.
		if( position > getCount() - 1 ) return null;

		return (isSectionHeaderPosition(position)) ? mSections.get(position) : mBaseAdapter
				.getItem(sectionedPositionToPosition(position));
	}

	@Override
	public long getItemId(int position) {
		// Header ids count down from Integer.MAX_VALUE in header order, so the first header gets
		// Integer.MAX_VALUE and the second gets one less.
		return (isSectionHeaderPosition(position)) ? Integer.MAX_VALUE - mSections.indexOfKey(position)
				: mBaseAdapter.getItemId(sectionedPositionToPosition(position));
	}

	@Override
	public int getItemViewType(int position) {
		// Headers use the last view type, one past all of the wrapped adapter's types, and that is
		// the only type isItemViewTypePinned accepts.
		return (isSectionHeaderPosition(position)) ? getViewTypeCount() - 1 : mBaseAdapter
				.getItemViewType(sectionedPositionToPosition(position));
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers can never be selected or clicked, while every other row follows the wrapped
		// adapter.
		return (isSectionHeaderPosition(position)) ? false : mBaseAdapter
				.isEnabled(sectionedPositionToPosition(position));
	}

	@Override
	public int getViewTypeCount() {
		return mBaseAdapter.getViewTypeCount() + 1;
	}

	@Override
	public boolean hasStableIds() {
		return mBaseAdapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return mBaseAdapter.isEmpty();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == getViewTypeCount() - 1;
	}

	/*
	 * Implement HeaderSectionHolder
	 */
	public class HeaderSectionHolder {
		View mView;
		RelativeLayout mRlContainer;
		TextView mTvTitle;
		TextView mTvGroupCount;
	}

	private HeaderSectionHolder mHeaderHolder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeaderPosition(position)) {
			if (convertView == null) {
				mHeaderHolder = new HeaderSectionHolder();
				convertView = buildHolder(mHeaderHolder, parent);
			} else {
				// A recycled header view keeps its holder in the tag, so its child views are not
				// looked up again.
				mHeaderHolder = (HeaderSectionHolder)convertView.getTag();
			}

			convertView.setTag(mHeaderHolder);
			bindHolder(mHeaderHolder, mSections.get(position));
			return convertView;
		}
		// Non-header rows are delegated with a translated position. The ListView only hands back a
		// convertView of the same view type, so a header view never reaches the wrapped adapter.
		return mBaseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
	}

	/*
	 * Build HeaderSectionHolder / Bind to header item [title, groupCount]
	 */
	private View buildHolder(HeaderSectionHolder holder, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.list_item_filehistory_header, parent, false);

		holder.mView = v;
		holder.mRlContainer = (RelativeLayout)v.findViewById(R.id.rlContainer);
		holder.mTvTitle = (TextView)v.findViewById(R.id.header);
		holder.mTvGroupCount = (TextView)v.findViewById(R.id.groupCount);

		return v;
	}

	private void bindHolder(HeaderSectionHolder holder, HeaderSection header) {
		holder.mTvTitle.setText(header.getTitle());

		// A zero or negative group count hides the count label.
		if (header.getGroupCount() > 0) {
			holder.mTvGroupCount.setVisibility(View.VISIBLE);
			holder.mTvGroupCount.setText("" + header.getGroupCount());
		} else {
			holder.mTvGroupCount.setVisibility(View.GONE);
		}
	}

	public void setSections(HeaderSection[] sections) {
		// Old headers are dropped and observers are told before the new headers are placed.
		mSections.clear();

		notifyDataSetChanged();

		// Sorts the caller's own array in place by firstPosition, so the offset below counts only
		// the headers that come earlier in the list.
		Arrays.sort(sections, new Comparator<HeaderSection>() {
			@Override
			public int compare(HeaderSection o, HeaderSection o1) {
				return (o.firstPosition == o1.firstPosition) ? 0 : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
			}
		});

		int offset = 0; // offset positions for the headers we've added so far

		for (HeaderSection section : sections) {
			// For example, sections at firstPosition 0 and 3 get sectioned positions 0 and 4.
			// Wrapped rows 0 to 2 then sit at 1 to 3, and wrapped row 3 onward sits at 5 onward.
			section.sectionedPosition = section.firstPosition + offset;
			// append suits keys that only grow, and the sort plus the rising offset give exactly
			// that.
			mSections.append(section.sectionedPosition, section);
			++offset;
		}

		notifyDataSetChanged();
	}

	/**
	 * Converts a position in the list with section headers into the corresponding position in the {@link #mBaseAdapter}.
	 * 
	 * @param sectionedPosition
	 *            The position in the list with section headers
	 * @return The corresponding position in the {@link #mBaseAdapter}, or -1 for a section header.
	 */
	public int sectionedPositionToPosition(int sectionedPosition) {
		if (isSectionHeaderPosition(sectionedPosition)) {
			return -1;
		}

		int offset = 0;
		// Subtracts one for each header at or before the given position. With headers at 0 and 4,
		// position 5 passes both and maps to 3, while position 2 passes only the first and maps to
		// 1.
		for (int i = 0; i < mSections.size(); i++) {
			if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
				break;
			}
			--offset;
		}
		return sectionedPosition + offset;
	}

	public boolean isSectionHeaderPosition(int position) {
		// A position is a header only if it is a key in mSections.
		return mSections.get(position) != null;
	}
}
